/*
 * A single Guava Function whose behaviour is picked by the gaster code. Code 0 gives a cue group's
 * start time with the sentinel mapped to 0 and feeds CueTimeline's ordering. Code 1 wraps a format
 * in a FormatEntry, and codes 2 and 3 return the raw start time and duration. Codes 4 to 6 pass
 * the input to Guava helpers, and any other code casts the input to MappedValue.
 */
package app.media;

import com.google.common.base.Function;
import com.google.common.collect.ImmutableMultiset;
import com.google.common.collect.TreeBasedTable;
import com.google.common.net.MediaType;

import common.MediaFormat;

import extractor.MappedValue;

import java.util.Collection;
import java.util.Map;

import tracks.FormatEntry;

public final class MappingFunction implements Function {
	public final int gaster;

	public MappingFunction(int gaster) {
		this.gaster = gaster;
	}

	@Override
	public final Object apply(Object obj) {
		switch (this.gaster) {
			case 0:
				long startTime = ((TimedCueGroup) obj).startTime;
				if (startTime == -9223372036854775807L) {
					return 0L;
				}
				return Long.valueOf(startTime);
			case 1:
				return new FormatEntry((MediaFormat) obj);
			case 2:
				return Long.valueOf(((TimedCueGroup) obj).startTime);
			case 3:
				return Long.valueOf(((TimedCueGroup) obj).duration);
			case 4:
				return TreeBasedTable.a((Map) obj);
			case 5:
				return MediaType.a((String) obj);
			case 6:
				return ImmutableMultiset.copyOf((Collection) obj);
			default:
				return (MappedValue) obj;
		}
	}
}
