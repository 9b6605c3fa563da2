/*
 * Handles clicks on the edit-profile screen, with clickType, fixed at construction, choosing the
 * action. Codes 0 to 3 tap the change-image button, request permissions or show image options,
 * navigate back to the user screen, or validate and save. Any other code opens a delete-account
 * confirmation. Saving does not contact anything directly: it builds a User and hands it to the
 * fragment's view model by setting userRequest.
 */
package app.editprofile.listeners

import android.view.View
import app.media2.hideKeyboard
import com.garreno.app.R
import com.garreno.app.ui.main.edit_profile.EditProfileFragment
import com.garreno.persistence.model.User
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.snackbar.Snackbar
import androidx.core.content.ContextCompat
import lessondetail.DialogButtonListener
import androidx.navigation.ActionOnlyNavDirections

class ProfileClickListener(val fragment: EditProfileFragment,
                           val clickType: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        when (clickType) {
            // edit image
            0 -> {
                // Simulates a tap, so whatever listener the change-image button carries runs
                // instead of repeating that logic here.
                fragment.binding.changeImageButton.performClick()
            }

            // change photo
            1 -> {
                // With permissions already granted the options appear at once; otherwise the
                // launcher is started to ask for them and nothing more happens in this click.
                if (fragment.hasPermissions(fragment.permissions)) {
                    fragment.showImageOptions()
                } else {
                    fragment.pickFileLauncher.launch(fragment.permissions)
                }
            }

            // back
            3 -> fragment.navigateSafely(
                fragment.navController,
                ActionOnlyNavDirections(R.id.action_editProfileFragment_to_userFragment)
            )

            // save changes
            2 -> {
                // error ends up true only when neither check below matches, meaning no upload is
                // running and the name is non-empty; it is what allows the save.
                var error = false
                // Cleared first so a message from an earlier attempt goes away once the name is
                // valid.
                fragment.binding.nameInputLayout.error = null
                // Only the first matching case applies, so a running upload blocks saving before
                // the name is checked. Example: progress bar visible and name empty gives only the
                // wait snackbar, with no name error.
                when {

                    fragment.binding.progressBar.visibility == View.VISIBLE -> {
                        val snackbar = Snackbar.make(
                            fragment.binding.progressBar,
                            fragment.getString(R.string.profile_file_wait_msg),
                            Snackbar.LENGTH_LONG
                        )
                        snackbar.view.setBackgroundColor(
                            ContextCompat.getColor(
                                fragment.binding.progressBar.context, R.color.dark
                            )
                        )
                        snackbar.setTextColor(
                            ContextCompat.getColor(
                                fragment.binding.progressBar.context, R.color.bright
                            )
                        )
                        snackbar.show()
                    }

                    // Only exactly empty text fails; a name made of spaces passes.
                    fragment.binding.nameEdt.text.toString().isEmpty() -> {
                        fragment.binding.nameInputLayout.error =
                            fragment.getString(R.string.full_name_error_msg)
                    }

                    else -> error = true
                }
                // fragment.isEnabled must also be true; when it is false, a valid form is not
                // saved and no message is shown.
                if (error && fragment.isEnabled) {
                    fragment.requireActivity().hideKeyboard()
                    // image_url is sent only when pendingFileName is non-blank; otherwise it is
                    // null while image still carries uploadedFileName.
                    val user = User(
                        name = fragment.binding.nameEdt.text.toString(),
                        image = fragment.uploadedFileName,
                        originalImageName = fragment.pendingFileName,
                        image_url = if (!fragment.pendingFileName.isNullOrBlank()) fragment.pendingImageUrl else null,
                    )

                    // Setting this value is the whole save step here; the listener neither waits
                    // for nor shows a result.
                    fragment.viewModel.userRequest.value = user
                }
            }

            // delete account
            else -> {
                showAlertDialog()
            }
        }
    }

    /**
     * The dialog cannot be cancelled, so only its two buttons close it: the positive one uses
     * DialogClickListener with code 1 and the negative one DialogButtonListener with code 0.
     */
    private fun showAlertDialog() {
        val builder = MaterialAlertDialogBuilder(fragment.requireContext())
        builder.setTitle(fragment.getString(R.string.delete_account))
            .setMessage(fragment.getString(R.string.delete_account_msg)).setPositiveButton(
                fragment.getString(R.string.delete_action_msg),
                DialogClickListener(fragment, 1)
            ).setNegativeButton(fragment.getString(R.string.cancel_action_msg), DialogButtonListener(0))
            .setCancelable(false)

        val alertDialog = builder.create()
        alertDialog.show()
    }
}
