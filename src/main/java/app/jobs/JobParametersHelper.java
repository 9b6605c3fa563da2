package app.jobs;

import android.app.job.JobParameters;
import android.net.Uri;

/**
 * Wrapper for JobParameters APIs that were added in different Android versions.
 */
public abstract class JobParametersHelper {

    // === Content trigger APIs (API 24+) ===

    /** Gets triggered content authorities. Requires API 24+. */
    public static String[] getTriggeredAuthorities(JobParameters params) {
        // Returns null when the job did not run because of a content change.
        return params.getTriggeredContentAuthorities();
    }

    /** Gets triggered content URIs. Requires API 24+. */
    public static Uri[] getTriggeredUris(JobParameters params) {
        // This can be null even when authorities are reported, if too many URIs changed to list
        // them individually.
        return params.getTriggeredContentUris();
    }
}
