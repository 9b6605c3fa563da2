/*
 * Hosts the media session around the player shared by MediaServiceHandler and keeps lesson
 * progress in sync. onCreate builds the session, then one main-thread coroutine adds a transition
 * listener that points the session activity at the playing lesson or post, and collects the
 * handler's playbackState. On each Progress tick for a lesson, the rounded percentage is compared
 * with the one stored in the item's extras. When they differ, the download record is written and,
 * for logged-in users, a seen request is posted; isMarkingSeen keeps only one such request in
 * flight.
 */
package com.garreno.app.ui.lesson.lesson_detail.media.service

import android.app.PendingIntent
import android.content.Intent
import androidx.media3.common.MediaItem
import androidx.media3.session.MediaSession
import androidx.media3.session.MediaSessionService
import com.garreno.app.api.Api
import com.garreno.app.ui.MainActivity
import app.media2.roundDownToTen
import com.garreno.persistence.download.DownloadHelper
import com.garreno.persistence.model.SeenRequest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.core.component.KoinComponent
import playback.PlaybackState
import session.CurrentUser
import kotlin.math.roundToInt

class MediaService : MediaSessionService(), KoinComponent {

    private val handler: MediaServiceHandler by inject()
    private var mediaSession: MediaSession? = null

    /**
     * The Main dispatcher makes the collector and the player calls it triggers run on the main
     * thread; the scope is cancelled in onDestroy.
     */
    private val scope = CoroutineScope(Dispatchers.Main)

    private val api: Api by inject()

    private val currentUser: CurrentUser by inject()

    override fun onGetSession(controllerInfo: MediaSession.ControllerInfo): MediaSession? = mediaSession

    override fun onCreate() {
        super.onCreate()

        mediaSession = MediaSession.Builder(this, handler.player).build()

        // The listener is added before collect because collect suspends until the scope is
        // cancelled, so nothing placed after it would run.
        scope.launch {
            handler.addPlayerListener {
                val activity = handler.player.run {
                    val newIntent = Intent(
                        this@MediaService,
                        MainActivity::class.java
                    )
                    newIntent.flags =
                        Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
                    val currentMediaItem = currentMediaItem
                    // 0 opens a lesson, 1 a post
                    val mediaScreen = currentMediaItem?.let {
                        when (it.mediaMetadata.extras?.getInt("current_media_type") ?: 0) {
                            0 -> "lesson"
                            1 -> "post"
                            else -> ""
                        }
                    }
                    newIntent.putExtra(
                        "screen",
                        mediaScreen
                    )
                    newIntent.putExtra(
                        "id",
                        currentMediaItem?.mediaId
                    )
                    // Request code 0 with FLAG_UPDATE_CURRENT reuses one pending intent and
                    // overwrites its extras on each transition; FLAG_IMMUTABLE is required for
                    // pending intents on recent Android versions.
                    PendingIntent.getActivity(
                        this@MediaService,
                        0,
                        newIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                    )
                }
                if (activity != null) {
                    mediaSession?.setSessionActivity(
                        activity
                    )
                }
            }

            handler.playbackState.collect { state ->
                if (state !is PlaybackState.Progress) return@collect
                val item = handler.player.currentMediaItem ?: return@collect
                val extras = item.mediaMetadata.extras
                // Only lessons (media type 0) report their progress
                if ((extras?.getInt("current_media_type") ?: 0) != 0) return@collect
                val duration = mediaSession?.player?.duration ?: return@collect
                // Guards the division: an unknown or zero duration skips the tick.
                if (duration <= 0) return@collect
                // Example: 45000 ms of 120000 ms gives 37.5, rounded to 38, then passed through
                // roundDownToTen; seconds truncates, so 45999 ms becomes 45.
                val percent = ((state.position.toFloat() / duration) * 100f).roundToInt().roundDownToTen()
                val seenPercent = extras?.getInt("current_media_percent_seen")?.roundDownToTen()
                val seconds = (state.position / 1000).toInt()
                // Progress is reported only when the rounded percentage differs from the stored one
                if (seenPercent != null && percent != seenPercent && !isMarkingSeen) {
                    scope.launch { updateDownloadItem(item, percent, seconds) }
                    if (currentUser.isLoggedIn()) {
                        // Set before launching so the following 500 ms ticks skip while the
                        // request is outstanding; the download record is written for logged-out
                        // users too.
                        isMarkingSeen = true
                        scope.launch { sendSeenRequest(item, percent, seconds) }
                    }
                }
            }
        }
    }

    override fun onTaskRemoved(rootIntent: Intent?) {
        mediaSession?.let { mediaSession ->
            mediaSession.player?.let { player ->
                // Stop the service when playback is paused or nothing is queued
                if (!player.playWhenReady || player.mediaItemCount == 0) {
                    stopSelf()
                }
            }
        }
    }

    override fun onDestroy() {
        mediaSession?.let { mediaSession ->
            mediaSession.release()
            this.mediaSession = null
        }
        scope.cancel()

        super.onDestroy()
    }

    /**
     * True from when a progress tick starts a seen request until sendSeenRequest finishes,
     * whatever its outcome.
     */
    internal var isMarkingSeen = false

    /**
     * Reports an explicit percentage and play time for the current item, running the local write
     * and the request in parallel; unlike the progress path it checks neither login nor
     * isMarkingSeen.
     */
    internal fun seenCurrentLesson(percentSeen: Int, timePlayed: Int) {
        handler.player.currentMediaItem?.let { item ->
            scope.launch {
                updateDownloadItem(item, percentSeen, timePlayed)
            }
            scope.launch {
                sendSeenRequest(item, percentSeen, timePlayed)
            }
        }
    }

    private suspend fun updateDownloadItem(item: MediaItem, percentSeen: Int, timePlayed: Int) {
        // A non-numeric mediaId leaves nothing to look up, and a lesson without a download record
        // is skipped.
        val lessonId = item.mediaId.toIntOrNull() ?: return
        val downloadItem = DownloadHelper.getDownloadItem(lessonId, this)
        if (downloadItem != null) {
            // lesson_seen and lesson_percent_seen only grow: 90 then 50 keeps 90 and seen.
            downloadItem.lesson_seen = downloadItem.lesson_seen == true || percentSeen >= 80
            if (percentSeen > (downloadItem.lesson_percent_seen ?: 0)) {
                downloadItem.lesson_percent_seen = percentSeen
            }
            downloadItem.lesson_last_time_seconds = timePlayed
            DownloadHelper.saveItem(this, downloadItem)
        }
    }

    private suspend fun sendSeenRequest(item: MediaItem, percentSeen: Int, timePlayed: Int) {
        try {
            val uuid = item.mediaId
            // uuid.toInt() throws for a non-numeric id, and the catch below absorbs that like any
            // request failure.
            api.seenLessonSuspend(
                uuid,
                SeenRequest(
                    uuid.toInt(),
                    timePlayed,
                    percentSeen,
                )
            )

            // The stored percentage is raised only after a successful request, so later ticks
            // compare against it; on failure the extras stay unchanged and a later tick tries
            // again.
            handler.player.run {
                item.mediaMetadata.extras?.putInt(
                    "current_media_percent_seen",
                    percentSeen,
                )
                replaceMediaItem(0, item)
            }
        } catch (_: Throwable) {
        } finally {
            isMarkingSeen = false
        }
    }
}
