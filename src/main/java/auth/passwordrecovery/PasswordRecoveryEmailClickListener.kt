/*
 * Handles taps on the password-recovery e-mail screen. Depending on the action code, it either
 * leaves the screen, or it validates the typed address and, when the address is well formed,
 * navigates on with that address.
 */
package auth.passwordrecovery

import android.view.View
import com.garreno.app.R
import com.garreno.app.ui.auth.password_recovery.PasswordRecoveryEmailFragment
import app.media2.isValidUrl

// action 0 goes back, any other value submits the e-mail.
class PasswordRecoveryEmailClickListener(
    val fragment: PasswordRecoveryEmailFragment,
    val action: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                fragment.navController.navigateUp()
            }

            else -> {
                // The check uses Android's built-in e-mail address pattern on the raw input text.
                // The text is read again below to build the navigation argument.
                if (android.util.Patterns.EMAIL_ADDRESS.matcher(fragment.binding.emailInput.text.toString()).matches()) {
                    fragment.navigateSafely(
                        fragment.navController,
                        PasswordRecoveryEmailToInfosAction(
                            fragment.binding.emailInput.text.toString(),
                        )
                    )
                } else {
                    // If the address is malformed, the error is shown on the surrounding layout
                    // and no navigation happens.
                    fragment.binding.emailLayout.error = fragment.getString(R.string.invalid_message)
                }
            }
        }
    }
}
