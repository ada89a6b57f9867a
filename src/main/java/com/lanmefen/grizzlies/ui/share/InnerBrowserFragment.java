/*
 * The whole content view is a WebView built in code. It starts loading the url argument before the
 * view is returned. The progress shown in onViewCreated stays until the WebView client reports
 * that the page has finished.
 */
package com.lanmefen.grizzlies.ui.share;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lanmefen.grizzlies.ui.BaseFragment;

/**
 * A web page shown inside the app's screen (over the current tab), with the progress bar while it
 * loads.
 */
public class InnerBrowserFragment extends BaseFragment {
    public static final String TAG = "InnerBrowserFragment";
    private static final String ARG_URL = "url";

    public static InnerBrowserFragment newInstance(String url) {
        Bundle args = new Bundle();
        args.putString(ARG_URL, url);
        InnerBrowserFragment fragment = new InnerBrowserFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup root, Bundle savedInstanceState) {
        WebView webView = new WebView(inflater.getContext());
        // WebView turns off both scripts and DOM storage by default, so pages that need them would
        // not work without these settings.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                hideProgress();
            }
        });
        // With no arguments or no url, the WebView stays blank.
        if (getArguments() != null && getArguments().getString(ARG_URL) != null) {
            webView.loadUrl(getArguments().getString(ARG_URL));
        }
        return webView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs right after the view is created, before the asynchronous onPageFinished can fire.
        showProgress();
    }
}
