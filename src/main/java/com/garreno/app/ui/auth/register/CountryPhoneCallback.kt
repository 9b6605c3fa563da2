package com.garreno.app.ui.auth.register


/**
 * Stores the phone number, language and validity reported by the country code picker.
 */
internal class CountryPhoneCallback(
    private val fragment: RegisterFragment
) : Function4<String, String, String, Boolean, Unit> {

    override fun invoke(code: String, phone: String, lang: String, isValid: Boolean) {
        fragment.pendingText = "$code$phone"
        fragment.pendingLabel = lang
        fragment.canSubmit = isValid
    }
}
