/*
 * Renders the country code picker in Compose and gives it a CountryPhoneCallback, so each change
 * writes the joined code and phone, the language and the validity flag back into the fragment.
 */
package com.garreno.app.ui.auth.register

import functions.DefinitionLambda
import androidx.compose.runtime.d_2
import com.garreno.app.utils.views.countryCodePicker.CountryCodePickerView
import composition.ComposerHandle

internal class CountryPickerContent(
    private val fragment: RegisterFragment
) : DefinitionLambda<ComposerHandle, Int, Unit> {
    override fun invoke(composer: ComposerHandle, changed: Int) {
        if ((changed and 0x0b) == 0x02 && (composer as d_2).B()) {
            (composer as d_2).P()
        } else {
            CountryCodePickerView(null, null, null, CountryPhoneCallback(fragment), composer, 0, 7)
        }
    }
}
