/*
 * toBundle and fromBundle round-trip the one required string under "email". fromBundle rejects
 * both a missing key and a null value.
 */
package passwordrecovery

import android.os.Bundle
import androidx.navigation.NavArgs

/** Argument of the second password-recovery screen: "email", the address typed on the first one. */
data class PasswordRecoveryInfosFragmentArgs(val email: String) : NavArgs {

    /**
     * This key must be the one fromBundle checks.
     */
    fun toBundle(): Bundle = Bundle().apply { putString("email", email) }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): PasswordRecoveryInfosFragmentArgs {
            bundle.classLoader = PasswordRecoveryInfosFragmentArgs::class.java.classLoader
            // Checking the key first separates "absent" from "present but null".
            if (!bundle.containsKey("email")) {
                throw IllegalArgumentException("Required argument \"email\" is missing and does not have an android:defaultValue")
            }
            // An empty string is accepted. Only null is rejected.
            val email = bundle.getString("email")
                ?: throw IllegalArgumentException("Argument \"email\" is marked as non-null but was passed a null value.")
            return PasswordRecoveryInfosFragmentArgs(email)
        }
    }
}
