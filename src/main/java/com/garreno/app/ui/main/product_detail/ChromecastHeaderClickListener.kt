/*
 * Opens the cast dialog, whose callback ends any current cast session, stopping casting, and then
 * refreshes the fragment's cast status.
 */
package com.garreno.app.ui.main.product_detail

import android.view.View
import app.cast.util.showCastDialog

class ChromecastHeaderClickListener(private val fragment: ProductDetailFragment) :
    View.OnClickListener {
    override fun onClick(v: View) {
        showCastDialog(fragment.requireContext()) {
            fragment.castContext?.sessionManager?.endCurrentSession(true)
            fragment.updateCastStatus()
        }
    }

}
