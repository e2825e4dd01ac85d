/*
 * Shows Audience Network ads unless the "isVIP" preference is set: a banner placed in a caller's
 * container, and a full-screen interstitial that is shown as soon as it finishes loading. The
 * constructor initializes the ads SDK with the given context. Both load methods read the
 * preference on every call, so a change to "isVIP" takes effect on the next load. Apart from the
 * context, the one piece of state kept between calls is the last interstitial, which the next
 * interstitial request destroys before replacing it.
 */
package solnolia.freevpn.ipchanger.vpnproxy.billing;

import android.content.Context;
import android.util.Log;
import android.widget.LinearLayout;

import lib.prefs.util.core.Prefs;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import solnolia.freevpn.ipchanger.vpnproxy.R;

public class AdManager{
    private final Context context;
    private InterstitialAd interstitialAd;

    public AdManager(Context context) {
        this.context = context;
        // Initialization runs each time an AdManager is constructed, so every owner that builds
        // one triggers it again.
        AudienceNetworkAds.initialize(context);
    }

    public void loadBannerAd(LinearLayout adContainer) {

        // Banners are skipped when Prefs.getBoolean("isVIP", false) returns true.
        if (!Prefs.getBoolean("isVIP", false))
        {
            // The unit id comes from R.string.fb_banner and the view is a fixed 50dp-high banner;
            // it is added to the container before loading, so it already sits there while the
            // request is in flight.
            AdView adView = new AdView(context, context.getString(R.string.fb_banner), AdSize.BANNER_HEIGHT_50);
            adContainer.addView(adView);
            adView.loadAd();
        }
    }

    public void loadInterstitialAd()
    {

        if (!Prefs.getBoolean("isVIP", false)) {
            // Each tap asks for a new ad, so the one from the last tap is released first.
            if (interstitialAd != null) {
                interstitialAd.destroy();
            }
            interstitialAd = new InterstitialAd(this.context, context.getString(R.string.init_id));
            InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {
                    // Interstitial ad displayed callback
                    Log.e("MyTag", "Interstitial ad displayed.");
                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    // Interstitial dismissed callback
                    Log.e("MyTag", "Interstitial ad dismissed.");
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    // Ad error callback
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    // Interstitial ad is loaded and ready to be displayed
                    Log.d("MyTag", "Interstitial ad is loaded and ready to be displayed!");
                    // Show the ad
                    interstitialAd.show();
                }

                @Override
                public void onAdClicked(Ad ad) {
                    // Ad clicked callback
                    Log.d("MyTag", "Interstitial ad clicked!");
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                    // Ad impression logged callback
                    Log.d("MyTag", "Interstitial ad impression logged!");
                }
            };

            interstitialAd.loadAd(
                    interstitialAd.buildLoadAdConfig()
                            .withAdListener(interstitialAdListener)
                            .build());
        }
    }

}
