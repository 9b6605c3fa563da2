/*
 * Packs one deferred action into a Runnable: the integer kind picks a branch in run, which casts
 * receiver, firstArg and secondArg to that branch's types and performs it. Kinds 1 and 2 complete
 * Guava SettableFutures from an input future or from a runnable. Most other kinds forward the
 * three values to calls on the receiver, in a fixed order per branch. All four fields are vals, so
 * the action is fixed at construction, and any kind outside 1 to 28 falls through to the final
 * branch.
 */
package lessondetail

import android.content.Context
import android.graphics.Rect
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Pair
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView

import androidx.camera.core.impl.Q_2
import androidx.camera.core.impl.Timebase
import androidx.camera.core.impl.W_2
import androidx.camera.video.internal.encoder.EncodeException
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.D0_2
import androidx.fragment.app.J0_2
import androidx.fragment.app.w0_2
import androidx.lifecycle.J_2

import com.garreno.app.ui.lesson.lesson_detail.LessonDetailFragment
import com.garreno.persistence.model.CommunityTag
import com.garreno.persistence.model.Lesson
import com.google.android.material.snackbar.Snackbar
import com.google.common.collect.ImmutableList
import com.google.common.util.concurrent.AsyncFunction
import com.google.common.util.concurrent.Futures
import com.google.common.util.concurrent.ListenableFuture
import com.google.common.util.concurrent.SettableFuture

import community.CommunityTagAdapter
import community.CommunityTagChipAdapter
import databinding.FinishButtonBinding

import java.util.concurrent.CancellationException
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicBoolean

/** Runnable that performs one of several deferred actions, selected by [kind]. */
class TaskRunnable(
    val receiver: Any?,
    val kind: Int,
    val firstArg: Any?,
    val secondArg: Any?,
) : Runnable {

    /**
     * The integer argument is ignored: every instance built this way runs kind 19, which wraps
     * message and cause in an EncodeException.
     */
    constructor(encoder: Y.o_2, ignoredKind: Int, message: String?, cause: Throwable?) :
        this(encoder, 19, message, cause)

    override fun run() {
        // The casts use as, so a kind paired with arguments of other types throws
        // ClassCastException when run. Casts to nullable types let null through.
        when (kind) {
            1 -> {
                val listenableFuture = receiver as ListenableFuture<Any?>
                val settableFuture = firstArg as SettableFuture<Any?>
                val asyncFunction = secondArg as AsyncFunction<Any?, Any?>
                // Futures.getDone reads the finished input without blocking. If the input is not
                // yet done, it throws IllegalStateException, which the RuntimeException catch
                // stores as the result's failure.
                val done: Any? = try {
                    Futures.getDone(listenableFuture)
                } catch (e: CancellationException) {
                    // cancel(false) mirrors the input's cancellation without interrupting, and the
                    // function is never applied.
                    settableFuture.cancel(false)
                    return
                } catch (e: ExecutionException) {
                    val cause = e.cause
                    // Unwraps the ExecutionException so the result fails with the original cause.
                    // The wrapper itself is used only when it carries no cause.
                    settableFuture.setException(cause ?: e)
                    return
                } catch (e: RuntimeException) {
                    settableFuture.setException(e)
                    return
                } catch (e: Error) {
                    settableFuture.setException(e)
                    return
                }
                try {
                    // setFuture makes settableFuture follow the future the function returns. Any
                    // throw from apply, Errors included, fails settableFuture instead.
                    settableFuture.setFuture(asyncFunction.apply(done))
                } catch (th: Throwable) {
                    settableFuture.setException(th)
                }
            }
            2 -> {
                val settableFuture = receiver as SettableFuture<Any?>
                val runnable = firstArg as Runnable
                try {
                    // A cancelled future skips the runnable. Otherwise the future succeeds with
                    // secondArg only after the runnable returns normally, and any throw becomes
                    // its exception.
                    if (!settableFuture.isCancelled) {
                        runnable.run()
                        settableFuture.set(secondArg)
                    }
                } catch (th2: Throwable) {
                    settableFuture.setException(th2)
                }
            }
            3 -> {
                val queue = receiver as J2.V_2
                val list = (firstArg as ImmutableList.Builder<W2.w_2>).build()
                val collector = queue.c
                val player = collector.h
                val tracker = collector.e
                // Stores an immutable copy of the built list in tracker.b. Fields e and f are
                // replaced only for a non-empty list, so an empty list keeps the previous values.
                tracker.b = ImmutableList.copyOf(list)
                if (!list.isEmpty()) {
                    tracker.e = list[0]
                    tracker.f = secondArg as W2.w_2
                }
                // tracker.d is computed once from player, the list, e and a, then reused by later
                // runs while it stays non-null.
                if (tracker.d == null) {
                    tracker.d = K2.g_2.b(player, tracker.b, tracker.e, tracker.a)
                }
                tracker.d(player.K())
            }
            4 -> {
                val collector = ((receiver as G4.h_2).d as J2.f0_2).h
                val pair = firstArg as Pair<*, *>
                // Unpacks the pair: the first element must be an Int, unboxed here, and the second
                // a W2.w_2 or null.
                collector.J(pair.first as Int, pair.second as W2.w_2?, secondArg as Exception?)
            }
            5 -> {
                val holder = receiver as G4.h_2
                val sdkInt = F2.D_2.a
                val listener = holder.d as J2.E_2
                val player = listener.b
                val collector = player.r
                // This branch and the final else both read one eventTime and pass it twice. This
                // one uses 1009 with 8; the else uses 1017 with 6.
                val eventTime = collector.f()
                val format = firstArg as androidx.media3.common.b_2?
                val evaluation = secondArg as J2.g_2?
                collector.g(eventTime, 1009, K2.e_2(eventTime, format, evaluation, 8))
            }
            6 -> {
                val session = receiver as M3.B0_2
                (firstArg as Runnable).run()
                // Runs only after firstArg's runnable has returned; if that runnable throws, this
                // call is skipped.
                session.g.j.n(secondArg as M3.s0_2?)
            }
            7 -> {
                val handler = receiver as M3.y0_2
                val session = handler.c as M3.B0_2
                val controller = firstArg as M3.s0_2
                // When session.h accepts the controller, the key event is passed on with false.
                // Otherwise an M3.E0_2 built with 7 is sent with 1 and the controller's a value.
                if (session.h(controller)) {
                    session.a(secondArg as KeyEvent?, false)
                } else {
                    // !! throws NullPointerException when controller.a is null, and handler.b is
                    // then left uncleared.
                    val userInfo = controller.a!!
                    val legacyStub = session.h
                    legacyStub.d(1, M3.E0_2(legacyStub, 7), userInfo)
                }
                // Runs after either branch, so handler.b is null once the event has been
                // dispatched.
                handler.b = null
            }
            8 -> {
                val service = receiver as M3.P0_2
                val manager = firstArg as M3.o0_2
                val controllers = manager.g
                val session = secondArg as M3.u0
                // A session already in manager.g keeps its existing holder; only its first run
                // builds a controller.
                if (!controllers.containsKey(session)) {
                    val context = manager.a
                    val listener = M3.n0_2(context, session)
                    val bundle = Bundle()
                    // The hints are a copy of a bundle holding this single boolean key set to
                    // true.
                    bundle.putBoolean("androidx.media3.session.MediaNotificationManager", true)
                    val token = session.a.j
                    val emptyBundle = Bundle.EMPTY
                    F2.D_2.u()
                    val hints = Bundle(bundle)
                    val mainLooper = Looper.getMainLooper()
                    val holder = M3.x_2(mainLooper)
                    var bitmapLoader: G4.c_2? = null
                    // A G4.c_2 is created only when token.b.l() is true; otherwise the controller
                    // receives null.
                    if (token.b.l()) {
                        bitmapLoader = G4.c_2(H2.i_2(context))
                    }
                    val controller = M3.v_2(context, token, hints, listener, mainLooper, holder, bitmapLoader)
                    F2.D_2.S(Handler(mainLooper), M3.r_2(holder, controller, 0))
                    // The holder enters manager.g before its listener is attached, so that
                    // listener, running on manager.e, always finds the session already mapped.
                    controllers.put(session, holder)
                    holder.addListener(C.x_2(manager, holder, listener, session, 2), manager.e)
                }
                // Set on every run, for new and already known sessions alike.
                session.a.v = x5.a_2(service, 21)
            }
            9 -> {
                val session = receiver as M3.B0_2
                // When session.i() returns true, the call is skipped and secondArg is never
                // delivered.
                if (!session.i()) {
                    val playerWrapper = session.s
                    (firstArg as M3.T0_2).a(playerWrapper, secondArg as M3.t0_2?)
                }
            }
            10 -> {
                // Exactly one of the two runnables runs, chosen by the receiver's k flag as read
                // at run time.
                if ((receiver as N.h_2).k) {
                    (firstArg as Runnable).run()
                } else {
                    (secondArg as Runnable).run()
                }
            }
            11 -> {
                val request = firstArg as C.r_2?
                val completer = secondArg as androidx.concurrent.futures.j_2
                val processor = receiver as N.h_2
                // completer gets null on success or the caught RuntimeException. Any other
                // Throwable propagates out of run without completing it.
                try {
                    processor.b.l(request)
                    completer.b(null)
                } catch (runtimeException: RuntimeException) {
                    completer.d(runtimeException)
                }
            }
            12 -> {
                (receiver as Y7.f_2).j(firstArg as N.p_2?, secondArg as Map.Entry<*, *>?)
            }
            13 -> {
                val dispatcher = receiver as O2.k
                (firstArg as O2.l_2).J(dispatcher.a, dispatcher.b, secondArg as Exception?)
            }
            14 -> {
                val output = receiver as androidx.camera.video.h_2
                val request = output.w
                // Only the old request is touched. The new firstArg and secondArg are stored even
                // when null, and f then receives the stored values.
                if (request != null && !request.a()) {
                    output.w.d()
                }
                output.w = firstArg as C.X_2?
                output.x = secondArg as Timebase?
                output.f(output.w, output.x)
            }
            15 -> {
                // Order matters: the main-thread condition is checked, then the AtomicBoolean is
                // set, then the surface is removed from sessionConfig.b's f list and from
                // sessionConfig.f. A surface absent from a list leaves that list unchanged.
                U1.g_2.g(Sa.a_2.t(), "Surface update cancellation should only occur on main thread.")
                (receiver as AtomicBoolean).set(true)
                val sessionConfig: androidx.camera.core.impl.e0_2 = firstArg as androidx.camera.core.impl.f0_2
                val surfaces = (sessionConfig.b as androidx.camera.core.impl.y_2).f as ArrayList<Any?>
                val surface = secondArg as androidx.camera.core.impl.o_2?
                surfaces.remove(surface)
                (sessionConfig.f as ArrayList<Any?>).remove(surface)
            }
            16 -> {
                val audioSource = receiver as androidx.camera.video.internal.audio.e_2
                // Switches on the state's enum name. The callback is stored only in CONFIGURED,
                // STARTED or RELEASED raises AssertionError, and any other state drops it
                // silently.
                when (audioSource.g.name) {
                    "CONFIGURED" -> {
                        audioSource.j = firstArg as Executor?
                        audioSource.k = secondArg as G4.c_2?
                    }
                    "STARTED", "RELEASED" ->
                        throw AssertionError("The audio recording callback must be registered before the audio source is started.")
                    else -> {
                    }
                }
            }
            17 -> {
                val callbacks = (receiver as U.k).g
                val executor = secondArg as androidx.camera.core.impl.utils.executor.b_2?
                callbacks.a(firstArg as R.v_2?, executor)
            }
            18 -> {
                val dispatcher = receiver as J0.o_2
                val windowIndex = dispatcher.b
                val mediaPeriodId = dispatcher.c as W2.w_2?
                (firstArg as W2.A_2).A(windowIndex, mediaPeriodId, secondArg as W2.s_2?)
            }
            19 -> {
                val message = firstArg as String?
                val cause = secondArg as Throwable?
                val exception = EncodeException(message, cause)
                (receiver as Y.o_2).m(exception)
            }
            20 -> {
                val input = receiver as Y.w_2
                val observers = input.b
                val observer = firstArg as W_2
                val executor = secondArg as Executor
                // Registration comes before dispatch: Y.r_2(4, observer, state), built from the
                // current input.c, is queued at once on the observer's own executor.
                observers.put(observer, executor)
                val state = input.c
                executor.execute(Y.r_2(4, observer, state))
            }
            21 -> {
                // Returns the view to full scale over 100 ms, then runs Y.r_2(11, adapter, tag) as
                // the end action.
                val adapter = firstArg as CommunityTagAdapter
                val tag = secondArg as CommunityTag
                (receiver as View).animate().scaleX(1.0f).scaleY(1.0f).setDuration(100L)
                    .withEndAction(Y.r_2(11, adapter, tag)).start()
            }
            22 -> {
                // Same as kind 21 but for the chip adapter, with 12 as the end action's kind.
                val adapter = firstArg as CommunityTagChipAdapter
                val tag = secondArg as CommunityTag
                (receiver as View).animate().scaleX(1.0f).scaleY(1.0f).setDuration(100L)
                    .withEndAction(Y.r_2(12, adapter, tag)).start()
            }
            23 -> {
                // Wraps future and completer in an F_2 and submits it to the receiver executor;
                // run itself only submits.
                val completer = secondArg as androidx.concurrent.futures.j_2?
                val future = firstArg as I.j_2?
                (receiver as Executor).execute(androidx.camera.core.impl.F_2(future, completer))
            }
            24 -> {
                val liveData: androidx.lifecycle.F_2 = (receiver as G4.b_2).c as J_2
                // A non-null previous observer is removed with k before secondArg is registered
                // with g. A null one skips the removal.
                val previousObserver = firstArg as Q_2?
                if (previousObserver != null) {
                    liveData.k(previousObserver)
                }
                liveData.g(secondArg as Q_2?)
            }
            25 -> {
                val container = receiver as ViewGroup
                val animationInfo = secondArg as androidx.fragment.app.d_2
                // endViewTransition runs first; only then is animationInfo handed to
                // animationInfo.c.a.c.
                container.endViewTransition(firstArg as View?)
                animationInfo.c.a.c(animationInfo)
            }
            26 -> {
                val effect = secondArg as androidx.fragment.app.l_2
                val inFragment = (receiver as J0_2).c
                val outFragment = (firstArg as J0_2).c
                val transitionImpl = w0_2.a
                // effect.o true reads outFragment's enter transition callback; false reads
                // inFragment's.
                if (effect.o) {
                    outFragment.getEnterTransitionCallback()
                } else {
                    inFragment.getEnterTransitionCallback()
                }
            }
            27 -> {
                // The argument order flips: secondArg's Rect comes first, then firstArg's View.
                D0_2.j(secondArg as Rect?, firstArg as View?)
            }
            28 -> {
                val callback = (receiver as b0.f_2).f
                // callback.a() runs before the cancel flag h is read.
                callback.a()
                val cancelled = callback.h
                val request = firstArg as C.X_2
                // A pending cancel is consumed: h is cleared, the new request gets d(), and its i
                // completer receives null, so the request is never stored.
                if (cancelled) {
                    callback.h = false
                    request.d()
                    request.i.b(null)
                } else {
                    callback.c = request
                    callback.e = secondArg as M3.L_2?
                    val size = request.b
                    // The request's size is kept in b, and g is reset to false for the new
                    // request.
                    callback.b = size
                    callback.g = false
                    // When callback.b() is false, the holder's fixed size follows the request. For
                    // example, a 1280 by 720 size gives setFixedSize(1280, 720).
                    if (!callback.b()) {
                        Y0.c_2.n("SurfaceViewImpl", "Wait for new Surface creation.")
                        callback.i.e.getHolder().setFixedSize(size.getWidth(), size.getHeight())
                    }
                }
            }
            else -> {
                // Reached by any kind outside 1 to 28, such as 0 or 29.
                val holder = receiver as G4.c_2
                val sdkInt = F2.D_2.a
                val listener = holder.d as J2.E_2
                val player = listener.b
                val collector = player.r
                val eventTime = collector.f()
                val format = firstArg as androidx.media3.common.b_2?
                val evaluation = secondArg as J2.g_2?
                collector.g(eventTime, 1017, K2.e_2(eventTime, format, evaluation, 6))
            }
        }
    }
}
