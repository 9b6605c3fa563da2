// Stand-in for the Play Store's install-referrer service behind the Install Referrer library's client
// (InstallReferrerClientImpl, the piece that binds to the Play Store), because a Robolectric host has no Play Store.
// By default it answers as the host does now: the real client finds no Play Store and reports FEATURE_NOT_SUPPORTED.
// Once a test sets a referrer (setReferrer), it answers as a Play Store that installed the app from that referrer: the
// connection is made (OK, on the main thread, as a service connection is) and getInstallReferrer gives it back.
// The referrer belongs to the device of the test that set it (its Application), so the next test starts without one.
package com.garreno.stubs.host;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

@Implements(className = ShadowInstallReferrerClient.CLIENT)
public class ShadowInstallReferrerClient {
    static final String CLIENT = "com.android.installreferrer.api.InstallReferrerClientImpl";

    private static String referrer;
    private static Application referrerDevice;
    private boolean connected;

    @RealObject
    private Object realObject;

    /** The referrer the Play Store recorded for the app's install; null (the default): no Play Store, as on this host. */
    public static void setReferrer(String link) {
        referrer = link;
        referrerDevice = RuntimeEnvironment.getApplication();
    }

    private static String referrer() {
        return referrerDevice == RuntimeEnvironment.getApplication() ? referrer : null;
    }

    @Implementation
    protected void startConnection(InstallReferrerStateListener listener) {
        if (referrer() == null) {
            reflector(ClientReflector.class, realObject).startConnection(listener);
            return;
        }
        connected = true;
        new Handler(Looper.getMainLooper()).post(
                () -> listener.onInstallReferrerSetupFinished(InstallReferrerClient.InstallReferrerResponse.OK));
    }

    @Implementation
    protected boolean isReady() {
        return connected || reflector(ClientReflector.class, realObject).isReady();
    }

    @Implementation
    protected ReferrerDetails getInstallReferrer() throws android.os.RemoteException {
        if (!connected) return reflector(ClientReflector.class, realObject).getInstallReferrer();
        Bundle answer = new Bundle();
        answer.putString("install_referrer", referrer());
        return new ReferrerDetails(answer);
    }

    @Implementation
    protected void endConnection() {
        connected = false;
        reflector(ClientReflector.class, realObject).endConnection();
    }

    @ForType(className = CLIENT)
    interface ClientReflector {
        @Direct
        void startConnection(InstallReferrerStateListener listener);

        @Direct
        boolean isReady();

        @Direct
        ReferrerDetails getInstallReferrer();

        @Direct
        void endConnection();
    }
}
