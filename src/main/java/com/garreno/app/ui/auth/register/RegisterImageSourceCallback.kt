/*
 * Turns the option chosen in the image source sheet into either a media picker launch or a camera
 * launch into a new file.
 */
package com.garreno.app.ui.auth.register

import app.media2.createImageFile
import androidx.core.content.FileProvider

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts

import com.garreno.persistence.model.BottomSheetDialogOption

/**
 * Handles the option picked in the image source bottom sheet: the first option takes a photo
 * into a new image file, the second one opens the media picker.
 */
internal class RegisterImageSourceCallback(
    private val fragment: RegisterFragment
) : Function2<String, Bundle, Unit> {

    override fun invoke(requestKey: String, bundle: Bundle) {
        val option = if (bundle.containsKey("BottomSheetDialogOption")) {
            // API 33 added the typed getParcelable; older versions use the untyped call, and the
            // safe cast yields null for any other type, which ends with no action.
            if (Build.VERSION.SDK_INT >= 33) {
                bundle.getParcelable("BottomSheetDialogOption", BottomSheetDialogOption::class.java)
            } else {
                bundle.getParcelable<Parcelable>("BottomSheetDialogOption") as? BottomSheetDialogOption
            }
        } else null

        if (option != null) {
            // Options are matched by equality with the fragment's list, index 1 meaning gallery
            // and index 0 camera; any other option is ignored.
            if (option == fragment.cameraOptions[1]) {
                fragment.galleryLauncher.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly))
            } else if (option == fragment.cameraOptions[0]) {
                fragment.clearSelectedFiles()
                fragment.viewModel.setFile(createImageFile(fragment.requireContext()))
                fragment.viewModel.profileImageFile?.let {
                    // Kept on the fragment because the upload status handler loads this file into
                    // the avatar on success.
                    fragment.imageFile = it
                    // The authority is the package name plus .fileprovider; FileProvider throws if
                    // no provider declares it.
                    val uri = FileProvider.getUriForFile(
                        fragment.requireContext(),
                        "${fragment.requireContext().packageName}.fileprovider",
                        it
                    )
                    fragment.cameraLauncher.launch(uri)
                }
            }
        }
    }
}
