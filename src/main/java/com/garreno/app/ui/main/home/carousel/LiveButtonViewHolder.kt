/*
 * Holds one item view of a HighlightAdapter list whose root must be a CoordinatorLayout, keeps a
 * lazily loaded pop animation for its button, and stops that animation through a companion helper
 * that the member function forwards to.
 */
package com.garreno.app.ui.main.home.carousel

import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.appcompat.widget.AppCompatButton
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.RecyclerView
import app.highlight.HighlightAdapter
import com.garreno.app.databinding.HighlightItemBinding
import com.garreno.app.R

/**
 * Both binding.root casts expect a CoordinatorLayout, so any other root type throws
 * ClassCastException when the holder or the animation is created.
 */
class LiveButtonViewHolder(
    val adapter: HighlightAdapter,
    val binding: HighlightItemBinding
) : RecyclerView.ViewHolder(binding.root as CoordinatorLayout) {
    
    // Animation for the live button, loaded on first use
    val liveButtonAnimation: Animation by lazy {
        AnimationUtils.loadAnimation((binding.root as CoordinatorLayout).context, R.anim.thumb_pop_scale_and_shadow)
    }

    /**
     * Lets a caller that already holds the view holder stop its animations without passing the
     * holder to the companion function.
     */
    fun cancelLiveButtonAnimation() = cancelLiveButtonAnimation(this)

    companion object {
        fun cancelLiveButtonAnimation(holder: LiveButtonViewHolder) {
            (holder.binding.button as AppCompatButton).animation?.cancel()
            (holder.binding.button as AppCompatButton).clearAnimation()
            // The first access to liveButtonAnimation loads it, so this cancel can load an
            // animation that never ran.
            holder.liveButtonAnimation.cancel()
        }
    }
}
