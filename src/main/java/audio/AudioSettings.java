/*
 * Mutable holder for an audio sample rate, channel count, channel configuration and format.
 */
package audio;

public final class AudioSettings extends BaseSettings {
    public Integer sampleRate;
    public Integer channelCount;
    public Integer channelConfig;
    public Integer audioFormat;
}
