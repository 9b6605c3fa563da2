package com.garreno.app.ui.webview

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import com.garreno.app.base.BaseFragment

/**
 * The web view screen that the nav graph's webviewFragment names: HtmlLessonNavDirection and WebviewDirections open it
 * with "url" and "isHtmlLesson". The page is loaded with the signed-in user's token, as the Api's calls are.
 */
class WebviewFragment : BaseFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        WebView(requireContext()).apply {
            settings.javaScriptEnabled = true
            webViewClient = WebViewClient()
            val token = getPreferences().getUser()?.api_token
            loadUrl(requireArguments().getString("url").orEmpty(),
                if (token == null) emptyMap() else mapOf("Authorization" to "Bearer $token"))
        }
}
