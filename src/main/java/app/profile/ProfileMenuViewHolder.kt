/*
 * Lists the profile menu. Each ProfileMenuItem row takes its title from a string resource chosen
 * by the item and hands its tap, with the holder, to a ClickDispatcher. The untyped listener is
 * passed unchanged to every holder.
 */
package app.profile

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.click.ClickDispatcher
import com.garreno.app.R
import com.garreno.app.databinding.ItemProfileMenuBinding
import com.garreno.app.ui.main.profile.model.ProfileMenuItem

/** A row of the profile menu; a tap is ClickDispatcher kind 24, which opens the item's screen from [listener]. */
class ProfileMenuViewHolder(val binding: ItemProfileMenuBinding, val listener: Any?) : RecyclerView.ViewHolder(binding.root)

class ProfileMenuAdapter(private val listener: Any?, private val items: List<ProfileMenuItem>) : RecyclerView.Adapter<ProfileMenuViewHolder>() {

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ProfileMenuViewHolder(ItemProfileMenuBinding.inflate(LayoutInflater.from(parent.context), parent, false), listener)

    override fun onBindViewHolder(holder: ProfileMenuViewHolder, position: Int) {
        val item = items[position]
        // This when has no else, so every ProfileMenuItem needs a branch here, and an item added
        // without one stops the build. Titles don't always follow the item name: MY_LIST shows
        // title_favorites.
        holder.binding.root.setText(when (item) {
            ProfileMenuItem.CERTIFICATES -> R.string.title_certificates
            ProfileMenuItem.MY_PURCHASES -> R.string.title_my_purchases
            ProfileMenuItem.MY_SUBSCRIPTIONS -> R.string.title_my_subscriptions
            ProfileMenuItem.MY_LIST -> R.string.title_favorites
            ProfileMenuItem.MY_NOTEBOOK -> R.string.title_notebook
            ProfileMenuItem.MY_ACTIVITY -> R.string.profile_my_activity
            ProfileMenuItem.SUBSCRIBE -> R.string.profile_subscribe
        })
        // Replaced on every bind so that a reused holder dispatches the item at its new position.
        holder.binding.root.setOnClickListener(ClickDispatcher(24, holder, item))
    }
}
