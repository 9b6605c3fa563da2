/*
 * Holds the task configuration and the component name of the system job service. The component
 * name is resolved against the application context rather than the context that was passed in.
 */
package app.jobs;

import android.content.ComponentName;
import android.content.Context;

import androidx.work.impl.background.systemjob.SystemJobService;

import work.Logger;
import work.TaskConfig;

public final class SystemJobInfoConverter {

    public static final String TAG = Logger.createTag("SystemJobInfoConverter");

    public final ComponentName serviceComponent;
    public final TaskConfig taskConfig;

    public SystemJobInfoConverter(Context context, TaskConfig taskConfig) {
        this.taskConfig = taskConfig;
        Context appContext = context.getApplicationContext();
        serviceComponent = new ComponentName(appContext, SystemJobService.class);
    }
}
