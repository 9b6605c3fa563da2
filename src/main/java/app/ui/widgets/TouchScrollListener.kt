/*
 * Stops a RecyclerView drag that starts across its only scroll axis. onInterceptTouchEvent records
 * the followed pointer's start point and its latest offset, and it never intercepts.
 * onScrollStateChanged checks that offset when the state moves from idle to dragging. The same
 * instance must be added both as an item touch listener and as a scroll listener, or the shared
 * fields are never filled.
 */
package app.ui.widgets

import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.abs

class TouchScrollListener : RecyclerView.OnScrollListener(), RecyclerView.OnItemTouchListener {
    private var scrollState = RecyclerView.SCROLL_STATE_IDLE
    /**
     * Pointer being followed and its start position, rounded to the nearest pixel.
     */
    private var pointerId = 0
    private var lastX = 0
    private var lastY = 0
    /**
     * Offset of the latest move from the start point, not from the previous move.
     */
    private var dx = 0
    private var dy = 0

    override fun onTouchEvent(recyclerView: RecyclerView, motionEvent: MotionEvent) {
    }

    override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {}

    override fun onInterceptTouchEvent(recyclerView: RecyclerView, motionEvent: MotionEvent): Boolean {
            when (motionEvent.actionMasked) {
                // A second finger going down takes over tracking from its own start point.
                MotionEvent.ACTION_POINTER_DOWN -> {
                    val pointerIndex = motionEvent.actionIndex
                    pointerId = motionEvent.getPointerId(pointerIndex)
                    // Adding 0.5 before toInt rounds non-negative coordinates to the nearest
                    // pixel, e.g. 10.6 becomes 11.
                    lastX = (motionEvent.getX(pointerIndex) + 0.5f).toInt()
                    lastY = (motionEvent.getY(pointerIndex) + 0.5f).toInt()
                }

                MotionEvent.ACTION_MOVE -> {
                    val pointerIndex = motionEvent.findPointerIndex(pointerId)

                    // Once dragging has begun the offset stops updating, so it keeps the movement
                    // that led into the drag. A pointer that is no longer present gives index −1
                    // and is skipped.
                    if (pointerIndex >= 0 && scrollState != RecyclerView.SCROLL_STATE_DRAGGING) {
                        val x = (motionEvent.getX(pointerIndex) + 0.5f).toInt()
                        val y = (motionEvent.getY(pointerIndex) + 0.5f).toInt()
                        dx = x - lastX
                        dy = y - lastY
                    }
                }

                MotionEvent.ACTION_DOWN -> {
                    pointerId = motionEvent.getPointerId(0)
                    lastX = (motionEvent.x + 0.5f).toInt()
                    lastY = (motionEvent.y + 0.5f).toInt()
                }
            }
        return false
    }

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        val lastState = scrollState
        scrollState = newState

        // Only the idle-to-dragging transition is checked; settling or a repeated dragging state
        // does not trigger the check.
        if (lastState == RecyclerView.SCROLL_STATE_IDLE && newState == RecyclerView.SCROLL_STATE_DRAGGING) {
            val lm = recyclerView.layoutManager
            // Layouts that scroll both ways, or neither way, are skipped because they have no
            // single cross axis.
            if (lm != null && lm.canScrollHorizontally() != lm.canScrollVertically()) {
                val allow: Boolean
                if (lm.canScrollHorizontally()) {
                    // For a horizontal list, dx 5 and dy 20 is a mostly vertical gesture, so allow
                    // is true and the scroll is stopped.
                    allow = abs(dy) > abs(dx)
                } else {
                    allow = abs(dx) > abs(dy)
                }
                if (allow) {
                    recyclerView.stopScroll()
                }
            }
        }
    }
}
