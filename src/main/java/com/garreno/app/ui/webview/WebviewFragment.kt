package com.garreno.app.ui.webview

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import com.garreno.app.base.BaseFragment
import org.koin.core.component.get
import org.koin.core.qualifier.named
import retrofit2.Retrofit

/**
 * The web view screen that the nav graph's webviewFragment names: HtmlLessonNavDirection and WebviewDirections open it
 * with "url" and "isHtmlLesson". A page of the Api's own host is loaded with the signed-in user's token, as the Api's
 * calls are; a page of any other host without it.
 */
class WebviewFragment : BaseFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        WebView(requireContext()).apply {
            settings.javaScriptEnabled = true
            webViewClient = WebViewClient()
            val token = getPreferences().getUser()?.api_token
            val url = requireArguments().getString("url").orEmpty()
            val apiHost = get<Retrofit>(named("retrofit")).baseUrl().host
            loadUrl(url, if (token == null || Uri.parse(url).host != apiHost) emptyMap() else mapOf("Authorization" to "Bearer $token"))
        }
}
