/*
 * Shows notifications as a plain RecyclerView list. The adapter binds each row's text and gives
 * the row a ClickDispatcher of kind 20 that carries the holder and the notification.
 */
package app.notifications

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.click.ClickDispatcher
import com.garreno.app.databinding.ItemNotificationBinding
import com.garreno.app.ui.main.notifications.NotificationsFragment
import com.garreno.persistence.model.Notification

/** A row of the notifications list; a tap is ClickDispatcher kind 20, which opens what the notification links to through [fragment]. */
class NotificationViewHolder(val binding: ItemNotificationBinding, val fragment: NotificationsFragment?) : RecyclerView.ViewHolder(binding.root)

/**
 * Holds the list it was given and has no method to replace it; getItemCount reads its size on each
 * call.
 */
class NotificationsAdapter(private val fragment: NotificationsFragment, private val notifications: List<Notification>) :
    RecyclerView.Adapter<NotificationViewHolder>() {

    override fun getItemCount() = notifications.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        NotificationViewHolder(ItemNotificationBinding.inflate(LayoutInflater.from(parent.context), parent, false), fragment)

    override fun onBindViewHolder(holder: NotificationViewHolder, position: Int) {
        val notification = notifications[position]
        holder.binding.text.text = notification.text
        // A new listener is made on each bind, so a recycled row always dispatches the
        // notification it shows.
        holder.binding.root.setOnClickListener(ClickDispatcher(20, holder, notification))
    }
}
