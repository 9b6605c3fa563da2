/*
 * Decodes subtitle bytes either in one call into a timeline or by queuing them with a seek
 * timestamp and a completion callback.
 */
package app.media;

import common.CompletionCallback;

public interface SubtitleDecoder {
	void flush();

	SubtitleTimeline decodeSubtitle(int offset, byte[] data, int length);

	void queueInput(byte[] data, int offset, int length, SeekTimestamp seekTimestamp, CompletionCallback completionCallback);
}
