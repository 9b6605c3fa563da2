/*
 * Turns each submitted PostCommentsHeader into an identical title row, so only the size of the
 * submitted list matters. Binding sets nothing, and the diff treats any two headers as the same
 * unchanged item.
 */
package header

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.garreno.app.databinding.CommentsHeaderItemBinding
import com.garreno.persistence.model.PostCommentsHeader

/** The "Comments" title row above the comment list of the post and lesson screens; [kind] is the header kind (2). */
class CommentsHeaderAdapter(val kind: Int) :
    ListAdapter<PostCommentsHeader, CommentsHeaderAdapter.HeaderViewHolder>(HeaderDiff) {

    class HeaderViewHolder(binding: CommentsHeaderItemBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HeaderViewHolder =
        HeaderViewHolder(CommentsHeaderItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: HeaderViewHolder, position: Int) = Unit

    /**
     * Every row reports kind as its id, whatever its position.
     */
    override fun getItemId(position: Int): Long = kind.toLong()

    private object HeaderDiff : DiffUtil.ItemCallback<PostCommentsHeader>() {
        // Because every header matches every other, a new submission of the same size neither
        // rebinds nor animates the row.
        override fun areItemsTheSame(oldItem: PostCommentsHeader, newItem: PostCommentsHeader) = true

        override fun areContentsTheSame(oldItem: PostCommentsHeader, newItem: PostCommentsHeader) = true
    }
}
