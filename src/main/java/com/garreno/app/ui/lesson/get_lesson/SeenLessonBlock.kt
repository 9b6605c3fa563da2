/*
 * A function object that passes a SeenRequest to the repository's seenLesson and returns its
 * result.
 */
package com.garreno.app.ui.lesson.get_lesson

import com.garreno.persistence.model.SeenRequest

class SeenLessonBlock(private val viewModel: GetLessonViewModel) : (SeenRequest) -> Any? {
    override fun invoke(request: SeenRequest) =
        viewModel.repository.seenLesson(request)

}
