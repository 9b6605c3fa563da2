/*
 * Lists the user's subscriptions and opens one in the detail screen when it is tapped. Each resume
 * and each tap on the error header sets the view model's trigger, and that starts a new load. The
 * observer then shows the loading or error state that matches the status. On success it hands the
 * list to the adapter and shows the empty view for a null or empty list.
 */
package com.garreno.app.ui.main.profile.my_subscriptions

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.os.bundleOf
import app.state.Resource
import com.garreno.app.R
import com.garreno.app.base.BaseFragment
import com.garreno.app.databinding.FragmentMySubscriptionsBinding
import com.google.android.material.button.MaterialButton
import org.koin.androidx.viewmodel.ext.android.viewModel

class MySubscriptionsFragment : BaseFragment() {

    val binding get() = _binding as FragmentMySubscriptionsBinding

    val viewModel by viewModel<MySubscriptionsViewModel>()

    /**
     * A tap passes the tapped subscription in the bundle under "subscription", the key the detail
     * screen reads its arguments from.
     */
    val adapter = MySubscriptionsAdapter { subscription ->
        getNavController().navigate(R.id.action_mySubscriptionsFragment_to_subscriptionDetailFragment, bundleOf("subscription" to subscription))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setVerticalSharedAxisTransitions()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return FragmentMySubscriptionsBinding.inflate(inflater, container, false).also { _binding = it }.root
    }

    override fun onResume() {
        super.onResume()

        // This runs on every resume, so coming back from the detail screen fetches the list again.
        viewModel.refreshTrigger.value = true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupToolbar(binding.toolbar.toolbar, getString(R.string.title_my_subscriptions))

        binding.recycler.adapter = adapter

        viewModel.subscriptions.observe(viewLifecycleOwner) { resource ->
            (binding.loadingState.primary as LinearLayout).visibility =
                if (resource.status == Resource.Status.LOADING) View.VISIBLE else View.GONE
            (binding.errorState.content as LinearLayout).visibility =
                if (resource.status == Resource.Status.ERROR) View.VISIBLE else View.GONE
            // Only a success touches the list, so during loading or after an error the adapter
            // keeps the items it last showed.
            if (resource.status == Resource.Status.SUCCESS) {
                adapter.submitList(resource.data)
                binding.empty.visibility = if (resource.data.isNullOrEmpty()) View.VISIBLE else View.GONE
            }
        }

        (binding.errorState.header as MaterialButton).setOnClickListener { viewModel.refreshTrigger.value = true }
    }
}
