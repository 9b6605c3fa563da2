/*
 * Passes the same insets object to every direct child of a ViewGroup and returns it unchanged; for
 * a plain View the insets are only returned.
 */
package app.ui.widgets

import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import androidx.core.view.children

class InsetsDispatcher : View.OnApplyWindowInsetsListener {

    override fun onApplyWindowInsets(v: View, insets: WindowInsets): WindowInsets {
        // Delegate the insets to all of the children.
        if (v is ViewGroup) {
            for (child in v.children) {
                child.dispatchApplyWindowInsets(insets)
            }
        }
        return insets
    }
}
