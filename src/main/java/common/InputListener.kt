package common

import android.view.View
import com.garreno.app.ui.main.community.post_detail_v2.PostDetailFragmentV2

/** Focus listener of the comment inputs, one branch per kind that the screens pass. */
class InputListener(private val target: Any, private val kind: Int) : View.OnFocusChangeListener {
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        when (kind) {
            // Post detail: focusing a comment field opens the comment input
            4 -> if (hasFocus) (target as PostDetailFragmentV2).onAddCommentClick()
        }
    }
}
