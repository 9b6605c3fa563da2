/*
 * Function that removes a lesson, given by its id string, from favorites through the view model's
 * repository.
 */
package com.garreno.app.ui.lesson.lesson_detail

class DeleteFavoriteCall(private val viewModel: LessonDetailViewModel) :
    Function1<String, Any?> {
    override fun invoke(str: String): Any? {
        return this.viewModel.repository.removeLessonFromFavorites(str)
    }
}
