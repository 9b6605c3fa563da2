/*
 * A decoder that can also be repositioned to a time in microseconds.
 */
package app.media;

import decoder.Decoder;

public interface SeekableSubtitleOutput extends Decoder {
	void seek(long positionUs);
}
