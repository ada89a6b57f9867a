// Stand-in for com.google.android.gms.ads.doubleclick.PublisherAdView (the ads SDK is not served).
// The ad service is not reached from here: loading an ad shows nothing.
package com.google.android.gms.ads.doubleclick;

import android.content.Context;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdSize;

public class PublisherAdView extends FrameLayout {
    private String adUnitId;

    public PublisherAdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSizes(AdSize... sizes) {
    }

    /**
     * Hides the view and requests nothing, unlike the SDK, which fetches an ad.
     */
    public void loadAd(PublisherAdRequest request) {
        setVisibility(GONE);
    }
}
