/*
 * Shows the point of interest that LegacySvgFragment holds in its static poiData: the title, the
 * description as HTML in a WebView, and an image when one is given. It also logs a "POI Details"
 * analytics event. The "levelSelection" argument is kept so the locate button can reopen
 * LegacySvgFragment on the same level, with coordinates for the point, after clearing the whole
 * back stack. On pause, if LegacySvgFragment's search flag is set, it toggles the soft keyboard
 * through that class's static search field and clears the flag.
 */
package com.alnovex.mapsmanager.fragments;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.alnovex.initv2.utility.InitV2Utility;
import com.alnovex.mapsmanager.R;
import com.alnovex.mapsmanager.holder.StoreEntrance;
import com.alnovex.mapsmanager.model.MapPoi;
import com.lanmefen.utils.analytics.VzAnalyticsManager;
import com.lanmefen.utils.analytics.model.LogEvent;
import com.lanmefen.utils.network.images.ImageLoader;

public class LegacyToolTipDetailsFragment extends Fragment {
    public static ToolTipDetailsFragment newInstance() {
        return new ToolTipDetailsFragment();
    }
    MapPoi poiData;
    /**
     * Level position handed back to LegacySvgFragment. It is 0 when the argument is absent,
     * because that is getInt's default.
     */
    int selectedLevelPostion;
    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.detroit_tooltip_activity, container, false);
        ImageView image_poi = (ImageView) view.findViewById(R.id.poi_img_vw);
        TextView tv_poi_title = (TextView) view.findViewById(R.id.poi_text);
        WebView tv_poi_desc = (WebView) view.findViewById(R.id.poi_desc);
        LinearLayout locateLayout = (LinearLayout) view.findViewById(R.id.locate_bgtn_layout);

        if (getArguments() != null) {
            selectedLevelPostion = getArguments().getInt("levelSelection");
        }
        // Read from a static field rather than from the arguments, so it is whichever point
        // LegacySvgFragment set last.
        poiData = LegacySvgFragment.poiData;
       if (poiData != null) {
           tv_poi_title.setText(poiData.getTitle() != null ? poiData.getTitle() : "");
           // Loaded with a null base URL. Newlines are turned into <br> first so that line breaks
           // survive HTML rendering.
           tv_poi_desc.loadDataWithBaseURL(null, updateReturnCharacters(poiData.getDescription()), "text/html", "UTF-8", null);
           // The image is requested only for a non-empty URL; otherwise the image view keeps its
           // layout content.
           if (poiData.getDetailImage() != null && !poiData.getDetailImage().equalsIgnoreCase("")) {
               ImageLoader.load(poiData.getDetailImage()).into(image_poi);
           }
            LogEvent logEvent = new LogEvent();
            logEvent.setEmp2UserId(InitV2Utility.getInstance(getActivity()).getEmp2UserId());
            logEvent.setEventCategory("POI Details");
            logEvent.setEventType("POI Details Screen");
            logEvent.setEventValue(poiData.getTitle());
            logEvent.setScreenReference("");
            logEvent.setSessionId("");
       VzAnalyticsManager.logEventFwk(logEvent);
        }
        locateLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The fragment manager is looked up at tap time, not when the view is built.
                FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                Fragment fragment;
                fragment = new LegacySvgFragment();
                Bundle b = new Bundle();
                b.putInt("levelSelection", selectedLevelPostion);
                // Marks this open as coming from the point details screen.
                b.putBoolean("fromPoiDetailsScreen", true);
                // Prefers the point's own position when both X and Y parse to values above 0,
                // otherwise the first entrance, otherwise "0","0". With no point or no entrance list
                // no coordinates are put. A non-numeric value counts as not above 0.
                if (poiData != null && poiData.getPosition() != null && isAboveZero(poiData.getPosition().getX()) && isAboveZero(poiData.getPosition().getY())) {
                    b.putString("coOrdinateX", poiData.getPosition().getX());
                    b.putString("coOrdinateY", poiData.getPosition().getY());
                } else {
                    // Example of the fallback: a position of "12.5","0" fails because "0" is not
                    // above 0, so the first entrance's X and Y are sent instead.
                    if (poiData != null && poiData.getAssociatedEntrances() != null) {
                        if (poiData.getAssociatedEntrances().size() > 0) {
                            b.putString("coOrdinateX", poiData.getAssociatedEntrances().get(0).getX());
                            b.putString("coOrdinateY", poiData.getAssociatedEntrances().get(0).getY());
                        } else {
                            b.putString("coOrdinateX", "0");
                            b.putString("coOrdinateY", "0");
                        }
                    }
                }
                fragment.setArguments(b);
                // Popping with a null name and POP_BACK_STACK_INCLUSIVE removes every entry. The
                // replace is not added to the back stack, so the reopened map becomes the base
                // screen.
                fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                fragmentTransaction.replace(R.id.frame_container,
                        fragment, "").commit();
            }
        });
        return  view;

    }

    /**
     * Replaces each "\n" with "<br>" for the WebView, so "Open\nDaily" becomes "Open<br>Daily".
     * Null or empty text is returned unchanged.
     */
    private String updateReturnCharacters(String description) {
        if (TextUtils.isEmpty(description)) {
            return description;
        }
        return description.replaceAll("\n", "<br>");
    }

    /**
     * "3.5" gives true, while "0" or "-1" gives false. Non-numeric text also gives false, through
     * the caught NumberFormatException.
     */
    private static boolean isAboveZero(String value) {
        try {
            return Float.valueOf(value) > 0;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The toggle flips the keyboard's current visibility. Clearing the flag makes the next
        // pause leave the keyboard alone.
        if (LegacySvgFragment.searchFlag) {
            InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.toggleSoftInputFromWindow(LegacySvgFragment.search_editText.getApplicationWindowToken(), InputMethodManager.SHOW_FORCED, 0);
            LegacySvgFragment.searchFlag = false;
        }
    }

}
