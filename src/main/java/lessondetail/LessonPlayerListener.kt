package lessondetail

import androidx.media3.common.Format

/** What a lesson's player reports to the screen that holds it. */
interface LessonPlayerListener {
    fun onVideoLoaded()

    fun onLessonCompleted()

    fun onVideoProgress(
        percent: Int,
        seconds: Int,
        completed: Boolean,
    )

    fun onEnterFullscreen()

    fun onExitFullscreen()

    fun onOrientationChanged()

    fun showQualityOptions(list: ArrayList<Format>)

    fun onShowVideoHelp()

    fun openWebVideo()

    fun handleCast()
}
