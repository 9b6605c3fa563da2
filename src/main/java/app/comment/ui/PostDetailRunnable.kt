/*
 * Runs one view task on the post detail fragment, chosen by kind: hide loadingLayout, hide the
 * comment bar and the keyboard, or invalidate and relayout contentLayout.
 */
package app.comment.ui

import android.view.View
import com.garreno.app.ui.main.community.post_detail_v2.PostDetailFragmentV2
import app.media2.hideKeyboard

class PostDetailRunnable(private val fragment: PostDetailFragmentV2, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                // Exceptions are swallowed, so a late run does nothing instead of crashing.
                try {
                    fragment.getBinding().loadingLayout.visibility = View.GONE
                } catch (e: Exception) {
                    // IGNORE
                }
            }
            1 -> {
                // Unguarded: requireActivity throws IllegalStateException when the fragment is
                // detached.
                fragment.getBinding().commentBar.root.visibility = View.GONE

                fragment.requireActivity().hideKeyboard()
            }
            else -> {
                try {
                    fragment.getBinding().contentLayout.invalidate()
                    fragment.getBinding().contentLayout.requestLayout()
                } catch (e: Exception) {
                    // IGNORE
                }
            }
        }
    }
}
