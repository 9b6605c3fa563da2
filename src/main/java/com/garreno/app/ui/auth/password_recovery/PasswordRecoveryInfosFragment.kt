/*
 * Runs the details step of password recovery, where the user enters a phone number and the result
 * of the reset request is shown. onViewCreated first observes viewModel.responseReset, which
 * toggles the loading overlay and fills the result container from the response status. It then
 * wires the buttons, the optional CPF mask and the Compose country-code picker, which writes
 * phoneNumber and useWhatsapp. The companion's showMessage draws every failure case into the same
 * result views.
 */
package com.garreno.app.ui.auth.password_recovery

import android.os.Build
import android.os.Bundle
import android.os.LocaleList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.navigation.fragment.navArgs
import app.click.ClickDispatcher
import com.garreno.app.R
import app.state.Resource
import com.garreno.app.base.BaseFragment
import com.garreno.app.databinding.FragmentPasswordRecoveryInfosBinding
import com.garreno.app.utils.views.countryCodePicker.CountryCodePickerView
import com.google.android.material.textfield.TextInputEditText
import java.util.Locale
import mask.CpfTextWatcher
import app.media2.addAfterTextChangedListener
import org.koin.androidx.viewmodel.ext.android.viewModel
import auth.passwordrecovery.PasswordRecoveryInfosClickListener
import passwordrecovery.PasswordRecoveryInfosFragmentArgs

class PasswordRecoveryInfosFragment : BaseFragment() {

    val viewModel: PasswordRecoveryViewModel by viewModel()

    val navArgs: PasswordRecoveryInfosFragmentArgs by navArgs()

    /**
     * Stays true until the country-code picker reports the user's choice.
     */
    var useWhatsapp: Boolean = true

    /**
     * Null until the picker first reports, then the country code followed by the phone digits.
     */
    var phoneNumber: String? = null

    /**
     * Valid only after onCreateView stores the binding; before that the cast fails.
     */
    val binding: FragmentPasswordRecoveryInfosBinding
        get() = _binding as FragmentPasswordRecoveryInfosBinding

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?,
    ): View = FragmentPasswordRecoveryInfosBinding.inflate(inflater, container, false).run {
        _binding = this
        root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Bound to viewLifecycleOwner, so updates stop when the view is destroyed; LOADING shows
        // the overlay, SUCCESS and ERROR hide it, and other statuses are ignored.
        viewModel.responseReset.observe(viewLifecycleOwner, Observer {

            when (it.status) {

                Resource.Status.SUCCESS -> {

                    binding.loadingOverlay.visibility = View.GONE

                    // The status is read from meta under status_code_key. 200 and 201 show the
                    // result, 202 shows the server message, and anything else, including a missing
                    // key, shows the generic error.
                    val status = it.meta?.get("status_code_key")

                    val resetResume = it.data

                    val appUser = resetResume?.appuser

                    val message = resetResume?.msg

                    //status code: 200 - success - 201 - success

                    if (status == 200 || status == 201) {

                        // A missing msg leaves the message text empty rather than showing null.
                        val resultMessage: String = message.orEmpty()

                        binding.actionButton.text = getString(R.string.back)

                        binding.resultContainer.visibility = View.VISIBLE

                        // With an appuser, the found notice is shown and the action button passes
                        // that user to ClickDispatcher 27; without one, the not-found notice and
                        // listener id 0 are used.
                        if (appUser != null) {
                            binding.titleText.text = getString(R.string.notice_found)
                            binding.iconImage.setImageResource(R.drawable.notice_password)
                            binding.actionButton.setOnClickListener(ClickDispatcher(27, this@PasswordRecoveryInfosFragment, appUser))
                        } else {
                            binding.titleText.text = getString(R.string.notice_not_found)
                            binding.iconImage.setImageResource(R.drawable.notice_no_found)
                            binding.actionButton.setOnClickListener(PasswordRecoveryInfosClickListener(this@PasswordRecoveryInfosFragment, 0))
                        }

                        binding.messageText.visibility = View.VISIBLE
                        binding.messageText.text = resultMessage

                    } else if (status == 202) {

                        // For 202 the server's msg is preferred, and the generic error text is
                        // used only when msg is null.
                        val explain = message ?: getString(R.string.error_no_completed)

                        showMessage(this@PasswordRecoveryInfosFragment, explain)

                    } else {

                        // Any other status ignores msg and always shows the generic error.
                        val errors = getString(R.string.error_no_completed)

                        showMessage(this@PasswordRecoveryInfosFragment, errors)
                    }
                }

                Resource.Status.LOADING -> binding.loadingOverlay.visibility = View.VISIBLE

                Resource.Status.ERROR -> {

                    val errorWhitMessage = it.error

                    // Falls back to the generic error when the error or its errorMsg is null.
                    val message = errorWhitMessage?.errorMsg ?: getString(R.string.error_no_completed)

                    showMessage(this@PasswordRecoveryInfosFragment, message)

                    binding.loadingOverlay.visibility = View.GONE

                }

                else -> Unit
            }
        })


        binding.backButton.setOnClickListener(PasswordRecoveryInfosClickListener(this, 1))

        binding.helpText.setOnClickListener(PasswordRecoveryInfosClickListener(this, 2))

        binding.nextBtn.setOnClickListener(PasswordRecoveryInfosClickListener(this, 3))

        // The CPF mask is added only when the device's first locale is in Brazil; the after-text
        // listener below is attached in every locale.
        if (isBrazilLocale()) {

            val cpfEdit: TextInputEditText = binding.phoneInput

            binding.phoneInput.addTextChangedListener(CpfTextWatcher(cpfEdit, 1))
        }

        binding.phoneInput.addAfterTextChangedListener(binding.phoneLayout, { })

        binding.composeView.apply {
            // Disposes any existing composition before setContent builds a new one.
            disposeComposition()
            setContent {
                CountryCodePickerView() { code: String, phone: String, _: String, wantWhatsApp: Boolean ->
                    phoneNumber = "$code$phone"
                    useWhatsapp = wantWhatsApp
                }
            }
        }

    }

    companion object {
        /**
         * Reads the first entry of the default LocaleList on API 24 and up, and
         * Locale.getDefault() otherwise. It compares that locale's country case-insensitively, so
         * a pt-BR locale returns true and an empty country returns false.
         */
        fun isBrazilLocale(): Boolean {
            val locale = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) LocaleList.getDefault()[0] else Locale.getDefault()
            return locale.country.equals("br", ignoreCase = true)
        }

        /**
         * Shows the error notice with the given text in the shared result views. When configs or
         * its whatsapp value is null or empty, the button reads back and uses listener id 4;
         * otherwise it reads support and hands configs to ClickDispatcher 28.
         */
        fun showMessage(fragment: PasswordRecoveryInfosFragment, messageResult: String) {

            with(fragment) {

                binding.resultContainer.visibility = View.VISIBLE

                binding.iconImage.setImageResource(R.drawable.notice_error)

                binding.messageText.visibility = View.VISIBLE

                binding.messageText.text = messageResult

                binding.titleText.text = getString(R.string.notice_summary)

                val configs = getCastState().configs

                val whatsapp = configs?.whatsapp

                if (whatsapp.isNullOrEmpty()) {
                    binding.actionButton.text = getString(R.string.back)

                    binding.actionButton.setOnClickListener(
                        PasswordRecoveryInfosClickListener(
                            fragment,
                            4
                        )
                    )
                } else {
                    binding.actionButton.text = getString(R.string.support)

                    binding.actionButton.setOnClickListener(ClickDispatcher(28, configs, fragment))
                }
            }
        }
    }
}
