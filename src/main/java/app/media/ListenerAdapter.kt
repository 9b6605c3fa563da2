/*
 * Adapts one stored object, any, to many single-method callback interfaces, so one instance can
 * serve as a listener, consumer, task or future hook. Each override casts any, and often its
 * argument too, to the type that call expects and forwards the call. A wrong pairing of object and
 * method therefore fails with ClassCastException. Methods shared by several uses branch on kind,
 * which is fixed once at creation: the secondary constructors set 18, 19 or 20, and accept, apply,
 * c, runOnController and invoke pick their branch from it. Beyond the two constructor values no
 * state is kept; only the objects reached by the forwarded calls change.
 */
package app.media

import analytics.AnalyticsCallback
import analytics.AnalyticsEventTime
import analytics.PlaybackStatsTracker

import android.app.PendingIntent
import android.os.RemoteException
import android.view.View

import androidx.activity.result.ActivityResult
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.impl.N_2
import androidx.camera.core.impl.O_2
import androidx.concurrent.futures.j_2
import androidx.concurrent.futures.k
import androidx.core.view.H0_2
import androidx.core.view.x_2
import androidx.media3.common.Metadata

import app.ui.ExecutorProvider
import app.ui.PlayerViewHolder

import asyncresults.ResultCallback
import camera.ImageQueue
import capture.ImagePipelineNode
import dialogs.FragmentDialogListener
import editors.ItemValueListener
import editors.UnitValueEditor
import editors.UnitValueListener
import functions.BinaryCallback
import futureutil.FutureCallbacks
import inspector.PropertyInspectorItem
import listing.ItemsHolder
import media.PlayerListener
import palette.PaletteColor
import pdf.Annotation
import player.FrameCounters
import player.PlayerStateHolder
import results.ResultListener
import search.SearchPanel
import search.SearchPanelListener
import searchui.SearchPanelAction
import session.ConnectionResult
import session.ConnectionToken
import session.ControllerCallback
import session.ControllerImpl
import session.ControllerInfo
import session.ControllerTask
import session.LayoutResolver
import session.PositionInfos
import session.RemoteCallback
import session.RemoteTask
import session.SessionImpl
import session.SessionPositionInfo
import session.SessionTask
import source.LoadEventInfo
import source.MediaLoadData
import text.CaptionGroup
import util.ListenerEvent
import util.MediaLog
import util.ValueConsumer

import com.garreno.app.R
import com.garreno.app.ui.lesson.pdf_reader.PDFReaderFragment
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.common.collect.ImmutableList
import com.google.common.util.concurrent.ListenableFuture
import com.pspdfkit.configuration.search.SearchConfiguration
import com.pspdfkit.internal.je
import com.pspdfkit.internal.ji
import com.pspdfkit.internal.l1_2
import com.pspdfkit.internal.n1_2
import com.pspdfkit.internal.ui.inspector.ColorPreviewView
import com.pspdfkit.internal.ve
import com.pspdfkit.ui.editor.UnitSelectionEditText
import com.pspdfkit.ui.search.PdfSearchViewLazy

import java.io.IOException

/**
 * any and kind never change after construction, so callers must pair them such that the casts in
 * whichever method is called succeed.
 */
class ListenerAdapter(
    val any: Any?,
    val kind: Int
) : ValueConsumer,
    l1_2.a_2, ResultCallback,
    N_2, ItemValueListener,
    ColorPreviewView.a_2, UnitValueListener,
    SearchPanelAction, ResultListener, k,
    ListenerEvent, je.a_2, x_2,
    ControllerTask, SessionTask, ControllerCallback,
    RemoteTask
{

    // Keeps only the frame counters under kind 19 and drops eventTime; invoke's kind 19 branch
    // later adds these counters to a tracker.
    constructor(eventTime: AnalyticsEventTime?, counters: FrameCounters?) : this(counters, 19)
    // Keeps only the media load data under kind 18; invoke's kind 18 branch copies its dataType,
    // and every other argument is dropped.
    constructor(eventTime: AnalyticsEventTime?, loadEventInfo: LoadEventInfo?, mediaLoadData: MediaLoadData?, exception: IOException?, wasCanceled: Boolean) : this(mediaLoadData, 18)
    // Stores value under kind 20, which invoke has no branch for, so it takes invoke's else
    // branch.
    constructor(eventTime: AnalyticsEventTime?, value: Any?, elapsed: Long) : this(value, 20)

    // Forwards the int unchanged to the object held in any, and throws ClassCastException when any
    // holds another type.
    override fun a(value: Int) {
        (any as com.pspdfkit.ui.inspector.views.d_2).d(value)
    }

    override fun a(
        property: Int,
        any1: Any?,
        any2: Any?
    ) {
        val annotation = any as Annotation
        // Calls every listener in the annotation's propertyListeners in turn, passing the same
        // property id and both values in their given order.
        for (listener in (annotation.propertyListeners) as ve<ji>) {
            listener.onAnnotationPropertyChange(annotation, property, any1, any2)
        }
    }

    // Branches on kind: 0 appends value to a list builder held in any, 3 acts on the annotation
    // held by the view holder in any, and every other kind replaces the holder's items.
    override fun accept(value: Any?) {
        when (kind) {
            0 -> (any as ImmutableList.Builder<MediaListItem>).add(value as MediaListItem)
            3 -> {
                val annotation = value as Annotation
                // Takes the annotation from the view holder's item and passes it to the annotation
                // provider of that annotation's own document.
                val dialogAnnotation = (any as PlayerViewHolder).item as Annotation
                (dialogAnnotation.document.annotationProvider as n1_2).k(dialogAnnotation)
            }
            else -> {
                // Every kind other than 0 and 3 lands here, so value must be a List or the cast
                // throws.
                val dvs = value as List<*>
                (any as ItemsHolder).items = dvs
            }
        }
    }

    // kind 22 installs any as the search panel's listener, while every other kind treats any as a
    // SearchConfiguration and applies it to the panel.
    override fun apply(view: Any?) {
        when (kind) {
            22 -> (view as SearchPanel).setSearchViewListener(any as SearchPanelListener)
            else -> (view as SearchPanel).setSearchConfiguration(any as SearchConfiguration)
        }
    }

    // Hands false, the future held in any, the completer and the executor to
    // FutureCallbacks.propagate. The returned string is only a label that embeds the future's
    // toString.
    override fun attachCompleter(completer: j_2): Any {
        val executor = ExecutorProvider.direct()
        val future = any as ListenableFuture<*>
        FutureCallbacks.propagate(false, future, completer, executor)
        return "nonCancellationPropagating[$future]"
    }

    // Writes the new unit value back into the editor held in any, with true as the second
    // argument, whichever edit text raised the change.
    override fun onUnitValueChanged(editText: UnitSelectionEditText?, value: Int) {
        (any as UnitValueEditor).setValue(value, true)
    }

    // kind 5 queues the image, and every other kind sends either one image or one error to the
    // pipeline node held in any.
    override fun c(imageProxy: O_2) {
        when (kind) {
            5 -> {
                val listener = any as ImageQueue
                // The pending count is raised under the queue's lock before handleImage runs, so
                // the count already includes this image while it is being handled.
                synchronized(listener.lock) { listener.pendingCount++ }
                listener.handleImage(imageProxy)
            }
            else -> {
                val imageAnalysis = any as ImagePipelineNode
                try {
                    // Shadows the parameter, so the proxy that reaches onImage is the one returned
                    // by k on the incoming proxy.
                    val imageProxy = imageProxy.k()
                    if (imageProxy != null) {
                        imageAnalysis.onImage(imageProxy)
                    } else {
                        // A null result and an IllegalStateException both reach onError with the
                        // same message, and only the exception case carries a cause.
                        imageAnalysis.onError(ImageCaptureException("Failed to acquire latest image", null))
                    }
                } catch (e: IllegalStateException) {
                    imageAnalysis.onError(ImageCaptureException("Failed to acquire latest image", e))
                }
            }
        }
    }

    // kind 25 applies a connection result once, and every other kind merges a newer position
    // snapshot held in any into the controller's player info.
    override fun runOnController(controller: ControllerImpl) {
        when (kind) {
            25 -> {
                val controllerCompat = controller
                val session = controllerCompat.instance
                // A non-null binder means a result was already applied, so a second result
                // releases the session instead of overwriting state.
                if (controllerCompat.sessionBinder != null) {
                    MediaLog.warn(
                        "MCImplBase",
                        "Cannot be notified about the connection result many times. Probably a bug or malicious app."
                    )
                    session.release()
                } else {
                    val params = any as ConnectionResult
                    controllerCompat.sessionBinder = params.sessionBinder
                    controllerCompat.sessionCommands = params.sessionCommands
                    // Stores both command sets on the controller, and availableCommands becomes
                    // their intersection as computed by ControllerImpl.intersect.
                    controllerCompat.availableCommands = ControllerImpl.intersect(
                        params.commandsFromSession.also { controllerCompat.commandsFromSession = it },
                        params.commandsFromPlayer.also { controllerCompat.commandsFromPlayer = it })
                    // Resolved only after sessionCommands and availableCommands are assigned,
                    // because it reads both of them.
                    controllerCompat.layout = LayoutResolver.resolve(
                        params.layout, controllerCompat.sessionCommands, controllerCompat.availableCommands)
                    controllerCompat.playerInfo = params.playerInfo
                    try {
                        // If registering the death recipient fails, the session is released and
                        // the method returns before connectedToken is set or onConnected is
                        // called.
                        params.sessionBinder.asBinder().linkToDeath(controllerCompat.deathRecipient, 0)
                    } catch (e: RemoteException) {
                        session.release()
                        return
                    }
                    val remoteControllerTaskQueue = controllerCompat.token

                    // The uid and package name come from the controller's own token, while the
                    // versions, binder and extras come from the connection result.
                    val callingPid = remoteControllerTaskQueue.impl.uid
                    val callingPackageName = remoteControllerTaskQueue.impl.getPackageName()
                    val callback = params.sessionBinder
                    val token = params.tokenExtras
                    controllerCompat.connectedToken = ConnectionToken(
                        callingPid, params.libraryVersion, params.interfaceVersion, callingPackageName, callback, token)
                    // Signalled last, after every field, connectedToken included, has been
                    // assigned.
                    session.onConnected()
                }
            }
            else -> {
                // The snapshot is applied only when the controller is connected, has no pending
                // requests, and the snapshot is strictly newer and compatible. For example, with a
                // stored updateTime of 1000, an incoming 1200 replaces it if isCompatible agrees,
                // while an incoming 1000 or 900 is dropped.
                if (controller.isConnected) {
                    if (controller.pendingRequests.isEmpty()) {
                        val pair = controller.playerInfo
                        val playbackState = pair.positionInfo
                        if (playbackState.updateTime < ((any as SessionPositionInfo).updateTime)) {
                            if (PositionInfos.isCompatible((any as SessionPositionInfo), playbackState)) {
                                controller.playerInfo = controller.playerInfo.withPositionInfo((any as SessionPositionInfo))
                            }
                        }
                    }
                }
            }
        }
    }

    // Forwards the picked color, which may be null, to the object in any with true as the second
    // argument.
    override fun e(color: PaletteColor?) {
        (any as com.pspdfkit.ui.inspector.views.e_2).c(color, true)
    }

    override fun runOnSession(
        session: SessionImpl,
        controller: ControllerInfo,
        sequence: Int
    ): Any? {
        // Sets the list held in any as the session's items for that controller and returns
        // whatever setItems returns.
        return session.setItems(controller, any as ImmutableList<*>)
    }

    // Passes the controller on to the session held in any.
    override fun onController(controller: ControllerInfo) {
        (any as SessionImpl).handleController(controller)
    }

    @Throws(RemoteException::class)
    override fun dispatch(callback: RemoteCallback, sequence: Int) {
        // Sends the PendingIntent held in any as session activity, tagged with the given sequence,
        // and lets a RemoteException from the callback propagate.
        callback.onSessionActivity(sequence, any as PendingIntent)
    }

    // Forwards the item's new value to the object in any with true as the second argument,
    // whichever item changed.
    override fun onItemValueChanged(item: PropertyInspectorItem?, value: Int) {
        (any as com.pspdfkit.ui.inspector.views.b_2).c(value, true)
    }

    // Kinds 15 to 17 forward cues, the state from the holder's info, or metadata to a
    // PlayerListener. Kinds 18 and 19 update a PlaybackStatsTracker, and any other kind, 20
    // included, only casts the listener.
    override fun invoke(listener: Any?) {
        when (kind) {
            15 -> (listener as PlayerListener).onCues(any as CaptionGroup)
            16 -> (listener as PlayerListener).onStateChanged((any as PlayerStateHolder).info.state)
            17 -> (listener as PlayerListener).onMetadata(any as Metadata)
            18 -> {
                val tracker = listener as AnalyticsCallback as PlaybackStatsTracker
                // Keeps only dataType from the load data and overwrites the previous loadDataType.
                tracker.loadDataType = (any as MediaLoadData).dataType
            }
            19 -> {
                val tracker = listener as AnalyticsCallback as PlaybackStatsTracker
                val droppedFrames = tracker.droppedFrames
                val counters = any as FrameCounters
                // Counts accumulate across events: a tracker at 3 dropped and 1 skipped that
                // receives counters of 2 and 4 ends at 5 and 5.
                tracker.droppedFrames = droppedFrames + counters.droppedFrames
                tracker.skippedFrames += counters.skippedFrames
            }
            else -> listener as AnalyticsCallback
        }
    }

    fun removeObserver() {
        // Reassigns the shared field while holding the shared lock object, so the read, the call
        // on it and the write run as one step with respect to other code that locks the same
        // object.
        val callback = any as BinaryCallback
        synchronized(androidx.compose.runtime.snapshots.d_2.c) {
            androidx.compose.runtime.snapshots.d_2.h = kotlin.collections.f_2.z0(
                androidx.compose.runtime.snapshots.d_2.h as Iterable<*>, callback)
        }
    }

    override fun onApplyWindowInsets(view: View, insets: H0_2): H0_2 {
        // The insets are handed to the search view helper and returned as given, not consumed
        // here.
        PdfSearchViewLazy.b(any as PdfSearchViewLazy, insets)
        return insets
    }

}
