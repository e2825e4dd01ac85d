package solnolia.freevpn.ipchanger.vpnproxy.service;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Intent;

public class BackgroundJobService  extends JobService {

    @Override
    public boolean onStartJob(JobParameters jobParameters) {
        Intent service = new Intent(getApplicationContext(), MyService.class);
        startService(service);
        // The service is started by now, so the job is done (false); false from onStopJob asks for
        // no reschedule.
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters jobParameters) {
        return false;
    }
}
