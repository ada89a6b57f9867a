// Stand-in for the IMA SDK (com.google.ads.interactivemedia.v3), which is not served: only the members the player code calls. The ad service is not reachable: every ad request answers with an ad error.
package com.google.ads.interactivemedia.v3.api;

import java.util.List;

public interface AdsManager {
    void init();
    void start();
    void pause();
    void resume();
    void skip();
    void destroy();
    void discardAdBreak();
    Ad getCurrentAd();
    List<Float> getAdCuePoints();
    void addAdEventListener(AdEvent.AdEventListener listener);
    void removeAdEventListener(AdEvent.AdEventListener listener);
    void addAdErrorListener(AdErrorEvent.AdErrorListener listener);
    void removeAdErrorListener(AdErrorEvent.AdErrorListener listener);
}
