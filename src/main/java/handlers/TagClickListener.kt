package handlers

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ui.adapter.MixedContentAdapter
import com.garreno.app.databinding.ItemHomeTagBinding
import com.garreno.app.databinding.ItemHomeTagImageBinding
import com.garreno.persistence.model.HomeTag
import tags.TagImageViewHolder
import tags.TagViewHolder

// Click on a home tag chip. Kind 4: a tag, handed to the adapter's selectedId callback;
// kind 3: the chip without id, handed to the adapter's owner callback (clears the selection).
class TagClickListener private constructor(
    private val item: HomeTag,
    private val adapter: MixedContentAdapter,
    private val holder: RecyclerView.ViewHolder,
    private val kind: Int
) : View.OnClickListener {

    constructor(item: HomeTag, binding: ItemHomeTagBinding, adapter: MixedContentAdapter, holder: TagViewHolder, kind: Int) :
        this(item, adapter, holder, kind)

    constructor(binding: ItemHomeTagImageBinding, adapter: MixedContentAdapter, holder: TagImageViewHolder, item: HomeTag, kind: Int) :
        this(item, adapter, holder, kind)

    @Suppress("UNCHECKED_CAST")
    override fun onClick(v: View) {
        when (kind) {
            3 -> (adapter.owner as (Int, HomeTag) -> Unit).invoke(holder.bindingAdapterPosition, item)
            4 -> (adapter.selectedId as (Int, HomeTag) -> Unit).invoke(holder.bindingAdapterPosition, item)
        }
    }
}
