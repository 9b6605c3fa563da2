/*
 * One quiz screen: its screen_type, the lesson and the question.
 */
package com.garreno.persistence.model

data class QuizPage(
    var screen_type: String? = null,
    var lesson: Lesson? = null,
    var question: Question? = null,
)
