// Stand-in for the Cast framework of Google Play services behind CastContext (play-services-cast-framework), because a
// Robolectric host has no Play services: the real getSharedInstance loads the Cast module from Play services and throws.
// It answers as a device with Play services and no Cast device in reach: one shared context, state NO_DEVICES_AVAILABLE,
// and a session manager (ShadowSessionManager) that holds no session.
package com.garreno.stubs.host;

import android.content.Context;
import androidx.mediarouter.media.MediaRouteSelector;
import androidx.mediarouter.media.MediaRouter;
import com.google.android.gms.cast.CastMediaControlIntent;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastState;
import com.google.android.gms.cast.framework.CastStateListener;
import com.google.android.gms.cast.framework.SessionManager;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;

@Implements(CastContext.class)
public class ShadowCastContext {
    private static CastContext shared;
    private static Context sharedApp;
    private SessionManager sessionManager;

    @Implementation
    protected static CastContext getSharedInstance(Context context) {
        if (shared == null || sharedApp != context.getApplicationContext()) {
            // Each launch is a new process: it has no Cast context yet, nor the media router that Cast buttons use
            // (in one test JVM the previous launch's router would still talk to the previous Android framework).
            ReflectionHelpers.setStaticField(MediaRouter.class, "sGlobal", null);
            sharedApp = context.getApplicationContext();
            shared = Shadow.newInstanceOf(CastContext.class);
            ((ShadowCastContext) Shadow.extract(shared)).sessionManager = new SessionManager(null, context.getApplicationContext());
        }
        return shared;
    }

    @Implementation
    protected SessionManager getSessionManager() {
        return sessionManager;
    }

    // The routes that Cast buttons look for: Cast devices that run the default receiver.
    @Implementation
    protected MediaRouteSelector getMergedSelector() {
        return new MediaRouteSelector.Builder()
                .addControlCategory(CastMediaControlIntent.categoryForCast(CastMediaControlIntent.DEFAULT_MEDIA_RECEIVER_APPLICATION_ID))
                .build();
    }

    @Implementation
    protected int getCastState() {
        return CastState.NO_DEVICES_AVAILABLE;
    }

    // No Cast device ever comes in reach, so the state never changes and no listener is ever called.
    @Implementation
    protected void addCastStateListener(CastStateListener listener) {
    }

    @Implementation
    protected void removeCastStateListener(CastStateListener listener) {
    }

    @Resetter
    public static void reset() {
        shared = null;
    }
}
