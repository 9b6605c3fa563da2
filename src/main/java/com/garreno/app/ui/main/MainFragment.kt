/*
 * Hosts the main screen: a nested navigation host with a bottom navigation bar, plus the routing
 * that turns actions, deep links, fragment results and activity events into navigation.
 * onViewCreated wires the inner NavController to the bottom bar and registers observers. onCreate
 * registers fragment-result listeners that call handleAction, openLesson, navigateToTab and
 * sendPlayRequestToTv. Content requests pass through handleAction or handleDeepLink, which pick a
 * target by action type or URI parts and then open a lesson, post, product, web view or external
 * URL. When a cast session or TV is connected, handleCastPlayer can take over video playback
 * first, and a main-thread Handler carries delayed navigation.
 */
package com.garreno.app.ui.main

import app.media2.showConfirmDialog as showConfirmDialogWithDefaults
import android.app.NotificationManager
import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.NavOptions
import androidx.navigation.dynamicfeatures.fragment.DynamicNavHostFragment
import androidx.navigation.ui.NavigationUI
import androidx.mediarouter.app.MediaRouteChooserDialog
import app.cast.util.isConnected
import app.cast.util.loadMedia
import app.cast.util.stopCasting
import com.garreno.app.R
import com.garreno.app.base.BaseFragment
import com.garreno.app.databinding.FragmentMainBinding
import com.garreno.app.ui.MainActivity
import com.garreno.app.ui.main.community.CommunityFragment
import com.garreno.app.ui.main.community.live.LiveFragment
import com.garreno.app.ui.main.community.post_detail_v2.PostDetailFragmentV2
import com.garreno.app.ui.main.home.HomeFragment
import com.garreno.app.ui.main.product_detail.ProductDetailFragment
import com.garreno.app.utils.cast.CastPlayStatus
import com.garreno.persistence.model.Action
import com.garreno.persistence.model.DownloadItem
import com.garreno.persistence.model.Lesson
import com.garreno.persistence.model.html_lesson.LessonDetail
import com.garreno.persistence.model.Post
import com.garreno.persistence.model.Product
import com.garreno.persistence.model.RequestPlayOnTV
import com.garreno.persistence.model.User
import com.garreno.persistence.repository.local.MyDatabase
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.transition.MaterialFadeThrough
import com.google.android.material.transition.MaterialSharedAxis
import lessondetail.DialogButtonListener
import links.UrlOpener
import mainnav.AuthDirections
import mainnavigation.NotificationDirectionRunnable
import app.navigation.directions.DestinationChangeListener
import mainnav.DialogCancelListener
import app.navigation.directions.DialogClickListener
import app.navigation.directions.EmailConfirmationDirections
import app.navigation.directions.LiveFragmentDirections
import app.navigation.directions.MainNavigationListener
import app.navigation.directions.PostDetailDirections
import app.navigation.directions.WebviewDirections
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import store.DefaultStore

class MainFragment : BaseFragment() {

    /**
     * Set in onViewCreated from the child found under R.id.nav_host_main; since it is lateinit,
     * reading it earlier throws.
     */
    lateinit var mainNavHostFragment: DynamicNavHostFragment
    /**
     * Inner tab controller; navigateToTab, openProductDetail, onResume and the destination
     * listener cleanup use it, while most other routes go through getNavController().
     */
    lateinit var mainNavController: NavController
    /**
     * Created once and kept across view recreation; onViewCreated adds it to mainNavController and
     * onDestroyView removes it, so each view holds one registration.
     */
    var destinationListener: DestinationChangeListener? = null
    /**
     * Default options with no pop-up rule and no animations, shared by the home and community
     * navigations.
     */
    val defaultNavOptions = NavOptions.Builder().build()

    /**
     * Casts the base-class binding; only valid after onCreateView has assigned _binding.
     */
    fun getBinding() =
        _binding as FragmentMainBinding

    /**
     * Requires the inner host to have at least one child fragment, since indexing an empty list
     * throws rather than returning null.
     */
    fun getCurrentFragment(): Fragment? =
        mainNavHostFragment.childFragmentManager.fragments[0]

    /**
     * Koin-provided view model; onResume consumes its shouldRefresh flag and sendPlayRequestToTv
     * feeds its playOnTvRequest.
     */
    val mainViewModel: MainViewModel by viewModel()

    private val dataHolder: DefaultStore by inject()

    /**
     * Registered in a property initializer so registration happens before the fragment is created,
     * as the Activity Result API requires.
     */
    val activityResultLauncher = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions(),
        MainNavigationListener(this)
    )

    /**
     * Product waiting for the next onResume; it is cleared right after opening so it opens once.
     */
    var pendingProduct: Product? = null

    /**
     * Main-looper handler for deferred navigation; onStop and openPostDetail drop every callback
     * queued on it.
     */
    val handler = Handler(Looper.getMainLooper())

    /**
     * Returns true after sending a logged-out user to auth, so callers can return early; false
     * means the user is logged in and nothing happened.
     */
    fun redirectIfNotLoggedIn(fragmentMain: MainFragment = this): Boolean {
        if (!fragmentMain.getCastState().isLoggedIn()) {
            fragmentMain.navigateToAuth(0)
            return true
        }
        return false
    }

    /**
     * Does nothing unless the bar is visible. Without animation the bar jumps to a 100 px downward
     * offset and the bar and divider hide at once. With animation the divider hides when the 200
     * ms slide starts and the bar turns GONE only at the end, so it stays drawn while it slides.
     */
    fun hideBottomNavigation(animate: Boolean) {

        val bottomNav = getBinding().bottomNavigationView

        if (bottomNav.visibility == View.VISIBLE) {
            if (!animate) {
                bottomNav.translationY = 100f
                bottomNav.visibility = View.GONE

                getBinding().bottomDivider.visibility =
                    View.GONE

            } else {
                bottomNav
                    .animate().translationY(100f)
                    .withStartAction {

                        getBinding().bottomDivider.visibility =
                            View.GONE

                    }
                    .withEndAction {
                        bottomNav.visibility = View.GONE
                    }.setDuration(200)
            }
        }
    }

    /**
     * Returns at once when the bar is already visible, so repeated destination changes do not
     * restart the animation. Setting VISIBLE first lets the slide from the offset left by
     * hideBottomNavigation be drawn; the animated branch also restores alpha to 1.
     */
    fun showBottomNavigation(animate: Boolean) {
        val bottomNav = getBinding().bottomNavigationView
        if (bottomNav.visibility == View.VISIBLE) return
        bottomNav.visibility = View.VISIBLE
        if (!animate) {

            bottomNav.translationY = 0f
            bottomNav.alpha = 1f

            getBinding().bottomDivider.visibility =
                View.VISIBLE

        } else {
            bottomNav.animate()
                .withStartAction {
                    getBinding().bottomDivider.visibility =
                        View.VISIBLE
                }
                .withEndAction {}
                .alpha(1f)
                .translationY(0f).setDuration(200)
        }
    }

    /**
     * Five destinations (movie detail, community, notifications, home, configuration log) keep the
     * bar shown and any other hides it. Example: moving to productDetailFragment hides the bar,
     * and returning to homeFragment shows it again.
     */
    fun updateBottomNavForDestination(destinationId: Int, animate: Boolean) {
        if (destinationId == R.id.movieDetailFragment) {
            this.showBottomNavigation(animate)
        } else if (destinationId == R.id.communityFragment) {
            this.showBottomNavigation(animate)
        } else if (destinationId == R.id.notificationsFragment) {
            this.showBottomNavigation(animate)
        } else if (destinationId == R.id.homeFragment) {
            this.showBottomNavigation(animate)
        } else if (destinationId == R.id.configurationLogFragment) {
            this.showBottomNavigation(animate)
        } else {
            this.hideBottomNavigation(animate)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Enter and reenter get separate 600 ms fade-through instances; openLesson and
        // navigateToAuth later replace reenterTransition with a shared-axis transition.
        val materialFadeThrough = MaterialFadeThrough()
        materialFadeThrough.duration = 600
        this.enterTransition = materialFadeThrough
        val materialFadeThrough2 = MaterialFadeThrough()
        materialFadeThrough2.duration = 600
        this.reenterTransition = materialFadeThrough2

        // After login, home is force-opened, which pops any home entry and pushes a fresh one.
        setFragmentResultListener("request_key_login") { _, _ ->
            navigateToTab(true)
        }

        setFragmentResultListener("request_key_cast_tv") { _, _ ->
            sendPlayRequestToTv(
                lesson = null,
                post = null
            )
        }

        setFragmentResultListener(
            "request_key_create_post"
        ) { _, _ ->
            mainViewModel.openCreatePost()
        }

        setFragmentResultListener(
            "request_key_confirm_email"
        ) { _, bundle ->
            val user = bundle.getParcelable<Post?>(Post::class.java.name)
            if (user != null) {
                val direction = EmailConfirmationDirections(user)
                navigateSafely(
                    getNavController(),
                    direction
                )
            }
        }

        setFragmentResultListener(
            "request_key_get_lesson"
        ) { _, bundle ->
            val lesson = bundle.getParcelable<Lesson>("lesson")
            // purchase_click defaults to true, so a result without that key opens EXTERNAL_URL
            // actions in the system browser. A missing lesson gives a null action, and
            // handleAction then returns at once.
            val purchaseClick =
                bundle.getBoolean("purchase_click", true)

            handleAction(
                lesson?.action,
                lesson = lesson,
                openInExternalBrowser = purchaseClick
            )
        }

        setFragmentResultListener("request_key_open_lesson") { _, bundle ->
            val lesson = bundle.getParcelable<Lesson>("Lesson")
            if (lesson != null) {
                openLesson(lesson)
            }
        }
    }

    /**
     * Dispatches on action.type; a null action or an unlisted type does nothing.
     * openInExternalBrowser defaults to true unless the lesson sets its flag to exactly false, so
     * a null lesson or a null flag both mean external.
     */
    fun handleAction(
        action: Action?,
        product: Product? = null,
        lesson: Lesson? = null,
        openInExternalBrowser: Boolean = lesson?.openInExternalBrowser != false
    ) {

        if (action == null) {
            return
        }

        // Most content types prefer openLesson when a lesson is given and fall back to action.url
        // otherwise.
        when (action.type) {
            "INTERNAL_URL" -> handleDeepLink(action.url, null)

            "EMAIL_CONFIRMATION" -> {
                navigateSafely(
                    getNavController(),
                    EmailConfirmationDirections(null)
                )
            }

            "PAYWALL" -> {
                // Hands the action URL and the optional product to logPurchase.
                logPurchase(
                    action.url,
                    product
                )
            }

            "SOUND",
            "VIDEO" -> {
                // A SOUND action first stops any connected cast session before the lesson opens.
                if (action.type == "SOUND" && (castContext?.isConnected() == true)) {
                    castContext?.stopCasting()
                }

                // For VIDEO, handleCastPlayer gets the first chance and returns true when it took
                // over; a false result, including a failed cast load, opens the lesson locally.
                // SOUND always skips the cast check.
                if (!(action.type == "VIDEO" && handleCastPlayer(lesson, null))) {
                    if (lesson != null) {
                        openLesson(lesson)
                    }
                }
            }


            "FILE" -> {
                if (lesson != null) {
                    openLesson(lesson)
                } else {
                    action.url?.let {
                        // Without a lesson, a non-null URL is handed to UrlOpener as a file; a
                        // null URL does nothing.
                        UrlOpener.openFileUrl(it, requireActivity())
                    }
                }
            }

            "HTML"
            -> {
                if (lesson != null) {
                    openLesson(lesson)
                } else {
                    navigateSafely(
                        getNavController(),
                        WebviewDirections(action.url.toString())
                    )
                }
            }

            "WAITING" -> {
                // Shows an OK-only dialog with the lesson's waiting title and subtitle; with no
                // lesson or an empty title nothing happens.
                if (!lesson?.waiting_title.isNullOrEmpty()) {
                    showConfirmDialogWithDefaults(
                        requireContext(),
                        lesson?.waiting_title.toString(),
                        lesson?.waiting_subtitle.toString(),
                        getString(R.string.ok), null, null
                    )
                }
            }

            "QUIZ" -> {
                if (lesson != null) {
                    openLesson(lesson)
                }
            }

            "REGISTER" -> {
                // Mode 0 keeps the main screen on the back stack beneath auth.
                navigateToAuth(0)
            }

            "EXTERNAL_URL" -> {
                if (lesson != null) {
                    openLesson(lesson)
                } else {
                    // Without a lesson, the flag chooses between the system browser and the in-app
                    // web view.
                    if (openInExternalBrowser) {
                        action.url?.let {
                            UrlOpener.openExternalUrl(
                                requireActivity(),
                                it
                            )
                        }
                    } else {
                        navigateSafely(
                            getNavController(),
                            WebviewDirections(
                                action.url.toString()
                            )
                        )
                    }

                }
            }
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated without attaching to the container; the base class field keeps it for
        // getBinding().
        _binding = FragmentMainBinding.inflate(
            inflater,
            container, false
        )
        return getBinding().root
    }

    /**
     * Sets horizontal shared-axis transitions, forward on exit and backward on reenter. A lesson
     * with a null name goes to the get-lesson destination; any other goes to the lessons
     * destination.
     */
    fun openLesson(lesson: Lesson) {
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
        // The coroutine is bound to the fragment lifecycle, and the navigation runs only after the
        // IO insert returns, so the lesson screen can read the stored row.
        lifecycleScope.launch {
            // The lesson screen reads the description back from the LessonDetail table
            val dao = MyDatabase.getInstance(requireContext()).lessonDetailDao()
            lesson.description?.let { withContext(Dispatchers.IO) { dao.insertLessonDetail(LessonDetail(lesson.id, it)) } }
            getNavController().navigate(
                if (lesson.name == null) R.id.action_global_getLessonFragment else R.id.action_global_lessonsFragment,
                // Copy with the first property cleared
                bundleOf("lesson" to lesson.copy(null)),
                null,
                null
            )
        }
    }

    override fun onDestroyView() {
        // Hides the bar with animation and detaches the kept listener before the view goes, so the
        // next onViewCreated can add it again without a duplicate.
        hideBottomNavigation(true)
        if (destinationListener != null) {
            mainNavController.removeOnDestinationChangedListener(destinationListener!!)
        }
        super.onDestroyView()
    }

    /**
     * Vertical shared-axis transitions for the auth screen. AuthDirections always gets 0; mode
     * only decides popping: mode 1 pops up to and including mainFragment so back does not return
     * here, while any other mode keeps it.
     */
    fun navigateToAuth(mode: Int) {
        exitTransition = MaterialSharedAxis(
            MaterialSharedAxis.Y, true
        ).apply {
            duration = 600
        }
        reenterTransition = MaterialSharedAxis(
            MaterialSharedAxis.Y, false
        ).apply {
            duration = 600
        }
        navigateSafely(
            getNavController(),
            AuthDirections(0),
            if (mode == 1) {
                NavOptions.Builder()
                    .setPopUpTo(R.id.mainFragment, true)
                    .build()
            } else null
        )
    }

    override fun onResume() {
        super.onResume()
        // shouldRefresh is cleared before acting, so the refresh runs once per request. The
        // visible tab refreshes according to its type and any other fragment type is left alone;
        // for LiveFragment the current post id, or 0 when there is none, is posted to its view
        // model again.
        mainViewModel.let {
            if (it.shouldRefresh) {
                it.shouldRefresh = false
                val currentFragment = getCurrentFragment()
                if (currentFragment != null) {
                    when (currentFragment) {
                        is HomeFragment -> currentFragment.deselectTags()

                        is ProductDetailFragment -> currentFragment.removeAllAdapters()

                        is CommunityFragment -> currentFragment.refreshPosts(false)

                        is PostDetailFragmentV2 -> currentFragment.refreshPost()

                        is LiveFragment -> currentFragment
                            .getViewModel().postId
                            .setValue(currentFragment.currentPost?.id ?: 0)
                    }
                }
            }
        }

        // Opens a product that was parked while the fragment was not resumed.
        pendingProduct?.let { product ->
            openProductDetail(product)
            pendingProduct = null
        }

        // Re-syncs the bar without animation, since onViewCreated left it offset and the
        // destination may have changed while paused.
        mainNavController.currentDestination?.let {
            updateBottomNavForDestination(it.id, false)
        }

    }

    override fun onStop() {
        // Cancel the pending delayed navigation
        handler.removeCallbacksAndMessages(null)
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The host and controller must be looked up before the NavigationUI binding and the
        // listener registration below use them.
        mainNavHostFragment = childFragmentManager.findFragmentById(
            R.id.nav_host_main
        ) as DynamicNavHostFragment

        mainNavController = mainNavHostFragment.navController

        val bottomNavigationView = getBinding().bottomNavigationView

        // setupWithNavController installs its own item listener; the custom listeners set below
        // replace it, so tab taps go through MainNavigationListener.
        NavigationUI.setupWithNavController(
            bottomNavigationView, mainNavController
        )

        val checkIn = getBinding().bottomNavigationView.menu.findItem(
             R.id.communityFragment
        )

        // The community item is forced visible whatever the menu resource declares.
        checkIn.isVisible = true

        // Starts offset downward; showBottomNavigation slides it back to 0 once a destination
        // calls for the bar.
        getBinding().bottomNavigationView.translationY = 100f
        getBinding().bottomNavigationView.setOnItemSelectedListener(
            MainNavigationListener(this)
        )
        getBinding().bottomNavigationView.setOnItemReselectedListener(
            MainNavigationListener(this)
        )

        // Reuses the listener kept from an earlier view instead of building a new one.
        if (destinationListener == null) {
            destinationListener = DestinationChangeListener(this)
        }

        mainNavController.addOnDestinationChangedListener(destinationListener!!)

        // An empty observer still keeps the store's LiveData active for the view's lifetime.
        dataHolder.changes.observe(
            viewLifecycleOwner,
            Observer { }
        )

        // Observer observe direction events
        (requireActivity() as MainActivity).directionEvents.observe(
            viewLifecycleOwner,
            Observer { direction ->
                direction.let {
                    getNavController().navigate(it)
                }
            }
        )

        mainViewModel.state.observe(
            viewLifecycleOwner,
            Observer { state ->
                if (state is MainViewModelState.RequestPlayOnTvError) {
                    // Only the error state is surfaced, as a retry snackbar; other states are
                    // ignored here.
                    showSnack(
                        getString(R.string.something_went_wrong_please_retry)
                    )
                }
            })

        // A notification or the media session points at a screen
        (requireActivity() as MainActivity).directionState.observe(viewLifecycleOwner) { direction ->
            if (direction != null) handler.post(NotificationDirectionRunnable(direction, this))
        }

        (requireActivity() as MainActivity)
                .getViewModel().deepLinkEvent.observe(
            viewLifecycleOwner,
            Observer {
                // Deep links from the activity's view model take the same route as action URLs,
                // with no preloaded post.
                handleDeepLink(it, null)
            })

        getCastState().loginState.observe(
            viewLifecycleOwner,
            Observer {
                // Both false and null count as logged out and send the user to auth without
                // popping this screen.
                if (it != true) {
                    navigateToAuth(0)
                }
            })
    }

    /**
     * Requires login, returns to home, then navigates to post detail after 600 ms, the same length
     * as the transitions set here. Earlier queued callbacks are dropped so only the latest request
     * runs, and onStop cancels it if the fragment stops first. A commentId of -1 is the default.
     */
    fun openPostDetail(
        post: Post,
        commentId: Int = -1
    ) {
        if (redirectIfNotLoggedIn(this)) {
            return
        }
        // navigateToTab repeats the login check, which has already passed at this point.
        navigateToTab()
        val bundle = bundleOf("post" to post, "comment_id" to commentId)
        handler.removeCallbacksAndMessages(null)
        handler.postDelayed({
            getNavController().navigate(R.id.action_global_postDetailFragment, bundle)
        }, 600L)
    }

    /**
     * Skipped when product detail is already current, so repeated requests do not stack copies; it
     * uses the inner controller with no options.
     */
    fun openProductDetail(product: Product) {
        val args = bundleOf("product" to product)
        if (mainNavController.currentDestination?.id != R.id.productDetailFragment) {
            mainNavController.navigate(
                R.id.productDetailFragment, args, null, null
            )
        }
    }

    /**
     * Returns false after redirecting a logged-out user to auth, true otherwise. Already on home,
     * it rebuilds home only when isHome. With forceOpen it pops home inclusively and pushes a
     * fresh one with args. Otherwise it pops back to an existing home and navigates only when no
     * home is on the back stack. Example: from community with home below, the default call just
     * pops to home and args are not delivered.
     */
    fun navigateToTab(
        forceOpen: Boolean = false,
        args: Bundle? = null,
        isHome: Boolean = false
    ): Boolean {
        if (redirectIfNotLoggedIn(this)) {
            return false
        }

        val navController = mainNavController

        val currentDest = navController.currentDestination
        val defaultOptions = defaultNavOptions

        if (currentDest != null &&
            currentDest.id == R.id.homeFragment
        ) {
            if (isHome) {
                navController.popBackStack(
                    R.id.homeFragment, inclusive = true
                )
                navController.navigate(
                    R.id.homeFragment, args, defaultOptions, null
                )
            }

        } else if (forceOpen) {
            navController.popBackStack(
                R.id.homeFragment, inclusive = true
            )
            navController.navigate(
                R.id.homeFragment, args, defaultOptions, null
            )

        } else {
            if (!navController.popBackStack(
                    R.id.homeFragment, inclusive = false
                )) {
                navController.navigate(
                    R.id.homeFragment, args, defaultOptions, null
                )
            }
        }
        return true
    }

    /**
     * Returns true when playback was taken over, by a dialog or a loaded cast session, and false
     * when the caller should play locally. Items whose isChromecastEnabled is not true get a
     * confirm dialog whose callback opens them normally. With no cast session but a connected TV,
     * it asks whether to play on the TV or the phone, or to cancel.
     */
    fun handleCastPlayer(
        lesson: Lesson?,
        post: Post?
    ): Boolean {
        // Captured before any dialog, so the post callback and the cancel listener see the
        // fragment that was shown when the call was made.
        val currentFragment = getCurrentFragment()
        if (castContext?.isConnected() == true) {
            if (lesson != null && lesson.isChromecastEnabled != true) {
                showConfirmDialog {
                    openLesson(lesson)
                }
                return true
            }
            if (post != null && post.isChromecastEnabled != true) {
                showConfirmDialog {
                    if (currentFragment !is PostDetailFragmentV2) {
                        openPostDetail(post)
                    }
                }
                return true
            }

            val analytics = getAnalytics()
            // The lesson id is used when a lesson is given, otherwise the post id.
            val itemId = lesson?.id?.toString() ?: post?.id.toString()
            val type = if (lesson != null) "lesson" else "post"
            val bundle = Bundle()
            bundle.putString("os", "android")
            bundle.putString("type", type)
            bundle.putString("item_id", itemId)
            analytics.firebaseAnalytics.logEvent("chromecast_play", bundle)

            var played = false
            val context = castContext
            if (context != null) {
                val user = getCastState().getUser()
                // Loads the lesson or post on the cast device, passing the current user's API
                // token when a user exists.
                val status = context.loadMedia(
                    requireContext(),
                    lesson,
                    post,
                    user?.api_token
                )
                // Any status other than SUCCESS leaves played false, so handleAction falls back to
                // opening the lesson on the phone.
                if (status == CastPlayStatus.SUCCESS) {
                    played = true
                }
            }
            return played
        }

        if (getCastState().isTvConnected()) {
            // The TV name is appended straight after the title text.
            val tvName = getCastState().tvName.value
            MaterialAlertDialogBuilder(
                requireContext()
            )
                .setTitle(getString(R.string.cast_play_on) + tvName)
                .setMessage(getString(R.string.cast_choose_device))
                .setPositiveButton(
                    getString(R.string.cast_on_tv),
                    DialogClickListener(this, lesson, post, 0)
                )
                .setNeutralButton(
                    getString(R.string.cast_on_phone),
                    DialogClickListener(this, lesson, post, 1)
                )
                .setNegativeButton(
                    getString(R.string.cast_cancel),
                    DialogCancelListener(this, currentFragment, lesson, post)
                )
                .show()
            return true
        }
        return false
    }

    fun handleDeepLink(
        deepLinkUrl: String?,
        post: Post?
    ) {
        if (deepLinkUrl.isNullOrEmpty()) {
            return
        }

        val uri = Uri.parse(deepLinkUrl)
        val urlScheme = uri.scheme
        val configs = getCastState().getConfigs()

        // Compares case-sensitively, since ignoreCase is false.
        if (urlScheme.equals(configs?.urlscheme.toString(), false)) {
            if (uri.host.toString().contains("timeline", false)) {
                val postId = uri.lastPathSegment?.toIntOrNull()
                if (postId != null) {

                    val direction = PostDetailDirections(
                        post ?: Post(postId),
                        -1
                    )

                    navigateSafely(
                        getNavController(),
                        direction
                    )
                    return
                }
            }

            if (uri.host.toString().contains("story", false)) {
                // Joins every digit in the path: "/12" gives 12 and "/a1b2" also gives 12; a path
                // without digits leaves args empty.
                val storyId = uri.path.orEmpty().filter { it.isDigit() }.toIntOrNull()
                val args = Bundle()
                if (storyId != null) {
                    args.putInt("story_id", storyId)
                }
                // Resets home with the args, and only when the user is logged in also pushes
                // community with the same args; no return follows, so the later checks still run.
                if (navigateToTab(true, args)) mainNavController.navigate(R.id.communityFragment, args, defaultNavOptions, null)
            }

            if (uri.host.toString().contains("live", false)) {
                val postId = uri.lastPathSegment?.toIntOrNull()
                if (postId != null) {

                    val direction = LiveFragmentDirections(
                        post ?: Post(postId)
                    )

                    navigateSafely(
                        getNavController(),
                        direction
                    )
                    return
                }
            }

            // Unlike the host checks, this one tests the path, and it returns even when no id
            // parses.
            if (uri.path.toString().contains("lesson", false)) {
                val lessonId = uri.lastPathSegment?.toIntOrNull()
                if (lessonId != null) {
                    openLesson(
                        Lesson(null, null, null, lessonId)
                    )
                }
                return
            }

            // Returns even when the last segment is not a number, opening nothing in that case.
            if (uri.host.toString().contains("product", false)) {
                val productId = uri.lastPathSegment?.toIntOrNull()
                if (productId != null) {
                    val product = Product(productId)
                    openProductDetail(product)
                }
                return
            }

        } else {
            UrlOpener.openExternalUrl(
                requireActivity(), deepLinkUrl
            )
        }
    }

    /**
     * True only on API 24 or later when the user has blocked the app's notifications; on older
     * versions it always returns false.
     */
    fun areNotificationsDisabled(): Boolean {
        val notificationManager =
            requireContext().getSystemService(
                Context.NOTIFICATION_SERVICE) as NotificationManager
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N &&
            !notificationManager.areNotificationsEnabled()
    }

    /**
     * Wraps the shared confirm dialog with fixed texts and passes the callback through;
     * handleCastPlayer uses it before opening items that cannot be cast.
     */
    fun showConfirmDialog(
        callback: () -> Unit
    ) {
        showConfirmDialogWithDefaults(
            requireContext(),
            getString(R.string.purchase_history),
            getString(R.string
                .are_you_sure_you_want_to_log_purchase),
                getString(R.string.log_purchase),
                getString(R.string.not_now), callback)
    }

    /**
     * Asks before a download; only ConfirmDownloadListener, on the confirm button, acts on the
     * item.
     */
    fun showDownloadDialog(
        downloadItem: DownloadItem
    ) {
        MaterialAlertDialogBuilder(
            requireContext()
        )
            .setTitle(getString(R.string.download))
            .setMessage(getString(R.string.do_you_confirm_the_download))
            .setPositiveButton(
                getString(R.string.confirm),
                ConfirmDownloadListener(
                    this,
                    downloadItem)
            )
            .setNegativeButton(
                getString(
                    R.string.cancel),
                    DialogButtonListener(0))
            .show()
    }

    /**
     * Lesson values take precedence over the post's, and both a video id and a host must be
     * present or nothing is posted. The request carries the TV name and session id as text, and
     * for a post the lesson id is null.
     */
    fun sendPlayRequestToTv(
        lesson: Lesson?,
        post: Post?
    ) {
        val videoId: String? = if (lesson != null) lesson.video_id else post?.video_id
        val videoHost: String? = if (lesson != null) lesson.videoHost else post?.video_host
        val lessonId: String? = lesson?.id?.toString()

        if (videoId != null && videoHost != null) {

            mainViewModel.playOnTvRequest.setValue(
                RequestPlayOnTV(
                    getCastState().tvName.value.toString(),
                    videoId,
                    lessonId,
                    getCastState().getSessionId().toString(),
                    videoHost
                )
            )
        }
    }

    /** Selects the bottom navigation item at [position], as a tap on it would. */
    fun selectTab(position: Int) {
        val bottomNav = getBinding().bottomNavigationView
        // getItem throws for a position outside the menu's range.
        bottomNav.selectedItemId = bottomNav.menu.getItem(position).itemId
    }

    /** Opens the Cast device chooser (the cast icon of the home header). */
    fun showMediaRouteDialog() {
        // Returns without showing anything when there is no cast context; the chooser lists routes
        // that match the context's merged selector.
        val selector = castContext?.mergedSelector ?: return
        MediaRouteChooserDialog(requireContext()).apply {
            routeSelector = selector
        }.show()
    }
}
