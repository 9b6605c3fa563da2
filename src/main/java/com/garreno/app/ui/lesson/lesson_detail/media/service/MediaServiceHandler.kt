/*
 * Wraps an ExoPlayer and turns its listener callbacks into a PlaybackState StateFlow for the
 * service and UI. The constructor registers the handler as a listener, so state changes, playing
 * changes and errors are published as they happen. While playing, a coroutine republishes the
 * current position as Progress every 500 ms; stopping cancels it and publishes
 * PlayingState(false). prepareMedia loads a single item and picks a DASH, SmoothStreaming or HLS
 * source from its URI, while handleAction starts or pauses playback.
 */
package com.garreno.app.ui.lesson.lesson_detail.media.service

import androidx.media3.common.AudioAttributes
import androidx.media3.common.C
import androidx.media3.common.DeviceInfo
import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata
import androidx.media3.common.Metadata
import androidx.media3.common.PlaybackException
import androidx.media3.common.PlaybackParameters
import androidx.media3.common.Player
import androidx.media3.common.Timeline
import androidx.media3.common.TrackSelectionParameters
import androidx.media3.common.Tracks
import androidx.media3.common.VideoSize
import androidx.media3.common.text.Cue
import androidx.media3.common.text.CueGroup
import androidx.media3.common.util.Util
import androidx.media3.datasource.DataSource
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.dash.DashMediaSource
import androidx.media3.exoplayer.hls.DefaultHlsExtractorFactory
import androidx.media3.exoplayer.hls.HlsMediaSource
import androidx.media3.exoplayer.smoothstreaming.SsMediaSource
import androidx.media3.exoplayer.source.MediaSource
import androidx.media3.exoplayer.upstream.DefaultLoadErrorHandlingPolicy

import java.util.Locale

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

import playback.PlaybackState
import playback.PlayerAction

@OptIn(DelicateCoroutinesApi::class)
class MediaServiceHandler(
    val player: ExoPlayer,
    private val dataSourceFactory: DataSource.Factory
) : Player.Listener {

    /**
     * Holds only the latest state, so a Progress tick replaces a preceding PlayingState or Ready,
     * and collectors that fall behind see just the newest value.
     */
    private val _playbackState: MutableStateFlow<PlaybackState> = MutableStateFlow(PlaybackState.Initial)


    val playbackState: StateFlow<PlaybackState> = _playbackState.asStateFlow()

    private val _mIsPlaying = MutableStateFlow(false)
    val isPlaying = _mIsPlaying.asStateFlow()

    /**
     * The running progress loop; it is cancelled before each new launch so only one loop publishes
     * at a time.
     */
    private var progressJob: Job? = SupervisorJob()

    init {
        player.addListener(this)
    }

    suspend fun handleAction() {
        when (PlayerAction.TOGGLE) {
            PlayerAction.PLAY -> player.seekBack()
            PlayerAction.PAUSE -> player.seekForward()
            // From IDLE or ENDED the player needs prepare() before it plays, and ENDED also
            // rewinds to 0 so playback restarts from the beginning; otherwise play() resumes and
            // PlayingState(true) is published at once.
            PlayerAction.TOGGLE -> {
                if (!player.isPlaying) {
                    if (player.playbackState == Player.STATE_IDLE || player.playbackState == Player.STATE_ENDED) {
                        if (player.playbackState == Player.STATE_ENDED) {
                            player.seekTo(0)
                        }
                        player.playWhenReady = true
                        player.prepare()
                    } else {
                        player.play()
                        _playbackState.value = PlaybackState.PlayingState(true)
                    }

                    // Progress starts at once; when onIsPlayingChanged fires later,
                    // startOrStopProgressJob cancels this loop before starting another, so ticks
                    // are not doubled.
                    startOrStopProgressJob(true)
                } else {
                    player.pause()
                    stopProgressUpdate()
                }
            }

            PlayerAction.STOP -> {
                stopProgressUpdate()
            }
        }
    }

    // The service learns which item plays, to point its session at that lesson or post
    fun addPlayerListener(onMediaItemChanged: () -> Unit) {
        // Each call adds another listener that is not removed here, so the callback runs once per
        // registration on every transition.
        player.addListener(
            object : Player.Listener {
                override fun onMediaItemTransition(mediaItem: MediaItem?, reason: Int) {
                    onMediaItemChanged()
                }
            },
        )
    }

    override fun onDeviceVolumeChanged(volume: Int, muted: Boolean) {

    }

    fun prepareMedia(mediaItem: MediaItem) {
        // Stopping and clearing first leaves only the new item queued, and the speed returns to
        // normal for every new item.
        player.stop()
        player.clearMediaItems()
        player.setPlaybackSpeed(1f)

        // An item without a URI returns here with the player already stopped and empty.
        val uri = mediaItem.localConfiguration?.uri ?: return

        val streamType = uri.let { u ->
            var type = Util.inferContentType(u)
            // Unrecognized URLs that mention "m3u8" are treated as HLS
            if (type == 4 && u.toString().lowercase(Locale.getDefault()).contains("m3u8")) {
                type = 2
            }
            type
        }

        // DASH, SmoothStreaming and HLS get sources built on the injected dataSourceFactory; any
        // other type goes through setMediaItem and the player's own default source handling.
        val mediaSourceFactory: MediaSource.Factory? = when (streamType) {
            C.CONTENT_TYPE_DASH -> DashMediaSource.Factory(dataSourceFactory)
            C.CONTENT_TYPE_SS -> SsMediaSource.Factory(dataSourceFactory)
            C.CONTENT_TYPE_HLS -> {
                val extractorFactory = DefaultHlsExtractorFactory()
                HlsMediaSource.Factory(dataSourceFactory).apply {
                    // Chunkless preparation lets HLS prepare from playlist information, without
                    // first downloading media segments, when the playlist supplies that
                    // information.
                    setAllowChunklessPreparation(true)
                    setExtractorFactory(extractorFactory)
                }
            }
            else -> null
        }

        if (mediaSourceFactory != null) {
            // The argument is the minimum number of retries for a failed load.
            mediaSourceFactory.setLoadErrorHandlingPolicy(DefaultLoadErrorHandlingPolicy(2))
            val mediaSource = mediaSourceFactory.createMediaSource(mediaItem)
            player.setMediaSource(mediaSource)
        } else {
            player.setMediaItem(mediaItem)
        }

        // playWhenReady is not changed here, so playback begins only if it was already true.
        player.prepare()
    }

    override fun onPlaylistMetadataChanged(mediaMetadata: MediaMetadata) { }

    /**
     * Both directions publish first; true then starts the loop, and false goes through
     * stopProgressUpdate, which publishes PlayingState(false) again.
     */
    override fun onIsPlayingChanged(isPlaying: Boolean) {
        _playbackState.value = PlaybackState.PlayingState(isPlaying)
        startOrStopProgressJob(isPlaying)
    }

    override fun onAudioAttributesChanged(audioAttributes: AudioAttributes) { }

    override fun onAudioSessionIdChanged(audioSessionId: Int) { }

    override fun onAvailableCommandsChanged(availableCommands: Player.Commands) { }

    override fun onTrackSelectionParametersChanged(parameters: TrackSelectionParameters) { }

    override fun onPlaybackSuppressionReasonChanged(playbackSuppressionReason: Int) { }

    override fun onSkipSilenceEnabledChanged(skipSilenceEnabled: Boolean) { }

    override fun onEvents(player: Player, events: Player.Events) { }

    fun startOrStopProgressJob(isPlaying: Boolean) {
        if (isPlaying) {
            progressJob?.cancel()
            // GlobalScope on the main thread: the loop is tied to no service or view lifecycle and
            // ends only when progressJob is cancelled.
            progressJob = GlobalScope.launch(Dispatchers.Main) {
                startProgressUpdate()
            }
        } else {
            stopProgressUpdate()
        }
    }

    suspend fun startProgressUpdate() {
        // The first Progress arrives 500 ms after start, e.g. 1.6 s of playing yields ticks near
        // 0.5, 1.0 and 1.5 s; cancellation takes effect at a delay.
        delay(500)
        while (true) {
            _playbackState.value = PlaybackState.Progress(player.getCurrentPosition())
            delay(500)
        }
    }

    fun stopProgressUpdate() {
        progressJob?.cancel()
        // Every stop publishes PlayingState(false), including the STOP action and pauses that
        // onIsPlayingChanged also reports.
        _playbackState.value = PlaybackState.PlayingState(false)
    }

    override fun onTracksChanged(tracks: Tracks) {
        _mIsPlaying.value = true
    }

    override fun onSeekForwardIncrementChanged(seekForwardIncrementMs: Long) { }

    override fun onMediaItemTransition(mediaItem: MediaItem?, reason: Int) { }

    override fun onSeekBackIncrementChanged(seekBackIncrementMs: Long) { }

    override fun onMaxSeekToPreviousPositionChanged(maxSeekToPreviousPositionMs: Long) { }

    override fun onCues(cues: List<Cue>) { }

    override fun onIsLoadingChanged(isLoading: Boolean) { }

    override fun onPlayerError(error: PlaybackException) {
        // The error stays the current state until the next callback publishes something else.
        _playbackState.value = PlaybackState.Error(error)
    }

    override fun onPlaybackParametersChanged(playbackParameters: PlaybackParameters) { }

    override fun onMediaMetadataChanged(mediaMetadata: MediaMetadata) { }

    override fun onCues(cueGroup: CueGroup) { }

    override fun onDeviceInfoChanged(deviceInfo: DeviceInfo) { }

    override fun onMetadata(metadata: Metadata) { }

    override fun onVideoSizeChanged(videoSize: VideoSize) { }

    override fun onSurfaceSizeChanged(width: Int, height: Int) { }

    override fun onVolumeChanged(volume: Float) { }

    override fun onRepeatModeChanged(repeatMode: Int) { }

    override fun onPositionDiscontinuity(
        oldPosition: Player.PositionInfo,
        newPosition: Player.PositionInfo,
        reason: Int,
    ) { }

    override fun onPositionDiscontinuity(reason: Int) { }

    override fun onShuffleModeEnabledChanged(shuffleModeEnabled: Boolean) { }

    override fun onPlaybackStateChanged(playbackState: Int) {
        // Ready carries the duration and Buffering the position at that moment; each state
        // replaces whatever was last published, including Progress.
        when (playbackState) {
            Player.STATE_IDLE -> _playbackState.value = PlaybackState.Idle
            Player.STATE_READY -> _playbackState.value = PlaybackState.Ready(player.getDuration())
            Player.STATE_ENDED -> _playbackState.value = PlaybackState.Ended
            Player.STATE_BUFFERING -> _playbackState.value = PlaybackState.Buffering(player.getCurrentPosition())
        }
    }

    override fun onTimelineChanged(timeline: Timeline, reason: Int) { }

    override fun onRenderedFirstFrame() { }

    override fun onLoadingChanged(isLoading: Boolean) { }

    override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) { }

    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) { }

    override fun onPlayerErrorChanged(error: PlaybackException?) { }
}

// Runs the progress updates in a new coroutine
internal fun MediaServiceHandler.startOrStopProgressJob(scope: CoroutineScope): Job =
    scope.launch {
        // Unlike the member startOrStopProgressJob, this Job is not kept in progressJob, so
        // stopProgressUpdate does not cancel it; cancel the returned Job or its scope instead.
        startProgressUpdate()
    }
