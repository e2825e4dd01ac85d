/*
 * Opens ServerChooserDialog from the main screen and checks its free and premium tabs, the rows
 * each tab lists, and what a tap does for free and VIP users. The lists load on RxJava's io
 * scheduler and arrive on the main thread, so rows polls for them. Two tests replace the io
 * scheduler with a TestScheduler to control when that work runs. RxJava plugin hooks, a system
 * property and the singleton dialog are all global, so the @After method resets all three.
 */
package solnolia.freevpn.ipchanger.vpnproxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static solnolia.freevpn.ipchanger.vpnproxy.MainScreenTest.openMain;
import static solnolia.freevpn.ipchanger.vpnproxy.MainScreenTest.text;

import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.schedulers.TestScheduler;

import lib.prefs.util.core.Prefs;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import solnolia.freevpn.ipchanger.vpnproxy.activity.MainActivity;
import solnolia.freevpn.ipchanger.vpnproxy.activity.fragment.AllCountriesFragment;
import solnolia.freevpn.ipchanger.vpnproxy.activity.fragment.PremiumCountriesFragment;
import solnolia.freevpn.ipchanger.vpnproxy.billing.PremiumDialogManager;
import solnolia.freevpn.ipchanger.vpnproxy.billing.ServerChooserDialog;

/** The server chooser: its tabs and lists, and what a tapped row does. */
@RunWith(RobolectricTestRunner.class)
public class ServerChooserTest {
    /**
     * Each test gets a fresh main screen; the recreate test builds its own controller instead.
     */
    private final MainActivity activity = openMain();

    @After
    public void forgetSharedDialog() {
        PremiumDialogManager.getInstance().dialog = null;
        // The failure test points vpn.countries at a missing file, and clearing the property keeps
        // that from reaching later tests.
        System.clearProperty("vpn.countries");
        // This removes the TestScheduler and error handler installed by the last two tests.
        RxJavaPlugins.reset();
    }

    private ServerChooserDialog openChooser() {
        MainScreenTest.click(activity.findViewById(R.id.optimal_optimal_server_btn));
        return (ServerChooserDialog) activity.getSupportFragmentManager().findFragmentByTag("servers");
    }

    /** Waits for the list a tab loads on RxJava's io thread and hands to the main thread. */
    private static RecyclerView rows(ServerChooserDialog chooser, Class<? extends Fragment> tab) throws InterruptedException {
        // Up to 500 rounds of a 10 ms sleep and a looper idle, about five seconds in all, give the
        // real io thread time to finish and its result time to be delivered.
        for (int i = 0; i < 500; i++) {
            for (Fragment fragment : chooser.getChildFragmentManager().getFragments()) {
                RecyclerView list = tab.isInstance(fragment) ? fragment.requireView().findViewById(R.id.recyclerview) : null;
                // A list counts as loaded once its adapter is set.
                if (list != null && list.getAdapter() != null) {
                    // Measuring and laying out at 1000 × 2000 px creates the view holders that
                    // findViewHolderForAdapterPosition returns; without a layout pass it returns
                    // null.
                    list.measure(0, 0);
                    list.layout(0, 0, 1000, 2000);
                    return list;
                }
            }
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        throw new AssertionError("no rows for " + tab.getSimpleName());
    }

    private static String rowText(RecyclerView list, int position, int id) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void chooserShowsFreeAndPremiumTabsOverTheBackendsCountries() throws Exception {
        ServerChooserDialog chooser = openChooser();
        assertTrue(chooser.requireDialog().isShowing());
        View view = chooser.requireView();
        // The chooser shows its own banner for a user without VIP.
        assertEquals(1, ((android.widget.LinearLayout) view.findViewById(R.id.adContainer)).getChildCount());
        TabLayout tabs = view.findViewById(R.id.tabLayout);
        assertEquals(2, tabs.getTabCount());

        RecyclerView free = rows(chooser, AllCountriesFragment.class);
        // The free tab lists six countries, and each row shows the country name, the server count
        // in its description, and a flag.
        assertEquals(6, free.getAdapter().getItemCount());
        assertEquals(View.GONE, ((View) free.getParent()).findViewById(R.id.pb).getVisibility());
        assertEquals("United States", rowText(free, 0, R.id.tv_title));
        assertEquals("12 servers available", rowText(free, 0, R.id.tv_description));
        assertNotNull(((ImageView) free.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.img_flag)).getDrawable());

        tabs.getTabAt(1).select();
        assertEquals(1, ((ViewPager) view.findViewById(R.id.viewPager)).getCurrentItem());
        RecyclerView premium = rows(chooser, PremiumCountriesFragment.class);
        assertEquals(4, premium.getAdapter().getItemCount());
        assertEquals("United Kingdom", rowText(premium, 0, R.id.tv_title));
        // Premium rows carry the ic_crowd icon, checked by comparing the resource id the drawable
        // was created from.
        assertEquals(R.drawable.ic_crowd, shadowOf(((ImageView) premium.findViewHolderForAdapterPosition(0)
                .itemView.findViewById(R.id.isVip)).getDrawable()).getCreatedFromResId());

        // A back key event sent to the dialog must dismiss the chooser fragment.
        chooser.requireDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(chooser.isAdded());
    }

    @Test
    public void aFreeRowSelectsTheServerClosesTheChooserAndRequestsAnInterstitial() throws Exception {
        ServerChooserDialog chooser = openChooser();
        // Row 1 of the free tab is Germany. Tapping it sets the main screen's label, closes the
        // chooser and asks for an interstitial, which shows up in the MyTag log.
        MainScreenTest.click(rows(chooser, AllCountriesFragment.class).findViewHolderForAdapterPosition(1).itemView);
        assertEquals("Germany", text(activity, R.id.selected_server));
        assertFalse(chooser.isAdded());
        assertTrue(ShadowLog.getLogsForTag("MyTag").stream().anyMatch(log -> log.msg.equals("Interstitial ad displayed.")));
    }

    @Test
    public void aPremiumRowOpensThePlansForAFreeUser() throws Exception {
        ServerChooserDialog chooser = openChooser();
        MainScreenTest.click(rows(chooser, PremiumCountriesFragment.class).findViewHolderForAdapterPosition(0).itemView);
        // For a free user, a premium row leaves the selection alone, shows a toast and opens the
        // plans dialog over a chooser that stays open.
        assertEquals("Optimal server", text(activity, R.id.selected_server));
        assertEquals("Please choose a plan to enjoy VIP feature.", ShadowToast.getTextOfLatestToast());
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.rl1));
        assertTrue(chooser.isAdded());
    }

    @Test
    public void aPremiumRowSelectsTheServerForAVipUser() throws Exception {
        // VIP is set before the chooser opens; row 1 of the premium tab is Japan.
        Prefs.putBoolean("isVIP", true);
        ServerChooserDialog chooser = openChooser();
        MainScreenTest.click(rows(chooser, PremiumCountriesFragment.class).findViewHolderForAdapterPosition(1).itemView);
        assertEquals("Japan", text(activity, R.id.selected_server));
        assertFalse(chooser.isAdded());
    }

    @Test
    public void theOpenChooserSurvivesTheActivityBeingRecreated() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainScreenTest.click(controller.get().findViewById(R.id.optimal_optimal_server_btn));
        // recreate destroys the activity and builds a new one. The fragment manager restores the
        // dialog, and the tap must reach the new activity, which is read through controller.get().
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        ServerChooserDialog chooser = (ServerChooserDialog) controller.get().getSupportFragmentManager().findFragmentByTag("servers");
        assertTrue(chooser.requireDialog().isShowing());
        MainScreenTest.click(rows(chooser, AllCountriesFragment.class).findViewHolderForAdapterPosition(1).itemView);
        assertEquals("Germany", text(controller.get(), R.id.selected_server));
    }

    @Test
    public void aFailedServerListStopsTheProgressInBothTabsAndSaysSo() {
        System.setProperty("vpn.countries", "target/no-such-countries.txt");
        TestScheduler io = new TestScheduler();
        // Every task scheduled on io now waits for triggerActions, which runs it on this thread;
        // the following looper idle then delivers the failure.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> io);
        ServerChooserDialog chooser = openChooser();
        io.triggerActions();
        shadowOf(Looper.getMainLooper()).idle();
        // Both tab fragments exist, and the one failure must hide both progress bars.
        assertEquals(2, chooser.getChildFragmentManager().getFragments().size());
        for (Fragment tab : chooser.getChildFragmentManager().getFragments()) {
            assertEquals(View.GONE, tab.requireView().findViewById(R.id.pb).getVisibility());
        }
        assertEquals("Could not load the servers", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void closingTheChooserBeforeTheListArrivesIsHarmless() {
        List<Throwable> errors = new ArrayList<>();
        // Errors RxJava cannot deliver are collected here rather than thrown, so an empty list
        // shows that nothing failed after the close.
        RxJavaPlugins.setErrorHandler(errors::add);
        TestScheduler io = new TestScheduler();
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> io);
        ServerChooserDialog chooser = openChooser();
        assertEquals(2, chooser.getChildFragmentManager().getFragments().size());
        chooser.dismiss();
        // Running the pending transaction removes the chooser before the io work runs, so the
        // result arrives after the dialog is already gone.
        activity.getSupportFragmentManager().executePendingTransactions();
        io.triggerActions();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(new ArrayList<Throwable>(), errors);
    }
}
