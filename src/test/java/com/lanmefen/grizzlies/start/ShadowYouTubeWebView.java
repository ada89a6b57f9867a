/*
 * Lets the YouTube player library start under Robolectric. After a page load, if the web view has
 * the player's bridge registered, it fires the two readiness callbacks the real page would send.
 * The call order matters: the API-ready callback comes before the player-ready one.
 */
package com.lanmefen.grizzlies.start;

import android.webkit.WebView;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayerBridge;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

/**
 * The host's part Robolectric leaves out for the YouTube player: its web view runs no page, so the player's IFrame page never
 * tells the app through its bridge that the player API and the player are ready. This one does, for a web view that loads a
 * page with the player's bridge ("YouTubePlayerBridge"); it plays nothing. Other web views are left as Robolectric has them.
 */
@Implements(WebView.class)
public class ShadowYouTubeWebView extends ShadowWebView {

    @Implementation
    @Override
    protected void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
        // Robolectric's own handling runs first, so the shadow still records the loaded data as
        // for any web view.
        super.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
        // The bridge is found by the name it was registered under. When nothing is registered,
        // instanceof is false for null and the view is left alone.
        Object bridge = getJavascriptInterface("YouTubePlayerBridge");
        if (bridge instanceof YouTubePlayerBridge) {
            ((YouTubePlayerBridge) bridge).sendYouTubeIFrameAPIReady();
            ((YouTubePlayerBridge) bridge).sendReady();
        }
    }
}
