/*
 * Immutable value pairing a packet's size in bytes with its timestamp in nanoseconds, with
 * equality and hashing based on both fields.
 */
package audio;

public final
class PacketInfo {

    public final int sizeInBytes;
    public final long timestampNs;

    public PacketInfo(int sizeInBytes, long timestampNs) {
        this.sizeInBytes = sizeInBytes;
        this.timestampNs = timestampNs;
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof PacketInfo) {
            PacketInfo other = (PacketInfo) o;
            return sizeInBytes == other.sizeInBytes && timestampNs == other.timestampNs;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // The size and the multiplier 1000003 are mixed first, then the timestamp's high and low
        // 32-bit halves are XORed together so both halves affect the hash.
        int h = (sizeInBytes ^ 1000003) * 1000003;
        return h ^ (int) (timestampNs >>> 32 ^ timestampNs);
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("PacketInfo{sizeInBytes=").append(sizeInBytes)
                .append(", timestampNs=");
        return android.support.v4.media.g_2.C(timestampNs, "}", builder);
    }
}
