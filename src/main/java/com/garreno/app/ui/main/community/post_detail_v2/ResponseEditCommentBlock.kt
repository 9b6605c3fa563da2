/*
 * Hands the edited comment to the repository's editComment and returns its result as Any?.
 */
package com.garreno.app.ui.main.community.post_detail_v2

import com.garreno.persistence.model.PostComment

internal class ResponseEditCommentBlock(
    private val viewModel: PostDetailViewModelV2
) : Function1<PostComment, Any?> {

    override fun invoke(accountID: PostComment): Any? {
        return viewModel.repository.editComment(accountID)
    }
}
