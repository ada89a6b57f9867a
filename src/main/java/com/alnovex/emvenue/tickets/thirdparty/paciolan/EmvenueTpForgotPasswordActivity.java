/*
 * Shows the forgot-password page from a string resource in a WebView, with a back button that
 * finishes the activity. It first registers itself as the app context, then requests the mobile
 * ordering config for the location and tenant ids taken from resources. When that call succeeds
 * and the stored order info holds a non-blank branding image URL, the logo view is made visible
 * and the image is loaded into it. The WebView setup, load and in-view link handling follow,
 * without waiting for that callback.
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

import com.alnovex.emvenue.EmvenueMaster;
import com.alnovex.emvenue.R;
import com.alnovex.emvenue.mobileordering.EmvenueMobileOrderMaster;
import com.alnovex.emvenue.mobileordering.model.OrderSaveInfo;
import com.alnovex.emvenue.mobileordering.notifier.OrderMobileOrderingNotifier;
import com.alnovex.emvenue.pwa.tickets.model.AccessPageDetailsResponse;
import com.lanmefen.utils.network.images.ImageLoader;

public class EmvenueTpForgotPasswordActivity extends AppCompatActivity {
    WebView forgotPasswordWebview;
    public String  web_url="";
    ImageView back_button;
    ProgressBar progressBar;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.emvenue_tp_forgot_password);
        // Set before the config request below, which goes through the same EmvenueMaster instance.
        EmvenueMaster.getInstance(this).setAppContext(EmvenueTpForgotPasswordActivity.this);
        forgotPasswordWebview=findViewById(R.id.forgot_password_webview);
        web_url = getApplicationContext().getResources().getString(R.string.emvenue_tp_forgotpassword_url);
        back_button = findViewById(R.id.back_button);
        progressBar = findViewById(R.id.progress_forgotpass);
        // Declared final so the anonymous callback can use it; it keeps its layout visibility
        // unless a branding URL arrives.
        final ImageView logoImg = findViewById(R.id.fargo_img);

        // Loads the mobile ordering config to show the branding logo, if any
        OrderSaveInfo orderSaveInfo = new OrderSaveInfo();
        orderSaveInfo.setLocationID(getResources().getString(R.string.mobileOrderLocation));
        orderSaveInfo.setTenantAccountId(getResources().getString(R.string.tenantAccountID));
        EmvenueMaster.getInstance(EmvenueTpForgotPasswordActivity.this).callMobileOrderingConfig(orderSaveInfo, new OrderMobileOrderingNotifier() {
            @Override
            public void orderMobileOrderingSuccess() {

                // The success path reads the order info back from EmvenueMobileOrderMaster rather
                // than using the request object built above.
                OrderSaveInfo orderSaveInfo = EmvenueMobileOrderMaster.getInstance(EmvenueTpForgotPasswordActivity.this).getOrderSaveInfo();
                if (orderSaveInfo != null) {
                    if (orderSaveInfo.getAccessPageDetails() != null) {
                        AccessPageDetailsResponse accessPageDetailsResponse = orderSaveInfo.getAccessPageDetails();
                        if (accessPageDetailsResponse != null) {
                            // A null URL or one made only of whitespace, such as "  ", leaves the
                            // logo as laid out.
                            if (accessPageDetailsResponse.getAccessPageBrandingImageUrl() != null && !accessPageDetailsResponse.getAccessPageBrandingImageUrl().trim().isEmpty()) {
                                logoImg.setVisibility(View.VISIBLE);
                                ImageLoader.load(accessPageDetailsResponse.getAccessPageBrandingImageUrl()).into(logoImg);
                            }
                        }
                    }
                }

            }

            @Override
            public void orderMobileOrderingFailure() {
            }
        });


        back_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EmvenueTpForgotPasswordActivity.this.finish();
            }
        });

        // Runs right after the config request is issued, so the page load does not depend on the
        // config result.
        setWebViewProperties();


    }


    private void setWebViewProperties() {
        WebSettings webSettings = forgotPasswordWebview.getSettings();
        webSettings.setAppCacheMaxSize( 8 * 1024 * 1024 ); // 8MB
        webSettings.setDomStorageEnabled(true);
        webSettings.setAppCachePath( getCacheDir().getAbsolutePath()  );
        webSettings.setAllowFileAccess( true );
        webSettings.setAppCacheEnabled( true );
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webSettings.setDatabasePath("/data/data/" + getPackageName() + "/databases/");
        webSettings.setJavaScriptEnabled(true); // Enable Javascript
        webSettings.setSaveFormData(false); // Disable saving form data
        webSettings.setCacheMode( WebSettings.LOAD_DEFAULT );
        webSettings.setSupportZoom(true); // Enable zoom
        webSettings.setBuiltInZoomControls(true);
        forgotPasswordWebview.getSettings().setUseWideViewPort(true);
        forgotPasswordWebview.setVerticalScrollBarEnabled(true);
        forgotPasswordWebview.setHorizontalScrollBarEnabled(true);
        forgotPasswordWebview.setWillNotCacheDrawing(true);
        forgotPasswordWebview.setBackgroundColor(Color.WHITE);

        // Installed before loadUrl so the first page already reports to it and hides the progress
        // bar.
        forgotPasswordWebview.setWebViewClient(new EmvenueTpForgotPasswordActivity.MainWebViewClient());

        // PDFs are shown through the embedded Google Drive viewer
        if(web_url.indexOf(".pdf") != -1)
            forgotPasswordWebview.loadUrl("http://drive.google.com/viewerng/viewer?embedded=true&url=" + web_url);
        else
            forgotPasswordWebview.loadUrl(web_url);
    }


    private class MainWebViewClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favIcon) {

        }

        public void onPageFinished(WebView view, String url) {
            // Runs for every finished page; nothing here shows the bar again, so it stays hidden
            // afterwards.
            progressBar.setVisibility(View.GONE);

        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            // Loading the URL here and returning true keeps every link inside this WebView.
            view.loadUrl(url);
            return true;
        }

    }
}
