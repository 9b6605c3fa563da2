package com.garreno.app.ui.main.profile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.profile.ProfileMenuAdapter
import com.garreno.app.base.BaseFragment
import com.garreno.app.databinding.FragmentProfileBinding
import com.garreno.app.ui.main.profile.model.ProfileMenuItem

/**
 * The profile tab, as far as this build has its screens: the user's name and the menu items whose screens exist
 * (certificates, purchases, favourite lessons, notebook).
 */
class ProfileFragment : BaseFragment() {

    private val binding get() = _binding as FragmentProfileBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FragmentProfileBinding.inflate(inflater, container, false).also { _binding = it }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.name.text = getCastState().getUser()?.name
        binding.menu.adapter = ProfileMenuAdapter(this, listOf(ProfileMenuItem.CERTIFICATES, ProfileMenuItem.MY_PURCHASES, ProfileMenuItem.MY_LIST, ProfileMenuItem.MY_NOTEBOOK))
    }
}
