/*
 * Wraps a tag map so that two wrappers are equal, and hash alike, when their maps hold the same
 * entries.
 */
package app.imageload

class Tags(val tags: Map<*, Any?>) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other is Tags && tags == other.tags
    }

    override fun hashCode(): Int = tags.hashCode()

    override fun toString(): String = "Tags(tags=$tags)"

    /**
     * EMPTY is one shared instance with no entries, exposed to Java as a static field.
     */
    companion object {
        @JvmField
        val EMPTY = Tags(emptyMap<Any, Any>())
    }
}
