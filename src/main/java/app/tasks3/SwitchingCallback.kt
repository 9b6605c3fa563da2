/*
 * Adapts one object to many callback interfaces, using the constructor's target and extra and, in
 * several overrides, kind to pick a branch. Each override casts target and extra to the types its
 * branch needs, so a caller must pair kind with matching objects or the cast throws
 * ClassCastException. createRequests builds one track-info entry per format in a bundle; the video
 * branch first finds the smallest format that covers the viewport. Most other overrides pass
 * target, extra and the incoming value straight to a static helper. All three fields are read-only
 * vals, so the class keeps no state between calls.
 */
package app.tasks3

import app.tasks.FocusMeteringTask
import app.tasks.MeteringRequest
import app.tasks.ZoomInfo
import app.ui.callbacks.MultiCallback
import camera2.CaptureCompleterCallback
import camera2.FocusMeteringController
import camera2.SyncCaptureSession
import camera2.ZoomController
import completers.CompleterCallback
import concurrency.ExecutorUtil
import documents.DocumentSource
import functions.ResultCallback
import futures.AsyncTransform
import futures.FutureHelpers
import futures.ImmediateFuture
import logging.FileExtensions
import media.BundleItem
import mediautil.MediaMath
import preview.TextureViewImplementation
import sharetargets.ShareTargetInfo
import sharingmenu.BaseSharingMenu
import sharingmenu.DefaultSharingMenu
import sharingmenu.SharingTarget
import signatures.SignatureResult
import uievents.UiEvent
import zoom.FixedZoomInfo
import com.amplifyframework.hub.a_2

import android.graphics.Point
import android.view.Surface

import androidx.camera.core.impl.DeferrableSurface
import androidx.camera.core.impl.y_2
import androidx.concurrent.futures.CallbackToFutureAdapter

import com.garreno.app.ui.MainActivity
import com.facebook.appevents.codeless.CodelessManager
import com.facebook.appevents.codeless.ViewIndexingTrigger
import com.facebook.appevents.internal.FileDownloadTask
import com.facebook.appevents.ml.Model
import com.facebook.appevents.ml.ModelManager
import com.facebook.internal.FetchedAppSettings
import com.google.android.datatransport.runtime.TransportContext
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader
import com.google.android.datatransport.runtime.scheduling.persistence.PersistedEvent
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import com.google.common.collect.ImmutableList
import com.google.common.util.concurrent.ListenableFuture
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler
import com.google.firebase.remoteconfig.internal.ConfigRealtimeHttpClient
import com.pspdfkit.internal.ui.dialog.signatures.ElectronicSignatureControllerView
import com.pspdfkit.ui.actionmenu.ActionMenuItem
import com.pspdfkit.utils.PdfLog

import java.io.File
import java.util.ArrayList
import java.util.Date
import java.util.HashMap
import java.util.concurrent.Callable

/**
 * Shared callback whose behaviour is selected by [kind].
 */
class SwitchingCallback(
    val kind: Int,
    val target: Any?,
    val extra: Any?
) : TrackInfoFactory,
    FileDownloadTask.Callback,
    CallbackToFutureAdapter.Resolver<Any?>,
    ViewIndexingTrigger.OnShakeListener,
    SynchronizationGuard.CriticalSection<Any?>,
    Continuation<Any?, Any?>,
    ResultCallback,
    OnCompleteListener<Any?>,
    AsyncTransform {

    /**
     * kind 0 builds VideoTrackInfo entries and every other kind builds TextTrackInfo entries;
     * either way the list has one entry per format, in bundle order.
     */
    override fun createRequests(i: Int, bundle: BundleItem, ids: IntArray): ImmutableList<Any> {
        when (kind) {
            0 -> {
                // extra must be an IntArray indexed by the renderer index i, unlike ids, which is
                // indexed per track.
                val rendererSupports = extra as IntArray
                val sampledSize = rendererSupports[i]
                val parameters = target as SelectionParameters
                val inputWidth = parameters.viewportWidth
                val inputHeight = parameters.viewportHeight
                val canUpsize = parameters.viewportOrientationMayChange

                // We calculate the optimal size which is the smallest image containing at least
                // the target size.
                var minArea = Int.MAX_VALUE
                // An unbounded viewport (either side Int.MAX_VALUE) skips the search, so minArea
                // stays Int.MAX_VALUE and every track is marked sameArea below.
                if (inputWidth != Int.MAX_VALUE && inputHeight != Int.MAX_VALUE) {
                    for (trackIndex in 0 until bundle.length) {
                        val info = bundle.formats[trackIndex]
                        // Formats with unknown or non-positive dimensions cannot be fitted and are
                        // never chosen as the minimum.
                        if (info.width <= 0 || info.height <= 0) {
                            continue
                        }

                        val calculatedWidth: Int
                        val calculatedHeight: Int
                        // The viewport is swapped only when orientation may change and the
                        // format's landscape/portrait shape differs from the viewport's. For
                        // example, a 1080x1920 viewport against a 1920x1080 format becomes
                        // 1920x1080.
                        val swapViewport = canUpsize && ((info.width > info.height) != (inputWidth > inputHeight))

                        calculatedWidth = if (swapViewport) inputHeight else inputWidth
                        calculatedHeight = if (swapViewport) inputWidth else inputHeight

                        // These two cross products compare the format's aspect ratio with the
                        // viewport's without division or rounding.
                        val initialArea: Int = info.width * calculatedHeight
                        val supportArea: Int = info.height * calculatedWidth

                        // A format that is relatively wider keeps the viewport width and derives
                        // the height. Example: format 1920x1080, viewport 1280x1280 gives 2457600
                        // >= 1382400, height ceil(1382400/1920)=720, so the point is 1280x720. The
                        // 98% check then needs at least 1254x705, which 1920x1080 passes.
                        val sampled = if (initialArea >= supportArea) {
                            // The inner val shadows the outer calculatedHeight only inside this
                            // branch; the else branch does the same for the width.
                            val calculatedHeight = MediaMath.ceilDivide(supportArea, info.width)
                            Point(calculatedWidth, calculatedHeight)
                        } else {
                            val calculatedWidth = MediaMath.ceilDivide(initialArea, info.height)
                            Point(calculatedWidth, calculatedHeight)
                        }
                        val optimalArea = info.width * info.height

                        // A format qualifies when it covers at least 98% of the fitted viewport size.
                        if (info.width >= (sampled.x * 0.98f).toInt() &&
                            info.height >= (sampled.y * 0.98f).toInt() &&
                            optimalArea < minArea
                        ) {
                            // Only the smallest qualifying area is kept, not the index of its
                            // format, so formats with equal pixel area are treated alike below.
                            minArea = optimalArea
                        }
                    }
                }

                val results: ImmutableList.Builder<Any> = ImmutableList.builder()
                for (trackIndex in 0 until bundle.length) {
                    val optimalArea = bundle.formats[trackIndex].pixelCount
                    // If no format qualified, every track is sameArea. Otherwise only tracks whose
                    // pixelCount is not -1 and no larger than minArea are marked.
                    val sameArea = minArea == Int.MAX_VALUE || (optimalArea != -1 && optimalArea <= minArea)
                    val formatSupport = ids[trackIndex]
                    val trackInfo = VideoTrackInfo(
                        i,
                        bundle,
                        trackIndex,
                        parameters,
                        formatSupport,
                        sampledSize,
                        sameArea,
                    )
                    results.add(trackInfo)
                }
                return results.build()
            }
            else -> {
                // Text tracks take their per-track value from ids, and target is cast inside the
                // loop, so an empty bundle never checks its type.
                val results: ImmutableList.Builder<Any> = ImmutableList.builder()

                for (trackIndex in 0 until bundle.length) {
                    val sampledSize = ids[trackIndex]
                    // extra may be null; the same String or null goes to every entry.
                    val str = extra as String?
                    val trackInfo = TextTrackInfo(
                        i,
                        bundle,
                        trackIndex,
                        target as SelectionParameters,
                        sampledSize,
                        str,
                    )
                    results.add(trackInfo)
                }

                return results.build()
            }
        }
    }

    /**
     * kinds 10, 11 and 12 cast the event and forward it with target and extra to a static helper.
     * Any other kind treats t as a nullable list of share targets for a DefaultSharingMenu.
     */
    override fun accept(t: Any?) {
        when(kind)
        {
            10 -> {
                t as UiEvent
                com.pspdfkit.internal.ui.b_2.b(target as com.pspdfkit.internal.ui.b_2, extra as DocumentSource, t)
            }
            11 -> {
                t as SignatureResult
                ElectronicSignatureControllerView.d(target as ElectronicSignatureControllerView, extra as io.reactivex.subjects.c_2, t)
            }
            12 -> {
                t as Boolean
                com.pspdfkit.internal.views.forms.e_2.g(target as com.pspdfkit.internal.views.forms.e_2, extra as String, t)
            }
            else -> {
                val receivedTargetsList: List<ShareTargetInfo>? = t as List<ShareTargetInfo>?
                val thiz: BaseSharingMenu = target as DefaultSharingMenu
                // The standard items are prepared before the share targets are added, so the
                // targets are appended after them in menuItems.
                thiz.prepareMenuItems(ActionMenuItem.MenuItemType.STANDARD)
                val action: Callable<*>? = extra as Callable<*>?
                val sharingTargetsList = ArrayList<SharingTarget>(receivedTargetsList?.size ?: 0).also { targets ->
                    receivedTargetsList?.forEach { receivedItem ->
                        targets.add(SharingTarget(
                            receivedItem,
                            receivedItem.icon,
                            receivedItem.label
                        ))
                    }
                }

                thiz.menuItems.addAll(sharingTargetsList)
                // The listener is optional and receives the whole menu list, standard items
                // included.
                thiz.itemsListener?.a(thiz.menuItems)

                // An exception from the end action is logged and swallowed, so the menu stays
                // populated even when the action fails.
                try {
                    action?.call()
                } catch (exception: Exception) {
                    PdfLog.e("PSPDFKit.SharingMenu", exception, "Error in endAction while refreshing sharing targets.")
                }
            }
        }
    }

    /**
     * Ignores kind and checks the surface list in order: a null entry first, then emptiness, and
     * succeeds only if both checks pass.
     */
    override fun apply(t: Any?): ListenableFuture<*> {
        val surfaces: List<Surface?> = t as List<Surface?>

        FileExtensions.debug("SyncCaptureSessionBase", "[" + (target as SyncCaptureSession) + "] " + "getSurface...done")

        return if (surfaces.contains(null)) {
            // Only the first null is reported. extra must be a list parallel to surfaces, so the
            // same index names the DeferrableSurface that closed.
            val nullSurface = surfaces.indexOf(null)
            val deferrableSurface = (extra as List<DeferrableSurface>).get(nullSurface)

            val cause = DeferrableSurface.SurfaceClosedException(
                "Surface closed",
                deferrableSurface
            )
            ImmediateFuture(cause, 1)
        } else if (surfaces.isEmpty()) {
            val cause = IllegalArgumentException("Unable to open capture session without surfaces")
            ImmediateFuture(cause, 1)
        } else FutureHelpers.immediateFuture(surfaces)
    }

    /**
     * The returned string serves as the debug label of the future that CallbackToFutureAdapter
     * creates, and the completer is handed on to finish it later.
     */
    override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<Any?>): Any? {
        when(kind)
        {
            3 -> {
                val resolutionRequest: TextureViewImplementation = target as TextureViewImplementation
                FileExtensions.debug("TextureViewImpl", "Surface set on Preview.")
                val surface: Surface = extra as Surface
                // The surface is provided with a direct executor, so the result callback runs on
                // whichever thread completes the request.
                resolutionRequest.surfaceRequest.provideSurface(surface, ExecutorUtil.directExecutor(), CompleterCallback(completer, 7))
                return "provideSurface[request=" + resolutionRequest.surfaceRequest + " surface=" + surface + "]"
            }
            15 -> {
                // The completer is wrapped and handed to the extra object, so extra must be a y_2.
                val capture = CaptureCompleterCallback(completer, 0)
                (extra as y_2).b(capture)
                return "submitStillCapture"
            }
            16 -> {
                val thiz = target as FocusMeteringController
                // The metering work runs later on the controller's executor; this call only queues
                // it and returns the label.
                thiz.executor.execute(
                    FocusMeteringTask(
                        thiz,
                        completer,
                        extra as MeteringRequest
                    )
                )
                return "startFocusAndMetering"
            }
            else -> {
                val thiz = target as ZoomController
                // The update runs on the controller's executor.
                thiz.executor.execute(
                    a_2(
                        thiz,
                        13,
                        completer,
                        extra as ZoomInfo as FixedZoomInfo
                    )
                )
                return "setZoomRatio"
            }
        }
    }

    /**
     * kind 5 passes extra as an iterable of persisted events; every other kind passes it as a map
     * from transport context to a count.
     */
    override fun execute(): Any? {
        when(kind)
        {
            5 -> {
                return Uploader.e(
                    target as Uploader,
                    extra as Iterable<PersistedEvent?>
                )
            }
            else -> {
                return Uploader.h(
                    target as Uploader,
                    extra as HashMap<TransportContext?, Int?>
                )
            }
        }
    }

    /**
     * A failed review-info task is ignored: no flow is launched and nothing is reported.
     */
    override fun onComplete(task: Task<Any?>) {
        val manager = target as ReviewManager
        val activity = extra as MainActivity
        if (task.isSuccessful) {
            val request = task.result

            // task.result must be a ReviewInfo, and launching the flow needs the activity held in
            // extra.
            manager.launchReviewFlow(activity, request as ReviewInfo).addOnFailureListener(
                MultiCallback(2)
            ).addOnCompleteListener(
                MultiCallback(3)
            )
        }
    }

    /**
     * Forwards the shake to a static helper with the app settings and the string, both of which
     * may be null.
     */
    override fun onShake() {
        CodelessManager.b(target as FetchedAppSettings?, extra as String?)
    }

    /**
     * kind 7 passes a Date, kind 8 a string map and any other kind a Task, each with the incoming
     * task, and returns the helper's result as the continuation value.
     */
    override fun then(task: Task<Any?>): Any? {
        when(kind)
        {
            7 -> return ConfigFetchHandler.c(target as ConfigFetchHandler, extra as Date?, task)
            8 -> return ConfigFetchHandler.d(target as ConfigFetchHandler, extra as HashMap<String, String>?, task)
            else -> return ConfigRealtimeHttpClient.a(target as ConfigRealtimeHttpClient, extra as Task<Void>?, task)
        }
    }

    /**
     * The downloaded file, which may be null, is forwarded together with the model held in extra.
     */
    override fun onComplete(targetFile: File?) {
        ModelManager.TaskHandler.b(target as ModelManager.TaskHandler?, extra as Model?, targetFile)
    }
}
