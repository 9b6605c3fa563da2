/*
 * Composable wrapper that shows a lesson's description in ReadMore, passing TextUnit.Unspecified;
 * a null description renders nothing.
 */
package com.garreno.app.ui.lesson.lesson_detail

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.TextUnit
import com.garreno.app.utils.views.readmore.ReadMore
import com.garreno.persistence.model.Lesson

class DescriptionContent(private val lesson: Lesson) {
    @Composable
    operator fun invoke() {
        val description = lesson.description
        if (description != null) {
            ReadMore(description, TextUnit.Unspecified)
        }
    }
}
