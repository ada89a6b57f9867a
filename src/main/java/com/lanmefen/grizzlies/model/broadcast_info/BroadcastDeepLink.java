/*
 * Pairs a broadcaster's name with a string for its Android app; both are kept as given and stay
 * null until set, and nothing here checks that the app string can be opened.
 */
package com.lanmefen.grizzlies.model.broadcast_info;


/**
 * A broadcaster's app link for a game.
 */
public class BroadcastDeepLink {
    private String broadcaster;
    private String androidApp;

    public BroadcastDeepLink() {
    }

    public String getBroadcaster() {
        return broadcaster;
    }

    public void setBroadcaster(String broadcaster) {
        this.broadcaster = broadcaster;
    }

    public String getAndroidApp() {
        return androidApp;
    }

    public void setAndroidApp(String androidApp) {
        this.androidApp = androidApp;
    }

}
