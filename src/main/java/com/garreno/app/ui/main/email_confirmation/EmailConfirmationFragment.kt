/*
 * Shows the email-confirmation screen. It inflates its binding, fills the message with the current
 * user's email rendered as HTML, and wires the resend-response observer, back handling and three
 * click listeners through shared helper classes picked by integer codes. closeWithResult posts the
 * navigation argument post under request_key_confirm_email, then pops the back stack.
 */
package com.garreno.app.ui.main.email_confirmation

import android.os.Build
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.navArgs
import callbacks.BackPressedCallback
import androidx.core.os.bundleOf
import com.garreno.app.R
import com.garreno.app.base.BaseFragment
import com.garreno.app.databinding.EmailConfirmationFragmentBinding
import com.garreno.persistence.model.Post
import androidx.fragment.app.setFragmentResult
import emailconfirmation.EmailConfirmationClickListener
import emailconfirmation.EmailConfirmationFragmentArgs
import observers.FragmentObserver
import org.koin.androidx.viewmodel.ext.android.viewModel

class EmailConfirmationFragment : BaseFragment() {

    /**
     * Koin supplies the view model lazily, on first access.
     */
    val viewModel: EmailConfirmationViewModel by viewModel()
    private val args: EmailConfirmationFragmentArgs by navArgs()

    /**
     * Casts the _binding shared through BaseFragment, so it must only be called after onCreateView
     * has assigned it.
     */
    fun requireBinding(): EmailConfirmationFragmentBinding { return _binding as EmailConfirmationFragmentBinding }

    /**
     * The listener for request_key_confirm_email finds the post under the fully qualified name of
     * the Post class.
     */
    fun closeWithResult() { setFragmentResult("request_key_confirm_email", bundleOf(Post::class.java.name to args.post))
        getNavController().popBackStack() }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        _binding = EmailConfirmationFragmentBinding.inflate(inflater, container, false)
        return requireBinding().root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // With no current user, email is null and the formatted message shows the text null.
        val email = getCastState().currentUser()?.email

        // Html.FROM_HTML_MODE_LEGACY exists only from API 24, so older devices use the
        // one-argument overload.
        requireBinding().messageText.text =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) Html.fromHtml(getString(R.string.confirmation_email_msg, email), Html.FROM_HTML_MODE_LEGACY)
            else Html.fromHtml(getString(R.string.confirmation_email_msg, email))

        // Bound to viewLifecycleOwner, so the observer and the back callback below are dropped
        // when the view is destroyed.
        viewModel.responseResendEmail.observe(viewLifecycleOwner, FragmentObserver(this, 8))
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, BackPressedCallback(this, 11))
        requireBinding().iconImage.setOnClickListener(EmailConfirmationClickListener(this, 0))
        requireBinding().actionButton.setOnClickListener(EmailConfirmationClickListener(this, 1))
        requireBinding().linkText.setOnClickListener(EmailConfirmationClickListener(this, 2))
        // Toggles the trigger; an unset value becomes false
        viewModel.resendTrigger.value = viewModel.resendTrigger.value == false
    }

}
