/*
 * Connects the abstract main screen to the VPN client held by MainApplication. State, byte counts,
 * connect and disconnect all go through vpnClient(), and one shared callback redraws the screen
 * when a start or stop finishes. The selected country lives only in this activity and starts
 * empty. RegionChooserDialog changes it through onRegionSelected, which also moves a connected
 * session.
 */
package solnolia.freevpn.ipchanger.vpnproxy.activity;

import android.os.Bundle;
import android.widget.Toast;

import c.a.i.l.b_2;
import c.a.i.o.o;

import com.anchorfree.partner.api.f.d_2;
import com.anchorfree.sdk.VpnState;
import com.anchorfree.sdk.j6;

import solnolia.freevpn.ipchanger.vpnproxy.MainApplication;
import solnolia.freevpn.ipchanger.vpnproxy.dialog.RegionChooserDialog;

import java.util.Locale;

/**
 * Works the VPN for the main screen through the application's SDK client: the selected country
 * (empty for the optimal server), connect, disconnect, state and traffic.
 */
public class MainActivity extends UIActivity {
    /**
     * Empty means no country is passed to start. The value is not saved, so a recreated activity
     * falls back to the optimal server.
     */
    private String selectedCountry = "";

    /** A session change shows on the screen; a failure also shows as a toast. */
    private final b_2<Void> sessionCallback = new b_2<Void>() {
        @Override
        public void a(o vpnException) {
            Toast.makeText(MainActivity.this, vpnException.getMessage(), Toast.LENGTH_SHORT).show();
            updateUI();
        }

        @Override
        public void b(Void result) {
            updateUI();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must follow super.onCreate, which binds selectedServerTextView and img_flag; before
        // that call they are null.
        showSelectedCountry();
        currentServerBtn.setOnLongClickListener(view -> {
            new RegionChooserDialog().show(getSupportFragmentManager(), "regions");
            return true;
        });
    }

    private j6 vpnClient() {
        return ((MainApplication) getApplication()).getVpnClient();
    }

    @Override
    protected VpnState getVpnState() {
        return vpnClient().getState();
    }

    @Override
    protected long getDownloadedBytes() {
        return vpnClient().getRxBytes();
    }

    @Override
    protected long getUploadedBytes() {
        return vpnClient().getTxBytes();
    }

    @Override
    protected void connectToVpn() {
        // Calling updateUI right after start shows CONNECTING at once, as MainScreenTest checks
        // before idling; sessionCallback redraws again when the start finishes.
        vpnClient().start(selectedCountry, sessionCallback);
        updateUI();
    }

    @Override
    protected void disconnectFromVpn() {
        // There is no updateUI here, so the screen changes only when sessionCallback fires.
        vpnClient().stop(sessionCallback);
    }

    /**
     * Remembers and shows the chosen country, and moves a running session there.
     */
    public void onRegionSelected(d_2 region) {
        selectedCountry = region.a();
        showSelectedCountry();
        // Only a CONNECTED session is moved, by a stop and a start issued back to back with the
        // same callback. While idle or connecting, only the label and flag change.
        if (getVpnState() == VpnState.CONNECTED) {
            disconnectFromVpn();
            connectToVpn();
        }
    }

    public void showPlans() {
        showUpgrade();
    }

    private void showSelectedCountry() {
        if (selectedCountry.isEmpty()) {
            selectedServerTextView.setText("Optimal server");
        } else {
            selectedServerTextView.setText(new Locale("", selectedCountry).getDisplayCountry());
        }
        // getIdentifier returns 0 when no drawable is named after the lower-cased code, as with
        // the empty optimal selection, and setImageResource(0) leaves the flag without an image.
        img_flag.setImageResource(getResources().getIdentifier("drawable/" + selectedCountry.toLowerCase(), null, getPackageName()));
    }
}
