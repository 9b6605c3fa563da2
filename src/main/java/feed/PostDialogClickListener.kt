/*
 * Acts on a confirmed post dialog: for kind 0 it queues the post's deletion in the view model and
 * removes the post from the list.
 */
package feed

import android.content.DialogInterface
import com.garreno.app.ui.main.community.BaseCommunityFragment
import com.garreno.persistence.model.Post

/** Confirm buttons of the feed's post dialogs: 0 deletes the post. */
class PostDialogClickListener(
    private val kind: Int,
    private val fragment: BaseCommunityFragment,
    private val post: Post,
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        when (kind) {
            0 -> {
                // A post without an id is queued as 0.
                fragment.viewModel.deleteId.value = post.id ?: 0
                fragment.removePost(post)
            }
        }
    }
}
