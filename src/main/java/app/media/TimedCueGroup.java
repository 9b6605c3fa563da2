/*
 * Holds an immutable copy of a cue list with a start time and a duration. endTime is their sum, or
 * the unset sentinel when either input is that sentinel, so an unknown start or duration never
 * produces a bogus end.
 */
package app.media;

import com.google.common.collect.ImmutableList;

import java.util.List;

public final class TimedCueGroup {
	public final ImmutableList cues;
	public final long duration;
	public final long endTime;
	public final long startTime;

	public TimedCueGroup(List list, long startTime, long duration) {
		this.cues = ImmutableList.copyOf(list);
		this.startTime = startTime;
		this.duration = duration;
		this.endTime = (startTime == -9223372036854775807L || duration == -9223372036854775807L) ? -9223372036854775807L : startTime + duration;
	}
}
