/*
 * Holds the list of broadcaster app links, stored and returned as given and null until set, so
 * callers must allow both a null and an empty list.
 */
package com.lanmefen.grizzlies.model.broadcast_info;

import java.util.ArrayList;
import java.util.List;

/**
 * Video broadcast of a game and the apps that show it.
 */
public class BroadcastVideo {
    private List<BroadcastDeepLink> deepLink;

    public BroadcastVideo() {
    }

    public List<BroadcastDeepLink> getDeepLink() {
        return deepLink;
    }

    public void setDeepLink(List<BroadcastDeepLink> deepLink) {
        this.deepLink = deepLink;
    }

}
