package listeners

import android.view.KeyEvent
import android.widget.TextView
import com.garreno.app.ui.main.cast_tv.CastTVFragment

/**
 * Keyboard action of the cast-to-TV code field (kind 1): the keyboard's action connects, as the connect button does.
 */
class CastTvEditorActionListener(private val fragment: CastTVFragment, private val kind: Int) : TextView.OnEditorActionListener {
    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        when (kind) {
            1 -> fragment.binding.connectBtn.performClick()
        }
        return true
    }
}
