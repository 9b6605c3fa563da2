/*
 * Loads and shows terms text, and lets the user accept the terms or leave the app. onViewCreated
 * observes two view-model results, registers a back-press callback, wires the buttons, and then
 * sets termsRequest from the configured terms value. Tapping the action button sets acceptRequest.
 * Both results share the same handling: a loading overlay while pending, and on error a snackbar
 * followed by a delayed pop off the back stack through the main-thread handler, whose pending
 * posts onStop clears.
 */
package com.garreno.app.ui.terms

import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import callbacks.BackPressedCallback
import app.state.Resource.Status
import com.garreno.app.base.BaseFragment
import com.garreno.app.ui.MainActivity
import com.google.android.material.snackbar.Snackbar
import com.garreno.app.databinding.TermsFragmentBinding
import helpers.SnackbarHelper
import androidx.core.text.HtmlCompat
import org.koin.androidx.viewmodel.ext.android.viewModel

class TermsFragment : BaseFragment() {

  val handler = Handler(Looper.getMainLooper())
  val viewModel: TermsViewModel by viewModel()

  /**
   * Casts the shared _binding on every read, so it is usable only after onCreateView has stored
   * it, and a null or differently typed _binding makes the cast throw.
   */
  val getBinding: TermsFragmentBinding get() = _binding as TermsFragmentBinding

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
    _binding = TermsFragmentBinding.inflate(inflater, container, false)
    return getBinding.root
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    viewModel.termsResult.observe(viewLifecycleOwner) {
      when (it.status) {
        Status.LOADING -> {
          getBinding.loadingLL.visibility = View.VISIBLE
        }
        Status.SUCCESS -> {
          getBinding.loadingLL.visibility = View.GONE
          // A SUCCESS with no data, or with a null string, leaves the text unchanged, with the
          // overlay already hidden.
          val string = it.data?.string() ?: return@observe


          // API 24 and later use the compat call in legacy mode, and older versions use the
          // single-argument Html.fromHtml.
          getBinding.termsText.text = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            HtmlCompat.fromHtml(string, HtmlCompat.FROM_HTML_MODE_LEGACY)
          else
            Html.fromHtml(string)
        }
        Status.ERROR -> {
          getBinding.loadingLL.visibility = View.GONE

          val mySnackbar = Snackbar.make(getBinding.loadingLL,
            getString(2132017590), Snackbar.LENGTH_LONG)

          // background and text colour resources of the error snackbar
          SnackbarHelper.applyColors(getBinding.loadingLL, 2131100958, mySnackbar.view, 2131100961, mySnackbar)

          // After 1000 ms the fragment pops itself off the back stack, and onStop removes this
          // post if the fragment stops before it runs.
          handler.postDelayed({
            getNavController().popBackStack()
          }, 1000)
        }
      }
    }
    viewModel.acceptResult.observe(viewLifecycleOwner) {
      when (it.status) {
        Status.LOADING -> {
          getBinding.loadingLL.visibility = View.VISIBLE

        }
        Status.SUCCESS -> {
          // The acceptance is recorded in the cast state and the activity re-syncs its config
          // before the fragment navigates up.
          getCastState().markTermsAccepted()
          (requireActivity() as MainActivity).syncConfigValue()
          getNavController().navigateUp()
        }
        Status.ERROR -> {
          getBinding.loadingLL.visibility = View.GONE

          val mySnackbar = Snackbar.make(getBinding.loadingLL,
            getString(2132017590), Snackbar.LENGTH_LONG)

          SnackbarHelper.applyColors(getBinding.loadingLL, 2131100958, mySnackbar.view, 2131100961, mySnackbar)

          handler.postDelayed({ getNavController().popBackStack() }, 1000)
        }
      }
    }
    // Tying the callback to the view lifecycle removes it when the view is destroyed.
    requireActivity().onBackPressedDispatcher
      .addCallback(viewLifecycleOwner, BackPressedCallback(true))

    getBinding.actionButton.setOnClickListener {
      viewModel.acceptRequest.value = true
    }
    // Tapping the icon finishes the whole activity, not just this screen.
    getBinding.icon.setOnClickListener {
      requireActivity().finish()
    }
    // If configs or terms is null, toString() produces the text "null", and that text is what gets
    // set.
    viewModel.termsRequest.setValue(getCastState().getConfigs()?.terms.toString())
  }

  override fun onStop() {
    // Pending posts are removed before the superclass stops, so no delayed pop runs on a stopped
    // fragment.
    handler.removeCallbacksAndMessages(null)
    super.onStop()
  }
}
