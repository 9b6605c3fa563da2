package app.click

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.media2.loadImage
import com.garreno.app.databinding.ItemUserBinding
import com.garreno.persistence.model.User

/** A list of users (the post detail's signed-in user): each row shows the user's picture and name. */
class UserListAdapter(val fragment: Fragment) : ListAdapter<User?, UserListAdapter.UserViewHolder>(UserDiff) {

    class UserViewHolder(val binding: ItemUserBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UserViewHolder =
        UserViewHolder(ItemUserBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: UserViewHolder, position: Int) {
        val user = getItem(position)
        holder.binding.name.text = user?.name
        holder.binding.image.loadImage(user?.image.toString(), circleCrop = true)
    }

    private object UserDiff : DiffUtil.ItemCallback<User?>() {
        override fun areItemsTheSame(oldItem: User, newItem: User): Boolean = oldItem.id == newItem.id

        override fun areContentsTheSame(oldItem: User, newItem: User): Boolean = oldItem == newItem
    }
}
