// Stand-in for a Cast session with a receiver device (play-services-cast-framework CastSession and its RemoteMediaClient),
// because a Robolectric host has no Play services and no Cast device. A test makes a device connected with
// ShadowCastContext.connect(name); the session's media client does no Cast work: the device stand-in (Receiver) records
// what it was sent (load requests, stop, messages) and what it plays.
package com.garreno.stubs.host;

import android.content.Context;
import com.google.android.gms.cast.CastMediaControlIntent;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaLoadRequestData;
import com.google.android.gms.cast.framework.CastOptions;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import java.util.ArrayList;
import java.util.List;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;

@Implements(CastSession.class)
public class ShadowCastSession extends ShadowSession {

    /** The receiver device at the other end of the session: what it was sent, and what it plays (null: nothing). */
    public static class Receiver {
        public final String name;
        public final List<MediaLoadRequestData> loads = new ArrayList<>();
        public final List<String> messages = new ArrayList<>();
        public int stops;
        public MediaInfo playing;

        Receiver(String name) {
            this.name = name;
        }
    }

    private Receiver receiver;
    private RemoteMediaClient remoteMediaClient;

    static CastSession open(Context app, CastOptions options, Receiver receiver) {
        CastSession session = new CastSession(app, CastMediaControlIntent.categoryForCast(options.getReceiverApplicationId()),
                "session-1", options, null, null);
        ShadowCastSession shadow = Shadow.extract(session);
        shadow.receiver = receiver;
        shadow.remoteMediaClient = Shadow.newInstanceOf(RemoteMediaClient.class);
        ((ShadowRemoteMediaClient) Shadow.extract(shadow.remoteMediaClient)).receiver = receiver;
        return session;
    }

    static Receiver receiverOf(CastSession session) {
        return ((ShadowCastSession) Shadow.extract(session)).receiver;
    }

    // The real constructors bind the session to Play services' Cast module; the stand-in keeps none of that.
    @Implementation
    protected void __constructor__(Context context, String category, String sessionId, CastOptions options,
            com.google.android.gms.internal.cast.zzbf router, com.google.android.gms.cast.framework.media.internal.zzu notifications) {
    }

    @Implementation
    protected RemoteMediaClient getRemoteMediaClient() {
        return remoteMediaClient;
    }

    @Implementation
    protected PendingResult<Status> sendMessage(String namespace, String message) {
        receiver.messages.add(namespace + " " + message);
        return null;
    }

    @Implements(RemoteMediaClient.class)
    public static class ShadowRemoteMediaClient {
        private Receiver receiver;

        @Implementation
        protected PendingResult<RemoteMediaClient.MediaChannelResult> load(MediaLoadRequestData request) {
            receiver.loads.add(request);
            receiver.playing = request.getMediaInfo();
            return null;
        }

        @Implementation
        protected PendingResult<RemoteMediaClient.MediaChannelResult> stop() {
            receiver.stops++;
            receiver.playing = null;
            return null;
        }

        @Implementation
        protected MediaInfo getMediaInfo() {
            return receiver.playing;
        }
    }
}
