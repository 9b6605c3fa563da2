package polling

import com.garreno.app.ui.main.community.live.LiveFragment
import com.garreno.persistence.model.CommentsPollingRequest

/** Timed work of the live screen: 3 polls the chat at the post's polling url, 4 asks for the post again. */
class PollingRunnable(private val fragment: LiveFragment, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            3 -> fragment.currentPost?.polling_url?.let {
                fragment.viewModel.pollingRequest.value = CommentsPollingRequest(it)
            }
            4 -> fragment.viewModel.postId.value = fragment.currentPost?.id ?: 0
        }
    }
}
