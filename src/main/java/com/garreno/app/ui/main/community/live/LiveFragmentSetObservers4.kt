/*
 * Observes a Resource and toggles the chat visibility button. The button is hidden while loading,
 * and on success it is shown only if castState reports active. Any other status leaves the button
 * as it was.
 */
package com.garreno.app.ui.main.community.live

import android.view.View
import app.state.Resource

internal class LiveFragmentSetObservers4(private val fragment: LiveFragment) : Function1<Any?, Unit> {
    override fun invoke(response: Any?) {
        val status = (response as Resource<*>).status
        when (status) {
            Resource.Status.SUCCESS -> {
                val chatVisibilityBtn = fragment.binding.chatVisibilityBtn
                chatVisibilityBtn.visibility = if (fragment.castState.isActive()) View.VISIBLE else View.GONE
            }
            Resource.Status.LOADING -> fragment.binding.chatVisibilityBtn.visibility = View.GONE
            else -> Unit
        }
    }
}
