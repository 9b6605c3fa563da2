/*
 * Function that loads lesson details through the view model's repository, passing the id converted
 * to a string.
 */
package com.garreno.app.ui.lesson.lesson_detail

class LessonDetailsCall(private val viewModel: LessonDetailViewModel) :
    Function1<Int?, Any?> {
    override fun invoke(it: Int?): Any? {
        return this.viewModel.repository.getLessonDetail(it.toString())
    }
}
