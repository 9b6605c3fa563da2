/*
 * Shows subscriptions as rows with a name and a formatted status, and ListAdapter diffs them
 * through DiffCallback(25). Each bind gives the row a ClickDispatcher. Each holder is created with
 * a lambda that casts the clicked item back to Subscription and passes it to onItemClick.
 */
package com.garreno.app.ui.main.profile.my_subscriptions

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import app.click.ClickDispatcher
import app.click.DiffCallback
import app.items.ClickableItemViewHolder
import com.garreno.app.R
import com.garreno.app.databinding.ItemSubscriptionBinding
import com.garreno.persistence.model.Subscription

/** The user's subscriptions; a tap is ClickDispatcher kind 25, which hands the subscription to [onItemClick]. */
class MySubscriptionsAdapter(private val onItemClick: (Subscription) -> Unit) :
    ListAdapter<Subscription, ClickableItemViewHolder>(DiffCallback(25)) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ClickableItemViewHolder {
        val binding = ItemSubscriptionBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        // The cast throws if the holder ever passes an item that is not a Subscription.
        return ClickableItemViewHolder(binding) { onItemClick(it as Subscription) }
    }

    override fun onBindViewHolder(holder: ClickableItemViewHolder, position: Int) {
        val item = getItem(position)
        val binding = holder.binding as ItemSubscriptionBinding
        binding.name.text = item.name
        // The status is inserted into the subscription_status format string.
        binding.status.text = binding.root.context.getString(R.string.subscription_status, item.status)
        // Set again on each bind, so a recycled row reports the item it now shows.
        binding.root.setOnClickListener(ClickDispatcher(25, holder, item))
    }
}
