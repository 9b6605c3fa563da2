/*
 * Lists the user's purchases in a three-column adapter and switches between loading, error and
 * content states based on the Resource status that the view model's userPurchases emits. Setting
 * refreshTrigger to true asks for a reload. This happens on every onResume and on a tap of the
 * error state's button. The observer is tied to viewLifecycleOwner and is registered in
 * onViewCreated, which runs before onResume, so the first refresh already has an observer waiting.
 */
package com.garreno.app.ui.main.my_purchases

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DefaultItemAnimator
import app.click.DiffCallback
import app.media2.dpToPx
import com.garreno.app.databinding.FragmentMyPurchasesBinding
import com.garreno.app.R
import app.state.Resource
import com.garreno.app.base.BaseFragment
import com.garreno.app.ui.main.my_purchases.viewmodel.MyPurchasesViewModel
import com.google.android.material.button.MaterialButton
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import purchases.MyPurchasesAdapter

class MyPurchasesFragment : BaseFragment() {

    val binding get() = _binding as FragmentMyPurchasesBinding

    val viewModel by viewModel<MyPurchasesViewModel>()

    val adapter = MyPurchasesAdapter(DiffCallback(24), columns = 3)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setVerticalSharedAxisTransitions()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return FragmentMyPurchasesBinding.inflate(inflater, container, false).also { _binding = it }.root
    }

    override fun onResume() {
        super.onResume()

        // This runs on each resume, including a return from another screen, so the list is
        // refreshed every time the fragment becomes visible again.
        viewModel.refreshTrigger.value = true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupToolbar(binding.toolbar.toolbar, getString(R.string.title_my_purchases))

        (binding.loadingState.primary as LinearLayout).setPadding(0, 0, 0, dpToPx(120))
        (binding.errorState.content as LinearLayout).setPadding(0, 0, 0, dpToPx(120))

        binding.recycler.adapter = adapter
        binding.recycler.itemAnimator = DefaultItemAnimator()

        lifecycleScope.launch {
            viewModel.userPurchases.observe(viewLifecycleOwner) { resource ->
                when (resource.status) {
                    // Only SUCCESS replaces the list. During ERROR or LOADING, the items from the
                    // last successful load stay in the adapter and only the overlays change.
                    Resource.Status.SUCCESS -> {
                        (binding.loadingState.primary as LinearLayout).visibility = View.GONE
                        (binding.errorState.content as LinearLayout).visibility = View.GONE

                        adapter.submitList(resource.data)
                    }
                    Resource.Status.ERROR -> {
                        (binding.loadingState.primary as LinearLayout).visibility = View.GONE
                        (binding.errorState.content as LinearLayout).visibility = View.VISIBLE
                    }
                    Resource.Status.LOADING -> {
                        (binding.loadingState.primary as LinearLayout).visibility = View.VISIBLE
                        (binding.errorState.content as LinearLayout).visibility = View.GONE
                    }
                    else -> {}
                }
            }
        }

        (binding.errorState.header as MaterialButton).setOnClickListener { viewModel.refreshTrigger.value = true }
    }
}
