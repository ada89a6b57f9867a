/*
 * Shows a help page for ticket scanning in a WebView, loading an address taken from a string
 * resource. init wires the back arrow and reads the address, then setWebViewProperties configures
 * the WebView and starts the load. The inner client keeps links inside the view and hides the
 * progress bar when a page finishes.
 */
package com.alnovex.emvenue.tickets.thirdparty.paciolan.fragments;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.alnovex.emvenue.R;

public class EmvenueTpMyTicketsInfoFragment extends Fragment {

    ImageView backArrow;
    float fontSize;
    View view;
    ImageView back_button;
    ProgressBar progressBar;
    WebView infoWebview ;
    /**
     * Address loaded by setWebViewProperties; init replaces this empty default from a string
     * resource before the load.
     */
    public String web_url = "";

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view =  inflater.inflate(R.layout.emvenue_tp_mytickets_info, container, false);
        init();
        return view;
    }
    public void init() {
        backArrow = (ImageView) view.findViewById(R.id.back_arrow);
        infoWebview = (WebView) view.findViewById(R.id.info_webview);
        back_button = (ImageView)view.findViewById(R.id.back_button);
        progressBar = view.findViewById(R.id.progress_info);
        backArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The arrow passes control to the host activity's back handling.
                getActivity().onBackPressed();
            }
        });
        web_url = getContext().getResources().getString(R.string.emvenue_tp_scan_info_url);
        setWebViewProperties();

    }

    private void setWebViewProperties() {
        infoWebview.getSettings().setAppCacheMaxSize(8 * 1024 * 1024);
        infoWebview.getSettings().setDomStorageEnabled(true);
        infoWebview.getSettings().setAppCachePath(getActivity().getCacheDir().getAbsolutePath());
        infoWebview.getSettings().setAllowFileAccess(true);
        infoWebview.getSettings().setAppCacheEnabled(true);

        // Raise render priority
        infoWebview.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);

        /* Database for HTML5 offline */
        String databasePath = "/data/data/" + getActivity().getPackageName() + "/databases/";
        infoWebview.getSettings().setDatabasePath(databasePath);

        infoWebview.getSettings().setJavaScriptEnabled(true);
        infoWebview.getSettings().setSaveFormData(false);

        // Cache mode
        infoWebview.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);

        // Enable zooming
        infoWebview.getSettings().setSupportZoom(true);
        infoWebview.getSettings().setBuiltInZoomControls(true);

        infoWebview.getSettings().setUseWideViewPort(true);

        //Enable scroll bars
        infoWebview.setVerticalScrollBarEnabled(true);
        infoWebview.setHorizontalScrollBarEnabled(true);

        //Disable drawing cache
        infoWebview.setWillNotCacheDrawing(true);

        // White background
        infoWebview.setBackgroundColor(Color.WHITE);

        // Set WebViewClient
        MainWebViewClient webViewClient = new MainWebViewClient();
        infoWebview.setWebViewClient(webViewClient);



        // Set default text size
        fontSize = getResources().getDimension(R.dimen.webViewTxtSize);
        infoWebview.getSettings().setDefaultFontSize((int)fontSize);

        infoWebview.getSettings().setTextSize(WebSettings.TextSize.LARGER);
        infoWebview.getSettings().setLoadWithOverviewMode(true);
        infoWebview.getSettings().setUseWideViewPort(true);

        // A ".pdf" anywhere in the address, not only at its end, sends it through Google's online
        // document viewer, because WebView does not render PDF files itself.
        if((web_url.indexOf(".pdf")!= -1)) {
            infoWebview.loadUrl("http://drive.google.com/viewerng/viewer?embedded=true&url=" + web_url);
        }else {
            infoWebview.loadUrl(web_url);
        }

    }

    /**
     * Keeps navigation in this WebView. The progress bar stays visible until the first page
     * finishes and is hidden after each later one.
     */
    private class MainWebViewClient extends WebViewClient {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loading the link here and returning true keeps navigation inside this WebView
            // instead of handing it to another app.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            progressBar.setVisibility(View.GONE);
        }
    }

}
