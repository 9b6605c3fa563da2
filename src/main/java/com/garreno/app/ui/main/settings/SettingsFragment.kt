package com.garreno.app.ui.main.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.click.ClickDispatcher
import com.garreno.app.R
import com.garreno.app.base.BaseFragment
import com.garreno.app.databinding.FragmentSettingsBinding
import com.garreno.app.databinding.ItemSettingsButtonBinding

/**
 * The settings: a button for each of the configs' settings buttons (its action runs through MainFragment.handleAction,
 * ClickDispatcher kind 29) and log out, which clears the session; MainFragment then shows the sign-in screens.
 */
class SettingsFragment : BaseFragment() {

    val binding get() = _binding as FragmentSettingsBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FragmentSettingsBinding.inflate(inflater, container, false).also { _binding = it }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar(binding.toolbar.toolbar, getString(R.string.title_settings))

        getCastState().getConfigs()?.settings_buttons?.forEach { button ->
            val row = ItemSettingsButtonBinding.inflate(layoutInflater, binding.buttons, true).root
            row.text = button.title
            row.setOnClickListener(ClickDispatcher(29, this, button))
        }

        binding.logout.setOnClickListener { getCastState().clearUser() }
    }
}
