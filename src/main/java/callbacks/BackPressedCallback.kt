package callbacks

import androidx.activity.OnBackPressedCallback

/**
 * Takes the back press and does nothing with it, so that the screen can only be left by its own buttons.
 */
class BackPressedCallback(enabled: Boolean) : OnBackPressedCallback(enabled) {
    override fun handleOnBackPressed() {
    }
}
