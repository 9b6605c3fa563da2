/*
 * Runs a decay (fling) animation from a starting value and velocity. The constructor converts the
 * value to a vector, asks the PlayerViewHolder state for the resting target value, and computes
 * the total duration and the end velocity. Velocities then come from the state, while positions
 * are rebuilt per dimension from the fling calculator's distance and the fling spline. The state's
 * velocity and value vectors are created on first use and then reused, so each valueAt call
 * overwrites the same valueVector.
 */
package app.core

import app.anim.fling.FlingCalculator
import decay.PlayerViewHolder
import physics.FlingConstants
import physics.FlingSpline
import spec.FloatSpecHolder
import kotlin.math.exp
import kotlin.math.max

class TargetBasedAnimation(
    animationSpec: DecayAnimationSpec,
    typeConverter: TwoWayConverter,
    initialValue: Any?,
    startVelocity: AnimationVector
) : Animation {
    val state: PlayerViewHolder
    val converter: TwoWayConverter
    val initialValue: Any?
    val endValue: Any?
    val startVector: AnimationVector
    val startVelocity: AnimationVector
    val endVelocity: AnimationVector
    val durationNanos: Long

    init {
        state = PlayerViewHolder((animationSpec as DecayAnimationSpecImpl).floatDecaySpec)
        converter = typeConverter
        this.initialValue = initialValue

        val initialVector = typeConverter.convertToVector.invoke(initialValue) as AnimationVector
        startVector = initialVector
        this.startVelocity = AnimationVectors.copy(startVelocity)
        val target = state.targetValue(initialVector, startVelocity)
        endValue = typeConverter.convertFromVector.invoke(target)

        if (state.velocityVector == null) {
            state.velocityVector = initialVector.newVector()
        }

        val velocityVector = state.velocityVector
            ?: throw UninitializedPropertyAccessException("lateinit property velocityVector has not been initialized")
        // The duration is the longest of the per-dimension fling times. Each time comes from
        // exp(splineDeceleration / (decelerationRate - 1)) in seconds, which is truncated to whole
        // milliseconds and then scaled to nanoseconds. An exponent that yields 0.5 becomes 500 ms,
        // or 500,000,000 ns.
        var finishedPlayTimeNanos = 0L
        for (i in 0 until velocityVector.size()) {
            val velocity = startVelocity.get(i)
            val flingCalculator = (state.floatDecaySpec as FloatSpecHolder).flingCalculator as FlingCalculator
            finishedPlayTimeNanos = max(
                finishedPlayTimeNanos,
                (exp(flingCalculator.splineDeceleration(velocity) / (FlingConstants.decelerationRate - 1.0)) * 1000.0).toLong() * 1000000L
            )
        }

        durationNanos = finishedPlayTimeNanos

        val vel = state.velocityFromNanos(durationNanos, initialVector, startVelocity)

        endVelocity = AnimationVectors.copy(vel)

        // Coercing into the range -0 to 0 zeroes every component, so a leftover 12.5 becomes 0.
        // Once finished, the animation always reports zero velocity.
        for (i in 0 until endVelocity.size()) {
            endVelocity.set(endVelocity.get(i).coerceIn(-0.0f, 0.0f), i)
        }
    }

    override fun isInfinite(): Boolean {
        return false
    }

    /**
     * Before the end, velocity comes from the decay state using the start vector and velocity.
     * From the end on, the zeroed endVelocity is returned.
     */
    override fun velocityVectorAt(playTimeNanos: Long): AnimationVector {
        return if (!isFinishedAt(playTimeNanos)) {
            state.velocityFromNanos(playTimeNanos, startVector, startVelocity)
        } else {
            endVelocity
        }
    }

    override fun isFinishedAt(playTimeNanos: Long): Boolean {
        return com.google.common.base.a_2.b(this, playTimeNanos)
    }

    override fun duration(): Long {
        return durationNanos
    }

    override fun typeConverter(): TwoWayConverter {
        return converter
    }

    /**
     * For each dimension, the position is the start value plus sign(initial velocity) × fling
     * distance × the spline's distance coefficient at the elapsed fraction. A fling of 400 units
     * with negative velocity and a coefficient of 0.5 lands 200 units below the start. Once
     * finished, the endValue computed at construction is returned.
     */
    override fun valueAt(playTimeNanos: Long): Any? {
        return if (!isFinishedAt(playTimeNanos)) {
            val animationEntity = converter.convertFromVector
            if (state.valueVector == null) {
                state.valueVector = startVector.newVector()
            }
            val valueVector = state.valueVector
                ?: throw UninitializedPropertyAccessException("lateinit property valueVector has not been initialized")
            for (dimension in 0 until valueVector.size()) {
                val current = state.valueVector
                    ?: throw UninitializedPropertyAccessException("lateinit property valueVector has not been initialized")
                val value = startVector.get(dimension)
                val velocity = startVelocity.get(dimension)
                val decaySpec = state.floatDecaySpec as FloatSpecHolder
                // The integer division drops sub-millisecond time, so play times within the same
                // millisecond give the same position.
                val playTimeMillis = playTimeNanos / 1000000L
                val info = (decaySpec.flingCalculator as FlingCalculator).flingInfo(velocity)
                val flingDuration = info.duration
                // A zero-length fling counts as fully travelled, which avoids dividing by zero.
                val fraction = if (flingDuration > 0L) playTimeMillis.toFloat() / flingDuration else 1.0f
                current.set(
                    Math.signum(info.initialVelocity) * info.distance * FlingSpline.position(fraction).distanceCoefficient + value,
                    dimension
                )
            }
            val result = state.valueVector
                ?: throw UninitializedPropertyAccessException("lateinit property valueVector has not been initialized")
            animationEntity.invoke(result)
        } else {
            endValue
        }
    }

    override fun targetValue(): Any? {
        return endValue
    }

}
