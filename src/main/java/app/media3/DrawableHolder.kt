/*
 * Pairs a bitmap drawable with a flag as a value, so two holders are equal when both the drawable
 * and the flag are equal.
 */
package app.media3

import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable

class DrawableHolder(drawable: BitmapDrawable, val flag: Boolean) {
    val drawable: Drawable = drawable

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        return other is DrawableHolder && drawable == other.drawable && flag == other.flag
    }

    /**
     * The hash mixes both fields, as drawable hash times 31 plus flag hash, matching what equals
     * compares.
     */
    override fun hashCode(): Int = drawable.hashCode() * 31 + flag.hashCode()
}
