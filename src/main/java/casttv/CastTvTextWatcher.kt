package casttv

import android.text.Editable
import android.text.TextWatcher
import com.garreno.app.ui.main.cast_tv.CastTVFragment

/**
 * Text watcher of the cast-to-TV code field (kind 0): typing clears the error that isCodeValid set.
 */
class CastTvTextWatcher(private val fragment: CastTVFragment, private val kind: Int) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        when (kind) {
            0 -> fragment.binding.codeLayout.error = null
        }
    }
}
