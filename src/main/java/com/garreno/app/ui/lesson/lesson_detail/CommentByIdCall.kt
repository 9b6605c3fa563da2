/*
 * Function that fetches one comment from the view model's repository, using the request's post_id
 * and comment_id.
 */
package com.garreno.app.ui.lesson.lesson_detail

import com.garreno.persistence.model.CommentByIDRequest

class CommentByIdCall(private val viewModel: LessonDetailViewModel) :
    Function1<CommentByIDRequest, Any?> {
    override fun invoke(it: CommentByIDRequest): Any? {
        return this.viewModel.repository.getCommentByID(it.post_id, it.comment_id)
    }
}
