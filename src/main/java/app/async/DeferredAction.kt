/*
 * Runnable whose delay value serves two purposes: for kind 0 it is the payload of a
 * position-advancing analytics event, and for any other kind it is the duration of an animation
 * that scales the view back to 1.0.
 */
package app.async

import android.view.View
import app.dispatch.AudioEventDispatcher
import app.media.PositionAdvancingEvent
import app.player.PlayerComponentListener
import app.util.Util

// Runs one of two deferred actions, chosen by [kind].

class DeferredAction(
    val delay: Long,
    val kind: Int,
    val target: Any?
) : Runnable {
    override fun run() {
        if (kind == 0) {
            val dispatcher = target as AudioEventDispatcher
            val sdkInt = Util.SDK_INT
            val analyticsCollector = (dispatcher.listener as PlayerComponentListener).player.analyticsCollector
            val eventTime = analyticsCollector.generateReadingMediaPeriodEventTime()
            // The event time comes from the reading media period, and the event is sent under id
            // 1010 with delay attached.
            analyticsCollector.sendEvent(eventTime, 1010, PositionAdvancingEvent(eventTime, delay))
        } else {
            val view = target as View
            view.animate().setDuration(delay).scaleX(1.0f).scaleY(1.0f).start()
        }
    }
}
