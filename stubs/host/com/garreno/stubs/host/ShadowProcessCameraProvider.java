// Stand-in for the device's cameras behind CameraX's ProcessCameraProvider (androidx.camera:camera-lifecycle), because a
// Robolectric host has no camera: the real provider starts CameraX on the Camera2 service, which finds no camera
// device there and never binds. It answers as a phone with a back and a front camera: the provider is ready at once,
// binding use cases to a lens gives a camera stand-in of that lens (zoom state not reported yet) and records the lens
// (boundLens), and the bound image capture (ShadowImageCapture) and video recorder (ShadowRecorder) write their files
// where the code asks.
package com.garreno.stubs.host;

import android.content.Context;
import androidx.camera.core.Camera;
import androidx.camera.core.CameraInfo;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.UseCase;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import java.lang.reflect.Proxy;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;
import org.robolectric.shadow.api.Shadow;

@Implements(ProcessCameraProvider.class)
public class ShadowProcessCameraProvider {
    private static ProcessCameraProvider instance;
    /** The lens (CameraSelector.LENS_FACING_*) that use cases were last bound to, or null when none are bound. */
    public static Integer boundLens;

    @Implementation
    protected static ListenableFuture<ProcessCameraProvider> getInstance(Context context) {
        if (instance == null) instance = Shadow.newInstanceOf(ProcessCameraProvider.class);
        return Futures.immediateFuture(instance);
    }

    @Implementation
    protected boolean hasCamera(CameraSelector selector) {
        return true;
    }

    @Implementation
    protected void unbindAll() {
        boundLens = null;
    }

    @Implementation
    protected Camera bindToLifecycle(LifecycleOwner owner, CameraSelector selector, UseCase... useCases) {
        boundLens = selector.getLensFacing();
        CameraInfo info = stand(CameraInfo.class, (name) -> name.equals("getZoomState") ? new MutableLiveData<>() : null);
        return stand(Camera.class, (name) -> name.equals("getCameraInfo") ? info : null);
    }

    private interface Answer { Object of(String method); }

    @SuppressWarnings("unchecked")
    private static <T> T stand(Class<T> type, Answer answer) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (proxy, method, args) -> {
            switch (method.getName()) {
                case "equals": return proxy == args[0];
                case "hashCode": return System.identityHashCode(proxy);
                case "toString": return type.getSimpleName() + " stand-in";
                default: return answer.of(method.getName());
            }
        });
    }

    @Resetter
    public static void reset() {
        instance = null;
        boundLens = null;
    }

    /** Kotlin callers reach getInstance through the companion object. */
    @Implements(className = "androidx.camera.lifecycle.ProcessCameraProvider$Companion")
    public static class ShadowCompanion {
        @Implementation
        protected ListenableFuture<ProcessCameraProvider> getInstance(Context context) {
            return ShadowProcessCameraProvider.getInstance(context);
        }
    }
}
