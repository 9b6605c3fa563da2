package com.garreno.app.utils.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.FrameLayout
import app.media2.loadImage
import com.garreno.app.R
import com.garreno.app.databinding.CommentInputViewBinding
import com.garreno.persistence.model.User

/** The comment field of the post and lesson screens: the user's avatar next to a text input. */
class CommentInput @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    var inputBinding: CommentInputViewBinding? =
        CommentInputViewBinding.inflate(LayoutInflater.from(context), this, true)

    private var onSubmit: (() -> Unit)? = null

    fun editText(): EditText = inputBinding!!.editText

    fun setInputListener(listener: View.OnFocusChangeListener) {
        editText().onFocusChangeListener = listener
    }

    fun setOnSubmitListener(listener: () -> Unit) {
        onSubmit = listener
    }

    // The send action of the keyboard submits the reply
    fun setOnReplySubmitListener(listener: () -> Unit) {
        editText().setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEND) {
                listener()
                true
            } else {
                false
            }
        }
    }

    // A tap on the field submits: the screen opens its full comment input
    fun setup() {
        editText().setOnClickListener { onSubmit?.invoke() }
    }

    // The send action of the keyboard hands the text on (no anonymous option in this input)
    fun setOnSendListener(listener: (String, Boolean) -> Unit) {
        editText().setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEND) {
                listener(editText().text.toString(), false)
                true
            } else {
                false
            }
        }
    }

    fun reset() {
        clearText()
        hideKeyboard()
    }

    fun setUser(user: User) {
        inputBinding!!.avatar.loadImage(user.image.toString(), placeholder = R.drawable.default_avatar, circleCrop = true)
    }

    fun setInputEnabled(enabled: Boolean) {
        editText().isEnabled = enabled
    }

    fun clearText() {
        editText().text?.clear()
    }

    fun hideKeyboard() {
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(editText().windowToken, 0)
    }
}
