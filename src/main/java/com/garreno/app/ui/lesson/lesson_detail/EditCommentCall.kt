/*
 * Function that sends an edited comment to the view model's repository and returns whatever the
 * repository returns.
 */
package com.garreno.app.ui.lesson.lesson_detail

import com.garreno.persistence.model.PostComment

class EditCommentCall(private val viewModel: LessonDetailViewModel) :
    Function1<PostComment, Any?> {
    override fun invoke(comment: PostComment): Any? {
        return this.viewModel.repository.editComment(comment)
    }
}
