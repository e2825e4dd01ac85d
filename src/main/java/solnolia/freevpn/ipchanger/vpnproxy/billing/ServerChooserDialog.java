/*
 * Shows a full-screen dialog with a banner ad and a tabbed pager of country pages, where selecting
 * a tab moves the pager and swiping the pager selects the matching tab. An AdManager must exist
 * before onCreateView runs: the context constructor builds one, and onAttach builds one on the
 * no-argument path. The window is styled twice, once in onCreateView and again in onStart, which
 * runs later, so onStart's gravity and size are the settings in place when the dialog shows.
 * Touches outside the dialog do not cancel it.
 */
package solnolia.freevpn.ipchanger.vpnproxy.billing;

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

public class ServerChooserDialog extends DialogFragment {
    CountriesPagerAdapter pagerAdapter;
    LinearLayout adContainer;
    ViewPager viewPager;
    TabLayout tabLayout;
    AdManager adManager;

    public ServerChooserDialog() {
        // Used by the fragment manager when it restores the dialog; onAttach builds its AdManager.
    }

    public ServerChooserDialog(Context context) {
        adManager = new AdManager(context);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The null check keeps an AdManager built by the context constructor instead of replacing
        // it on every attach.
        if (adManager == null) {
            adManager = new AdManager(context);
        }
    }

    /**
     * Returns true for every key, so no key reaches the dialog's default handling; only back
     * closes it, through requireDialog().dismiss().
     */
    private boolean handleBackKey(DialogInterface dialog, int keyCode, KeyEvent event){
        if(keyCode == KeyEvent.KEYCODE_BACK){
            requireDialog().dismiss();
        }
        return true;
    }
    @Override
    public void onStart() {
        super.onStart();
        WindowManager.LayoutParams params;

        // Window setup is skipped whenever the window, getActivity() or its window manager is null.
        Window window = requireDialog().getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.colorPrimary)));
             DisplayMetrics displaymetrics = new DisplayMetrics();
            if (getActivity() != null) {
                WindowManager windowManager = getActivity().getWindowManager();
                if (windowManager != null) {
                    windowManager.getDefaultDisplay().getMetrics(displaymetrics);
                    params = window.getAttributes();
                    // Bottom gravity with full width and height makes the dialog cover the
                    // activity's screen.
                    params.gravity = Gravity.BOTTOM;
                    params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    params.height = ViewGroup.LayoutParams.MATCH_PARENT;
                    window.setAttributes(params);
                }
            }
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_server, container, false);

        // requireDialog() works here because a DialogFragment creates its dialog before its view;
        // these four calls configure that dialog, not the inflated view.
        requireDialog().setCanceledOnTouchOutside(false);
        requireDialog().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        requireDialog().getWindow().setBackgroundDrawableResource(R.color.colorPrimary);
        requireDialog().setOnKeyListener((dialog, keyCode, event) -> handleBackKey(dialog, keyCode, event));



        adContainer = view.findViewById(R.id.adContainer);
        // Relies on the AdManager set up by the constructor or onAttach; with "isVIP" set the
        // container stays empty.
        adManager.loadBannerAd(adContainer);
        tabLayout = view.findViewById(R.id.tabLayout);
        viewPager = view.findViewById(R.id.viewPager);


        // The page count is taken from the tabs already in the inflated layout, so tabs and pages
        // line up by position.
        pagerAdapter = new CountriesPagerAdapter(getChildFragmentManager(), tabLayout.getTabCount(), this);
        viewPager.setAdapter(pagerAdapter);

        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Moves the pager to the page given by tab.getPosition(), keeping tab order and page order
                // in step.
                viewPager.setCurrentItem(tab.getPosition());
                pagerAdapter.notifyDataSetChanged();
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        // This listener is the other half of the sync: swiping the pager selects the tab at the
        // new position.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        return view;
    }


}
