package com.garreno.app.utils.views

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager

/** The layout manager of the live chat: a vertical list that fills from the bottom, so the newest message sits above the input. */
class LiveCommentsLinearLayoutManager @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0,
) : LinearLayoutManager(context, attrs, defStyleAttr, defStyleRes) {
    init {
        orientation = VERTICAL
        stackFromEnd = true
    }
}
