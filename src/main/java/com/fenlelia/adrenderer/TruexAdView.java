/*
 * Hosts a JavaScript ad creative inside a WebView and passes events between it and native
 * listeners. The constructor enables scripts and registers a JSInterface under the name
 * mraid_proxy. init then stores the creative URL and config, and start waits for the first layout
 * pass before it builds an HTML page from TEMPLATE and loads it. The page defines window.mraid and
 * window.mraid_ext shims that forward to mraid_proxy, injects the view size and config as globals,
 * and loads the creative script. Native code subscribes through addEventListener, and emit calls
 * those handlers in the order they were added.
 */
package com.fenlelia.adrenderer;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.WebSettings;
import android.webkit.WebView;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class TruexAdView extends WebView implements IEventEmitter {
    private final String CLASSTAG = TruexAdView.class.getSimpleName();

    /**
     * Handlers keyed by event name. A key exists only while its list has entries, because
     * removeEventListener drops a list once it is emptied.
     */
    private HashMap<String, List<IEventHandler>> events;
    private String creativeURL;
    private String baseURL;
    private String vastConfig;
    private JSInterface jsInterface;

    /**
     * start replaces the bracketed tokens literally. [AD_WIDTH] and [AD_HEIGHT] become numeric
     * literals, and [URL] lands inside a double-quoted src attribute. [VAST_CONFIG] is pasted as
     * raw script, so vastConfig must already be a JavaScript expression such as a JSON object.
     */
    private static String TEMPLATE =
            "<html><head></head><body style='margin: 0px'>" +
            "<script type=\"text/javascript\">window.mraid = (function() { var eventListeners = {}; return { addEventListener: function(eventName, fn) { if (eventListeners[eventName]) { eventListeners[eventName].push(fn); } else { eventListeners[eventName] = [fn]; } }, open: function(url) { mraid_proxy.open(url); }, close: function() { mraid_proxy.close(); }, emit: function(eventName) { if (eventListeners[eventName]) { var args = Array.prototype.slice.call(arguments, 1); eventListeners[eventName].forEach(function(cb) { cb.apply(null, args); }); } } }; }()); window.mraid_ext = (function() { return { start: function() { mraid_proxy.start(); }, credit: function() { mraid_proxy.credit(); }, notify: function(str) { mraid_proxy.notify(str); } }; }());</script>" +
            "<script type=\"text/javascript\">window.adWidth=[AD_WIDTH];window.adHeight=[AD_HEIGHT];window.vastConfig=[VAST_CONFIG]</script>" +
            "<script type=\"text/javascript\" src=\"[URL]\"></script></body></html>";

    public TruexAdView(Context context) {
        super(context);

        WebSettings s = this.getSettings();
        s.setJavaScriptEnabled(true);
        s.setDomStorageEnabled(true);
        // Lets the creative start media playback without a user tap.
        s.setMediaPlaybackRequiresUserGesture(false);
        setBackgroundColor(Color.BLACK);

        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        events = new HashMap<>();
        jsInterface = new JSInterface(this);
        // The name must match the mraid_proxy identifier that the shims in TEMPLATE call.
        this.addJavascriptInterface(jsInterface, "mraid_proxy");
    }

    /**
     * Must run before start, because start reads creativeURL and baseURL. If java.net.URL cannot
     * parse the string, it throws before any field is assigned.
     */
    public void init(String creativeURL, String vastConfig) throws MalformedURLException {
        URL url = new URL(creativeURL);
        // Only the protocol and host are kept, so any port, path or query in the creative URL is
        // dropped from the page's base.
        baseURL = url.getProtocol() + "://" + url.getHost();
        this.creativeURL = creativeURL;
        this.vastConfig = vastConfig;

        Log.d(CLASSTAG, "baseurl: " + baseURL);
        Log.d(CLASSTAG, "creativeURL: " + this.creativeURL);
    }

    /**
     * Builds the page only after layout, so getWidth and getHeight hold real sizes. Before layout
     * they would be 0, and the creative would be given a zero-size ad.
     */
    public void start() {
        final Random r = new Random();
        final ViewTreeObserver vto = getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @SuppressWarnings("deprecation")
            @SuppressLint("NewApi")
            @Override
            public void onGlobalLayout() {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    // Removing the listener makes the page load once. Below Jelly Bean the
                    // listener stays registered, so each later layout pass builds and loads the
                    // page again.
                    getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }

                DisplayMetrics metrics = getResources().getDisplayMetrics();

                // Pixel sizes are divided by density to give density-independent units. For
                // example, a 1080-pixel-wide view at density 3.0 becomes 360.0.
                String content = TEMPLATE
                    .replace("[AD_WIDTH]", Float.toString(getWidth() / metrics.density))
                    .replace("[AD_HEIGHT]", Float.toString(getHeight() / metrics.density))
                    .replace("[URL]", escapeHtmlAttribute(creativeURL))
                    .replace("[VAST_CONFIG]", escapeScriptContent(vastConfig))
                    .replace("[CACHEBUSTER]", "" + r.nextInt());

                if(!baseURL.isEmpty()) {
                    // The base URL sets the document origin, so relative requests from the page
                    // resolve against the creative's host.
                    loadDataWithBaseURL(baseURL, content, "text/html", "utf-8", null);
                } else {
                    loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
                }
            }
        });
    }

    /**
     * Prepares the creative URL for the double-quoted src attribute. & is replaced first so that
     * the entities added afterwards are not escaped twice: "a&b" becomes "a&amp;b". A null value
     * yields an empty src.
     */
    private static String escapeHtmlAttribute(String value) {
        if (value == null) return "";
        return value.replace("&", "&amp;")
                .replace("\"", "&quot;")
                .replace("'", "&#39;")
                .replace("<", "&lt;")
                .replace(">", "&gt;");
    }

    /**
     * Keeps vastConfig from ending the inline script block. "</script>" becomes "<\/script>",
     * which JavaScript reads as the same text. U+2028 and U+2029 are escaped because older
     * JavaScript engines treat them as line breaks inside string literals. Null becomes the
     * literal null, so window.vastConfig still parses.
     */
    private static String escapeScriptContent(String value) {
        if (value == null) return "null";
        return value.replace("</", "<\\/")
                .replace("<!--", "<\\!--")
                .replace("\u2028", "\\u2028")
                .replace("\u2029", "\\u2029");
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.i(CLASSTAG, "pausing");
        // Also calls pauseAd on window.choiceCard in the page. This only works if the loaded
        // creative has defined window.choiceCard.
        this.loadUrl("javascript: window.choiceCard.pauseAd()");
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.i(CLASSTAG, "resuming");
        // Mirrors onPause and relies on the creative's window.choiceCard in the same way.
        this.loadUrl("javascript: window.choiceCard.resumeAd()");
    }

    @Override
    public void emit(String eventName, Map<String, ?> data) {
        Log.i(CLASSTAG, "emit called: eventName=" + eventName);
        if(data != null) Log.d(CLASSTAG, "emit data: " + data.toString());
        if(!events.containsKey(eventName)) return;
        List<IEventHandler> lst = events.get(eventName);
        for(int i = 0; i < lst.size(); ++i) {
            lst.get(i).handleEvent(data);
        }
    }

    @Override
    public void addEventListener(String eventName, IEventHandler handler) {
        Log.i(CLASSTAG, "addEventListener called: eventName=" + eventName);
        if(!events.containsKey(eventName)) {
            ArrayList<IEventHandler> lst = new ArrayList<>();
            lst.add(handler);
            events.put(eventName, lst);
        } else {
            events.get(eventName).add(handler);
        }
    }

    @Override
    public void removeEventListener(String eventName, IEventHandler handler) {
        Log.i(CLASSTAG, "removeEventListener called: eventName=" + eventName);
        if(!events.containsKey(eventName)) return;

        List<IEventHandler> lst = events.get(eventName);
        // List.remove drops only the first matching entry, so a handler added twice must be
        // removed twice.
        lst.remove(handler);
        if(lst.isEmpty()) events.remove(eventName);
    }
}
