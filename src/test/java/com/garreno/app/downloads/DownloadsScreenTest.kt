/*
 * Both tests drive the downloads screen through CatalogTest's helpers, tapping views by their text
 * and settling after each tap. The empty case checks only the texts the screen shows. The filled
 * case downloads lesson 201 through the real product screen and service, waits for status 3, and
 * goes back home. From there it follows the list of products to the lesson screen.
 */
package com.garreno.app.downloads

import android.Manifest
import android.app.Application
import android.view.View
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ApplicationProvider
import com.garreno.app.R
import com.garreno.app.di.download.DownloadFileService
import com.garreno.app.home.CatalogTest
import com.garreno.persistence.download.DownloadHelper
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** The home downloads button: the downloads grouped by product, then the downloads of one product. */
class DownloadsScreenTest : CatalogTest() {

    @Test
    fun withNoDownloadsTheScreenTellsTheLimitsOfTheConfigs() {
        start()
        tap(R.id.navDownload)
        assertShows("Downloads", "No downloads yet",
            "Lessons you download show up here. You can use 2 devices per account, with 10 downloads per device.")
    }

    @Test
    fun aDownloadedLessonIsListedUnderItsProductAndOpensTheLesson() {
        // The permission is granted before start, so the download icon does not stop at a
        // permission request.
        shadowOf(ApplicationProvider.getApplicationContext<Application>()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        start()
        // Download "Handbook" of "Portrait masterclass" from the product screen, as a user does
        tap(cards("Courses")[0])
        var row = view("Handbook")
        while (row.findViewById<View>(R.id.downloadIcon) == null) row = row.parent as View
        tap(row.findViewById<View>(R.id.downloadIcon))
        // The service is built from the intent that the icon's click recorded and is given a
        // single start command, since Robolectric does not run it on its own.
        Robolectric.buildService(DownloadFileService::class.java, shadowOf(activity.application).nextStartedService)
            .create().startCommand(0, 1)
        // Calls settle between reads of lesson 201's row, for up to 15 s, until its status is 3.
        // There is no assertion here, so a timeout surfaces only as missing texts further down.
        val end = System.currentTimeMillis() + 15_000
        while (System.currentTimeMillis() < end &&
            runBlocking { DownloadHelper.getDownloadItem(201, activity) }?.download_status != 3) settle()
        back()

        tap(R.id.navDownload)
        // The product group shows the product's name and the "0 min" text.
        assertShows("Downloads", "Portrait masterclass", "0 min")
        tap("Portrait masterclass")
        assertShows("Portrait masterclass", "Handbook")
        tap("Handbook")
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        // The lesson opens on the activity's outer nav host, so the destination is read from that
        // host rather than from a tab host.
        assertEquals(R.id.lessonDetailFragment, host.navController.currentDestination?.id)
        assertShows("Handbook", "Open file")
    }
}
