/*
 * Asks the repository for further comments, passing the request's id, key and last_id in that
 * order, and returns the result as Any?.
 */
package com.garreno.app.ui.main.community.post_detail_v2

import com.garreno.persistence.model.PostCommentsRequest

internal class ResponseLoadMoreCommentsBlock(
    private val viewModel: PostDetailViewModelV2
) : Function1<PostCommentsRequest, Any?> {

    override fun invoke(params: PostCommentsRequest): Any? {
        return viewModel.repository.loadMoreComments(params.id, params.key, params.last_id)
    }
}
