package com.garreno.app.utils.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.FrameLayout
import app.click.ClickDispatcher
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

    // The name ClickDispatcher's kind 6 reads the field and the anonymous box under
    val binding: CommentInputViewBinding?
        get() = inputBinding

    private var onSubmit: (() -> Unit)? = null

    private var onReplySubmit: (() -> Unit)? = null

    private var onSend: View.OnClickListener? = null

    // The send action of the keyboard sends the text where a send listener is set, else submits the reply
    init {
        editText().setOnEditorActionListener { view, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEND) {
                onSend?.onClick(view) ?: onReplySubmit?.invoke()
                true
            } else {
                false
            }
        }
    }

    fun editText(): EditText = inputBinding!!.editText

    fun setInputListener(listener: View.OnFocusChangeListener) {
        editText().onFocusChangeListener = listener
    }

    fun setOnSubmitListener(listener: () -> Unit) {
        onSubmit = listener
    }

    fun setOnReplySubmitListener(listener: () -> Unit) {
        onReplySubmit = listener
    }

    // A tap on the field submits: the screen opens its full comment input
    fun setup() {
        editText().setOnClickListener { onSubmit?.invoke() }
    }

    // The send action hands on the text and the anonymous box's state (ClickDispatcher kind 6)
    fun setOnSendListener(listener: (String, Boolean) -> Unit) {
        onSend = ClickDispatcher(6, listener, this)
    }

    // The anonymous box shows only where anonymous comments are allowed
    fun setAnonymousEnabled(enabled: Boolean) {
        inputBinding!!.anonymous.visibility = if (enabled) View.VISIBLE else View.GONE
    }

    // The field shows no progress of its own (the reply bar's SendButton shows the sending): nothing to hide
    fun hideLoading() {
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
