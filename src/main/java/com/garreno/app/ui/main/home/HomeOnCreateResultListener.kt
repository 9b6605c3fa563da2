/*
 * Toggles the fragment's boolean state whenever the fragment result arrives, ignoring key and
 * bundle.
 */
package com.garreno.app.ui.main.home

import android.os.Bundle

internal class HomeOnCreateResultListener(
    private val d: HomeFragment,
) : (String, Bundle) -> Unit {
    override fun invoke(
        rek: String,
        bundle: Bundle,
    ) {
        d.toggleBooleanState()
    }
}
