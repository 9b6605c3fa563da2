/*
 * Adapter with exactly one item. Each holder is a CommunityTagViewHolder given the fragment, and
 * the holder sets up its own click in init.
 */
package communitytags

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.garreno.app.R
import com.garreno.app.ui.main.community.BaseCommunityFragment

/** Holds the one story tag shown before the community's tag chips. */
class StoryTagAdapter(val fragment: BaseCommunityFragment) : RecyclerView.Adapter<CommunityTagViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        CommunityTagViewHolder(fragment, LayoutInflater.from(parent.context).inflate(R.layout.community_story_tag_item, parent, false))

    /**
     * Nothing to bind, because the item has no data and the click is already set when the holder
     * is created.
     */
    override fun onBindViewHolder(holder: CommunityTagViewHolder, position: Int) = Unit

    /**
     * Always one, no matter how many tags there are.
     */
    override fun getItemCount() = 1
}
