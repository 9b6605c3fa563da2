/*
 * Casts the post id to Int and returns repository.like's result; a null or non-Int id throws.
 */
package com.garreno.app.ui.main.community.live

import functions.ModuleBlock

internal class LiveViewModelResponseLike(private val viewModel: LiveViewModel) : ModuleBlock<Any?, Any?> {
    override fun invoke(id: Any?): Any? {
        return viewModel.repository.like(id as Int)
    }
}
