// Stand-in for com.it.gcmvp.GcmvpCordovaActivity (the web-app host activity is not served). Shows
// the web app's address given in "gcmvp_url" in a web view.
package com.it.gcmvp;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

public class GcmvpCordovaActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        setContentView(webView);
        String url = getIntent().getStringExtra("gcmvp_url");
        if (url != null) {
            webView.loadUrl(url);
        }
    }
}
