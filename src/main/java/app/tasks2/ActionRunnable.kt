/*
 * Wraps three unrelated deferred actions in one Runnable; the constructor sets them up and run
 * recognises them by the type of owner. The foreground-service and resize constructors only store
 * their arguments. The TouchImageView constructor starts an OverScroller fling, and run then
 * advances it one frame at a time, reposting itself until the scroller stops. tag carries the
 * payload each branch needs, and first and second are either plain arguments or, for a fling, the
 * last scroller position.
 */
package app.tasks2

import android.app.Notification
import android.app.Service
import android.os.Build
import android.os.Bundle
import android.widget.OverScroller

import androidx.work.impl.foreground.SystemForegroundService

import callbacks.ActivityResizeHolder

import com.ortiz.touchview.ImageActionState
import com.ortiz.touchview.TouchImageView

import scroll.ScrollerHolder

// Starts a foreground service, forwards an activity resize, or runs one fling step, depending on the owner.
class ActionRunnable : Runnable {

    val owner: Any
    val tag: Any
    var first: Int
    var second: Int

    constructor(owner: SystemForegroundService, first: Int, tag: Notification, second: Int) {
        this.owner = owner
        this.first = first
        this.tag = tag
        this.second = second
    }

    constructor(owner: ActivityResizeHolder, first: Int, second: Int, tag: Bundle) {
        this.owner = owner
        this.first = first
        this.second = second
        this.tag = tag
    }

    constructor(tImageView: TouchImageView, velocityX: Int, velocityY: Int) {
        this.owner = tImageView

        tImageView.w = ImageActionState.FLING
        val context = tImageView.context

        val holder = ScrollerHolder(18, false)
        val scroller = OverScroller(context)
        holder.scroller = scroller
        this.tag = holder

        tImageView.q.getValues(tImageView.E)
        val values = tImageView.E
        // Indices 2 and 5 of an android.graphics.Matrix value array are its x and y translations,
        // which become the fling's start point.
        val startX = values[2].toInt()
        val startY = values[5].toInt()
        val minX: Int
        val maxX: Int
        val minY: Int
        val maxY: Int
        // An axis on which the image fits inside the view stays at its current position
        if (tImageView.p() > tImageView.L) {
            // When p() exceeds L, x may travel from L − p() to 0. For example, a p() of 1500 and
            // an L of 1000 allow −500 to 0.
            minX = tImageView.L - tImageView.p().toInt()
            maxX = 0
        } else {
            maxX = startX
            minX = maxX
        }
        if (tImageView.o() > tImageView.M) {
            minY = tImageView.M - tImageView.o().toInt()
            maxY = 0
        } else {
            maxY = startY
            minY = maxY
        }

        scroller.fling(
            startX,
            startY,
            velocityX,
            velocityY,
            minX,
            maxX,
            minY,
            maxY
        )
        // Storing the start position lets the first run step compute its delta from where the
        // fling began.
        this.first = startX
        this.second = startY
    }

    override fun run() {

        when (this.owner) {
            is SystemForegroundService -> {
                val sdkInt = Build.VERSION.SDK_INT
                val serviceType = this.second
                val notification = this.tag as Notification
                val id = this.first
                val service: Service = this.owner as SystemForegroundService
                // On API 31 and above, and on API 29 and above, helpers are used that also pass
                // the service type. Older versions call startForeground without it.
                if (sdkInt >= 31) {
                    ForegroundServiceApi31.startForegroundApi31(service, id, notification, serviceType)
                } else if (sdkInt >= 29) {
                    ForegroundServiceApi29.startForegroundApi29(service, id, notification, serviceType)
                } else {
                    service.startForeground(id, notification)
                }
            }
            is ActivityResizeHolder -> {
                val callback = (this.owner as ActivityResizeHolder).callback
                val second = this.second
                val extras = this.tag as Bundle
                callback.onActivityResized(this.first, second, extras)
            }
            is TouchImageView -> {
                val tmpThis = this.owner as TouchImageView

                val scroller = this.tag as ScrollerHolder
                // Still scrolling
                if (!(scroller.scroller as OverScroller).isFinished) {
                    val overScroller = scroller.scroller as OverScroller
                    val running = overScroller.computeScrollOffset()

                    if (running) {
                        val newX: Int = (scroller.scroller as OverScroller).currX
                        val newY: Int = (scroller.scroller as OverScroller).currY
                        // postTranslate is relative, so only the change since the last frame is
                        // applied. A previous x of 100 and a currX of 90 move the matrix by −10,
                        // and first is updated to 90.
                        val transX: Int = newX - this.first
                        val transY: Int = newY - this.second
                        this.first = newX
                        this.second = newY

                        tmpThis.q.postTranslate(transX.toFloat(), transY.toFloat())
                        tmpThis.m()
                        tmpThis.imageMatrix = tmpThis.q
                        // The runnable reposts itself only while computeScrollOffset reports
                        // motion, so the loop ends on its own once the fling settles.
                        tmpThis.postOnAnimation(this)
                    }
                }
            }
        }
    }
}
