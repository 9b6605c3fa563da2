/*
 * Compose content that shows CountryCodePickerView for the profile phone field. It is seeded from
 * a pair of codes and the user's local phone number, and it copies every edit back into
 * EditProfileFragment fields. With no user, or no number, the field starts empty.
 */
package com.garreno.app.ui.main.edit_profile

import androidx.compose.runtime.Composer
import androidx.compose.runtime.d_2
import com.garreno.app.utils.views.countryCodePicker.CountryCodePickerView
import com.garreno.persistence.model.User

private class PhoneCountryPickerContent(
    private val params: Pair<String, String>, private val user: User?, private val fragment: EditProfileFragment
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        // Content is only skipped when nothing changed and the composer allows skipping
        if ((changed and 11) != 2 || !(composer as d_2).B()) {
            val ccp = params.first
            val code = params.second
            // On each change, a non-blank number gets its dial code prepended ("+44" and "7700"
            // give "+447700") and a blank one is kept as it is. The lang value and the validity
            // flag are also written to the fragment.
            CountryCodePickerView(
                countryIsoCode = code,
                defaultCCode = ccp,
                number = user?.localPhoneNumber ?: "",
                onChange = { dialCode, fullNumber, lang, valid ->
                    val formattedPhoneNumberCallback = if (!fullNumber.isBlank()) dialCode + fullNumber else fullNumber
                    fragment.pendingFileName = formattedPhoneNumberCallback
                    fragment.pendingImageUrl = lang
                    fragment.isEnabled = valid
                },
                composer = composer,
                0,
                0
            )
        } else {
            (composer as d_2).P()
        }
    }
}
