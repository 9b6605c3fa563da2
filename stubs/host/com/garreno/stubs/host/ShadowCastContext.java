// Stand-in for the Cast framework of Google Play services behind CastContext (play-services-cast-framework), because a
// Robolectric host has no Play services: the real getSharedInstance loads the Cast module from Play services and throws.
// It answers as a device with Play services and no Cast device in reach: one shared context, state NO_DEVICES_AVAILABLE,
// and a session manager (ShadowSessionManager) that holds no session, until a test connects a receiver device stand-in
// (connect): then a session is started with it (ShadowCastSession) and the state is CONNECTED. Its options come from
// the manifest's options provider, as the real CastContext reads them.
package com.garreno.stubs.host;

import android.content.Context;
import android.content.pm.PackageManager;
import androidx.mediarouter.media.MediaRouteSelector;
import androidx.mediarouter.media.MediaRouter;
import com.google.android.gms.cast.CastMediaControlIntent;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastOptions;
import com.google.android.gms.cast.framework.CastState;
import com.google.android.gms.cast.framework.CastStateListener;
import com.google.android.gms.cast.framework.OptionsProvider;
import com.google.android.gms.cast.framework.SessionManager;
import java.util.ArrayList;
import java.util.List;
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
    private CastOptions options;
    private int castState = CastState.NO_DEVICES_AVAILABLE;
    private final List<CastStateListener> listeners = new ArrayList<>();

    @Implementation
    protected static CastContext getSharedInstance(Context context) {
        if (shared == null || sharedApp != context.getApplicationContext()) {
            // Each launch is a new process: it has no Cast context yet, nor the media router that Cast buttons use
            // (in one test JVM the previous launch's router would still talk to the previous Android framework).
            ReflectionHelpers.setStaticField(MediaRouter.class, "sGlobal", null);
            sharedApp = context.getApplicationContext();
            shared = Shadow.newInstanceOf(CastContext.class);
            ShadowCastContext shadow = Shadow.extract(shared);
            shadow.sessionManager = new SessionManager(null, context.getApplicationContext());
            ((ShadowSessionManager) Shadow.extract(shadow.sessionManager)).onEnded = () -> shadow.setCastState(CastState.NOT_CONNECTED);
            shadow.options = optionsOf(sharedApp);
        }
        return shared;
    }

    @Implementation
    protected SessionManager getSessionManager() {
        return sessionManager;
    }

    // The options of the provider that the manifest names (meta-data OPTIONS_PROVIDER_CLASS_NAME).
    private static CastOptions optionsOf(Context app) {
        try {
            String provider = app.getPackageManager().getApplicationInfo(app.getPackageName(), PackageManager.GET_META_DATA)
                    .metaData.getString("com.google.android.gms.cast.framework.OPTIONS_PROVIDER_CLASS_NAME");
            return ((OptionsProvider) Class.forName(provider).getDeclaredConstructor().newInstance()).getCastOptions(app);
        } catch (ReflectiveOperationException | PackageManager.NameNotFoundException e) {
            throw new IllegalStateException("no Cast options provider in the manifest", e);
        }
    }

    @Implementation
    protected CastOptions getCastOptions() {
        return options;
    }

    // The routes that Cast buttons look for: Cast devices that run the options' receiver app.
    @Implementation
    protected MediaRouteSelector getMergedSelector() {
        return new MediaRouteSelector.Builder()
                .addControlCategory(CastMediaControlIntent.categoryForCast(options.getReceiverApplicationId()))
                .build();
    }

    @Implementation
    protected int getCastState() {
        return castState;
    }

    @Implementation
    protected void addCastStateListener(CastStateListener listener) {
        listeners.add(listener);
    }

    @Implementation
    protected void removeCastStateListener(CastStateListener listener) {
        listeners.remove(listener);
    }

    private void setCastState(int state) {
        castState = state;
        for (CastStateListener l : new ArrayList<>(listeners)) l.onCastStateChanged(state);
    }

    /**
     * Brings a receiver device named [name] in reach of the running app and connects to it, as a user who picks it in
     * the Cast dialog: the state goes CONNECTING then CONNECTED and a session with it starts. Returns the device, which
     * records what the app sends it.
     */
    public static ShadowCastSession.Receiver connect(String name) {
        ShadowCastContext shadow = Shadow.extract(shared);
        ShadowCastSession.Receiver receiver = new ShadowCastSession.Receiver(name);
        shadow.setCastState(CastState.CONNECTING);
        ((ShadowSessionManager) Shadow.extract(shadow.sessionManager)).start(ShadowCastSession.open(sharedApp, shadow.options, receiver));
        shadow.setCastState(CastState.CONNECTED);
        return receiver;
    }

    @Resetter
    public static void reset() {
        shared = null;
    }
}
