/*
 * Function that sends the whole rating request to the view model's repository and returns the
 * repository's result unchanged.
 */
package com.garreno.app.ui.lesson.lesson_detail

import com.garreno.persistence.model.RateLessonRequest

class RateLessonCall(private val viewModel: LessonDetailViewModel) :
    Function1<RateLessonRequest, Any?> {
    override fun invoke(request: RateLessonRequest): Any? {
        return this.viewModel.repository.rateLesson(request)
    }
}
