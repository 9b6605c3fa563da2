/*
 * Rebuilds the home menu screen's argument from a Bundle. A missing "menu" entry gives a null
 * menu.
 */
package homemenu

import android.os.Bundle
import androidx.navigation.NavArgs
import com.garreno.persistence.model.HomeMenu

// Argument "menu" of the home menu screen (see app.home.adapter.HomeMenuArgs).
data class HomeMenuFragmentArgs(val menu: HomeMenu?) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): HomeMenuFragmentArgs {
            // The class loader is set first so that the Parcelable menu can be unpacked.
            bundle.classLoader = HomeMenuFragmentArgs::class.java.classLoader
            @Suppress("DEPRECATION")
            return HomeMenuFragmentArgs(bundle.getParcelable("menu"))
        }
    }
}
