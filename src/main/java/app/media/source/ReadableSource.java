/*
 * Byte source exposing size, title and uid, read by offset and length, then released.
 */
package app.media.source;

public interface ReadableSource {
    byte[] EMPTY_BYTES = new byte[0];

    long getSize();

    String getTitle();

    String getUid();

    byte[] read(long offset, long length);

    void release();
}
