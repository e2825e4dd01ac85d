/*
 * Drives the main screen without knowing how the VPN works: subclasses supply state, byte counts,
 * connect and disconnect. Every redraw goes through updateUI, which reads the state fresh each
 * time. A main-thread Handler refreshes the traffic figures once a second between onResume and
 * onPause. The bottom bar and back key open dialogs kept by PremiumDialogManager. ButterKnife
 * binds the view fields in onCreate and unbinds them in onDestroy, so the views are usable only in
 * between.
 */
package solnolia.freevpn.ipchanger.vpnproxy.activity;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.airbnb.lottie.LottieAnimationView;
import com.anchorfree.sdk.VpnState;
import com.scwang.wave.MultiWaveHeader;

import solnolia.freevpn.ipchanger.vpnproxy.R;
import solnolia.freevpn.ipchanger.vpnproxy.billing.AdManager;
import solnolia.freevpn.ipchanger.vpnproxy.billing.FileSizeFormatter;
import solnolia.freevpn.ipchanger.vpnproxy.billing.PremiumDialogManager;
import solnolia.freevpn.ipchanger.vpnproxy.billing.ServerChooserDialog;

import nl.joery.animatedbottombar.AnimatedBottomBar;

/**
 * The main screen: server button, connect button, traffic figures, banner and bottom bar. The
 * views are bound by UIActivity_ViewBinding; the VPN itself is worked by the subclass.
 */
public abstract class UIActivity extends AppCompatActivity {
    /**
     * These are positions in the bottom bar. Position 0 opens nothing, and closing a dialog brings
     * the bar back to it, as the tests check.
     */
    private static final int TAB_PREMIUM = 1;
    private static final int TAB_MORE = 2;
    private static final long TRAFFIC_UPDATE_MS = 1000;

    /**
     * ButterKnife.bind fills these in onCreate; they are package-private because ButterKnife
     * cannot set private fields.
     */
    TextView connectBtnTextView;
    LinearLayout adContainer;
    ProgressBar pb;
    MultiWaveHeader waveHeaderdownload;
    MultiWaveHeader waveHeaderupload;
    TextView tvUpload;
    TextView tvDownload;
    LottieAnimationView anim;
    LottieAnimationView anim1;
    RelativeLayout currentServerBtn;
    TextView selectedServerTextView;
    AnimatedBottomBar bottomBar;
    ImageView img_flag;

    private Unbinder unbinder;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * The runnable reposts itself every TRAFFIC_UPDATE_MS, so one post in onResume keeps the
     * figures live, and removeCallbacks in onPause ends the chain. For example, resumed at t=0, it
     * runs at 0, 1000 and 2000 ms until paused.
     */
    private final Runnable trafficUpdater = new Runnable() {
        @Override
        public void run() {
            updateTrafficStats();
            handler.postDelayed(this, TRAFFIC_UPDATE_MS);
        }
    };

    protected abstract VpnState getVpnState();

    protected abstract void connectToVpn();

    protected abstract void disconnectFromVpn();

    protected abstract long getDownloadedBytes();

    protected abstract long getUploadedBytes();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Binding must come before the ad and listener setup below, which use the bound views.
        unbinder = ButterKnife.bind(this);
        new AdManager(this).loadBannerAd(adContainer);
        bottomBar.setOnTabSelectListener(new AnimatedBottomBar.OnTabSelectListener() {
            @Override
            public void onTabSelected(int lastIndex, AnimatedBottomBar.Tab lastTab, int newIndex, AnimatedBottomBar.Tab newTab) {
                if (newIndex == TAB_PREMIUM) {
                    showUpgrade();
                } else if (newIndex == TAB_MORE) {
                    // bottomBar is handed to the dialogs so that closing them can move the
                    // selection back to the first tab. The version name appears in the More
                    // dialog, where DialogsTest expects 1.0.
                    PremiumDialogManager.getInstance().showMoreDialog(UIActivity.this, bottomBar, getVersionName());
                }
            }

            @Override
            public void onTabReselected(int index, AnimatedBottomBar.Tab tab) {
            }
        });
        // This draws whatever state the client already has, so a screen opened during a session
        // shows it at once.
        updateUI();
    }

    @Override
    protected void onResume() {
        super.onResume();
        handler.post(trafficUpdater);
    }

    @Override
    protected void onPause() {
        super.onPause();
        handler.removeCallbacks(trafficUpdater);
    }

    @Override
    protected void onDestroy() {
        unbinder.unbind();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // super is not called, so back never finishes the activity by itself. With type 1, the
        // dialog's Yes goes to the home screen and kills the process, as DialogsTest shows.
        PremiumDialogManager.getInstance().showMessageDialog(this, "Exit", "Do you want to leave the app?", 1);
    }

    public void onConnectBtnClick(View view) {
        VpnState state = getVpnState();
        // Taps while CONNECTING, or in any other state, do nothing, so repeated taps never call
        // connectToVpn twice during one connect.
        if (state == VpnState.IDLE) {
            connectToVpn();
        } else if (state == VpnState.CONNECTED) {
            disconnectFromVpn();
        }
    }

    public void onServerChooserClick(View view) {
        new ServerChooserDialog(this).show(getSupportFragmentManager(), "servers");
    }

    public void showUpgrade() {
        PremiumDialogManager.getInstance().showPremiumDialog(this, bottomBar, this);
    }

    public void showPrivacyPolicy() {
        PremiumDialogManager.getInstance().showPolicyDialog(this, bottomBar);
    }

    /**
     * Progress and the connecting animation show while connecting, the other animation once
     * connected; the button text tells the three states apart.
     */
    protected void updateUI() {
        VpnState state = getVpnState();
        pb.setVisibility(state == VpnState.CONNECTING ? View.VISIBLE : View.GONE);
        showAnimation(anim, state == VpnState.CONNECTING);
        showAnimation(anim1, state == VpnState.CONNECTED);
        if (state == VpnState.CONNECTING) {
            connectBtnTextView.setText("Connecting...");
        } else if (state == VpnState.CONNECTED) {
            connectBtnTextView.setText("Disconnect");
        } else {
            connectBtnTextView.setText("Connect");
        }
        // Refreshing the figures here makes them follow a state change at once instead of waiting
        // for the next one-second tick; after a stop they show 0 B straight away.
        updateTrafficStats();
    }

    protected void updateTrafficStats() {
        // false selects binary units, so 1536 bytes reads as 1.5 KiB and 999 stays 999 B.
        tvDownload.setText(FileSizeFormatter.formatBytes(getDownloadedBytes(), false));
        tvUpload.setText(FileSizeFormatter.formatBytes(getUploadedBytes(), false));
    }

    private void showAnimation(LottieAnimationView view, boolean show) {
        // A hidden Lottie view also has its animation cancelled, not just its visibility changed.
        view.setVisibility(show ? View.VISIBLE : View.GONE);
        if (show) {
            view.playAnimation();
        } else {
            view.cancelAnimation();
        }
    }

    private String getVersionName() {
        try {
            return getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // Without package info, the More dialog shows an empty version instead of failing.
            return "";
        }
    }
}
