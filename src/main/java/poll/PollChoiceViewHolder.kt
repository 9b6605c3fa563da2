package poll

import androidx.recyclerview.widget.RecyclerView
import shared.PollChoiceBinding

/** A poll choice not voted yet (MixedContentAdapter type 1); a tap goes to [listener]. */
class PollChoiceViewHolder(
    val listener: PollOwner?,
    val binding: PollChoiceBinding,
) : RecyclerView.ViewHolder(binding.root)
