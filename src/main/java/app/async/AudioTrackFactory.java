/*
 * Builds and checks an AudioTrack from an output configuration held in final fields.
 * createAudioTrack calls buildAudioTrack, which picks a construction path by platform level and
 * gets platform attributes from createAudioAttributes. A rejected configuration, or a track that
 * does not reach the initialized state, becomes an AudioSink.InitializationException carrying
 * sample rate, channel config, buffer size and format; a track that fails to initialize is
 * released first.
 */
package app.async;

import android.media.AudioAttributes;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

import androidx.media3.common.b_2;
import androidx.media3.exoplayer.audio.AudioSink;

import media.AudioAttributesSpec;
import processing.AudioPipeline;
import util.PlatformUtils;

public final class AudioTrackFactory {
    public final b_2 format;
    public final int inputMode;

    // Track output configuration
    public final int outputMode;
    public final int pcmFrameSize;
    public final int sampleRate;
    public final int channelConfig;
    public final int encoding;
    public final int bufferSize;
    public final AudioPipeline offloadInfo;
    public final boolean offloadEnabled;
    public final boolean tunnelingEnabled;
    public final boolean useDefaultAttributes;

    public AudioTrackFactory(
            b_2 format,
            int inputMode,
            int outputMode,
            int pcmFrameSize,
            int sampleRate,
            int channelConfig,
            int encoding,
            int bufferSize,
            AudioPipeline offloadInfo,
            boolean offloadEnabled,
            boolean tunnelingEnabled,
            boolean useDefaultAttributes
    ) {
        super();
        this.format = format;
        this.inputMode = inputMode;
        this.outputMode = outputMode;
        this.pcmFrameSize = pcmFrameSize;
        this.sampleRate = sampleRate;
        this.channelConfig = channelConfig;
        this.encoding = encoding;
        this.bufferSize = bufferSize;
        this.offloadInfo = offloadInfo;
        this.offloadEnabled = offloadEnabled;
        this.tunnelingEnabled = tunnelingEnabled;
        this.useDefaultAttributes = useDefaultAttributes;
    }

    // Primary creation method

    public final AudioTrack createAudioTrack(
            AudioAttributesSpec audioAttributes,
            int sessionId
    ) throws AudioSink.InitializationException {
        // Read once so both failure paths pass the same flag, true when outputMode is 1.
        int result = outputMode;
        AudioTrack audioTrack;

        try {
            audioTrack = buildAudioTrack(audioAttributes, sessionId);
        } catch (UnsupportedOperationException | IllegalArgumentException e) {
            // A constructor or builder that rejects the configuration is reported with state 0 and
            // the original exception as cause.
            boolean pcmOutput = (result == 1);

            throw new AudioSink.InitializationException(
                    0,
                    this.sampleRate,
                    this.channelConfig,
                    this.bufferSize,
                    this.format,
                    pcmOutput,
                    e
            );
        }

        // A track can be created yet fail to initialize; any state but STATE_INITIALIZED counts as
        // failure.
        int initState = audioTrack.getState();
        if (initState == AudioTrack.STATE_INITIALIZED) {
            return audioTrack;
        }

        try {
            // Released so the failed track does not keep its native resources; a failing release
            // is swallowed so the exception below still reaches the caller.
            audioTrack.release();
        } catch (Exception ignored) {}

        boolean pcmOutput = (result == 1);

        // Carries the state the track actually reached and no cause.
        throw new AudioSink.InitializationException(
                initState,
                this.sampleRate,
                this.channelConfig,
                this.bufferSize,
                this.format,
                pcmOutput,
                null
        );
    }

    // Builds the track with the newest constructor the platform level allows

    public final AudioTrack buildAudioTrack(AudioAttributesSpec audioAttributes, int sessionId) {
        // Level 29 and up use the Builder, 21 to 28 the attributes constructor, older levels the
        // stream-type constructors below.
        int apiLevel = PlatformUtils.sdkInt;
        // Only the legacy path uses usage, to choose a stream type.
        int usage = audioAttributes.usage;

        if (apiLevel >= 29) {
            AudioFormat audioFormat = PlatformUtils.createAudioFormat(this.sampleRate, this.channelConfig, this.encoding);
            AudioAttributes attrs = createAudioAttributes(
                    audioAttributes,
                    this.useDefaultAttributes
            );

            // Offloaded playback is requested only when outputMode is 1; every path uses streaming
            // transfer.
            return new AudioTrack.Builder()
                    .setAudioAttributes(attrs)
                    .setAudioFormat(audioFormat)
                    .setTransferMode(AudioTrack.MODE_STREAM)
                    .setBufferSizeInBytes(this.bufferSize)
                    .setSessionId(sessionId)
                    .setOffloadedPlayback(this.outputMode == 1)
                    .build();
        } else if (apiLevel >= 21) {
            AudioAttributes attrs = createAudioAttributes(
                    audioAttributes,
                    this.useDefaultAttributes
            );

            AudioFormat audioFormat = PlatformUtils.createAudioFormat(this.sampleRate, this.channelConfig, this.encoding);
            return new AudioTrack(attrs, audioFormat, this.bufferSize, AudioTrack.MODE_STREAM, sessionId);
        }

        int streamType;
        // Legacy tracks take a stream type instead of attributes, so the usage code is mapped:
        // usage 2 gives 0, usages 5 and 7 to 10 share 5, and any unlisted usage falls back to 3.
        switch (usage) {
            case 2:
                streamType = 0;
                break;
            case 4:
                streamType = 4;
                break;
            case 5:
            case 7:
            case 8:
            case 9:
            case 10:
                streamType = 5;
                break;
            case 6:
                streamType = 2;
                break;
            case 13:
                streamType = 1;
                break;
            case 3:
                streamType = 8;
                break;
            default:
                streamType = 3;
                break;
        }

        // For AUDIO_SESSION_ID_GENERATE the constructor without a session argument is used; any
        // other id is passed through.
        if (sessionId == AudioManager.AUDIO_SESSION_ID_GENERATE) {
            return new AudioTrack(
                    streamType,
                    this.sampleRate,
                    this.channelConfig,
                    this.encoding,
                    this.bufferSize,
                    AudioTrack.MODE_STREAM
            );
        }
        return new AudioTrack(
                streamType,
                this.sampleRate,
                this.channelConfig,
                this.encoding,
                this.bufferSize,
                AudioTrack.MODE_STREAM,
                sessionId
        );
    }

    // Helper method to create AudioAttributes based on flags

    public static AudioAttributes createAudioAttributes(AudioAttributesSpec audioAttributes, boolean useDefault) {
        // With useDefault the spec is ignored and fixed movie and media attributes with the
        // hardware A/V sync flag are built.
        if (useDefault) {
            return new AudioAttributes.Builder()
                    .setContentType(AudioAttributes.CONTENT_TYPE_MOVIE)
                    .setFlags(AudioAttributes.FLAG_HW_AV_SYNC)
                    .setUsage(AudioAttributes.USAGE_MEDIA)
                    .build();
        } else {
            // Otherwise the spec's platform attributes are unwrapped; the cast expects value to
            // hold an AudioAttributes.
            return (AudioAttributes) audioAttributes.platformAttributes().value;
        }
    }
}
