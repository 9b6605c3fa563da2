package app.media2

import android.text.Editable
import android.text.TextWatcher
import com.google.android.material.textfield.TextInputLayout

/** Passes the edited text to [afterTextChanged] and clears the error shown by [inputLayout]. */
class TextWatcherAdapter(
    private val inputLayout: TextInputLayout,
    private val afterTextChanged: (String) -> Unit,
) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        inputLayout.error = null
        afterTextChanged(s.toString())
    }
}
