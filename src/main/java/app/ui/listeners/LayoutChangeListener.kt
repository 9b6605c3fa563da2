/*
 * A one-shot layout listener that, once the header fragment's view has been laid out, sets an
 * enabled flag held by that fragment from two checks on its sliding pane layout.
 */
package app.ui.listeners

import android.view.View
import androidx.preference.PreferenceHeaderFragmentCompat
import androidx.slidingpanelayout.widget.SlidingPaneLayout

class LayoutChangeListener (val headerFragment: PreferenceHeaderFragmentCompat) :
    View.OnLayoutChangeListener {
    override fun onLayoutChange(
        v: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {
        // It unregisters itself first, so later layout passes never run it again.
        v.removeOnLayoutChangeListener(this)
        val callback = headerFragment.t!!
        callback.isEnabled = (headerFragment.requireView() as SlidingPaneLayout).b &&
            (headerFragment.requireView() as SlidingPaneLayout).d()
    }
}
