/*
 * A pooled subtitle output buffer that also acts as a timeline by delegating to owner, shifted by
 * subsampleOffsetUs. Queries subtract the offset and event times add it back. The glute code set
 * by the constructor picks how recycle returns the buffer: to a SimpleDecoder under its lock, or
 * to a FragmentHost's pool. timeOffsetUs holds that decoder or host; the no-argument constructor
 * leaves it null, so it must be set before recycle.
 */
package app.media;

import codec.SimpleDecoder;

import decoder.OutputBuffer;

import java.util.List;

import subtitle.OutputPool;

public final class PooledSubtitleOutput extends OutputBuffer implements SubtitleTimeline {
	public final int glute;
	public SubtitleTimeline owner;

	public long subsampleOffsetUs;
	public Object timeOffsetUs;
	public long timeUs;

	public PooledSubtitleOutput() {
		this.glute = 1;
	}

	public PooledSubtitleOutput(SimpleDecoder decoder) {
		this.glute = 0;
		this.timeOffsetUs = decoder;
	}

	@Override
	public final int getCueIndex(long positionUs) {
		// With an offset of 2000, a position of 5000 is looked up as 3000 in owner.
		return this.owner.getCueIndex(positionUs - this.subsampleOffsetUs);
	}

	@Override
	public final List getCues(long positionUs) {
		return this.owner.getCues(positionUs - this.subsampleOffsetUs);
	}

	@Override
	public final long getEventTime(int index) {
		return this.owner.getEventTime(index) + this.subsampleOffsetUs;
	}

	@Override
	public final int getEventTimeCount() {
		return this.owner.getEventTimeCount();
	}

	// clears this buffer and hands it back to the pool it came from
	public final void recycle() {
		switch (this.glute) {
			case 0: {
				SimpleDecoder decoder = (SimpleDecoder) this.timeOffsetUs;
				// Resetting the buffer and pushing it onto the available-output stack happen under
				// decoder.lock, so the count and the array change together for every other holder
				// of the lock. notify wakes one waiter once queued input has an output to use.
				synchronized (decoder.lock) {
					this.clockDurationMs = 0;
					this.timeUs = 0L;
					this.owner = null;
					int i = decoder.availableOutputCount;
					decoder.availableOutputCount = i + 1;
					decoder.availableOutputs[i] = this;
					if (!decoder.queuedInputs.isEmpty() && decoder.availableOutputCount > 0) 
						decoder.lock.notify();
				}
				return;
			}
			default: {
				OutputPool pool = (OutputPool) ((FragmentHost) this.timeOffsetUs).pool;
				this.clockDurationMs = 0;
				this.timeUs = 0L;
				this.owner = null;
				pool.availableOutputs.add(this);
				return;
			}
		}
	}
}
