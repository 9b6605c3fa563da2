package com.garreno.app

import android.app.Activity
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

/**
 * Starts the app as a user does, from its launcher intent, and reads what its screen shows.
 */
object AppRunner {

    fun launch(): Activity {
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        val intent = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val activityClass = Class.forName(intent.component!!.className) as Class<Activity>
        val controller = Robolectric.buildActivity(activityClass, intent).setup()
        closeLast = { controller.pause().stop().destroy() }
        configureLast = { qualifiers ->
            val resources = context.resources
            val old = Configuration(resources.configuration)
            RuntimeEnvironment.setQualifiers(qualifiers)
            controller.configurationChange(resources.configuration, resources.displayMetrics, old.diff(resources.configuration))
        }
        idle()
        return controller.get()
    }

    private var closeLast: () -> Unit = {}

    /** Closes the activity of the last launch, as Android does when the user leaves it for good. */
    fun close() = closeLast()

    private var configureLast: (String) -> Unit = {}

    /** Changes the device's configuration (qualifiers such as "+land") and hands it to the activity of the last launch, as Android does on a rotation. */
    fun configure(qualifiers: String) = configureLast(qualifiers)

    /** Runs the main looper until nothing is left to do for a while (network answers arrive from other threads). */
    fun idle(millis: Long = 1500) {
        val end = System.currentTimeMillis() + millis
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The visible views that have an id or a text, one line each, indented by depth. */
    fun describe(view: View, depth: Int = 0, out: StringBuilder = StringBuilder()): String {
        if (view.visibility != View.VISIBLE) return out.toString()
        val id = if (view.id != View.NO_ID) runCatching { view.resources.getResourceEntryName(view.id) }.getOrNull() else null
        val text = (view as? TextView)?.text?.toString()?.takeIf { it.isNotBlank() }
        if (id != null || text != null) {
            out.append("  ".repeat(depth)).append(view.javaClass.simpleName)
            id?.let { out.append(" #").append(it) }
            text?.let { out.append(" \"").append(it).append('"') }
            out.append('\n')
        }
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) describe(view.getChildAt(i), depth + 1, out)
        }
        return out.toString()
    }

    fun texts(activity: Activity): List<String> {
        val found = mutableListOf<String>()
        fun walk(view: View) {
            if (view.visibility != View.VISIBLE) return
            (view as? TextView)?.text?.toString()?.takeIf { it.isNotBlank() }?.let { found.add(it) }
            if (view is ViewGroup) for (i in 0 until view.childCount) walk(view.getChildAt(i))
        }
        walk(activity.window.decorView)
        return found
    }

    fun screenshot(activity: Activity, file: File) {
        val root = activity.window.decorView
        val width = root.width.takeIf { it > 0 } ?: 1080
        val height = root.height.takeIf { it > 0 } ?: 1920
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        file.parentFile?.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
