package stubs

import android.view.View

/** A click listener that takes the click and does nothing (kind 1: the post's extra action icon in MixedContentAdapter). */
class ClickListenerStub(val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            1 -> Unit
        }
    }
}
