// Stand-in for the Audience Network ads SDK (an ad service, not reachable here): lets the app's ad code run, shows no real ads.
package com.facebook.ads;

public class AdSize {
    public static final AdSize BANNER_HEIGHT_50 = new AdSize(50);

    private final int height;

    private AdSize(int height) {
        this.height = height;
    }

    // Height in dp.
    public int getHeight() {
        return height;
    }
}
