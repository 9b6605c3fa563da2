/*
 * Passes the pair unchanged, with its component types unchecked, to the repository's
 * selectPollChoice.
 */
package com.garreno.app.ui.main.community.post_detail_v2

internal class ResponseSelectPollChoiceBlock(
    private val viewModel: PostDetailViewModelV2
) : Function1<Pair<*, *>, Any?> {

    override fun invoke(
        param: Pair<*, *>
    ): Any? {
        return viewModel.repository.selectPollChoice(param)
    }
}
