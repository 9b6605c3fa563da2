/*
 * Drives the login form: it wires field listeners and click handlers, shows LoginViewModel's
 * validation errors on the matching input layouts, and observes the login response. It shows the
 * register button only when the current configs allow registration. On each resume it sets the
 * back button from the grandparent AuthFragment's back stack and fades the scroll content in,
 * using an animated flag as AuthFragment does. Creating the view also asks MainActivity, when that
 * is the host, to refresh user and configs.
 */
package com.garreno.app.ui.auth.login

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import com.garreno.app.R
import com.garreno.app.base.BaseFragment
import com.garreno.app.ui.MainActivity
import com.garreno.app.ui.auth.AuthFragment
import com.garreno.persistence.model.Configs
import com.garreno.app.databinding.LoginFragmentBinding
import handlers.LoginStateObserver
import listeners.LoginClickListener
import app.ui.navigation.FunctionObserver
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.media2.addAfterTextChangedListener

class LoginFragment : BaseFragment() {

    val viewModel: LoginViewModel by viewModel()

    var animated = false

    private val handler = Handler(Looper.getMainLooper())

    fun stopAnimation() {
        try {
            loginBinding.loginScroll.animation?.cancel()
            loginBinding.loginScroll.clearAnimation()
        } catch (e: java.lang.Exception) {

        }
    }

    /**
     * Null unless the grandparent fragment is an AuthFragment; in that case the back button stays
     * hidden.
     */
    val authParent: AuthFragment?
        get() = parentFragment?.parentFragment as? AuthFragment

    val loginBinding: LoginFragmentBinding
        get() = _binding as LoginFragmentBinding

    /**
     * Renames the JVM getter so it does not clash with the inherited getCastState() it calls.
     */
    @get:JvmName("castStateValue")
    val castState
        get() = getCastState()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = LoginFragmentBinding.inflate(inflater, container, false)
        return loginBinding.root
    }

    override fun onResume() {
        super.onResume()
        // Null configs, or a register flag other than true, hide the button.
        loginBinding.registerBtn.isVisible = castState.currentConfigs()?.register == true
        loginBinding.onResumeHandler(if (authParent?.hasLoginChild() == true) View.VISIBLE else View.GONE)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        loginBinding.initClickListeners()
        loginBinding.emailEdt.addAfterTextChangedListener(loginBinding.emailLayout) { }
        loginBinding.password.addAfterTextChangedListener(loginBinding.passwordLayout) { }
        loginBinding.loginBtn.setOnClickListener(LoginClickListener(this, 1))
        loginBinding.linkText.setOnClickListener(LoginClickListener(this, 2))
        loginBinding.backBtn.setOnClickListener(LoginClickListener(this, 3))

        val validationErrors = viewModel.validationErrors

        // The empty-email error wins over the invalid-email one; each layout's error is cleared
        // whenever its error is absent from the list.
        validationErrors.observe(viewLifecycleOwner, FunctionObserver(1) { list ->
            when {
                list.contains(viewModel.emailEmptyError) ->
                    loginBinding.emailLayout.error = getString(viewModel.emailEmptyError.messageResId)
                list.contains(viewModel.emailInvalidError) ->
                    loginBinding.emailLayout.error = getString(viewModel.emailInvalidError.messageResId)
                else -> {
                    loginBinding.emailLayout.error = null
                }
            }
            when {
                list.contains(viewModel.passwordError) ->
                    loginBinding.passwordLayout.error = getString(viewModel.passwordError.messageResId)
                else -> {
                    loginBinding.passwordLayout.error = null
                }
            }

        })
        viewModel.loginResponse.observe(viewLifecycleOwner, LoginStateObserver(this, 11))

        // The emitted configs are ignored and the current configs are read again, matching the
        // check in onResume.
        castState.liveConfigs.observe(viewLifecycleOwner, FunctionObserver(1) { configs: Configs? ->
            loginBinding.registerBtn.isVisible = castState.currentConfigs()?.register == true
        })
        (requireActivity() as? MainActivity)?.refreshUserAndConfigs()
    }

    private fun LoginFragmentBinding.onResumeHandler(visibility: Int) {
        backBtn.isVisible = visibility == View.VISIBLE
        // If a fade is already scheduled but not yet started, no second fade is queued; the
        // content is shown at full opacity at once.
        if (animated) {
            loginScroll.isVisible = true
            loginScroll.alpha = 1F
        } else {
            animated = true
            val startDelayTime: Long = 300
            val time = requireContext().resources.getInteger(R.integer.shared_axis_length)

            // Example: if shared_axis_length were 300, the fade waits 300 + 300 = 600 ms and lasts
            // 600 ms; if it is 0, both delay and duration are 0.
            val mainTime = if (time.toLong() == 0L) 0L else startDelayTime

            val delayTime: Long = 600

            // Alpha is zeroed before the view is made visible, so the content does not flash
            // before fading in.
            loginScroll.alpha = 0F
            loginScroll.isVisible = true
            loginScroll.animate()
                .alpha(1F)
                .setDuration(if (time.toLong() != 0L) delayTime else 0)
                .setStartDelay(mainTime + time.toLong())
                .withStartAction { animated = false }
                .start()
        }
    }

    override fun onStop() {
        stopAnimation()
        super.onStop()
    }

    private fun LoginFragmentBinding.initClickListeners() {
        registerBtn.setOnClickListener(LoginClickListener(this@LoginFragment, 0))
    }
}
