package com.garreno.app.databinding

import android.view.View
import androidx.viewbinding.ViewBinding

// Binding of both highlight page layouts (item_highlight_layout, item_highlight_with_trailer_layout).
class HighlightItemBinding(
    private val rootView: View,
    val firstButton: View,
    val coverImg: View,
    val lastButton: View,
    val subtitle: View,
    val title: View
) : ViewBinding {

    // The button that blinks
    val button: View get() = firstButton

    override fun getRoot(): View = rootView
}
