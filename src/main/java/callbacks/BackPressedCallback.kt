package callbacks

import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import com.garreno.app.ui.main.email_confirmation.EmailConfirmationFragment

/**
 * Back presses of the screens, one branch per kind that they pass. Made with `enabled` alone (terms),
 * it takes the back press and does nothing with it, so that the screen can only be left by its own buttons.
 */
class BackPressedCallback(enabled: Boolean) : OnBackPressedCallback(enabled) {
    private var fragment: Fragment? = null
    private var kind = 0

    constructor(fragment: Fragment, kind: Int) : this(true) {
        this.fragment = fragment
        this.kind = kind
    }

    override fun handleOnBackPressed() {
        when (kind) {
            // E-mail confirmation: back leaves the screen with its result
            11 -> (fragment as EmailConfirmationFragment).closeWithResult()
        }
    }
}
