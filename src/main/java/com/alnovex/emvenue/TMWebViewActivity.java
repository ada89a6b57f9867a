/*
 * Loads the page given in the intent and checks every navigation against the stored redirect
 * prefix through isRedirect.
 */
package com.alnovex.emvenue;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Shows a ticketing web page ("webUrl") in a web view. When the page goes to the sign-in's
 * "redirectURI", the sign-in is over and the screen closes.
 */
public class TMWebViewActivity extends AppCompatActivity {

    /**
     * Read once in onCreate; a null value turns redirect checks off.
     */
    private String redirectURI;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.emvenue_tm_webview_activity);
        redirectURI = getIntent().getStringExtra("redirectURI");
        WebView webView = findViewById(R.id.info_webview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Returning true stops the web view from loading the url; false lets it load as
                // usual.
                return isRedirect(request.getUrl().toString());
            }
        });
        findViewById(R.id.close_button).setOnClickListener(v -> finish());
        String webUrl = getIntent().getStringExtra("webUrl");
        // Without a webUrl extra the view stays blank until it is closed.
        if (webUrl != null) {
            webView.loadUrl(webUrl);
        }
    }

    /** True (and the screen closes) when the url is the sign-in's redirect. */
    boolean isRedirect(String url) {
        // A prefix match, so text after the redirect address, such as a query, still counts. With
        // no redirectURI nothing matches and every url loads.
        if (redirectURI != null && url.startsWith(redirectURI)) {
            finish();
            return true;
        }
        return false;
    }
}
