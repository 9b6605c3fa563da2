/*
 * Loads the first comments through the repository using only the request's id; its other fields
 * are not read here.
 */
package com.garreno.app.ui.main.community.post_detail_v2

import com.garreno.persistence.model.PostCommentsRequest

internal class ResponseInitialCommentsBlock(
    private val viewModel: PostDetailViewModelV2
) : Function1<PostCommentsRequest, Any?> {

    override fun invoke(params: PostCommentsRequest): Any? {
        return viewModel.repository.getInitialComments(params.id)
    }
}
