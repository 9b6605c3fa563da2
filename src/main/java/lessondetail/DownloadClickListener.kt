package lessondetail

import android.Manifest
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.comment.ui.CommentViewHolder2
import app.productdetail.nav.LessonAdapter
import app.ui.binding.ImageTextBinding
import app.ui.privatetags.ItemViewHolder
import app.ui.privatetags.PrivateTagViewHolder
import com.garreno.app.R
import com.garreno.app.ui.MainActivity
import com.garreno.persistence.model.CommunityTag
import com.garreno.persistence.model.Lesson
import com.garreno.persistence.model.PostComment

/** Click listener shared by several lists; [kind] selects what the click does. */
class DownloadClickListener(
    private val first: Any?,
    private val kind: Int,
    private val second: Any?,
    private val third: Any?,
) : View.OnClickListener {

    // Product detail: the download icon of a lesson row
    constructor(holder: RecyclerView.ViewHolder, adapter: LessonAdapter, lesson: Lesson) : this(holder, 6, adapter, lesson)

    override fun onClick(v: View?) {
        when (kind) {
            // Post and lesson detail: like a reply, or unlike it when it is liked (first = the reply, second = its
            // comment row, third = the reply row)
            3 -> {
                val reply = first as PostComment
                val holder = second as CommentViewHolder2
                val liked = reply.has_like == true
                if (liked) holder.listener?.onPin(reply) else holder.listener?.onLike(reply)
                reply.has_like = !liked
                CommentViewHolder2.bindReply(third as ImageTextBinding, reply, !liked)
            }
            // Community: a tap on a tag chip selects the tag (third = its row)
            4 -> {
                val holder = third as ItemViewHolder
                holder.fragment.selectTag(holder.bindingAdapterPosition)
            }
            // Community: a tap on a private tag opens that tag's own posts (second = its row, third = the tag)
            5 -> {
                val holder = second as PrivateTagViewHolder
                holder.fragment.mainFragment?.navController?.navigate(
                    R.id.privateTagPostsFragment, bundleOf("selectedTag" to third as CommunityTag)
                )
            }
            // Product detail: hands the lesson (third) to the activity, which asks for the storage permission and then
            // downloads it (see DownloadResultListener); second = the lesson list
            6 -> {
                val activity = ((second as LessonAdapter).host as Fragment).requireActivity() as MainActivity
                activity.getViewModel().lessonToDownload = third as Lesson
                activity.storagePermission.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            }
        }
    }
}
