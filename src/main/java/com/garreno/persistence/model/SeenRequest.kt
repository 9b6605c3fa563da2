/*
 * Lesson progress: the lesson, an optional time in seconds and a Float percent.
 */
package com.garreno.persistence.model

data class SeenRequest(
    var lesson_id: Int,
    var time_seconds: Int? = null,
    var percent: Float,
) {
    /**
     * Lets callers pass an Int percent, which is widened to Float, so 75 becomes 75.0.
     */
    constructor(lesson_id: Int, time_seconds: Int?, percent: Int) : this(lesson_id, time_seconds, percent.toFloat())
}
