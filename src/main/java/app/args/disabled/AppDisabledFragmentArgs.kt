/*
 * Reads the required disabled-message navigation argument from a Bundle.
 */
package app.args.disabled

import androidx.navigation.NavArgs
import android.os.Bundle

data class AppDisabledFragmentArgs(
    val disabledMsgArg: String?
) : NavArgs {

    companion object {

        @JvmStatic
        fun fromBundle(bundle: Bundle): AppDisabledFragmentArgs {
            bundle.setClassLoader(AppDisabledFragmentArgs::class.java.classLoader)
            // The key must be present, but a stored null is accepted and kept as a null
            // disabledMsgArg.
            if (!bundle.containsKey("disabled_msg_arg")) {
                throw IllegalArgumentException("Required argument \"disabled_msg_arg\" is missing and does not have an android:defaultValue")
            }
            val disabledMsgArg = bundle.getString("disabled_msg_arg")
            return AppDisabledFragmentArgs(disabledMsgArg)
        }
    }

}
