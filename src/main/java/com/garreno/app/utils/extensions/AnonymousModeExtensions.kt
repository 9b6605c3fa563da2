/*
 * Adds anonymous mode helpers to fragments. One builds the clear-search-history message as
 * HTML-styled text, using the explicit wording only in anonymous mode. The other asks whether to
 * keep the selected mode and saves the answer in session storage.
 */
package com.garreno.app.utils.extensions

import android.os.Build
import android.text.Html
import android.text.Spanned

import androidx.fragment.app.Fragment

import app.media2.showConfirmDialog

import com.garreno.app.R
import com.garreno.app.base.BaseFragment

import session.CurrentUser

/**
 * userName fills the string's format argument; for example, clear = true with anonymous mode off
 * still gives clear_search_history.
 */
fun BaseFragment.getFormattedString(clear: Boolean, userName: String?): Spanned {
    val anonymousMode = preferences.isAnonymousModeEnabled()
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        val result = getString(
            if (clear && anonymousMode) R.string.clear_search_history_explicitly
            else R.string.clear_search_history, userName
        )
        Html.fromHtml(result, Html.FROM_HTML_MODE_LEGACY)
    } else {
        Html.fromHtml(
            getString(
                if (clear && anonymousMode) R.string.clear_search_history_explicitly
                else R.string.clear_search_history, userName
            )
        )
    }
}

fun Fragment.showSaveAnonymousModePopup(sessionManager: CurrentUser) {
    val context = requireContext()
    // The first callback saves true and the second saves false under the "anonymous_mode_saved"
    // key.
    showConfirmDialog(
        context,
        context.getString(R.string.save_selected_anonymous_mode_title),
        context.getString(R.string.save_selected_anonymous_mode),
        context.getString(R.string.system_message),
        context.getString(R.string.cancel),
        { sessionManager.storage.save(true, "anonymous_mode_saved") },
        { sessionManager.storage.save(false, "anonymous_mode_saved") }
    )
}
