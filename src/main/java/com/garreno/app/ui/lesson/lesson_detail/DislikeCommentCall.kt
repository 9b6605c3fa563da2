/*
 * Function that dislikes the comment with the given id through the view model's comment
 * repository.
 */
package com.garreno.app.ui.lesson.lesson_detail

class DislikeCommentCall(private val viewModel: LessonDetailViewModel) :
    Function1<Int, Any?> {
    override fun invoke(id: Int): Any? {
        return this.viewModel.commentRepository.dislikeComment(id)
    }
}
