package com.garreno.app.ui.main.change_password

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.garreno.app.R
import app.state.Resource
import com.garreno.app.base.BaseFragment
import com.garreno.app.databinding.ChangePasswordFragmentBinding
import com.google.android.material.snackbar.Snackbar
import logging.DebugLogger
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Displays the screen that lets the user change their password.
 */
class ChangePasswordFragment : BaseFragment() {

    private val viewModel: ChangePasswordViewModel by viewModel()

    /**
     * The binding for the current view.
     */
    private val binding: ChangePasswordFragmentBinding
        get() = _binding as ChangePasswordFragmentBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = ChangePasswordFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar(
            toolbar = binding.toolbarBinding.toolbar,
            title = getString(R.string.change_password_button)
        )

        binding.button.setOnClickListener {
            val newPassword = binding.change1.text.toString()
        }

        setObservers()
    }

    private fun setObservers() {
        viewModel.responseChange.observe(viewLifecycleOwner) {
            when (it.status) {
                Resource.Status.LOADING -> binding.progressLayout.visibility = View.VISIBLE
                Resource.Status.SUCCESS -> {
                    currentUser.setUser(it.data)
                    if (DebugLogger.treeCount() > 0) {
                        it.data.toString()
                        DebugLogger.log()
                    }
                    navController.navigateUp()
                }
                Resource.Status.ERROR -> {
                    binding.progressLayout.visibility = View.GONE
                    Snackbar.make(
                        binding.progressLayout,
                        getString(R.string.generic_error),
                        Snackbar.LENGTH_LONG
                    )
                        .setTextColor(ContextCompat.getColor(requireContext(), R.color.white))
                        .setBackgroundTint(
                            ContextCompat.getColor(
                                requireContext(),
                                R.color.colorSecondary
                            )
                        )
                        .show()
                }
                else -> {}
            }
        }
    }

}
