/*
 * Runs one download from start to finish under Robolectric against the test backend. It signs a
 * user in through the real repository, grants the storage permission and launches the app. It then
 * opens product 2 through MainFragment and clicks the download icon of a lesson row. Next it
 * checks the recorded service start and the row queued for lesson 201. It builds the service from
 * that same intent and polls the Downloads store until the status reaches 3. Last, it inspects the
 * written files, the service's stop and the status broadcasts. settle follows each UI step so that
 * replies and posted work reach the views before the next lookup.
 */
package com.garreno.app.downloads

import android.Manifest
import android.app.Activity
import android.app.Application
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ApplicationProvider
import com.garreno.app.AppRunner
import com.garreno.app.BackendTest
import com.garreno.app.R
import com.garreno.app.di.download.DownloadFileService
import com.garreno.app.repository.UserRepository
import com.garreno.app.ui.main.MainFragment
import com.garreno.app.ui.main.product_detail.ProductDetailFragment
import com.garreno.persistence.download.DownloadHelper
import com.garreno.persistence.model.DownloadItem
import com.garreno.persistence.model.LoginRequest
import com.garreno.persistence.model.Product
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import session.CurrentUser
import java.io.File
import java.time.Duration

/**
 * A signed-in user downloads a lesson from the product screen: the lesson's download icon asks for the
 * storage permission, MainActivity stores the download and starts DownloadFileService, which streams the
 * file and its PDF attachment into the app's files dir and reports the status.
 */
class DownloadFlowTest : BackendTest() {

    /**
     * AppRunner.idle gets [millis] first. Then the paused main looper is advanced two seconds so
     * delayed posts run. A further 300 ms idle lets work queued by those posts finish.
     */
    private fun settle(millis: Long = 1500) {
        AppRunner.idle(millis)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        AppRunner.idle(300)
    }

    /**
     * Walks two nested navigation hosts and returns the current tab screen, or null if none is
     * primary. The activity's nav_host_fragment holds MainFragment as its primary fragment, and
     * MainFragment's nav_host_main holds the tab screen. The casts throw if the outer primary
     * fragment is not a MainFragment.
     */
    private fun tab(activity: Activity): Fragment? {
        val outer = ((activity as FragmentActivity).supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment)
            .childFragmentManager.primaryNavigationFragment as MainFragment
        val host = outer.childFragmentManager.findFragmentById(R.id.nav_host_main) as NavHostFragment
        return host.childFragmentManager.primaryNavigationFragment
    }

    /**
     * Depth-first search that returns the first TextView whose text equals [text] exactly, or
     * null. Unlike CatalogTest.view, it does not skip hidden views.
     */
    private fun findText(view: View, text: String): View? {
        if (view is TextView && view.text.toString() == text) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) findText(view.getChildAt(i), text)?.let { return it }
        return null
    }

    @Test
    fun aLessonDownloadedFromTheProductScreenIsStoredWithItsFiles() {
        // The session is filled and the terms marked accepted before AppRunner.launch, so the
        // launched activity finds them already set.
        val app = ApplicationProvider.getApplicationContext<Application>()
        val session = GlobalContext.get().get<CurrentUser>()
        session.setUser(await(GlobalContext.get().get<UserRepository>().login(LoginRequest("ana@example.com", "secret1"))).data!!)
        session.markTermsAccepted()
        // The permission is granted on the application shadow before launch, so it is already held
        // when the download icon asks for it.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val activity = AppRunner.launch()
        settle()

        val outer = ((activity as FragmentActivity).supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment)
            .childFragmentManager.primaryNavigationFragment as MainFragment
        // The product is opened by id on MainFragment itself, not through a card tap. The longer
        // settle gives its detail screen time to load.
        outer.openProductDetail(Product(id = 2))
        settle(3000)
        val product = tab(activity)
        // The failure message is the dumped view tree, so a wrong screen shows what was actually
        // on display.
        assertTrue(AppRunner.describe(activity.window.decorView), product is ProductDetailFragment)

        // The row of the lesson "Handbook" (a PDF with a PDF attachment): its download icon
        var row = findText(product!!.requireView(), "Handbook")!!
        // Climbs from the matched text through its parents until one contains a downloadIcon,
        // which is the lesson's row. Reaching a parent that is not a View throws
        // ClassCastException.
        while (row.findViewById<View>(R.id.downloadIcon) == null) row = row.parent as View
        row.findViewById<View>(R.id.downloadIcon).performClick()
        settle()

        // nextStartedService takes the start request recorded by the shadow application. The same
        // intent builds the service below, so the service runs with the extras put into it.
        val started = shadowOf(app).nextStartedService
        assertNotNull("DownloadFileService was not started", started)
        assertEquals(DownloadFileService::class.java.name, started.component!!.className)
        // Lesson 201 already has a stored row with status 0 before the service runs.
        val queued = runBlocking { DownloadHelper.getDownloadItem(201, app) }
        assertEquals(0, queued?.download_status)

        // Robolectric does not run a started service by itself. buildService creates it from the
        // recorded intent, and startCommand(0, 1) delivers flags 0 and start id 1.
        val service = Robolectric.buildService(DownloadFileService::class.java, started).create().startCommand(0, 1)
        var stored: DownloadItem? = null
        // Polls for up to 15 s of wall-clock time. Each pass advances the main looper 100 ms,
        // sleeps 20 ms for background threads, then rereads the row. The loop exits as soon as
        // status 3 is read; otherwise the assertion below fails with the last value read.
        val end = System.currentTimeMillis() + 15_000
        while (System.currentTimeMillis() < end && stored?.download_status != 3) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
            stored = runBlocking { DownloadHelper.getDownloadItem(201, app) }
        }
        // A last 200 ms of looper time lets callbacks posted after the final status write run
        // before the checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))

        assertEquals(3, stored?.download_status)
        // The path must lie under the app's files dir. Both the lesson file and its attachment
        // must begin with the "%PDF" header. single() fails unless exactly one attachment is
        // stored.
        val file = File(stored!!.download_path!!)
        assertTrue(file.path, file.path.startsWith(app.filesDir.path))
        assertTrue(String(file.readBytes().copyOf(5)).startsWith("%PDF"))
        val attachment = runBlocking { DownloadHelper.getLessonAttachments(201, app) }.single()
        assertTrue(String(File(attachment.localPath!!).readBytes().copyOf(5)).startsWith("%PDF"))
        assertTrue(shadowOf(service.get()).isStoppedBySelf)
        // The product screen heard the status broadcasts ("status_<package>") of the service
        val statuses = shadowOf(app).broadcastIntents.filter { it.action == "status_" + app.packageName }
        // Only a lower bound on the number of status broadcasts is checked, not an exact count.
        assertTrue(statuses.size >= 2)
    }
}
