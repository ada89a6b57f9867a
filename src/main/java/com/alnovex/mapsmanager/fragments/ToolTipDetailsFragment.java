/*
 * Shows a point of interest passed as a serialized MapPoi under "poi_data": its title, its HTML
 * description in a WebView and its image. It then records a screen view through EmvenueMaster and
 * logs a "POI" analytics event in the "Map" category. The close icon logs its own event and goes
 * back. On pause, if SvgMapFragment's search flag is set, it toggles the soft keyboard through
 * that class's static search field and clears the flag.
 */
package com.alnovex.mapsmanager.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.alnovex.emvenue.EmvenueMaster;
import com.alnovex.initv2.utility.InitV2Utility;
import com.alnovex.mapsmanager.R;
import com.alnovex.mapsmanager.model.MapPoi;
import com.lanmefen.utils.analytics.VzAnalyticsManager;
import com.lanmefen.utils.analytics.model.LogEvent;
import com.lanmefen.utils.network.images.ImageLoader;

public class ToolTipDetailsFragment extends Fragment {
    public static ToolTipDetailsFragment newInstance() {
        return new ToolTipDetailsFragment();
    }
    MapPoi poiData;
    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.emkit_tooltip_activity, container, false);
        ImageView image_poi = (ImageView) view.findViewById(R.id.poi_img_vw);
        TextView tv_poi_title = (TextView) view.findViewById(R.id.poi_text);
        WebView tv_poi_desc = (WebView) view.findViewById(R.id.poi_desc);
        ImageView close = view.findViewById(R.id.closeIcon);
        if (getArguments() != null) {
            poiData = (MapPoi) getArguments().getSerializable("poi_data");
        }
        // Any exception while filling the views or logging is printed and dropped, so the screen
        // still opens. The steps after the failing one are skipped.
        try {
            if (poiData != null) {
                tv_poi_title.setText(poiData.getTitle());
                // Loaded with a null base URL, and the description is rendered as HTML exactly as
                // given.
                tv_poi_desc.loadDataWithBaseURL(null, poiData.getDescription(), "text/html", "UTF-8", null);
                ImageLoader.load(poiData.getDetailImage()).into(image_poi);
                EmvenueMaster.getInstance(getActivity()).logScreenViewEvent(getActivity(), poiData.getTitle());
                logFwkEvents(getActivity(), "POI", "Map", poiData.getTitle());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The event is logged before going back, while getActivity() is still attached.
                logFwkEvents(getActivity(), "Poi", "Map", "close icon");
                getActivity().onBackPressed();
            }
        });
        return  view;
    }

    @Override
    public void onPause() {
        super.onPause();
        if (SvgMapFragment.searchFlag) {
            InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            // This toggles the keyboard through the search field's window token. The flag is then
            // cleared so the next pause does nothing.
            inputMethodManager.toggleSoftInputFromWindow(SvgMapFragment.search_editText.getApplicationWindowToken(), InputMethodManager.SHOW_FORCED, 0);
            SvgMapFragment.searchFlag = false;
        }
    }

    /**
     * Builds one framework event carrying the current user id from InitV2Utility, an empty screen
     * reference and an empty session id, then sends it through VzAnalyticsManager.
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
