package playback

/** What the audio player's controls ask of MediaServiceHandler. */
enum class PlayerAction {
    PLAY,
    PAUSE,
    TOGGLE,
    STOP,
}
