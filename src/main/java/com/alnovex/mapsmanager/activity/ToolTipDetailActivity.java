/*
 * Shows the detail screen for one map point of interest. onCreate tints the header from the
 * appearance config, then picks the POI held in a static field of either the indoor SVG fragment
 * or the outdoor fragment, according to the "indoorMap" extra. It fills the title, subtext, HTML
 * description and detail image from that POI and logs a screen view and a framework event. The
 * close icon and the Done text each log their own event and finish. onResume reopens the soft
 * keyboard for the SVG fragment's search field when that fragment has set its search flag.
 */
package com.alnovex.mapsmanager.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alnovex.emvenue.EmvenueMaster;
import com.alnovex.initv2.EmkitInitMaster;
import com.alnovex.initv2.model.EmkitAppearanceConfig;
import com.alnovex.initv2.utility.InitV2Utility;
import com.alnovex.mapsmanager.R;
import com.alnovex.mapsmanager.fragments.EmkitMapOutdoorFragment;
import com.alnovex.mapsmanager.fragments.SvgMapFragment;
import com.alnovex.mapsmanager.model.MapPoi;
import com.lanmefen.utils.analytics.VzAnalyticsManager;
import com.lanmefen.utils.analytics.model.LogEvent;
import com.lanmefen.utils.network.images.ImageLoader;

public class ToolTipDetailActivity extends Activity {

    /**
     * Taken from a static field of one of two fragments, so that fragment must set it before
     * starting this activity; it stays null when the intent carries no extras.
     */
    MapPoi poiData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.emkit_tooltip_activity);

        ImageView poi_image=(ImageView)findViewById(R.id.poi_img_vw);
        TextView poi_text=(TextView)findViewById(R.id.poi_text);
        TextView poi_title_text=(TextView)findViewById(R.id.poi_title_text);
        TextView poi_subtext_text=(TextView)findViewById(R.id.poi_subtext_text);
        WebView poidesc= (WebView)findViewById(R.id.poi_desc);
        TextView title_text=(TextView) findViewById(R.id.title_text);
        TextView done_textText=(TextView) findViewById(R.id.done_text);
        RelativeLayout headerLayout = (RelativeLayout) findViewById(R.id.headerlayout);

        // Each colour is applied only when its string is non-empty; Color.parseColor reads forms
        // such as "#RRGGBB", and the secondary text colour goes to both the title and the Done
        // text.
        if (EmkitInitMaster.getInstance(this).getAppearanceConfig() != null) {
            EmkitAppearanceConfig appearanceConfig = EmkitInitMaster.getInstance(this).getAppearanceConfig();
            if(appearanceConfig.getPrimaryColor()!=null && appearanceConfig.getPrimaryColor().length()>0){
                headerLayout.setBackgroundColor(Color.parseColor(appearanceConfig.getPrimaryColor()));
            }
            if(appearanceConfig.getSecondaryTextColor()!=null && appearanceConfig.getSecondaryTextColor().length()>0){
                title_text.setTextColor(Color.parseColor(appearanceConfig.getSecondaryTextColor()));
                done_textText.setTextColor(Color.parseColor(appearanceConfig.getSecondaryTextColor()));
            }
        }

        ImageView backarrowimg=(ImageView)findViewById(R.id.closeIcon);

        // With no extras poiData stays null on first creation, so the try block below stops at its
        // first getTitle call and the views keep their inflated content.
        if(getIntent().getExtras()!=null) {
            // getBoolean returns false for a missing key, so an intent without "indoorMap" selects
            // the outdoor fragment's POI.
            if (getIntent().getExtras().getBoolean("indoorMap")) {
                poiData = SvgMapFragment.poiData;
            } else {
                poiData = EmkitMapOutdoorFragment.poiData;
            }
        }
        // An exception here skips every remaining step, including both analytics calls; the click
        // listeners below sit outside the try and are still attached.
        try {
            poi_text.setText(poiData.getTitle());
            poi_title_text.setText(poiData.getTitle());
            title_text.setText(poiData.getTitle());
            poi_subtext_text.setText(poiData.getSubText());
            // The HTML is handed to the WebView as is, with no base URL, rather than as encoded data.
            poidesc.loadDataWithBaseURL(null,poiData.getDescription(),"text/html","UTF-8",null);
            // The detail image is requested only for a non-empty URL, compared ignoring case
            // against the empty string; otherwise poi_image keeps its layout default.
            if(poiData.getDetailImage()!=null && !poiData.getDetailImage().equalsIgnoreCase(""))
            {
                ImageLoader.load(poiData.getDetailImage()).into(poi_image);
            }
            EmvenueMaster.getInstance(this).logScreenViewEvent(this,poiData.getTitle());
            logFwkEvents(this,"POI","Map",poiData.getTitle());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Both exit controls log through logFwkEvents with the application context, using the
        // control's name as the event value, and only then finish.
        backarrowimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                logFwkEvents(getApplicationContext(),"POI","Map","close icon");
                finish();
            }
        });

        done_textText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                logFwkEvents(getApplicationContext(),"POI","Map","Done button");
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // searchFlag and search_editText are static on SvgMapFragment; the flag is cleared after
        // one toggle so that later resumes do not toggle the keyboard again.
        if (SvgMapFragment.searchFlag) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.toggleSoftInputFromWindow(SvgMapFragment.search_editText.getApplicationWindowToken(), InputMethodManager.SHOW_FORCED, 0);
            SvgMapFragment.searchFlag = false;
        }

    }

    /**
     * Builds one LogEvent with the user id from InitV2Utility, then sets empty strings for the
     * screen reference and session id; callers pass type "POI" and category "Map".
     */
    private void logFwkEvents(Context context, String eventType, String eventCategory, String eventValue) {
        LogEvent logEvent = new LogEvent();
        logEvent.setEmp2UserId(InitV2Utility.getInstance(context).getEmp2UserId());
        logEvent.setEventCategory(eventCategory);
        logEvent.setEventType(eventType);
        logEvent.setEventValue(eventValue);
        logEvent.setScreenReference("");
        logEvent.setSessionId("");
        VzAnalyticsManager.logEventFwk(logEvent);
    }
}
