/*
 * Wraps a duration-based animation so that it repeats without end. vectorize converts the inner
 * spec and hands it to an InfiniteRepeatVectorSpec, together with the repeat mode, one cycle's
 * length and the start offset, with both times converted from milliseconds to nanoseconds.
 * Equality and hashing cover all three constructor values.
 */
package app.core

import androidx.compose.animation.core.RepeatMode
import repeating.InfiniteRepeatVectorSpec

class RepeatableSpec(
    val animation: DurationBasedSpec,
    val repeatMode: RepeatMode,
    val startOffset: Long
) : AnimationSpec {

    override fun vectorize(converter: TwoWayConverter): VectorizedSpec {
        val vectorAnimation = animation.vectorize(converter)
        val iterations = startOffset
        val repeatMode = repeatMode
        val infiniteAnimation = InfiniteRepeatVectorSpec()

        infiniteAnimation.animation = vectorAnimation
        infiniteAnimation.repeatMode = repeatMode

        // A cycle includes the inner delay: 300 ms of duration plus 50 ms of delay gives
        // 350,000,000 ns.
        infiniteAnimation.durationNanos = (vectorAnimation.durationMillis() + vectorAnimation.delayMillis()) * 1000000L
        infiniteAnimation.offsetNanos = iterations * 1000000L

        return infiniteAnimation
    }

    override fun equals(other: Any?): Boolean {
        return other is RepeatableSpec &&
                other.animation == animation &&
                other.repeatMode == repeatMode &&
                other.startOffset == startOffset
    }

    override fun hashCode(): Int {
        var result = animation.hashCode()
        result = 31 * result + repeatMode.hashCode()
        result = 31 * result + startOffset.hashCode()
        return result
    }
}
