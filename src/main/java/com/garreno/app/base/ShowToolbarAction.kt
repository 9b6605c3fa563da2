/*
 * Callable that makes the given toolbar visible and reassigns its current title.
 */
package com.garreno.app.base

import androidx.appcompat.widget.Toolbar

class ShowToolbarAction(
    private val toolbar: Toolbar
) : () -> Unit {
    override fun invoke() {
        toolbar.visibility = android.view.View.VISIBLE
        toolbar.title = toolbar.title
    }
}
