/*
 * Holds an optional byte source with its spec. The synchronized getter and the synchronized close
 * share the closed flag, so reading the source after close throws IllegalStateException.
 */
package app.media3

import media.MediaSessionUtils
import stream.ByteSource
import stream.FileStores
import util.Closeables

class SourceWrapper(
    val initialSource: ByteSource?,
    override val spec: MediaSessionUtils
) : SourceProvider() {
    var closed = false

    @get:Synchronized
    override val source: ByteSource
        get() {
            check(!closed) { "closed" }
            val localInstance = initialSource
            if (localInstance == null) {
                // there is no file to open a source from, so this fails
                val fileStore = FileStores.DEFAULT
                fileStore.open(null!!)
                throw NullPointerException()
            }
            return localInstance
        }

    @Synchronized
    override fun close() {
        // The flag is set before closing, so a later read is refused even if closing the source
        // goes wrong; a null source is skipped.
        closed = true
        initialSource?.let { Closeables.closeQuietly(it) }
    }
}
