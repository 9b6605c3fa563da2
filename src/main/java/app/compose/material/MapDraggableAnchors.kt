/*
 * Maps values to float anchor positions; a missing value or an empty map gives NaN, and an empty
 * map gives a null closest anchor.
 */
package app.compose.material

import kotlin.math.abs

class MapDraggableAnchors<T>(val anchors: Map<T, Float>) {

    fun positionOf(value: T): Float = anchors[value] ?: Float.NaN

    fun closestAnchor(position: Float): T? =
        anchors.minByOrNull { abs(position - it.value) }?.key

    /**
     * Anchors behind the direction score infinity: from 10 with anchors 0 and 20 upwards, 20 wins;
     * if all lie behind, the first entry is returned.
     */
    fun closestAnchor(position: Float, searchUpwards: Boolean): T? {
        return anchors.minByOrNull { (_, anchor) ->
            val delta = if (searchUpwards) anchor - position else position - anchor
            if (delta < 0) Float.POSITIVE_INFINITY else delta
        }?.key
    }

    fun minAnchor(): Float = anchors.values.minOrNull() ?: Float.NaN

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MapDraggableAnchors<*>) return false

        return anchors == other.anchors
    }

    override fun hashCode(): Int {
        return anchors.hashCode() * 31
    }

    override fun toString(): String {
        return "MapDraggableAnchors($anchors)"
    }
}
