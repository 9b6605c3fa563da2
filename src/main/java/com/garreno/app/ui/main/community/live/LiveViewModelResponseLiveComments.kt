/*
 * Extracts only the url from a CommentsPollingRequest and returns the repository's live-comments
 * result for that url.
 */
package com.garreno.app.ui.main.community.live

import com.garreno.persistence.model.CommentsPollingRequest
import functions.ModuleBlock

internal class LiveViewModelResponseLiveComments(private val viewModel: LiveViewModel) : ModuleBlock<Any?, Any?> {
    override fun invoke(request: Any?): Any? {
        val url = (request as CommentsPollingRequest).url
        return viewModel.repository.getLiveComments(url)
    }
}
