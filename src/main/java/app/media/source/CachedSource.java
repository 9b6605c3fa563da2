/*
 * Subtype of ReadableSource that adds no members of its own.
 */
package app.media.source;

public interface CachedSource extends ReadableSource {
}
