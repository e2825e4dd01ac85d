/*
 * Checks what MainApplication does at start-up and what a boot broadcast sets off, using
 * Robolectric's application and shadows. The VIP tests write preferences and call app.onCreate
 * again so the start-up expiry check runs over them. The boot test follows the broadcast to the
 * scheduled job, from the job to MyService, and into MyService's log.
 */
package solnolia.freevpn.ipchanger.vpnproxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.NotificationManager;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Intent;
import android.os.Build;
import android.os.Looper;

import com.anchorfree.sdk.h6;

import lib.prefs.util.core.Prefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.util.Collections;
import java.util.List;

import solnolia.freevpn.ipchanger.vpnproxy.service.BackgroundJobService;
import solnolia.freevpn.ipchanger.vpnproxy.service.BootCompletedReceiver;
import solnolia.freevpn.ipchanger.vpnproxy.service.MyService;

/** App start (MainApplication.onCreate) and the boot chain. */
@RunWith(RobolectricTestRunner.class)
public class AppTest {
    /**
     * Robolectric creates this application for each test, so onCreate has already run once when a
     * test begins.
     */
    private final MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();

    private void startWithVip(String expiryDate) {
        Prefs.putBoolean("isVIP", true);
        Prefs.putString("buyDate", "2020/01/01");
        Prefs.putString("expiryDate", expiryDate);
        // Calling onCreate again reruns the expiry check over the values just written.
        app.onCreate();
    }

    @Test
    public void startClearsAnExpiredVipPeriod() {
        startWithVip("2020/02/01");
        // The defaults differ from the expected values, so these assertions pass only if start-up
        // writes false and empty strings rather than leaving the keys unset.
        assertFalse(Prefs.getBoolean("isVIP", true));
        assertEquals("", Prefs.getString("buyDate", null));
        assertEquals("", Prefs.getString("expiryDate", null));
    }

    @Test
    public void startKeepsVipWhileExpiryIsEmptyOrAhead() {
        // An empty expiry date counts as no expiry and keeps VIP.
        startWithVip("");
        assertTrue(Prefs.getBoolean("isVIP", false));
        startWithVip("2999/01/01");
        assertTrue(Prefs.getBoolean("isVIP", false));
        assertEquals("2999/01/01", Prefs.getString("expiryDate", null));
    }

    @Test
    public void startCreatesTheVpnChannel() {
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        assertNotNull(manager.getNotificationChannel("vpn"));
    }

    @Test
    public void beforeAndroidRTheNotificationConfigGoesToTheSdk() {
        int sdk = Build.VERSION.SDK_INT;
        // SDK_INT is forced to 29 so the pre-R branch runs. The finally block restores the real
        // value, so later tests are unaffected even if setupNotifications throws.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.Q);
        try {
            app.setupNotifications();
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
        assertEquals("vpn", h6.getNotificationConfig().getChannelId());
        assertEquals(app.getString(R.string.my_app_name), h6.getNotificationConfig().getTitle());
    }

    @Test
    public void bootSchedulesTheJobThatStartsMyService() {
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        // Idling the main looper delivers the broadcast to its receiver before the job list is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        List<JobInfo> jobs = app.getSystemService(JobScheduler.class).getAllPendingJobs();
        assertEquals(1, jobs.size());
        assertEquals(BackgroundJobService.class.getName(), jobs.get(0).getService().getClassName());

        // onStartJob returning false means the job's work finished on the spot; the service it
        // started is then read back from the shadow.
        assertFalse(Robolectric.buildService(BackgroundJobService.class).create().get().onStartJob(null));
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(MyService.class.getName(), started.getComponent().getClassName());

        // The expected Background-false log line is the one produced when the app's own process is
        // listed at foreground importance.
        ActivityManager.RunningAppProcessInfo foreground = new ActivityManager.RunningAppProcessInfo(
                app.getPackageName(), 1, new String[]{app.getPackageName()});
        foreground.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
        shadowOf(app.getSystemService(ActivityManager.class)).setProcesses(Collections.singletonList(foreground));
        Robolectric.buildService(MyService.class, started).create().startCommand(0, 1);
        assertTrue(ShadowLog.getLogsForTag("MyService").stream().anyMatch(log -> log.msg.equals("Background-false")));
    }

    @Test
    public void otherBroadcastsScheduleNothing() {
        // The receiver is called directly with another action and must leave the scheduler empty.
        new BootCompletedReceiver().onReceive(app, new Intent(Intent.ACTION_TIME_CHANGED));
        assertTrue(app.getSystemService(JobScheduler.class).getAllPendingJobs().isEmpty());
    }
}
