/*
 * Drives Splash and MainActivity under Robolectric, watching the VPN client, traffic counters and
 * ad logs through shadows. It checks the start sequence, connecting, the region list and ad
 * gating. Asynchronous work finishes only when the main looper is idled, so tests check the
 * immediate state first and the settled state after idling. The static helpers here are shared by
 * the other test classes.
 */
package solnolia.freevpn.ipchanger.vpnproxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.anchorfree.partner.api.f.d_2;
import com.anchorfree.sdk.VpnState;

import lib.prefs.util.core.Prefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowTrafficStats;

import java.time.Duration;

import nl.joery.animatedbottombar.AnimatedBottomBar;
import solnolia.freevpn.ipchanger.vpnproxy.activity.MainActivity;
import solnolia.freevpn.ipchanger.vpnproxy.activity.Splash;
import solnolia.freevpn.ipchanger.vpnproxy.billing.AdManager;
import solnolia.freevpn.ipchanger.vpnproxy.billing.FileSizeFormatter;
import solnolia.freevpn.ipchanger.vpnproxy.dialog.RegionChooserDialog;

/** Splash, the main screen, connecting, the region list and the ads. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    static MainActivity openMain() {
        // setup runs create, start, resume and visible, so onResume has already posted the traffic
        // updater when the test begins.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Clicks and lets the main looper run, which also re-enables ButterKnife's debounced clicks. */
    static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String text(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static VpnState state(MainActivity activity) {
        // The client's state is read directly so the checks do not depend on the button text.
        return ((MainApplication) activity.getApplication()).getVpnClient().getState();
    }

    @Test
    public void splashSlidesInThenHandsOverToMainActivity() {
        ActivityController<Splash> controller = Robolectric.buildActivity(Splash.class).create();
        Splash splash = controller.get();
        // After create alone, the logo sits 200 px above its place and the lower block 200 px
        // below, and nothing has been started yet.
        assertEquals(-200f, splash.findViewById(R.id.imageView).getTranslationY(), 0.01f);
        assertEquals(200f, splash.findViewById(R.id.ll).getTranslationY(), 0.01f);
        assertEquals(null, shadowOf(splash).getNextStartedActivity());
        controller.start().resume().visible();
        // Three seconds of looper time cover the slide-in and the hand-over. By then MainActivity
        // is started, the splash is finishing and the lower block is back at 0.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
        assertEquals(0f, splash.findViewById(R.id.ll).getTranslationY(), 0.01f);
    }

    @Test
    public void mainScreenShowsServerButtonFiguresBannerAndBottomBar() {
        MainActivity activity = openMain();
        assertEquals("Optimal server", text(activity, R.id.selected_server));
        assertEquals("Connect", text(activity, R.id.connect_btn));
        assertEquals("0 B", text(activity, R.id.tvDownload));
        // One child means a banner was added for a user without VIP; the bottom bar has three
        // tabs.
        assertEquals(1, ((LinearLayout) activity.findViewById(R.id.adContainer)).getChildCount());
        assertEquals(3, ((AnimatedBottomBar) activity.findViewById(R.id.bottom_bar)).getTabCount());
    }

    @Test
    public void connectButtonStartsAndStopsTheSession() {
        MainActivity activity = openMain();
        // Totals of 1000 set before connecting act as the baseline, and the figures shown later
        // count only bytes above it.
        ShadowTrafficStats.setTotalRxBytes(1000);
        ShadowTrafficStats.setTotalTxBytes(1000);
        // performClick without idling shows the state right after start is called, before the
        // session callback has run.
        activity.findViewById(R.id.connect_btn).performClick();
        assertEquals("Connecting...", text(activity, R.id.connect_btn));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.pb).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.animationView).getVisibility());

        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(VpnState.CONNECTED, state(activity));
        assertEquals("Disconnect", text(activity, R.id.connect_btn));
        assertEquals(View.GONE, activity.findViewById(R.id.pb).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.animationView2).getVisibility());

        // This adds 1536 bytes received and 512 sent over the baseline. One second of looper time
        // lets trafficUpdater run once: 1536 / 1024 gives 1.5 KiB, while 512 is under one unit and
        // shows as 512 B.
        ShadowTrafficStats.setTotalRxBytes(1000 + 1536);
        ShadowTrafficStats.setTotalTxBytes(1000 + 512);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("1.5 KiB", text(activity, R.id.tvDownload));
        assertEquals("512 B", text(activity, R.id.tvUpload));

        click(activity.findViewById(R.id.connect_btn));
        assertEquals(VpnState.IDLE, state(activity));
        assertEquals("Connect", text(activity, R.id.connect_btn));
        assertEquals(View.GONE, activity.findViewById(R.id.animationView2).getVisibility());
        assertEquals("0 B", text(activity, R.id.tvDownload));
    }

    @Test
    public void aCountryTheBackendLacksFailsWithAToast() {
        MainActivity activity = openMain();
        // Selecting a region while idle only changes the label. The failure comes from the
        // connect, whose error path toasts the message and leaves the button on Connect.
        activity.onRegionSelected(new d_2("XX"));
        click(activity.findViewById(R.id.connect_btn));
        assertEquals(VpnState.IDLE, state(activity));
        assertEquals("Connect", text(activity, R.id.connect_btn));
        assertEquals("No server for XX", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void formatBytesKeepsRawBytesBelowOneUnit() {
        // With true, units are 1000 bytes, so 1500 gives 1.5 kB; with false they are 1024, so 2 ×
        // 1024 × 1024 gives 2.0 MiB. 999 is below one unit either way and stays in bytes.
        assertEquals("999 B", FileSizeFormatter.formatBytes(999, true));
        assertEquals("1.5 kB", FileSizeFormatter.formatBytes(1500, true));
        assertEquals("2.0 MiB", FileSizeFormatter.formatBytes(2 * 1024 * 1024, false));
    }

    @Test
    public void regionListSelectsARegionOnTheMainScreen() {
        MainActivity activity = openMain();
        // A long click on the server button opens the region list, while a plain click opens the
        // server chooser instead.
        activity.findViewById(R.id.optimal_optimal_server_btn).performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        RegionChooserDialog dialog = (RegionChooserDialog) activity.getSupportFragmentManager().findFragmentByTag("regions");
        // After the idle the region request has answered, so the progress bar is gone and the list
        // holds 11 rows.
        assertEquals(View.GONE, dialog.requireView().findViewById(R.id.regions_progress).getVisibility());
        RecyclerView list = dialog.requireView().findViewById(R.id.regions_recycler_view);
        assertEquals(11, list.getAdapter().getItemCount());
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("United Kingdom", text(activity, R.id.selected_server));
        assertFalse(dialog.isAdded());
    }

    @Test
    public void adsShowOnlyForUsersWhoAreNotVip() {
        MainActivity activity = openMain();
        // A user without VIP gets the interstitial, which shows up in the MyTag log.
        new AdManager(activity).loadInterstitialAd();
        assertTrue(ShadowLog.getLogsForTag("MyTag").stream().anyMatch(log -> log.msg.equals("Interstitial ad displayed.")));

        // Logs are cleared so the second check sees only what happens after VIP is set.
        ShadowLog.clear();
        Prefs.putBoolean("isVIP", true);
        assertEquals(0, ((LinearLayout) openMain().findViewById(R.id.adContainer)).getChildCount());
        // The VIP flag is read when the ad loads, so even an AdManager made for the earlier
        // activity logs nothing.
        new AdManager(activity).loadInterstitialAd();
        assertTrue(ShadowLog.getLogsForTag("MyTag").isEmpty());
    }
}
