/*
 * Casts the payload to SendLiveCommentRequest and returns the repository's sendLiveComment result
 * unchanged; any other payload type fails the cast.
 */
package com.garreno.app.ui.main.community.live

import com.garreno.persistence.model.SendLiveCommentRequest
import functions.ModuleBlock

internal class LiveViewModelResponseComment(private val viewModel: LiveViewModel) : ModuleBlock<Any?, Any?> {
    override fun invoke(payload: Any?): Any? {
        val req = payload as SendLiveCommentRequest
        return viewModel.repository.sendLiveComment(req)
    }
}
