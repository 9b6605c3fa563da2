/*
 * An input buffer with one extra public field, offsetUs, which callers set themselves.
 */
package app.media;

import decoder.InputBuffer;

public class ExtendedSubtitleBuffer extends InputBuffer {
	public long offsetUs;

	public ExtendedSubtitleBuffer(int i) {
		super(i);
	}
}
