/*
 * Shows a lesson's AI action buttons in Compose, creating a fresh AiActionClickHandler from the
 * same view holder on each composition to handle the clicks.
 */
package com.garreno.app.ui.lesson.lesson_detail

import androidx.compose.runtime.Composable
import com.garreno.app.ui.lesson.lesson_detail.views.AiActionButtons
import com.garreno.persistence.model.ai.AiAction
import lessondetail.LessonDetailViewHolder

class AiActionButtonsContent(
    private val list: ArrayList<AiAction>,
    private val holder: LessonDetailViewHolder
) {
    @Composable
    operator fun invoke() {
        val clickHandler = AiActionClickHandler(holder)
        AiActionButtons(
            list,
            clickHandler
        )
    }
}
