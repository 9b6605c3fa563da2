package app.args.disabled

import Q3.f_2
import android.os.Bundle
import nc.DefinitionRegistrar

data class AppDisabledFragmentArgs(
    val disabledMsgArg: String?
) : f_2 {

    companion object {

        @JvmStatic
        fun fromBundle(bundle: Bundle): AppDisabledFragmentArgs {
            // Only a missing key throws. A key that is present but holds null passes, and
            // disabledMsgArg is then null.
            if (!DefinitionRegistrar.hasArgument(bundle, "bundle", AppDisabledFragmentArgs::class.java, "disabled_msg_arg")) {
                throw IllegalArgumentException("Required argument \"disabled_msg_arg\" is missing and does not have an android:defaultValue")
            }
            val disabledMsgArg = bundle.getString("disabled_msg_arg")
            return AppDisabledFragmentArgs(disabledMsgArg)
        }
    }

}
