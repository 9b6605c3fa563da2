/*
 * Marker interface with no methods; ThumbnailViewHolder casts the listener it receives to the
 * thumbnail bar type b_2.
 */
package thumbnail;

public interface ThumbnailItemListener {
}
