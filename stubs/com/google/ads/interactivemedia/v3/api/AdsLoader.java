// Stand-in for the IMA SDK (com.google.ads.interactivemedia.v3), which is not served: only the members the player code calls. The ad service is not reachable: every ad request answers with an ad error.
package com.google.ads.interactivemedia.v3.api;

public interface AdsLoader {
    interface AdsLoadedListener {
        void onAdsManagerLoaded(AdsManagerLoadedEvent adsManagerLoadedEvent);
    }

    void requestAds(AdsRequest request);
    void contentComplete();
    ImaSdkSettings getSettings();
    void addAdsLoadedListener(AdsLoadedListener listener);
    void removeAdsLoadedListener(AdsLoadedListener listener);
    void addAdErrorListener(AdErrorEvent.AdErrorListener listener);
    void removeAdErrorListener(AdErrorEvent.AdErrorListener listener);
    void release();
}
