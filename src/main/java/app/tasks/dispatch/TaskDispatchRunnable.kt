/*
 * Runs one of many small deferred actions, chosen by the integer `kind`, with `target` and
 * `payload` as its two arguments, which each branch casts to the types it expects. Most branches
 * only forward a value to a listener, a future or a callback. Image capture is the exception and
 * chains several instances. Kind 4 processes the image and posts kind 5, 6 or 7 to the main
 * executor. Those branches then post a delivery step (a DeliverImageRunnable, or kind 10 or kind
 * 9) to the request's app executor. Other branches apply batched player updates, deliver queued
 * player messages, propagate future cancellation and route notification navigation.
 */
package app.tasks.dispatch

import analytics.AnalyticsEventInvoker
import android.graphics.Bitmap
import android.graphics.Typeface
import android.graphics.pdf.PdfRenderer
import android.os.Bundle
import android.os.Handler
import android.os.ParcelFileDescriptor
import android.support.v4.media.session.MediaSessionCompat
import android.util.Size
import android.view.View
import android.widget.LinearLayout
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.impl.M_2
import androidx.camera.core.impl.N_2
import androidx.camera.core.impl.UseCaseConfigFactory
import androidx.camera.core.impl.Y_2
import androidx.camera.core.impl.Z_2
import androidx.camera.core.impl.q0_2
import androidx.media3.exoplayer.ExoPlaybackException
import androidx.viewpager2.widget.ViewPager2
import androidx.work.ListenableWorker
import androidx.work.impl.workers.ConstraintTrackingWorker
import audio.AsyncRunnable
import audio.AsyncState
import audio.EventRenderer
import bookmarks.BookmarksObserver
import camera.CameraLensSelector
import camera.CaptureImageResult
import camera.DeliverImageRunnable
import camera.TaskEvent
import camera.TaskEventReceiver
import camera.TaskHandle
import camera.ZoomStateValue
import cameraprovider.CameraProviderHolder
import checks.StateChecks
import com.garreno.app.base.BaseFragment
import com.garreno.app.ui.MainActivity
import com.garreno.app.ui.lesson.pdf_reader.PDFReaderFragment
import com.garreno.app.ui.lesson.pdf_reader.PdfPageChangeListener
import com.garreno.app.ui.main.MainFragment
import com.garreno.app.ui.stories.camera.CaptureButton
import com.garreno.app.ui.stories.camera.StoriesCameraFragment
import com.garreno.persistence.model.Lesson
import com.garreno.persistence.model.NotificationDirection
import com.garreno.persistence.model.Post
import com.garreno.persistence.model.Product
import com.google.android.material.snackbar.Snackbar
import com.google.common.util.concurrent.ListenableFuture
import com.google.common.util.concurrent.SettableFuture
import common.PageRenderer
import common.PlatformUtil
import common.Preconditions
import common.ProgressSource
import compat.ContextColors
import constraints.TrackerListener
import databinding.StoriesCameraBinding
import app.navigation.directions.NavigateTask
import app.media2.MediaUtilsKt
import fonts.FontListener
import futures.CancellationMarker
import holders.AsyncResultHolder
import holders.QualityChoice
import imagecapture.CaptureProcessor
import imagecapture.CaptureRequestManager
import imagecapture.CaptureRequestTracker
import imagecapture.PictureRequest
import imagecapture.ProcessingInput
import imagecapture.ProcessingRequest
import java.io.File
import java.util.Arrays
import java.util.Collections
import java.util.Objects
import listeners.StateListener
import mainnavigation.NavigateRunnable
import app.touchview.PdfPagesAdapter
import player.ComponentListener
import player.CompositeTimeline
import player.MediaSourceHolder
import player.PlaybackInfoUpdate
import player.PlayerImpl
import player.QueuedMessage
import progress.ProgressListener
import resolution.RatioStrategy
import resolution.ResolutionRule
import resolution.ResolutionSelection
import selection.SelectionRequest
import support.ExecutorHolder
import support.MediaControllerClient
import support.RendererEventDispatcher
import threading.ThreadChecks
import timeline.PlayerTimeline
import trackers.NetworkStateTracker
import usecase.UseCaseBuilder
import videoconfig.VideoUseCaseConfig
import videosettings.AudioSettings
import videosettings.QualityFallback
import videosettings.RecorderSettings
import videosettings.VideoQuality
import videosettings.VideoSettings
import videosettings.VideoSettingsBuilder
import viewstate.ViewCallback
import viewstate.ViewHolderState
import workresult.RetryResult
import worklog.WorkerLog
import workrunner.FutureHolder

/**
 * Runs one of several small deferred actions; [kind] selects the action,
 * [target] and [payload] carry its two arguments.
 */
class TaskDispatchRunnable(
    @JvmField val kind: Int,
    @JvmField val target: Any?,
    @JvmField val payload: Any?
) : Runnable {

    /**
     * Holds the lock on worker.g so that reading worker.h and completing worker.i form one step.
     * When h is set, worker.i receives a RetryResult and the inner future is dropped. Otherwise
     * the inner future is handed to worker.i.k.
     */
    @Suppress("UNCHECKED_CAST")
    private fun completeInnerFuture() {
        val worker = target as ConstraintTrackingWorker
        val innerFuture = payload as ListenableFuture<ListenableWorker.Result>
        synchronized(worker.g) {
            if (worker.h) {
                val future = worker.i
                val tag = WorkerLog.TAG
                future.i(RetryResult())
            } else {
                worker.i.k(innerFuture)
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun run() {
        // Each branch casts with `as`, so a target or payload of the wrong type throws
        // ClassCastException. Any kind without its own branch, such as 11, 12, 14, 15, 19 or a
        // negative value, falls through to the final else branch.
        when (kind) {
            0 -> {
                (target as com.pspdfkit.ui.inspector.b_2).f.removeView(payload as InspectorChildView)
            }
            // Kinds 1 and 2 have the same shape: the target is passed to the payload's c, and only
            // the expected target type differs.
            1 -> {
                val request = target as SelectionRequest
                (payload as N_2<Any?>).c(request)
            }
            2 -> {
                val handle = target as TaskHandle
                (payload as N_2<Any?>).c(handle)
            }
            3 -> {
                (target as TaskEventReceiver).onEvent(payload as TaskEvent)
            }
            // Kind 4 picks the output path from outputOptions. When it is null, the image is
            // processed in memory and sent to kind 5. Otherwise it is written to disk and the
            // results go to kind 6. Every failure ends up as an ImageCaptureException sent to kind
            // 7, and all three follow-ups run on the main executor because they check for the main
            // thread.
            4 -> {
                val processor = target as CaptureProcessor
                val input = payload as ProcessingInput
                val request = input.request
                try {
                    if (request.outputOptions == null) {
                        val image = processor.processInMemory(input)
                        ExecutorHolder.mainExecutor().execute(TaskDispatchRunnable(5, request, image))
                    } else {
                        val results = processor.processOnDisk(input)
                        ExecutorHolder.mainExecutor().execute(TaskDispatchRunnable(6, request, results))
                    }
                } catch (e: ImageCaptureException) {
                    ExecutorHolder.mainExecutor().execute(TaskDispatchRunnable(7, request, e))
                } catch (e: OutOfMemoryError) {
                    val error = ImageCaptureException("Processing failed due to low memory.", e)
                    ExecutorHolder.mainExecutor().execute(TaskDispatchRunnable(7, request, error))
                } catch (e: RuntimeException) {
                    val error = ImageCaptureException("Processing failed.", e)
                    ExecutorHolder.mainExecutor().execute(TaskDispatchRunnable(7, request, error))
                }
            }
            // Kinds 5, 6 and 7 share one guard. A result for an aborted tracker is silently
            // dropped. Otherwise the capture future must already be done, which means
            // onImageCaptured ran first, or checkState fails. The tracker is then marked complete
            // before the callback is scheduled on the request's app executor.
            5 -> {
                val tracker = (target as ProcessingRequest).tracker
                ThreadChecks.checkMainThread()
                if (!tracker.isAborted) {
                    StateChecks.checkState(
                        tracker.captureCompleter.future.isDone,
                        "onImageCaptured() must be called before onFinalResult()"
                    )
                    tracker.markComplete()
                    val pictureRequest = tracker.pictureRequest
                    val image = payload as CaptureImageResult
                    val deliver = DeliverImageRunnable(pictureRequest, image)
                    pictureRequest.appExecutor.execute(deliver)
                }
            }
            // Here the disk results are passed on to kind 10, which calls onImageSaved.
            6 -> {
                val tracker = (target as ProcessingRequest).tracker
                ThreadChecks.checkMainThread()
                if (!tracker.isAborted) {
                    StateChecks.checkState(
                        tracker.captureCompleter.future.isDone,
                        "onImageCaptured() must be called before onFinalResult()"
                    )
                    tracker.markComplete()
                    val pictureRequest = tracker.pictureRequest
                    val results = payload as AsyncResultHolder
                    val deliver = TaskDispatchRunnable(10, pictureRequest, results)
                    pictureRequest.appExecutor.execute(deliver)
                }
            }
            // Here the error is passed on to kind 9, which calls onError.
            7 -> {
                val tracker = (target as ProcessingRequest).tracker
                ThreadChecks.checkMainThread()
                if (!tracker.isAborted) {
                    StateChecks.checkState(
                        tracker.captureCompleter.future.isDone,
                        "onImageCaptured() must be called before onFinalResult()"
                    )
                    tracker.markComplete()
                    ThreadChecks.checkMainThread()
                    val pictureRequest = tracker.pictureRequest
                    val error = payload as ImageCaptureException
                    val deliver = TaskDispatchRunnable(9, pictureRequest, error)
                    pictureRequest.appExecutor.execute(deliver)
                }
            }
            // Kind 8 drops the payload tracker from the manager's pending set. If it is not there,
            // nothing changes.
            8 -> {
                (target as CaptureRequestManager).pendingTrackers.remove(payload as CaptureRequestTracker)
            }
            // A null savedCallback is reported as an IllegalStateException instead of failing on
            // the onError call.
            9 -> {
                val callback = (target as PictureRequest).savedCallback
                if (callback == null) {
                    throw IllegalStateException("One and only one callback is allowed.")
                }
                callback.onError(payload as ImageCaptureException)
            }
            10 -> {
                // requireNonNull throws NullPointerException if either the callback or the results
                // are missing, before onImageSaved is reached.
                val callback = Objects.requireNonNull((target as PictureRequest).savedCallback)
                val results = Objects.requireNonNull(payload as AsyncResultHolder?)
                callback.onImageSaved(results)
            }
            // Every listener in the list is told the tracker's current state, read again for each
            // listener. An empty list makes no calls.
            13 -> {
                val listeners = target as List<*>
                val tracker = payload as NetworkStateTracker
                for (listener in listeners) {
                    (listener as TrackerListener).onStateChanged(tracker.currentState)
                }
            }
            16 -> {
                val progress = (target as ProgressSource).currentProgress()
                (payload as ProgressListener).onProgress(progress)
            }
            // Kind 17 passes cancellation from the target future to the payload. It uses
            // cancel(false), so a running task is not interrupted. When the target is not
            // cancelled, nothing happens.
            17 -> {
                if ((target as SettableFuture<*>).isCancelled) {
                    (payload as ListenableFuture<*>).cancel(false)
                }
            }
            // Work starts only while the holder's result future is not in the cancelled state.
            // Otherwise the payload future is cancelled with interruption allowed.
            18 -> {
                val wrapper = target as FutureHolder
                val future = payload as androidx.work.impl.utils.futures.b_2<Any?>
                if (wrapper.resultFuture.state !is CancellationMarker) {
                    future.k(wrapper.worker.startWork())
                } else {
                    future.cancel(true)
                }
            }
            // Kind 20 applies playback updates in batches. Each update subtracts its operation
            // acks from the pending count, for example 3 pending minus 2 leaves 1. Discontinuity
            // and play-when-ready reasons are stored, so they carry over to later updates. Only
            // the update that brings the count to 0 actually applies the playback info.
            20 -> {
                val player = target as PlayerImpl
                val update = payload as PlaybackInfoUpdate
                player.pendingOperationAcks = player.pendingOperationAcks - update.operationAcks
                val remainingAcks = player.pendingOperationAcks
                if (update.positionDiscontinuity) {
                    player.pendingDiscontinuityReason = update.discontinuityReason
                    player.pendingDiscontinuity = true
                }
                if (update.hasPlayWhenReadyChangeReason) {
                    player.pendingPlayWhenReadyChangeReason = update.playWhenReadyChangeReason
                }
                if (remainingAcks == 0) {
                    val newTimeline = update.playbackInfo.timeline
                    // Going from a non-empty timeline to an empty one resets the masking window
                    // index to -1 and its position to 0.
                    if (!player.playbackInfo.timeline.isEmpty() && newTimeline.isEmpty()) {
                        player.maskingWindowIndex = -1
                        player.maskingWindowPositionMs = 0L
                    }
                    if (!newTimeline.isEmpty()) {
                        // The new timeline must be a CompositeTimeline with exactly one child per
                        // media source holder, or the cast or checkState fails. Each holder
                        // receives the child at its own index.
                        val childTimelines = Arrays.asList(*(newTimeline as CompositeTimeline).childTimelines)
                        Preconditions.checkState(childTimelines.size == player.mediaSourceHolders.size)
                        for (index in 0 until childTimelines.size) {
                            (player.mediaSourceHolders[index] as MediaSourceHolder).timeline =
                                childTimelines[index] as PlayerTimeline
                        }
                    }
                    // A pending discontinuity is cancelled when the period is unchanged and the
                    // requested content position equals the current position. When there is no
                    // pending discontinuity, the flag is false and the position is the fixed
                    // constant used below.
                    var discontinuity = true
                    val discontinuityPositionUs: Long
                    if (player.pendingDiscontinuity) {
                        if (update.playbackInfo.periodId == player.playbackInfo.periodId &&
                            update.playbackInfo.requestedContentPositionUs == player.playbackInfo.positionUs
                        ) {
                            discontinuity = false
                        }
                        if (discontinuity) {
                            // For a non-ad period in a non-empty timeline, the position is moved
                            // into window time. For example, a requested position of 5,000,000 us
                            // in a period whose positionInWindowUs is 1,000,000 gives 6,000,000.
                            // An empty timeline or an ad group uses the requested position as is.
                            if (!newTimeline.isEmpty() && !update.playbackInfo.periodId.isAdGroup()) {
                                val newPlaybackInfo = update.playbackInfo
                                val periodId = newPlaybackInfo.periodId
                                val requestedPositionUs = newPlaybackInfo.requestedContentPositionUs
                                val periodUid = periodId.periodUid
                                val period = player.period
                                // The call is made for its effect on player.period, whose
                                // positionInWindowUs is read next. Its return value is not used.
                                newTimeline.getPeriodByUid(periodUid, period)
                                discontinuityPositionUs = requestedPositionUs + period.positionInWindowUs
                            } else {
                                discontinuityPositionUs = update.playbackInfo.requestedContentPositionUs
                            }
                        } else {
                            discontinuityPositionUs = -9223372036854775807L
                        }
                    } else {
                        discontinuityPositionUs = -9223372036854775807L
                        discontinuity = false
                    }
                    // Cleared before updatePlaybackInfo, so the next batch starts without a
                    // pending discontinuity.
                    player.pendingDiscontinuity = false
                    player.updatePlaybackInfo(
                        update.playbackInfo,
                        1,
                        player.pendingPlayWhenReadyChangeReason,
                        discontinuity,
                        player.pendingDiscontinuityReason,
                        discontinuityPositionUs,
                        -1,
                        false
                    )
                }
            }
            // Kind 21 delivers a queued player message. The empty synchronized block waits until
            // no other thread holds the message's monitor. The finally block marks the message
            // processed even if the handler throws. An ExoPlaybackException is logged and rethrown
            // unchecked.
            21 -> {
                val message = payload as QueuedMessage
                try {
                    synchronized(message) {}
                    try {
                        message.target.handleMessage(message.type, message.payload)
                    } finally {
                        message.markAsProcessed(true)
                    }
                } catch (e: ExoPlaybackException) {
                    Preconditions.logError(
                        "ExoPlayerImplInternal",
                        "Unexpected error delivering message on external thread.",
                        e
                    )
                    throw RuntimeException(e)
                }
            }
            22 -> {
                completeInnerFuture()
            }
            // Sends an analytics event carrying the string payload, stamped with the collector's
            // reading event time.
            23 -> {
                val dispatcher = target as RendererEventDispatcher
                val sdkInt = PlatformUtil.SDK_INT
                val collector = (dispatcher.listener as ComponentListener).player.analyticsCollector
                val eventTime = collector.readingEventTime()
                val value = payload as String
                collector.sendEvent(eventTime, 1012, AnalyticsEventInvoker(eventTime, value, 7))
            }
            // The state is posted to the dispatcher's handler only when one exists. Without a
            // handler, the update is dropped.
            24 -> {
                val dispatcher = ((target as AsyncResultHolder).value as EventRenderer).eventDispatcher
                val handler = dispatcher.handler as Handler?
                if (handler != null) {
                    val state = payload as AsyncState
                    handler.post(AsyncRunnable(dispatcher, state, 1))
                }
            }
            // Kind 25 opens the screen named by the notification direction. An unknown screen
            // opens nothing, but the direction state is still cleared. Any exception, including
            // from the final requireActivity, skips the rest silently, so the direction state is
            // then not cleared.
            25 -> {
                val direction = target as NotificationDirection
                val mainFragment = payload as MainFragment
                // Navigation failures are ignored.
                try {
                    when (direction.screen.toString()) {
                        "lesson" -> {
                            val id = direction.id
                            mainFragment.openLesson(Lesson(id = id))
                        }
                        "product" -> {
                            val id = direction.id
                            mainFragment.openProduct(Product(id = id))
                        }
                        "live" -> {
                            val id = direction.id
                            val post = Post(id = id)
                            // When navigation is locked, a live direction does nothing. Otherwise
                            // the home tab is selected and every pending callback and message on
                            // the fragment's handler is removed. Navigation is posted 600 ms
                            // later, so of several live directions arriving within that window,
                            // only the last one navigates.
                            if (!MainFragment.isNavigationLocked(mainFragment)) {
                                MainFragment.selectHomeTab(mainFragment, false, null, false, 7)
                                val bundle = com.bumptech.glide.d_2.f(Pair("post", post))
                                val handler = mainFragment.handler
                                handler.removeCallbacksAndMessages(null)
                                handler.postDelayed(NavigateRunnable(mainFragment, bundle, 0), 600L)
                            }
                        }
                        "post" -> {
                            val id = direction.id
                            val post = Post(id = id)
                            val commentId = direction.comment_id
                            // A missing comment id is passed as -1. The comment screen below is
                            // handled identically.
                            mainFragment.openPost(post, commentId ?: -1)
                        }
                        "story" -> {
                            val bundle = Bundle()
                            val id = direction.id
                            // The story id is added only when present, so the home tab may receive
                            // an empty bundle.
                            if (id != null) {
                                bundle.putInt("story_id", id)
                            }
                            MainFragment.selectHomeTab(mainFragment, false, bundle, true, 1)
                        }
                        "comment" -> {
                            val id = direction.id
                            val post = Post(id = id)
                            val commentId = direction.comment_id
                            mainFragment.openPost(post, commentId ?: -1)
                        }
                        else -> {
                        }
                    }
                    // Reached only when no branch above threw. Clearing the direction state keeps
                    // it from being handled again.
                    val activity = mainFragment.requireActivity() as MainActivity?
                    if (activity != null) {
                        activity.directionState.j(null)
                    }
                } catch (e: Exception) {
                }
            }
            26 -> {
                (target as BookmarksObserver).onBookmarksChanged(payload as List<Nothing>)
            }
            27 -> {
                (target as FontListener).onFontRetrieved(payload as Typeface)
            }
            // Kind 28 wraps the payload session token in a new MediaControllerClient built from
            // sessionHelper.a. The client is stored in sessionHelper.g, and sessionHelper.e is
            // then registered on it with the handler from sessionHelper.b.e.
            28 -> {
                val sessionHelper = target as androidx.media3.session.a_2
                val context = sessionHelper.a
                val token = payload as MediaSessionCompat.Token
                val controller = MediaControllerClient(context, token)
                sessionHelper.g = controller
                val handler = sessionHelper.b.e
                controller.registerCallback(sessionHelper.e, handler)
            }
            else -> {
                // The fallback branch skips released view holder states, so callbacks never see a
                // state after its release.
                val state = target as ViewHolderState
                if (!state.isReleased) {
                    (payload as ViewCallback).onStateReady(state)
                }
            }
        }
    }
}
