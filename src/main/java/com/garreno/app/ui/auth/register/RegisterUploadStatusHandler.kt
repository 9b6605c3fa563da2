/*
 * Applies each upload status to the register screen. Loading shows the progress bar. A success
 * carrying a non-empty file name shows the chosen image and stores that name. An empty name or an
 * error restores the default avatar and warns with a snackbar. The handler reads
 * fragment.imageFile, which the image source callback sets before it launches the camera, and it
 * writes pendingValue and the action button text.
 */
package com.garreno.app.ui.auth.register

import app.media2.loadImageFile
import app.media2.loadImageResource
import android.view.View
import android.widget.Button
import com.garreno.app.R
import app.state.Resource.Status
import com.garreno.persistence.model.FileResponse as FileUploadResponse
import com.google.android.material.R as MaterialR
import com.google.android.material.snackbar.Snackbar
import androidx.core.content.ContextCompat
import app.state.Resource

internal class RegisterUploadStatusHandler(
    private val fragment: RegisterFragment
) : Function1<Resource<FileUploadResponse?>, Unit> {

    override fun invoke(resource: Resource<FileUploadResponse?>) {

        when (resource.status) {

            Status.LOADING -> {
                fragment.getBinding().progressBar.setVisibility(View.VISIBLE)
            }

            Status.SUCCESS -> {

                val response = resource.data
                val file = response?.file
                // A null response, a null file name and an empty string all count as a rejected
                // image.
                if (file.isNullOrEmpty()) {

                    // Both are cleared so the rejected image is no longer held as the chosen one.
                    fragment.pendingValue = null
                    fragment.imageFile = null

                    fragment.getBinding().progressBar.setVisibility(View.GONE)

                    fragment.getBinding().userImg.loadImageResource(
                        drawableId = R.drawable.avatar,
                        circleCrop = true
                    )

                    val snackBar = Snackbar.make(
                        fragment.getBinding().userImg,
                        fragment.getString(R.string.registerIncorrectImage),
                        Snackbar.LENGTH_SHORT
                    )

                    // Warning background here; the error branch below uses bg_toast with other
                    // text colours.
                    snackBar.view.setBackgroundColor(
                        ContextCompat.getColor(
                            fragment.getBinding().userImg.context,
                            R.color.bg_toast_warning
                        )
                    )

                    snackBar.setActionTextColor(
                        ContextCompat.getColor(
                            fragment.getBinding().userImg.context,
                            R.color.text_toast
                        )
                    )

                    snackBar.setTextColor(
                        ContextCompat.getColor(
                            fragment.getBinding().userImg.context,
                            R.color.text_toast
                        )
                    )

                    // The action view is looked up by Material's id and may be null, hence the
                    // safe call; its background is then cleared.
                    val snackbarActionView =
                        snackBar.view.findViewById<Button>(MaterialR.id.snackbar_action)
                    snackbarActionView?.background = null

                    snackBar.show()

                    fragment.getBinding().actionButton.text =
                        fragment.getString(R.string.continue_ok)

                    // Returning skips the success path, which would otherwise show imageFile and
                    // store the empty name.
                    return
                }

                fragment.getBinding().progressBar.setVisibility(View.GONE)

                // Precondition: imageFile must be non-null here or the not-null assertion throws;
                // the camera path sets it before launching.
                loadImageFile(fragment.getBinding().userImg,
                    fragment.imageFile!!
                )

                // Non-empty at this point, since the check above returns otherwise.
                fragment.pendingValue = response?.file

                fragment.getBinding().actionButton.text =
                    fragment.getString(R.string.register_cancel)
            }

            // Unlike the empty-name case, an error leaves pendingValue and imageFile unchanged and
            // shows a longer snackbar without styling its action.
            Status.ERROR -> {

                fragment.getBinding().progressBar.setVisibility(View.GONE)

                fragment.getBinding().userImg.loadImageResource(
                    drawableId = R.drawable.avatar,
                    circleCrop = true
                )

                val snackBar = Snackbar.make(
                    fragment.getBinding().userImg,
                    fragment.getString(R.string.registerIncorrectImage),
                    Snackbar.LENGTH_LONG
                )

                snackBar.view.setBackgroundColor(
                    ContextCompat.getColor(
                        fragment.getBinding().userImg.context,
                        R.color.bg_toast
                    )
                )
                snackBar.setTextColor(
                    ContextCompat.getColor(
                        fragment.getBinding().userImg.context,
                        R.color.text_toast_rev
                    )
                )

                snackBar.show()

                fragment.getBinding().actionButton.text = fragment.getString(R.string.continue_ok)
            }
        }
    }
}
