/*
 * Unpacks post_id and comment_id from the request and passes them, in that order, to the
 * repository's getCommentByID.
 */
package com.garreno.app.ui.main.community.post_detail_v2

import com.garreno.persistence.model.CommentByIDRequest

internal class ResponseCommentByIdBlock(
    private val viewModel: PostDetailViewModelV2
) : Function1<CommentByIDRequest, Any?> {

    override fun invoke(params: CommentByIDRequest): Any? {
        return viewModel.repository.getCommentByID(params.post_id, params.comment_id)
    }
}
