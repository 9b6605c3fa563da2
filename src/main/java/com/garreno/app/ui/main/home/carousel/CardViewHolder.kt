/*
 * Holds one item view of a HighlightAdapter list whose root must be a ConstraintLayout, and keeps
 * a lazily loaded pop animation for its button that the companion helper stops together with any
 * animation the button is running.
 */
package com.garreno.app.ui.main.home.carousel

import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.highlight.HighlightAdapter
import com.garreno.app.databinding.HighlightItemBinding
import com.garreno.app.R
import com.google.android.material.button.MaterialButton

/**
 * The constructor casts binding.root to ConstraintLayout, so binding a layout with another root
 * type throws ClassCastException when the holder is created.
 */
class CardViewHolder(
    val adapter: HighlightAdapter,
    val binding: HighlightItemBinding
) : RecyclerView.ViewHolder(binding.root as ConstraintLayout) {
    
    // Animation for the live button, loaded on first use
    val liveButtonAnimation: Animation by lazy {
        AnimationUtils.loadAnimation((binding.root as ConstraintLayout).context, R.anim.thumb_pop_scale_and_shadow)
    }

    companion object {
        fun cancelLiveButtonAnimation(holder: CardViewHolder) {
            (holder.binding.button as MaterialButton).animation?.cancel()
            (holder.binding.button as MaterialButton).clearAnimation()
            // Reading liveButtonAnimation here loads it if nothing has touched it yet, so
            // cancelling can load an animation that was never started.
            holder.liveButtonAnimation.cancel()
        }
    }
}
