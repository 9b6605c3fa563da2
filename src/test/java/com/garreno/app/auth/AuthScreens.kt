/*
 * Helpers that drive the sign-in screens of a running app. settle lets queued and delayed
 * main-thread work finish. outer and authScreen find the current screen of the top-level
 * navigation host and of the sign-in container's nested host. type and click act on views by id
 * inside a fragment's layout.
 */
package com.garreno.app.auth

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import com.garreno.app.AppRunner
import com.garreno.app.R
import com.garreno.app.ui.auth.AuthFragment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Reaching the sign-in screens of a running app, shared by the sign-in tests. */
internal fun settle(millis: Long = 2000) {
    AppRunner.idle(millis)
    // Advancing the looper clock by two seconds brings posted delays due, such as the one-second
    // pause before a button takes a new click. The final idle runs whatever those tasks post in
    // turn.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
    AppRunner.idle(300)
}

internal fun outer(activity: Activity): Fragment? =
    ((activity as FragmentActivity).supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment)
        .childFragmentManager.primaryNavigationFragment

/** The screen on top of the sign-in container's own navigation host. */
internal fun authScreen(activity: Activity): Fragment? {
    // Null whenever the top-level screen is not the sign-in container, for example on the terms or
    // main screen.
    val auth = outer(activity) as? AuthFragment ?: return null
    val host = auth.childFragmentManager.findFragmentById(R.id.auth_nav_host_fragment) as NavHostFragment
    return host.childFragmentManager.primaryNavigationFragment
}

internal fun Fragment.type(id: Int, text: String) {
    // Sets the text directly, so text watchers fire but no focus or keyboard is involved.
    requireView().findViewById<TextView>(id).text = text
}

internal fun Fragment.click(id: Int) {
    requireView().findViewById<View>(id).performClick()
}
