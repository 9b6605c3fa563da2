package com.garreno.app.home

import android.widget.ImageView
import com.garreno.app.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class NotificationsTest : CatalogTest() {

    private fun bell() = shadowOf(activity.findViewById<ImageView>(R.id.navAlert).drawable).createdFromResId

    @Test
    fun theBellOpensTheNotificationsWhichAreMarkedReadAndTheBellGoesPlain() {
        // Bruno has one unread notification in the seed (Ana's stays unread for the home test)
        start("bruno@example.com", "secret2")
        assertEquals(R.drawable.ic_notifications_active, bell())
        tap(R.id.navAlert)
        assertShows("Notifications", "All your notifications are marked as read.")
        back()
        assertEquals(R.drawable.ic_notifications, bell())
    }
}
