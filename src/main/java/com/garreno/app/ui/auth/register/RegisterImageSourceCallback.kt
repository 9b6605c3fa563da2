package com.garreno.app.ui.auth.register

import app.media2.createImageFile
import compat.FileUriProvider
import functions.DefinitionLambda

import android.os.Build
import android.os.Bundle
import android.os.Parcelable

import com.garreno.persistence.model.BottomSheetDialogOption

/**
 * Handles the option picked in the image source bottom sheet: the first option opens the
 * content picker, the second one takes a photo into a new image file.
 */
internal class RegisterImageSourceCallback(
    private val fragment: RegisterFragment
) : DefinitionLambda<String, Bundle, Unit> {

    override fun invoke(requestKey: String, bundle: Bundle) {
        val option = if (bundle.containsKey("BottomSheetDialogOption")) {
            if (Build.VERSION.SDK_INT >= 33) {
                bundle.getParcelable("BottomSheetDialogOption", BottomSheetDialogOption::class.java)
            } else {
                bundle.getParcelable<Parcelable>("BottomSheetDialogOption") as? BottomSheetDialogOption
            }
        } else null

        if (option != null) {
            if (option == fragment.cameraOptions.value[0]) {
                fragment.cameraLauncher.launch("image/*")
            } else if (option == fragment.cameraOptions.value[1]) {
                fragment.clearSelectedFiles()
                fragment.viewModel.setFile(createImageFile(fragment.requireContext()))
                fragment.viewModel.filePath?.let {
                    val uri = FileUriProvider.getUriForFile(
                        fragment.requireContext(),
                        "${fragment.requireContext().packageName}.fileprovider",
                        it
                    )
                    fragment.galleryLauncher.launch(uri)
                }
            }
        }
    }
}
