package lessondetail

/** Told by the native video player when playback fails. */
interface PlayerErrorHandler {
    fun onPlayerError()
}
