package app.cast.util

import app.media2.showConfirmDialog as showConfirmDialogWithDefaults
import logging.Logger

import android.content.Context
import android.net.Uri

import com.garreno.app.R
import com.garreno.app.utils.cast.CastPlayStatus
import com.garreno.persistence.model.Lesson
import com.garreno.persistence.model.Post
import com.garreno.persistence.model.User
import com.google.android.gms.cast.MediaInfo
import com.google.android.gms.cast.MediaLoadRequestData
import com.google.android.gms.cast.MediaMetadata
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.CastSession
import com.google.android.gms.cast.framework.CastState
import com.google.android.gms.cast.framework.media.RemoteMediaClient
import com.google.android.gms.common.images.WebImage

import org.json.JSONException
import org.json.JSONObject
import session.CurrentUser

/**
 * Builds a [MediaInfo] for casting a video to Chromecast.
 *
 * @param title Title of the media displayed on the Cast device.
 * @param subtitle Subtitle displayed on the Cast device.
 * @param imageUrl URL of the thumbnail image (nullable).
 * @param contentId Unique identifier for the media (lesson/post ID).
 * @param mediaType Either "lesson" or "post".
 * @param userToken Token forwarded to the Cast receiver in the custom data.
 */
fun buildMediaInfo(
    title: String?,
    subtitle: String?,
    imageUrl: String?,
    contentId: String,
    mediaType: String?,
    userToken: String?
): MediaInfo {
    val mediaMetadata = MediaMetadata(MediaMetadata.MEDIA_TYPE_MOVIE).apply {
        putString(MediaMetadata.KEY_SUBTITLE, subtitle.orEmpty())
        putString(MediaMetadata.KEY_TITLE, title.orEmpty())
        if (!imageUrl.isNullOrBlank()) {
            addImage(WebImage(Uri.parse(imageUrl)))
        }
    }

    val customData = JSONObject()
    try {
        customData.apply {
            put("apiURL", "https://api.app.example/api/v1/")
            put("currentMediaType", mediaType)
            put("contentId", contentId)
            put("userToken", userToken)
        }
    } catch (e: JSONException) {
        Logger.logError()
    }

    return MediaInfo.Builder(contentId)
        .setStreamType(MediaInfo.STREAM_TYPE_BUFFERED)
        .setContentType("video")
        .setMetadata(mediaMetadata)
        .setCustomData(customData)
        .build()
}

/** Returns true when this CastContext has an active connection to a Cast device. */
fun CastContext.isConnected(): Boolean =
    castState == CastState.CONNECTED

/**
 * Loads a lesson or post video onto the connected Cast device.
 *
 * @param context Application or Activity context used to resolve strings.
 * @param lesson Lesson model to cast (pass null to cast a post instead).
 * @param post Post model to cast (pass null to cast a lesson instead).
 * @param userToken Token forwarded to the Cast receiver.
 * @return [CastPlayStatus] indicating the outcome of the cast attempt.
 */
fun CastContext.loadMedia(
    context: Context,
    lesson: Lesson?,
    post: Post?,
    userToken: String?
): CastPlayStatus {
    if (lesson == null && post == null) return CastPlayStatus.NO_MEDIA

    val remoteMediaClient: RemoteMediaClient =
        sessionManager.currentCastSession?.remoteMediaClient
            ?: return CastPlayStatus.FAILED

    val mediaInfo = when {
        lesson != null -> {
            val casting = context.getString(R.string.casting)
            buildMediaInfo(
                title = lesson.name,
                subtitle = casting,
                imageUrl = lesson.thumb,
                contentId = lesson.id?.toString() ?: "",
                mediaType = "lesson",
                userToken = userToken
            )
        }
        post != null -> {
            val casting = context.getString(R.string.casting)
            val castingOn = context.getString(R.string.casting_on, post.appuser?.name)
            buildMediaInfo(
                title = castingOn,
                subtitle = casting,
                imageUrl = post.thumb,
                contentId = post.id?.toString() ?: "",
                mediaType = "post",
                userToken = userToken
            )
        }
        else -> return CastPlayStatus.FAILED
    }

    remoteMediaClient.load(
        MediaLoadRequestData.Builder()
            .setMediaInfo(mediaInfo)
            .setAutoplay(true)
            .setCurrentTime(0)
            .build()
    )
    return CastPlayStatus.SUCCESS
}

/**
 * Shows a confirmation dialog for starting a cast session.
 */
fun showCastDialog(
    context: Context,
    callback: () -> Unit
) {
    showConfirmDialogWithDefaults(
        context,
        title = context.getString(R.string.start_casting_prompt),
        message = context.getString(R.string.start_casting_msg),
        positiveButtonText = context.getString(R.string.start_casting),
        negativeButtonText = context.getString(R.string.cancel),
        callback
    )
}

/** Stops casting on the current Cast session. */
fun CastContext.stopCasting() {
    sessionManager.currentCastSession?.remoteMediaClient?.stop()
}

/** Keeps the lesson or post last sent to the Cast device with the session (null: none). */
fun CurrentUser.setCurrentMedia(media: Any?) = storage.put(media, "current_media")
