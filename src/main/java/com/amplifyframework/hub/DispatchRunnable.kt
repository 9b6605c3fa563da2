/*
 * Each instance packs one deferred call into a Runnable: the constructor captures three untyped
 * values, and runnableType decides when run() executes what they are cast to and where they go.
 * Most codes forward the values unchanged to a static helper. The others work inline: setting a
 * carousel page background, loading product images, registering a camera-state observer, starting
 * emoji font loading, cancelling a camera control, or reporting a finished background worker. Each
 * cast relies on the caller having put the matching types in the matching slots; a mismatch throws
 * ClassCastException only when run() executes.
 */
package com.amplifyframework.hub

import android.hardware.camera2.CameraCaptureSession
import android.util.ArrayMap
import android.view.Surface
import android.view.View
import android.widget.ImageView
import androidx.camera.core.CameraControl
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.viewpager2.widget.ViewPager2
import app.glide.EmojiInitializer
import app.home.adapter.ProductViewHolder
import app.media2.loadImage
import camera.CameraSessionWrapper
import camera.CaptureSessionHelper
import cameracontrol.CameraControlImpl
import cameracontrol.CameraStateHolder
import camerastate.CameraStateResult
import com.garreno.app.R
import com.garreno.app.ui.main.home.HomeFragment
import com.garreno.persistence.model.Highlight
import com.garreno.persistence.model.Product
import com.facebook.bolts.CancellationToken
import com.facebook.bolts.Task
import com.facebook.bolts.TaskCompletionSource
import com.google.android.gms.common.util.BiConsumer
import com.google.common.util.concurrent.ListenableFuture
import com.google.firebase.crashlytics.internal.common.Utils
import com.google.firebase.remoteconfig.internal.ConfigContainer
import com.google.firebase.remoteconfig.internal.ConfigGetParameterHandler
import com.pspdfkit.instant.document.InstantDocumentState
import com.pspdfkit.internal.jni.NativeResponseCallback
import com.pspdfkit.internal.ld
import com.pspdfkit.internal.q_2
import com.pspdfkit.internal.r7_2
import com.pspdfkit.internal.ri
import com.pspdfkit.internal.tc_2
import common.PlayerViewHolder
import core.CaptureRequestHolder
import core.TaskSource
import document.DocumentHandle
import emoji.FontLoader
import emoji.LoadCallback
import emojisupport.EmojiConfigFactory
import io.reactivex.C_2
import logging.Logger
import worker.WorkerScheduler
import worker.WorkerWrapper
import workspec.generationId
import java.util.concurrent.Callable
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executor
import java.util.concurrent.ThreadPoolExecutor

// Runs one of several deferred tasks, selected by runnableType, with up to three captured values.
class DispatchRunnable(
    val arg1: Any?,
    val runnableType: Int,
    val arg2: Any?,
    val arg3: Any?,
) : Runnable {
    /**
     * Creates the emoji configuration for the initializer's context, gives the shared executor to
     * its font loader, and starts loading with a callback tied to the completion source. A null
     * configuration or any throwable is reported through setError, and the executor is then shut
     * down.
     */
    private fun initEmojiCompat() {
        val initializer = arg1 as EmojiInitializer
        val completionSource = arg2 as TaskSource
        val threadPoolExecutor = arg3 as ThreadPoolExecutor
        try {
            val config = EmojiConfigFactory.create(initializer.context)
                ?: throw RuntimeException("EmojiCompat font provider not available on this device.")
            val fontLoader = config.loader as FontLoader
            // The executor is written while holding fontLoader.lock, so the write is ordered with
            // any other code that synchronizes on that lock.
            synchronized(fontLoader.lock) {
                fontLoader.executor = threadPoolExecutor
            }
            config.loader.load(LoadCallback(completionSource, threadPoolExecutor))
        } catch (throwable: Throwable) {
            completionSource.setError(throwable)
            threadPoolExecutor.shutdown()
        }
    }

    /**
     * When the control is inactive, the ratio is reset to 1, a snapshot of the state is applied,
     * and the completer fails with OperationCanceledException. When active, the capture request is
     * submitted with the completer, and only then is the session closed.
     */
    private fun cancelCameraControl() {
        val impl = arg1 as CameraControlImpl
        val completer = arg2 as CallbackToFutureAdapter.Completer<Void>
        val request = arg3 as CaptureRequestHolder
        if (!impl.active) {
            // The snapshot is taken inside the synchronized block so it includes the reset ratio,
            // and it is applied after the lock is released.
            impl.applyResult(synchronized(impl.state as Any) {
                impl.state.setRatio(1f)
                CameraStateResult.of(impl.state)
            })
            completer.setException(CameraControl.OperationCanceledException("Camera is not active."))
        } else {
            impl.controller.submit(request.captureRequest, completer)
            impl.session.close()
        }
    }

    override fun run() {
        // Codes 0 to 14 each have a fixed meaning; every other value, negatives included, takes
        // the worker-completion branch at the end.
        when (runnableType) {
            0 -> {
                val hubChannel = arg2 as HubChannel
                val hubEvent = arg3 as HubEvent
                AWSHubPlugin.b(
                    arg1 as AWSHubPlugin,
                    hubChannel,
                    hubEvent
                )
            }

            1 -> {
                val tcs = arg2 as TaskCompletionSource<Any?>
                val callable = arg3 as Callable<Any?>
                Task.d(
                    arg1 as CancellationToken?,
                    tcs,
                    callable
                )
            }

            2 -> {
                val executor = arg2 as Executor
                val backgroundCompletionSource =
                    arg3 as com.google.android.gms.tasks.TaskCompletionSource<Any?>
                Utils.e(
                    arg1 as Callable<Any?>,
                    executor,
                    backgroundCompletionSource
                )
            }

            3 -> {
                val namespace = arg2 as String
                val configContainer = arg3 as ConfigContainer
                ConfigGetParameterHandler.a(
                    arg1 as BiConsumer<String, ConfigContainer>,
                    namespace,
                    configContainer
                )
            }

            4 -> {
                val msgBuffer = arg2 as NativeResponseCallback
                val consumer = arg3 as C_2
                q_2.c(
                    arg1 as ByteArray,
                    msgBuffer,
                    consumer
                )
            }

            5 -> {
                val documentUri = arg2 as Throwable
                val callback = arg3 as ld
                r7_2.f(
                    arg1 as r7_2,
                    documentUri,
                    callback
                )
            }

            6 -> {
                val event = arg2 as View
                val originalView = arg3 as View
                ri.k(
                    arg1 as ri,
                    event,
                    originalView
                )
            }

            7 -> {
                val documentUri = arg2 as DocumentHandle
                val callback = arg3 as InstantDocumentState
                tc_2.f(
                    arg1 as tc_2,
                    documentUri,
                    callback
                )
            }

            8 -> {
                val documentUri = arg2 as DocumentHandle
                val callback = arg3 as String
                tc_2.b(
                    arg1 as tc_2,
                    documentUri,
                    callback
                )
            }

            9 -> {
                val viewPager = arg2 as ViewPager2
                val slidesFragment = arg3 as HomeFragment
                val highlights = arg1 as ArrayList<Highlight>?
                val size = highlights?.size ?: 0
                val position = viewPager.currentItem
                // Bounds check on the current page. Example: with 3 highlights, currentItem 3 is
                // skipped and currentItem 2 uses the third item. A null image_mobile leaves the
                // background as it was.
                if (size > position) {
                    highlights?.get(position)?.let {
                        it.image_mobile?.let { imageMobile ->
                            slidesFragment.setPagerBackground(
                                imageMobile
                            )
                        }
                    }
                }
            }

            10 -> {
                val holder = arg1 as PlayerViewHolder
                val product = arg2 as Product
                val popularViewHolder = arg3 as ProductViewHolder
                (holder.thumbnail as ImageView).loadImage(
                    imageUrl = "${product.thumb}",
                    scaleType = ImageView.ScaleType.CENTER_CROP,
                    placeholder = R.drawable.place_holder
                )
                // The scrim image is loaded only while the scrim is visible. Like the thumbnail's,
                // its URL comes from string interpolation, so a null value becomes the text
                // "null".
                val noAccessScrim = holder.noAccessScrim as ImageView
                if (noAccessScrim.visibility == View.VISIBLE) {
                    noAccessScrim.loadImage(
                        imageUrl = "${popularViewHolder.accessPolicy?.noAccessImgUrl}"
                    )
                }
            }

            11 -> {
                initEmojiCompat()
            }

            12 -> {
                // The observer in arg3 is added to the state's set and mapped to the executor in
                // arg2. Adding the same observer twice keeps one set entry and replaces its
                // executor.
                val registry = (arg1 as CameraStateHolder).state
                val observer = arg3
                (registry.observers as HashSet<Any?>).add(observer)
                (registry.executors as ArrayMap<Any?, Any?>).put(observer, arg2 as Executor)
            }

            13 -> {
                cancelCameraControl()
            }

            14 -> {
                CaptureSessionHelper.configure(
                    (arg1 as CameraSessionWrapper).session,
                    arg2 as CameraCaptureSession,
                    arg3 as Surface
                )
            }

            else -> {
                val workerScheduler = arg1 as WorkerScheduler
                val workFuture = arg2 as ListenableFuture<*>
                val workerWrapper = arg3 as WorkerWrapper
                // Starts as true, so an interrupted wait or a failed future still reports that the
                // work should be rescheduled.
                var needsReschedule = true
                try {
                    // A null future value fails the !! check with NullPointerException, which
                    // neither catch handles, so it leaves run().
                    needsReschedule = workFuture.get()!! as Boolean
                } catch (ignored: InterruptedException) {
                } catch (ignored: ExecutionException) {
                }
                // Lookup, removal, logging and listener calls all happen while holding the
                // scheduler's lock, so the listeners run with it held.
                synchronized(workerScheduler.lock) {
                    val workGenerationalId = workerWrapper.workSpec.generationId()
                    val workSpecId = workGenerationalId.id
                    val wrapper = workerScheduler.findWorker(workSpecId)
                    // Identity comparison: the entry is removed only if the scheduler still maps
                    // this id to this exact wrapper, so a newer wrapper for the same id stays in
                    // place.
                    if (wrapper === workerWrapper) {
                        workerScheduler.removeWorker(workSpecId)
                    }
                    Logger.get().debug(
                        WorkerScheduler.TAG,
                        WorkerScheduler::class.java.simpleName + " " + workSpecId + " executed; reschedule = " + needsReschedule
                    )
                    // Every listener is told the generational id and the reschedule flag, even
                    // when the wrapper was not removed.
                    for (listener in workerScheduler.listeners) {
                        listener.onExecuted(workGenerationalId, needsReschedule)
                    }
                }
            }
        }
    }
}
