/*
 * Lists the user's notifications and marks them all read each time its view is created. A single
 * readTrigger value starts both the read-all call and the list load, and each result is observed
 * on its own. The read response drives the progress bar and a message, and each loaded list
 * replaces the adapter. Whenever selectedContentId is set, the post with that id opens through the
 * main fragment.
 */
package com.garreno.app.ui.main.notifications

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import app.notifications.NotificationsAdapter
import app.state.Resource
import com.garreno.app.R
import com.garreno.app.base.BaseFragment
import com.garreno.app.databinding.FragmentNotificationsBinding
import com.garreno.app.ui.MainActivity
import com.garreno.persistence.model.Post
import org.koin.androidx.viewmodel.ext.android.viewModel

/** Opened from the home's bell: lists the user's notifications and marks them read; a tap opens what one links to. */
class NotificationsFragment : BaseFragment() {

    val binding get() = _binding as FragmentNotificationsBinding

    private val notificationsViewModel by viewModel<NotificationsViewModel>()

    /**
     * Exposes the private view model to code that holds this fragment.
     */
    fun getViewModel() = notificationsViewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return FragmentNotificationsBinding.inflate(inflater, container, false).also { _binding = it }.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupToolbar(binding.toolbar.toolbar, getString(R.string.title_notifications))

        notificationsViewModel.responseRead.observe(viewLifecycleOwner) { resource ->
            binding.progress.isVisible = resource.status == Resource.Status.LOADING
            when (resource.status) {
                Resource.Status.SUCCESS -> {
                    binding.message.text = getString(R.string.notifications_read)
                    // The user data carries notifications_count, which the home's bell shows
                    (requireActivity() as MainActivity).refreshUserAndConfigs()
                }
                // If the error or its message is null, the message is left empty.
                Resource.Status.ERROR -> binding.message.text = resource.error?.errorMsg
                Resource.Status.LOADING -> binding.message.text = null
            }
        }

        notificationsViewModel.notifications.observe(viewLifecycleOwner) { resource ->
            if (resource.status == Resource.Status.SUCCESS) {
                // Only a success replaces the adapter, with a new one each time. Loading and error
                // keep whatever list is shown.
                binding.list.adapter = NotificationsAdapter(this, resource.data.orEmpty())
            }
        }

        notificationsViewModel.selectedContentId.observe(viewLifecycleOwner) { id ->
            getMainFragment()?.openPostDetail(Post(id), -1)
        }

        // Set after every observer is attached, so returning to this screen marks the
        // notifications read and reloads them again.
        notificationsViewModel.readTrigger.value = true
    }
}
