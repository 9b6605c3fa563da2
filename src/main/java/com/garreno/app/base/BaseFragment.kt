/*
 * Shared base for the app's fragments, holding what they reuse: services fetched lazily from Koin,
 * navigation helpers, toolbar wiring, Material transitions, the cast entry flow, purchase logging
 * and screen-view analytics. Lifecycle callbacks manage its state. onCreate resolves castContext.
 * onViewCreated logs a screen view named after the subclass's simple name. onStop and
 * onDestroyView drop any blocks queued with runDelayed, and onDestroyView also clears the binding
 * and unregisters the toolbar listener that setupToolbar added. Members that call requireView,
 * requireContext or requireActivity throw unless the fragment is attached, and navController needs
 * a view the first time it is read.
 */
package com.garreno.app.base

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withResumed
import androidx.navigation.NavController
import androidx.navigation.NavDirections
import androidx.navigation.NavOptions
import androidx.navigation.Navigation
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.NavigationUI
import androidx.viewbinding.ViewBinding
import app.navigation.directions.ChooseCastMethodDirections
import com.garreno.app.R
import com.garreno.app.ui.lesson.lesson_detail.LessonDetailFragment
import com.garreno.app.ui.main.MainFragment
import com.garreno.persistence.model.Lesson
import com.garreno.persistence.model.Product
import com.garreno.persistence.model.PurchaseContent
import com.google.android.gms.cast.framework.CastContext
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.transition.MaterialFadeThrough
import com.google.android.material.transition.MaterialSharedAxis
import com.google.firebase.analytics.FirebaseAnalytics
import app.cast.util.isConnected
import app.cast.util.showCastDialog
import app.media2.hideKeyboard
import links.UrlOpener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import lessondetail.ActionLessonDetailFragmentToChooseCastMethodFragment2
import org.koin.core.component.KoinComponent
import session.CurrentUser
import session.DownloadManager2
import app.glide.AppPreferences
import app.glide.SecureStorage
import app.media2.hideKeyboard as hideSoftKeyboard
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

open class BaseFragment : Fragment(), KoinComponent {
    /**
     * Holds the subclass's view binding; onDestroyView sets it back to null so the binding never
     * outlives the view it was inflated for.
     */
    var _binding: ViewBinding? = null
    /**
     * Alias over the same backing field, so reads and writes through either name stay in sync.
     */
    var viewBinding: ViewBinding?
        get() = _binding
        set(value) {
            _binding = value
        }

    /**
     * The JVM getter is renamed because the property's default getter would clash in signature
     * with the explicit getNavController() below; the same applies to the other renamed getters.
     */
    @get:JvmName("navControllerValue")
    val navController: NavController by lazy {
        // Resolved from the fragment's own view on first access, so this throws if read before a
        // view exists; being lazy, the controller found that first time is kept for the rest of
        // the fragment's life.
        Navigation.findNavController(requireView())
    }
    @get:JvmName("castStateValue")
    private val castState: CurrentUser by lazy {
        // Koin resolves the instance by type on first access, not when the fragment is
        // constructed.
        getKoin().get()
    }
    @get:JvmName("analyticsValue")
    private val analytics: AppPreferences by lazy {
        getKoin().get()
    }
    /**
     * Main-thread handler behind runDelayed; removeCallbacksAndMessages(null) in onStop and
     * onDestroyView empties it of every pending block.
     */
    private val mainHandler: Handler = Handler(Looper.getMainLooper())
    @get:JvmName("preferencesValue")
    val preferences: DownloadManager2 by lazy {
        getKoin().get<DownloadManager2>()
    }
    /**
     * Non-null once setupToolbar has registered a destination listener; it keeps the listener from
     * being added twice for the same view and lets onDestroyView remove it.
     */
    private var toolbarListener: ToolbarDestinationListener? = null
    private val executor: ExecutorService = Executors.newSingleThreadExecutor()
    /**
     * Null until onCreate runs.
     */
    var castContext: CastContext? = null
    @get:JvmName("purchaseTrackerValue")
    private val purchaseTracker: SecureStorage by lazy {
        getKoin().get<SecureStorage>()
    }

    /**
     * Explicit accessors like this give callers method-style access to properties whose generated
     * getters were renamed with JvmName.
     */
    fun getNavController(): NavController {
        return navController
    }

    fun getCastState(): CurrentUser {
        return castState
    }

    fun getPurchaseTracker(): SecureStorage {
        return purchaseTracker
    }

    fun getAnalytics(): AppPreferences {
        return analytics
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Fetched here rather than at construction because requireContext() only works once the
        // fragment is attached.
        castContext = CastContext.getSharedInstance(requireContext())
    }

    override fun onDestroyView() {
        // Pending runDelayed blocks are removed so none of them runs against a view that is being
        // torn down.
        mainHandler.removeCallbacksAndMessages(null)

        _binding = null

        // toolbarListener is only set after setupToolbar has already read navController, so
        // reading the controller here does not trigger its lazy lookup.
        toolbarListener?.let {
            getNavController().removeOnDestinationChangedListener(it)
            toolbarListener = null
        }
        super.onDestroyView()
    }

    /**
     * True only if every permission is granted; an empty array yields true.
     */
    fun hasPermissions(permissions: Array<String>): Boolean {
        return permissions.all { permission ->
            ContextCompat.checkSelfPermission(requireContext(), permission) ==
                    PackageManager.PERMISSION_GRANTED
        }
    }

    fun launchOnResumed(block: () -> Unit) {
        // lifecycleScope is tied to the fragment, not the view, and is cancelled on destroy, so a
        // block still waiting for RESUMED at that point never runs.
        lifecycleScope.launch(Dispatchers.Main) {
            // Suspends until the lifecycle reaches RESUMED, then runs the block at once; if
            // already resumed, it runs immediately.
            lifecycle.withResumed { block() }
        }
    }

    fun getPreferences(): DownloadManager2 {
        return preferences
    }

    fun getMainFragment(): MainFragment? {
        // Returns the grandparent fragment only when it is a MainFragment; a missing parent, a
        // missing grandparent or any other type gives null.
        return parentFragment?.parentFragment as? MainFragment
    }

    fun showSnack(message: String) {
        // Throws if the fragment currently has no view.
        Snackbar.make(requireView(), message, Snackbar.LENGTH_LONG).show()
    }

    fun runDelayed(block: () -> Unit) {
        // Runs the block on the main thread after 300 ms, unless onStop or onDestroyView clears
        // the queue first.
        mainHandler.postDelayed(block, 300)
    }

    override fun onStop() {
        // Clearing here as well means a block posted just before the fragment leaves the screen
        // does not fire while it is stopped.
        mainHandler.removeCallbacksAndMessages(null)
        super.onStop()
    }

    /**
     * Does nothing when type is null. Otherwise it records one purchase and then opens type as a
     * URL. A product wins over postId. For example, product id 12 priced 9.5 records ("12", 9.5,
     * "product"), postId 5 alone records ("5", 0.0, "post"), and neither records ("0", 0.0,
     * "subscription"). A null product price counts as 0.0.
     */
    fun logPurchase(type: String?, product: Product? = null, postId: Int? = null) {
        if (type != null) {
            if (product != null) {
                // Each branch records the same id, price and kind twice, once through
                // trackPurchase and once as a PurchaseContent saved under the "purchase_content"
                // key.
                getAnalytics().trackPurchase(product.id.toString(), product.price?.toDouble() ?: 0.0, "product")
                getPurchaseTracker().save(
                    PurchaseContent(
                        content_id = product.id.toString(),
                        content_type = "product",
                        price = product.price?.toDouble() ?: 0.0
                    ), "purchase_content"
                )
            } else if (postId != null) {
                getAnalytics().trackPurchase(postId.toString(), 0.0, "post")
                getPurchaseTracker().save(
                    PurchaseContent(
                        content_id = postId.toString(),
                        content_type = "post",
                        price = 0.0
                    ), "purchase_content"
                )
            } else {
                getAnalytics().trackPurchase("0", 0.0, "subscription")
                getPurchaseTracker().save(
                    PurchaseContent(
                        content_id = "0",
                        content_type = "subscription",
                        price = 0.0
                    ), "purchase_content"
                )
            }

            // Runs only after the purchase has been recorded, whichever branch was taken.
            UrlOpener.openUrl(requireActivity(), type)
        }
    }

    /**
     * Three outcomes. If a cast is already in progress, a dialog (cast name appended to the title)
     * either calls updateCastUi or navigates up. If the Cast context reports a connection, a
     * dialog is offered whose callback ends the session. Otherwise the keyboard is hidden and the
     * flow navigates to the cast-method chooser.
     */
    fun handleCast(lesson: Lesson? = null, updateCastUi: () -> Unit) {
        if (getCastState().isCasting()) {
            MaterialAlertDialogBuilder(requireContext())
                .setTitle(getString(R.string.cast_warning_title) + getCastState().castName.value)
                .setPositiveButton(getString(R.string.continuar)) { _, _ ->
                    updateCastUi()
                }
                .setNeutralButton(getString(R.string.cancelar)) { _, _ ->
                    getNavController().navigateUp()
                }
                .show()
        } else {
            // Copied into a local so the null check smart-casts; the dialog callback below
            // re-reads the property instead.
            val ctx = castContext

            if (ctx != null && ctx.isConnected()) {
                showCastDialog(requireContext()) {
                    // Passing true asks the Cast framework to stop playback on the receiver as
                    // well as end the session.
                    castContext?.let { it.sessionManager.endCurrentSession(true) }
                }
            } else {
                requireActivity().hideKeyboard()
                // A LessonDetailFragment navigates on its own controller and passes its lesson
                // along; every other fragment delegates to MainFragment.
                if (this is LessonDetailFragment) {
                    navigateSafely(
                        getNavController(),
                        action = ActionLessonDetailFragmentToChooseCastMethodFragment2(
                            lesson = lesson, post = null
                        )
                    )
                } else {
                    // If no MainFragment sits two levels up, nothing happens and no navigation
                    // takes place.
                    getMainFragment()?.let { mainFragment ->
                        mainFragment.requireActivity().hideKeyboard()
                        mainFragment.navigateSafely(
                            mainFragment.getNavController(),
                            action = ChooseCastMethodDirections()
                        )
                    }
                }
            }
        }
    }

    // Runtime permissions needed for camera capture, depending on the platform's storage model
    val permissions: Array<String> =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // API 33 and above request the granular media-read permissions alongside camera and
            // microphone.
            arrayOf(
                Manifest.permission.CAMERA,
                Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_MEDIA_VIDEO,
                Manifest.permission.RECORD_AUDIO
            )
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // API 30 to 32 ask only for camera and microphone.
            arrayOf(
                Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO
            )
        } else {
            // Below API 30, writing to shared storage needs WRITE_EXTERNAL_STORAGE.
            arrayOf(
                Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.RECORD_AUDIO
            )
        }

    /**
     * Horizontal shared-axis motion for a screen being opened. It enters moving forward and leaves
     * on back navigation moving backward, each over 600 ms. Call this before the transition runs.
     */
    fun setForwardSharedAxisTransitions() {
        enterTransition = MaterialSharedAxis(
            MaterialSharedAxis.X, true
        ).apply {
            duration = 600
        }
        returnTransition = MaterialSharedAxis(
            MaterialSharedAxis.X, false
        ).apply {
            duration = 600
        }
    }

    /**
     * Counterpart for the screen being covered: it exits forward and re-enters backward, so
     * pairing it with setForwardSharedAxisTransitions on the next screen keeps both moving in the
     * same direction.
     */
    fun setExitSharedAxisTransitions() {
        exitTransition = MaterialSharedAxis(
            MaterialSharedAxis.X, true
        ).apply {
            duration = 600
        }
        reenterTransition = MaterialSharedAxis(
            MaterialSharedAxis.X, false
        ).apply {
            duration = 600
        }
    }

    /**
     * Same pattern as the forward variant, but along the vertical axis.
     */
    fun setVerticalSharedAxisTransitions() {
        enterTransition = MaterialSharedAxis(
            MaterialSharedAxis.Y, true
        ).apply {
            duration = 600
        }
        returnTransition = MaterialSharedAxis(
            MaterialSharedAxis.Y, false
        ).apply {
            duration = 600
        }
    }

    /**
     * Sets only enter and reenter; exit and return keep whatever was set before.
     */
    fun setFadeThroughTransitions() {
        enterTransition = MaterialFadeThrough().apply {
            duration = 600
        }
        reenterTransition = MaterialFadeThrough().apply {
            duration = 600
        }
    }

    fun setupToolbar(
        toolbar: Toolbar,
        title: String = "",
        navigationIcon: Int? = R.drawable.baseline_keyboard_arrow_left_24,
        onNavigationIconClick: (() -> Unit)? = null
    ) {
        (requireActivity() as AppCompatActivity).setSupportActionBar(toolbar)

        val navController = getNavController()
        // Built from the whole graph, so only the graph's start destination counts as top-level
        // and shows no up arrow by default.
        val appBarConfiguration = AppBarConfiguration(navController.graph)

        NavigationUI.setupWithNavController(toolbar, navController, appBarConfiguration)
        (requireActivity() as AppCompatActivity).supportActionBar?.title = title

        // Passing null skips every icon step below and keeps NavigationUI's own handling.
        if (navigationIcon != null) {
            toolbar.setNavigationIcon(navigationIcon)
            (requireActivity() as AppCompatActivity).supportActionBar?.setHomeAsUpIndicator(
                R.drawable.baseline_keyboard_arrow_left_white_24
            )
            (requireActivity() as AppCompatActivity).supportActionBar?.setDisplayHomeAsUpEnabled(true)
            if (onNavigationIconClick != null) {
                // Replaces the click listener NavigationUI installed, so a custom handler takes
                // over from the default navigate-up behaviour.
                toolbar.setNavigationOnClickListener {
                    onNavigationIconClick()
                }
            }
        }

        toolbar.visibility = View.VISIBLE

        // The destination shown when the toolbar is set up becomes the one handed to the listener
        // as hideOnDestinationId.
        val rootDestinationId = navController.currentDestination?.id
        // Registers at most one listener per view, and none if the controller has no current
        // destination yet.
        if (toolbarListener == null && rootDestinationId != null) {
            val listener = ToolbarDestinationListener(
                navIconRes = navigationIcon,
                toolbar = toolbar,
                hideOnDestinationId = rootDestinationId,
                fragment = this
            )
            toolbarListener = listener
            navController.addOnDestinationChangedListener(listener)
        }
    }

    // Navigates only when the current destination defines the given action
    fun navigateSafely( navController: NavController, action: NavDirections, options: NavOptions? = null) {
        // Resolving the action first avoids the IllegalArgumentException NavController throws for
        // an action unknown from the current destination. That case arises after a repeated tap
        // once navigation already happened; the call is then silently ignored.
        val navAction = navController.currentDestination?.getAction(action.actionId)
        if (navAction != null) {
            requireActivity().hideSoftKeyboard()
            // Navigates by the action id and its arguments, with no navigator extras; options are
            // passed through unchanged.
            navController.navigate(
                action.actionId, action.arguments, options, null
            )
        }
    }

    fun onScreenView(screenName: String) {
        // The screen name is the human-readable title, and the screen class is the runtime
        // subclass's simple name.
        val bundle = Bundle().apply {
            putString(FirebaseAnalytics.Param.SCREEN_NAME, screenName)
            putString(
                FirebaseAnalytics.Param.SCREEN_CLASS,
                javaClass.simpleName
            )
        }

        val analytics = FirebaseAnalytics.getInstance(requireContext())

        analytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Keyed on the runtime class's simple name, so renaming a subclass, or adding one not
        // listed, makes the name fall through to "" and no screen view is logged. Some classes
        // intentionally share a title, such as LoginFragment and AuthFragment.
        val fragName: String = when (javaClass.simpleName) {
            "SplashFragment" -> getString(R.string.title_splash)
            "LoginFragment" -> getString(R.string.title_login)
            "AuthFragment" -> getString(R.string.title_login)
            "RegisterFragment" -> getString(R.string.title_register)
            "NotificationsFragment" -> getString(R.string.title_notifications)
            "ProductDescriptionFragment" -> getString(R.string.title_product_description)
            "ProductDetailFragment" -> getString(R.string.title_product_detail)
            "CastTVFragment" -> getString(R.string.title_cast_tv)
            "HomeFragment" -> getString(R.string.title_home)
            "TermsFragment" -> getString(R.string.title_terms)
            "LessonDetailFragment" -> getString(R.string.title_lesson_detail)
            "ChangePasswordFragment" -> getString(R.string.title_change_password)
            "SettingsFragment" -> getString(R.string.title_settings)
            "ProfileFragment" -> getString(R.string.title_profile)
            "PasswordRecoveryEmailFragment" -> getString(R.string.title_password_recovery_email)
            "PasswordRecoveryInfosFragment" -> getString(R.string.title_password_recovery_email)
            "EditProfileFragment" -> getString(R.string.title_edit_profile)
            "CommunityFragment" -> getString(R.string.title_community)
            "PostDetailFragmentV2" -> getString(R.string.title_post_detail)
            "CreatePostFragment" -> getString(R.string.title_create_post)
            "PDFReaderFragment" -> getString(R.string.title_pdf_reader)
            "DownloadsFragment" -> getString(R.string.title_downloads)
            "DownloadsByProduct" -> getString(R.string.title_downloads_by_product)
            "FavoritesFragment" -> getString(R.string.title_favorites)
            "PrivateTagPostsFragment" -> getString(R.string.title_private_tag_posts)
            "QuizFragment" -> getString(R.string.title_quiz)
            "EmailConfirmationFragment" -> getString(R.string.title_email_confirmation)
            "LiveFragment" -> getString(R.string.title_live)
            "SearchFragment" -> getString(R.string.title_search)
            "CertificatesFragment" -> getString(R.string.title_certificates)
            "StoriesCameraFragment" -> getString(R.string.title_stories_camera)
            "StoriesPreviewFragment" -> getString(R.string.title_stories_preview)
            "AttachmentsFragment" -> getString(R.string.title_attachments)
            "MyPurchasesFragment" -> getString(R.string.title_my_purchases)
            "MySubscriptionsFragment" -> getString(R.string.title_my_subscriptions)
            "SubscriptionDetailFragment" -> getString(R.string.title_subscription_detail)
            "SelectPostTypeFragment" -> getString(R.string.title_create_post)
            "NotebookFragment" -> getString(R.string.title_notebook)
            "ReadNotebookFragment" -> getString(R.string.title_read_notebook)
            "EditNotebookFragment" -> getString(R.string.title_edit_notebook)
            "HomeMenuFragment" -> getString(R.string.title_menu)
            else -> ""
        }

        if (fragName.isNotEmpty()) {
            onScreenView(screenName = fragName)
        }
    }
}
