/*
 * Implements one Runnable whose action is chosen by the kind passed at construction, so a single
 * class can wrap many small callbacks posted to handlers, executors or future listeners. Each
 * branch casts target to the type it needs and calls into it. The actions include scale animations
 * and visibility changes, releasing surfaces, pipelines and service bindings, recreating an
 * activity with API-level-specific handling, and handing constrained work to a delegate worker.
 * Kind 12 registers a kind 13 instance on the worker's future, so completing that future cancels
 * the job created during constraint setup. Kinds without a branch of their own fall to the last
 * one.
 */
package app.tasks

import analytics.EventCollector
import analytics.EventPayload
import app.download.db.ItemBinding
import app.ui.ExoPlayerInstance
import app.ui.PlayerStateHolder
import app.ui.ServiceBoundController
import app.ui.SessionTask
import app.ui.binding.StoriesCameraBinding
import callbacks.FutureListenerRunnable
import compat.ActivityRecreateHelper
import compat.RecreateLifecycleCallbacks
import concurrent.CancelledMarker
import coroutines.JobHandle
import deferred.DeferredAction
import dispatch.CallbackRunnable
import drawables.RefreshDrawable
import executors.InlineExecutor
import processing.ProcessedSurface
import processing.ProcessingPipeline
import processing.ProcessingRenderer
import processing.ProcessingSurface
import shapes.BoundsDrawable
import threads.ThreadChecks
import tracking.TrackingConstants
import updates.ScheduledUpdater
import work.DelegateWorkerFactory
import work.FailureResult
import work.RetryResult
import work.WorkLogger
import workimpl.WorkManagerCore

import android.app.Activity
import android.app.Application
import android.os.Build
import android.util.Log
import android.view.View
import android.widget.ImageView

import androidx.camera.core.processing.SurfaceProcessorNode
import androidx.media3.ui.DefaultTimeBar
import androidx.work.impl.workers.ConstraintTrackingWorker

import com.garreno.app.ui.main.audio_player.AudioPlayerFragment
import com.garreno.app.ui.stories.camera.CaptureButton
import com.garreno.app.ui.stories.camera.StoriesCameraFragment
import com.garreno.app.utils.views.CustomBottomNavigation
import com.pspdfkit.internal.da_2
import com.pspdfkit.ui.signatures.ElectronicSignatureFragment
import com.pspdfkit.ui.signatures.SignaturePickerFragment
import com.pspdfkit.utils.PdfLog

/**
 * Runs one of several small tasks on [target]; [kind] selects which one.
 */
class TaskRunnable(target: Any?, kind: Int) : Runnable {
    /**
     * Fixed at construction; selects the branch that run executes.
     */
    @JvmField
    val kind: Int
    /**
     * Untyped, so a target that does not match the kind's expected type throws ClassCastException
     * only when run is called.
     */
    @JvmField
    val target: Any?

    constructor(c: DeferredAction, d: DeferredActionKey) : this(c, 1) {

    }

    init {
        this.kind = kind
        this.target = target
    }

    override fun run() {
        when (this.kind) {
            0 -> {
                var c = target as androidx.camera.core.c_2
                c.n()
            }
            1 -> {
                var c = target as DeferredAction
                c.javaClass
                throw NullPointerException()
            }
            2 -> {
                var c = target as CaptureButton
                // The !! throws if the button's binding is null when this runs; otherwise the
                // image is animated back to scale 1 over 150 ms.
                val g = c.binding!!
                (g.image as ImageView).animate().scaleX(1f).scaleY(1f).setDuration(150L).start()
            }
            3 -> {
                var c = target as StoriesCameraFragment
                // If the binding is null, the safe calls turn this into a no-op.
                val binding = c.binding as StoriesCameraBinding?
                val cameraTextFieldContainer = binding?.cameraTextFieldContainer
                cameraTextFieldContainer?.visibility = View.GONE
            }
            4 -> {
                var c = target as com.pspdfkit.ui.inspector.views.g_2
                c.e.requestFocus()
            }
            6 -> {
                var c = target as ImageView
                // Animates the view back to scale 1 over 500 ms.
                c.animate().setDuration(500).scaleY(1f).scaleX(1f).start()
            }
            7 -> {
                var c = target as RefreshDrawable
                c.invalidateSelf()
            }
            8 -> {
                var c = target as BoundsDrawable
                // Reapplies the drawable's current state first and then moves it to its target
                // bounds.
                c.applyState(c.state)
                c.setBounds(c.targetBounds)
            }
            9 -> {
                // Lower values mean higher priority in Linux nice terms; the change applies to the
                // current thread before the wrapped task runs and is not reset afterwards.
                android.os.Process.setThreadPriority(-16)
                (target as Runnable).run()
            }
            10 -> {
                var c = target as Activity
                // An activity that is already finishing is left untouched.
                if (!c.isFinishing) {
                    val i: Int = Build.VERSION.SDK_INT
                    // API 28 and later call recreate directly.
                    if (i >= 28) {
                        ActivityRecreateHelper.activityThreadClass
                        c.recreate()
                    } else {
                        ActivityRecreateHelper.activityThreadClass
                        // Flag is 1 only on API 26 and 27, the levels that need the reflective
                        // relaunch method.
                        val needsRelaunchMethod: Int = if ((i == 26 || i == 27)) 1 else 0
                        val relaunchMethod = ActivityRecreateHelper.relaunchMethod
                        call_activity_recreate@ run {
                            // Each return@ leaves the labelled block and falls through to the
                            // plain recreate below it, so a missing reflective handle falls back
                            // to the normal path.
                            if (needsRelaunchMethod != 0 && relaunchMethod == null) {
                                return@call_activity_recreate
                            }
                            if (ActivityRecreateHelper.legacyStopMethod == null && ActivityRecreateHelper.stopMethod == null) {
                                return@call_activity_recreate
                            }
                            val token: Any
                            val mainThread: Any
                            val application: Application
                            val lifecycleCallbacks: RecreateLifecycleCallbacks
                            try {
                                // A null token or main thread object, or any throwable while
                                // reading them or registering callbacks, also leads to the plain
                                // recreate.
                                token = ActivityRecreateHelper.tokenField.get(c) ?: return@call_activity_recreate
                                mainThread = ActivityRecreateHelper.mainThreadField.get(c) ?: return@call_activity_recreate
                                application = c.application
                                lifecycleCallbacks = RecreateLifecycleCallbacks(c)
                                application.registerActivityLifecycleCallbacks(lifecycleCallbacks)
                            } catch (throwable: Throwable) {
                                return@call_activity_recreate
                            }
                            val handler = ActivityRecreateHelper.mainHandler
                            try {
                                // Handler.post queues the callback on the main handler instead of
                                // running it inline, so it executes after this task returns.
                                handler.post(CallbackRunnable(6, lifecycleCallbacks, token))
                                try {
                                    when (i) {
                                        26, 27 -> {
                                            // On API 26 and 27 the reflected method is invoked on
                                            // the main thread object with the activity token, and
                                            // the remaining arguments are passed positionally.
                                            relaunchMethod!!.invoke(
                                                mainThread, token, null, null,
                                                0,
                                                false, null, null, false, false
                                            )
                                        }
                                        else -> {
                                            c.recreate()
                                        }
                                    }
                                } finally {
                                    // The finally block queues the second callback with the
                                    // application and the registered callbacks even when the
                                    // relaunch throws.
                                    handler.post(CallbackRunnable(7, application, lifecycleCallbacks))
                                }
                                // Returning here skips the fallback; a throwable from posting or
                                // relaunching is swallowed instead and leads to the plain recreate
                                // below.
                                return
                            } catch (throwable: Throwable) {
                            }
                        }
                        c.recreate()
                    }
                }
            }
            11 -> {
                var c = target as EventCollector
                // The same timestamp is used both for the event and for its payload.
                val e = c.currentEventTime()
                c.sendEvent(e, 1028, EventPayload(e))
                c.listeners.release()
            }
            12 -> {
                var c = target as ConstraintTrackingWorker
                // Check to make sure we weren't stopped before we were scheduled.
                if (c.future.b is CancelledMarker) {
                    return
                }
                val className: String? =
                    c.workerParams.b.getString("androidx.work.impl.workers.ConstraintTrackingWorker.ARGUMENT_CLASS_NAME")
                val logger = WorkLogger.get()
                // A null or empty delegate class name fails the work at once.
                if (className == null || className.length == 0) {
                    logger.error(TrackingConstants.TAG, "No worker to delegate to.")
                    val future = c.future
                    future.i(FailureResult())
                    return
                }
                val taskExecutor = c.workerParams.e
                val context = c.appContext
                val workerParameters = c.workerParameters
                taskExecutor.javaClass
                // The delegate is built by class name from the app context and this worker's
                // parameters; a null result is handled just below.
                val delegate = DelegateWorkerFactory.create(context, className, workerParameters)
                c.delegate = delegate

                // If there's no delegate found, then we immediately set the output for this ListenableWorker
                if (c.delegate == null) {
                    logger.debug(TrackingConstants.TAG, "No worker to delegate to.")
                    val future = c.future
                    future.i(FailureResult())
                    return
                }
                val workManager = WorkManagerCore.getInstance(c.appContext)
                // The work spec is looked up by the id string; if no spec is found, the work
                // fails.
                val workSpec = workManager.workDatabase.workSpecStore().findWorkSpec(c.workerParams.a.toString())
                if (workSpec == null) {
                    val future = c.future
                    future.i(FailureResult())
                    return
                }
                val trackers = workManager.trackers
                val workConstraints = androidx.work.impl.constraints.a_2(trackers)
                val workConstraintsCallback = androidx.work.impl.constraints.b_2.a(
                    workConstraints, workSpec,
                    workManager.workTaskExecutor.taskCoroutineDispatcher, c
                )
                // Completion of this worker's future, whatever its outcome, runs a kind 13
                // TaskRunnable that cancels the job returned by the constraint setup.
                c.future.addListener(TaskRunnable(workConstraintsCallback, 13), InlineExecutor(1))

                // Constraints are checked once before the delegate starts; if they are unmet, the
                // work asks for a retry rather than failing.
                if (!workConstraints.a(workSpec)) {
                    logger.debug(TrackingConstants.TAG, "Constraints not met for delegate $className. Requesting retry.")
                    val future = c.future
                    future.i(RetryResult())
                    return
                }

                logger.debug(TrackingConstants.TAG, "Constraints met for delegate $className")
                try {
                    // The delegate's result future gets a FutureListenerRunnable that runs on the
                    // executor taken from workerParams.c.
                    val listenableFuture = c.delegate!!.startWork()
                    listenableFuture.addListener(
                        FutureListenerRunnable(22, c, listenableFuture),
                        c.workerParams.c
                    )
                } catch (throwable: Throwable) {
                    val message = android.support.v4.media.g_2.H(
                        "Delegated worker ", className,
                        " threw exception in startWork."
                    )
                    // The stack trace is logged only when the logger's minimum level is at most 3,
                    // which is android.util.Log.DEBUG.
                    if (logger.minimumLevel <= 3) {
                        Log.d(TrackingConstants.TAG, message, throwable)
                    }
                    // Under the lock, a state where constraints are already marked unmet turns a
                    // failed start into a retry; otherwise the work fails.
                    synchronized (c.lock) {
                        if (c.areConstraintsUnmet) {
                            logger.debug(TrackingConstants.TAG, "Constraints were unmet, Retrying.")

                            val future = c.future
                            future.i(RetryResult())
                        } else {
                            val future = c.future
                            future.i(FailureResult())
                        }
                    }
                }
            }
            13 -> {
                var c = target as JobHandle
                // Cancels the job without passing a cause.
                c.cancel(null)
            }
            14 -> {
                var c = target as CustomBottomNavigation
                c.visibility = View.GONE
            }
            15 -> {
                var c = target as com.pspdfkit.ui.search.b_2
                c.c()
            }
            16 -> {
                var c = target as ExoPlayerInstance
                c.runScheduledUpdate();
            }
            17 -> {
                var cvar = target as ServiceBoundController
                // The service is unbound only when a connection exists, and the field is then
                // cleared so a second run does not unbind again; Context.unbindService throws
                // IllegalArgumentException for a connection that is not bound. The callbacks are
                // cleared in either case.
                val serviceConnection = cvar.serviceConnection;
                if (serviceConnection != null) {
                    cvar.context.unbindService(serviceConnection)
                    cvar.serviceConnection = null
                }
                cvar.callbackRegistry.callbacks.clear()
            }
            18 -> {
                // Only waits until the lock is free.
                synchronized((target as PlayerStateHolder).lock) {

                }
            }
            19 -> {
                var c = target as SessionTask
                c.perform()
            }
            20 -> {
                var c = target as AudioPlayerFragment
                val future = c.controllerFuture
                // Only a completed future is read, so get() does not block the calling thread; the
                // player is then set to play when ready.
                if (future != null && future.isDone) {
                    c.player = future.get() as ExoPlayerInstance?
                    c.player?.setPlayWhenReady(true)
                }
            }
            21 -> {
                val exception = Exception ("Failed to snapshot: OpenGLRenderer not ready.")
                var c = target as androidx.concurrent.futures.j_2
                c.d(exception)
            }
            22 -> {
                var c = target as ProcessingSurface
                c.close()
            }
            23 -> {
                var c = target as ProcessingPipeline
                // The release flag is set before checkRelease so that the check sees the request.
                c.releaseRequested = true
                c.checkRelease()
            }
            24 -> {
                var c = target as ProcessingRenderer
                c.release()
            }
            25 -> {
                var c = target as ItemBinding
                val videoTextures = c.outputs as SurfaceProcessorNode.Out?
                if (videoTextures != null) {
                    // ThreadChecks.checkMainThread is called for each processed surface before it
                    // is disconnected and marked closed; a null output map leaves nothing to
                    // close.
                    for (videoTexture in videoTextures.values as Collection<ProcessedSurface>) {
                        videoTexture.javaClass
                        ThreadChecks.checkMainThread()
                        videoTexture.disconnect()
                        videoTexture.closed = true
                    }
                }
            }
            26 -> {
                var c = target as DefaultTimeBar
                c.f(false)
            }
            27 -> {
                var c = target as ScheduledUpdater
                c.runUpdate()
            }
            28 -> {
                var c = target as ElectronicSignatureFragment
                c.javaClass
                try {
                    // An IllegalStateException from this fragment manager call is logged instead
                    // of propagating.
                    da_2.a(c.getParentFragmentManager(), c, true)
                } catch (exception: IllegalStateException) {
                    PdfLog.e(
                        "PSPDFKit.ElectronicSignatureFragment",
                        "Dodged IllegalstateException in finish()",
                        exception
                    )
                }
            }
            else -> {
                // Every kind without its own branch, including 5, lands here and needs a
                // SignaturePickerFragment target; its IllegalStateException handling matches kind
                // 28.
                var c = target as SignaturePickerFragment
                c.javaClass
                try {
                    da_2.a(c.getParentFragmentManager(), c, true)
                } catch (exception: IllegalStateException) {
                    PdfLog.e(
                        "PSPDFKit.SignaturePickerFragment",
                        "Dodged IllegalstateException in finish()",
                        exception
                    )
                }
            }
        }
    }
}
