/*
 * Shows the email step of password recovery. onCreateView inflates the layout and keeps the
 * binding, then onViewCreated wires the back and send buttons to
 * PasswordRecoveryEmailClickListener with ids 0 and 1 and hooks the email field to its layout with
 * an empty callback.
 */
package com.garreno.app.ui.auth.password_recovery

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.garreno.app.base.BaseFragment
import com.garreno.app.databinding.PasswordRecoveryEmailFragmentBinding
import app.media2.addAfterTextChangedListener
import auth.passwordrecovery.PasswordRecoveryEmailClickListener

class PasswordRecoveryEmailFragment : BaseFragment() {

    /**
     * Casts the binding stored by onCreateView, so reading it before onCreateView fails the cast.
     */
    val binding: PasswordRecoveryEmailFragmentBinding
        get() = _binding as PasswordRecoveryEmailFragmentBinding

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?,
    ): View = PasswordRecoveryEmailFragmentBinding.inflate(inflater, container, false).run {
        _binding = this
        root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.backButton.setOnClickListener(PasswordRecoveryEmailClickListener(this, 0))

        binding.emailInput.addAfterTextChangedListener(binding.emailLayout, {})

        binding.sendButton.setOnClickListener(PasswordRecoveryEmailClickListener(this, 1))
    }

}
