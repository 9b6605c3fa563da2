// Stand-in for the base of a Cast session (play-services-cast-framework Session), whose constructor binds it to Play
// services' Cast module, which a Robolectric host lacks; see ShadowCastSession.
package com.garreno.stubs.host;

import android.content.Context;
import com.google.android.gms.cast.framework.Session;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(Session.class)
public class ShadowSession {
    @Implementation
    protected void __constructor__(Context context, String category, String sessionId) {
    }
}
