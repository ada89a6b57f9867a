// Stand-in for the IMA SDK (com.google.ads.interactivemedia.v3), which is not served: only the members the player code calls. The ad service is not reachable: every ad request answers with an ad error.
package com.google.ads.interactivemedia.v3.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import com.google.ads.interactivemedia.v3.api.player.ContentProgressProvider;
import com.google.ads.interactivemedia.v3.api.player.VideoAdPlayer;
import java.util.Collection;
import java.util.Collections;
import java.util.concurrent.CopyOnWriteArraySet;

public final class ImaSdkFactory {
    private static final ImaSdkFactory INSTANCE = new ImaSdkFactory();

    private ImaSdkFactory() {}

    public static ImaSdkFactory getInstance() { return INSTANCE; }

    public ImaSdkSettings createImaSdkSettings() { return new Settings(); }

    public AdDisplayContainer createAdDisplayContainer() { return new DisplayContainer(); }

    public CompanionAdSlot createCompanionAdSlot() { return new CompanionSlot(); }

    public AdsRequest createAdsRequest() { return new Request(); }

    /**
     * Ignores the context and the display container. The SDK's loader fetches ads over the
     * network, but the loader returned here only ever reports a load error.
     */
    public AdsLoader createAdsLoader(Context context, ImaSdkSettings settings, AdDisplayContainer container) {
        return new Loader(settings);
    }

    private static final class Settings implements ImaSdkSettings {
        private String playerType;
        private String playerVersion;
        private boolean autoPlayAdBreaks = true;
        private boolean debugMode;
        private String language = "en";

        @Override public String getPlayerType() { return playerType; }
        @Override public void setPlayerType(String playerType) { this.playerType = playerType; }
        @Override public String getPlayerVersion() { return playerVersion; }
        @Override public void setPlayerVersion(String playerVersion) { this.playerVersion = playerVersion; }
        @Override public boolean getAutoPlayAdBreaks() { return autoPlayAdBreaks; }
        @Override public void setAutoPlayAdBreaks(boolean autoPlayAdBreaks) { this.autoPlayAdBreaks = autoPlayAdBreaks; }
        @Override public boolean isDebugMode() { return debugMode; }
        @Override public void setDebugMode(boolean debugMode) { this.debugMode = debugMode; }
        @Override public String getLanguage() { return language; }
        @Override public void setLanguage(String language) { this.language = language; }
    }

    private static final class DisplayContainer implements AdDisplayContainer {
        private ViewGroup adContainer;
        private VideoAdPlayer player;
        private Collection<CompanionAdSlot> companionSlots = Collections.emptyList();

        @Override public ViewGroup getAdContainer() { return adContainer; }
        @Override public void setAdContainer(ViewGroup container) { this.adContainer = container; }
        @Override public VideoAdPlayer getPlayer() { return player; }
        @Override public void setPlayer(VideoAdPlayer player) { this.player = player; }
        @Override public Collection<CompanionAdSlot> getCompanionSlots() { return companionSlots; }
        @Override public void setCompanionSlots(Collection<CompanionAdSlot> companionSlots) {
            this.companionSlots = companionSlots;
        }
        @Override public void destroy() {
            adContainer = null;
            player = null;
        }
    }

    private static final class CompanionSlot implements CompanionAdSlot {
        private ViewGroup container;
        private int width;
        private int height;

        @Override public ViewGroup getContainer() { return container; }
        @Override public void setContainer(ViewGroup container) { this.container = container; }
        @Override public int getWidth() { return width; }
        @Override public int getHeight() { return height; }
        @Override public void setSize(int width, int height) {
            this.width = width;
            this.height = height;
        }
        /**
         * Always false here because no companion is ever rendered, while the SDK reports whether
         * an ad filled the slot.
         */
        @Override public boolean isFilled() { return false; }
    }

    private static final class Request implements AdsRequest {
        private String adTagUrl;
        private String adsResponse;
        private Object userRequestContext;
        private ContentProgressProvider contentProgressProvider;
        private float vastLoadTimeoutMs;

        @Override public String getAdTagUrl() { return adTagUrl; }
        @Override public void setAdTagUrl(String adTagUrl) { this.adTagUrl = adTagUrl; }
        @Override public String getAdsResponse() { return adsResponse; }
        @Override public void setAdsResponse(String adsResponse) { this.adsResponse = adsResponse; }
        @Override public Object getUserRequestContext() { return userRequestContext; }
        @Override public void setUserRequestContext(Object userRequestContext) {
            this.userRequestContext = userRequestContext;
        }
        @Override public ContentProgressProvider getContentProgressProvider() { return contentProgressProvider; }
        @Override public void setContentProgressProvider(ContentProgressProvider contentProgressProvider) {
            this.contentProgressProvider = contentProgressProvider;
        }
        @Override public void setVastLoadTimeout(float vastLoadTimeoutMs) { this.vastLoadTimeoutMs = vastLoadTimeoutMs; }
    }

    /** The loader of the stand-in: the ad service cannot be reached, so each request ends in an ad error. */
    private static final class Loader implements AdsLoader {
        private final ImaSdkSettings settings;
        private final Handler handler = new Handler(Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper());
        private final CopyOnWriteArraySet<AdsLoadedListener> loadedListeners = new CopyOnWriteArraySet<>();
        private final CopyOnWriteArraySet<AdErrorEvent.AdErrorListener> errorListeners = new CopyOnWriteArraySet<>();

        Loader(ImaSdkSettings settings) { this.settings = settings; }

        @Override
        public void requestAds(AdsRequest request) {
            // Ignores the tag URL, the response and the timeout, and never calls the loaded
            // listeners, so no AdsManager is ever produced. The error is posted to the handler's
            // looper, so listeners run after this call returns, and only the listeners registered
            // when the post runs receive it.
            final Object context = request.getUserRequestContext();
            final AdError error = new AdError(AdError.AdErrorType.LOAD, AdError.AdErrorCode.FAILED_TO_REQUEST_ADS,
                    "The ad service is not available");
            final AdErrorEvent event = new AdErrorEvent() {
                @Override public AdError getError() { return error; }
                @Override public Object getUserRequestContext() { return context; }
            };
            handler.post(() -> {
                for (AdErrorEvent.AdErrorListener listener : errorListeners) listener.onAdError(event);
            });
        }

        /**
         * Does nothing here, while the SDK uses this call to learn that content ended so post-roll
         * ads can play.
         */
        @Override public void contentComplete() {}
        @Override public ImaSdkSettings getSettings() { return settings; }
        @Override public void addAdsLoadedListener(AdsLoadedListener listener) { loadedListeners.add(listener); }
        @Override public void removeAdsLoadedListener(AdsLoadedListener listener) { loadedListeners.remove(listener); }
        @Override public void addAdErrorListener(AdErrorEvent.AdErrorListener listener) { errorListeners.add(listener); }
        @Override public void removeAdErrorListener(AdErrorEvent.AdErrorListener listener) { errorListeners.remove(listener); }
        /**
         * An error already posted still runs after release, but it then reaches no listener.
         */
        @Override public void release() {
            loadedListeners.clear();
            errorListeners.clear();
        }
    }
}
