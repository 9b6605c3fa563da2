/*
 * Navigation directions that carry an optional home menu to the menu screen under the key menu.
 */
package app.home.adapter

import androidx.navigation.NavDirections
import android.os.Bundle
import android.os.Parcelable
import com.garreno.app.R
import com.garreno.persistence.model.HomeMenu
import java.io.Serializable

data class HomeMenuArgs(
    val menu: HomeMenu?
) : NavDirections {
    override val actionId: Int = R.id.show_home_menu
    override val arguments: Bundle
        get() {
            val result = Bundle()
            // The bundle is rebuilt on every read. Parcelable is tried before Serializable, and a
            // menu type that is neither makes the read throw; a null menu is stored as null.
            if (Parcelable::class.java.isAssignableFrom(HomeMenu::class.java)) {
                result.putParcelable("menu", this.menu as Parcelable?)
            } else if (Serializable::class.java.isAssignableFrom(HomeMenu::class.java)) {
                result.putSerializable("menu", this.menu as Serializable?)
            } else {
                throw UnsupportedOperationException(HomeMenu::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }
            return result
        }

    override fun toString(): String = "ActionHomeFragmentToHomeMenuFragment(menu=$menu)"
}
