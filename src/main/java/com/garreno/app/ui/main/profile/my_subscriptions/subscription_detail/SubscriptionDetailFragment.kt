/*
 * Shows one subscription passed in the fragment's arguments. The name is shown as it is, and the
 * status, price, start and renewal values are each put into their own string resource as its
 * format argument.
 */
package com.garreno.app.ui.main.profile.my_subscriptions.subscription_detail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.args.subscription.SubscriptionDetailFragmentArgs
import com.garreno.app.R
import com.garreno.app.base.BaseFragment
import com.garreno.app.databinding.FragmentSubscriptionDetailBinding

/** One subscription of the user, as the list handed it over (SubscriptionDetailFragmentArgs). */
class SubscriptionDetailFragment : BaseFragment() {

    val binding get() = _binding as FragmentSubscriptionDetailBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setVerticalSharedAxisTransitions()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return FragmentSubscriptionDetailBinding.inflate(inflater, container, false).also { _binding = it }.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupToolbar(binding.toolbar.toolbar, getString(R.string.title_subscription_detail))

        // requireArguments throws when the fragment is opened without arguments; the list passes
        // them under "subscription".
        val subscription = SubscriptionDetailFragmentArgs.fromBundle(requireArguments()).subscription
        binding.name.text = subscription.name
        // Each field fills its format string, so the status line is the subscription_status text
        // with subscription.status in place of its argument.
        binding.status.text = getString(R.string.subscription_status, subscription.status)
        binding.price.text = getString(R.string.subscription_price, subscription.price)
        binding.startedAt.text = getString(R.string.subscription_started, subscription.started_at)
        // A subscription without renews_at leaves the renewal text null, so that line shows
        // nothing.
        binding.renewsAt.text = subscription.renews_at?.let { getString(R.string.subscription_renews, it) }
    }
}
