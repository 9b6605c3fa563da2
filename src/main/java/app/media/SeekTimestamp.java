/*
 * An immutable pair of a time in microseconds and an exactness flag. UNSET uses the sentinel time
 * that the cue classes treat as unset.
 */
package app.media;

public final class SeekTimestamp {
	public static final SeekTimestamp UNSET = new SeekTimestamp(-9223372036854775807L, false);
	public final boolean exact;
	public final long timeUs;

	public SeekTimestamp(long timeUs, boolean exact) {
		this.timeUs = timeUs;
		this.exact = exact;
	}
}
