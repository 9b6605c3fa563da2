/*
 * Rewrites the field's text as the user types. kind picks the mask, and only kind 1 (CPF) exists.
 * Calling setText fires afterTextChanged again, so the updating flag makes that nested call return
 * at once.
 */
package mask

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText

/** Input masks of text fields, one branch per kind that the screens pass. */
class CpfTextWatcher(private val editText: EditText, private val kind: Int) : TextWatcher {
    /**
     * True only while this watcher is writing its own text.
     */
    private var updating = false

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

    override fun afterTextChanged(s: Editable?) {
        when (kind) {
            // CPF: up to 11 digits shown as 000.000.000-00
            1 -> {
                if (updating || s == null) return
                // Non-digits are dropped and the result is capped at 11 digits. For example, a
                // pasted "123.456.789-0099" keeps "12345678900".
                val digits = s.toString().filter { it.isDigit() }.take(11)
                val masked = StringBuilder()
                // A separator goes before digits 3, 6 and 9. For example, "12345678901" becomes
                // "123.456.789-01", and "1234" becomes "123.4".
                for (i in digits.indices) {
                    when (i) {
                        3, 6 -> masked.append('.')
                        9 -> masked.append('-')
                    }
                    masked.append(digits[i])
                }
                // The field is rewritten only when the mask changes it. This avoids a needless
                // setText and a caret jump.
                if (masked.toString() != s.toString()) {
                    updating = true
                    editText.setText(masked)
                    // The caret always moves to the end, even after an edit in the middle.
                    editText.setSelection(masked.length)
                    updating = false
                }
            }
        }
    }
}
