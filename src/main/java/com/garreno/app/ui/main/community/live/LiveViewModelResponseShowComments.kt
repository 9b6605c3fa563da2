/*
 * Passes a LiveCommentsVisibilityRequest payload straight to repository.showLiveComments and
 * returns its result.
 */
package com.garreno.app.ui.main.community.live

import com.garreno.persistence.model.LiveCommentsVisibilityRequest
import functions.ModuleBlock

internal class LiveViewModelResponseShowComments(private val viewModel: LiveViewModel) : ModuleBlock<Any?, Any?> {
    override fun invoke(payload: Any?): Any? {
        return viewModel.repository.showLiveComments(payload as LiveCommentsVisibilityRequest)
    }
}
