package com.garreno.app.ui.auth.register

import functions.QuadLambda

/**
 * Stores the phone number, language and validity reported by the country code picker.
 */
internal class CountryPhoneCallback(
    private val fragment: RegisterFragment
) : QuadLambda<String, String, String, Boolean, Unit> {

    override fun invoke(code: String, phone: String, lang: String, isValid: Boolean) {
        fragment.phoneNumber = "$code$phone"
        fragment.pendingCountryCode = lang
        fragment.canSubmit = isValid
    }
}
