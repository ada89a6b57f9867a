/*
 * Tracks one ad item through loading and playback: which of its sources is being tried, its load
 * state, the IMA ads manager once loaded, and the ad break, ad and configuration built for it. The
 * session registers its own forwarders on the ads manager and fans events out to the listeners
 * added here, parsing the ad break when one becomes ready. Ad positions are resolved from the
 * item's position string against a playback time and cached until that time changes.
 */
package com.bitmovin.player.ads;

import com.bitmovin.player.api.event.data.ErrorEvent;
import com.bitmovin.player.api.event.listener.OnErrorListener;
import com.bitmovin.player.config.advertising.AdItem;
import com.bitmovin.player.config.media.SourceItem;
import com.bitmovin.player.model.advertising.Ad;
import com.bitmovin.player.model.advertising.AdBreak;
import com.bitmovin.player.model.advertising.AdConfiguration;
import com.bitmovin.player.model.advertising.AdTag;
import com.bitmovin.player.model.advertising.AdTagType;
import com.google.ads.interactivemedia.v3.api.AdErrorEvent;
import com.google.ads.interactivemedia.v3.api.AdEvent;
import com.google.ads.interactivemedia.v3.api.AdsManager;

import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

class AdSession {

    private AdItem adItem;
    private SourceItem sourceItem;
    /**
     * Index into the ad item's sources of the tag currently requested; it starts at 0 and only
     * moves forward through advanceSource.
     */
    private int sourceIndex;
    private AdsManager adsManager;
    private AdLoadState loadState;
    /**
     * Time last passed to getAdPosition; parseAdBreak also uses it as the break time of a
     * postroll.
     */
    private double lastRequestedTime;
    /**
     * Listener sets are hash sets, so adding the same listener twice registers it once, and
     * notification order is unspecified.
     */
    private Set<AdStateListener> stateListeners;
    private Set<AdEvent.AdEventListener> adEventListeners;
    private Set<AdErrorEvent.AdErrorListener> adErrorListeners;
    private Set<OnErrorListener> errorListeners;
    /**
     * Position computed for lastRequestedTime, reused while the requested time stays the same.
     */
    private double cachedPosition;
    /**
     * Set when the ads manager reports AD_BREAK_READY; cleared by a new ads manager or by
     * clearAdBreakReady.
     */
    private boolean adBreakReady;
    private AdBreak adBreak;
    private Ad ad;
    private AdConfiguration adConfiguration;
    private static Logger logger = LoggerFactory.getLogger(AdSession.class);

    public AdSession(AdItem adItem) {
        this.adItem = adItem;
        this.sourceIndex = 0;
        // Double.MIN_VALUE is the smallest positive double, so a first getAdPosition call with 0.0
        // still computes the position instead of returning the unset cache.
        this.lastRequestedTime = Double.MIN_VALUE;
        this.loadState = AdLoadState.NOT_LOADED;
        this.stateListeners = new HashSet<>();
        this.adEventListeners = new HashSet<>();
        this.adErrorListeners = new HashSet<>();
        this.errorListeners = new HashSet<>();

        this.adBreak = null;
        this.adConfiguration = null;
        this.ad = null;
    }

    /**
     * Called only from setLoadState after the state has actually changed, passing the new state.
     */
    private void notifyStateListeners() {
        for (AdStateListener stateListener: stateListeners) {
            stateListener.onStateChanged(this, this.loadState);
        }
    }

    public AdConfiguration getAdConfiguration() {
        return adConfiguration;
    }

    public AdItem getAdItem() {
        return adItem;
    }

    public AdLoadState getLoadState() {
        return loadState;
    }

    public AdsManager getAdsManager() {
        return adsManager;
    }

    public SourceItem getSourceItem() {
        return sourceItem;
    }

    /**
     * Single listener handed out by getErrorForwarder; it relays each error to every listener
     * added with addErrorListener, so whatever it is attached to need not change when the
     * listeners do.
     */
    private OnErrorListener errorForwarder = new OnErrorListener() {
        @Override
        public void onError(ErrorEvent errorEvent) {
            for (OnErrorListener errorListener: errorListeners) {
                errorListener.onError(errorEvent);
            }
        }
    };

    private AdEvent.AdEventListener adEventForwarder = new AdEvent.AdEventListener() {
        @Override
        public void onAdEvent(AdEvent adEvent) {

            // The break is parsed and flagged ready before listeners are told, so a listener
            // reacting to AD_BREAK_READY already sees the new getAdBreak and isAdBreakReady
            // returning true.
            switch (adEvent.getType()) {
                case AD_BREAK_READY:
                    parseAdBreak(adEvent.getAdData());
                    adBreakReady = true;
                    break;
            }

            for (AdEvent.AdEventListener adEventListener: adEventListeners) {
                adEventListener.onAdEvent(adEvent);
            }
        }
    };

    private AdErrorEvent.AdErrorListener adErrorForwarder = new AdErrorEvent.AdErrorListener() {
        @Override
        public void onAdError(AdErrorEvent adError) {
            for (AdErrorEvent.AdErrorListener adErrorListener: adErrorListeners) {
                adErrorListener.onAdError(adError);
            }
        }
    };

    public OnErrorListener getErrorForwarder() {
        return this.errorForwarder;
    }

    public int getSourceIndex() {
        return sourceIndex;
    }

    public int getSourceCount() {
        return adItem.getSources().length;
    }

    /**
     * Moves to the next source if one is left: with three sources the index goes 0, 1, 2, after
     * which it returns false and stays at 2.
     */
    public boolean advanceSource() {
        if (getSourceIndex() < getSourceCount() - 1) {
            sourceIndex += 1;
            return true;
        }

        return false;
    }

    /**
     * Returns false, not true, while no ads manager is set, so an unloaded session is not mistaken
     * for one with an empty cue point list.
     */
    public boolean hasNoAdCuePoints() {
        AdsManager mgr = getAdsManager();
        if (mgr == null) {
            return false;
        }
        return this.getAdsManager().getAdCuePoints().size() == 0;
    }

    public boolean isAdBreakReady() {
        return adBreakReady;
    }

    public void clearAdBreakReady() {
        adBreakReady = false;
    }

    public void removeStateListener(AdStateListener adStateListener) {
        stateListeners.remove(adStateListener);
    }

    public AdBreak getAdBreak() {
        return adBreak;
    }

    public Ad getAd() {
        return ad;
    }
    public void addStateListener(AdStateListener adStateListener) {
        stateListeners.add(adStateListener);
    }

    public void addAdEventListener(AdEvent.AdEventListener adEventListener) {
        this.adEventListeners.add(adEventListener);
    }

    public void addAdErrorListener(AdErrorEvent.AdErrorListener adErrorListener) {
        this.adErrorListeners.add(adErrorListener);
    }

    public void addErrorListener(OnErrorListener errorListener) {
        this.errorListeners.add(errorListener);
    }

    public void clearErrorListeners() {
        this.errorListeners.clear();
    }

    public void setAdBreak(AdBreak adBreak) {
        this.adBreak = adBreak;
    }

    /**
     * Besides storing the ad, appends it to the current break's ad list unless already present, so
     * that list must accept additions. An ad set before any break exists is not added later by
     * setAdBreak.
     */
    public void setAd(Ad ad) {

        this.ad = ad;

        if (this.ad != null && this.adBreak != null) {
            List<Ad> ads = this.adBreak.getAds();

            if (!ads.contains(this.ad)) {
                ads.add(this.ad);
            }
        }
    }

    public void setAdConfiguration(AdConfiguration adConfiguration) {
        this.adConfiguration = adConfiguration;
    }

    public void setSourceItem(SourceItem sourceItem) {
        this.sourceItem = sourceItem;
    }

    /**
     * Forwarders are removed from the previous manager first so its events no longer reach this
     * session's listeners, and the ready flag is reset because it described the old manager's
     * break. Passing null only detaches.
     */
    public void setAdsManager(AdsManager adsManager) {
        if (this.adsManager != null) {
            this.adsManager.removeAdEventListener(adEventForwarder);
            this.adsManager.removeAdErrorListener(adErrorForwarder);
        }

        this.adsManager = adsManager;
        this.adBreakReady = false;
        if (this.adsManager != null) {
            this.adsManager.addAdEventListener(adEventForwarder);
            this.adsManager.addAdErrorListener(adErrorForwarder);
        }
    }

    /**
     * Parses the item's position string against currentTime only when currentTime differs from the
     * previous call; repeated calls with the same time, as while sorting with
     * AdPositionComparator, reuse the cached result.
     */
    public double getAdPosition(double currentTime) {

        if (this.lastRequestedTime != currentTime) {
            this.lastRequestedTime = currentTime;
            this.cachedPosition = TimeParser.parseTime(this.adItem.getPosition(), currentTime);
        }

        return this.cachedPosition;
    }

    /**
     * Setting the same state again does nothing, so listeners see each transition once.
     */
    public void setLoadState(AdLoadState loadState) {

        if (this.loadState != loadState) {
            this.loadState = loadState;
            this.notifyStateListeners();
        }
    }

    /**
     * Builds an ImaAdBreakImpl from the adBreakTime entry of the event data; a missing, null or
     * unparsable value falls back to 0 and so to a preroll.
     */
    private void parseAdBreak(Map<String, String> adData) {

        double adBreakTime;
        if (adData != null && adData.containsKey("adBreakTime")) {
            String adBreakString = adData.get("adBreakTime");
            if (adBreakString != null) {
                try {
                    adBreakTime = Double.parseDouble(adBreakString);
                } catch (NumberFormatException exception) {
                    adBreakTime = 0.0;
                    logger.debug("Couldn't convert adBreakTime string to double. Value: {}", adBreakString);
                }
            } else {
                adBreakTime = 0.0;
            }
        } else {
            adBreakTime = 0.0;
        }

        String scheduleTime;

        // 0 gives schedule time pre; -1 marks a postroll whose time becomes the last time passed
        // to getAdPosition; any other value, say 15.5, is formatted as 15.500000 with the root
        // locale so the decimal separator is always a dot.
        if (adBreakTime == 0) {
            scheduleTime = "pre";
        } else if (adBreakTime == -1.0) {
            adBreakTime = this.lastRequestedTime;
            scheduleTime = "post";
        } else {
            scheduleTime = String.format(Locale.ROOT, "%f", adBreakTime);
        }

        // Each parsed break gets a fresh random id and a VAST-typed tag.
        AdBreak adBreak = new ImaAdBreakImpl(
            UUID.randomUUID().toString(),
            adBreakTime,
            scheduleTime,
            new AdTag("", AdTagType.VAST));
        this.setAdBreak(adBreak);
    }
}
