package com.lanmefen.grizzlies;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.lanmefen.grizzlies.helpers.PreferenceHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Opens a page in the app's own web view, or in the system browser when not asked to stay in the
 * app. Opened for an event's RSVP page, it records the event as RSVP'd once the page moves on
 * from the form (the form was sent).
 */
public class BrowserActivity extends AppCompatActivity {
    private static final String EXTRA_URL = "url";
    private static final String EXTRA_EVENT_ID = "event_id";

    public static Intent getIntent(Context context, String url, boolean inApp) {
        return getIntent(context, url, null, inApp);
    }

    private static Intent getIntent(Context context, String url, String eventId, boolean inApp) {
        if (!inApp) {
            return new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        }
        Intent intent = new Intent(context, BrowserActivity.class);
        intent.putExtra(EXTRA_URL, url);
        intent.putExtra(EXTRA_EVENT_ID, eventId);
        return intent;
    }

    public static void startBrowserActivity(Activity activity, String url, boolean inApp) {
        startBrowserActivity(activity, url, null, inApp);
    }

    public static void startBrowserActivity(Activity activity, String url, String eventId, boolean inApp) {
        if (activity == null || TextUtils.isEmpty(url)) {
            return;
        }
        activity.startActivity(getIntent(activity, url, eventId, inApp));
        activity.overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final String url = getIntent().getStringExtra(EXTRA_URL);
        final String eventId = getIntent().getStringExtra(EXTRA_EVENT_ID);
        WebView webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            private String formUrl;

            @Override
            public void onPageFinished(WebView view, String pageUrl) {
                super.onPageFinished(view, pageUrl);
                if (formUrl == null) {
                    formUrl = pageUrl;
                    return;
                }
                if (eventId != null && pageUrl != null && !pageUrl.equals(formUrl)) {
                    List<String> rsvps = new ArrayList<>(PreferenceHelper.loadEventsRSVP(BrowserActivity.this));
                    if (!rsvps.contains(eventId)) {
                        rsvps.add(eventId);
                        PreferenceHelper.saveEventsRSVP(BrowserActivity.this, rsvps);
                    }
                }
            }
        });
        setContentView(webView);
        webView.loadUrl(url);
    }
}
