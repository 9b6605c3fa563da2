package lessondetail

/** Actions of the lesson item that open or finish the lesson's content. */
interface LessonMediaListener {
    fun openFile()

    fun openHtmlLesson()

    fun onLessonMarkedSeen()
}
