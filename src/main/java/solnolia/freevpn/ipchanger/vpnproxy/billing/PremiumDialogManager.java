/*
 * Builds the app's full-screen dialogs (premium plans, message prompts, the "more" menu and the
 * privacy policy) and runs the subscription purchase that the premium dialog starts. A plan tap
 * stores a plan number in selectedPlan, queries all three subscription details, picks one by index
 * and launches the billing flow. The purchase result comes back through purchaseListener into
 * handlePurchases, which writes the VIP flag, buy date and expiry date to Prefs. The dialog field
 * is shared by the message and more dialogs and the dismiss helpers, while the premium and policy
 * dialogs keep their own local Dialog. Callers reach everything through the single INSTANCE.
 */
package solnolia.freevpn.ipchanger.vpnproxy.billing;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.text.Html;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import common.datetime.text.util.DateFormatUtil;
import lib.prefs.util.core.Prefs;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;

import solnolia.freevpn.ipchanger.vpnproxy.R;
import solnolia.freevpn.ipchanger.vpnproxy.activity.UIActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import nl.joery.animatedbottombar.AnimatedBottomBar;

/**
 * Holds the purchase state (selectedPlan, skuDetails) across asynchronous billing callbacks, so
 * the same object must receive both the plan tap and the later purchase result; the shared
 * INSTANCE gives that.
 */
public class PremiumDialogManager {
    /**
     * Created eagerly when the class loads, so instance field initializers such as
     * purchaseListener have already run before any caller can reach showPremiumDialog.
     */
    public static final PremiumDialogManager INSTANCE = new PremiumDialogManager();

    /**
     * Only showMessageDialog and showMoreDialog assign this field, and both refuse to open while
     * it is showing. The dismiss helpers close whatever it holds at click time. The premium and
     * policy dialogs use locals instead, so they neither block those two nor get closed by the
     * helpers.
     */
    public Dialog dialog;
    /**
     * 0 until a plan row is tapped, then 1, 2 or 3. handlePurchases reads it when the purchase
     * result arrives, so if the user taps another row before that result, the later tap decides
     * which expiry is written. With 0, handlePurchases writes nothing.
     */
    int selectedPlan = 0;

    /**
     * Null until a query succeeds with a plan of 1 to 3. After that it keeps the last picked entry
     * across later calls, which is why a failed query still reuses the previous value in
     * launchPurchaseFlow.
     */
    SkuDetails skuDetails;


    /**
     * Returns the same eagerly built object on every call, so selectedPlan and the dialog field
     * are shared by every caller.
     */
    public static PremiumDialogManager getInstance() {

        return INSTANCE;
    }


    /**
     * Opens the plan picker and wires its three rows to the purchase path. Each call builds its
     * own BillingClient, which the row click lambdas capture, so purchases started from this
     * dialog run on the client created here.
     */
    public void showPremiumDialog(Context context, AnimatedBottomBar animatedBottomBar, UIActivity main)
    {
        // Local and never assigned to the field, so the guards in showMessageDialog and
        // showMoreDialog don't see it, and only the close icon below dismisses it.
        Dialog dialog = new Dialog(context);

         // Built with the activity rather than the plain context; launchBillingFlow later needs an
         // Activity to show the store sheet.
         BillingClient.Builder builder = BillingClient.newBuilder(main);
        // Every purchase result from this client goes to the shared listener, which forwards it to
        // handlePurchases.
        builder.setListener(purchaseListener);
        // The Billing library requires pending purchases to be enabled before build(), so this
        // must stay ahead of the next line.
        builder.enablePendingPurchases();
        BillingClient billingClient = builder.build();
        // Connects asynchronously; the dialog is shown without waiting, and the purchase calls
        // come later from the row clicks on this same client.
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingServiceDisconnected() {

            }

            @Override
            public void onBillingSetupFinished(BillingResult response) {

            }
        });


        dialog.setCancelable(true);
        // Must come before the findViewById calls, since Dialog.findViewById searches the content
        // set here and would return null otherwise.
        dialog.setContentView(R.layout.fragment_premium);
        dialog.setCanceledOnTouchOutside(false);
        // Applied after the content view so the window fills the screen; the transparent
        // background lets the layout draw its own.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Returning true for the back key consumes it, so back never closes the dialog despite
        // setCancelable(true); with outside touches also disabled, only the close icon dismisses
        // it.
        dialog.setOnKeyListener((arg0, keyCode, event) -> keyCode == KeyEvent.KEYCODE_BACK);
        ImageView imgClose = dialog.findViewById(R.id.ivClose);
        RelativeLayout rl1 = dialog.findViewById(R.id.rl1);
        RelativeLayout rl2 = dialog.findViewById(R.id.rl2);
        RelativeLayout rl3 = dialog.findViewById(R.id.rl3);


        // Rows 1, 2 and 3 set selectedPlan to 1, 2 and 3 in that order, which startPurchase and
        // launchPurchaseFlow turn into an index into the queried details.
        rl1.setOnClickListener(v -> launchOneMonthPurchase(billingClient,main,context,v));
        rl2.setOnClickListener(v -> launchSixMonthPurchase(billingClient,main,context,v));
        rl3.setOnClickListener(v -> launchTwelveMonthPurchase(billingClient,main,context,v));
        // Resets the bottom bar to its first tab before dismissing this local dialog; the
        // field-based helpers could not close it.
        imgClose.setOnClickListener(v -> { animatedBottomBar.selectTabAt(0, true); dialog.dismiss(); });

        dialog.show();
    }


    /**
     * Sets plan 1 and starts the purchase; the clicked view is accepted but not used.
     */
    private void launchOneMonthPurchase(BillingClient billingClient, UIActivity activity, Context context, View v)
    {

        // Stored in the field so handlePurchases can pick the matching expiry after the
        // asynchronous purchase completes.
        selectedPlan =1;

        startPurchase(billingClient,activity,context,selectedPlan);
    }


    /**
     * Same path as the one-month handler with plan 2, which selects the second queried entry.
     */
    private void launchSixMonthPurchase(BillingClient billingClient, UIActivity activity, Context context, View v)
    {
        selectedPlan=2;

        startPurchase(billingClient,activity,context,selectedPlan);
    }

    /**
     * Same path with plan 3, which selects the third queried entry.
     */
    private void launchTwelveMonthPurchase(BillingClient billingClient, UIActivity activity, Context context, View v)
    {

        selectedPlan=3;
        startPurchase(billingClient,activity,context,selectedPlan);

    }


    /**
     * Assigned at construction, so it is already set when showPremiumDialog hands it to each new
     * BillingClient. It receives the outcome of every billing flow those clients launch.
     */
    private PurchasesUpdatedListener purchaseListener =
            (billingResult, purchases) -> {
                handlePurchases(billingResult,purchases);
            };



    /**
     * Queries the details of all three subscriptions regardless of the chosen plan. The callback
     * then picks the entry for the plan. The plan is passed by value, so the index matches the tap
     * that started this query even if selectedPlan changes meanwhile.
     */
    private void startPurchase(BillingClient billingClient, UIActivity activity, Context context, int plan)
    {
        List<String> skuList = new ArrayList<>();


        // The three IDs are added in the same order as plans 1, 2 and 3, which matches the fixed
        // indexes used in launchPurchaseFlow.
        skuList.add(context.getString(R.string.one_month_id));
        skuList.add(context.getString(R.string.six_month_id));
        skuList.add(context.getString(R.string.twelve_month_id));

        SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
        params.setSkusList(skuList);
        // SUBS makes the query look the IDs up as subscriptions; in-app product IDs would not be
        // found under this type.
        params.setType(BillingClient.SkuType.SUBS);



        // The result arrives later in the callback, so launchPurchaseFlow runs only after this
        // method has already returned.
        billingClient.querySkuDetailsAsync(params.build(), (billingResult, skuDetailsList) -> {

            launchPurchaseFlow(plan,billingClient,activity,billingResult,skuDetailsList);

        });
    }


    /**
     * Closes whatever the dialog field holds when the No button is tapped; the view argument is
     * ignored.
     */
    private void dismissOnNo(View v)
    {
        dialog.dismiss();
    }

    /**
     * Same as dismissOnNo, used for the close icon of the message dialog.
     */
    private void dismissOnClose(View v)
    {
        dialog.dismiss();
    }



    /**
     * Closes the more dialog and selects the first tab. The tab change comes before the dismiss,
     * so the bar is already reset when the dialog disappears.
     */
    private void selectHomeAndDismiss(AnimatedBottomBar bar, View v)
    {
        bar.selectTabAt(0, true);
        dialog.dismiss();
    }

    /**
     * Activate Vip status for free
     */
    private void activateVip(Context context, View view)
    {
        // Writes the same three keys as handlePurchases, so the rest of the app treats this the
        // same as a paid plan.
        Prefs.putBoolean("isVIP", true);

        Prefs.putString("buyDate", DateFormatUtil.format(new Date(), "yyyy/MM/dd"));

        // Three months ahead of today, computed by formatExpiryDate.
        Prefs.putString("expiryDate", formatExpiryDate(3));

        // Confirms the change with a short toast; the Prefs writes above are not rolled back if it
        // fails to show.
        Toast.makeText(context,"Hurray, you are VIP user...",Toast.LENGTH_SHORT).show();
    }


    /**
     * Shows a Yes/No prompt whose Yes action depends on key. With 1, Yes clears notifications,
     * goes home and ends the process. With 2, Yes opens this app's store page. Any other value
     * leaves Yes without a listener, so only No and the close icon act.
     */
    public void showMessageDialog(Context context, String title, String message, int key) {
        // Returns without doing anything while the field's dialog is visible, so a second prompt
        // or the more dialog cannot stack on top of it.
        if (dialog != null && dialog.isShowing())
            return;
        dialog = new Dialog(context);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.dialog_custom);
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Consumes the back key as in the premium dialog, so the prompt closes only through No,
        // the close icon or a Yes action.
        dialog.setOnKeyListener((arg0, keyCode, event) -> keyCode == KeyEvent.KEYCODE_BACK);
        ImageView imgClose = dialog.findViewById(R.id.imgClose);
        TextView titleView = dialog.findViewById(R.id.tvTitle);
        TextView messageView = dialog.findViewById(R.id.tvMessage);
        TextView yesButton = dialog.findViewById(R.id.tvYes);
        TextView noButton = dialog.findViewById(R.id.tvNo);

        titleView.setText(title);
        messageView.setText(message);
        if (key == 1) {
            yesButton.setOnClickListener(view -> {
                // All of this app's notifications are cancelled first, so none are left in the
                // shade once the process is killed two steps later.
                NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                notificationManager.cancelAll();
                // Sending the home intent before killProcess moves the task to the background, so
                // the user lands on the launcher rather than on a blank screen.
                Intent i = new Intent(Intent.ACTION_MAIN);
                i.addCategory(Intent.CATEGORY_HOME);
                context.startActivity(i);
                // Ends the current process at once; nothing after this line in the handler would
                // run.
                android.os.Process.killProcess(android.os.Process.myPid());
            });
        } else if (key == 2){
            yesButton.setOnClickListener(view -> {
                // The market scheme opens the store app at this package's listing; if no app
                // handles it, the exception is caught and the tap does nothing.
                Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    context.startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                }
            });
        }
        // Both handlers dismiss through the field, which still points to this dialog because the
        // guard above blocks replacement while it shows.
        imgClose.setOnClickListener(v -> dismissOnClose(v));
        noButton.setOnClickListener(v -> dismissOnNo(v));
        dialog.show();
    }

    /**
     * Builds the full-screen more menu from the given context, which must be a UIActivity because
     * the upgrade and privacy handlers cast it. The version argument is not used; the shown
     * version comes from PackageManager instead.
     */
    public void showMoreDialog(Context context, AnimatedBottomBar animatedBottomBar, String version) {
        // Same guard as showMessageDialog; the field is shared, so an open prompt also blocks this
        // menu.
        if (dialog != null && dialog.isShowing())
            return;
        dialog = new Dialog(context);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.fragment_more);
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Uses the primary color resource as the window background, unlike the transparent premium
        // dialog.
        dialog.getWindow().setBackgroundDrawableResource(R.color.colorPrimary);
        dialog.setOnKeyListener((arg0, keyCode, event) -> keyCode == KeyEvent.KEYCODE_BACK);
        TextView contactUs = dialog.findViewById(R.id.tvContactUs);
        TextView ver = dialog.findViewById(R.id.tvVersion);
        TextView rate = dialog.findViewById(R.id.tvRate);
        TextView privacy = dialog.findViewById(R.id.tvPrivacy);
        TextView moreApps = dialog.findViewById(R.id.tvMoreApps);
        TextView userType = dialog.findViewById(R.id.tvUserType);
        TextView upgrade = dialog.findViewById(R.id.tvUpgrade);
        ImageView ivClose = dialog.findViewById(R.id.ivClose);

        // ACTION_SENDTO with a bare mailto URI limits the chooser to email apps. The address comes
        // from a string resource.
        contactUs.setOnClickListener(view -> {
            Intent intent = new Intent(Intent.ACTION_SENDTO);
            intent.setData(Uri.parse("mailto:"));
            intent.putExtra(Intent.EXTRA_EMAIL, new String[]{context.getString(R.string.mailAddress)});
            intent.putExtra(Intent.EXTRA_SUBJECT, "Hey, I want some help...");

            // Starts the intent only when some app can handle it; otherwise the tap is silently
            // ignored instead of throwing ActivityNotFoundException.
            if (intent.resolveActivity(context.getPackageManager()) != null) {
                context.startActivity(intent);
            }
        });

        // The cast throws ClassCastException on click if the dialog was opened from any context
        // other than UIActivity.
        upgrade.setOnClickListener(view -> ((UIActivity) context).showUpgrade());

        // Tries the store app's publisher search first. If no app handles the market scheme, it
        // retries with the store's web page for the same developer name, which a browser can open.
        moreApps.setOnClickListener(view -> {
            try {
                context.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("market://search?q=pub:" + context.getString(R.string.developer_name))));
            } catch (ActivityNotFoundException anfe) {
                context.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("http://play.google.com/store/apps/developer?id=" + context.getString(R.string.developer_name))));
            }
        });

        // The close icon resets the bottom bar and dismisses through the field, which this method
        // just assigned.
        ivClose.setOnClickListener(view -> selectHomeAndDismiss(animatedBottomBar, view));

        // Hands off to the activity, whose showPrivacyPolicy presumably leads to showPolicyDialog;
        // the same UIActivity cast rule applies.
        privacy.setOnClickListener(view -> ((UIActivity) context).showPrivacyPolicy());

        PackageInfo packageInfo = null;
        try {
            // Flags 0 requests only basic package info, which is enough for versionName.
            packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        ver.setText(packageInfo.versionName);
        // Same store-listing handler as key 2 in showMessageDialog; a missing store app leaves the
        // tap with no effect.
        rate.setOnClickListener(view -> {
            Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
            try {
                context.startActivity(goToMarket);
            } catch (ActivityNotFoundException e) {
            }
        });

        // Reads the flag written by handlePurchases. False by default, so users who never bought
        // keep the layout's upgrade row and user label.
        if(Prefs.getBoolean("isVIP",false))
        {
            // GONE also removes the row's space, so the layout closes up around it.
            upgrade.setVisibility(View.GONE);
            userType.setText("Premium user");
        }

        dialog.show();
    }

    /**
     * Shows the privacy policy in a local full-screen dialog that only its own close icon
     * dismisses; it shares no state with the dialog field.
     */
    public void showPolicyDialog(Context context, AnimatedBottomBar animatedBottomBar){
        Dialog dialog = new Dialog(context);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.fragment_policy);
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.getWindow().setBackgroundDrawableResource(R.color.colorPrimary);
        dialog.setOnKeyListener((arg0, keyCode, event) -> keyCode == KeyEvent.KEYCODE_BACK);
        TextView text = dialog.findViewById(R.id.pptext);
        // Html.fromHtml turns the fixed markup below into styled text for the TextView. The
        // content is constant, so every open shows the same policy.
        text.setText(Html.fromHtml("<div dir=\"ltr\" style=\"text-align: left;\" trbidi=\"on\">\n" +
                "    <div class=\"MsoNoSpacing\" style=\"background-color: white; color: #444444;\">\n" +
                "        <span style=\"font-family: &quot;helvetica neue&quot; , &quot;arial&quot; , &quot;helvetica&quot; , sans-serif;\">Example Studio built the app as a Free app. This Service is provided by Example Studio at no cost and is intended for use as is.<p></p></span></div>\n" +
                "    <div class=\"MsoNoSpacing\" style=\"background-color: white; color: #444444;\">\n" +
                "\n" +
                "        <span style=\"font-family: &quot;helvetica neue&quot; , &quot;arial&quot; , &quot;helvetica&quot; , sans-serif;\">This page is used to inform visitors regarding my policies with the collection, use, and disclosure of Personal Information if anyone decided to use my Service.<p></p></span></div>\n" +
                "    <div class=\"MsoNoSpacing\" style=\"background-color: white; color: #444444;\">\n" +
                "        <span style=\"font-family: &quot;helvetica neue&quot; , &quot;arial&quot; , &quot;helvetica&quot; , sans-serif;\">If you choose to use my Service, then you agree to the collection and use of information in relation to this policy. The Personal Information that I collect is used for providing and improving the Service. I will not use or share your information with anyone except as described in this Privacy Policy.<p></p></span></div>\n" +
                "    <div class=\"MsoNoSpacing\" style=\"background-color: white; color: #444444;\">\n" +
                "        <span style=\"font-family: &quot;helvetica neue&quot; , &quot;arial&quot; , &quot;helvetica&quot; , sans-serif;\">The terms used in this Privacy Policy have the same meanings as in our Terms and Conditions, which is accessible at unless otherwise defined in this Privacy Policy.</span><span style=\"font-family: &quot;poppins&quot; , serif; font-size: 20px;\"><p></p></span></div>\n" +
                "    <div class=\"MsoNoSpacing\" style=\"background-color: white; color: #444444; font-size: 20px;\">\n" +
                "        <b><span style=\"font-family: &quot;verdana&quot; , sans-serif;\"><br /></span></b></div>\n" +
                "    <div class=\"MsoNoSpacing\" style=\"background-color: white; color: #444444;\">\n" +
                "        <span style=\"font-family: &quot;verdana&quot; , sans-serif;\"><b>INFORMATION COLLECTION AND USE</b></span><span style=\"font-family: &quot;poppins&quot; , serif; font-weight: 700;\"><p></p></span></div>\n" +
                "    <div class=\"MsoNoSpacing\" style=\"background-color: white; color: #444444; font-family: poppins, serif;\">\n" +
                "        <br /></div>\n" +
                "    <div class=\"MsoNoSpacing\" style=\"background-color: white; color: #444444;\">\n" +
                "        <span style=\"font-family: &quot;helvetica neue&quot; , &quot;arial&quot; , &quot;helvetica&quot; , sans-serif;\">For a better experience, while using our Service, I may require you to provide us with certain personally identifiable information. The information that I request will be retained on your device and is not collected by me in any way.<p></p></span></div>\n" +
                "    <div class=\"MsoNoSpacing\" style=\"background-color: white; color: #444444;\">\n" +
                "        <span style=\"font-family: &quot;helvetica neue&quot; , &quot;arial&quot; , &quot;helvetica&quot; , sans-serif;\">The app does use third-party services that may collect information used to identify you.<p></p></span></div>\n" +
                "    <div class=\"MsoNoSpacing\" style=\"background-color: white; color: #444444;\">\n" +
                "        <span style=\"font-family: &quot;helvetica neue&quot; , &quot;arial&quot; , &quot;helvetica&quot; , sans-serif;\">Link to the privacy policy of third-party service providers used by the app<p></p></span></div>\n" +
                "    <div style=\"text-align: left;\">\n" +
                "    </div>\n" +
                "    <br />\n" +
                "    <ul style=\"background-color: white; color: #444444; line-height: 1.4; margin: 0.5em 0px; padding: 0px 2.5em;\" type=\"disc\">\n" +
                "        <li class=\"MsoNormal\" style=\"color: #616161; line-height: 18pt; margin: 0px 0px 0.25em; padding: 0px;\"><span style=\"font-family: &quot;helvetica neue&quot; , &quot;arial&quot; , &quot;helvetica&quot; , sans-serif;\"><span style=\"color: black;\"><a href=\"https://www.google.com/policies/privacy/\" style=\"background-color: transparent; color: #a87d28; transition: all 0.15s ease-in-out 0s, all 0.15s ease-in-out 0s, all 0.15s ease-in-out 0s, all 0.15s ease-in-out 0s;\" target=\"_blank\"><span style=\"color: #448aff;\">Google Play Services</span></a></span></span></li>\n" +
                "    </ul>\n" +
                "    <ul style=\"background-color: white; color: #444444; line-height: 1.4; margin: 0.5em 0px; padding: 0px 2.5em;\" type=\"disc\">\n" +
                "        <li class=\"MsoNormal\" style=\"color: #616161; line-height: 18pt; margin: 0px 0px 0.25em; padding: 0px;\"><span style=\"font-family: &quot;helvetica neue&quot; , &quot;arial&quot; , &quot;helvetica&quot; , sans-serif;\"><span style=\"color: black;\"><a href=\"https://support.google.com/admob/answer/6128543?hl=en\" style=\"background-color: transparent; color: #a87d28; transition: all 0.15s ease-in-out 0s, all 0.15s ease-in-out 0s, all 0.15s ease-in-out 0s, all 0.15s ease-in-out 0s;\" target=\"_blank\"><span style=\"color: #448aff;\">AdMob</span></a></span></span></li>\n" +
                "    </ul>\n" +
                "    <ul style=\"background-color: white; color: #444444; line-height: 1.4; margin: 0.5em 0px; padding: 0px 2.5em;\" type=\"disc\">\n" +
                "        <li class=\"MsoNormal\" style=\"color: #616161; line-height: 18pt; margin: 0px 0px 0.25em; padding: 0px;\"><span style=\"color: black;\"><a href=\"https://firebase.google.com/policies/analytics\" style=\"background-color: transparent; color: #a87d28; transition: all 0.15s ease-in-out 0s, all 0.15s ease-in-out 0s, all 0.15s ease-in-out 0s, all 0.15s ease-in-out 0s;\" target=\"_blank\"><span style=\"color: #448aff; font-family: &quot;helvetica neue&quot; , &quot;arial&quot; , &quot;helvetica&quot; , sans-serif;\">Firebase Analytics</span></a></span></li>\n" +
                "    </ul>\n" +
                "    <br />\n" +
                "    <br />\n" +
                "    <div class=\"MsoNormal\" style=\"background-color: white; color: #444444;\">\n" +
                "        <span style=\"font-weight: 700;\"><span style=\"line-height: 25.68px;\"><span style=\"font-family: &quot;verdana&quot; , sans-serif;\">LOG DATA</span><span style=\"font-family: &quot;poppins&quot; , serif; font-size: 18pt;\"><p></p></span></span></span></div>\n" +
                "    <div class=\"MsoNormal\" style=\"background-color: white; color: #444444; font-family: poppins, serif; font-size: 20px;\">\n" +
                "        <span style=\"font-weight: 700;\"><span style=\"font-size: 18pt; line-height: 25.68px;\"><br /></span></span></div>\n" +
                "    <div class=\"MsoNormal\" style=\"background-color: white; color: #444444;\">\n" +
                "        <span style=\"font-family: &quot;helvetica neue&quot; , &quot;arial&quot; , &quot;helvetica&quot; , sans-serif;\">I want to inform you that whenever you use my Service, in the case of an error in the app I collect data and information (through third party products) on your phone called Log Data. This Log Data may include information such as your device Internet Protocol (\u201cIP\u201d) address, device name, operating system version, the configuration of the app when utilizing my Service, the time and date of your use of the Service, and other statistics.</span><span style=\"font-family: &quot;poppins&quot; , serif; font-size: 20px;\"><p></p></span></div>\n" +
                "    <div class=\"MsoNormal\" style=\"background-color: white; color: #444444; font-family: poppins, serif; font-size: 20px;\">\n" +
                "        <br /></div>\n" +
                "    <div class=\"MsoNormal\" style=\"background-color: white; color: #444444;\">\n" +
                "        <span style=\"font-weight: 700;\"><span style=\"line-height: 25.68px;\"><span style=\"font-family: &quot;verdana&quot; , sans-serif;\">COOKIES</span><span style=\"font-family: &quot;poppins&quot; , serif; font-size: 18pt;\"><p></p></span></span></span></div>\n" +
                "    <div class=\"MsoNormal\" style=\"background-color: white; color: #444444; font-family: poppins, serif; font-size: 20px;\">\n" +
                "        <span style=\"font-weight: 700;\"><span style=\"font-size: 18pt; line-height: 25.68px;\"><br /></span></span></div>\n" +
                "    <div class=\"MsoNoSpacing\" style=\"background-color: white; color: #444444;\">\n" +
                "        <span style=\"font-family: &quot;helvetica neue&quot; , &quot;arial&quot; , &quot;helvetica&quot; , sans-serif;\">Cookies are files with a small amount of data that are commonly used as anonymous unique identifiers. These are sent to your browser from the websites that you visit and are stored on your device's internal memory.<p></p></span></div>\n" +
                "    <div class=\"MsoNoSpacing\" style=\"background-color: white; color: #444444;\">\n" +
                "        <span style=\"font-family: &quot;helvetica neue&quot; , &quot;arial&quot; , &quot;helvetica&quot; , sans-serif;\">This Service does not use these \u201ccookies\u201d explicitly. However, the app may use third party code and libraries that use \u201ccookies\u201d to collect information and improve their services. You have the option to either accept or refuse these cookies and know when a cookie is being sent to your device. If you choose to refuse our cookies, you may not be able to use some portions of this Service.<span style=\"font-size: 20px;\"><p></p></span></span></div>\n" +
                "    <div class=\"MsoNoSpacing\" style=\"background-color: white; color: #444444;\">\n" +
                "        <br /></div>\n" +
                "    <div class=\"MsoNoSpacing\" style=\"background-color: white; color: #444444;\">\n" +
                "        <span style=\"font-weight: 700;\"><span style=\"font-family: &quot;verdana&quot; , sans-serif;\">SERVICE PROVIDERS</span></span><span style=\"font-family: &quot;poppins&quot; , serif; font-size: 20px; font-weight: 700;\"><p></p></span></div>\n" +
                "    <div class=\"MsoNoSpacing\" style=\"background-color: white; color: #444444; font-family: poppins, serif; font-size: 20px;\">\n" +
                "        <br /></div>\n" +
                "    <div class=\"MsoNormal\" style=\"background-color: white; color: #444444;\">\n" +
                "        <span style=\"font-family: &quot;helvetica neue&quot; , &quot;arial&quot; , &quot;helvetica&quot; , sans-serif;\">I may employ third-party companies and individuals due to the following reasons:<p></p></span></div>\n" +
                "    <div class=\"MsoNoSpacing\" style=\"background-color: white; color: #444444; margin-left: 36pt; text-indent: -18pt;\">\n" +
                "        <span style=\"font-family: &quot;helvetica neue&quot; , &quot;arial&quot; , &quot;helvetica&quot; , sans-serif;\"><br /></span></div>\n" +
                "    <div class=\"MsoNoSpacing\" style=\"background-color: white; color: #444444; margin-left: 36pt; text-indent: -18pt;\">\n" +
                "        <span style=\"font-family: &quot;helvetica neue&quot; , &quot;arial&quot; , &quot;helvetica&quot; , sans-serif;\"><span style=\"font-family: &quot;symbol&quot;;\">\u00b7<span style=\"font-stretch: normal; line-height: normal;\">&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;</span></span>To facilitate our Service;<p></p></span></div>\n" +
                "    <div class=\"MsoNoSpacing\" style=\"background-color: white; color: #444444; margin-left: 36pt; text-indent: -18pt;\">\n" +
                "        <span style=\"font-family: &quot;helvetica neue&quot; , &quot;arial&quot; , &quot;helvetica&quot; , sans-serif;\"><span style=\"font-family: &quot;symbol&quot;;\">\u00b7<span style=\"font-stretch: normal; line-height: normal;\">&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;</span></span>To provide the Service on our behalf;<p></p></span></div>\n" +
                "    <div class=\"MsoNoSpacing\" style=\"background-color: white; color: #444444; margin-left: 36pt; text-indent: -18pt;\">\n" +
                "        <span style=\"font-family: &quot;helvetica neue&quot; , &quot;arial&quot; , &quot;helvetica&quot; , sans-serif;\"><span style=\"font-family: &quot;symbol&quot;;\">\u00b7<span style=\"font-stretch: normal; line-height: normal;\">&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;</span></span>To perform Service-related services; or<p></p></span></div>\n" +
                "    <div class=\"MsoNoSpacing\" style=\"background-color: white; color: #444444; margin-left: 36pt; text-indent: -18pt;\">\n" +
                "        <span style=\"font-family: &quot;helvetica neue&quot; , &quot;arial&quot; , &quot;helvetica&quot; , sans-serif;\"><span style=\"font-family: &quot;symbol&quot;;\">\u00b7<span style=\"font-stretch: normal; line-height: normal;\">&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;</span></span>To assist us in analyzing how our Service is used.<p></p></span></div>\n" +
                "    <div class=\"MsoNoSpacing\" style=\"background-color: white; color: #444444; margin-left: 36pt;\">\n" +
                "        <span style=\"font-family: &quot;helvetica neue&quot; , &quot;arial&quot; , &quot;helvetica&quot; , sans-serif;\"><br /></span></div>\n" +
                "    <span style=\"font-family: &quot;helvetica neue&quot; , &quot;arial&quot; , &quot;helvetica&quot; , sans-serif;\"><br style=\"background-color: white; color: #444444;\" /></span>\n" +
                "    <br />\n" +
                "    <div class=\"MsoNormal\" style=\"background-color: white; color: #444444;\">\n" +
                "        <span style=\"font-family: &quot;helvetica neue&quot; , &quot;arial&quot; , &quot;helvetica&quot; , sans-serif;\">I want to inform users of this Service that these third parties have access to your Personal Information. The reason is to perform the tasks assigned to them on our behalf. However, they are obligated not to disclose or use the information for any other purpose.</span><span style=\"font-family: &quot;poppins&quot; , serif; font-size: 20px;\"><p></p></span></div>\n" +
                "    <div style=\"background-color: white; color: #444444;\">\n" +
                "        <div class=\"MsoNormal\" style=\"font-family: poppins, serif;\">\n" +
                "            <br /></div>\n" +
                "        <div class=\"MsoNormal\">\n" +
                "            <span style=\"font-weight: 700;\"><span style=\"font-family: &quot;verdana&quot; , sans-serif; line-height: 25.68px;\">SECURITY</span></span><span style=\"font-family: &quot;poppins&quot; , serif; font-size: 18pt; line-height: 25.68px;\"><p></p></span></div>\n" +
                "        <div class=\"MsoNormal\" style=\"font-family: poppins, serif; font-size: 20px;\">\n" +
                "            <span style=\"font-weight: 700;\"><span style=\"font-family: &quot;calibri&quot; , sans-serif; font-size: 18pt; line-height: 25.68px;\"><br /></span></span></div>\n" +
                "        <div class=\"MsoNormal\">\n" +
                "            <span style=\"font-family: &quot;helvetica neue&quot; , &quot;arial&quot; , &quot;helvetica&quot; , sans-serif;\">I value your trust in providing us with your Personal Information, thus we are striving to use commercially acceptable means of protecting it. But remember that no method of transmission over the internet, or method of electronic storage is 100% secure and reliable, and I cannot guarantee its absolute security.</span><span style=\"font-family: &quot;poppins&quot; , serif; font-size: 20px;\"><p></p></span></div>\n" +
                "        <div class=\"MsoNormal\" style=\"font-family: poppins, serif;\">\n" +
                "            <br /></div>\n" +
                "        <div style=\"line-height: 18pt; margin: 0cm 0cm 12pt;\">\n" +
                "            <span style=\"font-family: &quot;verdana&quot; , sans-serif; font-weight: 700;\">LINK TO OTHER SITES</span></div>\n" +
                "        <div class=\"MsoNormal\">\n" +
                "            <span style=\"font-family: &quot;helvetica neue&quot; , &quot;arial&quot; , &quot;helvetica&quot; , sans-serif;\">This Service may contain links to other sites. If you click on a third-party link, you will be directed to that site. Note that these external sites are not operated by me. Therefore, I strongly advise you to review the Privacy Policy of these websites. I have no control over and assume no responsibility for the content, privacy policies, or practices of any third-party sites or services.<span style=\"font-size: 20px;\"><p></p></span></span></div>\n" +
                "        <div class=\"MsoNormal\">\n" +
                "            <br /></div>\n" +
                "        <div style=\"line-height: 18pt; margin: 0cm 0cm 12pt;\">\n" +
                "            <span style=\"font-weight: 700;\"><span style=\"font-family: &quot;verdana&quot; , sans-serif;\">CHILDREN'S PRIVACY</span></span><span style=\"font-family: &quot;calibri&quot; , sans-serif; font-size: 18pt;\"><p></p></span></div>\n" +
                "        <div class=\"MsoNormal\">\n" +
                "            <span style=\"font-family: &quot;helvetica neue&quot; , &quot;arial&quot; , &quot;helvetica&quot; , sans-serif;\">These Services do not address anyone under the age of 13. I do not knowingly collect personally identifiable information from children under 13. In the case I discover that a child under 13 has provided me with personal information, I immediately delete this from our servers. If you are a parent or guardian and you are aware that your child has provided us with personal information, please contact me so that I will be able to do necessary actions.<span style=\"font-size: 20px;\"><p></p></span></span></div>\n" +
                "        <div class=\"MsoNormal\" style=\"font-size: 20px;\">\n" +
                "            <br /></div>\n" +
                "        <div class=\"MsoNormal\">\n" +
                "            <span style=\"font-weight: 700;\"><span style=\"font-family: &quot;verdana&quot; , sans-serif; line-height: 25.68px;\">CHANGES TO THIS PRIVACY POLICY</span></span><span style=\"font-family: &quot;poppins&quot; , serif; font-size: 18pt; line-height: 25.68px;\"><p></p></span></div>\n" +
                "        <div class=\"MsoNormal\" style=\"font-family: poppins, serif; font-size: 20px;\">\n" +
                "            <span style=\"font-weight: 700;\"><span style=\"font-family: &quot;calibri&quot; , sans-serif; font-size: 18pt; line-height: 25.68px;\"><br /></span></span></div>\n" +
                "        <div class=\"MsoNormal\">\n" +
                "            <span style=\"font-family: &quot;helvetica neue&quot; , &quot;arial&quot; , &quot;helvetica&quot; , sans-serif;\">I may update our Privacy Policy from time to time. Thus, you are advised to review this page periodically for any changes. I will notify you of any changes by posting the new Privacy Policy on this page. These changes are effective immediately after they are posted on this page.<span style=\"font-size: 20px;\"><p></p></span></span></div>\n" +
                "        <div class=\"MsoNormal\" style=\"font-size: 20px;\">\n" +
                "            <br /></div>\n" +
                "        <div class=\"MsoNormal\">\n" +
                "            <span style=\"font-weight: 700;\"><span style=\"font-family: &quot;verdana&quot; , sans-serif; line-height: 25.68px;\">CONTACT US</span></span></div>\n" +
                "        <div class=\"MsoNormal\" style=\"font-family: poppins, serif; font-size: 20px;\">\n" +
                "            <span style=\"font-weight: 700;\"><span style=\"font-family: &quot;calibri&quot; , sans-serif; font-size: 18pt; line-height: 25.68px;\"><br /></span></span></div>\n" +
                "        <div class=\"MsoNormal\" style=\"font-family: poppins, serif; font-size: 20px;\">\n" +
                "        </div>\n" +
                "        <div class=\"MsoNormal\">\n" +
                "            <span style=\"font-family: &quot;helvetica neue&quot; , &quot;arial&quot; , &quot;helvetica&quot; , sans-serif;\"><span style=\"font-family: &quot;helvetica neue&quot; , &quot;arial&quot; , &quot;helvetica&quot; , sans-serif;\">If you have any questions or suggestions about my Privacy Policy, do not hesitate to contact me at&nbsp;</span><span style=\"color: rgba(0 , 0 , 0 , 0.87); white-space: nowrap;\"><b><span style=\"font-family: &quot;helvetica neue&quot; , &quot;arial&quot; , &quot;helvetica&quot; , sans-serif;\">privacy@mail.example</span></b></span><b style=\"font-family: &quot;helvetica neue&quot;, arial, helvetica, sans-serif;\">.</b></span></div>\n" +
                "    </div>\n" +
                "</div>\n"));


        ImageView ivClose = dialog.findViewById(R.id.ivClose);
        // Resets the bottom bar to its first tab and closes this local dialog; the lambda captures
        // the local, not the field.
        ivClose.setOnClickListener(view -> {animatedBottomBar.selectTabAt(0, true); dialog.dismiss(); });
        dialog.show();
    }


    /**
     * Turns a purchase result into stored VIP state. It writes only when the response is OK and
     * purchases is non-null. Any other response, or a selectedPlan outside 1 to 3, leaves Prefs
     * untouched.
     */
    private void handlePurchases(BillingResult billingResult, List<Purchase> purchases) {

        int response = billingResult.getResponseCode();

        // 0 is BillingClient.BillingResponseCode.OK; cancelled or failed flows report other codes
        // and fall through.
        if(response==0) {
            if (purchases != null) {

                if (selectedPlan == 1) {

                    // All three branches set the flag and today's date the same way and differ
                    // only in the month count passed to formatExpiryDate.
                    Prefs.putBoolean("isVIP", true);

                    Prefs.putString("buyDate", DateFormatUtil.format(new Date(), "yyyy/MM/dd"));

                    // Plan 1 stores today plus one month, so a purchase on the 10th of a month
                    // expires on the 10th of the next month.
                    Prefs.putString("expiryDate", formatExpiryDate(1));


                } else if (selectedPlan == 2) {

                    Prefs.putBoolean("isVIP", true);

                    Prefs.putString("buyDate", DateFormatUtil.format(new Date(), "yyyy/MM/dd"));

                    Prefs.putString("expiryDate", formatExpiryDate(3));

                } else if (selectedPlan == 3) {

                    Prefs.putBoolean("isVIP", true);

                    Prefs.putString("buyDate", DateFormatUtil.format(new Date(), "yyyy/MM/dd"));

                    Prefs.putString("expiryDate", formatExpiryDate(6));

                }
            }
        }

    }

    /**
     * Picks the details for the plan and opens the store purchase sheet. The query result is used
     * only when its code is OK and the list is non-null. The purchase outcome arrives later
     * through purchaseListener, not through the value returned here.
     */
    private void launchPurchaseFlow(int plan, BillingClient billingClient, UIActivity activity, BillingResult responseInfo, List<SkuDetails> skuDetailsList) {
        int response_code = responseInfo.getResponseCode();

        // Same OK code test as handlePurchases; on any other code the previous skuDetails is kept.
        if(response_code==0)
        {
            if (skuDetailsList != null)
            {

                // Plans 1, 2 and 3 map to indexes 0, 1 and 2, the order the IDs were added in
                // startPurchase. A list shorter than the index makes get throw
                // IndexOutOfBoundsException.
                if (plan == 1) {

                    skuDetails = skuDetailsList.get(0);

                } else if (plan == 2) {

                    skuDetails = skuDetailsList.get(1);
                } else if (plan == 3) {

                    skuDetails = skuDetailsList.get(2);
                }
            }
        }

        // The flow is launched with the last selected details even when the query failed
        BillingFlowParams purchaseParams =
                BillingFlowParams.newBuilder()
                        .setSkuDetails(skuDetails)
                        .build();

        // Needs an Activity to show the sheet. The returned result only says whether the sheet
        // could be launched.
        BillingResult response = billingClient.launchBillingFlow(activity, purchaseParams);

        // Logs the launch code under the tag "mycode"; only that code is logged, not the purchase
        // outcome.
        Log.d("mycode", "PurchaseLogic: " + response.getResponseCode());
    }



    /**
     * Returns today's date moved forward by the given month count, formatted with the same pattern
     * as buyDate. Calendar.add clamps the day of the month, so the 31st plus one month lands on
     * the last day of a shorter month.
     */
    String formatExpiryDate(int months)
    {
        // getInstance uses the default time zone and locale, so the date is the device's local
        // date.
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.MONTH, months);
        return DateFormatUtil.format(calendar.getTime(), "yyyy/MM/dd");
    }
}
