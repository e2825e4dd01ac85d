// Stand-in for the Audience Network ads SDK (an ad service, not reachable here): lets the app's ad code run, shows no real ads.
package com.facebook.ads;

public interface AdListener {
    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);
}
