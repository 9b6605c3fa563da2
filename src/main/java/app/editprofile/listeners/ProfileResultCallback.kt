/*
 * Receives activity results for the edit-profile screen, with callbackType telling how to read the
 * untyped result: 0 expects a picked content Uri, 1 a camera success Boolean, and any other value
 * a permission map. A picked image is copied into a fresh temp file held by the view model,
 * compressed and uploaded. A camera success compresses the existing temp file and uploads it.
 * Failures show a dark snackbar on the user image, and a refused permission shows its own message.
 */
package app.editprofile.listeners

import android.net.Uri
import app.media2.compressImage
import app.media2.copyStreamToFile
import app.media2.createImageFile
import com.garreno.app.R
import com.garreno.app.ui.main.edit_profile.EditProfileFragment
import com.google.android.material.snackbar.Snackbar
import androidx.core.content.ContextCompat

class ProfileResultCallback(
    val fragment: EditProfileFragment,
    val callbackType: Int
) {

    fun onResult(result: Any?) {
        when (callbackType) {
            // image picked from the device
            0 -> {
                // A null Uri falls through to the error snackbar below. A result that is not a Uri
                // throws ClassCastException here, outside the try.
                val uri = result as Uri?
                if (uri != null) {
                    try {

                        // Old temp files are cleared before the new one is created and stored in
                        // the view model, so the tempFile read below is this new file.
                        fragment.clearTempFiles()
                        val imageFile = createImageFile(fragment.requireContext())
                        fragment.viewModel.setTempFile(imageFile)

                        // If openInputStream returns null, the whole block is skipped: there is no
                        // upload and no error message.
                        fragment.requireContext().contentResolver.openInputStream(uri)?.let { inputStream ->
                            fragment.viewModel.tempFile?.let { tempFile ->
                                tempFile.copyStreamToFile(inputStream)
                            }

                            // Compressed with the value 600. If tempFile is null, imageFile
                            // becomes null and uploadProfileImage still runs.
                            val compressedFile = fragment.viewModel.tempFile?.let {
                                it.compressImage(fragment.requireContext(), 600)
                            }
                            fragment.imageFile = compressedFile
                            fragment.uploadProfileImage()
                        }
                    } catch (e: Exception) {
                        // Any exception from creating, copying or compressing the file, or from
                        // starting the upload, ends here with one general message.
                        val snackbar = Snackbar.make(
                            fragment.binding.userImg,
                            fragment.getString(R.string.profile_img_error_msg),
                            Snackbar.LENGTH_LONG
                        )
                        snackbar.view.setBackgroundColor(
                            ContextCompat.getColor(fragment.binding.userImg.context, R.color.dark)
                        )
                        snackbar.setTextColor(
                            ContextCompat.getColor(
                                fragment.binding.userImg.context,
                                R.color.bright
                            )
                        )
                        snackbar.show()
                    }
                } else {
                    val snackbar = Snackbar.make(
                        fragment.binding.userImg,
                        fragment.getString(R.string.profile_img_error_msg),
                        Snackbar.LENGTH_LONG
                    )
                    snackbar.view.setBackgroundColor(
                        ContextCompat.getColor(fragment.binding.userImg.context, R.color.dark)
                    )
                    snackbar.setTextColor(
                        ContextCompat.getColor(fragment.binding.userImg.context, R.color.bright)
                    )
                    snackbar.show()
                }
            }

            // camera capture finished
            1 -> {
                // true compresses whatever the view model's current tempFile holds and uploads it;
                // false removes the temp files and neither uploads nor shows anything.
                val success = result as Boolean
                if (success) {
                    fragment.imageFile = fragment.viewModel.tempFile?.let {
                        it.compressImage(
                            fragment.requireContext(), 600
                        )
                    }
                    fragment.uploadProfileImage()
                } else {
                    fragment.clearTempFiles()
                }
            }

            // permission request answered
            else -> {
                // Every entry must be true. An empty map counts as granted, because all() over no
                // entries returns true.
                val isGranted =
                    (result as Map<*, *>).entries.all { it.value as Boolean }
                if (isGranted) {
                    fragment.showImageOptions()
                } else {
                    val snackbar = Snackbar.make(
                        fragment.binding.userImg,
                        fragment.getString(R.string.permission_image_error_msg),
                        Snackbar.LENGTH_LONG
                    )
                    snackbar.view.setBackgroundColor(
                        ContextCompat.getColor(fragment.binding.userImg.context, R.color.dark)
                    )
                    snackbar.setTextColor(
                        ContextCompat.getColor(fragment.binding.userImg.context, R.color.bright)
                    )
                    snackbar.show()
                }
            }
        }
    }
}
