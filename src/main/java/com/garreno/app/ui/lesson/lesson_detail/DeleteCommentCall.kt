/*
 * Function that asks the view model's repository to delete the given comment and returns the
 * repository's result unchanged.
 */
package com.garreno.app.ui.lesson.lesson_detail

import com.garreno.persistence.model.PostComment

class DeleteCommentCall(private val viewModel: LessonDetailViewModel) :
    Function1<PostComment, Any?> {
    override fun invoke(comment: PostComment): Any? {
        return this.viewModel.repository.deleteComment(comment)
    }
}
