/*
 * Handles the buttons of the password-recovery details screen. Action 3 validates the phone/CPF
 * field. If every check passes and the fragment's useWhatsapp flag is set, it posts a
 * RecoveryPasswordRequest to the view model's resetTrigger. Action 1 goes back. Actions 0 and 2,
 * and any other value, end the authentication flow.
 */
package auth.passwordrecovery

import android.view.View
import com.garreno.app.R
import com.garreno.app.ui.auth.password_recovery.PasswordRecoveryInfosFragment
import com.garreno.persistence.model.RecoveryPasswordRequest
import com.google.android.material.snackbar.Snackbar
import androidx.core.content.ContextCompat
import app.media2.hideKeyboard
import androidx.navigation.ActionOnlyNavDirections
import validation.CpfDigits

class PasswordRecoveryInfosClickListener(
    val fragment: PasswordRecoveryInfosFragment,
    val action: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (action) {
            3 -> {
                fragment.requireActivity().hideKeyboard()
                // isValid starts true and each failed check clears it. Every check still runs, so
                // all errors show at once before the final gate.
                var isValid = true
                // The CPF check only applies when the field has text and the locale is Brazilian.
                // Non-digits are stripped first, so "123.456.789-09" becomes "12345678909".
                if (fragment.binding.phoneInput.text.toString().isNotEmpty() && PasswordRecoveryInfosFragment.isBrazilLocale()) {
                    // CPF check: 11 digits, not all the same, and both check digits must match.
                    val isCpfValid = fragment.binding.phoneInput.text.toString().replace("[^0-9]*".toRegex(), "").let { digits ->
                        digits.length == 11
                                && digits != "00000000000"
                                && digits != "11111111111"
                                && digits != "22222222222"
                                && digits != "33333333333"
                                && digits != "44444444444"
                                && digits != "55555555555"
                                && digits != "66666666666"
                                && digits != "77777777777"
                                && digits != "88888888888"
                                && digits != "99999999999"
                                && digits.length == 11
                                && digits == digits.substring(0, 9).let { cpf ->
                            val firstDigit = CpfDigits.computeDigit(cpf, CpfDigits.weights)
                            // The second check digit is computed over the ten characters formed by
                            // the nine base digits and the first check digit.
                            val secondDigit = CpfDigits.computeDigit("${cpf}$firstDigit", CpfDigits.weights)
                            // The rebuilt eleven-digit string is compared with the typed digits,
                            // so a mismatch in either check digit makes the CPF invalid.
                            return@let "${cpf}$firstDigit$secondDigit"
                        }
                    }
                    // An invalid CPF puts the error on the phone layout and blocks sending.
                    if (!isCpfValid) {
                        fragment.binding.phoneLayout.error = fragment.getString(R.string.invalid_cpf_message)
                        isValid = false
                    }
                }
                // With the field empty, sending can still go ahead on the fragment's phoneNumber.
                // Only a non-null but blank phoneNumber blocks it; a null phoneNumber leaves
                // isValid unchanged.
                if (fragment.binding.phoneInput.text.toString().isEmpty()) {
                    val phoneNumber = fragment.phoneNumber
                    var useOptional = false
                    if (phoneNumber != null) {
                        useOptional = phoneNumber.isBlank()
                    }
                    if (useOptional) {
                        // The snackbar is anchored to the next button and recoloured with the
                        // primary and text colours before it is shown.
                        Snackbar.make(fragment.binding.nextBtn, fragment.getString(R.string.you_must_fill_at_least_one_field_to_send_the_message), Snackbar.LENGTH_LONG).apply {
                            view.setBackgroundColor(ContextCompat.getColor(fragment.binding.nextBtn.context, R.color.primary))
                            setTextColor(ContextCompat.getColor(fragment.binding.nextBtn.context, R.color.text))
                        }.show()
                        isValid = false
                    }
                }
                // The request is posted only when every check passed and useWhatsapp is true;
                // otherwise the tap sends nothing.
                if (isValid && fragment.useWhatsapp) {
                    fragment.requireActivity().hideKeyboard()
                    val navArgs = fragment.navArgs
                    val phone = if (fragment.binding.phoneInput.text.toString().isNotEmpty()) {
                        // "\\D" removes every non-digit, so "(11) 98765-4321" is sent as
                        // "11987654321". An empty field is sent as null.
                        fragment.binding.phoneInput.text.toString().replace("\\D".toRegex(), "")
                    } else {
                        null
                    }
                    // A null or blank phoneNumber from the fragment is sent as null.
                    val phoneNumber2 = fragment.phoneNumber.takeUnless { it.isNullOrBlank() }
                    // Assigning resetTrigger's value is what hands the request to the view model.
                    // The e-mail comes from the screen's navigation arguments.
                    fragment.viewModel.resetTrigger.value = RecoveryPasswordRequest(
                        navArgs.email,
                        phone,
                        phoneNumber2
                    )
                }
            }

            // Actions 0 and 2, and any unlisted value, all perform this same end-of-flow
            // navigation.
            0 -> {
                fragment.navigateSafely(fragment.navController, ActionOnlyNavDirections(R.id.action_end_authentication_flow))
            }

            1 -> {
                fragment.navController.navigateUp()
            }

            2 -> {
                fragment.navigateSafely(fragment.navController, ActionOnlyNavDirections(R.id.action_end_authentication_flow))
            }

            else -> {
                fragment.navigateSafely(fragment.navController, ActionOnlyNavDirections(R.id.action_end_authentication_flow))
            }
        }
    }
}
