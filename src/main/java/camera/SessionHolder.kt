/*
 * Holds two untyped fields, target and data, whose meaning depends on which constructor built the
 * instance. The capture methods work only on an instance built from a CameraCaptureSession and a
 * DefinitionRegistrar. They cast both fields back, call the session, pass the registrar's handler,
 * and wrap the callback in ExecutorCaptureCallback with the given executor. On an instance built
 * by another constructor, those casts fail with ClassCastException.
 */
package camera

import android.content.Intent
import android.hardware.camera2.CameraAccessException
import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CaptureRequest
import capture.ExecutorCaptureCallback
import descriptors.CallbackRequest
import keys.StringKey
import names.Name
import java.util.concurrent.Executor

open class SessionHolder {
    @JvmField
    val target: Any

    @JvmField
    val data: Any

    constructor(session: CameraCaptureSession, handler: DefinitionRegistrar) {
        target = session
        data = handler
    }

    // The callback is wrapped so that it is delivered through the given executor.
    @Throws(CameraAccessException::class)
    open fun captureBurst(
        requests: ArrayList<CaptureRequest>,
        executor: Executor,
        callback: ExecutorCaptureCallback
    ): Int = (target as CameraCaptureSession).captureBurst(requests, ExecutorCaptureCallback(executor, callback), (data as DefinitionRegistrar).handler)

    /**
     * This uses the same wrapping and handler as captureBurst, and the returned Int is whatever
     * the session returns.
     */
    open fun setRepeatingRequest(
        request: CaptureRequest,
        executor: Executor,
        callback: CameraCaptureSession.CaptureCallback
    ): Int = (target as CameraCaptureSession).setRepeatingRequest(request, ExecutorCaptureCallback(executor, callback), (data as DefinitionRegistrar).handler)

    /**
     * The descriptor's key is name.asString() followed directly by extra, so extra "X" appended to
     * a name string "a" gives the key "aX".
     */
    open fun createDescriptor(name: Name, extra: String): CallbackRequest
            = CallbackRequest(this, StringKey(name.asString() + extra))

    constructor(intent: Intent, list: ArrayList<*>) {
        target = intent
        data = list
    }

    // The last map is accepted but not kept.
    constructor(loader: kotlin.reflect.jvm.internal.impl.load.kotlin.a_2, entries: HashMap<*, *>, map: HashMap<*, *>) {
        target = loader
        data = entries
    }
}
