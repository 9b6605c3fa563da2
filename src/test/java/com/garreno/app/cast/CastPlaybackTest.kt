package com.garreno.app.cast

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.core.view.MenuItemCompat
import androidx.core.view.children
import androidx.mediarouter.app.MediaRouteActionProvider
import androidx.recyclerview.widget.RecyclerView
import com.garreno.app.R
import com.garreno.app.home.CatalogTest
import com.garreno.app.ui.cast.views.ExpandedControlsActivity
import com.garreno.stubs.host.ShadowCastContext
import com.google.android.gms.cast.framework.CastContext
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import session.CurrentUser

/** With a Chromecast connected, a video lesson tapped on the home plays on it, its expanded controls open, and an audio lesson stops it. */
class CastPlaybackTest : CatalogTest() {

    @Test
    fun aVideoLessonIsCastToTheConnectedDeviceAndAnAudioLessonStopsIt() {
        start()
        val tv = ShadowCastContext.connect("Living room TV")
        settle()
        // the session listener tells the receiver the API address as the session starts
        assertEquals(listOf("urn:x-cast:br.com.edm.cast.clientname https://api.app.example/api/v1/"), tv.messages)

        // the third card of the free lessons row
        (generateSequence(view("Welcome")) { it.parent as? View }.first { it is RecyclerView } as RecyclerView).scrollToPosition(2)
        activity.window.decorView.apply {
            measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY))
            layout(0, 0, 1080, 2400)
        }
        tap("Street walk")
        val request = tv.loads.single()
        assertTrue(request.autoplay!!)
        assertEquals(0L, request.currentTime)
        val media = tv.playing!!
        assertEquals("401", media.contentId)
        val data = media.customData!!
        assertEquals("lesson", data.getString("currentMediaType"))
        assertEquals("401", data.getString("contentId"))
        assertEquals(GlobalContext.get().get<CurrentUser>().currentUser()!!.api_token, data.getString("userToken"))
        // the lesson plays on the TV, so the phone stays on the home
        assertShows("Free lessons")

        // the Cast framework's controls of the playing media: the options' expanded controller activity
        val expanded = CastContext.getSharedInstance(activity).castOptions.castMediaOptions!!.expandedControllerActivityClassName
        val controls = Robolectric.buildActivity(Class.forName(expanded) as Class<Activity>).setup().get()
        assertTrue(controls is ExpandedControlsActivity)
        settle()
        // with the Cast button that the activity adds to its menu
        val bar = generateSequence(listOf(controls.window.decorView)) { level -> level.flatMap { v -> (v as? ViewGroup)?.children?.toList().orEmpty() }.ifEmpty { null } }
            .flatten().filterIsInstance<Toolbar>().first()
        assertTrue(MenuItemCompat.getActionProvider(bar.menu.findItem(R.id.media_route_menu_item)) is MediaRouteActionProvider)
        controls.finish()

        tap("Light explained")
        assertEquals(1, tv.stops)
        assertNull(tv.playing)
    }
}
