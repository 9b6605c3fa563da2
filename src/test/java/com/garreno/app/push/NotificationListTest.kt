/*
 * Signs in as a second seed user, opens the alerts tab, and checks that tapping a notification
 * opens its linked course with no lessons seen.
 */
package com.garreno.app.push

import com.garreno.app.R
import com.garreno.app.home.CatalogTest
import org.junit.Test

class NotificationListTest : CatalogTest() {

    @Test
    fun aNotificationInTheListOpensTheCourseItLinksTo() {
        start("bruno@example.com", "secret2")
        tap(R.id.navAlert)
        assertShows("Welcome to the community!", "A new course is out: Portrait masterclass")
        tap("A new course is out: Portrait masterclass")
        assertShows("Portrait masterclass", "0 of 3 lessons")
    }
}
