/*
 * Holds a successful image load and compares by value across its drawable, request, data source,
 * cache keys and two flags.
 */
package app.imageload

import android.graphics.drawable.Drawable
import coil.decode.DataSource
import coil.memory.MemoryCache

public class SuccessResult(
    override val drawable: Drawable,
    override val request: ImageRequest,
    val dataSource: DataSource,
    val memoryCacheKey: MemoryCache.Key?,
    val key: String?,
    val isSampled: Boolean,
    val isPlaceholderCached: Boolean,
) : ImageResult() {

    /**
     * Two results are equal only when all seven properties match. For example, results that differ
     * only in isSampled are not equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other is SuccessResult &&
            drawable == other.drawable &&
            request == other.request &&
            dataSource == other.dataSource &&
            memoryCacheKey == other.memoryCacheKey &&
            key == other.key &&
            isSampled == other.isSampled &&
            isPlaceholderCached == other.isPlaceholderCached
    }

    /**
     * Combines the same seven properties as equals with the usual 31 multiplier, so equal results
     * hash alike. A null memoryCacheKey or key adds 0.
     */
    override fun hashCode(): Int {
        var result = drawable.hashCode()
        result = 31 * result + request.hashCode()
        result = 31 * result + dataSource.hashCode()
        result = 31 * result + (memoryCacheKey?.hashCode() ?: 0)
        result = 31 * result + (key?.hashCode() ?: 0)
        result = 31 * result + isSampled.hashCode()
        result = 31 * result + isPlaceholderCached.hashCode()
        return result
    }
}
