package solnolia.freevpn.ipchanger.vpnproxy.billing;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.fragment.app.DialogFragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import solnolia.freevpn.ipchanger.vpnproxy.R;
import solnolia.freevpn.ipchanger.vpnproxy.adapter.CountriesPagerAdapter;

/**
 * Full-screen dialog with a tabbed country pager and a banner ad container.
 */
public class ServerChooserDialog extends DialogFragment {
    CountriesPagerAdapter pagerAdapter;
    LinearLayout adContainer;
    ViewPager viewPager;
    TabLayout tabLayout;
    AdManager adManager;

    public ServerChooserDialog(Context mContext) {
        // The ad SDK is initialized each time a dialog instance is built.
        adManager = new AdManager(mContext);
    }

    /**
     * Returns true for every key, so no key reaches the dialog's default handling; only back
     * closes it, through L1().dismiss().
     */
    private boolean handleBackKey(DialogInterface dialog, int keyCode, KeyEvent event){
        if(keyCode == KeyEvent.KEYCODE_BACK){
            L1().dismiss();
        }
        return true;
    }
    @Override
    public void K0() {
        super.K0();
        WindowManager.LayoutParams params;

        // Window setup is skipped whenever the window, j() or its window manager is null.
        Window window = L1().getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(K().getColor(R.color.colorPrimary)));
             DisplayMetrics displaymetrics = new DisplayMetrics();
            if (j() == null) {

            } else {
                WindowManager mWindowManager = j().getWindowManager();
                if (mWindowManager == null) {

                } else {
                    mWindowManager.getDefaultDisplay().getMetrics(displaymetrics);
                    params = window.getAttributes();
                    // Bottom gravity with match-parent width and height applies the same
                    // full-screen size as onCreateView, here through the window attributes.
                    params.gravity = (Gravity.BOTTOM);
                    params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    params.height = ViewGroup.LayoutParams.MATCH_PARENT;
                    window.setAttributes((WindowManager.LayoutParams) params);
                }
            }
        }
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_server, container, false);


        L1();
        // Touching outside never cancels the dialog; back is the only way out.
        L1().setCanceledOnTouchOutside(false);
        L1().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        L1().getWindow().setBackgroundDrawableResource(R.color.colorPrimary);
        L1().setOnKeyListener((dialog, keyCode, event) -> handleBackKey(dialog, keyCode, event));



        adContainer = view.findViewById(R.id.adContainer);
        // The banner is added only for non-VIP users, so the container may stay empty.
        adManager.loadBannerAd(adContainer);
        tabLayout = view.findViewById(R.id.tabLayout);
        viewPager = view.findViewById(R.id.viewPager);


        // The page count comes from the tabs declared in the layout, so adding a tab there adds a
        // page.
        pagerAdapter = new CountriesPagerAdapter(q(), tabLayout.getTabCount(), this);
        viewPager.setAdapter(pagerAdapter);

        tabLayout.setOnTabSelectedListener(new TabLayout.d_2() {
            @Override
            public void a(TabLayout.Tab tab) {
            }

            @Override
            public void b(TabLayout.Tab tab) {
                // Moves the pager to the page given by tab.g(), keeping tab order and page order
                // in step.
                viewPager.setCurrentItem(tab.g());
                pagerAdapter.i();
            }

            @Override
            public void c(TabLayout.Tab tab) {
            }
        });
        // The reverse link: swiping pages updates the selected tab.
        viewPager.c(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        return view;
    }


}
