/*
 * Handles a tap on an AI action button. Only a LINK action with a non-null URL does anything: it
 * posts an OpenUrlRunnable to the lesson fragment's handler, which runs it 200 ms later.
 */
package com.garreno.app.ui.lesson.lesson_detail

import com.garreno.persistence.model.ai.ActionType
import com.garreno.persistence.model.ai.AiAction
import lessondetail.LessonDetailViewHolder
import runnables.OpenUrlRunnable

class AiActionClickHandler(private val holder: LessonDetailViewHolder) :
    Function1<AiAction, Unit> {
    override fun invoke(action: AiAction) {
        // When the holder has no fragment the tap is ignored; a fragment of any other class makes
        // this cast throw.
        val fragment = holder.fragment as LessonDetailFragment?
        if (fragment != null) {
            val actionType = action.actionType
            if (actionType == ActionType.LINK) {
                val url = action.url
                if (url != null) {
                    val task = OpenUrlRunnable(14, fragment, url)
                    fragment.handler.postDelayed(task, 200L)
                }
            }
        }
    }
}
