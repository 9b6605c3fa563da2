// Stand-in for the Cast session manager of Google Play services (play-services-cast-framework SessionManager), because a
// Robolectric host has no Play services to hold Cast sessions. No Cast device is in reach, so there is never a session:
// listeners are accepted and never called, the current session is null, and ending it does nothing.
package com.garreno.stubs.host;

import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.Session;
import com.google.android.gms.cast.framework.SessionManager;
import com.google.android.gms.cast.framework.SessionManagerListener;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(SessionManager.class)
public class ShadowSessionManager {
    @Implementation
    protected <T extends Session> void addSessionManagerListener(SessionManagerListener<T> listener, Class<T> sessionClass) {
    }

    @Implementation
    protected <T extends Session> void removeSessionManagerListener(SessionManagerListener<T> listener, Class<T> sessionClass) {
    }

    @Implementation
    protected CastSession getCurrentCastSession() {
        return null;
    }

    @Implementation
    protected void endCurrentSession(boolean stopCasting) {
    }
}
