package shared

import android.view.View
import androidx.viewbinding.ViewBinding

/**
 * The views of a poll choice (layout item_poll_choice), as MixedContentAdapter builds it from the views it found:
 * the root [container] and the choice's [label]. [kind] (24) is the binding's number in the merged binding class.
 */
class PollChoiceBinding(
    val kind: Int,
    val container: View,
    val label: View,
) : ViewBinding {
    override fun getRoot(): View = container
}
