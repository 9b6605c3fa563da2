// Stand-in for the Play Store behind Play's in-app update and review libraries (AppUpdateManagerFactory and
// ReviewManagerFactory give the managers that bind to it), because a Robolectric host has no Play Store.
// By default the factories give the libraries' own managers, which find no Play Store, as on this host: the update check
// fails (install error -9) and the review request finds no review service to bind (ShadowHostInstrumentation).
// Once a test calls publishUpdate(versionCode) or answerReviews(), the factories give Play's own testing managers
// (FakeAppUpdateManager, FakeReviewManager), as a Play Store that offers that version or shows its review flow would.
// They belong to the device of the test that set them (its Application), so the next test starts without a Play Store.
package com.garreno.stubs.host;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.play.core.review.testing.FakeReviewManager;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;
import org.robolectric.util.reflector.Static;

public class ShadowPlayStore {
    private static Application device;
    private static Integer publishedVersion;
    private static FakeAppUpdateManager updates;
    private static ReviewStore reviews;

    /** The Play Store offers this version of the app as an immediate update. */
    public static void publishUpdate(int versionCode) {
        useDevice();
        publishedVersion = versionCode;
    }

    /** The Play Store shows its review flow when asked. */
    public static void answerReviews() {
        useDevice();
        reviews = new ReviewStore(device);
    }

    /** The update manager the app was given, after publishUpdate. */
    public static FakeAppUpdateManager updates() {
        return updates;
    }

    /** The activity the review flow was shown on, or null. */
    public static Activity reviewShownOn() {
        return reviews == null ? null : reviews.shownOn;
    }

    private static void useDevice() {
        if (device != RuntimeEnvironment.getApplication()) {
            device = RuntimeEnvironment.getApplication();
            publishedVersion = null;
            updates = null;
            reviews = null;
        }
    }

    private static boolean onThisDevice() {
        return device == RuntimeEnvironment.getApplication();
    }

    @Implements(AppUpdateManagerFactory.class)
    public static class ShadowAppUpdateManagerFactory {
        @Implementation
        protected static AppUpdateManager create(Context context) {
            if (!onThisDevice() || publishedVersion == null) {
                return reflector(UpdateFactoryReflector.class).create(context);
            }
            updates = new FakeAppUpdateManager(context);
            updates.setUpdateAvailable(publishedVersion, AppUpdateType.IMMEDIATE);
            return updates;
        }
    }

    @Implements(ReviewManagerFactory.class)
    public static class ShadowReviewManagerFactory {
        @Implementation
        protected static ReviewManager create(Context context) {
            if (!onThisDevice() || reviews == null) {
                return reflector(ReviewFactoryReflector.class).create(context);
            }
            return reviews;
        }
    }

    /** Play's testing review manager, which also notes where the flow was shown. */
    static class ReviewStore extends FakeReviewManager {
        Activity shownOn;

        ReviewStore(Context context) {
            super(context);
        }

        @Override
        public Task<Void> launchReviewFlow(Activity activity, ReviewInfo info) {
            shownOn = activity;
            return super.launchReviewFlow(activity, info);
        }
    }

    @ForType(AppUpdateManagerFactory.class)
    interface UpdateFactoryReflector {
        @Static
        @Direct
        AppUpdateManager create(Context context);
    }

    @ForType(ReviewManagerFactory.class)
    interface ReviewFactoryReflector {
        @Static
        @Direct
        ReviewManager create(Context context);
    }
}
