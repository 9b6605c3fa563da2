/*
 * Turns touches on the shutter into actions for actionListener and animates its image. A press
 * shrinks the image, and a long press starts recording and sets isRecording. Lifting the finger or
 * cancelling the gesture restores the image, and if isRecording is set it clears the flag and
 * sends STOP_RECORDING. A short tap ends as a click and sends TAKE_PHOTO.
 */
package com.garreno.app.ui.stories.camera

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.widget.FrameLayout
import android.widget.ImageView
import com.garreno.app.databinding.CaptureButtonBinding

/** The shutter of the stories camera: a tap takes a photo, holding it records a video until it is let go. */
class CaptureButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    enum class ActionState { TAKE_PHOTO, START_RECORDING, STOP_RECORDING }

    var binding: CaptureButtonBinding? = CaptureButtonBinding.inflate(LayoutInflater.from(context), this, true)
    var isRecording = false
    var zoomRatio = 1f
    var actionListener: ((ActionState) -> Unit)? = null

    init {
        setOnClickListener { actionListener?.invoke(ActionState.TAKE_PHOTO) }
        setOnLongClickListener {
            // With no listener the long press returns false, and the release then runs as an
            // ordinary click.
            startRecording(actionListener ?: return@setOnLongClickListener false)
            // Returning true consumes the long press, so letting go afterwards does not also fire
            // TAKE_PHOTO.
            true
        }
    }

    // Moved from TaskDispatchRunnable kind 11
    private fun startRecording(stateListener: (ActionState) -> Unit) {
        val initialState = CaptureButton.INITIAL_STATE
        val button = this
        button.isRecording = true
        stateListener.invoke(CaptureButton.ActionState.START_RECORDING)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> binding!!.image.animate().scaleX(0.8f).scaleY(0.8f).setDuration(150L).start()
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // This is posted to run after the current event is handled, and it scales the
                // image from 0.8 back to 1 over 150 ms.
                post { releaseImage() }
                if (isRecording) {
                    isRecording = false
                    actionListener?.invoke(ActionState.STOP_RECORDING)
                }
            }
        }
        // The base class turns these events into the click and long-click callbacks set in init;
        // without this call neither would fire.
        return super.onTouchEvent(event)
    }

    // Moved from TaskRunnable kind 2
    private fun releaseImage() {
        val g = binding!!
        (g.image as ImageView).animate().scaleX(1f).scaleY(1f).setDuration(150L).start()
    }

    companion object {
        const val INITIAL_STATE = 0
    }
}
