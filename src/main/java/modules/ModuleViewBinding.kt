package modules

import android.view.View
import androidx.viewbinding.ViewBinding

/**
 * The views of a voted poll choice (layout item_poll_voted), as MixedContentAdapter builds it from the views it found:
 * the root [card], the result bar [progress], the chosen mark [icon], the choice [title] and its percentage [subtitle].
 * [kind] (11) is the binding's number in the merged binding class.
 */
class ModuleViewBinding(
    val card: View,
    val progress: View,
    val icon: View,
    val title: View,
    val subtitle: View,
    val kind: Int,
) : ViewBinding {
    override fun getRoot(): View = card
}
