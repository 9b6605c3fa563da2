/*
 * Shows the disabled message passed in the navigation arguments. It inflates its binding into the
 * shared _binding slot and registers a back-press callback tied to the view lifecycle.
 */
package com.garreno.app.ui.app_disabled

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.navArgs
import app.args.disabled.AppDisabledFragmentArgs
import lessondetail.BackPressedListener
import com.garreno.app.base.BaseFragment
import com.garreno.app.databinding.AppdisabledFragmentBinding

class AppDisabledFragment : BaseFragment() {

    val argsLazy: AppDisabledFragmentArgs by navArgs()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val viewBinding = AppdisabledFragmentBinding.inflate(inflater, container, false)
        _binding = viewBinding
        return viewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val onBackPressedDispatcher = requireActivity().onBackPressedDispatcher
        // Tied to viewLifecycleOwner, so the callback is removed when the view is destroyed and
        // registered again for each new view.
        onBackPressedDispatcher.addCallback(viewLifecycleOwner, BackPressedListener(this, 14))
        (_binding as AppdisabledFragmentBinding).label.text = argsLazy.disabledMsgArg
    }
}
