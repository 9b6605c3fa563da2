/*
 * Multipurpose object whose role is set by what payload holds. Over a ChunkTable it answers
 * segment-index queries with times shifted by the offset in bits; over an input source or
 * extractor output it forwards calls and reports positions and length minus that offset; with
 * child ChunkedBitSet nodes it is a bit set of 64 bits per node, bit i living in node i/64;
 * holding an Exception it batches failures until a deadline; holding the recorder it computes
 * retry delays. Each method casts payload to the type it needs, so it works only on an instance
 * built for that role.
 */
package app.async;

import android.os.SystemClock;

import extract.ChunkTable;
import extract.ExtractedOutput;
import extract.InputSource;
import extract.ReadingInput;
import extract.SeekIndex;
import extract.TrackSink;
import manifest.SegmentRange;
import seek.SeekIndexWrapper;
import segment.SegmentIndex;
import util.PlatformUtils;
import util.Preconditions;

import java.io.IOException;

public final class ChunkedBitSet implements SegmentIndex, InputSource, ExtractedOutput {
    /**
     * Set by each constructor; only toString and the int constructor read it.
     */
    public final int kind;
    /**
     * Per role: this node's 64 bits, the offset hidden from times and positions, a failure
     * deadline in elapsedRealtime ms, or a retry start in uptimeMillis with -1 meaning not
     * started.
     */
    public long bits;
    public Object payload;

    public ChunkedBitSet(long bits, int kind, Object payload) {
        this.kind = kind;
        this.bits = bits;
        this.payload = payload;
    }

    public ChunkedBitSet(ReadingInput source, long bits) {
        this(4);
        this.payload = source;
        // The hidden offset may not lie beyond the source's current position; checkArgument
        // rejects it otherwise.
        Preconditions.checkArgument(source.position >= bits);
        this.bits = bits;
    }

    @Override
    public long getTime(long position) {
        // Table times are shifted down by the offset: a table time of 5000 with bits 1000 reports
        // 4000.
        return (
                ((ChunkTable) payload).times[(int) position]
        ) - this.bits;
    }

    @Override
    public long getDuration(long positionUs, long periodDuration) {
        // periodDuration is not used; the duration comes straight from the table.
        return ((ChunkTable) payload).durations[(int) positionUs];
    }

    @Override
    public long getFirstAvailableSegmentNum(long positionUs, long now) {
        return 0;
    }

    /**
     * Zeroes every node in the chain but keeps the nodes linked.
     */
    public void clear() {
        this.bits = 0;
        ChunkedBitSet parent = (ChunkedBitSet) this.payload;
        if (parent != null) {
            parent.clear();
        }
    }

    public void clearBit(int index) {
        // A missing child means every bit from 64 up is already clear, so no node is created.
        if (index >= 64) {
            ChunkedBitSet next = (ChunkedBitSet) this.payload;
            if (next != null) {
                next.clearBit(index - 64);
            }
        } else {
            this.bits = this.bits & (~(1L << index));
        }
    }

    public int countBitsBefore(int index) {
        ChunkedBitSet parent = (ChunkedBitSet) this.payload;

        // Counts set bits strictly below index across the chain: index 70 over a full first node
        // gives 64 plus the child's set bits below 6. Without a child, any index of 64 or more
        // counts the whole node.
        if (parent == null)
            return (index >= 64)
                    ? Long.bitCount(bits)
                    : Long.bitCount(bits & ((1L << index) - 1));

        return index < 64 ?
                Long.bitCount(bits & ((1L << index) - 1)) :
                parent.countBitsBefore(index - 64) + Long.bitCount(bits);
    }

    @Override
    public void setSeekIndex(SeekIndex seekIndex) {
        // The wrapped output gets a SeekIndexWrapper built from this instance and seekIndex, not
        // seekIndex itself.
        SeekIndexWrapper wrapper = new SeekIndexWrapper(this, seekIndex, seekIndex);
        ((ExtractedOutput) this.payload).setSeekIndex(wrapper);
    }

    @Override
    public long getNextSegmentAvailableTime(long positionUs, long now) {
        return -9223372036854775807L;
    }

    @Override
    public SegmentRange getSegmentRange(long positionUs) {
        int index = (int) positionUs;
        return new SegmentRange(null,
                (((ChunkTable) this.payload).offsets[index]),
                (((ChunkTable) this.payload).sizes[index])
        );
    }

    @Override
    public long getAvailableSegmentCount(long positionUs, long now) {
        // Both count methods ignore their arguments and return the table's full count.
        return ((ChunkTable) this.payload).count;
    }

    @Override
    public boolean readFullyOrEnd(byte[] bytes, int a, int b, boolean allowEndOfInput) throws IOException {
        return ((InputSource) this.payload).readFullyOrEnd(bytes, a, b, allowEndOfInput);
    }

    @Override
    public long getPosition() {
        // Positions, peek positions and length all subtract the offset, so a source standing at
        // the offset reports position 0.
        return ((InputSource) this.payload).getPosition() - bits;
    }

    @Override
    public long getSegmentNum(long timeMs, long periodDuration) {
        long newTime = timeMs + this.bits;
        // Adds the offset back so the search runs on raw table times, mirroring the shift in
        // getTime.
        return PlatformUtils.binarySearchFloor(
                ((ChunkTable) this.payload).times,
                newTime,
                true
        );
    }

    public void insertBit(int index, boolean value) {
        if (index >= 64) {
            ensureChild();
            ((ChunkedBitSet) this.payload).insertBit(index - 64, value);
            return;
        }

        // Bit 63 is pushed out by the shift and must be carried into the next node.
        boolean highest = (this.bits & Long.MIN_VALUE) != 0;
        long mask = (1L << index) - 1;

        // Bits at and above index move up one: bits 101 with true inserted at 1 become 1001, then
        // 1011 after setBit.
        this.bits = ((this.bits & ~mask) << 1) | (this.bits & mask);
        if (value) {
            this.setBit(index);
        } else {
            this.clearBit(index);
        }
        // Once a child exists all its bits must shift too, even with a 0 carry; without a child a
        // 0 carry needs no new node.
        if (highest || this.payload != null) {
            this.ensureChild();
            ((ChunkedBitSet) this.payload).insertBit(0, highest);
        }
    }

    @Override
    public void resetPeekPosition() {
        ((InputSource) this.payload).resetPeekPosition();
    }

    @Override
    public boolean peekFullyOrEnd(byte[] bytes, int a, int b, boolean allowEndOfInput) throws IOException {
        return ((InputSource) this.payload).peekFullyOrEnd(bytes, a, b, allowEndOfInput);
    }

    @Override
    public void peekFully(int length, byte[] bytes, int a) throws IOException {
        ((InputSource) this.payload).peekFully(length, bytes, a);
    }

    @Override
    public long getPeekPosition() {
        return ((InputSource) this.payload).getPeekPosition() - this.bits;
    }

    @Override
    public void skipFully(int length) throws IOException {
        ((InputSource) this.payload).skipFully(length);
    }

    @Override
    public long getSegmentCount(long timeMs) {
        return ((ChunkTable) this.payload).count;
    }

    @Override
    public void endTracks() {
        ((ExtractedOutput) this.payload).endTracks();
    }

    @Override
    public int read(byte[] bytes, int a, int b) throws IOException {
        return ((InputSource) this.payload).read(bytes, a, b);
    }

    @Override
    public void readFully(byte[] bytes, int a, int b) throws IOException {
        ((InputSource) this.payload).readFully(bytes, a, b);
    }

    @Override
    public long getLength() {
        return ((InputSource) this.payload).getLength() - this.bits;
    }

    @Override
    public void advancePeekPosition(int length) throws IOException {
        ((InputSource) this.payload).advancePeekPosition(length);
    }

    @Override
    public TrackSink track(int trackId, int streamId) {
        return ((ExtractedOutput) this.payload).track(trackId, streamId);
    }

    public ChunkedBitSet(ChunkTable source, long bits) {
        this(1);
        this.payload = source;
        this.bits = bits;
    }

    public void ensureChild() {
        if (this.payload == null) {
            // New nodes are kind 2, so toString prints them as bits.
            this.payload = new ChunkedBitSet(2);
        }
    }

    public ChunkedBitSet(int kind) {
        this.kind = kind;
        switch (kind) {
            case 2: {
                this.bits = 0L;
                break;
            }
        }
    }

    public void setBit(int index) {
        // Writing past 63 creates child nodes as needed.
        if (index >= 64) {
            ensureChild();
            ((ChunkedBitSet) this.payload).setBit(index - 64);
            return;
        }
        this.bits |= (1L << index);
    }

    public void recordFailure(Exception exception) {
        long now = SystemClock.elapsedRealtime();
        // The first failure opens a 100 ms window. Calls before the deadline return without
        // throwing and their exceptions are not kept; the first call at or after it throws the
        // stored exception with that call's exception suppressed, and clears payload so the next
        // failure opens a new window.
        if ((Exception) this.payload == null) {
            this.payload = exception;
            bits = (now + 100);
        }

        if (now >= this.bits) {
            Exception existing = (Exception) this.payload;
            // Prevent suppressing itself
            if (existing != exception) {
                existing.addSuppressed(exception);
            }
            payload = null;
            throw sneakyThrow(existing);
        }
    }

    public boolean removeBit(int index) {
        if (index >= 64) {
            ensureChild();
            return ((ChunkedBitSet) this.payload).removeBit(index - 64);
        }

        // Bits 1011 with index 1 returns true and leaves 101, the higher bits having moved down
        // one.
        long mask = 1L << index;
        boolean wasSet = (this.bits & mask) != 0;

        this.bits &= ~mask; // clear raw bit

        // Shift the bits above index down by one
        long below = mask - 1L;  // bits 0..index-1
        // The index bit is already cleared, so rotating the upper part right acts as an unsigned
        // shift and leaves bit 63 at 0 for the child's carry.
        long above = ~below;     // bits index+... to top

        // Keep below bits, shift above bits right by 1 (drop 'mask' bit)
        this.bits = (this.bits & below) | (Long.rotateRight(this.bits & above, 1));

        // The child's lowest bit refills bit 63 and is then removed from the child, so the shift
        // runs down the whole chain; emptied nodes stay linked.
        ChunkedBitSet child = (ChunkedBitSet) this.payload;
        if (child != null) {
            if (child.get(0))
                this.setBit(63);

            child.removeBit(0);
        }

        return wasSet;
    }

    public boolean get(int index) {
        // Reading past 63 also creates a missing child, which then answers false.
        if (index >= 64) {
            ensureChild();
            return ((ChunkedBitSet) this.payload).get(index - 64);
        }
        return (this.bits & (1L << index)) != 0;
    }

    @Override
    public long getFirstSegmentNum() {
        return 0;
    }

    @Override
    public boolean isExplicit() {
        return true;
    }

    /**
     * When payload's c() returns false the result is 700 and no start time is recorded.
     */
    public int getRetryDelay() {
        // Tiered back off: the longer since the first attempt, the longer the delay

        if (!((androidx.camera.camera2.internal.h_2) this.payload).c())
            return 700;

        long now = SystemClock.uptimeMillis();

        // -1 marks no start time; the first call past the c() check records the current uptime.
        if (this.bits == -1)
            this.bits = now;

        long duration = (now - this.bits);

        // 150000 ms after the start gives 2000; up to 120000 gives 1000, beyond 300000 gives 4000.
        return duration <= 120000L ? 1000 : (duration <= 300000L ? 2000 : 4000);
    }

    @Override
    public String toString() {
        // Kind 2 prints the chain from its last node back to this one, nodes separated by xx;
        // toBinaryString drops leading zeros, so node widths vary.
        switch (kind) {
            case (2): {
                if ((ChunkedBitSet) this.payload == null)
                    return Long.toBinaryString(this.bits);
                else
                    return (((ChunkedBitSet) this.payload).toString() + "xx" + Long.toBinaryString(this.bits));
            }
            default: {
                return super.toString();
            }
        }
    }

    public ChunkedBitSet(androidx.camera.camera2.internal.h_2 recorder) {
        this(6);
        this.payload = recorder;
        // -1 means no retry has been timed yet; getRetryDelay replaces it.
        this.bits = -1;
    }

    // Throws a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Erasure removes the cast to T at run time, so the throwable propagates unchanged; the
        // RuntimeException result is never returned and only lets callers write throw
        // sneakyThrow(...).
        throw (T) thrown;
    }
}
