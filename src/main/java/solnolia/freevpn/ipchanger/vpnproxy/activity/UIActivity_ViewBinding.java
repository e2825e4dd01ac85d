/*
 * Connects UIActivity's view fields and two click handlers to the inflated layout, and later
 * undoes that. The constructor looks up each required view by id in source, casts it and stores it
 * on the target, and gives the connect and server views debounced listeners that forward to the
 * activity's handlers. unbind clears those fields, drops the target and removes both listeners, so
 * it must run after the constructor and only once: a second call would dereference the nulled
 * target.
 */
package solnolia.freevpn.ipchanger.vpnproxy.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.scwang.wave.MultiWaveHeader;

import solnolia.freevpn.ipchanger.vpnproxy.R;

import nl.joery.animatedbottombar.AnimatedBottomBar;

public class UIActivity_ViewBinding implements Unbinder {
    private UIActivity target;
    /**
     * Kept so unbind can remove its listener; it is the same view object the activity holds as
     * connectBtnTextView.
     */
    private View connectButton;
    private View serverButton;

    public UIActivity_ViewBinding(UIActivity target, View source) {
        this.target = target;
        // findRequiredView throws IllegalStateException when the id is missing, and the quoted
        // text names the field and method in that message, so a layout without connect_btn fails
        // here instead of later.
        connectButton = Utils.findRequiredView(source, R.id.connect_btn, "field 'connectBtnTextView' and method 'onConnectBtnClick'");
        target.connectBtnTextView = Utils.castView(connectButton, R.id.connect_btn, "field 'connectBtnTextView'", TextView.class);
        // ButterKnife's debouncing listener shares one enabled flag across all its instances, so
        // after a tap on either button further taps are ignored until the re-enable posted to the
        // view runs on the main thread.
        connectButton.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View view) {
                        target.onConnectBtnClick(view);
                    }
                });
        // findRequiredViewAsType finds and casts in one step; a view of the wrong class fails with
        // the field name in the error.
        target.adContainer = Utils.findRequiredViewAsType(source,R.id.adContainer, "field 'adContainer'", LinearLayout.class);
        target.pb = Utils.findRequiredViewAsType(source, R.id.pb, "field 'pb'", ProgressBar.class);
        target.waveHeaderdownload = Utils.findRequiredViewAsType(source, R.id.waveHeaderdownload, "field 'waveHeaderdownload'", MultiWaveHeader.class);
        target.waveHeaderupload = Utils.findRequiredViewAsType(source, R.id.waveHeaderupload, "field 'waveHeaderupload'", MultiWaveHeader.class);
        target.tvUpload = Utils.findRequiredViewAsType(source, R.id.tvUpload, "field 'tvUpload'", TextView.class);
        target.tvDownload = Utils.findRequiredViewAsType(source, R.id.tvDownload, "field 'tvDownload'", TextView.class);
        target.anim = Utils.findRequiredViewAsType(source, R.id.animationView, "field 'anim'", LottieAnimationView.class);
        target.anim1 = Utils.findRequiredViewAsType(source, R.id.animationView2, "field 'anim1'", LottieAnimationView.class);
        serverButton = Utils.findRequiredView(source,  R.id.optimal_optimal_server_btn, "field 'currentServerBtn' and method 'onServerChooserClick'");
        target.currentServerBtn = Utils.castView(serverButton, R.id.optimal_optimal_server_btn, "field 'currentServerBtn'", RelativeLayout.class);
        serverButton.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View view) {
                        target.onServerChooserClick(view);
                    }
                });
        target.selectedServerTextView =Utils.findRequiredViewAsType(source, R.id.selected_server, "field 'selectedServerTextView'", TextView.class);
        target.bottomBar = Utils.findRequiredViewAsType(source, R.id.bottom_bar, "field 'bottomBar'", AnimatedBottomBar.class);
        target.img_flag =Utils.findRequiredViewAsType(source, R.id.img_flag, "field 'img_flag'", ImageView.class);
    }

    @Override
    public void unbind() {
        target.connectBtnTextView = null;
        target.adContainer = null;
        target.pb = null;
        target.waveHeaderdownload = null;
        target.waveHeaderupload = null;
        target.tvUpload = null;
        target.tvDownload = null;
        target.anim = null;
        target.anim1 = null;
        target.currentServerBtn = null;
        target.selectedServerTextView = null;
        target.bottomBar = null;
        target.img_flag = null;
        target = null;
        // The anonymous listeners captured the constructor's target parameter, not the field, so
        // nulling the field above does not cut them off; removing them is what stops a late tap
        // from reaching the activity.
        connectButton.setOnClickListener(null);
        connectButton = null;
        serverButton.setOnClickListener(null);
        serverButton = null;
    }
}
