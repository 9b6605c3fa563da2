package com.garreno.app.ui.main.edit_profile

import androidx.compose.runtime.Composable
import com.garreno.app.utils.views.countryCodePicker.CountryCodePickerView
import com.garreno.persistence.model.User

/**
 * Phone number and country of the edit profile form, [params] being (country ISO code, dial code). A non-blank
 * number is stored with its dial code ("+55" and "11987654321" give "+5511987654321"), a blank one as is; the
 * country goes with it, and the picker's validity decides whether the form may be saved.
 */
@Composable
fun PhoneNumberInput(params: Pair<String?, String>, user: User?, fragment: EditProfileFragment) {
    CountryCodePickerView(
        countryIsoCode = params.first,
        defaultCCode = params.second,
        number = user?.localPhoneNumber ?: "",
        onChange = { dialCode, fullNumber, lang, valid ->
            fragment.pendingFileName = if (!fullNumber.isBlank()) dialCode + fullNumber else fullNumber
            fragment.pendingImageUrl = lang
            fragment.isEnabled = valid
        },
    )
}
