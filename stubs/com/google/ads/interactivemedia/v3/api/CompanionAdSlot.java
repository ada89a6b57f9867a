// Stand-in for the IMA SDK (com.google.ads.interactivemedia.v3), which is not served: only the members the player code calls. The ad service is not reachable: every ad request answers with an ad error.
package com.google.ads.interactivemedia.v3.api;

import android.view.ViewGroup;

public interface CompanionAdSlot {
    ViewGroup getContainer();
    void setContainer(ViewGroup container);
    int getWidth();
    int getHeight();
    void setSize(int width, int height);
    boolean isFilled();
}
