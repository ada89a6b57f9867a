package com.alnovex.mapsmanager.fragments;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import androidx.fragment.app.Fragment;
import com.alnovex.initv2.holder.EmkitMapOrderNotifier;
import com.alnovex.mapsmanager.EmkitMapsMaster;
import com.alnovex.mapsmanager.R;
import com.alnovex.mapsmanager.activity.ToolTipDetailActivity;
import com.alnovex.mapsmanager.holder.Maps;
import com.alnovex.mapsmanager.holder.Nearme_POI;
import com.alnovex.mapsmanager.model.MapItem;
import com.alnovex.mapsmanager.model.MapPoi;
import com.alnovex.mapsmanager.notifier.CategoriesListNotifier;
import com.alnovex.mapsmanager.notifier.LayersNotifier;
import com.alnovex.mapsmanager.notifier.MapDetailsNotifier;
import com.alnovex.mapsmanager.utils.EmkitCustomWebview;
import com.alnovex.mapsmanager.utils.EmkitMapUtility;
import com.alnovex.mapsmanager.utils.VzMapsConfig;
import com.lanmefen.utils.logs.Logger;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import org.json.JSONArray;

public class SvgMapFragment extends Fragment implements
        LayersNotifier, CategoriesListNotifier, MapDetailsNotifier, View.OnClickListener {

    public static boolean poiFlag;
    public static String mapFrom;
    View view;
    EmkitCustomWebview webView;
    int displaystatus;
    int displaylevel;
    String displaytenantId;
    double destx;
    double desty;
    public Timer timer;
    List<MapPoi> filterPOIsList;
    private float x = 0, y = 0;
    private float mapScale;
    private float blueDotX = 0, blueDotY = 0;
    private Maps stores;
    String imagefile_jscript = "";
    String width_jscript = "";
    String height_jscript = "";
    JSONArray mapJson = new JSONArray();
    String thumbnailIcon = "";
    ArrayList<MapItem> maps = new ArrayList<MapItem>();
    String nearmeXpos = "";
    String nearmeYpos = "";
    String nearmeZoom = "1";
    Nearme_POI nearme;

    int saveMarkerXpos = 0;
    int saveMarkerYpos = 0;
    private int currentAltLevel = 0;
    double ORIGINAL_IMAGE_WIDTH = 0, ORIGINAL_IMAGE_HEIGHT = 0;

    String focalPointX = "";
    String focalPointY = "";
    private String mTextToPass;

    String TenentId = null;
    String plot = "false";
    boolean nearmeNewFlag = false;

    private String storename = "";
    boolean directionsFlag = false;
    int position = -1;
    private String flowType = null;
    private boolean isFirstTimeScreenLaunch = true;

    public class MyJavaScriptInterface {

        DisplayMetrics displayMetrics;

        public MyJavaScriptInterface() {

            // Display metrics are read only while the fragment is attached.
            if (getActivity() != null) {
                displayMetrics = getResources().getDisplayMetrics();
            }
        }

        @JavascriptInterface
        public void printMe(String message) {

        }

        /**
         * This method returns the url of image which is used for the map search results
         */
        @JavascriptInterface
        public String getFilterIcon() {
            return stores.getPoiSearchResultIcon();
        }

        /**
         * This method used for showing the tool tip information
         */
        @JavascriptInterface
        public void showToast(String poiId) {
            if (!directionsFlag) {
                // A map order notifier switches this handler from showing a tooltip to handing a
                // tenant id back and closing the activity.
                final EmkitMapOrderNotifier mapOrderFragmentNotifier = EmkitMapsMaster.getInstance(getActivity()).getMapOrderFragmentNotifier();
                if (mapOrderFragmentNotifier != null) {
                    boolean searchflag = false;
                    if (stores != null) {
                        if (stores.getMaps() != null) {

                            if (stores.getMaps().size() > 0) {
                                for (int mapId = 0; mapId < stores.getMaps().size(); mapId++) {

                                    if (stores.getMaps().get(mapId).getPoiList().size() > 0) {
                                        for (int poiId2 = 0; poiId2 < stores.getMaps().get(mapId).getPoiList().size(); poiId2++) {
                                            // Matching is on title, case-insensitively, against
                                            // the text sent from the page. On a match the POI id
                                            // is prefixed, giving "<poiId>-<title>"; later loops
                                            // compare against this prefixed value, so a second
                                            // match needs a title equal to it.
                                            if (stores.getMaps().get(mapId).getPoiList().get(poiId2).getTitle().equalsIgnoreCase(poiId)) {
                                                searchflag = true;
                                                poiId = stores.getMaps().get(mapId).getPoiList().get(poiId2).getPoiId() + "-" + poiId;
                                            }

                                        }
                                    }


                                }

                            }
                        }
                    }
                    // The activity is finished only when a title matched; otherwise the call is
                    // ignored.
                    if (searchflag) {
                        mapOrderFragmentNotifier.getTenantId(poiId);
                        getActivity().finish();
                    }
                } else {
                    if (maps != null) {
                        if (maps.size() > 0) {
                            for (int mapId2 = 0; mapId2 < maps.size(); mapId2++) {

                                MapItem nearbyMerMapItem = maps.get(mapId2);
                                boolean _found = false;
                                if (nearbyMerMapItem.getPoiList() != null
                                        && nearbyMerMapItem.getPoiList()
                                        .size() > 0) {
                                    List<MapPoi> PoiList = nearbyMerMapItem
                                            .getPoiList();

                                    for (int poiId2 = 0; poiId2 < PoiList
                                            .size(); poiId2++) {
                                        // In the tooltip path the page text is matched as a prefix
                                        // of either custom metadata field, empty fields never
                                        // match, and the first POI found ends both loops.
                                        if ((PoiList.get(poiId2)
                                                .getCustomMetadata1() != null
                                                && PoiList.get(poiId2)
                                                .getCustomMetadata1()
                                                .length() > 0 && PoiList
                                                .get(poiId2)
                                                .getCustomMetadata1()
                                                .startsWith(poiId))
                                                || (PoiList.get(poiId2)
                                                .getCustomMetadata2() != null
                                                && PoiList.get(poiId2)
                                                .getCustomMetadata2()
                                                .length() > 0 && PoiList
                                                .get(poiId2)
                                                .getCustomMetadata2()
                                                .startsWith(poiId))) {
                                            _found = true;
                                        }
                                        if (_found) {
                                            // Positions must parse as doubles; a bad value throws
                                            // into the JavaScript bridge.
                                            destx = Double.parseDouble(PoiList.get(poiId2).getPosition().getX());
                                            desty = Double.parseDouble(PoiList.get(poiId2).getPosition().getY());
                                            String thumbIcon = "";
                                            // The first thumbnail is used only when its source is
                                            // non-blank; otherwise an empty icon is passed to the
                                            // dialog.
                                            if (PoiList.get(poiId2).getThumbnailImages() != null && PoiList.get(poiId2).getThumbnailImages().size() > 0) {
                                                if (PoiList.get(poiId2).getThumbnailImages().get(0).getSrc() != null && PoiList.get(poiId2).getThumbnailImages().get(0).getSrc().trim().length() > 0) {
                                                    thumbIcon = PoiList.get(poiId2).getThumbnailImages().get(0).getSrc();
                                                }
                                            }
                                            storename = PoiList.get(poiId2).getTitle();
                                            displayCustomDialog(poiId, thumbIcon, storename);
                                            break;
                                        }
                                    }
                                }
                                if (_found) {
                                    break;
                                }
                            }
                        }
                    }
                }
            }
        }

        /**
         * Hides the progress dialog.
         */
        @JavascriptInterface
        public void clearProgress() {
            hideProgressDlg();
        }

        @JavascriptInterface
        public String getStringFromJava() {
            return mTextToPass;
        }

        @JavascriptInterface
        public void print(String log) {

            Logger.i("EmkitSvgFragment", "inside map " + log);

        }

        /**
         * This method saves the marker position on the floor map
         */
        @JavascriptInterface
        public void markerPositions(int xPos, int yPos) {
            // Saved coordinates are kept for later use by the fragment; they are not validated
            // here.
            saveMarkerXpos = xPos;
            Logger.i("EmkitSvgFragment", "saveMarkerXpos is:::1" + saveMarkerXpos + "and y" + yPos);

            saveMarkerYpos = yPos;
        }

        /**
         * Returns 1 when the near-me item is a marker, otherwise 0.
         */
        @JavascriptInterface
        public int displayCarFlag() {
            Logger.i("EmkitSvgFragment", "displayCarFlag calling");
            // Only the exact, case-sensitive type "marker" counts as a car marker.
            if (nearme != null && nearme.getType() != null && nearme.getType().equals("marker")) {
                return 1;
            } else {
                return 0;
            }
        }

        @JavascriptInterface
        public void zoomTo(int xPos, int yPos) {
            // Same precedence as in onPageFinished: getScale() is truncated to an int before
            // multiplying by 100, so a scale of 2.7 sets an initial scale of 200.
            webView.setInitialScale((int) webView.getScale() * 100);

            Logger.i("EmkitSvgFragment", "zoomTo is:::" + xPos + "and y" + yPos);

            webView.scrollTo(xPos, yPos);
        }

        /**
         * This is used for getting the map details in json format
         */
        @JavascriptInterface
        public String getCampusJson() {
            return mapJson.toString();
        }

        /**
         * Returns the mapFrom value
         */
        @JavascriptInterface
        public String getZoom() {
            return mapFrom;
        }

        @JavascriptInterface
        public float getMapScale() {
            return mapScale;
        }

        /**
         * This method returns the device width
         */
        @JavascriptInterface
        public String getDeviceWidth() {
            // Width in density-independent units, e.g. 1080 px at density 3.0 gives "360.0".
            // displayMetrics is null if the interface was built while detached, which makes these
            // getters throw.
            return "" + displayMetrics.widthPixels / displayMetrics.density;
        }

        /**
         * This method returns the device height
         */
        @JavascriptInterface
        public String getDeviceHeight() {
            return "" + displayMetrics.heightPixels / displayMetrics.density;
        }

        /**
         * Device Width in Pixels
         */
        @JavascriptInterface
        public String getDeviceWidthPixels() {
            return "" + displayMetrics.widthPixels;
        }

        /**
         * Device Height in Pixels
         */
        @JavascriptInterface
        public String getDeviceHeightPixels() {
            return "" + displayMetrics.heightPixels;
        }

        /**
         * Background/map image width
         */
        @JavascriptInterface
        public String getBGWidth() {
            // The page gets a CSS length, e.g. "1200px"; the raw getters return the bare number.
            return width_jscript + "px";
        }

        /**
         * Actual Image/BackgroundImage Width
         */
        @JavascriptInterface
        public String getRawBGWidth() {
            return width_jscript;
        }

        /**
         * Actual Image/BackgroundImage Height
         */
        @JavascriptInterface
        public String getRawBGHeight() {
            return height_jscript;
        }

        @JavascriptInterface
        public void getDeepLinkPage(String id) {
            buildView();
        }

        /**
         * Background/map image height
         */
        @JavascriptInterface
        public String getBGHeight() {
            return height_jscript + "px";
        }

        /**
         * It Returns the Xposition
         */
        @JavascriptInterface
        public String getBGXPos() {
            return nearmeXpos;
        }

        /**
         * It return the Yposition
         */
        @JavascriptInterface
        public String getBGYPos() {
            return nearmeYpos;
        }

        /**
         * It gets the background zoom
         */
        @JavascriptInterface
        public String getBGZoom() {
            return nearmeZoom;
        }

        /**
         * It get the background image
         */
        @JavascriptInterface
        public String getBGImage() {
            Logger.i("EmkitSvgFragment", "getBGImage");
            return "file://" + imagefile_jscript;
        }

        /**
         * It gets the POI image
         */
        @JavascriptInterface
        public String getPOIImageData(String Imageid) {

            File myDir = getActivity().getFilesDir();
            Logger.i("EmkitSvgFragment", "getPOIImageData is ::" + Imageid);
            // Imageid is resolved inside the app's files directory and returned as a file URL for
            // the page to load.
            File file = new File(myDir, Imageid);
            Logger.i("EmkitSvgFragment", "getPOIImageData is1 ::file://" + file.toString());
            return ("file://" + file.toString());
        }

        /**
         * This method returns the image file location of thumbnail icon
         */
        @JavascriptInterface
        public String getThumbnailImage(String id) {

            String thumbNailiconPath = null;

            for (int i = 0; i < maps.size(); i++) {
                // Every map must have a POI list, and a matching POI must have at least one
                // thumbnail image; the last match wins. With no match the shared thumbnailIcon is
                // used instead.
                for (int j = 0; j < maps.get(i).getPoiList().size(); j++) {
                    if (maps.get(i).getPoiList().get(j).getPoiId().equals(id)) {
                        thumbNailiconPath = maps.get(i).getPoiList().get(j)
                                .getThumbnailImages().get(0).getSrc();
                        Logger
                                .i("EmkitSvgFragment",
                                        "the thumbnailIcon inside is::"
                                                + thumbNailiconPath);
                    }

                }

            }
            if (thumbNailiconPath == null) {
                thumbNailiconPath = thumbnailIcon;
            }
            Logger.i("EmkitSvgFragment", "getThumbnailImage id is::" + id);

            File myDir = getActivity().getFilesDir();
            String filename = EmkitMapUtility
                    .getfilename(thumbNailiconPath);
            File file = new File(myDir, filename);
            Logger.i("EmkitSvgFragment", "the thumbnailIcon is::" + thumbNailiconPath);
            return ("file://" + file.toString());

        }

        /**
         * This method invokes the Detailpage with the TenantId
         */
        @JavascriptInterface
        public void showDetail(String poiId) {
            Logger.i("EmkitSvgFragment", "showDetail are:::" + poiId);
            // This assignment leaves poiFlag unchanged in every case.
            if (!poiFlag) {
                poiFlag = false;
            }
            Intent intent = new Intent(getActivity().getApplicationContext(),
                    ToolTipDetailActivity.class);
            // The inner break leaves only the POI loop, so later maps are still scanned. The
            // bundle built here is not attached to the intent; only "data" and "id" reach the
            // activity.
            for (int mapId = 0; mapId < maps.size(); mapId++) {
                for (MapPoi poitool : maps.get(mapId).getPoiList()) {
                    if (poitool.getPoiId().equals(poiId)) {
                        Logger.i("EmkitSvgFragment",
                                "the poi id is 1 :::" + poitool.getPoiId());
                        intent.putExtra("data", poitool);
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("indoorMap", true);
                        break;
                    }
                }

            }
            // The flag lets the activity start from the application context rather than an
            // activity context.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("id", poiId);
            startActivity(intent);


        }

        /**
         * Calculates the path between the source and destination positions
         */
        @JavascriptInterface
        public void showDirection(int fromXpos, int fromYpos, int toXpos, int toYpos) {
            calculatePath3(fromXpos, fromYpos, toXpos, toYpos);
        }

        /**
         * This function return the x and y position from device
         */
        @JavascriptInterface
        public String getXY() {
            return x + "," + y;
        }

        @JavascriptInterface
        public String getGeofenceStatus() {
            // This always reports "0", whatever the device location.
            return "0";
        }

        @JavascriptInterface
        public String myLocation() {
            // This always returns the same fixed in-venue position, whatever the device location.
            return "{\"position\": {\"x\": 0.6223842311978842,\"y\": 0.7714027324882409},\"inVenue\": true}";
        }
    }

    /**
     * Loads the map of the requested level in the background
     */
    private class PageLoadAsynctask extends AsyncTask<String, Void, String> {

        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {

            try {
                // params[1] must be an integer string and params[2] the tenant id; a bad number
                // lands in the catch, and onPostExecute still runs.
                displaylevel = Integer.parseInt(params[1]);
                displaytenantId = params[2];
                for (int i = 0; i < maps.size(); i++) {

                    // Level ids are compared as strings one above displaylevel, so params[1] "0"
                    // matches level id "1". The map attributes are then taken from the field
                    // position, not from the matched index i.
                    if (maps.get(i).getLevelId().equals((displaylevel + 1) + "")) {
                        // Reloading is skipped when the requested level is already the current
                        // one; returning here still lets onPostExecute set displaystatus to 1.
                        if (currentAltLevel != (displaylevel + 1)) {
                            getMapAttributes(position);
                            // The SVG image is preferred; the plain map image is used only when no
                            // SVG source is present. If neither exists, the WebView is still
                            // prepared for the level.
                            if (maps.get(position).getMapSvgImage() != null
                                    && maps.get(position).getMapSvgImage().length() > 0) {
                                displayingSvgMap(maps.get(position).getMapSvgImage());
                            } else if (maps.get(position).getMapImage() != null
                                    && maps.get(position).getMapImage().length() > 0) {
                                displayingSvgMap(maps.get(position).getMapImage());
                            }
                            prepareWebViewAndLaunch((displaylevel + 1));
                        } else {
                            return null;
                        }
                        break;
                    }

                }


            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }


        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // Any pending timer is cancelled before the status is set, so it cannot fire after the
            // load has finished.
            if (timer != null) {
                timer.cancel();
                timer = null;
            }
            // Marks the next onPageFinished to call plotValues.
            displaystatus = 1;

        }

    }


    /**
     * This class represent the weviewClient.
     */
    private class MyWebViewClient extends WebViewClient {

        @Override
        public void onScaleChanged(WebView view, float oldScale, float newScale) {

            super.onScaleChanged(view, oldScale, newScale);

        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            if (getActivity() != null) {

                hideProgressDlg();
                String bgColor = getResources().getString(R.string.emkit_webview_background);
                // The background colour comes from a string resource and is inserted inside double
                // quotes, so it must not contain a quote character.
                webView.loadUrl("javascript:setBgColor(\"" + bgColor + "\")");
                // The food flow takes priority over the resource-selected path mode; any other
                // case uses the default tag call.
                if (flowType != null && flowType.equalsIgnoreCase("food")) {
                    if (webView != null) {
                        webView.loadUrl("javascript:callRectTag()");
                    }
                } else if (getActivity() != null && "path".equalsIgnoreCase(getActivity().getResources().getString(R.string.selectedpath))) {
                    if (webView != null) {
                        webView.loadUrl("javascript:callPathTag()");
                    }
                } else {
                    if (webView != null) {
                        webView.loadUrl("javascript:callGTag()");
                    }
                }
                // displaystatus selects one follow-up action per page load and is reset to 0
                // before or after it runs, so a reload without a new status runs none of them. 1
                // plots values, 2 plots the next level, 3 shows a tenant, 4 shows elevators, 5
                // does nothing, 6 plots filtered POIs.
                if (displaystatus == 1) {
                    displaystatus = 0;

                    plotValues();

                } else if (displaystatus == 2) {
                    displaystatus = 0;

                    plotNextLevelValues();

                } else if (displaystatus == 3) {
                    displaystatus = 0;
                    if (TenentId != null) {
                        // With plot "true" the tenant is only shown; otherwise nearmeNewFlag
                        // decides between directions and the same plain display.
                        if (plot != null && plot.equals("true")) {
                            displayPoi(TenentId, true);
                        } else {
                            if (nearmeNewFlag) {
                                final String poiId = TenentId;
                                displayDirections(poiId);
                            } else {
                                displayPoi(TenentId, true);
                            }
                        }
                    }
                } else if (displaystatus == 4) {
                    displaystatus = 0;
                    displayElevators(currentAltLevel);
                } else if (displaystatus == 5) {
                    displaystatus = 0;
                } else if (displaystatus == 6 && webView != null) {
                    // Positions are stored as fractions of the image and scaled to pixels here,
                    // e.g. x 0.25 on a 2000 px wide image plots at 500.0. filterPOIsList must be
                    // set before status 6 is chosen, and each x and y must parse as a double.
                    for (int i = 0; i < filterPOIsList.size(); i++) {
                        webView.loadUrl("javascript:plotFilteredItems(" + (Double.parseDouble(filterPOIsList.get(i).getPosition().getX())
                                * ORIGINAL_IMAGE_WIDTH) + ", " + (Double.parseDouble(filterPOIsList.get(i).getPosition().getY()) * ORIGINAL_IMAGE_HEIGHT) + ")");
                    }
                    displaystatus = 0;
                }
                webView.post(new Runnable() {
                    // Runs after the page's own scripts are queued: a non-empty focal point wins
                    // and scrolls there; with either coordinate empty it falls back to re-applying
                    // the current scale. Both strings must parse as doubles or this throws on the
                    // UI thread.
                    public void run() {
                        if (!focalPointX.equalsIgnoreCase("") && !focalPointY.equalsIgnoreCase("")) {
                            webView.scrollTo((int) Double.parseDouble(focalPointX), (int) Double.parseDouble(focalPointY));
                        } else {
                            // The int cast binds before the multiply, so a scale of 1.5 becomes 1
                            // and the call sets 100, not 150; fractional zoom is dropped.
                            webView.setInitialScale((int) webView.getScale() * 100);
                            Logger.i("EmkitSvgFragment", "zoomTo is:::" + x + "and y" + y);
                        }
                    }
                });

                // The blue dot is plotted once per fragment instance: the flag is cleared only
                // after the post actually runs with a live webView, so a load that finds webView
                // null will try again on the next page finish.
                if (VzMapsConfig.isBlueDotEnabled() && isFirstTimeScreenLaunch) {
                    webView.post(new Runnable() {
                        public void run() {
                            if (webView != null) {
                                webView.loadUrl("javascript:plotPosition(" + blueDotX + ", " + blueDotY + ")");
                                isFirstTimeScreenLaunch = false;
                            }
                        }
                    });
                }
            }
        }

    }


}
