// Stand-in for the IMA SDK (com.google.ads.interactivemedia.v3), which is not served: only the members the player code calls. The ad service is not reachable: every ad request answers with an ad error.
package com.google.ads.interactivemedia.v3.api;

import com.google.ads.interactivemedia.v3.api.player.ContentProgressProvider;

public interface AdsRequest {
    String getAdTagUrl();
    void setAdTagUrl(String adTagUrl);
    String getAdsResponse();
    void setAdsResponse(String adsResponse);
    Object getUserRequestContext();
    void setUserRequestContext(Object userRequestContext);
    ContentProgressProvider getContentProgressProvider();
    void setContentProgressProvider(ContentProgressProvider contentProgressProvider);
    void setVastLoadTimeout(float vastLoadTimeoutMs);
}
