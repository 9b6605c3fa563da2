package common

import androidx.media3.common.Format

/** Events of the embedded video player that its host screen handles. */
interface VideoPlayerListener {
    fun onVideoSizeChanged(i: Int, i1: Int, z: Boolean)

    fun onVideoReleased()

    fun onControlsShown()

    fun onControlsHidden()

    fun onFullscreenEnter()

    fun onFullscreenExit()

    fun onVideoStarted()

    fun onVideoResumed()

    fun onVideoPaused()

    fun onVideoEnded()

    fun onVideoBuffering()

    fun onHelpClick()

    fun onQualityClick(list: ArrayList<Format>)

    fun onPictureInPicture()
}
