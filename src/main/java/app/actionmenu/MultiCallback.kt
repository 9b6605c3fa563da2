/*
 * Adapts one object to many unrelated callback interfaces: each method casts the stored target to
 * the type its interface expects and forwards the event, so a target of the wrong type fails with
 * a ClassCastException. The kind field is read only by attachCompleter, which picks a camera or
 * session set-up, and by a(y7_2), which picks print or sharing handling. Nothing is kept between
 * calls; all state lives in the target.
 */
package app.actionmenu

import C.D_2
import android.content.Context
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CaptureRequest
import android.widget.Toast
import androidx.camera.camera2.internal.n_2
import androidx.camera.core.CameraControl.OperationCanceledException
import androidx.camera.core.impl.N_2
import androidx.camera.core.impl.O_2
import androidx.camera.core.impl.Y_2
import androidx.camera.core.impl.y_2
import app.cast.util.CastUtils
import cast.CastPlayStatusMapping
import com.garreno.app.ui.cast.ChooseCastMethodFragment
import com.garreno.app.utils.cast.CastPlayStatus
import com.garreno.persistence.model.Lesson
import com.garreno.persistence.model.Post
import com.garreno.persistence.model.User
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.CastStateListener
import com.google.common.util.concurrent.ListenableFuture
import com.pspdfkit.internal.ui.audio.AudioVisualizerView
import com.pspdfkit.internal.v0_2
import com.pspdfkit.internal.y7_2
import com.pspdfkit.ui.actionmenu.ActionMenuItem
import com.pspdfkit.ui.dialog.DocumentPrintDialog
import com.pspdfkit.ui.dialog.DocumentSharingDialog
import ga.p_2
import java.nio.ByteBuffer
import java.util.Collections
import okhttp3.Call
import okhttp3.EventListener
import okhttp3.internal.Util
import v.A_2
import v.U_2
import v.n0_2
import v.r_2
import v.u_2
import v.v_2
import v.x_2
import camera.o_2

/**
 * Shared callback; [kind] selects the behaviour where one interface method serves several callers.
 */
class MultiCallback(val target: Any?, val kind: Int) :
    p_2<Any?>,
    EventListener.Factory,
    ga.f_2<Any?>,
    y7_2.b_2,
    androidx.concurrent.futures.k<Any?>,
    I.a_2<Any?, Any?>,
    N_2,
    CastStateListener, v0_2.a_2 {

    /**
     * Forwards the dismissal and its saved flag to the editor's listener c; with no listener the
     * event is dropped.
     */
    override fun a(source: v0_2, saved: Boolean) {
        val editor = target as y9.b_2
        val listener = editor.c
        listener?.onAnnotationEditorDismissed(editor, saved)
    }

    override fun accept(samples: Any?) {
        (target as AudioVisualizerView).setSamples(samples as ByteBuffer)
    }

    /**
     * Only a TRUE input builds an x_2 waiter from the control's timeout f and a fresh checker,
     * registers it through control.c.a and returns its future b; false or null returns I.i_2.d and
     * registers nothing.
     */
    override fun apply(input: Any?): ListenableFuture<Any?> {
        val aeTriggered = input as Boolean?
        val control = target as v_2
        val future: ListenableFuture<Any?>
        if (java.lang.Boolean.TRUE == aeTriggered) {
            val waitTimeout = control.f
            val checker = r6.a_2(12)
            // Reading the static field makes sure A_2 is initialized.
            A_2.h
            val listener = x_2(waitTimeout, checker)
            control.c.a(listener)
            future = listener.b
        } else {
            future = I.i_2.d
        }
        return future
    }

    /**
     * Attaches a future's completer to the operation chosen by kind and returns a string naming
     * that operation.
     */
    override fun attachCompleter(completer: androidx.concurrent.futures.j_2<Any?>): Any? {
        when (kind) {
            5 -> {
                val session = target as v.j_2
                val task = com.facebook.d_2(29, session, completer)
                session.c.execute(task)
                return "updateSessionConfigAsync"
            }
            7 -> {
                val control = target as r_2
                val state: U_2 = control.a.h
                // An inactive camera fails the future at once with OperationCanceledException and
                // submits no request.
                if (!state.d) {
                    completer.d(OperationCanceledException("Camera is not active."))
                } else {
                    val builder = y_2()
                    builder.b = state.m
                    builder.a = true
                    val options = androidx.camera.core.impl.U_2.b()
                    // Value 1 is the Camera2 CONTROL_AE_PRECAPTURE_TRIGGER_START, sent in a single
                    // capture on the current template state.m with the completer wrapped in its
                    // callback.
                    val key = CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER
                    val trigger: Int = 1
                    options.e(u.a_2.h0(key), trigger)
                    builder.c(u.a_2(Y_2.a(options), 3))
                    builder.b(u_2(completer, 2))
                    state.a.k(Collections.singletonList(builder.d()))
                }
                // Set whether or not the camera was active.
                control.b.b = true
                return "AePreCapture"
            }
            // Only stores the completer in the x_2 waiter; nothing is submitted here.
            9 -> {
                (target as x_2).a = completer
                return "waitFor3AResult"
            }
            10 -> {
                val session = target as n_2
                // The completer is stored under the session's lock a, and a second release is
                // rejected while n is still set.
                synchronized(session.a) {
                    U1.g_2.g(session.n == null, "Release completer expected to be null")
                    session.n = completer
                    return "Release[session=$session]"
                }
            }
            else -> {
                // Every kind not listed above lands here.
                val waiter = target as D9.a_2
                waiter.f = completer
                return "WaitForRepeatingRequestStart[$waiter]"
            }
        }
    }

    operator fun get(key: CameraCharacteristics.Key<*>?): Any? {
        return (target as o_2).a(key)
    }

    /**
     * Passes the newest image to the control's b.B; a null image is skipped, and an
     * IllegalStateException is logged, not rethrown.
     */
    override fun c(imageReader: O_2) {
        val zslControl = target as n0_2
        try {
            val image: D_2? = imageReader.k()
            if (image != null) {
                zslControl.b.B(image)
            }
        } catch (e: IllegalStateException) {
            Y0.c_2.r(
                "ZslControlImpl",
                "Failed to acquire latest image IllegalStateException = " + e.message
            )
        }
    }

    override fun create(call: Call): EventListener {
        return Util.a(target as EventListener, call)
    }

    /**
     * Every change sets castConnecting to whether the state is 3, the Cast framework's CONNECTING;
     * only 3 and 4, CONNECTED, go further.
     */
    override fun onCastStateChanged(newState: Int) {
        val chooseCastMethodFragment = target as ChooseCastMethodFragment?
        chooseCastMethodFragment!!.castConnecting.l(newState == 3)
        when (newState) {
            3 -> Toast.makeText(
                chooseCastMethodFragment.requireContext(),
                chooseCastMethodFragment.getString(2132017403),
                Toast.LENGTH_SHORT
            ).show()
            4 -> {
                // Media is loaded only when a cast context exists; lesson, post and the user's
                // api_token may each be null.
                val cast: CastContext? = chooseCastMethodFragment.castContext
                val loadMediaStatus: CastPlayStatus? =
                    if (cast != null) {
                        val context: Context = chooseCastMethodFragment.requireContext()
                        val lesson = chooseCastMethodFragment.lesson.value as Lesson?
                        val post = chooseCastMethodFragment.post.value as Post?
                        val user: User? = chooseCastMethodFragment.userViewModel().currentUser()
                        CastUtils.loadMedia(cast, context, lesson, post, user?.api_token)
                    } else {
                        null
                    }
                // A null status becomes -1 and falls to the else toast; otherwise the ordinal
                // picks case 1, 2 or 3.
                val statusCase = if (loadMediaStatus == null) {
                    -1
                } else {
                    CastPlayStatusMapping.`$SwitchMap$com$edm$app$utils$cast$CastPlayStatus`[loadMediaStatus.ordinal]
                }
                when (statusCase) {
                    1 -> Toast.makeText(
                        chooseCastMethodFragment.requireContext(),
                        chooseCastMethodFragment.getString(2132017402),
                        Toast.LENGTH_SHORT
                    ).show()
                    2 -> Toast.makeText(
                        chooseCastMethodFragment.requireContext(),
                        chooseCastMethodFragment.getString(2132017409),
                        Toast.LENGTH_SHORT
                    ).show()
                    3 -> chooseCastMethodFragment.userViewModel().setCurrentMedia(null)
                    else -> Toast.makeText(
                        chooseCastMethodFragment.requireContext(),
                        chooseCastMethodFragment.getString(2132017409),
                        Toast.LENGTH_SHORT
                    ).show()
                }
                // Runs after every connected-state outcome, failed loads included.
                chooseCastMethodFragment.navController().q()
            }
        }
    }

    /**
     * True when the item's type is a different object from the target type; the item must be a
     * MenuEntry.
     */
    override fun test(item: Any?): Boolean {
        return (item as MenuEntry).type !== (target as ActionMenuItem.MenuItemType)
    }

    override fun a(view: y7_2) {
        when (kind) {
            3 -> {
                val printDialog = target as DocumentPrintDialog?
                val listener: u9.a_2? = printDialog!!.t
                // The print dialog wraps its options with W8.c_2 and is dismissed even when no
                // listener is set.
                listener?.onAccept(W8.c_2(printDialog.v.sharingOptions))
                printDialog.dismiss()
            }
            else -> {
                val sharingDialog = target as DocumentSharingDialog?
                val listener: u9.c_2? =
                    sharingDialog!!.t
                // The sharing dialog passes its options unwrapped and is dismissed only when a
                // listener exists.
                if (listener != null) {
                    listener.onAccept(sharingDialog.v.sharingOptions)
                    sharingDialog.dismiss()
                }
            }
        }
    }

}
