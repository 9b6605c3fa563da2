package com.garreno.app.links

import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.widget.ImageView
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import androidx.test.platform.app.InstrumentationRegistry
import app.glide.UrlStreamLoader
import com.bumptech.glide.Glide
import com.garreno.app.AppRunner
import com.garreno.app.home.CatalogTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric

class LinksTest : CatalogTest() {

    @Test
    fun aDeepLinkOpensItsProduct() {
        signIn()
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("garreno://product/2")).setPackage(context.packageName)
        // Launches the activity the manifest declares for the link, rather than naming a class.
        val handler = context.packageManager.resolveActivity(link, 0)!!.activityInfo.name
        // The link becomes the starting intent of the built activity.
        activity = Robolectric.buildActivity(Class.forName(handler).asSubclass(FragmentActivity::class.java), link).setup().get()
        settle()
        assertShows("Portrait masterclass", "0 of 3 lessons")

        // With the app running, the running activity takes the next link
        back()
        // With singleTask, a running instance receives later links through onNewIntent instead of
        // a new activity being created, which is why the next line delivers the link that way.
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, context.packageManager.resolveActivity(link, 0)!!.activityInfo.launchMode)
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(activity, Intent(Intent.ACTION_VIEW, Uri.parse("garreno://product/4")))
        settle()
        assertShows("City walks")
    }

    @Test
    fun imagesLoadThroughTheAppsGlideModule() {
        start()
        tap("Start")
        settle()
        val url = "${backend.url}media/lesson-101.png"
        // A String URL is served first by UrlStreamLoader, the loader registered ahead of Glide's
        // own.
        assertTrue(Glide.get(activity).registry.getModelLoaders(url).first() is UrlStreamLoader)
        // first throws if the image was never requested. Header keys are read in lower case.
        val (name, headers) = backend.fetched().first { it.first == "lesson-101.png" }
        assertEquals("lesson-101.png", name)
        assertTrue(headers.toString(), headers.containsKey("user-agent"))
        // The description of the view tree becomes the failure message.
        val shown = AppRunner.describe(activity.window.decorView)
        assertTrue(shown, views(activity.window.decorView).any { it is ImageView && it.drawable is BitmapDrawable })
    }

    /**
     * Flattens the whole view tree, with each parent before its children.
     */
    private fun views(v: android.view.View): List<android.view.View> =
        listOf(v) + ((v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())
}
