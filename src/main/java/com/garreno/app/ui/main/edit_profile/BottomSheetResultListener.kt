package com.garreno.app.ui.main.edit_profile

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import com.garreno.persistence.model.BottomSheetDialogOption
import com.google.android.recaptcha.internal.a_2
import content.FileUriProvider
import app.media2.MediaUtilsKt

/**
 * Turns the chosen bottom-sheet option into an image source: choice 0 takes a photo, choice 1
 * opens the picker.
 */
private class BottomSheetResultListener(private val fragment: EditProfileFragment) : (String, Bundle) -> Unit {
    override fun invoke(requestKey: String, data: Bundle) {
        // A bundle without the key gives null, so nothing is launched.
        val bottomSheetDialogOption = if (data.containsKey("BottomSheetDialogOption")) {
            if (Build.VERSION.SDK_INT >= 33) a_2.A(data) as BottomSheetDialogOption?
            else data.getParcelable<Parcelable>("BottomSheetDialogOption") as? BottomSheetDialogOption
        } else null
        if (bottomSheetDialogOption != null) {
            if (bottomSheetDialogOption == fragment.cameraOptions[1]) {
                fragment.pickImageLauncher.a("image/*")
            } else if (bottomSheetDialogOption == fragment.cameraOptions[0]) {
                fragment.clearTempFiles()
                fragment.viewModel.updateImageFile(MediaUtilsKt.createImageFile(fragment.requireContext()))
                // The file is read back from the view model after the update; if it is null,
                // cameraLauncher is not called.
                fragment.viewModel.imageFile?.let { imgFile ->
                    val fileUri = FileUriProvider.getUriForFile(
                        fragment.requireContext(), fragment.requireContext().packageName + ".fileprovider", imgFile
                    )
                    fragment.cameraLauncher.a(fileUri)
                }
            }
        }
    }
}
