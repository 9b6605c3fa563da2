/*
 * Shows an error snackbar in the error colour through the community fragment, passing its action
 * and anchor on unchanged.
 */
package util

import android.view.View
import com.garreno.app.R
import com.garreno.app.ui.main.community.BaseCommunityFragment

/** Snackbars of the feed screens. */
object ContextHelper {
    fun showErrorSnackbar(notifier: BaseCommunityFragment, text: String, action: () -> Unit, anchor: View?) {
        notifier.showSnackbar(text, R.color.error_color, action, anchor)
    }
}
