/*
 * Listens to the lifecycle of a Cast session, but only the start of a new session does anything.
 * That step sends a fixed API base address as a text message on a custom namespace, so the
 * receiver knows which server to use. The other callbacks only cast the session and then drop it.
 */
package cast

import com.google.android.gms.cast.framework.CastSession
import com.google.android.gms.cast.framework.SessionManagerListener

/**
 * Cast session listener of the activities; on a new session it sends the app's API address to the receiver.
 */
class CastListener(val kind: Int) : SessionManagerListener<CastSession> {

    override fun onSessionEnded(session: CastSession, error: Int) {
        val castSession = session as CastSession
    }

    override fun onSessionEnding(session: CastSession) {
        val castSession = session as CastSession
    }

    override fun onSessionResumed(session: CastSession, wasSuspended: Boolean) {
        val castSession = session as CastSession
    }

    override fun onSessionResumeFailed(session: CastSession, error: Int) {
        val castSession = session as CastSession
    }

    override fun onSessionResuming(session: CastSession, sessionId: String) {
        val castSession = session as CastSession
    }

    /**
     * This fires only for a newly started session. A resumed session goes to onSessionResumed and
     * gets no message.
     */
    override fun onSessionStarted(session: CastSession, sessionId: String) {
        val castSession = session as CastSession
        // The namespace must match the one the receiver app listens on. The PendingResult that
        // sendMessage returns is not awaited, so a failed send goes unnoticed here.
        castSession.sendMessage("urn:x-cast:br.com.edm.cast.clientname", "https://api.app.example/api/v1/");

    }

    override fun onSessionStartFailed(session: CastSession, error: Int) {
        val castSession = session as CastSession
    }

    override fun onSessionStarting(session: CastSession) {
        val castSession = session as CastSession
    }

    override fun onSessionSuspended(session: CastSession, reason: Int) {
        val castSession = session as CastSession
    }
}
