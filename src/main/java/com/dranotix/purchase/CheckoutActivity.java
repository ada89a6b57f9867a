/*
 * Builds a bare WebView as the whole screen and loads the checkout URL from the launching intent.
 * A bearer Authorization header is added only when an OAUTH_TOKEN extra is present.
 */
package com.dranotix.purchase;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * Shows the checkout page that PurchaseActivity received, with the login token when there is one.
 */
public class CheckoutActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // an outside browser.
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        setTitle(getIntent().getStringExtra("TITLE"));

        Map<String, String> headers = new HashMap<>();
        String oauthToken = getIntent().getStringExtra("OAUTH_TOKEN");
        if (oauthToken != null) {
            headers.put("Authorization", "Bearer " + oauthToken);
        }
        webView.loadUrl(getIntent().getStringExtra("CHECKOUT_URL"), headers);
    }
}
