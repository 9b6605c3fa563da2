// Stand-in for the Cast session manager of Google Play services (play-services-cast-framework SessionManager), because a
// Robolectric host has no Play services to hold Cast sessions. There is a session only while a test has connected a
// device stand-in (ShadowCastContext.connect): the listeners hear it start and end, ending it with stopCasting stops
// what the device plays, and the cast state falls back to NOT_CONNECTED.
package com.garreno.stubs.host;

import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.Session;
import com.google.android.gms.cast.framework.SessionManager;
import com.google.android.gms.cast.framework.SessionManagerListener;
import java.util.ArrayList;
import java.util.List;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(SessionManager.class)
public class ShadowSessionManager {
    @SuppressWarnings("rawtypes")
    private final List<SessionManagerListener> listeners = new ArrayList<>();
    private CastSession session;
    Runnable onEnded;

    @Implementation
    protected <T extends Session> void addSessionManagerListener(SessionManagerListener<T> listener, Class<T> sessionClass) {
        listeners.add(listener);
    }

    @Implementation
    protected <T extends Session> void removeSessionManagerListener(SessionManagerListener<T> listener, Class<T> sessionClass) {
        listeners.remove(listener);
    }

    @Implementation
    protected CastSession getCurrentCastSession() {
        return session;
    }

    @Implementation
    protected Session getCurrentSession() {
        return session;
    }

    @SuppressWarnings("unchecked")
    void start(CastSession started) {
        session = started;
        for (SessionManagerListener l : new ArrayList<>(listeners)) l.onSessionStarting(started);
        for (SessionManagerListener l : new ArrayList<>(listeners)) l.onSessionStarted(started, "session-1");
    }

    @SuppressWarnings("unchecked")
    @Implementation
    protected void endCurrentSession(boolean stopCasting) {
        CastSession ended = session;
        if (ended == null) return;
        if (stopCasting) ended.getRemoteMediaClient().stop();
        for (SessionManagerListener l : new ArrayList<>(listeners)) l.onSessionEnding(ended);
        session = null;
        for (SessionManagerListener l : new ArrayList<>(listeners)) l.onSessionEnded(ended, 0);
        onEnded.run();
    }
}
