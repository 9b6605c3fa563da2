/*
 * Cross-fades the home background to a new drawable inside the fragment's view transitioner. An
 * ImageView is taken from the transitioner's holder or created and set to the drawable at alpha 0.
 * An AnimationHolder in its tag keeps its fade-in and fade-out animators. The view being replaced
 * has its fade-in cancelled and its own fade-out started. The new view becomes current and fades
 * in. A full-size overlay image is added once per container and loaded through Glide.
 */
package com.garreno.app.ui.main.home

import N5.i_2
import U5.h_2
import U5.u_2
import android.animation.ObjectAnimator
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import background.BackgroundViewFactory
import com.bumptech.glide.Glide
import com.garreno.app.utils.views.TransitionInListener
import com.garreno.app.utils.views.TransitionOutListener
import com.garreno.app.utils.views.ViewTransitioner
import extensions.dpToPx
import extensions.isContextAlive

internal class HomePagerBackgroundUpdater(
    private val d: HomeFragment,
) : (Drawable?) -> Unit {
    override fun invoke(drawable: Drawable?) {
        // Fades in to full opacity over 500 ms; the fade-out below lasts 800 ms.
        val animationIn =
            ObjectAnimator().apply {
                setProperty(View.ALPHA)
                setFloatValues(1f)
                duration = 500L
            }

        val animationOut =
            ObjectAnimator().apply {
                setProperty(View.ALPHA)
                setFloatValues(0f)
                duration = 800L
            }

        d.layoutController?.let { transitioner ->
            val factory = BackgroundViewFactory(drawable, d, d.requireContext())
            // Layout params of -1, -1 are MATCH_PARENT in both directions.
            val view =
                (
                    transitioner.holder!!.view ?: ImageView(factory.context).apply {
                        scaleType = ImageView.ScaleType.CENTER_CROP
                        layoutParams = ViewGroup.LayoutParams(-1, -1)
                        fitsSystemWindows = true
                    }
                ) as ImageView

            // Starting at 0 lets the fade-in animate from invisible.
            view.alpha = 0f
            view.setImageDrawable(drawable)
            // Clearing pendingBackground marks this drawable as applied.
            d.viewModel.pendingBackground = null

            animationIn.addListener(TransitionInListener(0, factory, transitioner))

            // The tag lets the next call find these animators and stop or reverse this view.
            view.tag =
                ViewTransitioner.AnimationHolder<ImageView>().apply {
                    animator = animationIn
                    this.animator2 = animationOut
                }

            // Cancelling the outgoing view's fade-in first keeps it from fighting the fade-out
            // started on it.
            transitioner.current?.let { currentView ->
                transitioner.previous = currentView
                (currentView.tag as ViewTransitioner.AnimationHolder<*>).apply {
                    animator.cancel()
                    this.animator2.target = transitioner.previous
                    this.animator2.addListener(TransitionOutListener(transitioner, 0))
                    this.animator2.start()
                }
            }

            transitioner.current = view
            // Index 0 places the new view beneath every existing child in drawing order.
            transitioner.container.addView(view, 0)

            // The overlay is only built when no child with imageId exists, so repeated calls add
            // it once.
            transitioner.imageId
                .takeIf { transitioner.container.findViewById<ImageView>(it) == null }
                ?.let {
                    val layoutFill =
                        ImageView(view.context).apply {
                            id = transitioner.imageId
                            layoutParams = ViewGroup.LayoutParams(-1, -1)
                            scaleType = ImageView.ScaleType.FIT_XY
                            adjustViewBounds = false
                            fitsSystemWindows = true
                            val width = transitioner.container.width
                            // The overlay's Glide size is the container's width and its height
                            // minus dpToPx(80).
                            val height = transitioner.container.height - dpToPx(80)
                            // Glide is only asked to load while the context is alive; otherwise
                            // the overlay stays empty but is still added.
                            if (isContextAlive(context)) {
                                val requestValue =
                                    Glide.with(context)
                                        .load(2131231604)
                                        .v()
                                        .e(i_2.b)
                                requestValue.override(width, height)
                                when (scaleType) {
                                    ImageView.ScaleType.CENTER_CROP -> requestValue.transform(h_2())
                                    ImageView.ScaleType.FIT_CENTER -> requestValue.transform(u_2())
                                    else -> Unit
                                }
                                requestValue.into(this)
                            }
                        }
                    transitioner.container.addView(layoutFill)
                }
            // The animator's target is set last, after the view is attached and tagged.
            animationIn.target = view
            animationIn.start()
        }
    }
}
