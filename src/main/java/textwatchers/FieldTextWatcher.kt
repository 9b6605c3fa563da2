package textwatchers

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText

/** Text fields that rewrite what is typed, one branch per kind that the screens pass. */
class FieldTextWatcher(private val editText: EditText, private val kind: Int) : TextWatcher {
    private var updating = false

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

    override fun afterTextChanged(s: Editable?) {
        when (kind) {
            // Register coupon: a code, kept in capitals
            0 -> {
                if (updating || s == null) return
                val code = s.toString().uppercase()
                if (code != s.toString()) {
                    updating = true
                    editText.setText(code)
                    editText.setSelection(code.length)
                    updating = false
                }
            }
        }
    }
}
