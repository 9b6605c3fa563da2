/*
 * Function that passes a SeenRequest unchanged to the view model's repository seenLesson call and
 * returns its result.
 */
package com.garreno.app.ui.lesson.lesson_detail

import com.garreno.persistence.model.SeenRequest

class SeenLessonCall(private val viewModel: LessonDetailViewModel) :
    Function1<SeenRequest, Any?> {
    override fun invoke(rateAction: SeenRequest): Any? {
        return this.viewModel.repository.seenLesson(rateAction)
    }
}
