/*
 * Waits at the start destination for the main activity's configs stream to leave the loading
 * state, then navigates once based on the session and its configs. The checks run in a fixed
 * order: a disabled app wins over unaccepted terms, and terms win over the login state.
 */
package com.garreno.app.ui.splash

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.navigation.NavOptions
import app.state.Resource
import com.garreno.app.R
import com.garreno.app.base.BaseFragment
import com.garreno.app.databinding.FragmentSplashBinding
import com.garreno.app.ui.MainActivity

/**
 * The start destination: once the configs request has answered, opens the app-disabled screen, the terms
 * still to accept, the main tabs (logged in, or anonymous mode) or the sign-in screens.
 */
class SplashFragment : BaseFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentSplashBinding.inflate(inflater, container, false)
        return _binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (requireActivity() as MainActivity).getViewModel().responseConfigs.observe(viewLifecycleOwner) { response ->
            if (response.status != Resource.Status.LOADING) {
                // An error routes too; with getConfigs() null, the disabled and terms checks are
                // false and only the login or anonymous state decides.
                route()
            }
        }
    }

    private fun route() {
        val controller = getNavController()
        // Later emissions find another destination current and return here, so the routing happens
        // only once.
        if (controller.currentDestination?.id != R.id.splashFragment) return
        val session = getCastState()
        val configs = session.getConfigs()
        // This pops the splash itself off the back stack, so Back from the target does not return
        // to it; the terms route navigates without it.
        val leaveSplash = NavOptions.Builder().setPopUpTo(R.id.splashFragment, true).build()
        when {
            configs?.app_disabled?.isDisabled == true ->
                controller.navigate(R.id.appDisabledFragment, bundleOf("disabled_msg_arg" to configs.app_disabled?.disabledMsg), leaveSplash)
            configs?.terms != null && !session.isTermsAccepted() -> controller.navigate(R.id.termsFragment)
            session.isLoggedIn() || getPreferences().isAnonymousModeEnabled() -> controller.navigate(R.id.mainFragment, null, leaveSplash)
            else -> controller.navigate(R.id.authFragment, bundleOf("type" to 0), leaveSplash)
        }
    }
}
