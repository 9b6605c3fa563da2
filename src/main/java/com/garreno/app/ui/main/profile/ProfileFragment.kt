/*
 * Fills the profile tab from the auth state that getCastState() returns. Each new value rewrites
 * the name, the e-mail, the photo and a menu whose items the view model picks for that user and
 * the configs. The custom buttons come from the configs once per view creation. Three buttons
 * navigate through fixed navigation actions.
 */
package com.garreno.app.ui.main.profile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.ActionOnlyNavDirections
import app.media2.loadImage
import app.profile.CustomButtonAdapter
import app.profile.ProfileMenuAdapter
import com.garreno.app.R
import com.garreno.app.base.BaseFragment
import com.garreno.app.databinding.FragmentProfileBinding
import org.koin.androidx.viewmodel.ext.android.viewModel
import profile.ProfileViewModel

/**
 * The profile tab: the signed-in user's photo, name and e-mail; links to edit profile, change password and settings;
 * the profile menu (ClickDispatcher kind 24) and the configs' custom buttons (kind 23).
 */
class ProfileFragment : BaseFragment() {

    private val binding get() = _binding as FragmentProfileBinding

    val viewModel by viewModel<ProfileViewModel>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FragmentProfileBinding.inflate(inflater, container, false).also { _binding = it }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Tied to the view's lifecycle. With null data, the name and e-mail are cleared and
        // menuItems receives a null user.
        getCastState().authState.observe(viewLifecycleOwner) { resource ->
            val user = resource.data
            binding.name.text = user?.name
            binding.email.text = user?.email
            // With no user or no image, toString on null gives the text "null", and that is what
            // loadImage receives.
            binding.image.loadImage(user?.image.toString())
            binding.menu.adapter = ProfileMenuAdapter(this, viewModel.menuItems(user, getCastState().getConfigs()))
        }
        // Read once here, so config changes made later do not reach this view.
        binding.customButtons.adapter = CustomButtonAdapter(this, getCastState().getConfigs()?.profile_buttons.orEmpty())
        binding.editProfile.setOnClickListener { open(R.id.action_profileFragment_to_editProfileFragment) }
        binding.changePassword.setOnClickListener { open(R.id.action_profileFragment_to_changePasswordFragment) }
        binding.settings.setOnClickListener { open(R.id.action_profileFragment_to_settingsFragment) }
    }

    /**
     * Each link goes through navigateSafely with directions that carry only the action id and no
     * arguments.
     */
    private fun open(actionId: Int) = navigateSafely(getNavController(), ActionOnlyNavDirections(actionId))
}
