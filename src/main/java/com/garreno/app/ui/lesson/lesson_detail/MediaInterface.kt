package com.garreno.app.ui.lesson.lesson_detail

/** What the media fragments of a lesson ask of the screen that holds them. */
interface MediaInterface {
    fun reloadCurrentTopic()

    fun onShowFiles()
}
