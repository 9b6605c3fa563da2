package poll

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import modules.ModuleViewBinding

/** A poll choice with its result (MixedContentAdapter type 1); a tap goes to [listener]. */
class PollVotedViewHolder(
    val listener: PollOwner?,
    val binding: ModuleViewBinding,
) : RecyclerView.ViewHolder(binding.root) {

    val context: Context
        get() = itemView.context
}
