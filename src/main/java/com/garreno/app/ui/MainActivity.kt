package com.garreno.app.ui

import android.app.PictureInPictureParams
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Rect
import android.os.Build
import android.os.Bundle
import android.util.Rational
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.NavDirections
import androidx.navigation.fragment.NavHostFragment
import app.glide.AppPreferences
import app.glide.SecureStorage
import app.state.Resource
import com.android.installreferrer.api.InstallReferrerClient
import com.garreno.app.R
import com.garreno.app.base.BaseActivity
import com.garreno.app.databinding.ActivityMainBinding
import com.garreno.persistence.model.AppDisabledInfo
import com.garreno.persistence.model.NotificationDirection
import com.garreno.persistence.model.PostsViewRequest
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory
import kotlinx.coroutines.launch
import org.koin.androidx.fragment.android.setupKoinFragmentFactory
import session.CurrentUser
import session.DownloadManager2
import store.DefaultStore

/**
 * The app's single activity: hosts the navigation graph (splash, terms, auth, main tabs and the screens
 * opened over them) and keeps the session, configs and pending download in step with the backend.
 */
class MainActivity : BaseActivity() {

    lateinit var binding: ActivityMainBinding

    private val activityViewModel: HomeViewModel by lazy(LazyThreadSafetyMode.NONE, MainActivitySpecialViewModel1(this))
    val downloadManager: DownloadManager2 by lazy(MainActivitySpecialInject1(this))
    val appPreferences: AppPreferences by lazy(MainActivitySpecialInject2(this))
    val dataStore: DefaultStore by lazy(MainActivitySpecialInject3(this))

    val navController: Lazy<NavController> = lazy {
        (supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController
    }
    val currentUser: CurrentUser get() = service
    private val updateManager: AppUpdateManager by lazy { AppUpdateManagerFactory.create(this) }
    private val reviewManager: ReviewManager by lazy { ReviewManagerFactory.create(this) }
    val referrerClient: InstallReferrerClient by lazy { InstallReferrerClient.newBuilder(this).build() }

    val directionEvents = MutableLiveData<NavDirections>()
    val directionState = MutableLiveData<NotificationDirection?>()

    /** Where a notification or an install-referrer link points; MainFragment opens it (the same state as [directionState]). */
    val notificationDirections: MutableLiveData<NotificationDirection?> get() = directionState

    val storagePermission =
        registerForActivityResult(ActivityResultContracts.RequestPermission(), DownloadResultListener(this))

    fun getViewModel(): HomeViewModel = activityViewModel

    fun getAppUpdateManager(): AppUpdateManager = updateManager

    override fun onCreate(savedInstanceState: Bundle?) {
        setupKoinFragmentFactory()
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setObservers()
        resolveNotificationDirection()?.let { directionState.value = it }
        binding.root.post(AppUpdateChecker(this))
        if (savedInstanceState == null) {
            reviewManager.requestReviewFlow().addOnCompleteListener(MainActivityLaunchReviewFlow(reviewManager, this))
        }
        referrerClient.startConnection(MainActivityReferrerListener(this))
    }

    /** The media session's activity intent comes back here when the activity runs (REORDER_TO_FRONT). */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        resolveNotificationDirection()?.let { directionState.value = it }
    }

    /**
     * The screen the intent points at: extras "screen" and "id" ("comment_id"), as the media session's activity sends them.
     * A VIEW link (a deep link, or the install referrer's) goes to MainFragment.handleDeepLink instead.
     */
    fun resolveNotificationDirection(): NotificationDirection? {
        intent?.data?.let { activityViewModel.deepLinkEvent.value = it.toString() }
        val extras = intent?.extras ?: return null
        val screen = extras.getString("screen")
        if (screen.isNullOrEmpty()) return null
        return NotificationDirection(extras.get("id")?.toString()?.toIntOrNull(), extras.get("comment_id")?.toString()?.toIntOrNull(), screen)
    }

    private fun setObservers() {
        activityViewModel.responseView.observe(this, Observer(ViewedPostsSentObserver(this)))
        activityViewModel.userResponse.observe(this) { response ->
            if (response.status == Resource.Status.SUCCESS) {
                response.data?.let { currentUser.setUser(it) }
            }
        }
        activityViewModel.responseConfigs.observe(this, Observer(ConfigsObserver(this)))
        activityViewModel.deleteFBPixelResponse.observe(this, Observer(FbPixelDeletedObserver))
        currentUser.liveConfigs.observe(this) { configs ->
            configs?.app_disabled?.let { AppDisabledHandler(this).invoke(it) }
        }
        currentUser.authState.observe(this, Observer(OneSignalUserObserver(this)))
        syncConfigValue()
    }

    /** Asks the backend for the configs again; [ConfigsObserver] stores them. */
    fun syncConfigValue() {
        activityViewModel.responseConfigsSource.value = true
    }

    /** Refreshes the logged-in user and the configs. */
    fun refreshUserAndConfigs() {
        activityViewModel.userResponseSource.value = currentUser.getUser()?.id
        syncConfigValue()
    }

    /** Sends the posts viewed so far; [ViewedPostsSentObserver] clears them once the backend has them. */
    fun restoreViewedPosts() {
        val viewed = settings.get(PostsViewRequest::class.java, "viewed_posts") as PostsViewRequest?
        if (viewed != null && viewed.posts.isNotEmpty()) {
            activityViewModel.responseViewSource.value = viewed
        }
    }

    fun deleteAllDownloads() {
        lifecycleScope.launch { MainViewModelDeleteAllDownloads1(this@MainActivity) }
    }

    fun checkInvalidDownloads() {
        lifecycleScope.launch { MainViewModelCheckInvalidDownloads1(this@MainActivity, activityViewModel) }
    }

    fun showBack() {
        navController.value.navigateUp()
    }

    fun isPipSupported(): Boolean =
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.O &&
            packageManager.hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE)

    /** Enters picture-in-picture around [view]; with [onLeave] it only arms it for when the user leaves the app. */
    fun enterPictureInPicture(view: View, isPortrait: Boolean, onLeave: Boolean) {
        if (!isPipSupported()) return
        val bounds = Rect()
        view.getGlobalVisibleRect(bounds)
        val builder = PictureInPictureParams.Builder()
            .setAspectRatio(if (isPortrait) Rational(9, 16) else Rational(16, 9))
            .setSourceRectHint(bounds)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            builder.setAutoEnterEnabled(onLeave)
        }
        if (onLeave) setPictureInPictureParams(builder.build()) else enterPictureInPictureMode(builder.build())
    }

    fun startPictureInPicture(view: View, isPortrait: Boolean, onLeave: Boolean) {
        enterPictureInPicture(view, isPortrait, onLeave)
    }
}
