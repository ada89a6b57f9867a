/*
 * Bridge exposed to web page script. Each annotated method logs the call and emits an event of the
 * same name on the emitter passed to the constructor. credit, start and close emit null data. open
 * and notify emit a map that may be empty.
 */
package com.fenlelia.adrenderer;

import android.util.Log;
import android.webkit.JavascriptInterface;

import java.util.HashMap;

class JSInterface {

    public final static String CLASSTAG = "TruexJSInterface";
    private IEventEmitter emitter;

    public JSInterface(IEventEmitter _emitter) {
        emitter = _emitter;
    }

    /**
     * Methods with JavascriptInterface are called from the WebView's background thread, so
     * handlers run off the UI thread.
     */
    @JavascriptInterface
    public void credit() {
        Log.i(CLASSTAG, "onCredit");
        emitter.emit("credit", null);
    }

    @JavascriptInterface
    public void start() {
        Log.i(CLASSTAG, "onStart");
        emitter.emit("start", null);
    }

    @JavascriptInterface
    public void open(String url) {
        Log.i(CLASSTAG, "onOpen");
        HashMap<String, String> data = new HashMap<String, String>();
        // With a null or empty url the map is empty rather than null, so handlers must check for
        // the "url" key.
        if (url != null && !url.isEmpty()) {
            Log.d(CLASSTAG, "open url: " + url);
            data.put("url", url);
        }
        emitter.emit("open", data);
    }

    @JavascriptInterface
    public void notify(String value) {
        Log.i(CLASSTAG, "onNotify");
        HashMap<String, String> data = new HashMap<String, String>();
        if (value != null) {
            Log.d(CLASSTAG, "notify data: " + value);
            data.put("data", value);
        }
        emitter.emit("notify", data);
    }

    @JavascriptInterface
    public void close() {
        Log.i(CLASSTAG, "onClose");
        emitter.emit("close", null);
    }
}
