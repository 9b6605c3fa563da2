/*
 * Loads the page named by the "url_param" argument into a WebView, with JavaScript on and media
 * allowed to play without a tap. The binding exists only between onCreateView and onDestroyView,
 * where the WebView is destroyed before the reference is dropped. The picture-in-picture calls are
 * accepted and do nothing.
 */
package com.garreno.app.ui.main.product_detail.web_videoplayer

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.garreno.app.databinding.WebVideoPlayerFragmentBinding

/** Plays a video through its web page (argument "url_param"), for videos without a native stream. */
class WebVideoPlayerFragment : Fragment() {
    private var binding: WebVideoPlayerFragmentBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val binding = WebVideoPlayerFragmentBinding.inflate(inflater, container, false)
        this.binding = binding
        return binding.root
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The !! relies on onCreateView having already stored the binding.
        val webView = binding!!.webView
        webView.settings.javaScriptEnabled = true
        webView.settings.mediaPlaybackRequiresUserGesture = false
        // Without the argument, nothing is loaded.
        arguments?.getString("url_param")?.let { webView.loadUrl(it) }
    }

    // The page already fills the media area: nothing changes in picture-in-picture
    fun enterPictureInPicture() {}

    fun exitPictureInPicture() {}

    override fun onDestroyView() {
        binding?.webView?.destroy()
        binding = null
        super.onDestroyView()
    }
}
