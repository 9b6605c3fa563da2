/*
 * Checks the new and confirmation password fields when the button is pressed, then puts a User
 * with the new and current passwords into the view model's passwordChangeRequest. The result comes
 * back through responseChange. Its observer shows the progress layout while loading. On success it
 * stores the returned user and navigates up; on error it hides the progress and shows a snackbar.
 */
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
import app.media2.hideKeyboard
import com.garreno.persistence.model.User
import logging.DebugLog
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Displays the screen that lets the user change their password.
 */
class ChangePasswordFragment : BaseFragment() {

    /**
     * Resolved lazily through Koin on first access, so the view model is scoped to this fragment.
     */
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
        // Kept in _binding so the cast getter can read it; attachToParent is false because the
        // fragment returns the root and the container adds it.
        _binding = ChangePasswordFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar(
            toolbar = binding.toolbarBinding.toolbar,
            title = getString(R.string.change_password_button)
        )

        // The checks run in order and only the first failing one is reported. For example, new
        // password "abc" and an empty confirmation set only the confirmation field's error.
        binding.button.setOnClickListener {
            // Read before the checks, but used only in the final branch when building the User.
            val currentPassword = binding.change1.text.toString()
            if (binding.passwordEdt.text.toString().isEmpty()) {
                binding.passwordLayout.error = getString(R.string.msg_insert_password)
            } else if (binding.confirmPasswordEdt.text.toString().isEmpty()) {
                binding.confirmPasswordLayout.error = getString(R.string.msg_insert_confirm_password)
            } else if (binding.passwordEdt.text.toString() != binding.confirmPasswordEdt.text.toString()) {
                val passwordEdt = binding.passwordEdt
                Snackbar.make(passwordEdt, getString(R.string.msg_password_must_match), Snackbar.LENGTH_LONG).apply {
                    this.view.setBackgroundColor(ContextCompat.getColor(passwordEdt.context, R.color.md_theme_background))
                    this.setTextColor(ContextCompat.getColor(passwordEdt.context, R.color.md_theme_onPrimaryContainer))
                }.show()
            } else {
                requireActivity().hideKeyboard()
                val user = User(password = binding.passwordEdt.text.toString(), current_password = currentPassword)
                val changePasswordViewModel = viewModel
                // Assigning the value starts the request; its outcome arrives through the
                // responseChange observer set in setObservers.
                changePasswordViewModel.passwordChangeRequest.value = user
            }
        }

        setObservers()
    }

    private fun setObservers() {
        // Observing with viewLifecycleOwner stops updates once the view is destroyed, so binding
        // is not touched after it is released.
        viewModel.responseChange.observe(viewLifecycleOwner) {
            when (it.status) {
                Resource.Status.LOADING -> binding.progressLayout.visibility = View.VISIBLE
                Resource.Status.SUCCESS -> {
                    // The progress layout is not hidden here because navigateUp leaves the screen.
                    getCastState().setUser(it.data)
                    if (DebugLog.loggerCount() > 0) {
                        it.data.toString()
                        DebugLog.log()
                    }
                    navController.navigateUp()
                }
                Resource.Status.ERROR -> {
                    binding.progressLayout.visibility = View.GONE
                    // Falls back to generic_error when either the error or its errorMsg is null.
                    Snackbar.make(
                        binding.progressLayout,
                        it.error?.errorMsg ?: getString(R.string.generic_error),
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
