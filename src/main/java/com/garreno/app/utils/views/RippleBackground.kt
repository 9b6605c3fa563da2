/*
 * Lays out a stack of RippleView children anchored bottom-centre and pulses them with one shared
 * AnimatorSet. The constructor reads styled attributes, builds a shared Paint, creates
 * rippleAmount children and gives each one endless scale and fade animators with staggered start
 * delays. start and stop toggle that set, and the ripples flag makes repeated calls do nothing. In
 * edit mode the constructor skips all of this, leaving paint and animatorSet uninitialised.
 */
package com.garreno.app.utils.views

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Paint
import android.util.AttributeSet
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat.getColor
import app.ui.widgets.RippleView
import com.garreno.app.R

class RippleBackground(context: Context, attrs: AttributeSet?) : RelativeLayout(context, attrs) {

    lateinit var paint: Paint
    val rippleViewList = ArrayList<RippleView>()

    var ripples: Boolean = false
    lateinit var animatorSet: AnimatorSet
    var strokeWidth = 0f

    init {
        if (!isInEditMode) {
            requireNotNull(attrs) { "Attributes should be provided to this view," }
            val typedArray = context.obtainStyledAttributes(attrs, R.styleable.RippleBackground)
            val rippleColor = typedArray.getColor(R.styleable.RippleBackground_rb_color, getColor(context, R.color.accent))
            strokeWidth = typedArray.getDimension(R.styleable.RippleBackground_rb_strokeWidth, resources.getDimension(R.dimen.rippleStrokeWidth))
            val rippleRadius = typedArray.getDimension(R.styleable.RippleBackground_rb_radius, resources.getDimension(R.dimen.rippleRadius))
            val rippleDuration = typedArray.getInt(R.styleable.RippleBackground_rb_duration, 3500)
            val rippleAmount = typedArray.getInt(R.styleable.RippleBackground_rb_rippleAmount, 4)
            val rippleScale = typedArray.getFloat(R.styleable.RippleBackground_rb_scale, 2.2f)
            val rippleType = typedArray.getInt(R.styleable.RippleBackground_rb_type, 0)
            typedArray.recycle()

            // Integer division spreads the ripples evenly over one cycle. With the defaults, 3500
            // / 4 = 875 ms, so ripple i starts at i * 875 ms.
            val rippleDelay = rippleDuration / rippleAmount

            paint = Paint()
            paint.isAntiAlias = true
            // Type 0 draws filled ripples without a stroke, any other type draws outlines
            if (rippleType == 0) {
                // Zeroing strokeWidth here, before the layout params are built, keeps filled
                // ripples sized to 2 * radius with no stroke margin.
                strokeWidth = 0F
                paint.style = Paint.Style.FILL
            } else {
                paint.style = Paint.Style.STROKE
            }
            paint.color = rippleColor

            // Each child is a square with side 2 * (radius + strokeWidth), so an outlined ripple's
            // stroke fits inside its bounds. All children share these params.
            val rparams = LayoutParams((2 * (rippleRadius + strokeWidth)).toInt(), (2 * (rippleRadius + strokeWidth)).toInt())
            rparams.addRule(ALIGN_PARENT_BOTTOM)
            rparams.addRule(CENTER_HORIZONTAL)

            animatorSet = AnimatorSet()
            animatorSet.interpolator = AccelerateDecelerateInterpolator()

            val animatorList = ArrayList<Animator>()

            for (i in 0 until rippleAmount) {
                val rippleView = RippleView(this, this.context)
                addView(rippleView, rparams)
                rippleViewList.add(rippleView)

                // The property names resolve to the view's setScaleX, setScaleY and setAlpha
                // setters. Each ripple grows from 1.0 to rippleScale while fading from 1.0 to 0
                // over rippleDuration, then restarts.
                val scaleXAnimator = ObjectAnimator.ofFloat(rippleView, "ScaleX", 1.0f, rippleScale)
                scaleXAnimator.repeatCount = ObjectAnimator.INFINITE
                scaleXAnimator.repeatMode = ObjectAnimator.RESTART
                scaleXAnimator.startDelay = i * rippleDelay.toLong()
                scaleXAnimator.duration = rippleDuration.toLong()
                animatorList.add(scaleXAnimator)

                val scaleYAnimator = ObjectAnimator.ofFloat(rippleView, "ScaleY", 1.0f, rippleScale)
                scaleYAnimator.repeatCount = ObjectAnimator.INFINITE
                scaleYAnimator.repeatMode = ObjectAnimator.RESTART
                scaleYAnimator.startDelay = i * rippleDelay.toLong()
                scaleYAnimator.duration = rippleDuration.toLong()
                animatorList.add(scaleYAnimator)

                val alphaAnimator = ObjectAnimator.ofFloat(rippleView, "Alpha", 1.0f, 0f)
                alphaAnimator.repeatCount = ObjectAnimator.INFINITE
                alphaAnimator.repeatMode = ObjectAnimator.RESTART
                alphaAnimator.startDelay = i * rippleDelay.toLong()
                alphaAnimator.duration = rippleDuration.toLong()
                animatorList.add(alphaAnimator)
            }
            animatorSet.playTogether(animatorList)
        }

    }

    /** Shows the ripples and runs their animation. */
    fun start() {
        if (!ripples) {
            // Children are made visible on each start. stop ends the animators but leaves
            // visibility as it is.
            rippleViewList.forEach { it.visibility = VISIBLE }
            animatorSet.start()
            ripples = true
        }
    }

    /** Ends the ripple animation. */
    fun stop() {
        if (ripples) {
            // end() moves the animators to their end values rather than leaving them mid-frame.
            animatorSet.end()
            ripples = false
        }
    }
}
