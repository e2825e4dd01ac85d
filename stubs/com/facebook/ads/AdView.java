// Stand-in for the Audience Network ads SDK (an ad service, not reachable here): lets the app's ad code run, shows no real ads:
// the banner is a plain solid grey box, full width and as high as its AdSize.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View implements Ad {
    private final AdSize adSize;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        this.adSize = adSize;
        setBackgroundColor(0xFF9E9E9E);
    }

    /**
     * Loads nothing; the SDK fetches an ad from its network.
     */
    public void loadAd() {
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(0, widthMeasureSpec);
        float density = getResources().getDisplayMetrics().density;
        int height = Math.round(adSize.getHeight() * density);
        setMeasuredDimension(width, height);
    }
}
