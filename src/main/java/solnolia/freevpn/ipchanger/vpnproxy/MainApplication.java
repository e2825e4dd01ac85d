/*
 * Sets up app-wide state when the process starts: onCreate builds the preference store, drops an
 * ended VIP status from it, then registers the "vpn" notification channel and, below Android R, a
 * notification config. getVpnClient builds its client on the first call and returns the cached
 * instance after that.
 */
package solnolia.freevpn.ipchanger.vpnproxy;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.os.Build;
import android.widget.Toast;

import lib.dates.util.core.DateUtils;
import lib.prefs.util.core.Prefs;

import com.anchorfree.partner.api.ClientInfo;
import com.anchorfree.sdk.NotificationConfig;
import com.anchorfree.sdk.h6;
import com.anchorfree.sdk.j6;

import java.util.Date;

public class MainApplication extends Application {
    /**
     * Stays null until the first getVpnClient call, then holds the client for the life of the
     * application object.
     */
    j6 client;
    private void configurePrefs() {
        Prefs.Builder config = new Prefs.Builder();
        config.setContext(this);
        config.setMode(0);
        config.setPrefsName(getPackageName());
        config.setUseDefaultSharedPreference(true);
        config.build();
    }

    private void checkVipExpiry() {
        String expiryDate = Prefs.getString("expiryDate", "");
        // An empty value is the default when no expiry date is stored, so no VIP period is checked
        // and no date is parsed.
        if (!expiryDate.equals("")) {
            Date expiry = DateUtils.parseDate(expiryDate);
            Date now = new Date();
            int days = DateUtils.difference(expiry, now, lib.dates.util.core.DateUnit.DAYS);
            Toast.makeText(this, "Diff is " + days, Toast.LENGTH_SHORT).show();
            // A negative difference means the VIP period has ended
            if (days < 0) {
                // Clearing expiryDate as well as the flag sends later launches into the
                // empty-value branch above, so they skip the check.
                Prefs.putBoolean("isVIP", false);
                Prefs.putString("buyDate", "");
                Prefs.putString("expiryDate", "");
                Toast.makeText(this, "VIP expired", Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void createVpnNotificationChannel() {
        // NotificationChannel exists only from API 26, so older versions get no channel.
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationChannel channel = new NotificationChannel("vpn", "Sample VPN", NotificationManager.IMPORTANCE_DEFAULT);
            channel.setDescription("VPN notification");
            getSystemService(NotificationManager.class).createNotificationChannel(channel);
        }
    }

    public j6 getVpnClient() {
        if (this.client != null) {
            return this.client;
        }
        ClientInfo.Builder builder = ClientInfo.newBuilder();
        builder.c("https://backend.northghost.com");
        builder.e("YOUR_CARRIER_ID");
        ClientInfo clientInfo = builder.build();
        // Assigning and returning in one step means later calls take the early return above.
        return this.client = h6.f(clientInfo);
    }

    public void setupNotifications() {
        createVpnNotificationChannel();
        // From Android R onward only the channel is created; the config below is built and passed
        // on only for older versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            return;
        }
        // The channelId in this chain must match the "vpn" id registered in
        // createVpnNotificationChannel.
        NotificationConfig notificationConfig = NotificationConfig.newBuilder() //Construct NotificationConfig object using NotificationConfig.Builder
                .title(getResources().getString(R.string.my_app_name)) //Sets the notification title ,
                .inConnecting("Connecting", "Connecting, please wait...") //Sets the notification title and the description when the service is connecting,
                .inIdle("Choose server", "Please choose a server to Anonymous yourself.") //Sets the notification title and the description when the service is disconnected
                .channelId("vpn")
                .build();

        if (notificationConfig != null) {
            h6.n(notificationConfig);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Prefs must be configured here before checkVipExpiry reads from it.
        configurePrefs();
        checkVipExpiry();
        setupNotifications();
    }
}
