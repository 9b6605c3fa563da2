/*
 * Forwards the id to the repository's shareCount and returns the result as Any?.
 */
package com.garreno.app.ui.main.community.post_detail_v2

internal class ResponseShareCountBlock(
    private val viewModel: PostDetailViewModelV2
) : Function1<Int, Any?> {

    override fun invoke(accountID: Int): Any? {
        return viewModel.repository.shareCount(accountID)
    }
}
