package app.jobs;

import android.app.job.JobParameters;
import android.net.Network;

/**
 * Wrapper for network-related JobParameters APIs that require API 28+.
 */
public abstract class JobNetworkHelper {

    /** Gets the network. Requires API 28+. */
    public static Network getJobNetwork(JobParameters params) {
        // Returns null when the job has no network requirement or no network is available.
        return params.getNetwork();
    }
}
