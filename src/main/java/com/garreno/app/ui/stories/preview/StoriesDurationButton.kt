/*
 * Holds the story's duration as a string in a tappable frame. The click listener set in init
 * advances the value, swaps the icon image to match, then scales the icon up and back as feedback.
 */
package com.garreno.app.ui.stories.preview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.garreno.app.databinding.StoriesDurationButtonBinding

/** The story's duration in hours ("24", "48" or "72"); each tap moves to the next, its icon shows the choice. */
class StoriesDurationButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    /**
     * Starts at "24", and the icon keeps the layout's own image until the first tap. Any value
     * other than "24" or "48" moves to "24" on the next tap.
     */
    var duration = "24"
    var binding: StoriesDurationButtonBinding? = StoriesDurationButtonBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        setOnClickListener {
                // Cycles through 24, 48 and 72 hours
                val nextDuration = when (duration) {
                    "24" -> "48"
                    "48" -> "72"
                    else -> "24"
                }
                duration = nextDuration
                when (nextDuration) {
                    "24" -> binding!!.durationIcon.setImageResource(2131231013)
                    "48" -> binding!!.durationIcon.setImageResource(2131231014)
                    "72" -> binding!!.durationIcon.setImageResource(2131231015)
                }
                // The icon grows to 115 % over 150 ms, and the end action shrinks it back to full
                // size over another 150 ms, so each tap's pulse lasts about 300 ms.
                binding!!.durationIcon.animate().setDuration(150L).scaleX(1.15f).scaleY(1.15f)
                    .withEndAction {
                val binding = binding!!
                binding.durationIcon.animate().setDuration(150L).scaleY(1f).scaleX(1f).start()
                    }.start()
        }
    }
}
