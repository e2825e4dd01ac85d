/*
 * After the device finishes booting, schedules a one-off job that runs BackgroundJobService as
 * soon as the scheduler allows.
 */
package solnolia.freevpn.ipchanger.vpnproxy.service;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

public class BootCompletedReceiver extends BroadcastReceiver {

    private int jobId = 0;

    @Override
    public void onReceive(Context context, Intent intent) {
        JobInfo.Builder builder;
        ComponentName serviceComponent = new ComponentName(context, BackgroundJobService.class);
        String action = intent.getAction();
        if (Intent.ACTION_BOOT_COMPLETED.equals(action)) {
            JobScheduler jobScheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);

            if (jobScheduler != null) {
                // jobId belongs to this receiver instance and is post-incremented; scheduling an
                // id that is already pending replaces the older job rather than adding a second
                // one.
                builder = new JobInfo.Builder(jobId++, serviceComponent);
                // Zero latency lets the job run right away.
                builder.setMinimumLatency(0);
                jobScheduler.schedule(builder.build());
            }

        }
    }
}
