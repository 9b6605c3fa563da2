/*
 * Flattens timed cue groups into a step timeline. cueTimesUs holds sorted boundary times, and cues
 * holds, for each boundary, the cue list in force from it until the next. A group contributes its
 * start time and, when its duration is set, an end time paired with an empty list. Lookups
 * binary-search the times, and the sentinel start value is read as 0.
 */
package app.media;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.Iterables;
import com.google.common.collect.Ordering;

import common.Checks;
import common.MediaUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class CueTimeline implements SubtitleTimeline {
	public static final Ordering startOrdering = Ordering.natural().onResultOf(new MappingFunction(0));
	public final ImmutableList cues;
	public final long[] cueTimesUs;

	public CueTimeline(ImmutableList groups) {
		// A single group needs no sorting. With no duration it gives one boundary; otherwise start
		// 1000 and duration 500 give times {1000, 1500}, holding the cues and then an empty list.
		if (groups.size() == 1) {
			TimedCueGroup onlyGroup = (TimedCueGroup) Iterables.getOnlyElement(groups);
			long startTime = onlyGroup.startTime;
			if (startTime == -9223372036854775807L) {
				startTime = 0;
			}
			long duration = onlyGroup.duration;
			ImmutableList groupCues = onlyGroup.cues;
			if (duration == -9223372036854775807L) {
				this.cues = ImmutableList.of(groupCues);
				this.cueTimesUs = new long[] {startTime};
			} else {
				this.cues = ImmutableList.of(groupCues, ImmutableList.of());
				this.cueTimesUs = new long[] {startTime, startTime + duration};
			}
			return;
		}
		// Each group adds at most two boundaries, so twice the group count always fits. Unused
		// tail slots stay at Long.MAX_VALUE, which keeps the array sorted for the searches.
		this.cueTimesUs = new long[groups.size() * 2];
		Arrays.fill(this.cueTimesUs, Long.MAX_VALUE);
		ArrayList cueList = new ArrayList();
		ImmutableList sortedGroups = ImmutableList.sortedCopyOf(startOrdering, groups);
		int count = 0;
		int i = 0;
		while (i < sortedGroups.size()) {
			TimedCueGroup group = (TimedCueGroup) sortedGroups.get(i);
			long startTime = group.startTime;
			if (startTime == -9223372036854775807L) {
				startTime = 0;
			}
			long duration = group.duration;
			long endTime = startTime + duration;
			ImmutableList groupCues = group.cues;
			// A group that starts after the last boundary opens a new entry. For example, groups
			// [0,100) and [100,200) give times {0,100,200}, because the second start takes over
			// the empty gap at 100.
			if (count == 0 || this.cueTimesUs[count - 1] < startTime) {
				this.cueTimesUs[count] = startTime;
				cueList.add(groupCues);
				count++;
			} else {
				// an empty gap ending exactly here is replaced, anything else is cut short
				if (this.cueTimesUs[count - 1] == startTime && ((ImmutableList) cueList.get(count - 1)).isEmpty()) {
					cueList.set(count - 1, groupCues);
				} else {
					Checks.logWarning("CuesWithTimingSubtitle", "Truncating unsupported overlapping cues.");
					this.cueTimesUs[count - 1] = startTime;
					cueList.set(count - 1, groupCues);
				}
			}
			if (duration != -9223372036854775807L) {
				this.cueTimesUs[count] = endTime;
				cueList.add(ImmutableList.of());
				count++;
			}
			i++;
		}
		this.cues = ImmutableList.copyOf(cueList);
	}

	@Override
	public final int getCueIndex(long timeUs) {
		int index = MediaUtil.binarySearchCeil(this.cueTimesUs, timeUs, false);
		// An index at or past cues.size(), for example one landing in the MAX_VALUE padding, means
		// there is no later event and gives -1.
		if (index >= this.cues.size()) {
			return -1;
		}
		return index;
	}

	@Override
	public final List getCues(long timeUs) {
		int index = MediaUtil.binarySearchFloor(this.cueTimesUs, timeUs, false);
		// A floor result of -1 yields an empty list rather than an entry.
		return index == -1 ? ImmutableList.of() : (ImmutableList) this.cues.get(index);
	}

	@Override
	public final long getEventTime(int index) {
		Checks.checkArgument(index < this.cues.size());
		return this.cueTimesUs[index];
	}

	@Override
	public final int getEventTimeCount() {
		return this.cues.size();
	}
}
