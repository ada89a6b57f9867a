/*
 * Shows web content for one card item inside a RelativeLayout. UpdateView converts the item's
 * property string through EmCardUtility and calls initView. initView configures the WebView client
 * and settings, applies left and top margins, and then loads the URL from the "value" entry of the
 * map that EmCardUtility.getNMValue returns. The settings are applied before loadUrl, so the first
 * page already uses them.
 */
package com.alnovex.cardsmanager.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.alnovex.cardsmanager.holder.CardResponse;
import com.alnovex.cardsmanager.holder.Item;
import com.alnovex.cardsmanager.utils.EmCardUtility;

import java.util.HashMap;

/**
 * Card widget showing web content for a card item.
 */
public class EmCardWebView extends WebView {

    /**
     * Used only to obtain the EmCardUtility instance.
     */
    Context context;
    public EmCardWebView(Context context) {
        super(context);
        this.context=context;
    }

    public EmCardWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context=context;
    }

    public EmCardWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context=context;
    }

    /**
     * method  @UpdateView
     * @param cardResponseModel wrapper for card response object
     * @param cardItemModel item object of card
     */
    public void UpdateView(final CardResponse cardResponseModel, final Item cardItemModel){
        // Without a property string, nothing is configured or loaded.
        if(cardItemModel.getProperties()!=null&&cardItemModel.getProperties().length()>0){
            String[] cardProperties= EmCardUtility.getInstance(context).getActualCardProperties(cardItemModel.getProperties());
            initView(cardResponseModel,cardItemModel,cardProperties);
        }
    }

    /**
     * initilize view of componant
     * @param cardResponseModel wrapper for card response object
     * @param cardItemModel item objecrt of card
     * @param cardProperties properties
     */
    public void initView(final CardResponse cardResponseModel,final Item cardItemModel, String[] cardProperties) {

        WebSettings webSettings;




        // Loading each link into this same view and returning true keeps navigation inside the
        // card instead of handing the URL to another app.
        this.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url){
                view.loadUrl(url);
                return true;
            }
        });

        webSettings=this.getSettings();
        // Enable Javascript
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBuiltInZoomControls(true);
        // Use full window for displaying the WebView
        webSettings.setLoadWithOverviewMode(true);
        // Together with overview mode, a wide viewport lets the page lay out at its own width and
        // then zoom out to fit the view.
        webSettings.setUseWideViewPort(true);
        // overlay the scrollbars outside the content
        this.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        this.setScrollbarFadingEnabled(true);


        // Only [0] and [1] are used, as margins; the view wraps its content, so the size entries
        // are ignored.
        if(cardProperties!=null&&cardProperties.length>3) {
            RelativeLayout.LayoutParams layoutParams=new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.leftMargin=(int)Float.parseFloat(cardProperties[0]);
            layoutParams.topMargin=(int)Float.parseFloat(cardProperties[1]);
            this.setLayoutParams(layoutParams);
        }

        if ((cardItemModel.getNm() != null && cardItemModel.getNm().length() > 0)) {
            HashMap<String,String> cardResponse=EmCardUtility.getInstance(context).getNMValue(cardResponseModel,cardItemModel);
            // The white background is set for any item with an Nm value, even when the map is null
            // and no page loads.
            this.setBackgroundColor(getResources().getColor(android.R.color.white));
            if(cardResponse!=null) {
                if (cardResponse.containsKey("value")) {
                    this.loadUrl(cardResponse.get("value"));

                }
            }
        }
    }
}
