/*
 * Base activity that lazily resolves CurrentUser and SecureStorage from the global Koin container,
 * builds a themed Custom Tabs intent builder and starts Remote Config in onCreate, and listens for
 * Cast sessions while resumed. TabServiceHelper holds the shared Custom Tabs state, and the
 * lifecycle fills and clears it in order. onCreate sets its callback and onStart stores a
 * TabServiceConnection and binds through it. onStop unbinds and clears client, session and
 * connection, and onDestroy clears the callback. onStart and onPause are final, so subclasses can
 * hook in only through the other lifecycle methods.
 */
package com.garreno.app.base

import android.app.ActivityOptions
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.MutableLiveData
import cast.CastListener
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.CastSession
import com.google.firebase.Firebase
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.remoteConfig
import com.google.firebase.remoteconfig.remoteConfigSettings
import session.CurrentUser
import androidx.core.content.ContextCompat
import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import org.koin.core.context.GlobalContext
import androidx.browser.customtabs.CustomTabsClient
import androidx.browser.customtabs.CustomTabColorSchemeParams
import kotlin.LazyThreadSafetyMode
import app.glide.SecureStorage
import tabhelper.ConnectionCallback
import tabhelper.TabServiceConnection
import tabhelper.TabServiceHelper
import androidx.browser.customtabs.CustomTabsIntent

/**
 * Base activity providing dependency lookup, Cast session listening, Custom Tabs setup and Remote Config.
 */
abstract class BaseActivity : AppCompatActivity(), KoinComponent, ConnectionCallback {

    /**
     * Assigned in onCreate, so any read before onCreate throws
     * UninitializedPropertyAccessException.
     */
    lateinit var remoteConfig: FirebaseRemoteConfig
    /**
     * Stays null until onCreate, which is why onPause and onResume reach the session manager
     * through safe calls.
     */
    var castContext: CastContext? = null

    val sharedState = MutableLiveData<Any?>()

    /**
     * The SYNCHRONIZED lazy runs the Koin lookup once, on the first read of service, even with
     * concurrent readers, and later reads return the cached instance.
     */
    private val serviceLazy: Lazy<CurrentUser> = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoin().get<CurrentUser>()
    }
    val service: CurrentUser get() = serviceLazy.value
    private val settingsLazy: Lazy<SecureStorage> = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoin().get<SecureStorage>()
    }
    val settings: SecureStorage get() = settingsLazy.value

    /**
     * Shared between onCreate, onStart, onStop and onDestroy, which all read or reset its
     * callback, client, session and connection fields.
     */
    val serviceHelper = TabServiceHelper()

    /**
     * Custom Tabs intent builder.
     */
    val customTabsBuilder = CustomTabsIntent.Builder()

    /**
     * Added to the session manager in onResume and removed in onPause, so it only receives Cast
     * session events while the activity is resumed.
     */
    val sessionListener = CastListener(10)

    /**
     * Final, so every KoinComponent lookup in subclasses goes to the process-wide GlobalContext,
     * which throws if Koin has not been started.
     */
    final override fun getKoin(): Koin = GlobalContext.get()

    /**
     * Checks whether all of the requested permissions have been granted.
     *
     * @param permissions The permissions to check
     * @return whether every permission has already been granted.
     */
    fun hasPermissions(vararg permissions: String): Boolean {
        // all returns true for an empty vararg and stops at the first permission that is not
        // granted.
        return permissions.all {
            ContextCompat.checkSelfPermission(this, it) == android.content.pm.PackageManager.PERMISSION_GRANTED
        }
    }


    // ────────────────────────────────────────────────────────────────────────
    // Lifecycle
    // ────────────────────────────────────────────────────────────────────────

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        castContext = CastContext.getSharedInstance(this)
        // OR-ing with 0xff000000 sets the alpha byte to full, so the toolbar and navigation bar
        // colors are opaque. The two divider and secondary colors keep whatever alpha their
        // resources have.
        val navigationBarColor = 0xff000000.toInt() or ContextCompat.getColor(this, 2131100792)
        val toolbarColor = 0xff000000.toInt() or ContextCompat.getColor(this, 2131100792)
        val navigationBarDividerColor = ContextCompat.getColor(
            this, 2131100555
        )
        val secondaryToolbarColor = ContextCompat.getColor(
            this, 2131100555
        )

        // Set up Custom Tabs with matching theme colors.
        customTabsBuilder.setDefaultColorSchemeParams(
            CustomTabColorSchemeParams.Builder()
                .setToolbarColor(toolbarColor)
                .setSecondaryToolbarColor(secondaryToolbarColor)
                .setNavigationBarColor(navigationBarColor)
                .setNavigationBarDividerColor(navigationBarDividerColor)
                .build()
        )
        customTabsBuilder.setShowTitle(true)
        customTabsBuilder.setUrlBarHidingEnabled(true)
        customTabsBuilder.setStartAnimations(this, 2130772030, 2130772032)
        customTabsBuilder.setExitAnimations(this, 2130772029, 2130772033)

        // Register this activity as the Custom Tabs connection callback.
        serviceHelper.callback = this
        remoteConfig = Firebase.remoteConfig

        val configSettings = remoteConfigSettings {
            // A fetch within 3600 seconds (one hour) of the last successful one is served from the
            // cached values instead of the network.
            minimumFetchIntervalInSeconds = 3600
        }
        // Neither async settings call is awaited before fetchAndActivate starts.
        remoteConfig.setConfigSettingsAsync(configSettings)
        remoteConfig.setDefaultsAsync(2132279301)
        remoteConfig.fetchAndActivate().addOnCompleteListener {
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clearing the callback stops the helper from holding a reference to the destroyed
        // activity.
        serviceHelper.callback = null
    }

    final override fun onPause() {
        super.onPause()
        // Mirrors the add in onResume, so the listener is registered exactly while resumed.
        castContext?.sessionManager?.removeSessionManagerListener(sessionListener, CastSession::class.java)
    }

    override fun onResume() {
        super.onResume()
        castContext?.sessionManager?.addSessionManagerListener(sessionListener, CastSession::class.java)
    }

    final override fun onStart() {
        super.onStart()

        // Bind to the Custom Tabs service when no client is connected yet.
        if (serviceHelper.client == null) {
            // With a null package list this returns a Custom Tabs-capable browser package, or null
            // when none is installed, in which case nothing is bound.
            val url = CustomTabsClient.getPackageName(this, null)
            if (url != null) {
                val connection = TabServiceConnection(serviceHelper)
                // Stored so onStop can find the same connection object to unbind.
                serviceHelper.connection = connection
                CustomTabsClient.bindCustomTabsService(this, url, connection)
            }
        }
    }

    override fun onStop() {
        super.onStop()

        // Unbind service connection.
        val connection = serviceHelper.connection
        // A null connection means onStart did not bind. Clearing all three fields afterwards lets
        // the next onStart bind again.
        if (connection != null) {
            unbindService(connection)
            serviceHelper.client = null
            serviceHelper.session = null
            serviceHelper.connection = null
        }
    }
}
