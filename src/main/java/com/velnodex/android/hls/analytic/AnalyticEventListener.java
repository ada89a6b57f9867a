/*
 * Break and advert callbacks come as start and end pairs, and two more report each VMAP timeline
 * or VAST payload received.
 */
package com.velnodex.android.hls.analytic;

import com.velnodex.android.hls.analytic.advert.AdBreak;
import com.velnodex.android.hls.analytic.advert.Advert;
import com.velnodex.android.xml.VastPayload;
import com.velnodex.android.xml.VmapPayload;

/**
 * Told by a session of the adverts as playback passes them and of each tracking URL it calls.
 */
public interface AnalyticEventListener {

    void onAdvertBreakStart(AdBreak adBreak);

    void onAdvertBreakEnd(AdBreak adBreak);

    void onAdvertStart(Advert advert);

    void onAdvertEnd(Advert advert);

    void onTimelineUpdateReceived(VmapPayload vmapPayload);

    void onVastReceived(VastPayload vastPayload);

    /**
     * type names the tracking event, and trackingUrl is the address that was called for that
     * advert.
     */
    void onTrackingUrlCalled(Advert advert, String type, String trackingUrl);
}
