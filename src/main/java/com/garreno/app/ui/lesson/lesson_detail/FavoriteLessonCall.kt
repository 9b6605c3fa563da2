/*
 * Function that marks a lesson, given by its id string, as favorite through the view model's
 * repository.
 */
package com.garreno.app.ui.lesson.lesson_detail

class FavoriteLessonCall(private val viewModel: LessonDetailViewModel) :
    Function1<String, Any?> {
    override fun invoke(str: String): Any? {
        return this.viewModel.repository.favoriteLesson(str)
    }
}
