/*
 * Lists users in a RecyclerView through ListAdapter, diffing submitted lists by user id and
 * binding each row's name and circle-cropped picture through ConstraintHolder.
 */
package app.click

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import app.media2.loadImage
import app.ui.holder.ConstraintHolder
import com.garreno.app.databinding.ItemUserBinding
import com.garreno.persistence.model.User

/** A list of users (the post detail's signed-in user): each row shows the user's picture and name. */
class UserListAdapter(val fragment: Fragment) : ListAdapter<User?, ConstraintHolder>(UserDiff) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ConstraintHolder =
        ConstraintHolder(this, ItemUserBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ConstraintHolder, position: Int) {
        val user = getItem(position)
        // Items may be null. A null user leaves the name empty, and a null user or image reaches
        // loadImage as the text "null", because toString on null gives that.
        holder.state.name.text = user?.name
        holder.state.image.loadImage(user?.image.toString(), circleCrop = true)
    }

    private object UserDiff : DiffUtil.ItemCallback<User?>() {
        override fun areItemsTheSame(oldItem: User, newItem: User): Boolean = oldItem.id == newItem.id

        override fun areContentsTheSame(oldItem: User, newItem: User): Boolean = oldItem == newItem
    }
}
