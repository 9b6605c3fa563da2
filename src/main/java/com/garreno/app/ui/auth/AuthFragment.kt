/*
 * Hosts the sign-in flow's outer screen: it keeps the status bar transparent while shown, restores
 * colorPrimary on stop, fades firstImage in on resume and keeps firstImage clear of system bars
 * and cutouts. hasLoginChild inspects the navigation back stack. navigateToNext uses it to either
 * return to the entry below or go to the main fragment. The animated flag is shared by onResume
 * and the fade's start action.
 */
package com.garreno.app.ui.auth

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.viewModels
import com.garreno.app.R
import com.garreno.app.base.BaseFragment
import androidx.core.content.ContextCompat
import com.garreno.app.databinding.FragmentAuthBinding
import extensions.StatusBarUtils
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavGraph
import viewmodels.AuthViewModel

class AuthFragment : BaseFragment() {

    /**
     * Set when a fade is scheduled and cleared once it actually starts, so a resume in between
     * cancels instead of scheduling again.
     */
    var animated = false

    private val viewModel: AuthViewModel by viewModels()

    val authBinding: FragmentAuthBinding
        get() = _binding as FragmentAuthBinding

    fun stopAnimation() {
        // The cast in authBinding throws when _binding is not a FragmentAuthBinding, such as null;
        // the catch lets onStop call this at any point.
        try {
            authBinding.firstImage.animation?.cancel()
            authBinding.firstImage.clearAnimation()
        } catch (e: java.lang.Exception) {

        }
    }

    @Suppress("DEPRECATION")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarUtils.setTransparentStatusBar(this)
        setVerticalSharedAxisTransitions()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentAuthBinding.inflate(inflater, container, false)
        return authBinding.root
    }

    override fun onResume() {
        super.onResume()
        StatusBarUtils.setTransparentStatusBar(this)
        if (animated) {
            stopAnimation()
        } else {
            animated = true
            val delayTime: Long = 500
            val time = requireContext().resources.getInteger(R.integer.shared_axis_length).toLong()

            // A zero shared_axis_length also drops the 500 ms delay, so the fade is instant;
            // otherwise it waits 500 ms and lasts that length.
            authBinding.firstImage.animate().setStartDelay(if (time != 0L) delayTime else time)
                .setDuration(requireContext().resources.getInteger(R.integer.shared_axis_length).toLong())
                .withStartAction { animated = false }.alpha(1F).start()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ViewCompat.setOnApplyWindowInsetsListener(authBinding.firstImage) { v: View, windowInsets: WindowInsetsCompat ->
            val insets = windowInsets.getInsets(
                WindowInsetsCompat.Type.systemBars()
                        or WindowInsetsCompat.Type.displayCutout()
            )
            v.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                leftMargin = insets.left
                bottomMargin = insets.bottom
                rightMargin = insets.right
            }
            // Returned unconsumed so the insets still reach other views; the top margin is left as
            // laid out.
            windowInsets
        }
        ViewCompat.setOnApplyWindowInsetsListener(authBinding.secondImage) { _, insets ->
            insets
        }
    }

    override fun onStop() {
        stopAnimation()
        super.onStop()
        requireActivity().window.statusBarColor = ContextCompat.getColor(requireContext(), R.color.colorPrimary)
    }

    // True when a non-graph entry lies below the top of the back stack.
    fun hasLoginChild() : Boolean {
        // Example: a stack of graph, auth, login reverses to login, auth, graph; login is skipped
        // and auth is not a NavGraph, so true. With only graph and auth left, the remaining entry
        // is the graph, so false; an empty stack also gives false.
        val iterator = navController.currentBackStack.value.reversed().iterator()
        if (iterator.hasNext()) {
            iterator.next()
        }
        return iterator.asSequence().firstOrNull { it.destination !is NavGraph } != null
    }

    fun navigateToNext() {
        if (hasLoginChild()) navController.popBackStack() else navigateSafely(
            navController, ActionOnlyNavDirections(R.id.action_authFragment_to_mainFragment)
        )
    }
}
