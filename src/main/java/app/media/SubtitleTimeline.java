/*
 * The read side of timed cues: cue index lookup, the cues at a time, and event times.
 */
package app.media;

import java.util.List;

public interface SubtitleTimeline {
	int getCueIndex(long timeUs);

	List getCues(long timeUs);

	long getEventTime(int index);

	int getEventTimeCount();
}
