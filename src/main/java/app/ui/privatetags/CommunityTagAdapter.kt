/*
 * Shows community tags in a RecyclerView with two row layouts. getItemViewType picks the layout
 * from the tag's private flag, and onCreateViewHolder inflates it and wraps it in the matching
 * holder. onBindViewHolder then fills the row and attaches a click listener built from the tag,
 * the binding and the holder. Rows come through a ListAdapter that diffs with DiffCallback(12).
 */
package app.ui.privatetags

import lessondetail.DownloadClickListener
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.click.DiffCallback
import com.garreno.app.databinding.CommunityTagItemBinding
import com.garreno.app.databinding.CommunityTagPrivateItemBinding
import com.garreno.app.ui.main.community.CommunityFragment
import com.garreno.persistence.model.CommunityTag

class CommunityTagAdapter(val communityFragment: CommunityFragment) :
    ListAdapter<CommunityTag, RecyclerView.ViewHolder>(DiffCallback(12)) {
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // In both branches the badge shows only for an unselected tag with a notification. A null
        // isSelected is neither true nor false, so it hides the badge and takes the unselected
        // color and background.
        if (holder is ItemViewHolder) {
            val data = getItem(position)
            holder.binding.apply {
                (textView as TextView).setTextColor(
                    if (data.isSelected == true)
                        ContextCompat.getColor(
                            (root as ConstraintLayout).context,
                            2131100095
                        )
                    else ContextCompat.getColor(
                        (root as ConstraintLayout).context,
                        2131100094
                    )
                )
                (textView as TextView).setBackgroundResource(if (data.isSelected == true) 2131230901 else 2131230900)
                (imageView as ImageView).visibility =
                    if (data.badgeNotification == true && data.isSelected == false) View.VISIBLE else View.GONE
                (textView as TextView).text = data.name
            }
            (holder.binding.root as ConstraintLayout).setOnClickListener(
                DownloadClickListener(
                    data,
                    4, holder.binding, holder
                )
            )
        } else if (holder is PrivateTagViewHolder) {
            // Private rows never change their text color or background, so their look does not
            // follow selection apart from the badge.
            val data = getItem(position)
            holder.binding.apply {
                (imageView as ImageView).visibility =
                    if (data.badgeNotification == true && data.isSelected == false) View.VISIBLE else View.GONE
                (textView as TextView).text = data.name
            }
            (holder.binding.root as ConstraintLayout).setOnClickListener(
                DownloadClickListener(
                    holder.binding, 5, holder, data
                )
            )
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // 3000 is the private type from getItemViewType, and every other value, including 2000,
        // gets the regular row.
        return if (viewType == 3000) {
            val view = LayoutInflater.from(parent.context).inflate(2131558786, parent, false)
            PrivateTagViewHolder(communityFragment, CommunityTagPrivateItemBinding.bind(view))
        } else {
            val view = LayoutInflater.from(parent.context).inflate(2131558787, parent, false)
            ItemViewHolder(communityFragment, CommunityTagItemBinding.bind(view))
        }
    }

    /**
     * A null private flag counts as not private and gives 2000.
     */
    override fun getItemViewType(position: Int): Int = if (getItem(position).private == true) 3000 else 2000

    /**
     * The id is the view type plus the tag id, so a private tag with id 7 gives 3007 and a regular
     * one gives 2007. A null id counts as 0.
     */
    override fun getItemId(position: Int): Long {
        val viewType = getItemViewType(position)
        val id: Int = getItem(position).id ?: 0
        return (viewType + id).toLong()
    }
}
