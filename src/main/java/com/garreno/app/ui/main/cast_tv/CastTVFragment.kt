/*
 * Runs a screen where the user types or scans a code to connect to a TV, then reports the outcome.
 * Taps, text edits, the editor action and back presses go to listener objects that receive this
 * fragment, while the view model's connectResponse LiveData drives the UI: loading shows an
 * overlay, and failure shows a red snackbar. A success with a true con flag shows a green
 * snackbar, stores castCode through the cast state, posts a fragment result carrying the lesson
 * and post arguments, and pops back. navigateOnConnect and isCodeValid are public so they can be
 * called from outside this class. The description text is built from a string resource whose
 * placeholders are filled with a highlight colour and the configured cast URL.
 */
package com.garreno.app.ui.main.cast_tv

import android.os.Build
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.navigation.fragment.navArgs
import lessondetail.BackPressedListener
import casttv.CastTVFragmentArgs
import casttv.CastTvClickListener
import casttv.CastTvTextWatcher
import com.garreno.app.R
import app.state.Resource.Status
import com.garreno.app.base.BaseFragment
import com.garreno.app.databinding.CastTVFragmentBinding
import com.garreno.persistence.model.Configs
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.transition.MaterialSharedAxis
import html.fromHtmlText
import listeners.CastTvEditorActionListener
import org.koin.androidx.viewmodel.ext.android.viewModel

class CastTVFragment : BaseFragment() {
    /**
     * Casts the base class's viewBinding, so reading it before onCreateView assigns that field
     * throws.
     */
    val binding: CastTVFragmentBinding
        get() = viewBinding as CastTVFragmentBinding

    private val navArgs: CastTVFragmentArgs by navArgs()

    /**
     * Read once on first access, then cached; navigateOnConnect uses it directly as a Boolean
     * condition.
     */
    private val isToUpdateConnectionCode by lazy {
        navArgs.connectionCode
    }

    /**
     * Koin-provided view model; it survives configuration changes while this fragment stays in the
     * back stack.
     */
    val viewModel: CastTvViewModel by viewModel()

    /**
     * Nothing in this class assigns it; whatever it holds when a successful response arrives,
     * including null, is passed to setCastCode.
     */
    var castCode: String? = null

    /**
     * A getter with no backing field, so getCastState() is called again on every access.
     */
    private val cast_state get() = getCastState()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both transitions slide along the Y axis for 600 ms; forward is true on enter and false
        // on return, so the motion reverses when leaving.
        enterTransition = MaterialSharedAxis(MaterialSharedAxis.Y, true).apply {
            duration = 600L
        }
        returnTransition = MaterialSharedAxis(MaterialSharedAxis.Y, false).apply {
            duration = 600L
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Must be assigned before binding is read, because the binding getter casts this field.
        viewBinding = CastTVFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupToolbar(binding.toolbarLayout.toolbar, getString(R.string.cast_to_tv_string))

        // Bound to viewLifecycleOwner, so updates stop once the view is destroyed, even though the
        // fragment itself may live on.
        viewModel.connectResponse.observe(viewLifecycleOwner) {
            when (it.status) {
                Status.SUCCESS -> {
                    // Needs both non-null data and con equal to true; null data or a false con
                    // falls to the failure branch below.
                    if (it.data?.con == true) {
                        val snackbar =
                            Snackbar.make(
                                binding.loadingPlayerLayout,
                                getString(R.string.connected_successfully_string),
                                Snackbar.LENGTH_SHORT
                            )
                                .also { snackbar ->
                                    snackbar.view.setBackgroundColor(
                                        ContextCompat.getColor(
                                            binding.loadingPlayerLayout.context,
                                            R.color.green_light
                                        )
                                    )
                                    snackbar.setActionTextColor(
                                        ContextCompat.getColor(
                                            binding.loadingPlayerLayout.context,
                                            R.color.white
                                        )
                                    )
                                    snackbar.setTextColor(
                                        ContextCompat.getColor(
                                            binding.loadingPlayerLayout.context,
                                            R.color.white
                                        )
                                    )

                                    // Finds the snackbar's action button and clears its
                                    // background.
                                    val snackbarLayout = snackbar.view
                                    val textView =
                                        snackbarLayout.findViewById<View>(com.google.android.material.R.id.snackbar_action) as Button?
                                    textView?.background = null
                                    snackbar.show()
                                }
                        // The code is saved and the result posted before navigateUp, so the
                        // previous destination can read both when it resumes.
                        cast_state.setCastCode(castCode)
                        // The key and the bundle keys "lesson" and "Post" (capital P) must match
                        // exactly what the receiving fragment reads.
                        setFragmentResult(
                            "request_key_cast_tv",
                            bundleOf(
                                "lesson" to navArgs.lesson,
                                "Post" to navArgs.post
                            )
                        )
                        navController.navigateUp()
                    } else {
                        // A failed connection still arrives as SUCCESS, so the overlay shown
                        // during LOADING must be hidden here as well.
                        binding.loadingPlayerLayout.visibility = View.GONE
                        val snackbar = Snackbar.make(
                            binding.loadingPlayerLayout,
                            getString(R.string.something_went_wrong_string),
                            Snackbar.LENGTH_LONG
                        )
                            .also { snackbar ->
                                snackbar.view.setBackgroundColor(
                                    ContextCompat.getColor(
                                        binding.loadingPlayerLayout.context,
                                        R.color.red_light
                                    )
                                )
                                snackbar.setActionTextColor(
                                    ContextCompat.getColor(
                                        binding.loadingPlayerLayout.context,
                                        2131100961
                                    )
                                )
                                snackbar.setTextColor(
                                    ContextCompat.getColor(
                                        binding.loadingPlayerLayout.context,
                                        2131100961
                                    )
                                )
                                val snackbarLayout = snackbar.view
                                val textView =
                                    snackbarLayout.findViewById<View>(com.google.android.material.R.id.snackbar_action) as Button?
                                textView?.background = null
                                snackbar.show()
                            }
                    }
                }
                // Only LOADING shows the overlay; every other branch that shows a snackbar hides
                // it first, except the successful connection, which leaves it shown and navigates
                // away.
                Status.LOADING -> binding.loadingPlayerLayout.visibility = View.VISIBLE
                // Shows the same red snackbar as a connection that reports con as false.
                Status.ERROR -> {
                    binding.loadingPlayerLayout.visibility = View.GONE
                    val snackbar = Snackbar.make(
                        binding.loadingPlayerLayout,
                        getString(R.string.something_went_wrong_string),
                        Snackbar.LENGTH_LONG
                    )
                        .also { snackbar ->
                            snackbar.view.setBackgroundColor(
                                ContextCompat.getColor(
                                    binding.loadingPlayerLayout.context,
                                    R.color.red_light
                                )
                            )
                            snackbar.setActionTextColor(
                                ContextCompat.getColor(
                                    binding.loadingPlayerLayout.context,
                                    2131100961
                                )
                            )
                            snackbar.setTextColor(
                                ContextCompat.getColor(
                                    binding.loadingPlayerLayout.context,
                                    2131100961
                                )
                            )
                            val snackbarLayout = snackbar.view
                            val textView =
                                snackbarLayout.findViewById<View>(com.google.android.material.R.id.snackbar_action) as Button?
                            textView?.background = null
                            snackbar.show()
                        }
                }
                // The status can be null, and this empty branch makes the when cover that case
                // without doing anything.
                null -> {}
            }

        }

        // Tied to the view lifecycle, so the callback is removed automatically when the view is
        // destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            BackPressedListener(this, 4)
        )

        // One CastTvClickListener class serves the toolbar, connect and scan buttons; the integer
        // argument is the only thing that tells the three uses apart.
        binding.toolbarLayout.toolbar.setNavigationOnClickListener(
            CastTvClickListener(this, 0)
        )

        binding.connectBtn.setOnClickListener(
            CastTvClickListener(this, 1)
        )

        binding.codeEdt.addTextChangedListener(
            CastTvTextWatcher(this, 0)
        )

        binding.scanBtn.setOnClickListener(
            CastTvClickListener(this, 2)
        )

        binding.codeEdt.setOnEditorActionListener(
            CastTvEditorActionListener(this, 1)
        )

        // Highlight color as "#rrggbb", alpha dropped
        val string = String.format(
            "#%06x",
            0xFFFFFF and ContextCompat.getColor(requireContext(), R.color.amber_700)
        )

        // Can be null; configs?.cast_url.toString() then puts the literal text "null" into the
        // description.
        val configs: Configs? = cast_state.getConfigs()
        val text = getString(R.string.cast_application)

        // Example: a colour int of 0xFF123456 gives "#123456" for {highlightColorHolder}, and the
        // cast URL replaces {castURLHolder}; any placeholder missing from the resource is simply
        // left unchanged.
        val text1: String = text.replace("{highlightColorHolder}", string).replace("{castURLHolder}", configs?.cast_url.toString())
        // The SDK check sends API 24 and above to the fromHtmlText helper and older devices to the
        // deprecated single-argument Html.fromHtml.
        val result = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            fromHtmlText(text1)
        } else {
            @Suppress("DEPRECATION")
            Html.fromHtml(text1)
        }

        binding.castTvDescriptionTv.text = result

    }

    /**
     * Pops back when the flag is set or the user is not logged in, for example flag false and
     * logged out gives navigateUp; only flag false and logged in goes to the dashboard.
     */
    fun navigateOnConnect() {
        if (isToUpdateConnectionCode || !cast_state.isLoggedIn()) {
            navController.navigateUp()
        } else {
            navController.navigate(R.id.action_cast_TV_Fragment_to_dashboard_nav)
        }
    }

    /**
     * Only checks for empty text, so a code made of spaces passes; the error it sets on failure is
     * not cleared here when the code later becomes valid.
     */
    fun isCodeValid(): Boolean {
        return if (binding.codeEdt.text.toString().isEmpty()) {
            binding.codeLayout.error = getString(R.string.code_cant_be_empty_string)
            false
        } else true
    }

}
