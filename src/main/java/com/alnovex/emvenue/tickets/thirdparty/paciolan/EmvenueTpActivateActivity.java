/*
 * Shows a web page whose address comes from a string resource inside a WebView, with a back button
 * that finishes the activity. onCreate finds the views, reads the URL and then calls
 * setWebViewProperties, which sets caching, DOM storage, JavaScript and zoom, installs a client
 * and loads the page. The client hides the progress bar once a page finishes and keeps every link
 * inside the same WebView.
 */
package com.alnovex.emvenue.tickets.thirdparty.paciolan;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import com.alnovex.emvenue.R;

public class EmvenueTpActivateActivity extends AppCompatActivity {

    WebView activateWebview;
    /**
     * Empty until onCreate reads it from resources; setWebViewProperties loads whatever value it
     * holds at that moment.
     */
    public String  web_url="";
    ImageView back_button;
    ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.emvenue_tp_activate_account);
        activateWebview=findViewById(R.id.activate_account_webview);
        web_url = getApplicationContext().getResources().getString(R.string.emvenue_tp_activateaccount_url);
        back_button = findViewById(R.id.back_button);
        progressBar = findViewById(R.id.progress_activate);

        back_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EmvenueTpActivateActivity.this.finish();
            }
        });

        // Must run after the WebView, progress bar and web_url are assigned, since the setup and
        // its client use all three.
        setWebViewProperties();


    }


    private void setWebViewProperties() {
        WebSettings webSettings = activateWebview.getSettings();
        webSettings.setAppCacheMaxSize( 8 * 1024 * 1024 ); // 8MB
        webSettings.setDomStorageEnabled(true);
        webSettings.setAppCachePath( getCacheDir().getAbsolutePath()  );
        webSettings.setAllowFileAccess( true );
        webSettings.setAppCacheEnabled( true );
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        // The database path is built from the package name, so it points into this app's own data
        // directory.
        webSettings.setDatabasePath("/data/data/" + getPackageName() + "/databases/");
        webSettings.setJavaScriptEnabled(true); // Enable Javascript
        webSettings.setSaveFormData(false); // Disable saving form data
        webSettings.setCacheMode( WebSettings.LOAD_DEFAULT );
        webSettings.setSupportZoom(true); // Enable zoom
        webSettings.setBuiltInZoomControls(true);
        activateWebview.getSettings().setUseWideViewPort(true);
        activateWebview.setVerticalScrollBarEnabled(true);
        activateWebview.setHorizontalScrollBarEnabled(true);
        activateWebview.setWillNotCacheDrawing(true);
        activateWebview.setBackgroundColor(Color.WHITE);

        // The client is installed before loadUrl so that the first page load already reports to it
        // and hides the progress bar.
        activateWebview.setWebViewClient(new MainWebViewClient());

        // PDFs are shown through the embedded Google Drive viewer
        if(web_url.indexOf(".pdf") != -1)
            activateWebview.loadUrl("http://drive.google.com/viewerng/viewer?embedded=true&url=" + web_url);
        else
            activateWebview.loadUrl(web_url);
    }


    /**
     * Inner class so its callbacks can reach the activity's progress bar.
     */
    private class MainWebViewClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favIcon) {

        }

        public void onPageFinished(WebView view, String url) {
            // Runs for every finished page; nothing in this activity shows the bar again, so it
            // stays hidden for later navigations.
            progressBar.setVisibility(View.GONE);

        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            // Loading the URL in the same view and returning true keeps navigation inside this
            // WebView instead of handing it to another app.
            view.loadUrl(url);
            return true;
        }

    }
}
