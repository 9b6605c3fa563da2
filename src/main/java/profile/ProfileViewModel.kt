package profile

import androidx.lifecycle.ViewModel
import com.garreno.app.ui.main.profile.model.ProfileMenuItem
import com.garreno.persistence.model.Configs
import com.garreno.persistence.model.User

class ProfileViewModel : ViewModel() {

    /** The profile menu for [user]: its calendar and the configs' sign-up page only where they have a link. */
    fun menuItems(user: User?, configs: Configs?): List<ProfileMenuItem> = ProfileMenuItem.values().filter {
        when (it) {
            ProfileMenuItem.MY_ACTIVITY -> !user?.url_calendar.isNullOrEmpty()
            ProfileMenuItem.SUBSCRIBE -> !configs?.url_signature.isNullOrEmpty()
            else -> true
        }
    }
}
