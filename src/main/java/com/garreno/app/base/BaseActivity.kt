package com.garreno.app.base

import android.app.ActivityOptions
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.J_2
import cast.CastListener
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.CastSession
import com.google.firebase.Firebase
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.remoteConfig
import com.google.firebase.remoteconfig.remoteConfigSettings
import common.CurrentUser
import compat.ContextSupport
import container.DependencyContainer
import di.DependencyComponent
import global.GlobalContainer
import helpers.ContextHelper
import kotlin.LazyThreadSafetyMode
import app.glide.SecureStorage
import registry.InstanceRegistry
import tabclient.TabClient
import tabhelper.ConnectionCallback
import tabhelper.TabServiceConnection
import tabhelper.TabServiceHelper
import tabintent.TabIntentBuilder

/**
 * Base activity providing dependency lookup, Cast session listening, Custom Tabs setup and Remote Config.
 */
abstract class BaseActivity : AppCompatActivity(), DependencyComponent, ConnectionCallback {

    lateinit var remoteConfig: FirebaseRemoteConfig
    var castContext: CastContext? = null

    val sharedState = J_2()

    private val serviceLazy: Lazy<CurrentUser> = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        (getKoin().registry as InstanceRegistry).root.resolve(null, null, CurrentUser::class)
    }
    val service: CurrentUser get() = serviceLazy.value
    private val settingsLazy: Lazy<SecureStorage> = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        (getKoin().registry as InstanceRegistry).root.resolve(null, null, SecureStorage::class)
    }
    val settings: SecureStorage get() = settingsLazy.value

    val serviceHelper = TabServiceHelper()

    /**
     * Custom Tabs intent builder.
     */
    val customTabsBuilder = TabIntentBuilder()

    val sessionListener = CastListener(10)

    final override fun getKoin(): DependencyContainer = GlobalContainer.current()

    /**
     * Checks whether all of the requested permissions have been granted.
     *
     * @param permissions The permissions to check
     * @return whether every permission has already been granted.
     */
    fun hasPermissions(vararg permissions: String): Boolean {
        return permissions.all {
            ContextSupport.checkSelfPermission(this, it) == android.content.pm.PackageManager.PERMISSION_GRANTED
        }
    }


    // ────────────────────────────────────────────────────────────────────────
    // Lifecycle
    // ────────────────────────────────────────────────────────────────────────

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        castContext = CastContext.getSharedInstance(this)
        val navigationBarColor = 0xff000000.toInt() or ContextSupport.getColor(this, 2131100792)
        val toolbarColor = 0xff000000.toInt() or ContextSupport.getColor(this, 2131100792)
        val navigationBarDividerColor = ContextSupport.getColor(
            this, 2131100555
        )
        val secondaryToolbarColor = ContextSupport.getColor(
            this, 2131100555
        )

        // Set up Custom Tabs with matching theme colors.
        val colorScheme = Bundle()
        colorScheme.putInt("android.support.customtabs.extra.TOOLBAR_COLOR", toolbarColor)
        colorScheme.putInt("android.support.customtabs.extra.SECONDARY_TOOLBAR_COLOR", secondaryToolbarColor)
        colorScheme.putInt("androidx.browser.customtabs.extra.NAVIGATION_BAR_COLOR", navigationBarColor)
        colorScheme.putInt("androidx.browser.customtabs.extra.NAVIGATION_BAR_DIVIDER_COLOR", navigationBarDividerColor)
        customTabsBuilder.colorSchemeBundle = colorScheme
        customTabsBuilder.colorSchemeSet = true
        val intent = customTabsBuilder.intent as Intent
        intent.putExtra("android.support.customtabs.extra.TITLE_VISIBILITY", 1)
        intent.putExtra("android.support.customtabs.extra.ENABLE_URLBAR_HIDING", true)
        customTabsBuilder.startAnimations = ActivityOptions.makeCustomAnimation(this, 2130772030, 2130772032)
        intent.putExtra(
            "android.support.customtabs.extra.EXIT_ANIMATION_BUNDLE",
            ActivityOptions.makeCustomAnimation(this, 2130772029, 2130772033).toBundle()
        )

        // Register this activity as the Custom Tabs connection callback.
        serviceHelper.callback = this
        remoteConfig = Firebase.remoteConfig

        val configSettings = remoteConfigSettings {
            minimumFetchIntervalInSeconds = 3600
        }
        remoteConfig.setConfigSettingsAsync(configSettings)
        remoteConfig.setDefaultsAsync(2132279301)
        remoteConfig.fetchAndActivate().addOnCompleteListener {
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        serviceHelper.callback = null
    }

    final override fun onPause() {
        super.onPause()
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
            val url = ContextHelper.resolvePackage(this, null)
            if (url != null) {
                val connection = TabServiceConnection(serviceHelper)
                serviceHelper.connection = connection
                TabClient.bindService(this, url, connection)
            }
        }
    }

    override fun onStop() {
        super.onStop()

        // Unbind service connection.
        val connection = serviceHelper.connection
        if (connection != null) {
            unbindService(connection)
            serviceHelper.client = null
            serviceHelper.session = null
            serviceHelper.connection = null
        }
    }
}
