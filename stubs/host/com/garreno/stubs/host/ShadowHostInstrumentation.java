// Stand-in for what a device's process start gives the app before Application.onCreate and a Robolectric host does not:
// 1. A new process: each launch on a device starts with no Koin, no FirebaseApp and no Glide; in one test JVM the previous
//    launch's remain, and MyApplication's startKoin / FirebaseApp.initializeApp would meet them (and Glide its images).
// 2. The manifest's <provider>s, started before Application.onCreate (ActivityThread.installContentProviders); Robolectric
//    starts none. The Facebook SDK initializes itself in FacebookInitProvider, WorkManager (used by OneSignal) in androidx.startup's
//    InitializationProvider: without them AppEventsLogger.activateApp throws and OneSignal finds no WorkManager.
// 3. The "AndroidKeyStore" security provider (FakeAndroidKeyStore), where the Amplify Cognito plugin keeps its key.
// 4. No Play Store: a device without it refuses the bind to the in-app review service; Robolectric would connect a null binder.
// 5. Bound services of the app's own manifest (the media session service): a device creates them and hands their binder to
//    the caller; Robolectric does so only with its "robolectric.bindRealServices" switch on.
// It extends Robolectric's ShadowInstrumentation, so all of that shadow's behaviour stays.
package com.garreno.stubs.host;

import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.reflector.Reflector.reflector;

import android.app.Application;
import android.app.Instrumentation;
import android.content.ContentProvider;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import com.google.firebase.FirebaseApp;
import java.security.Security;
import java.util.Arrays;
import java.util.Comparator;
import org.koin.core.context.GlobalContext;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

@Implements(Instrumentation.class)
public class ShadowHostInstrumentation extends ShadowInstrumentation {

    @Implementation
    @SuppressWarnings("unchecked")
    protected void callApplicationOnCreate(Application app) throws Exception {
        GlobalContext.INSTANCE.stopKoin();
        FirebaseApp.clearInstancesForTest();
        com.bumptech.glide.Glide.tearDown();
        shadowOf(app).declareActionUnbindable("com.google.android.finsky.BIND_IN_APP_REVIEW_SERVICE");
        System.setProperty("robolectric.bindRealServices", "true");
        Security.removeProvider(FakeAndroidKeyStore.NAME);
        Security.addProvider(new FakeAndroidKeyStore());
        ProviderInfo[] providers = app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers;
        if (providers != null) {
            Arrays.sort(providers, Comparator.comparingInt((ProviderInfo p) -> p.initOrder).reversed());
            for (ProviderInfo info : providers) {
                Robolectric.buildContentProvider((Class<ContentProvider>) Class.forName(info.name)).create(info);
            }
        }
        reflector(InstrumentationReflector.class, realObject).callApplicationOnCreate(app);
    }

    @ForType(Instrumentation.class)
    interface InstrumentationReflector {
        @Direct
        void callApplicationOnCreate(Application app);
    }
}
