package com.garreno.app.ui.auth.register

import androidx.compose.runtime.Composable
import androidx.core.view.isVisible
import androidx.navigation.NavOptions
import com.garreno.app.R
import com.garreno.app.base.BaseFragment
import com.garreno.app.utils.views.countryCodePicker.CountryCodePickerView
import com.garreno.persistence.model.RegisterRequest

/** Result of the image source bottom sheet ("request_key_bottom_dialog"): 1 when an option was picked, and its id. */
const val BUNDLE_KEY_MODULE_ACTION = "bundle_key_module_action"
const val BUNDLE_KEY_ITEM_TYPE = "bundle_key_item_type"

/** True while the fragment is attached and has its view. */
internal fun BaseFragment.fragmentIsSafe(): Boolean = isAdded && view != null

internal fun BaseFragment.pop() {
    navController.popBackStack()
}

/** Where the register screen was opened from (argument "meta_data"), if the opener said so. */
internal fun BaseFragment.getMetaData(): String? = arguments?.getString("meta_data")

internal fun BaseFragment.pushWithAnimationSlideLeft(destinationId: Int) {
    navController.navigate(
        destinationId, null,
        NavOptions.Builder()
            .setEnterAnim(R.anim.slide_in_right)
            .setExitAnim(R.anim.slide_out_left)
            .setPopEnterAnim(R.anim.slide_in_left)
            .setPopExitAnim(R.anim.slide_out_right)
            .build()
    )
}

internal fun BaseFragment.popWithAnimationSlideLeft() {
    navController.popBackStack()
}

/**
 * The form as typed, with the uploaded image's file name: the coupon only when its field is shown and
 * filled in (it is optional), the phone only when the picker reports it valid.
 */
internal fun RegisterFragment.registerForm() = RegisterRequest(
    name = binding.nameEdt.text?.toString()?.trim(),
    email = binding.emailEdt.text?.toString()?.trim(),
    password = binding.passwordEdt.text?.toString(),
    coupon = if (binding.couponLayout.isVisible) binding.couponEdt.text?.toString()?.trim()?.ifEmpty { null } else null,
    phone = if (canSubmit) pendingText else null,
    country = if (canSubmit) pendingLabel else null,
    image = pendingValue,
)

/** Phone number and country of the register form. */
@Composable
fun onViewCreatedComposable(fragment: RegisterFragment) {
    CountryCodePickerView(onChange = CountryPhoneCallback(fragment))
}
