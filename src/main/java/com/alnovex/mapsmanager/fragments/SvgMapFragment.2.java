package com.alnovex.mapsmanager.fragments;

import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.gms.location.LocationSettingsRequest;
import com.alnovex.mapsmanager.R;
import com.alnovex.mapsmanager.activity.ToolTipDetailActivity;
import com.alnovex.mapsmanager.adapter.EmkitMapFilterAdapter;
import com.alnovex.mapsmanager.adapter.LayersAdapter;
import com.alnovex.mapsmanager.holder.Maps;
import com.alnovex.mapsmanager.holder.StoreEntrance;
import com.alnovex.mapsmanager.model.MapCategory;
import com.alnovex.mapsmanager.model.MapItem;
import com.alnovex.mapsmanager.model.MapPoi;
import com.alnovex.mapsmanager.notifier.CategoriesListNotifier;
import com.alnovex.mapsmanager.notifier.LayersNotifier;
import com.alnovex.mapsmanager.notifier.MapDetailsNotifier;
import com.alnovex.mapsmanager.utils.EmkitCustomWebview;
import com.alnovex.mapsmanager.utils.EmkitMapUtility;
import com.alnovex.mapsmanager.utils.MapAPIService;
import com.alnovex.mapsmanager.utils.VzMapsConfig;
import com.lanmefen.utils.logs.Logger;

import java.io.BufferedReader;
import java.io.CharArrayReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.InputSource;

public class SvgMapFragment extends Fragment implements LayersNotifier,
        CategoriesListNotifier, MapDetailsNotifier, View.OnClickListener {

    private Maps stores;
    private ProgressBar progressBar;
    public static String locationid;
    public static MapPoi poiData = new MapPoi();
    EmkitMapFilterAdapter filterAdapter;

    // OverView
    RelativeLayout fragmentLayout;

    // SecondView
    RelativeLayout secondView;

    TextView level_list_textview, explore_textView, filter_textView, find_list_textview;

    // Levels
    RelativeLayout levelids_list_layout;
    ListView layers_listView;

    // Tabs Button following imageviews
    ImageView leveltabson, exploretabson, filtertabson, findtabson;

    // Overlay
    View overlay;

    EmkitCustomWebview webView;
    TextView webViewTitleTxt;

    int selectedMapLevel = 0;
    String levelname = "";
    ArrayList<MapItem> maps = new ArrayList<MapItem>();

    // Find Nearby
    View near_view;
    RecyclerView search_recycler;
    TextView headertext;

    // Explore
    View explore_view;

    // Level
    View level_view;
    TextView level_textview;

    private int currentLevel = 0, currentAltLevel = 0;

    int START_OFFSET_X = 137, START_OFFSET_Y = 170;
    double REFACTOR_PATH_W = 0.33465277;
    double REFACTOR_PATH_H = 0.33420924;
    double ORIGINAL_IMAGE_WIDTH = 0.0, ORIGINAL_IMAGE_HEIGHT = 0.0;
    String android_zoom_level = "";
    private String mTextToPass;

    // Add TenentId
    String TenentId = null;
    String plot = "false";
    // Directions Layout
    RelativeLayout directions_layout, direction_nxt_layout;
    // Directions Log
    boolean directionsFlag = false;
    // Levels description
    boolean levelsFlag = false;
    private boolean routeMode = false;

    private MyJavaScriptInterface ainterface;
    private boolean resetFlag = false;
    AlertDialog alertDialog;
    String selectedLevelId = null;
    public Timer timer;
    ArrayList<String> catIds = new ArrayList<>();
    RelativeLayout topview;
    TextView directions_textview;
    boolean emkit_map_hide_internal_header = false;
    private String flowType = null;

    // Level and tenant of the poi to plot
    int displaylevel;
    String displaytenantId;

    // Location Update
    private LocationSettingsRequest.Builder builder;




    private void mapDataCacheChecking() {
        Bundle mBundle = getArguments();
        if (mBundle != null) {
            locationid = mBundle.getString("locationID", "");
            selectedLevelId = mBundle.getString("levelSelection",null);
            flowType = mBundle.getString("flowType",null);

            // The cached map data is reused only when it belongs to the same numeric location id.
            // Otherwise the cache key is updated before the request, so a later call with the same
            // id takes the cached branch once mapDetailsSuccess has stored the maps.
            // Integer.valueOf throws if "locationID" is missing or not numeric, because the
            // default is "".
            if(EmkitMapUtility.maps != null && EmkitMapUtility.locationId == Integer.valueOf(locationid)){
                processMapData(EmkitMapUtility.maps.getMaps());
            } else {
                EmkitMapUtility.locationId = Integer.valueOf(locationid);
                MapAPIService mapAPIService = new MapAPIService(getActivity());
                if(getActivity() != null) {
                    // The API service is constructed even when there is no activity, but the
                    // request is only sent while the fragment is attached.
                    mapAPIService.getNewMap(getActivity().getResources().getString(R.string.emkitAPIKey), locationid, SvgMapFragment.this);
                }
            }
        }

    }

    private void categoryListCacheChecking(){
        // The category list is shared through EmkitMapUtility, so filter selections are cleared
        // before it is reused on this screen.
        if(EmkitMapUtility.mapCategoryList != null) {
            ArrayList<MapCategory> mapCategories = EmkitMapUtility.mapCategoryList;
            for(int i=0;i<mapCategories.size();i++){
                if(mapCategories.get(i).isFilterItemSelected()){
                    mapCategories.get(i).setFilterItemSelected(false);
                }
            }
            renderCategoryList(mapCategories);
        } else {
            if(getActivity() != null) {
                MapAPIService mapAPICategory = new MapAPIService(getActivity());
                mapAPICategory.getCategories(SvgMapFragment.this);
            }
        }
    }

    private void loadingSvgMap() {
        topview.setVisibility(View.VISIBLE);
        directions_layout.setVisibility(View.GONE);
        direction_nxt_layout.setVisibility(View.GONE);
        if(emkit_map_hide_internal_header) {
            secondView.setVisibility(View.GONE);
        }else{
            secondView.setVisibility(View.VISIBLE);
        }
    }

    public void clearTab(){
        if(getActivity() != null) {
            if(getActivity().getResources().getBoolean(R.bool.emkit_map_tabs_on)) {
                leveltabson.setVisibility(View.INVISIBLE);
                exploretabson.setVisibility(View.INVISIBLE);
                filtertabson.setVisibility(View.INVISIBLE);
                findtabson.setVisibility(View.INVISIBLE);
            }
            level_list_textview.setTextColor(getActivity().getResources().getColor(R.color.emkit_unselected));
            explore_textView.setTextColor(getActivity().getResources().getColor(R.color.emkit_unselected));
            filter_textView.setTextColor(getActivity().getResources().getColor(R.color.emkit_unselected));
            find_list_textview.setTextColor(getActivity().getResources().getColor(R.color.emkit_unselected));
        }
    }

    /*******************************************************************************************************/
    // Open Specific Level APIs
    private void openSpecificLevel(int position) {
        selectedMapLevel = position;


        showProgressDlg();
        // mapCategoryList must already be loaded here; a null list throws. Selections are reset so
        // that changing level starts with no active filters, and the category id list is emptied
        // to match.
        for(int i=0;i<EmkitMapUtility.mapCategoryList.size();i++) {
            if(EmkitMapUtility.mapCategoryList.get(i).isFilterItemSelected()){
                EmkitMapUtility.mapCategoryList.get(i).setFilterItemSelected(false);
            }
        }

        if(filterAdapter != null){
            filterAdapter.notifyDataSetChanged();
        }

        catIds = new ArrayList<String>();

        if (stores != null) {
            if (maps != null) {
                // The position is an index into maps, so it must be within 0 to maps.size()-1. The
                // level id must also parse as an integer.
                logFwkEvents(getActivity(), "Level", "Map", maps.get(position).getLevelName());
                currentAltLevel = Integer.parseInt(maps.get(position)
                        .getLevelId());
                level_textview.setText(maps.get(position).getLevelName());
                if(getActivity() != null) {
                    if (getActivity().getResources().getInteger(R.integer.emkit_webview_level_title_flag) == 1){
                        webViewTitleTxt.setText(maps.get(position).getLevelName());
                    }
                }
                headertext.setText(maps.get(position).getLevelName());
                getMapAttributes(position);

                // The SVG image is preferred, and the plain map image is used only when the SVG is
                // null or empty. If both are empty, nothing is displayed, but the view is still
                // rebuilt.
                if ((maps.get(position).getMapSvgImage() != null) && (maps.get(position).getMapSvgImage().length() > 0)) {
                    displayingSvgMap(maps.get(position).getMapSvgImage());
                } else if ((maps.get(position).getMapImage() != null) && (maps.get(position).getMapImage().length() > 0)) {
                    displayingSvgMap(maps.get(position).getMapImage());
                }

                Logger.i("", "openSpecificLevel image is::" + maps.get(position).getMapSvgImage());
                // Makes the next WebView setup start from initial scale 1, which fits the whole
                // page, before any configured zoom level replaces it.
                resetFlag = true;
                buildView();
            }

        }
    }



    public void showProgressDlg() {
        if(getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    progressBar.setVisibility(View.VISIBLE);
                }
            });
        }
    }

    public void hideList() {

        // Both the level list and the explore list share levelids_list_layout, so each branch runs
        // the same slide-down and resets the tabs. getActivity() must be non-null here.
        if (level_view.getVisibility() == View.VISIBLE) {
            Animation anim = AnimationUtils.loadAnimation(getActivity().getApplicationContext(), R.anim.bottom_down);
            levelids_list_layout.startAnimation(anim);
            levelids_list_layout.setVisibility(View.GONE);
            level_view.setVisibility(View.GONE);
            search_recycler.setVisibility(View.GONE);
            tabSelectionManupulation(0);
            clearTab();
        }

        if (explore_view.getVisibility() == View.VISIBLE) {
            Animation anim = AnimationUtils.loadAnimation(getActivity().getApplicationContext(), R.anim.bottom_down);
            levelids_list_layout.startAnimation(anim);
            levelids_list_layout.setVisibility(View.GONE);
            explore_view.setVisibility(View.GONE);
            search_recycler.setVisibility(View.GONE);
            tabSelectionManupulation(0);
            clearTab();
        }

        if (overlay != null) {
            overlay.setVisibility(View.GONE);
        }
    }


    private boolean isBluetoothAvailable() {
        BluetoothAdapter btAdapter = BluetoothAdapter.getDefaultAdapter();
        // Bluetooth counts as available only when the device has an adapter and it is switched on.
        return !(btAdapter == null || !btAdapter.isEnabled());
    }

    public void hideProgressDlg() {
        if(getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (progressBar != null) {
                        progressBar.setVisibility(View.GONE);
                    }
                }
            });
        }
    }

    /*******************************************************************************************************/

    // Openlevel list
    private void openLevel() {
        if (getActivity() != null) {
            level_view.setVisibility(View.VISIBLE);
            near_view.setVisibility(View.GONE);
            explore_view.setVisibility(View.GONE);

            if (stores != null) {
                
                if (maps != null) {
                    if (maps.size() > 0) {
                        LayersAdapter layerAdapter = new LayersAdapter(getActivity()
                                .getApplicationContext(), maps, true, this);
                        layers_listView.setAdapter(layerAdapter);
                        layers_listView.setVisibility(View.VISIBLE);
                    }
                }
            }
            levelids_list_layout.setVisibility(View.VISIBLE);
            Animation anim = AnimationUtils.loadAnimation(getActivity()
                    .getApplicationContext(), R.anim.bottom_up);
            levelids_list_layout.startAnimation(anim);
        }
    }


    /**
     * Returns a new list in reverse order and leaves the input list unchanged. A null input is
     * returned as null.
     */
    ArrayList<MapItem> reverse(ArrayList<MapItem> array) {
        if(array != null) {
            int i = 0;
            int j = array.size();
            ArrayList<MapItem> tmp = new ArrayList<>(j);
            for (i = j - 1; i >= 0; i--)
                tmp.add(array.get(i));
            return tmp;
        }

        return array;
    }

//----------------------------------------------------------------------------------------------------------
    // load the url
    private void buildView() {
        prepareWebViewAndLaunch(0);
    }

    private void prepareWebViewAndLaunch(final int currentLevel) {
        this.currentLevel = currentLevel;
        Logger.i("EmkitSvgFragment", "displaying webview");
        // WebView setup is posted to the view's queue so it runs after the view is attached, on
        // the thread that owns the WebView.
        webView.post(new Runnable() {
            @Override
            public void run() {

                webView.setWebChromeClient(new WebChromeClient());
                webView.setWebViewClient(new MyWebViewClient());
                WebSettings webSettings = webView.getSettings();
                webSettings.setDisplayZoomControls(false);
                webSettings.setBuiltInZoomControls(true);
                webSettings.setSupportZoom(true);
                webSettings.setUseWideViewPort(true);
                webSettings.setLoadWithOverviewMode(true);
                webSettings.setJavaScriptEnabled(true);
                webSettings.setDomStorageEnabled(false);
                if(resetFlag) {
                    resetFlag=false;
                    webView.setInitialScale(1);
                }
                ainterface = new MyJavaScriptInterface();
                // Exposes MyJavaScriptInterface to page scripts as the global "Android". This
                // requires JavaScript to be enabled, which is done above.
                webView.addJavascriptInterface(ainterface, "Android");
                // GUI changes go through runOnUiThread(Runnable action).
                if(getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The level passed in is decremented once here, on the UI thread,
                            // after the field was assigned. Passing 0 leaves it at 0.
                            if (SvgMapFragment.this.currentLevel > 0) {
                                SvgMapFragment.this.currentLevel = SvgMapFragment.this.currentLevel - 1;
                            }
                            // android_zoom_level must be empty or an integer percentage. A
                            // non-numeric value makes Integer.valueOf throw on the UI thread.
                            if (!android_zoom_level.equalsIgnoreCase("")) {
                                webView.setInitialScale(Integer.valueOf(android_zoom_level));
                            }
                            webView.loadUrl("file:///android_asset/emkitmaps/svg_main.html");
                        }
                    });
                }
            }
        });
    }

//----------------------------------------------------------------------------------------------------------

    private void displayingSvgMap(String svgImage) {
        if (getActivity() != null) {
            if (svgImage != null && !svgImage.equals("")) {
                // The greedy ".*" backtracks to the last slash, so group(1) is everything after
                // it. For example, "a/b/level2" yields "level2", and the file read is
                // "level2.svg".
                Pattern pattern = Pattern.compile(".*//*\\s*(.*)");
                Matcher matcher = pattern.matcher(svgImage);
                if (matcher.find()) {
                    Logger.i("EmkitSvgFragment", "the last id is::" + matcher.group(1));

                    // Read content from file by line
                    StringBuilder text = new StringBuilder();
                    try {

                        // The SVG is read from files/maps/<locationId>/<name>.svg, keyed by the
                        // location id stored in EmkitMapUtility, not by the fragment's own
                        // locationid string.
                        File file_in = new File(getActivity().getFilesDir()
                                + File.separator + "maps" + File.separator
                                + EmkitMapUtility.locationId, matcher.group(1) + ".svg");

                        BufferedReader br = new BufferedReader(
                                new InputStreamReader(new FileInputStream(file_in)));

                        String line;

                        // readLine drops line breaks, so the lines are joined with no separator.
                        // The XML parser still accepts this as long as no token spans a line
                        // break.
                        while ((line = br.readLine()) != null) {
                            text.append(line);
                        }
                        // If reading fails, mTextToPass keeps its previous value, and the parsing
                        // thread below works on that older text.
                        mTextToPass = text.toString();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // XML result.
                    Thread logicThread = new Thread(new Runnable() {
                        public void run() {
                            try {
                                DocumentBuilder newDocumentBuilder = DocumentBuilderFactory
                                        .newInstance().newDocumentBuilder();

                                CharArrayReader reader = new CharArrayReader(
                                        mTextToPass.toCharArray());
                                InputSource n = new InputSource(reader);
                                Document parse = newDocumentBuilder.parse(n);

                                Element node = parse.getDocumentElement();

                                // The root element must carry numeric width and height attributes.
                                // Anything else throws, and the empty catch leaves the old
                                // dimensions in place and skips blueDotLogic.
                                ORIGINAL_IMAGE_WIDTH = Double.valueOf(node
                                        .getAttribute("width"));
                                ORIGINAL_IMAGE_HEIGHT = Double.valueOf(node
                                        .getAttribute("height"));
                                if(VzMapsConfig.isBlueDotEnabled()){
                                    blueDotLogic();
                                }
                            } catch (Exception e) {
                            }
                        }
                    });
                    logicThread.start();
                }
            }
        }
    }

    /****************************************************************************************************************/
	        /*
	         * Display location dialog
	         */

    private void displayLocationDialog() {
        if(getActivity() != null) {
            routeMode = false;
            alertDialog = new AlertDialog.Builder(getActivity())
                    .setTitle(getString(R.string.emkit_location_title))
                    .setCancelable(false)
                    .setMessage((getString(R.string.emkit_location_missing_message)))
                    .setPositiveButton(getString(R.string.emkit_ok_txt),
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    dialog.dismiss();
                                }
                            }).show();
        }
    }

    private void findingUserLocation() {
        Logger.i("EmkitSvgFragment", "it is coming here");
        // Cancels any earlier timer so that only one polling task runs at a time.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        hideProgressDlg();
        timer = new Timer();
        // Polls immediately, then every 3000 ms on the timer's background thread, until the timer
        // is cancelled. The plot field is the string "true" when a tenant is being plotted;
        // otherwise nearby results are refreshed.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                Logger.i("EmkitSvgFragment", "it is coming here1");
                    Logger.i("EmkitSvgFragment", "doingRefresh is calling");
                    if (plot != null && plot.equals("true")) {
                            // displayPoi clears TenentId, so in plot mode a tenant is shown once,
                            // and later ticks do nothing until a new id is set.
                            if (TenentId != null) {
                                displayPoi(TenentId, false);
                            }
                        } else {
                            nearmeLocalFunction(0);
                        }
            }
        }, 0L, 3000);
    }



    /*************************************************************************************************************/

    /*
     * Level click event
     */

    @Override
    public void onLayerClickEvent(MapItem item, int position) {
        clearTab();
        tabSelectionManupulation(0);
        levelname = maps.get(position).getLevelName();
        // Level List Animation
        Animation anim = AnimationUtils.loadAnimation(getActivity().getApplicationContext(), R.anim.bottom_down);
        levelids_list_layout.startAnimation(anim);
        levelids_list_layout.setVisibility(View.GONE);
        fragmentLayout.setVisibility(View.GONE);
        // Open Specific Level
        openSpecificLevel(position);
        webView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPoiClickEvent(String poiId) {
        logFwkEvents(getActivity(), "POI", "Map", poiId);
        if (stores != null) {
            if (maps != null) {
                if (maps.size() > 0) {
                    for (int i=0;i<maps.size();i++){
                        if(maps.get(i).getPoiList() != null && maps.get(i).getPoiList().size() > 0) {
                            for (int j = 0; j < maps.get(i).getPoiList().size(); j++) {
                                // Only the inner loop is broken out of, so if an id appears on
                                // several levels, the match on the last level wins. If no POI
                                // matches, the previous static poiData is shown.
                                if (maps.get(i).getPoiList().get(j).getPoiId().equals(poiId)) {
                                    poiData = maps.get(i).getPoiList().get(j);
                                    break;
                                }
                            }
                        }
                    }

                    logFwkEvents(getActivity(), "POI", "Map", "poi info dialog button");
                    Intent mNext = new Intent(getActivity(), ToolTipDetailActivity.class);
                    Bundle mBundle = new Bundle();
                    mBundle.putBoolean("indoorMap", true);
                    mNext.putExtras(mBundle);
                    startActivity(mNext);
                }
            }
        }
    }

    @Override
    public void onEmkitCategoriesListSuccess(ArrayList<MapCategory> mapCategories) {
        EmkitMapUtility.mapCategoryList = mapCategories;
        renderCategoryList(mapCategories);
    }

    @Override
    public void mapDetailsSuccess(Maps mapData) {
        if(getActivity() == null){
            return;
        }
        // Map data is cached only when it contains maps. Otherwise the user is told which location
        // id had no data, and the screen is closed.
        if(mapData.getMaps() != null){
            EmkitMapUtility.maps = mapData;
            processMapData(mapData.getMaps());
        } else {
            Toast.makeText(getActivity().getApplicationContext(), getActivity().getResources().getString(R.string.emkit_map_no_mapdata_msg) + " "+locationid, Toast.LENGTH_SHORT).show();
            getActivity().onBackPressed();
        }
    }

    /****************************************************************************************************************/

    private void displayPoi(String id, boolean plot) {
        TenentId = null;
        String newLevelId = gettingLevelId(id);

        // Integer.parseInt throws if the level id is null or not numeric, so a POI whose level
        // cannot be found stops here.
        int level = Integer.parseInt(newLevelId);

        // Level ids from gettingLevelId are turned into list positions by subtracting one. Id 3
        // becomes position 2, while id 0 stays 0 rather than becoming -1.
        if(level != 0){
            level = level - 1;
        }

        new PageLoadAsynctask().execute("" + plot, "" + level, id);
    }

    private void plotValues() {
        if (stores != null) {
            if (maps != null) {
                // displaylevel must be a valid index into maps. Only the first matching POI with
                // entrances is plotted, using its first entrance.
                if (maps.get(displaylevel).getPoiList() != null) {
                    for (final MapPoi mypoilist : maps.get(displaylevel).getPoiList()) {
                        // getCustomMetadata1 must be non-null for every POI scanned before a
                        // match, because equals is called on it.
                        if (mypoilist.getCustomMetadata1().equals(displaytenantId)) {
                            if (mypoilist.getAssociatedEntrances() != null && (mypoilist.getAssociatedEntrances().size() > 0)) {

                                final StoreEntrance entrance_item = mypoilist.getAssociatedEntrances().get(0);

                                if (entrance_item.getX() != null && entrance_item.getY() != null) {

                                    // Convert the entrance's stored X into page pixels by scaling
                                    // it by the SVG's width attribute and REFACTOR_PATH_W, adding
                                    // START_OFFSET_X, then subtracting 15. For example, X 0.5 on a
                                    // width of 1000 gives 0.5*1000*0.33465277 + 137 - 15 ≈ 289.33.
                                    // ORIGINAL_IMAGE_WIDTH is only set by the parsing thread in
                                    // displayingSvgMap, so it stays 0.0 until that thread has run.
                                    final double poi_x = Double.parseDouble(entrance_item.getX()) * ORIGINAL_IMAGE_WIDTH * REFACTOR_PATH_W + START_OFFSET_X - 15;
                                    // Same mapping for Y using the height attribute and
                                    // START_OFFSET_Y. For example, Y 0.5 on a height of 800 gives
                                    // 0.5*800*0.33420924 + 170 - 15 ≈ 288.68.
                                    final double poi_y = Double.parseDouble(entrance_item.getY()) * ORIGINAL_IMAGE_HEIGHT * REFACTOR_PATH_H + START_OFFSET_Y - 15;

                                    webView.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (plot != null && plot.equals("true")) {
                                                directions_textview.setText(mypoilist.getTitle());
                                            } else {
                                                directions_textview.setText(String.format(getString(R.string.emkit_svg_map_directions), mypoilist.getTitle()));
                                            }

                                            // The tag is drawn 20 units above the computed Y, but
                                            // the scroll below uses the unshifted Y.
                                            webView.loadUrl("javascript:plotSearchedTag(" + (poi_x) + ", " + (poi_y - 20) + ")");
                                            final float scale = webView.getScale();
                                            // Coordinates are in CSS pixels, so they are
                                            // multiplied by the device density to get the scroll
                                            // offset in physical pixels.
                                            webView.scrollTo(((int) (poi_x * getDeviceDensity())),
                                                    ((int) (poi_y * getDeviceDensity())));
                                            // Sets the scale used on the next page load, not the
                                            // current zoom.
                                            webView.setInitialScale(360);

                                        }
                                    });
                                } else {
                                    displayInfoDialog( getString(R.string.emkit_map_no_source_msg));
                                }
                                break;
                            }
                        }
                    }
                }

            }
        }
        // The progress indicator is hidden even when no matching POI was found.
        hideProgressDlg();

    }

    private void displayInfoDialog(String infoText) {
        logFwkEvents(getActivity(), "POI", "Map", infoText);
        routeMode = false;
        alertDialog = new AlertDialog.Builder(getActivity())
                .setTitle(directions_textview.getText().toString())
                .setCancelable(false)
                .setMessage((infoText))
                .setPositiveButton(getString(R.string.emkit_ok_txt),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                // Dismissing the dialog leaves directions and level mode and
                                // restores the normal map header.
                                levelsFlag = false;
                                directionsFlag = false;
                                loadingSvgMap();
                                dialog.dismiss();
                            }
                        }).show();
    }

    /****************************************************************************************************************/

}
