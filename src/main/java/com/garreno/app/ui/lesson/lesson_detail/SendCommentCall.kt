/*
 * Function that sends a new comment through the view model's repository and returns whatever that
 * call returns.
 */
package com.garreno.app.ui.lesson.lesson_detail

import com.garreno.persistence.model.PostComment

class SendCommentCall(private val viewModel: LessonDetailViewModel) :
    Function1<PostComment, Any?> {
    override fun invoke(comment: PostComment): Any? {
        return this.viewModel.repository.sendComment(comment)
    }
}
