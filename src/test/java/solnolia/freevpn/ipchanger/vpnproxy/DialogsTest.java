/*
 * Opens the main screen's dialogs through the bottom bar, the back key and PremiumDialogManager
 * directly. It then checks their text, the preferences a purchase writes and the intents each
 * entry starts. Every test gets a fresh MainActivity, but the manager is a singleton whose dialog
 * field outlives it, so that field is cleared after each test. Clicks go through
 * MainScreenTest.click so the main looper runs before the checks.
 */
package solnolia.freevpn.ipchanger.vpnproxy;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static solnolia.freevpn.ipchanger.vpnproxy.MainScreenTest.click;
import static solnolia.freevpn.ipchanger.vpnproxy.MainScreenTest.openMain;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.os.Process;
import android.view.View;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;

import lib.prefs.util.core.Prefs;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import nl.joery.animatedbottombar.AnimatedBottomBar;
import solnolia.freevpn.ipchanger.vpnproxy.activity.MainActivity;
import solnolia.freevpn.ipchanger.vpnproxy.billing.PremiumDialogManager;

/** The plans, More, privacy policy and message dialogs. */
@RunWith(RobolectricTestRunner.class)
public class DialogsTest {
    /**
     * JUnit builds a new instance for each test, so every test starts from a freshly set-up
     * activity and bar.
     */
    private final MainActivity activity = openMain();
    private final AnimatedBottomBar bar = activity.findViewById(R.id.bottom_bar);

    @After
    public void forgetSharedDialog() {
        // Without this reset, a later test could reach a dialog owned by an earlier, destroyed
        // activity.
        PremiumDialogManager.getInstance().dialog = null;
    }

    private Dialog openTab(int index) {
        // Selecting without animation and then idling lets the tab listener run and the dialog
        // show before it is fetched.
        bar.selectTabAt(index, false);
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private static String monthsFromToday(int months) {
        // The result matches the yyyy/MM/dd form the app stores, so dates compare as strings: 0
        // gives today and 1 gives today plus one month.
        return LocalDate.now().plusMonths(months).format(DateTimeFormatter.ofPattern("yyyy/MM/dd"));
    }

    /** Another app's activity that answers the action for the scheme. */
    private void installActivityFor(String action, String scheme) {
        // An activity in another package gives implicit intents with this action and scheme
        // somewhere to resolve to.
        ComponentName component = new ComponentName("other.app", "other.app." + scheme);
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(component);
        IntentFilter filter = new IntentFilter(action);
        filter.addDataScheme(scheme);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(component, filter);
    }

    private String nextStartedUri() {
        return shadowOf(activity).getNextStartedActivity().getDataString();
    }

    @Test
    public void premiumTabShowsThePlansAndOnlyAPaidPurchaseGrantsVip() {
        Dialog plans = openTab(1);
        // No paid purchase is armed, so this click must leave VIP off and the expiry empty.
        click(plans.findViewById(R.id.rl1));
        assertFalse(Prefs.getBoolean("isVIP", false));
        assertEquals("", Prefs.getString("expiryDate", ""));

        // payNextPurchase is called before each click that is expected to grant VIP.
        BillingClient.payNextPurchase();
        click(plans.findViewById(R.id.rl1));
        assertTrue(Prefs.getBoolean("isVIP", false));
        assertEquals(monthsFromToday(0), Prefs.getString("buyDate", ""));
        assertEquals(monthsFromToday(1), Prefs.getString("expiryDate", ""));

        click(plans.findViewById(R.id.ivClose));
        assertEquals(0, bar.getSelectedIndex());
        assertFalse(plans.isShowing());
    }

    @Test
    public void eachPlanGrantsItsOwnPeriod() {
        Dialog plans = openTab(1);
        BillingClient.payNextPurchase();
        click(plans.findViewById(R.id.rl2));
        assertEquals(monthsFromToday(3), Prefs.getString("expiryDate", ""));
        BillingClient.payNextPurchase();
        // Expiry counts from today, not from the previous expiry: after the three-month plan, the
        // six-month plan gives today plus 6 months, not plus 9.
        click(plans.findViewById(R.id.rl3));
        assertEquals(monthsFromToday(6), Prefs.getString("expiryDate", ""));
    }

    @Test
    public void moreTabShowsVersionAndOpensEachEntry() {
        Dialog more = openTab(2);
        // These are the app's version name and the default status of a user without VIP.
        assertEquals("1.0", text(more, R.id.tvVersion));
        assertEquals("Free user", text(more, R.id.tvUserType));

        click(more.findViewById(R.id.tvRate));
        assertEquals("market://details?id=" + activity.getPackageName(), nextStartedUri());
        click(more.findViewById(R.id.tvMoreApps));
        assertEquals("market://search?q=pub:" + activity.getString(R.string.developer_name), nextStartedUri());

        // Contact us sends a SENDTO intent with a mailto scheme, which is given a handler only
        // from this point on.
        installActivityFor(Intent.ACTION_SENDTO, "mailto");
        click(more.findViewById(R.id.tvContactUs));
        assertArrayEquals(new String[]{activity.getString(R.string.mailAddress)},
                shadowOf(activity).getNextStartedActivity().getStringArrayExtra(Intent.EXTRA_EMAIL));

        click(more.findViewById(R.id.tvUpgrade));
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.rl1) != null);
        click(more.findViewById(R.id.ivClose));
        assertEquals(0, bar.getSelectedIndex());
        assertFalse(more.isShowing());
    }

    @Test
    public void moreAppsFallsBackToTheWebWithoutAStore() {
        Dialog more = openTab(2);
        // checkActivities(true) makes unresolved intents throw ActivityNotFoundException, so the
        // market URI fails and the app falls back to the web address, for which an http handler is
        // installed.
        shadowOf(activity.getApplication()).checkActivities(true);
        installActivityFor(Intent.ACTION_VIEW, "http");
        click(more.findViewById(R.id.tvMoreApps));
        assertTrue(nextStartedUri().startsWith("http://play.google.com/store/apps/developer?id="));
    }

    @Test
    public void aPremiumUserSeesNoUpgrade() {
        // VIP is written before the dialog opens, so its status line and the hidden upgrade entry
        // reflect it.
        Prefs.putBoolean("isVIP", true);
        Dialog more = openTab(2);
        assertEquals("Premium user", text(more, R.id.tvUserType));
        assertEquals(View.GONE, more.findViewById(R.id.tvUpgrade).getVisibility());
    }

    @Test
    public void privacyEntryShowsThePolicyAndCloseReturnsHome() {
        click(openTab(2).findViewById(R.id.tvPrivacy));
        Dialog policy = ShadowDialog.getLatestDialog();
        assertTrue(text(policy, R.id.pptext).contains("PRIVACY POLICY"));
        click(policy.findViewById(R.id.ivClose));
        assertEquals(0, bar.getSelectedIndex());
        assertFalse(policy.isShowing());
    }

    @Test
    public void backAsksBeforeLeavingAndYesLeavesTheApp() {
        // Calling onBackPressed directly shows the Exit dialog of type 1, whose Yes must both
        // start the home screen and kill the process.
        activity.onBackPressed();
        Dialog message = ShadowDialog.getLatestDialog();
        assertEquals("Exit", text(message, R.id.tvTitle));
        click(message.findViewById(R.id.tvYes));
        assertTrue(shadowOf(activity).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void storeMessageOpensTheStoreAndNoOrCloseDismissesIt() {
        PremiumDialogManager manager = PremiumDialogManager.getInstance();
        // With type 2, Yes opens the store page instead. The dialog field holds only the latest
        // dialog shown, so the dialog is shown again before the close-icon check.
        manager.showMessageDialog(activity, "Rate", "Rate the app?", 2);
        click(manager.dialog.findViewById(R.id.tvYes));
        assertEquals("market://details?id=" + activity.getPackageName(), nextStartedUri());
        click(manager.dialog.findViewById(R.id.tvNo));
        assertFalse(manager.dialog.isShowing());
        manager.showMessageDialog(activity, "Rate", "Rate the app?", 2);
        click(manager.dialog.findViewById(R.id.imgClose));
        assertFalse(manager.dialog.isShowing());
    }
}
