package com.garreno.app.links

import android.Manifest
import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.garreno.app.home.CatalogTest
import com.google.android.gms.measurement.api.AppMeasurementSdk
import java.util.concurrent.CopyOnWriteArrayList
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** Analytics: what a user does reaches the backend and the events the code logs to Firebase Analytics. */
class AnalyticsTest : CatalogTest() {

    @Test
    fun readingALessonsPdfToItsEndReportsItSeenAndLogsTheEvent() {
        // Granted at install on a device (normal permissions); without them Firebase Analytics keeps no event
        val app = ApplicationProvider.getApplicationContext<Application>()
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE)
        val logged = CopyOnWriteArrayList<String>()
        val listener = AppMeasurementSdk.OnEventListener { origin, name, params, _ ->
            if (origin == "app" && name == "select_content") logged += "${params.getString("item_id")} ${params.getString("content_type")}"
        }
        AppMeasurementSdk.getInstance(app).registerOnMeasurementEventListener(listener)
        try {
            start()
            tap(cards("Courses")[0])
            tap("PDF - 0 min")
            tap("Open file")
            assertShows("Handbook", "1 / 1")
            assertEquals(100, await(products.getLessonDetail("201")).data!!.percent_seen)
            // Firebase Analytics takes the event on its own worker thread
            val until = System.currentTimeMillis() + 20_000
            while (logged.isEmpty() && System.currentTimeMillis() < until) Thread.sleep(20)
            assertEquals(listOf("201 lesson"), logged)
        } finally {
            AppMeasurementSdk.getInstance(app).unregisterOnMeasurementEventListener(listener)
        }
    }
}
