/*
 * Casts the id to Int and returns the result of repository.viewPost for that id.
 */
package com.garreno.app.ui.main.community.live

import functions.ModuleBlock

internal class LiveViewModelResponseView(private val viewModel: LiveViewModel) : ModuleBlock<Any?, Any?> {
    override fun invoke(id: Any?): Any? {
        return viewModel.repository.viewPost(id as Int)
    }
}
