package audio;

import java.nio.Buffer;
import java.nio.ByteBuffer;

import timing.MediaSessionUtils;

/**
 * A simple class to encapsulate a {@link ByteBuffer} that caches a byte stream and metadata for a
 * packetized audio stream.
 *
 * <p>This class is not thread-safe.
 */
public final class PacketBuffer {

    public final ByteBuffer data;
    public long timestampNs;

    public final int bytesPerFrame;
    public final int frameSize;

    /**
     * Constructs a PacketBuffer.
     *
     * @param data            a {@link ByteBuffer} containing the packet's byte array.
     * @param packetInfo      a {@link PacketInfo} describing the packet.
     * @param bytesPerFrame   the number of bytes per frame.
     * @param sampleRateInHz the source sample rate in Hz.
     */
    public PacketBuffer(ByteBuffer data,
                 PacketInfo packetInfo, int bytesPerFrame, int sampleRateInHz) {
        ((Buffer) data).rewind();
        // After the rewind, position is 0, so this is the whole readable length.
        int size = data.limit() - data.position();
        if (size != packetInfo.sizeInBytes) {
            throw new IllegalStateException("Byte buffer size is not match with packet info: " +
                    size + " != " + packetInfo.sizeInBytes);
        }
        this.bytesPerFrame = bytesPerFrame;
        // frameSize holds the sample rate in Hz, not a byte count.
        this.frameSize = sampleRateInHz;
        this.data = data;
        timestampNs = packetInfo.timestampNs;
    }

    /**
     * Drains as much of the packet as fits into the byte buffer, and returns the info of the
     * written part.
     */
    public PacketInfo drainTo(ByteBuffer byteBuffer) {
        // The returned info carries the timestamp from before this drain.
        long timestampNs = this.timestampNs;
        int startPosition = data.position();
        int byteBufferStartPosition = byteBuffer.position();

        int remaining;
        // The rest of the packet fits: all of it is copied, and the timestamp is not advanced.
        if (data.remaining() <= byteBuffer.remaining()) {
            remaining = data.remaining();
            ((Buffer) byteBuffer.put(data)).limit(byteBufferStartPosition + remaining)
                    .position(byteBufferStartPosition);
        } else {
            // Only part fits: the timestamp moves past the bytes handed out, so the next drain
            // continues from there.
            remaining = byteBuffer.remaining();
            long durationNs = MediaSessionUtils.toFrameCount(bytesPerFrame, remaining);
            long durationShift = MediaSessionUtils.toDurationNs(frameSize, durationNs);

            this.timestampNs += durationShift;

            // A duplicate bounded to the bytes that fit is copied, since put with data itself
            // would overflow the target.
            ByteBuffer subBuffer = data.duplicate();
            ((Buffer) subBuffer).position(startPosition).limit(startPosition + remaining);
            ((Buffer) byteBuffer.put(subBuffer)).limit(byteBufferStartPosition + remaining)
                    .position(byteBufferStartPosition);
        }
        ((Buffer) data).position(startPosition + remaining);
        // The target's limit and position were reset so a reader sees exactly these bytes.
        return new PacketInfo(remaining, timestampNs);
    }
}
