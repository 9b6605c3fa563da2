/*
 * Routes a button tap to one of the adapter's two callbacks, passing the item captured when the
 * row was bound; the click type decides which callback runs.
 */
package app.highlight

import android.view.View
import com.garreno.persistence.model.Highlight

internal class HighlightClickListener(
    private val adapter: HighlightAdapter,
    private val item: Highlight,
    private val clickType: Int
) : View.OnClickListener {
    /**
     * Values 0 and 2 map to the first-button callback, 1 and 3 to the last; the blinking part of
     * each name does not change the outcome.
     */
    companion object {
        const val FIRST_BUTTON_NON_BLINKING = 0
        const val LAST_BUTTON_BLINKING = 1
        const val FIRST_BUTTON_BLINKING = 2
        const val LAST_BUTTON_NON_BLINKING = 3
    }

    override fun onClick(v: View) {
        // Any value not listed, including 3 and unknown ones, falls to onLastButtonClick.
        when (clickType) {
            FIRST_BUTTON_NON_BLINKING -> adapter.onFirstButtonClick(item)
            FIRST_BUTTON_BLINKING -> adapter.onFirstButtonClick(item)
            LAST_BUTTON_BLINKING -> adapter.onLastButtonClick(item)
            else -> adapter.onLastButtonClick(item)
        }
    }
}
