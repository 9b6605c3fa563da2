/*
 * Function that loads the first comments for the request's id through the view model's repository;
 * the request's other fields go unused.
 */
package com.garreno.app.ui.lesson.lesson_detail

import com.garreno.persistence.model.PostCommentsRequest

class InitialCommentsCall(private val viewModel: LessonDetailViewModel) :
    Function1<PostCommentsRequest, Any?> {
    override fun invoke(it: PostCommentsRequest): Any? {
        return this.viewModel.repository.getInitialComments(it.id)
    }
}
