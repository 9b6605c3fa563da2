package poll

/** Receives the choice tapped in a poll list (MixedContentAdapter type 1, through ClickDispatcher kinds 9 and 10). */
interface PollOwner {
    fun onOptionSelected(id: Int)
}
