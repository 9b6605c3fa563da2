package com.garreno.app.ui.lesson.lesson_detail

import android.graphics.Color
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import com.garreno.app.utils.views.CommentInput

// How the lesson detail screen drives its two comment inputs (the comment bar and the reply bar).

fun CommentInput.setDarkTheme(darkTheme: Boolean) {
    editText().setTextColor(if (darkTheme) Color.WHITE else Color.BLACK)
}

fun CommentInput.setListener(listener: View.OnFocusChangeListener) {
    setInputListener(listener)
}

fun CommentInput.getEditText(): EditText = editText()

// The send action of the keyboard hands over the text typed
fun CommentInput.setOnCommentSent(listener: (String) -> Unit) {
    editText().setOnEditorActionListener { _, actionId, _ ->
        if (actionId == EditorInfo.IME_ACTION_SEND) {
            listener(editText().text.toString())
            true
        } else {
            false
        }
    }
}

fun CommentInput.setOnReplySent(listener: (String) -> Unit) {
    setOnCommentSent(listener)
}

// The reply bar lets go of the field it was typing in
fun CommentInput.clearReply() {
    editText().clearFocus()
}
