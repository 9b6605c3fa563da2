/*
 * Executes one of several unrelated jobs when run() is called, picking a branch by kind and
 * casting the five untyped slots, first to fifth, to whatever that branch expects. One branch
 * releases an AudioTrack and signals waiters. Another attaches a listener to a session operation's
 * future. Another builds a legacy media-session queue once every artwork future has finished.
 * Others update an encoder configuration or pass the slots on to p6.d or OidcSecurityUtil.a. The
 * constructor arguments must have the types their branch expects, or the casts throw
 * ClassCastException inside run().
 */
package app.async

import android.content.Context
import android.graphics.Bitmap
import android.media.AudioTrack
import android.os.Handler
import android.os.Parcel
import android.os.Parcelable
import android.support.v4.media.MediaDescriptionCompat
import android.support.v4.media.g_2
import android.support.v4.media.session.MediaSessionCompat
import androidx.camera.core.impl.Timebase
import androidx.camera.core.impl.u_2
import app.callbacks.CallbackTask
import app.capture.VideoCaptureConfig
import app.dispatch.CallbackDispatcher
import app.encoding.EncoderInfoFinder
import app.lottie.cache.CacheEntry
import app.media.MediaItem
import app.media.Timeline
import app.pdf.PdfTaskConfig
import app.pdf.PdfTaskListener
import app.recording.EncoderConfigProvider
import app.session.MediaSessionLegacyStub
import app.media2.MediaUtils
import app.session.QueueUpdateCallback
import app.session.SessionCallback
import app.session.SessionFutureCall
import app.tasks.ConditionVariable
import app.tasks.ListenerTask
import app.util.MediaLog
import app.util.Util
import com.facebook.internal.security.OidcSecurityUtil
import com.google.common.util.concurrent.Futures
import com.google.common.util.concurrent.ListenableFuture
import com.google.common.util.concurrent.MoreExecutors
import com.pspdfkit.internal.p6
import java.net.URL
import java.util.ArrayList
import java.util.HashSet
import java.util.concurrent.CancellationException
import java.util.concurrent.ExecutionException
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.locks.Condition
import java.util.concurrent.locks.ReentrantLock
import kotlin.jvm.internal.Ref.ObjectRef

// Runs one of several background tasks, chosen by [kind].

class BackgroundTask(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val fourth: Any?,
    val fifth: Any?,
    val kind: Int
) : Runnable {
    @Suppress("UNCHECKED_CAST")
    override fun run() {
        // Any kind outside 0 to 4, such as 5 or -1, falls through to the else branch.
        when (kind) {
            0 -> {
                val com_google_media_MediaPlayer = first as AudioTrack
                val moonshineLottieComposition = second as CacheEntry?
                val mainThreadHandler = third as Handler
                val currentlyDownloadingAnimationCacheKeys = fourth as AudioTrackConfig
                val common_AbstractPlayback = fifth as ConditionVariable
                try {
                    com_google_media_MediaPlayer.flush()
                    com_google_media_MediaPlayer.release()
                } finally {
                    // The callback is posted only when a CacheEntry was given and the handler's
                    // looper thread is still alive, so nothing is queued to a looper whose thread
                    // has ended.
                    if (moonshineLottieComposition != null && mainThreadHandler.getLooper().thread.isAlive) {
                        mainThreadHandler.post(CallbackTask(24, moonshineLottieComposition, currentlyDownloadingAnimationCacheKeys))
                    }
                    common_AbstractPlayback.open()
                    // The shared pendingReleaseCount is changed under releaseExecutorLock, and the
                    // shared executor is shut down and cleared only when the count reaches 0; for
                    // example two queued releases take it from 2 to 1 to 0, and only the second
                    // one shuts it down.
                    synchronized(AudioSink.releaseExecutorLock) {
                        AudioSink.pendingReleaseCount--
                        if (AudioSink.pendingReleaseCount == 0) {
                            AudioSink.releaseExecutor.shutdown()
                            AudioSink.releaseExecutor = null
                        }
                    }
                }
                return
            }
            1 -> {
                val socket = first as CallbackDispatcher
                val persistentDataStack = second as SessionFutureCall
                // Calls the stored operation with its three stored arguments; the result must be a
                // ListenableFuture or the cast throws.
                val instancePersistentSocketAddress = (persistentDataStack.operation.apply(
                    persistentDataStack.firstArgument,
                    persistentDataStack.secondArgument,
                    persistentDataStack.thirdArgument
                ) as ListenableFuture<*>)
                // With directExecutor the ListenerTask runs on whichever thread completes the
                // future, or at once on this thread if the future is already done.
                instancePersistentSocketAddress.addListener(
                    ListenerTask(
                        socket,
                        third as AtomicBoolean,
                        fourth as SessionCallback,
                        fifth as AtomicBoolean,
                        1
                    ),
                    MoreExecutors.directExecutor()
                )
                return
            }
            2 -> {
                val queueCallback = first as QueueUpdateCallback
                val atomicInteger = second as AtomicInteger
                // Each run increments the shared counter, and only the run that brings it to the
                // number of media items builds the queue; with 3 items, the runs that get 1 and 2
                // just return and the run that gets 3 continues.
                val incrementAndGet: Int = atomicInteger.incrementAndGet()
                val socketHandle = third as List<*>  // the media items of the queue
                if (incrementAndGet == socketHandle.size) {
                    var arrayList = ArrayList<MediaSessionCompat.QueueItem>()
                    var i = 0
                    while (true) {
                        val futures = fourth as List<*>
                        if (i >= futures.size) {
                            break
                        }
                        var bitmap: Bitmap? = null
                        // A null, cancelled or failed future leaves bitmap null, so the item is
                        // still added without artwork; the futures list is indexed in step with
                        // the media item list.
                        val future = futures[i] as ListenableFuture<Bitmap>?
                        if (future != null) {
                            try {
                                bitmap =
                                    Futures.getDone(future)
                            } catch (e: CancellationException) {
                                MediaLog.logFailure(
                                    e,
                                    "MediaSessionLegacyStub",
                                    "Failed to get bitmap"
                                )
                            } catch (e: ExecutionException) {
                                MediaLog.logFailure(
                                    e,
                                    "MediaSessionLegacyStub",
                                    "Failed to get bitmap"
                                )
                            }
                        }
                        val com_google_media_MediaDescription =
                            MediaUtils.convertToMediaDescriptionCompat(socketHandle[i] as MediaItem, bitmap) as MediaDescriptionCompat?
                        arrayList.add(
                            MediaSessionCompat.QueueItem(
                                null,
                                com_google_media_MediaDescription, MediaUtils.convertToQueueItemId(
                                    i
                                )
                            )
                        )
                        i++
                    }
                    val legacyStub = queueCallback.stub as MediaSessionLegacyStub
                    // Below SDK 21 the queue is cut down to the items that fit within the parcel
                    // size limit checked below.
                    if (Util.SDK_INT < 21) {
                        // Only as many items as fit into one parcel are sent
                        val arrayList2 = ArrayList<MediaSessionCompat.QueueItem>()
                        val obtain = Parcel.obtain()
                        try {
                            for (i2 in arrayList.indices) {
                                obtain.writeParcelable(arrayList[i2] as Parcelable, 0)
                                // Each item is written before the size check, so the item that
                                // brings the parcel to 262144 bytes or more is not added and every
                                // later item is dropped; recycle() in finally returns the Parcel
                                // even if writing throws.
                                if (obtain.dataSize() >= 262144) {
                                    break
                                }
                                arrayList2.add(arrayList[i2])
                            }
                        } finally {
                            obtain.recycle()
                        }
                        val timeline = fifth as Timeline
                        // A mismatch with the timeline's window count is only logged, and the
                        // shortened list is still sent.
                        if (arrayList2.size != timeline.windowCount) {
                            MediaLog.logMessage(
                                "MediaSessionLegacyStub",
                                "Sending " + arrayList2.size + " items out of " + timeline.windowCount
                            )
                        }
                        arrayList = arrayList2
                    }

                    MediaSessionLegacyStub.setQueue(
                        legacyStub.sessionCompat,
                        arrayList
                    )
                    return
                }
                return
            }
            3 -> {
                val videoCapture = first as androidx.camera.video.j_2
                val mVideoCaptureConfig = videoCapture.b()
                val cameraInfo = third as u_2
                // This is an identity comparison: the branch does its work only if third is the
                // very instance returned by videoCapture.b(), and otherwise does nothing.
                if (cameraInfo === mVideoCaptureConfig) {
                    // The value found for cameraInfo is stored in r. It is then passed, with the
                    // Timebase, to the EncoderConfigProvider read from the config under
                    // OPTION_ENCODER_CONFIG, and H() is called last.
                    videoCapture.r = (second as EncoderInfoFinder).find(cameraInfo)
                    val captureConfig = fourth as VideoCaptureConfig
                    (g_2.p(captureConfig, VideoCaptureConfig.OPTION_ENCODER_CONFIG) as EncoderConfigProvider).provide(
                        videoCapture.r,
                        fifth as Timebase
                    )
                    videoCapture.H()
                }
                return
            }
            4 -> {
                // Passes the five slots on unchanged, cast to the parameter types of p6.d.
                p6.d(
                    first as p6,
                    second as Context,
                    third as PdfTaskConfig,
                    fourth as HashSet<*>,
                    fifth as PdfTaskListener
                )
                return
            }
            else -> {
                OidcSecurityUtil.a(
                    first as URL,
                    second as ObjectRef<String?>,
                    third as String,
                    fourth as ReentrantLock,
                    fifth as Condition
                )
                return
            }
        }
    }

}
