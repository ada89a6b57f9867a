// Stand-in for the IMA SDK (com.google.ads.interactivemedia.v3), which is not served: only the members the player code calls. The ad service is not reachable: every ad request answers with an ad error.
package com.google.ads.interactivemedia.v3.api;

import android.view.ViewGroup;
import com.google.ads.interactivemedia.v3.api.player.VideoAdPlayer;
import java.util.Collection;

public interface AdDisplayContainer {
    ViewGroup getAdContainer();
    void setAdContainer(ViewGroup container);
    VideoAdPlayer getPlayer();
    void setPlayer(VideoAdPlayer player);
    Collection<CompanionAdSlot> getCompanionSlots();
    void setCompanionSlots(Collection<CompanionAdSlot> companionSlots);
    void destroy();
}
