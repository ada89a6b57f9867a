/*
 * Shows an indoor venue map as SVG inside a WebView and drives it from Java. Map data and category
 * lists come either from the static caches in EmkitMapUtility or from MapAPIService, whose
 * callbacks (mapDetailsSuccess, onEmkitCategoriesListSuccess) feed processMapData,
 * manipulateMapData and renderCategoryList. Each level load runs getMapAttributes, then
 * displayingSvgMap, which reads the level's SVG file and its root width and height, then
 * prepareWebViewAndLaunch; MyWebViewClient.onPageFinished then reads the shared displaystatus
 * field to run one follow-up plot and resets it to 0. Java talks to the page by loading
 * javascript: URLs, and the page calls back through MyJavaScriptInterface, registered as
 * "Android"; routes come from a grid search over a walkable matrix, and cross-level routes are
 * split at an elevator. onCreateView must run mapDataCacheChecking before preInitView, because the
 * flowType it reads from the arguments decides whether the internal header is hidden.
 */
package com.alnovex.mapsmanager.fragments;
import GridNav.Vertex;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.alnovex.mapsmanager.R;
import com.alnovex.mapsmanager.adapter.EmkitMapFilterAdapter;
import com.alnovex.mapsmanager.holder.EmkitMapDirections;
import com.alnovex.mapsmanager.holder.Maps;
import com.alnovex.mapsmanager.holder.Nearme_POI;
import com.alnovex.mapsmanager.holder.WalkableData;
import com.alnovex.mapsmanager.model.MapCategory;
import com.alnovex.mapsmanager.model.MapItem;
import com.alnovex.mapsmanager.model.MapPoi;
import com.alnovex.mapsmanager.model.MapPoiItem;
import com.alnovex.mapsmanager.notifier.CategoriesListNotifier;
import com.alnovex.mapsmanager.notifier.LayersNotifier;
import com.alnovex.mapsmanager.notifier.MapDetailsNotifier;
import com.alnovex.mapsmanager.utils.EmkitCustomWebview;
import com.alnovex.mapsmanager.utils.VzMapsConfig;
import com.lanmefen.utils.logs.Logger;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Timer;

import org.json.JSONArray;
import android.bluetooth.BluetoothAdapter;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.widget.Toast;
import com.alnovex.mapsmanager.activity.ToolTipDetailActivity;
import com.alnovex.mapsmanager.adapter.LayersAdapter;
import com.alnovex.mapsmanager.holder.StoreEntrance;
import com.alnovex.mapsmanager.utils.EmkitMapUtility;
import com.alnovex.mapsmanager.utils.MapAPIService;
import java.io.BufferedReader;
import java.io.CharArrayReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.InputSource;
import GridNav.GridNav_2;
import GridNav.Options;
import android.os.AsyncTask;
import com.alnovex.mapsmanager.holder.WalkableLevel;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.Window;
import com.google.gson.Gson;
import com.alnovex.emvenue.holder.EmkitMapSearchNotifier;
import com.alnovex.initv2.utility.InitV2Utility;
import com.alnovex.mapsmanager.adapter.SearchListAdapter;
import com.alnovex.mapsmanager.holder.SearchColor;
import com.alnovex.mapsmanager.holder.SearchOpacity;
import com.alnovex.mapsmanager.holder.SearchSelection;
import com.alnovex.mapsmanager.holder.SearchSelectionList;
import com.lanmefen.utils.analytics.VzAnalyticsManager;
import com.lanmefen.utils.analytics.model.LogEvent;
import com.lanmefen.utils.network.images.ImageLoader;
import com.alnovex.initv2.holder.EmkitDeeplinkNotifier;
import com.alnovex.initv2.model.EmkitErrorCode;
import android.Manifest;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.os.Build;
import androidx.core.app.ActivityCompat;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.alnovex.mapsmanager.holder.MappoiSectionItem;
import com.alnovex.mapsmanager.adapter.MapPoiSectionAdapter;
import com.alnovex.mapsmanager.holder.MapPoiEntryItem;
import com.alnovex.mapsmanager.holder.MapThumbnail;
import com.alnovex.mapsmanager.holder.EmkitMapDirectionDetails;
import com.alnovex.mapsmanager.holder.EmkitMapDirectionElevators;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import com.alnovex.initv2.holder.EmkitMapOrderNotifier;
import com.alnovex.mapsmanager.EmkitMapsMaster;

/**
 * Acts as its own listener for the level list (onLayerClickEvent and onPoiClickEvent from the
 * adapters), for category and map-detail network results, and for every button wired in initview,
 * so all user input and network callbacks end up in methods of this one class.
 */
public class SvgMapFragment extends Fragment implements LayersNotifier, CategoriesListNotifier, MapDetailsNotifier, View.OnClickListener {
    /**
     * Side in map pixels of one walkable-grid cell. directionLogic and ElevatorAsynctask divide
     * image pixels by it to get cell indices, and displayGeneratedPath multiplies back and adds
     * half a cell, so cell 3 becomes 3 * 10 + 5 = 35 pixels.
     */
    private static int GRID_SIZE = 10;
    /**
     * Column and row counts of the walkable matrix; calculatePath and fetchPath copy exactly
     * MAPROW by MAPCOL cells, and displayGeneratedPath builds a cell id as y * MAPCOL + x, so cell
     * x=5, y=2 has id 463.
     */
    private static int MAPCOL = 229;
    private static int MAPROW = 122;
    /**
     * Request code handed to startResolutionForResult when the location settings check fails with
     * a resolvable error.
     */
    private static final int REQUEST_CHECK_SETTINGS = 102;
    private static final String TAG = "EmkitSvgFragment";
    /**
     * Static, so these values are shared by every instance of the fragment: locationid comes from
     * the "locationID" argument, levelName from manipulateMapData, and mapFrom is what the page
     * receives from getZoom.
     */
    public static String mapFrom,defaultName,levelName, locationid;
    public static boolean poiFlag, searchFlag;
    /**
     * Static reference to the search box, assigned in initview; the text watcher from
     * addSearchTextListener is attached to it there.
     */
    public static EditText search_editText;
    /**
     * Walkable grids per level; calculatePath, fetchPath and displayGeneratedPath index its levels
     * list with a zero-based level number.
     */
    public static WalkableData walkableData;
    /**
     * POI last picked by onPoiClickEvent, the info button of the custom dialog, a search-tag pick
     * or showDetail; it is static, so it keeps its value across instances and is left unchanged
     * when a lookup finds nothing.
     */
    public static MapPoi poiData = new MapPoi();
    /**
     * Map data taken from EmkitMapUtility.maps in manipulateMapData; most methods test it for null
     * before reading maps, so nothing is plotted until the map data has been processed.
     */
    private Maps stores;
    View v;
    ImageView direction_close;
    RelativeLayout directions_layout, levelids_list_layout, topview, bottom_layout, hide_layout;
    RelativeLayout nearme_layout, explore_layout, section_layout, find_layout, total_include_layout, direction_nxt_layout,nxt_dismiss_layout;
    private RelativeLayout seachView_layout;
    RecyclerView filter_recycler, search_recycler;
    RelativeLayout level_layout, header_layout, filter_layout, section_include_picker_layout, levelTabLayout, listTabLayout, filtersTabLayout, select_level_layout, cancel_layout;
    RelativeLayout fragmentLayout,mainlayout,secondView,floating_layout;
    TextView explore_textView, directions_textview,filter_textView, nxt_msg, nxt_another_msg, title_textview, reset_textView,into_textView;
    TextView headertext, sectionPicker_cancel, sectionPicker_go, nomatches_textView, webViewTitleTxt,cancel_textView, apply_filter_button;
    TextView level_list_textview, find_list_textview, nearme_textView, level_textview, search_textView,savemarkerlocation_textView;
    ListView search_poi_listview;
    /**
     * Location objects exist only when VzMapsConfig.isBlueDotEnabled() is true in onCreateView;
     * stopLocationUpdates and fetchLastLocation check the client for null for that reason.
     */
    private FusedLocationProviderClient fusedLocationClient;
    private LocationCallback mlocationCallback;
    private LocationRequest mLocationRequest;
    private LocationSettingsRequest.Builder builder;
    private Handler handler;
    private ProgressBar progressBar;
    View level_view, near_view, explore_view, levelTabSelection, listTabSelection, filter_view, overlay,filterTabSelection, filter_container;

    /**
     * Latest GPS fix, overwritten by the location callback and by fetchLastLocation, and converted
     * to map pixels by blueDotLogic.
     */
    double latitude, longitude;
    /**
     * Position of the POI picked in showToast, parsed from its position x and y; the hidden
     * directions button of the custom dialog passes them to multiDirectionLogic.
     */
    double destx, desty;
    /**
     * Destination entrance in image pixels for a route that ends on another level;
     * ElevatorAsynctask plots the destination marker from them once the next level is on screen.
     */
    private double nextx, nexty;
    /**
     * Repeating task from findingUserLocation; it is cancelled and nulled before a new one starts,
     * by the next-level button, by ListDataSegregation and by PageLoadAsynctask, so at most one
     * runs from this fragment.
     */
    public Timer timer;

    LayoutInflater inflater;
    /**
     * Bridge object registered with the page; directionLogic calls showDirection on it directly,
     * so a page must have been prepared by prepareWebViewAndLaunch before a route is drawn.
     */
    private MyJavaScriptInterface ainterface;
    EmkitCustomWebview webView;


    Button nxtlevel_svg_button, dismiss_svg_button, reroute_svg_button, cancel_button;
    NumberPicker rowNumberPicker, sectionNumberPicker;

    String displaytenantId;
    /**
     * displaylevel is a zero-based index into maps and displaytenantId a customMetadata1 value,
     * both set by PageLoadAsynctask and read by plotValues; displaystatus chooses the follow-up
     * work in onPageFinished (1 plot a POI, 2 next level, 3 tenant, 4 elevators, 5 none, 6
     * filters).
     */
    int displaylevel, displaystatus;
    private float mapScale;
    LinearLayout location_layout, nolocation_layout;
    TextView savemylocation_textView, findmycar_textView;
    InputMethodManager inputManager;
    ListView layers_listView;
    String sectionPickerId;
    ImageView search_image, cancel_imageView;
    ImageView exploretabson, leveltabson, findtabson,filtertabson,filteron;
    View view;
    private String mTextToPass;
    ViewGroup containerView;
    public String comingFrom;
    private EmkitMapDirections escElevators;
    EmkitMapFilterAdapter filterAdapter;
    /**
     * POIs matched by the last applied category filter; onPageFinished replots them when
     * displaystatus is 6.
     */
    List<MapPoi> filterPOIsList;
    Nearme_POI nearme;

    Dialog dialog;

    AlertDialog alertDialog;

    /**
     * Index into stores.getMaps() of the level opened through openSpecificLevel; blueDotLogic
     * reads that level's corner coordinates from it.
     */
    int selectedMapLevel = 0;
    String levelname = "";
    boolean nearmeflag = false;
    /**
     * Values the page reads through getXY.
     */
    private float x = 0.0F;
    private float y = 0.0F;
    /**
     * Last blue dot position in image pixels, computed by blueDotLogic and replotted by
     * onPageFinished on the first launch.
     */
    private float blueDotX = 0.0F;
    private float blueDotY = 0.0F;
    /**
     * Path of the level image served to the page by getBGImage, set by processoffilterPoiIds; the
     * width and height strings are served raw and with "px" appended.
     */
    String imagefile_jscript = "";
    String width_jscript = "";
    String height_jscript = "";
    JSONArray mapJson = new JSONArray();
    String thumbnailIcon = "";
    ArrayList<MapItem> maps = new ArrayList<>();
    private ArrayList<String> titles = new ArrayList<>();
    private ArrayList<String> poiIds = new ArrayList<>();
    private ArrayList<String> poiTitles = new ArrayList<>();
    private ArrayList<String> poiUrls = new ArrayList<>();
    private ArrayList<String> poiDesc = new ArrayList<>();
    private ArrayList<String> poiLevelname = new ArrayList<>();
    public CharSequence search = "";
    ArrayList<MapPoiItem> mapPoiItems = new ArrayList<>();
    /**
     * Background position and zoom strings the page reads through getBGXPos, getBGYPos and
     * getBGZoom.
     */
    String nearmeXpos = "";
    String nearmeYpos = "";
    String nearmeZoom = "1";
    boolean nearmedisplayflag = false;
    int saveMarkerXpos = 0;
    int saveMarkerYpos = 0;
    /**
     * Set by prepareWebViewAndLaunch and reduced by one on the UI thread before the page loads, so
     * a 1-based level id becomes zero-based and 0 stays 0.
     */
    private int currentLevel = 0;
    /**
     * Level id (parsed from MapItem.getLevelId) of the level on screen; directions compare
     * destination and user level ids against it.
     */
    private int currentAltLevel = 0;
    /**
     * Level id of the route destination when it is on another level; fetchPath and
     * ElevatorAsynctask subtract one from it to index walkable levels and maps.
     */
    private int nextLevelValue = 0;
    /**
     * 1-based level id of the destination store; calculatePath subtracts one to pick the walkable
     * grid.
     */
    private int currentTenantLevel = 0;
    /**
     * Level id of the user's own position; directions switch back to it before drawing the first
     * leg of a multi-level route.
     */
    private int nearmeLevel = 0;
    /**
     * customMetadata1 of the destination POI for a multi-level route; ElevatorAsynctask searches
     * the next level for it.
     */
    private String finalTenantValue = null;
    /**
     * True while the destination level of a multi-level route is shown; it switches fetchPath and
     * ElevatorAsynctask from the user's level to the destination level.
     */
    private boolean nextLevelFlag = false;
    /**
     * Elevator chosen on the user's level by the shortest path; the destination level reuses the
     * same index so both legs meet at one elevator.
     */
    private int nearestElevatorIndex = 0;
    /**
     * Level id whose elevators were plotted last, set by ElevatorAsynctask; displayGeneratedPath
     * subtracts one from it to choose the drawable path matrix.
     */
    private int elevatorLevel = 0;
    boolean islistTabEnable = false;
    /**
     * Offsets and scales from image pixels to page coordinates: page = image * REFACTOR +
     * START_OFFSET, so image x 1000 becomes 1000 * 0.33465277 + 137, about 471.65.
     */
    int START_OFFSET_X = 137;
    int START_OFFSET_Y = 170;
    double REFACTOR_PATH_W = 0.33465277;
    double REFACTOR_PATH_H = 0.33420924;
    /**
     * Width and height attributes of the SVG root, written by the parsing thread in
     * displayingSvgMap; they stay 0.0 until a file parses, and blueDotLogic and fetchLastLocation
     * wait for both to be positive.
     */
    double ORIGINAL_IMAGE_WIDTH = 0.0;
    double ORIGINAL_IMAGE_HEIGHT = 0.0;
    /**
     * User position in page coordinates; directionLogic and ElevatorAsynctask invert the page
     * transform to get back to image pixels and grid cells.
     */
    double newNearmeX = 0.0;
    double newNearmeY = 0.0;
    String focalPointX = "";
    String focalPointY = "";
    String android_zoom_level = "";
    String TenentId = null;
    /**
     * Kept as the strings "true" or "false"; findingUserLocation and plotValues compare it with
     * equals.
     */
    String plot = "false";
    boolean nearmeNewFlag = false;
    boolean localCheckFlag = false;
    private String storename = "";
    /**
     * Route written by the search that fetchPath posts; fetchPath returns this field.
     */
    private ArrayDeque<Vertex> bestroute = null;
    boolean directionsFlag = false;
    boolean levelsFlag = false;
    private boolean routeMode = false;
    private boolean resetFlag = false;
    /**
     * Last drawable-path coordinate met by displayGeneratedPath, used to scroll the page once a
     * path has been plotted.
     */
    int sourcex = 0;
    int sourcey = 0;
    DisplayMetrics displayMetrics = null;
    /**
     * Index in maps of the level opened first, chosen in manipulateMapData; -1 until map data
     * arrives.
     */
    int position = -1;
    /**
     * Level id from the "levelSelection" argument; null makes manipulateMapData fall back to the
     * level whose defaultActive is "1".
     */
    String selectedLevelId = null;
    /**
     * True while the custom POI dialog is meant to be showing, so displayCustomDialog does nothing
     * on a second call; the dialog's cancel, dismiss and button handlers set it false again.
     */
    boolean dialogFlag = false;
    /**
     * Values shown by the section picker, rebuilt from sectionNumberList in
     * sectionLayoutOnclickFunction; the picker's change listener indexes it with the new wheel
     * value.
     */
    private String[] SECTION_NUMBERS = new String[0];
    private String[] ROW_NUMBERS = {"0", "1", "2", "3"};
    private ArrayList<String> sectionNumberList = new ArrayList<>();
    ArrayList<String> catIds = new ArrayList<>();
    /**
     * Parallel lists built in manipulateMapData from POIs whose action type is OPEN_POI: the same
     * index in each refers to the same POI, and onTextChanged relies on that.
     */
    ArrayList<String> searchPoiTitle = new ArrayList<>();
    ArrayList<String> searchPoiSubTitle = new ArrayList<>();
    ArrayList<String> searchPoiID = new ArrayList<>();
    ArrayList<List<String>> searchPoiTag = new ArrayList<>();
    /**
     * Parallel search results rebuilt on each keystroke; the same index in the lists and the value
     * stored in filteredMap refer to one result.
     */
    ArrayList<String> filteredList = new ArrayList<>();
    ArrayList<String> filteredDetailList = new ArrayList<>();
    ArrayList<String> filteredPoiID = new ArrayList<>();
    ArrayList<String> filteredType = new ArrayList<>();
    /**
     * Maps each result text to its index in the filtered lists; as a LinkedHashMap it keeps
     * first-insertion order, so a repeated text keeps its first place but points to its latest
     * index.
     */
    LinkedHashMap<String, Integer> filteredMap = new LinkedHashMap<>();
    /**
     * Set in preInitView; when true, secondView is kept hidden every time the header would
     * otherwise be shown.
     */
    boolean emkit_map_hide_internal_header = false;
    private String flowType = null;
    /**
     * True until onPageFinished has plotted the blue dot once; while true, blueDotLogic also
     * reloads the current page after plotting.
     */
    private boolean isFirstTimeScreenLaunch = true;

    /**
     * Keeps the selected category ids in sync with the filter list checkboxes.
     */
    EmkitMapFilterAdapter.OnItemChangedListener itemChangedListener = new EmkitMapFilterAdapter.OnItemChangedListener() {
        @Override
        public void onItemChanged(MapCategory category, boolean isChecked) {
            // A checked category is added at most once: the contains test stops duplicates even
            // though the loop visits each stored id. With catIds ["a"] and "b" checked, i=0 adds
            // "b"; at i=1 the id equals "b" and nothing happens.
            if (isChecked) {
                if (catIds.size() > 0) {
                    for (int i = 0; i < catIds.size(); i++) {
                        if (!catIds.get(i).equalsIgnoreCase(category.getCategoryId())) {
                            category.setFilterItemSelected(true);
                            if (!catIds.contains(category.getCategoryId())) {
                                catIds.add(category.getCategoryId());
                            }
                        }
                    }
                } else {
                    category.setFilterItemSelected(true);
                    if (!catIds.contains(category.getCategoryId())) {
                        catIds.add(category.getCategoryId());
                    }
                }
            } else if (catIds.size() > 0) {
                for (int i = 0; i < catIds.size(); i++) {
                    if (catIds.get(i).equalsIgnoreCase(category.getCategoryId())) {
                        category.setFilterItemSelected(false);
                        catIds.remove(i);
                    }
                }
            }
            // Redraws the filter list so the checkbox states match setFilterItemSelected.
            filterAdapter.notifyDataSetChanged();
        }
    };

    /**
     * Returns a fragment without arguments; the caller has to set "locationID" and the other
     * arguments before onCreateView, because mapDataCacheChecking reads them there.
     */
    public static SvgMapFragment newInstance() {
        return new SvgMapFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.venue_svg_map_layout, container, false);
        Logger.d("Log Event", "SvgMapFragment");
        this.containerView = container;
        // Runs before the view setup so that flowType and selectedLevelId are known when
        // preInitView and manipulateMapData need them.
        mapDataCacheChecking();
        preInitView();
        initview();
        // With the blue dot enabled, location updates start only after checkLocationSetting
        // succeeds; the callback below is created first because startLocationUpdates passes it to
        // the client.
        if (VzMapsConfig.isBlueDotEnabled()) {
            fusedLocationClient = LocationServices.getFusedLocationProviderClient(getActivity());
            mlocationCallback = new LocationCallback() {
                @Override
                public void onLocationResult(final LocationResult locationResult) {
                    if (locationResult == null)
                        return;
                    List<Location> locations = locationResult.getLocations();
                    // Each location in a batch is applied in turn, so the last one in the list is
                    // what stays plotted.
                    for (Location location : locations) {
                        if (location != null) {
                            latitude = location.getLatitude();
                            longitude = location.getLongitude();
                            blueDotLogic();
                            Log.e("LAST LOCATION: ", location.toString());
                        }
                    }
                }
            };
            mLocationRequest = createLocationRequest();
            builder = new LocationSettingsRequest.Builder().addLocationRequest(mLocationRequest);
            checkLocationSetting(builder);
        }
        return v;
    }

    /**
     * Hides the tab indicator icons and decides whether the internal header is hidden.
     */
    private void preInitView() {
        leveltabson = (ImageView) v.findViewById(R.id.leveltabson);
        exploretabson = (ImageView) v.findViewById(R.id.exploretabson);
        filtertabson = (ImageView) v.findViewById(R.id.filtertabson);
        findtabson = (ImageView) v.findViewById(R.id.findtabson);
        filteron = v.findViewById(R.id.filteron);


        leveltabson.setVisibility(View.INVISIBLE);
        exploretabson.setVisibility(View.INVISIBLE);
        filtertabson.setVisibility(View.INVISIBLE);
        filteron.setVisibility(View.INVISIBLE);
        findtabson.setVisibility(View.INVISIBLE);

        // Only a flowType of "food" hides the internal header; a null flowType, as when no
        // arguments are given, keeps it visible.
        emkit_map_hide_internal_header = flowType != null && flowType.equals("food");

    }

    /**
     * Initialize all the components
     */
    void initview() {
        // Created on the main thread during onCreateView, so anything posted to it would run on
        // the UI thread.
        handler = new Handler();
        progressBar = v.findViewById(R.id.emkit_map_progress);
        headertext = (TextView) v.findViewById(R.id.headertext);
        // Static flag, so it is reset here for each new view.
        searchFlag = false;
        webView = v.findViewById(R.id.svg_webview);
        directions_layout = v.findViewById(R.id.directions_layout);
        select_level_layout = v.findViewById(R.id.select_level_layout);
        cancel_layout = v.findViewById(R.id.cancel_layout);
        directions_textview = v.findViewById(R.id.directions_textview);
        direction_close = v.findViewById(R.id.directions_close);
        direction_close.setOnClickListener(this);
        topview = (RelativeLayout) v.findViewById(R.id.topview);
        secondView = v.findViewById(R.id.secondview);
        bottom_layout = v.findViewById(R.id.bottom_layout);
        header_layout = v.findViewById(R.id.header_layout);
        direction_nxt_layout = (RelativeLayout) v.findViewById(R.id.direction_nxt_layout);
        nxt_dismiss_layout = (RelativeLayout) v.findViewById(R.id.nxt_dismiss_layout);
        nxt_msg = (TextView) v.findViewById(R.id.nxt_msg);
        listTabLayout =  v.findViewById(R.id.tab_listlayout);
        filtersTabLayout = v.findViewById(R.id.tab_filter_layout);//filter
        levelTabLayout =  v.findViewById(R.id.tab_level_layout);//level

        levelTabLayout.setOnClickListener(this);
        listTabLayout.setOnClickListener(this);
        filtersTabLayout.setOnClickListener(this);

        levelTabSelection = v.findViewById(R.id.tab_leveltabson);
        listTabSelection = v.findViewById(R.id.tab_listtabson);
        filterTabSelection = v.findViewById(R.id.tab_filtertabson);

        nxt_another_msg = (TextView) v.findViewById(R.id.nxt_another_msg);
        nxtlevel_svg_button = v.findViewById(R.id.nxtlevel_svg_button);
        dismiss_svg_button = v.findViewById(R.id.dismiss_svg_button);
        reroute_svg_button = v.findViewById(R.id.reroute_svg_button);

        title_textview = v.findViewById(R.id.title_textview);
        level_layout = (RelativeLayout) v.findViewById(R.id.level_layout);
        level_layout.setOnClickListener(this);
        nearme_layout = (RelativeLayout) v.findViewById(R.id.nearme_layout);
        nearme_layout.setOnClickListener(this);
        explore_layout = (RelativeLayout) v.findViewById(R.id.explore_layout);
        explore_layout.setOnClickListener(this);
        section_layout = (RelativeLayout) v.findViewById(R.id.section_layout);
        section_layout.setOnClickListener(this);
        find_layout = (RelativeLayout) v.findViewById(R.id.find_layout);
        find_layout.setOnClickListener(this);
        search_image = v.findViewById(R.id.search_image);
        search_image.setOnClickListener(this);
        filter_layout = v.findViewById(R.id.filter_layout);
        filter_layout.setOnClickListener(this);
        filter_container = v.findViewById(R.id.filter_container);
        filter_container.setOnClickListener(this);
        explore_textView = (TextView) v.findViewById(R.id.explore_textView);
        filter_textView = (TextView) v.findViewById(R.id.filter_textView);
        sectionPicker_cancel = (TextView) v.findViewById(R.id.sectionpicker_cancel);
        sectionPicker_cancel.setOnClickListener(this);
        sectionPicker_go = (TextView) v.findViewById(R.id.sectionpicker_go);
        sectionPicker_go.setOnClickListener(this);
        total_include_layout = v.findViewById(R.id.total_include_layout);
        section_include_picker_layout =  v.findViewById(R.id.section_include_picker_layout);
        sectionNumberPicker = (NumberPicker) v.findViewById(R.id.sectionNumberPicker);
        rowNumberPicker = (NumberPicker) v.findViewById(R.id.rowNumberPicker);
        fragmentLayout = (RelativeLayout) v.findViewById(R.id.fragmentLayout);

        seachView_layout = v.findViewById(R.id.seach_layout);
        search_editText = v.findViewById(R.id.search_editText);
        overlay = v.findViewById(R.id.overlay);
        overlay.setOnClickListener(this);
        ImageView explore_image = v.findViewById(R.id.explore_image);
        location_layout =  v.findViewById(R.id.location_layout);
        nolocation_layout =  v.findViewById(R.id.nolocation_layout);
        savemylocation_textView = v.findViewById(R.id.savemylocation_indoor_textView);
        savemarkerlocation_textView = v.findViewById(R.id.savemarkerlocation_indoor_textView);

        findmycar_textView = v.findViewById(R.id.findmycar_textView);
        reset_textView = v.findViewById(R.id.reset_textView);
        mainlayout = v.findViewById(R.id.mainlayout);
        levelids_list_layout = (RelativeLayout) v.findViewById(R.id.levelids_list_layout);
        levelids_list_layout.setOnClickListener(this);
        layers_listView = v.findViewById(R.id.layers_listView);
        cancel_button = v.findViewById(R.id.cancel_button);
        cancel_button.setOnClickListener(this);
        webViewTitleTxt = (TextView) v.findViewById(R.id.webview_titletext);
        level_view = v.findViewById(R.id.level_view);
        near_view = v.findViewById(R.id.near_view);
        explore_view = v.findViewById(R.id.explore_view);
        hide_layout = v.findViewById(R.id.hide_layout);
        floating_layout = v.findViewById(R.id.floating_layout);

        filter_view = v.findViewById(R.id.filter_view);//filterlayout
        filter_recycler = v.findViewById(R.id.filter_recycler);
        search_recycler = v.findViewById(R.id.search_recycler_view);
        apply_filter_button = v.findViewById(R.id.apply_filter_button);
        apply_filter_button.setOnClickListener(this);
        filter_recycler.setHasFixedSize(true);
        LinearLayoutManager verticalLayoutManager = new LinearLayoutManager(getActivity());
        filter_recycler.setLayoutManager(verticalLayoutManager);
        nomatches_textView = v.findViewById(R.id.nomatches_textView);
        search_poi_listview = v.findViewById(R.id.serach_poi_listview);
        search_poi_listview.setDivider(null);
        search_textView = v.findViewById(R.id.search_textView);
        cancel_textView = v.findViewById(R.id.cancel_textView);
        cancel_textView.setOnClickListener(this);
        into_textView = v.findViewById(R.id.into_textView);
        into_textView.setOnClickListener(this);
        cancel_imageView = v.findViewById(R.id.cancel_imageView);
        cancel_imageView.setOnClickListener(this);

        level_list_textview = v.findViewById(R.id.level_list_textview);
        find_list_textview = v.findViewById(R.id.find_list_textview);
        nearme_textView = v.findViewById(R.id.nearme_textView);
        level_textview = v.findViewById(R.id.level_textview);

        // The row picker shows "0" to "3" at wheel indices 0 to 3, the maximum being the array
        // length minus one.
        rowNumberPicker.setDisplayedValues(ROW_NUMBERS);
        rowNumberPicker.setMinValue(0);
        rowNumberPicker.setMaxValue(ROW_NUMBERS.length - 1);
        rowNumberPicker.setWrapSelectorWheel(true);

        level_view.setVisibility(View.GONE);
        near_view.setVisibility(View.GONE);
        explore_view.setVisibility(View.GONE);
        inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        layers_listView.setDividerHeight(0);
        seachView_layout.setVisibility(View.GONE);
        hide_layout.setVisibility(View.GONE);


        if (emkit_map_hide_internal_header)
            secondView.setVisibility(View.GONE);
        else
            secondView.setVisibility(View.VISIBLE);

        nomatches_textView.setVisibility(View.GONE);
        search_poi_listview.setVisibility(View.GONE);
        search_textView.setVisibility(View.GONE);

        // When the resource flag is false, floating_layout keeps the visibility set in its layout
        // file.
        boolean filter_visibility = getActivity().getResources().getBoolean(R.bool.emkit_map_floating_button_flag);
        if (filter_visibility == true)
            floating_layout.setVisibility(View.VISIBLE);
        // SECTION_NUMBERS is empty until sectionLayoutOnclickFunction fills it, so the wheel
        // values only make sense once the section picker has been opened.
        sectionNumberPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker numberPicker, int oldVal, int newVal) {
                sectionPickerId = SECTION_NUMBERS[newVal];
            }
        });
        nearmeflag = false;
        // Attaches one text watcher per call; initview runs once per onCreateView, so each new
        // view gets one watcher on the new search box.
        addSearchTextListener();
        // Runs last because renderCategoryList needs filter_recycler and its layout manager, which
        // are set up above.
        categoryListCacheChecking();
    }


    // OverView

    // SecondView


    // Levels

    // Tabs Button following imageviews

    // Overlay

    // Find Nearby

    // Explore

    // Level
    // Directions Layout

    // Level and tenant of the poi to plot




    private void mapDataCacheChecking() {
        // Does nothing when the fragment has no arguments, so no map is requested and none is
        // drawn.
        Bundle mBundle = getArguments();
        if (mBundle != null) {
            locationid = mBundle.getString("locationID", "");
            selectedLevelId = mBundle.getString("levelSelection",null);
            flowType = mBundle.getString("flowType",null);

            // The cached map data is reused only when it belongs to the same numeric location id.
            // Otherwise it is fetched, and mapDetailsSuccess stores the maps with their id.
            // Integer.valueOf throws if "locationID" is missing or not numeric, because the
            // default is "".
            if(EmkitMapUtility.maps != null && EmkitMapUtility.locationId == Integer.valueOf(locationid)){
                processMapData(EmkitMapUtility.maps.getMaps());
            } else {
                MapAPIService mapAPIService = new MapAPIService(getActivity());
                if(getActivity() != null) {
                    // The network path answers through mapDetailsSuccess or mapDetailsFailure on
                    // this fragment.
                    mapAPIService.getNewMap(getActivity().getResources().getString(R.string.emkitAPIKey), locationid, SvgMapFragment.this);
                }
            }
        }

    }

    /**
     * Cached categories have their selection cleared so a new map screen starts with no filter
     * checked; without a cache they are fetched and onEmkitCategoriesListSuccess caches and
     * renders them.
     */
    private void categoryListCacheChecking(){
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

    /**
     * Restores the normal header after directions or an info dialog: the directions bar and the
     * next-level bar are hidden and secondView follows the hidden-header setting.
     */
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

    /**
     * The tab indicator icons are reset only when the tabs resource flag is on, but the tab label
     * colours are always reset while attached.
     */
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
        // position is an index into maps; it is also stored as the index whose corner coordinates
        // blueDotLogic uses.
        selectedMapLevel = position;


        showProgressDlg();
        // Any active category filter is cleared on every level change, both in the shared category
        // list and in catIds, so the filter panel starts empty on the new level.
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
                logFwkEvents(getActivity(), "Level", "Map", maps.get(position).getLevelName());
                // parseInt throws if the level id is not numeric.
                currentAltLevel = Integer.parseInt(maps.get(position)
                        .getLevelId());
                level_textview.setText(maps.get(position).getLevelName());
                if(getActivity() != null) {
                    if (getActivity().getResources().getInteger(R.integer.emkit_webview_level_title_flag) == 1){
                        webViewTitleTxt.setText(maps.get(position).getLevelName());
                    }
                }
                headertext.setText(maps.get(position).getLevelName());
                // Zoom and focal point are set first because prepareWebViewAndLaunch and
                // onPageFinished read them.
                getMapAttributes(position);

                // The SVG image is preferred; the plain image is used only when no SVG name is
                // given.
                if ((maps.get(position).getMapSvgImage() != null) && (maps.get(position).getMapSvgImage().length() > 0)) {
                    displayingSvgMap(maps.get(position).getMapSvgImage());
                } else if ((maps.get(position).getMapImage() != null) && (maps.get(position).getMapImage().length() > 0)) {
                    displayingSvgMap(maps.get(position).getMapImage());
                }

                Logger.i("", "openSpecificLevel image is::" + maps.get(position).getMapSvgImage());
                // Makes the next prepareWebViewAndLaunch set the initial scale to 1 once before
                // the level's zoom is applied.
                resetFlag = true;
                buildView();
            }

        }
    }



    public void showProgressDlg() {
        if(getActivity() != null) {
            // Posted to the UI thread so the timer thread and background tasks can call it.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    progressBar.setVisibility(View.VISIBLE);
                }
            });
        }
    }

    public void hideList() {

        // Both the level panel and the explore panel are closed when open, and each close also
        // clears the tab selection.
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


    /**
     * True only when the device has a Bluetooth adapter and it is switched on.
     */
    private boolean isBluetoothAvailable() {
        BluetoothAdapter btAdapter = BluetoothAdapter.getDefaultAdapter();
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
        // Nothing is shown while the fragment is detached.
        if (getActivity() != null) {
            level_view.setVisibility(View.VISIBLE);
            near_view.setVisibility(View.GONE);
            explore_view.setVisibility(View.GONE);

            if (stores != null) {
                
                if (maps != null) {
                    if (maps.size() > 0) {
                        // The adapter gets this fragment as its listener, so a tapped level comes
                        // back through onLayerClickEvent.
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
     * Returns a new list in reverse order and leaves the argument unchanged; [A, B, C] gives [C,
     * B, A], an empty list gives an empty list and null is returned as null.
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
        // Always launches with 0, which stays 0 after the decrement in prepareWebViewAndLaunch.
        prepareWebViewAndLaunch(0);
    }

    /**
     * Settings and the bridge are applied inside webView.post, then the page load is posted to the
     * UI thread; because both steps are queued, callers may set displaystatus after calling this
     * and still have it read by onPageFinished.
     */
    private void prepareWebViewAndLaunch(final int currentLevel) {
        this.currentLevel = currentLevel;
        Logger.i("EmkitSvgFragment", "displaying webview");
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
                // resetFlag is consumed here, so the scale of 1 applies to this launch only.
                if(resetFlag) {
                    resetFlag=false;
                    webView.setInitialScale(1);
                }
                ainterface = new MyJavaScriptInterface();
                // The page calls the bridge under the name "Android"; a new bridge object is
                // registered on each launch.
                webView.addJavascriptInterface(ainterface, "Android");
                // GUI changes go through runOnUiThread(Runnable action).
                if(getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Turns a 1-based level id into a zero-based value; id 3 becomes 2,
                            // and 0 stays 0.
                            if (SvgMapFragment.this.currentLevel > 0) {
                                SvgMapFragment.this.currentLevel = SvgMapFragment.this.currentLevel - 1;
                            }
                            // android_zoom_level comes from getMapAttributes; Integer.valueOf
                            // throws if it is not a whole number.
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
                // The greedy ".*" runs to the last slash, so group 1 is the text after it, and the
                // file read is that text plus ".svg" under files/maps/<locationId>; a name such as
                // "a/b/level2" reads level2.svg, and a name with no slash does not match, so
                // nothing is loaded.
                Pattern pattern = Pattern.compile(".*//*\\s*(.*)");
                Matcher matcher = pattern.matcher(svgImage);
                if (matcher.find()) {
                    Logger.i("EmkitSvgFragment", "the last id is::" + matcher.group(1));

                    // Read content from file by line
                    StringBuilder text = new StringBuilder();
                    try {

                        File file_in = new File(getActivity().getFilesDir()
                                + File.separator + "maps" + File.separator
                                + EmkitMapUtility.locationId, matcher.group(1) + ".svg");

                        BufferedReader br = new BufferedReader(
                                new InputStreamReader(new FileInputStream(file_in)));

                        String line;

                        while ((line = br.readLine()) != null) {
                            // Lines are joined without line breaks; the whole text is kept in
                            // mTextToPass, which the page reads through getStringFromJava.
                            text.append(line);
                        }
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
            // Leaves route mode before the dialog shows; the dialog can only be closed with its OK
            // button.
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
        // An earlier timer is cancelled first, so repeated taps keep a single repeating task.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        hideProgressDlg();
        timer = new Timer();
        // Runs at once and then every 3000 ms on the timer's own thread: with plot "true" and a
        // TenentId it plots that POI, otherwise it calls nearmeLocalFunction(0).
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                Logger.i("EmkitSvgFragment", "it is coming here1");
                    Logger.i("EmkitSvgFragment", "doingRefresh is calling");
                    if (plot != null && plot.equals("true")) {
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
        // position indexes maps, the same list the level adapter was built from in openLevel.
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
        // Every level is searched; break ends only the inner loop, so if several levels hold the
        // id, the match on the last of them is kept in poiData.
        logFwkEvents(getActivity(), "POI", "Map", poiId);
        if (stores != null) {
            if (maps != null) {
                if (maps.size() > 0) {
                    for (int i=0;i<maps.size();i++){
                        if(maps.get(i).getPoiList() != null && maps.get(i).getPoiList().size() > 0) {
                            for (int j = 0; j < maps.get(i).getPoiList().size(); j++) {
                                if (maps.get(i).getPoiList().get(j).getPoiId().equals(poiId)) {
                                    poiData = maps.get(i).getPoiList().get(j);
                                    break;
                                }
                            }
                        }
                    }

                    logFwkEvents(getActivity(), "POI", "Map", "poi info dialog button");
                    // The detail screen is opened whenever map data is present, even if no POI
                    // matched and poiData still holds an earlier value.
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
        // Cached globally, so later screens reuse the list through categoryListCacheChecking.
        EmkitMapUtility.mapCategoryList = mapCategories;
        renderCategoryList(mapCategories);
    }

    @Override
    public void mapDetailsSuccess(Maps mapData) {
        if(getActivity() == null){
            return;
        }
        // The maps are cached with the numeric location id so mapDataCacheChecking can reuse them;
        // with no maps a toast names the location and the screen is closed by a back press.
        if(mapData.getMaps() != null){
            EmkitMapUtility.maps = mapData;
            EmkitMapUtility.locationId = Integer.valueOf(locationid);
            processMapData(mapData.getMaps());
        } else {
            Toast.makeText(getActivity().getApplicationContext(), getActivity().getResources().getString(R.string.emkit_map_no_mapdata_msg) + " "+locationid, Toast.LENGTH_SHORT).show();
            getActivity().onBackPressed();
        }
    }

    /****************************************************************************************************************/

    private void displayPoi(String id, boolean plot) {
        // Clearing TenentId stops the repeating timer from plotting the same POI again.
        TenentId = null;
        // gettingLevelId gives "0" when no POI has this tenant id; otherwise the 1-based id
        // becomes a zero-based index, so "3" gives 2 and "0" stays 0.
        String newLevelId = gettingLevelId(id);

        int level = Integer.parseInt(newLevelId);

        if(level != 0){
            level = level - 1;
        }

        // The plot flag and level travel as strings because PageLoadAsynctask takes String
        // arguments.
        new PageLoadAsynctask().execute("" + plot, "" + level, id);
    }

    /**
     * Runs from onPageFinished with displaystatus 1, after PageLoadAsynctask has set displaylevel
     * and displaytenantId.
     */
    private void plotValues() {
        if (stores != null) {
            if (maps != null) {
                if (maps.get(displaylevel).getPoiList() != null) {
                    for (final MapPoi mypoilist : maps.get(displaylevel).getPoiList()) {
                        // The POI is matched on customMetadata1, and only its first associated
                        // entrance is used.
                        if (mypoilist.getCustomMetadata1().equals(displaytenantId)) {
                            if (mypoilist.getAssociatedEntrances() != null && (mypoilist.getAssociatedEntrances().size() > 0)) {

                                final StoreEntrance entrance_item = mypoilist.getAssociatedEntrances().get(0);

                                if (entrance_item.getX() != null && entrance_item.getY() != null) {

                                    // Entrance fractions become page coordinates with a 15 pixel
                                    // shift; x "0.5" on a 1000 pixel wide image gives 0.5 * 1000 *
                                    // 0.33465277 + 137 - 15, about 289.33.
                                    final double poi_x = Double.parseDouble(entrance_item.getX()) * ORIGINAL_IMAGE_WIDTH * REFACTOR_PATH_W + START_OFFSET_X - 15;
                                    final double poi_y = Double.parseDouble(entrance_item.getY()) * ORIGINAL_IMAGE_HEIGHT * REFACTOR_PATH_H + START_OFFSET_Y - 15;

                                    webView.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            // Reads the plot field, not a parameter: "true" shows
                                            // the bare title, anything else the directions text.
                                            if (plot != null && plot.equals("true")) {
                                                directions_textview.setText(mypoilist.getTitle());
                                            } else {
                                                directions_textview.setText(String.format(getString(R.string.emkit_svg_map_directions), mypoilist.getTitle()));
                                            }

                                            // The searched-tag marker is drawn 20 pixels above the
                                            // entrance, and the view scrolls to the entrance
                                            // scaled by screen density.
                                            webView.loadUrl("javascript:plotSearchedTag(" + (poi_x) + ", " + (poi_y - 20) + ")");
                                            final float scale = webView.getScale();
                                            webView.scrollTo(((int) (poi_x * getDeviceDensity())),
                                                    ((int) (poi_y * getDeviceDensity())));
                                            webView.setInitialScale(360);

                                        }
                                    });
                                } else {
                                    // An entrance without x or y shows the no-source message
                                    // instead.
                                    displayInfoDialog( getString(R.string.emkit_map_no_source_msg));
                                }
                                // Only the first matching POI with entrances is handled.
                                break;
                            }
                        }
                    }
                }

            }
        }
        hideProgressDlg();

    }

    /**
     * The title is the current directions text; OK leaves directions and levels mode and restores
     * the normal header.
     */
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
                                levelsFlag = false;
                                directionsFlag = false;
                                loadingSvgMap();
                                dialog.dismiss();
                            }
                        }).show();
    }

    private void plotNextLevelValues() {
       displayElevators(nextLevelValue);
    }

    /**
     * Returns the level id of the map holding a POI whose customMetadata1 equals the argument, or
     * "0" when none does. break ends only the inner loop, so if several levels match, the last one
     * wins.
     */
    private String gettingLevelId(String TenentId) {
        String levelId="0";
        if(maps !=null && maps.size()>0) {
            for(int k=0; k<maps.size(); k++) {
                if(maps.get(k).getPoiList() !=null && maps.get(k).getPoiList().size()>0) {
                    for(int l=0; l< maps.get(k).getPoiList().size(); l++) {
                        if(maps.get(k).getPoiList().get(l).getCustomMetadata1().equals(TenentId)) {
                            levelId = maps.get(k).getLevelId();
                            Logger.i("EmkitSvgFragment","levelId is::"+levelId);
                            break;
                        }
                    }
                }
            }
        }
        return levelId;
    }

    /**
     * Runs on the UI thread and clears any old path first; a null route shows the no-directions
     * dialog.
     */
    private void calculatePath(final int dstx, final int dsty, final int srcx, final int srcy) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                webView.loadUrl("javascript:clearPath()");
                WalkableLevel walkableLevel;
                int tenantLevel;
                tenantLevel = 0;
                // currentTenantLevel is a 1-based level id, so level 3 uses walkable grid 2 and
                // level 0 uses grid 0.
                if (currentTenantLevel>0) {
                    tenantLevel = currentTenantLevel - 1;
                }
                GridNav_2 nav = new GridNav_2();
                walkableLevel = walkableData.getLevels().get(tenantLevel);

                char[][] maze = new char[MAPROW][MAPCOL];
                for (int i = 0; i < MAPROW; i++) {
                    for (int j = 0; j < MAPCOL; j++) {
                        // Cells marked 1 in the level matrix become walkable '.' cells, every
                        // other value becomes a 'T' cell.
                        if (walkableLevel.getMap_matrix()[i][j] == 1) {
                            maze[i][j] = '.';
                        } else {
                            maze[i][j] = 'T';
                        }
                    }
                }
                nav.loadCharMatrix(maze);
                // Coordinates go in row-first order, y before x, with the ASTAR option and
                // NO_HEURISTIC.
                ArrayDeque<Vertex> bestroute = nav.route(new int[]{dsty, dstx}, new int[]{srcy, srcx}, Options.ASTAR, Options.NO_HEURISTIC, false);
                if(bestroute != null){
                    displayGeneratedPath(bestroute);
                }else{
                    displayInfoDialog(getString(R.string.emkit_map_no_directions_msg));
                }
            }
        });

    }

    /**
     * Runs on the UI thread because it changes views and may open another level.
     */
    private void displayDirections(final String tenantId) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                TenentId=null;
                int levelID = Integer.parseInt(gettingLevelId(tenantId));
                // The 1-based level id becomes a zero-based index into maps.
                if(levelID != 0) {levelID = levelID-1;}
                if(stores !=null && maps !=null && maps.get(levelID).getPoiList() !=null) {
                    for (int m = 0; m <  maps.get(levelID).getPoiList().size(); m++) {
                        MapPoi tenantItem =  maps.get(levelID).getPoiList().get(m);
                        if (tenantItem.getCustomMetadata1().equals(tenantId)) {
                            directions_textview.setText(String.format(getString(R.string.emkit_svg_map_directions),tenantItem.getTitle()));
                            if (tenantItem.getAssociatedEntrances() !=null && tenantItem.getAssociatedEntrances().size()>0) {
                                    StoreEntrance entry = tenantItem.getAssociatedEntrances().get(0);
                                    if(entry.getX()!=null  && entry.getY() != null) {
                                        // Entrance fractions become image pixels; directionLogic
                                        // later applies the page transform.
                                        double st1x = ((Double.parseDouble(entry.getX())) * (ORIGINAL_IMAGE_WIDTH));
                                        double stry = ((Double.parseDouble(entry.getY())) * (ORIGINAL_IMAGE_HEIGHT));
                                        String destinationlevelID = gettingLevelId(tenantId);
                                        int currnt=currentAltLevel;
                                        currentTenantLevel = Integer.parseInt(destinationlevelID);
                                        // A direct route is drawn only when the destination, the
                                        // level on screen and the user's level are the same;
                                        // otherwise the user's level is shown first, with
                                        // displaystatus 4 so its elevators are plotted after the
                                        // load.
                                        if (destinationlevelID.equals("" + currnt) && currnt ==nearmeLevel)
                                        { //when current level has the destination store
                                            directionLogic(Math.abs(st1x), Math.abs(stry));
                                        } else {
                                            if(currnt !=nearmeLevel) {
                                                currnt = nearmeLevel;
                                                currentAltLevel = nearmeLevel;
                                                displaystatus = 4;
                                                // Level ids are 1-based, so the id minus one is the
                                                // index into maps.
                                                openSpecificLevel(currnt-1);
                                            }
                                                multiDirectionLogic(tenantId, destinationlevelID, Math.abs(st1x), Math.abs(stry));

                                        }
                                            // Reset only after a usable entrance was found;
                                            // non-matching POIs, a match without entrances and an
                                            // entrance without coordinates leave it true, which
                                            // shows the no-directions dialog.
                                            localCheckFlag = false;
                                            break;


                                    }else{
                                        localCheckFlag = true;
                                        break;
                                    }
                            }else{
                                localCheckFlag=true;
                            }
                        }else{
                            localCheckFlag=true;
                        }
                    }
                    if(localCheckFlag){
                        displayInfoDialog(getString(R.string.emkit_map_no_directions_msg));
                    }
                }
            }
        });
    }

    void exploreMethod() {
        new ListDataSegregation().execute();
      }

    public  void nearmeFunction(int val) {
        // 1, passed by the near-me button, clears nearmedisplayflag; any other value sets it.
        if(val==1){
            nearmedisplayflag = false;
        } else {
            nearmedisplayflag = true;
        }
        levelids_list_layout.setVisibility(View.GONE);
        level_view.setVisibility(View.GONE);
        near_view.setVisibility(View.VISIBLE);
        explore_view.setVisibility(View.GONE);
    }

    private void searchVisibility() {
        seachView_layout.setVisibility(View.VISIBLE);
        hide_layout.setVisibility(View.GONE);
        header_layout.setVisibility(View.GONE);
        secondView.setVisibility(View.GONE);
        webView.setVisibility(View.GONE);
        search_poi_listview.setVisibility(View.VISIBLE);
        search_textView.setVisibility(View.GONE);
        fragmentLayout.setVisibility(View.GONE);
    }

    private void displayElevators(int levelID) {
        webView.loadUrl("javascript:clearElevators()");
        // Runs on the thread pool so it does not wait behind other AsyncTasks on the serial
        // executor; the level id goes in as a string.
        new ElevatorAsynctask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{"" + levelID});
    }

    /**
     * When called on the UI thread, as from ElevatorAsynctask.onPostExecute, runOnUiThread runs
     * the search at once, so the bestroute returned is the one just computed.
     */
    private ArrayDeque<Vertex> fetchPath(final int dstx, final int dsty, final int srcx, final int srcy) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WalkableLevel walkableLevel;
                int tenantLevel = 0;
                // The destination level's grid is used only while the next level is shown;
                // otherwise grid 0 is used.
                if (nextLevelFlag) {
                    if (nextLevelValue > 0) {
                        tenantLevel = nextLevelValue - 1;
                    }
                }
                GridNav_2 nav = new GridNav_2();
                walkableLevel = walkableData.getLevels().get(tenantLevel);
                char[][] maze = new char[MAPROW][MAPCOL];
                for (int i = 0; i < MAPROW; i++) {
                    for (int j = 0; j < MAPCOL; j++) {
                        if (walkableLevel.getMap_matrix()[i][j] == 1) {
                            maze[i][j] = '.';
                        } else {
                            maze[i][j] = 'T';
                        }
                    }
                }
                nav.loadCharMatrix(maze);
                int[] src = {srcy, srcx};
                int[] dst = {dsty, dstx};
                bestroute = nav.route(dst, src, Options.ASTAR, Options.NO_HEURISTIC, false);
            }
        });
        return bestroute;
    }

    private void displayGeneratedPath(ArrayDeque<Vertex> path) {
        int count = 0;
        // Consumes the deque; the first vertex is skipped and every later one is plotted as one
        // path point.
        while (!path.isEmpty()) {
            Vertex vertex = path.pop();
            if (count == 0) {//to avoid first point of path
                count++;
            } else {
                int newx = vertex.getX();
                int newy = vertex.getY();
                // elevatorLevel is a 1-based level id, so the drawable matrix of level id minus
                // one is searched.
                int tenantLevel = elevatorLevel;
                if (tenantLevel > 0) {
                    tenantLevel = tenantLevel - 1;
                }
                WalkableLevel walkableLevel = walkableData.getLevels().get(tenantLevel);

                // The cell id is row * MAPCOL + column, so x=5, y=2 gives "463"; a matching
                // drawable entry supplies its own "x,y" pixel position.
                String pixel_id = "" + (((vertex.getY()) * MAPCOL) + (vertex.getX()));
                boolean flag = false;
                if (walkableLevel !=null && walkableLevel.getDrawable_path_matrix() != null) {
                    for (int x = 0; x < walkableLevel.getDrawable_path_matrix().size(); x++) {
                        if (pixel_id.equals(walkableLevel.getDrawable_path_matrix().get(x).getCellid())) {
                            String coordinate = walkableLevel.getDrawable_path_matrix().get(x).getCoordinate();
                            String[] newXY = coordinate.split("\\,");
                            newx = Integer.parseInt(newXY[0]);
                            newy = Integer.parseInt(newXY[1]);
                            flag = true;
                            sourcex=newx;
                            sourcey=newy;
                            break;

                        }
                    }
                }
                if (!flag) {
                    // Without a drawable entry the cell centre is used: x 5 becomes 5 * 10 + 5 =
                    // 55 pixels.
                    newx = newx * GRID_SIZE + (GRID_SIZE / 2);
                    newy = newy * GRID_SIZE + (GRID_SIZE / 2);
                }
                final int finalX = newx;
                final int finalY = newy;
                webView.post(new Runnable() {
                    @Override
                    public void run() {
                        // Converts to page coordinates with a 5 pixel downward shift on y; pixel
                        // (55, 25) becomes about (155.41, 183.36).
                        webView.loadUrl("javascript:plotWalkablePath(" + (Math.abs((finalX * REFACTOR_PATH_W) + START_OFFSET_X)) + ", " + (Math.abs((finalY * REFACTOR_PATH_H) + START_OFFSET_Y + 5)) + ")");
                    }
                });
            }
        }
        webView.post(new Runnable() {
            @Override
            public void run() {
                // Scrolls relative to the last drawable coordinate found, offset by 540 and 960
                // pixels.
                webView.scrollTo(sourcex+540, sourcey+960);
            }
        });
        hideProgressDlg();
    }

    /**
     * Returns 0 while detached, which turns the scroll in plotValues into a scroll to the origin.
     */
    private float getDeviceDensity() {
        if(getActivity() == null){
            return 0;
        } else {
            displayMetrics = getResources().getDisplayMetrics();
            return displayMetrics.density;
        }
    }

    private void directionLogic(final double st1x, final double st1y) {

        routeMode = true;
        webView.post(new Runnable() {
            @Override
            public void run() {
                // The destination marker sits 15 pixels left of and 35 pixels above the entrance.
                webView.loadUrl("javascript:plotDestination(" + (Math.abs((st1x * REFACTOR_PATH_W) + START_OFFSET_X - 15)) + ", " + (Math.abs((st1y * REFACTOR_PATH_H) + START_OFFSET_Y - 35)) + ")");
            }
        });
        // Undoes the page transform to get the user's image pixels; a user at page x 471.65 is at
        // image x about 1000, which is grid column 100.
        double extx = ((newNearmeX - START_OFFSET_X)/REFACTOR_PATH_W);
        double exty = ((newNearmeY - START_OFFSET_Y)/REFACTOR_PATH_H);
        // The user's cell is passed as the start and the destination cell as the end;
        // showDirection hands both to calculatePath.
        ainterface.showDirection((int)(extx/GRID_SIZE), (int)(exty/GRID_SIZE), (int)(st1x/GRID_SIZE), (int)(st1y/GRID_SIZE));

    }

    private void multiDirectionLogic(String tenantId, String tenentlevelID, double st1x, double st1y) {
        routeMode = true;
        int currentLevel = currentAltLevel;
        finalTenantValue = tenantId;
        // Acts only when the destination is on another level than the one on screen; it keeps the
        // destination pixels for ElevatorAsynctask.
        if (currentLevel != Integer.parseInt(tenentlevelID)) {
            nextx=st1x;
            nexty=st1y;
            prepareNextDirections(tenentlevelID);
        }
    }

    private void prepareNextDirections(String tenentlevelID) {
        nextLevelValue = Integer.parseInt(tenentlevelID);
        direction_nxt_layout.setVisibility(View.VISIBLE);
        nxtlevel_svg_button.setText(getString(R.string.emkit_map_nextlevel));
        // The tag tracks the button state: "1" means the next level can be opened, "2" that it is
        // open and the button goes back; a missing tag acts like "1".
        nxtlevel_svg_button.setTag("1");
        // The listener is replaced on each call, so it always uses this destination's level id.
        nxtlevel_svg_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view1) {
                String tag = (String) nxtlevel_svg_button.getTag();
                if(tag != null) {
                    if (tag.equals("1")) {
                        nextLevelFlag = true;
                        nxtlevel_svg_button.setText(getString(R.string.emkit_map_previouslevel));
                        nxtlevel_svg_button.setTag("2");
                        if (timer != null) {
                            timer.cancel();
                            timer = null;
                        }
                        displayNextLevel(Integer.parseInt(tenentlevelID));
                    } else {
                        nextLevelFlag = false;
                        nxtlevel_svg_button.setText(getString(R.string.emkit_map_nextlevel));
                        nxtlevel_svg_button.setTag("1");
                        preparePreviousDirections(Integer.parseInt(tenentlevelID));
                    }
                }else{
                    nextLevelFlag = true;
                    nxtlevel_svg_button.setText(getString(R.string.emkit_map_previouslevel));
                    nxtlevel_svg_button.setTag("2");
                    if (timer != null) {
                        timer.cancel();
                        timer = null;
                    }
                    displayNextLevel(Integer.parseInt(tenentlevelID));
                }
            }
        });

        // Elevators of the level on screen are plotted now; their paths start the first leg of the
        // route.
        displayElevators(currentAltLevel);
    }

    /**
     * The argument is a level id compared as a string with each map's level id.
     */
    private void displayNextLevel(int tenantID) {
        for (int i = 0; i < maps.size(); i++) {
            String levelid = maps.get(i).getLevelId();
            if (levelid.equals("" + tenantID)) {
                // The map shown is taken from the matched index i.
                getMapAttributes(i);
                if(maps.get(i).getMapSvgImage() != null && maps.get(i).getMapSvgImage().length()>0) {
                    displayingSvgMap(maps.get(i).getMapSvgImage());
                }else if (maps.get(i).getMapImage() != null && maps.get(i).getMapImage().length()>0) {
                    displayingSvgMap(maps.get(i).getMapImage());
                }
                prepareWebViewAndLaunch(Integer.parseInt(maps.get(i).getLevelId()));
                // Set after the launch call, which only queues the load, so onPageFinished still
                // sees 2 and calls plotNextLevelValues for the destination level.
                displaystatus = 2;
                break;
            }
        }
    }

    private void preparePreviousDirections(int tenantID) {
        // The drawn path is cleared and displaystatus 4 makes the next page load plot elevators
        // for currentAltLevel.
        webView.loadUrl("javascript:clearPath()");
        nextLevelValue = tenantID;
        displaystatus = 4;
        // When the user's level equals the destination id minus one nothing is reloaded; otherwise
        // the user's level is displayed again.
        if(nearmeLevel == (nextLevelValue-1)){
        } else {
            displayLevelMap("" + (nearmeLevel));
        }
        direction_nxt_layout.setVisibility(View.VISIBLE);
        String tag = (String) nxtlevel_svg_button.getTag();
        if(tag != null) {
            if (tag.equals("2")) {
                nxtlevel_svg_button.setText(getString(R.string.emkit_map_nextlevel));
                nxtlevel_svg_button.setTag("1");
            }
        }
    }


    /**
     * The level id is compared as a string, and the page is launched with the matched entry's own
     * level id.
     */
    private void displayLevelMap(String tenantID) {
        logFwkEvents(getActivity(), "Level", "Map", tenantID);
        for (int i = 0; i < maps.size(); i++) {
            String levelid = maps.get(i).getLevelId();
            if (levelid.equals(tenantID)) {
                getMapAttributes(position);
                if(maps.get(position).getMapSvgImage() != null && maps.get(position).getMapSvgImage().length() >0) {
                    displayingSvgMap(maps.get(position).getMapSvgImage());
                }else if(maps.get(position).getMapImage() != null && maps.get(position).getMapImage().length()>0){
                    displayingSvgMap(maps.get(position).getMapImage());
                }
                prepareWebViewAndLaunch(Integer.parseInt(maps.get(i).getLevelId()));
                break;
            }
        }
    }

	private void displayCustomDialog(final String tenantId, final String thumbnailImages, final String title ) {
		// Skips the call while a dialog is already flagged as shown.
		if (dialogFlag == false) {
			if (getActivity() != null) {
				getActivity().runOnUiThread(new Runnable() {
					@Override
					public void run() {
						dialogFlag = true;
						// Any earlier dialog is dismissed first so only one stays on screen.
						if (dialog != null) {
							dialog.dismiss();
							dialog = null;
						}
						if(getActivity() == null){
							return;
						}
						dialog = new Dialog(getActivity());
						dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
						// requestFeature has to come before setContentView, since a window feature
						// cannot be requested once content is set.
						dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
						LayoutInflater inflater = getActivity().getLayoutInflater();
						View view = inflater.inflate(R.layout.emkit_svg_custom_popup, null);
						dialog.setContentView(view);
						dialog.setCancelable(false);
						// Touching outside cancels the dialog, and onCancel and onDismiss both
						// clear dialogFlag so the next POI tap can show a new one.
						dialog.setCanceledOnTouchOutside(true);
						dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
							@Override
							public void onCancel(DialogInterface dialogInterface) {
								dialogFlag = false;
							}
						});
						dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
							@Override
							public void onDismiss(DialogInterface dialogInterface) {
								dialogFlag = false;
							}
						});
						TextView textpopup = (TextView) dialog.findViewById(R.id.emkit_svg_popup_text);
						ImageView poi_img = (ImageView) dialog.findViewById(R.id.emkit_svg_poi_img);
						if (getActivity().getResources().getBoolean(R.bool.emkit_map_poi_title_underline)) {
							textpopup.setText(Html.fromHtml("<u>" + title + "</u>"));
						} else {
							textpopup.setText(Html.fromHtml(""+ title ));
						}
						// An empty thumbnail URL hides the image view instead of loading nothing.
						if (!thumbnailImages.equalsIgnoreCase("")) {
							ImageLoader.load(thumbnailImages).into(poi_img);
						} else {
							poi_img.setVisibility(View.GONE);
						}
						Button btn_info = (Button) dialog.findViewById(R.id.emkit_svg_popup_info);
						Button btn_direction = (Button) dialog.findViewById(R.id.emkit_svg_popup_direc);
						LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
						param.setMargins(4, 5, 4, 4);
						param.weight = 2;
						btn_info.setLayoutParams(param);
						// The directions button is hidden and the info button takes the width with
						// weight 2.
						btn_direction.setVisibility(View.GONE);
						btn_info.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View view) {
								dialog.dismiss();
								dialogFlag = false;
								Logger.i("", "poi on click::::");
								if (stores != null) {
									if ((maps != null) && (maps.size() > 0)) {
										for (int i = 0; i < maps.size(); i++) {
											if ((maps.get(i).getPoiList() != null) && (maps.get(i).getPoiList().size() > 0)) {
												for (int j = 0; j < maps.get(i).getPoiList().size(); j++) {
													// A POI matches when its customMetadata1 or
													// customMetadata2 starts with the tenant id, so "12"
													// also matches "123"; break ends only the inner
													// loop, so the last matching level wins.
													if ((maps.get(i).getPoiList().get(j).getCustomMetadata1() != null) && (maps.get(i).getPoiList().get(j).getCustomMetadata1().startsWith(tenantId) == true)) {
														poiData = maps.get(i).getPoiList().get(j);
														break;
													}
													if ((maps.get(i).getPoiList().get(j).getCustomMetadata2() != null) && (maps.get(i).getPoiList().get(j).getCustomMetadata2().startsWith(tenantId) == true)) {
														poiData = maps.get(i).getPoiList().get(j);
														break;
													}
												}
											}
										}
										logFwkEvents(getActivity(), "POI", "Map", "poi info dialog button");
										Intent intent = new Intent(getActivity(), ToolTipDetailActivity.class);
										Bundle bundle = new Bundle();
										bundle.putBoolean("indoorMap", true);
										intent.putExtras(bundle);
										startActivity(intent);
										levelids_list_layout.setVisibility(View.GONE);
										dialog.dismiss();
									}
								}
							}
						});
						btn_direction.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View view) {
								dialogFlag = false;
								loadingDirections();
								String levelsId = gettingLevelId(tenantId);
								directions_textview.setText(String.format(getString(R.string.emkit_svg_map_directions),storename));
								// Same-level routes go to displayDirections, others to
								// multiDirectionLogic with the position saved by showToast.
								if (levelsId.equals("" + currentAltLevel)) {
									displayDirections(tenantId);
								} else {
									//inter level routing..
									multiDirectionLogic(tenantId, levelsId, destx, desty);
								}
								dialog.dismiss();
							}
						});
						dialog.show();
					}
				});
				logFwkEvents(getActivity(), "POI", "Map", tenantId);

			}
		}
	}
	private void loadingDirections(){
		directionsFlag = true;
		header_layout.setVisibility(View.GONE);
		topview.setVisibility(View.VISIBLE);
		directions_layout.setVisibility(View.VISIBLE);
		if (emkit_map_hide_internal_header) {
			secondView.setVisibility(View.GONE);
		} else {
			secondView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Sends one analytics event with the user id from InitV2Utility; screen reference and session
	 * id are sent empty.
	 */
	private void logFwkEvents(Context activity, String type, String category, String value) {
		LogEvent logEvent = new LogEvent();
		String emp2Id = InitV2Utility.getInstance(activity).getEmp2UserId();
		logEvent.setEmp2UserId(emp2Id);
		logEvent.setEventCategory(category);
		logEvent.setEventType(type);
		logEvent.setEventValue(value);
		logEvent.setScreenReference("");
		logEvent.setSessionId("");
		VzAnalyticsManager.logEventFwk(logEvent);
	}
    /**
     * Returns POIs on the level with this name, compared ignoring case, that have a category in
     * catIds; a POI with two selected categories is added twice.
     */
    public List<MapPoi> filterPois(String levelname){
        List<MapPoi> poiFilterlist = new ArrayList<>();
        for (int i = 0; i < maps.size(); i++) {
            for (int j = 0; j < maps.get(i).getPoiList().size(); j++) {
                if ((maps.get(i).getLevelName().equalsIgnoreCase(levelname)) && (maps.get(i).getPoiList().get(j).getMultiCategories() != null) && (maps.get(i).getPoiList().get(j).getMultiCategories().size()> 0)) {
                    for (int k=0; k < maps.get(i).getPoiList().get(j).getMultiCategories().size(); k++ ) {
                        if (catIds.contains(maps.get(i).getPoiList().get(j).getMultiCategories().get(k).getId())) {
                            poiFilterlist.add(maps.get(i).getPoiList().get(j));
                        }

                    }
                }
            }
        }
        return  poiFilterlist;
    }
    /**
     * Collects POIs whose id equals the argument and whose level differs from the level text; each
     * match updates the level text and imagefile_jscript.
     */
    public List<MapPoi> processoffilterPoiIds(String finalTenantValue) {
        List<MapPoi> poiFilterlist = new ArrayList<>();
        for (int j=0;j<EmkitMapUtility.map_items_list.size();j++) {
            for (int i=0;i < EmkitMapUtility.map_items_list.get(j).getPoiList().size();i++ ) {
                if (finalTenantValue.equals(EmkitMapUtility.map_items_list.get(j).getPoiList().get(i).getPoiId()) && !level_textview.getText().toString().equals(EmkitMapUtility.map_items_list.get(j).getLevelName())) {
                        level_textview.setText(EmkitMapUtility.map_items_list.get(j).getLevelName());
                        File destImageFile = null;
                        File localFile = getActivity().getFilesDir();
                        // The SVG or plain image name is chosen by the level at index position,
                        // while the file name comes from the matched level.
                        if ((maps.get(position).getMapSvgImage() != null) && (!maps.get(position).getMapSvgImage().equals(""))) {
                              destImageFile = new File(localFile, EmkitMapUtility.getfilename(EmkitMapUtility.map_items_list.get(j).getMapSvgImage()));
                        } else if ((maps.get(position).getMapImage() != null) && (!maps.get(position).getMapImage().equals(""))) {
                               destImageFile = new File(localFile, EmkitMapUtility.getfilename(EmkitMapUtility.map_items_list.get(j).getMapImage()));
                          }
                          imagefile_jscript = destImageFile.toString();
                            poiFilterlist.add(EmkitMapUtility.map_items_list.get(j).getPoiList().get(i));
                }
            }
        }
        return poiFilterlist;
    }
	public void addSearchTextListener() {
		search_editText.addTextChangedListener(new TextWatcher() {
			public void afterTextChanged(Editable s) {
			}
			public void beforeTextChanged(CharSequence s, int start,
										  int count, int after) {

			}
			//When User give input search value, then will call onTextChanged method
			public void onTextChanged(CharSequence s, int start,
									  int before, int count) {
				// Matching is done in lower case; the five result structures are rebuilt from
				// empty on each change.
				String searchKeyword = s.toString().toLowerCase();
				filteredList = new ArrayList<>();
				filteredDetailList = new ArrayList<>();
				filteredPoiID = new ArrayList<>();
                filteredType = new ArrayList<>();
				filteredMap = new LinkedHashMap<>();
				String tempPoiTitleFilter="";
				for (int i = 0; i < searchPoiTitle.size(); i++) {
					tempPoiTitleFilter = searchPoiTitle.get(i).toLowerCase();
					//Condition checking to check whether the POI title is matching with user search keyword
					if (tempPoiTitleFilter.equalsIgnoreCase(searchKeyword.toString())) {
						//Added to arraylist if matching poi title is found.
                        filteredList.add(searchPoiTitle.get(i));
						filteredDetailList.add(searchPoiSubTitle.get(i));
						filteredPoiID.add(searchPoiID.get(i));
                        filteredType.add("POI");
						filteredMap.put(searchPoiTitle.get(i),filteredList.size()-1);
					} else if ((searchPoiTag.get(i) != null)) {
						boolean match = false;
						//If searchPoiTitle is not matching with user search keyword, then matching with searchPoiTag
						for (int k = 0; k < searchPoiTag.get(i).size(); k++) {
                            if (searchPoiTag.get(i).get(k) != null) {
								String str = searchPoiTag.get(i).get(k).toLowerCase();
                                if ((str.length() > 0) && str.contains(searchKeyword.toString())) {
									filteredList.add(searchPoiTag.get(i).get(k));
                                    filteredDetailList.add(searchPoiSubTitle.get(i));
                                      filteredPoiID.add(searchPoiID.get(i));
                                    filteredType.add("Search Tag");
									filteredMap.put(searchPoiTag.get(i).get(k),filteredList.size()-1);
									match = true;
								}
							}
						}
						// The title is added on a partial match only when no tag matched, so "cof"
						// with title "Coffee Bar" and tag "coffee" gives only the tag row.
						if (!match && tempPoiTitleFilter.contains(searchKeyword.toString())) {
                            filteredList.add(searchPoiTitle.get(i));
                            filteredDetailList.add(searchPoiSubTitle.get(i));
							filteredPoiID.add(searchPoiID.get(i));
                            filteredType.add("POI");
							filteredMap.put(searchPoiTitle.get(i),filteredList.size()-1);
						}
                    }
                }
                search_recycler.setLayoutManager(new LinearLayoutManager(getActivity()));
                //Condition checking the user pressed key length is greater than 0 or not
				if ((searchKeyword.toString().length() > 0)) {
					// Rows become the distinct texts in first-seen order; the map value gives each
					// text's index in the other lists.
					if(filteredMap.size() > 0 && (!filteredMap.isEmpty())){
      					filteredList = new ArrayList<>();
						filteredList = new ArrayList<>(filteredMap.keySet());
						filteredList.size();
				}
					//Created a SearchListAdapter object to load matching POIs to the List View.
                    SearchListAdapter objMapPoiAdapter = new SearchListAdapter(filteredList, filteredDetailList, searchKeyword.toString(),
					new EmkitMapSearchNotifier() {
						@Override
						public void searchPoiId(final String data, final int position) {
							// The tapped text is looked up in filteredMap to find its index and
							// result type.
							int index = filteredMap.get(data);
							//Condition checking to check whether searched keyword is POI or Search Tag.
                              if (filteredType == null || filteredType.size() <=0){
                               return;
                              }
                            if (filteredType.get(index).equalsIgnoreCase("POI")){
                                if (filteredPoiID != null) {
									//will call onPoiClickEvent method, will pass poi ID
                                    String poiId = filteredPoiID.get(index);
                                    onPoiClickEvent(poiId);
									seachView_layout.setVisibility(View.GONE);
									search_recycler.setVisibility(View.GONE);
									inputManager.hideSoftInputFromWindow(search_editText.getWindowToken(), 0);
									clearTab();
                                }
                            }
							//Else part will update the new filter configuration to map accordingly.
							else {
                                // A search-tag pick highlights every "Search Tag" row in the
                                // current results, not only the tapped one.
                                if (filteredPoiID != null) {
                                    SearchSelectionList searchPoiTag = new SearchSelectionList();
                                    ArrayList<SearchSelection> details = new ArrayList<>();
                                    for(int j = 0; j < filteredDetailList.size(); j++){
                                    	if(filteredType.get(j).equalsIgnoreCase("Search Tag")){
                                    		String poiID = filteredPoiID.get(j);
											if (stores != null) {
												if ((maps != null) && (maps.size() > 0)) {
													for (int k = 0; k < maps.size(); k++) {
														if ((maps.get(k).getPoiList() != null) && (maps.get(k).getPoiList().size() > 0)) {
															// This inner loop stops at the first POI whose id
															// matches; the selection is added only once poiData is that POI.
															for (int secondindex = 0; secondindex < maps.get(k).getPoiList().size(); secondindex++) {
																if ((maps.get(k).getPoiList().get(secondindex).
																		getPoiId().equals(poiID))) {
																	poiData = maps.get(k).getPoiList().get(secondindex);
																	break;
																}
															}
                                                            // Each selection carries the POI's customMetadata2
                                                            // as its gid and is added only if poiData now is the
                                                            // POI with that id.
                                                            SearchSelection searchPoiSelection = new SearchSelection();
                                                            searchPoiSelection.setGid(poiData.getCustomMetadata2());
                                                            if (poiID.equals(poiData.getPoiId())) details.add(searchPoiSelection);
														}
													}
												}
											}
										}
                                    }

                                    searchPoiTag.setPoi(details);
                                    SearchColor fill = new SearchColor();
                                    // Fill, border, opacity, grouping and filter type are read
                                    // from VzMapsConfig so tag highlights look like category
                                    // filters.
                                    fill.setDefault_color(VzMapsConfig.getFilterFillColor());
                                    fill.setEnabled(VzMapsConfig.isFilterFillEnabled());
                                    searchPoiTag.setFill(fill);

                                    SearchColor border = new SearchColor();
                                    border.setDefault_color(VzMapsConfig.getFilterBorderColor());
                                    border.setEnabled(VzMapsConfig.isFilterBorderEnabled());
                                    searchPoiTag.setBorder(border);

                                    SearchOpacity opacity = new SearchOpacity();
                                    opacity.setDefault_opacity(VzMapsConfig.getFilterOpacity());
                                    opacity.setEnabled(VzMapsConfig.isFilterOpacityEnabled());
                                    searchPoiTag.setOpacity(opacity);

                                    searchPoiTag.setRemoveGrouping(VzMapsConfig.shouldFilterRemoveGrouping());
                                    searchPoiTag.setFilterType(VzMapsConfig.getFilterType());
									searchPoiTag.setFilterSpecific(VzMapsConfig.getFilterSpecific());

                                    final String searchPoiTagDataJsonObject = new Gson().toJson(searchPoiTag);

                                    getActivity().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
											//Hides the search view and plots the tag filter on the map
                                            seachView_layout.setVisibility(View.GONE);
											search_recycler.setVisibility(View.GONE);
											inputManager.hideSoftInputFromWindow(search_editText.getWindowToken(), 0);
                                            // The map is reset before the new plot, so earlier
                                            // highlights are cleared.
                                            webView.loadUrl("javascript:resetMap()");
                                            webView.loadUrl("javascript:setFilterPlot(" + searchPoiTagDataJsonObject + ")");
                                            clearTab();
                                        }
                                    });

                                }
                            }
                        }
                    }, filteredType);
                    search_recycler.setAdapter(objMapPoiAdapter);
                    objMapPoiAdapter.notifyDataSetChanged();
                } else {
					// Load Original Map if search is empty
                    webView.loadUrl("javascript:resetMap()");
                }

   	 		}
		});
	}


    /**
     * Called when mapProcess succeeds; it takes the cached map data, optionally reversed by a
     * resource flag.
     */
    private void manipulateMapData() {
        stores = EmkitMapUtility.maps;
        maps = stores.getMaps();
        if (isAdded() && getResources().getInteger(R.integer.emkit_map_list_reverse) == 1) {
            maps = reverse(maps);
        }
        if (maps != null && maps.size() > 0) {
            for (int i = 0; i < maps.size(); i++) {
                if (maps.get(i).getPoiList() != null && maps.get(i).getPoiList().size() > 0) {
                    for (int j = 0; j < maps.get(i).getPoiList().size(); j++) {
                        // Only OPEN_POI points go into the search lists, and the four lists are
                        // filled together to keep their indices aligned.
                        if (maps.get(i).getPoiList().get(j).getActionType().equalsIgnoreCase("OPEN_POI")) {
                            searchPoiTitle.add(maps.get(i).getPoiList().get(j).getTitle());
                            searchPoiSubTitle.add(maps.get(i).getPoiList().get(j).getCategoryName());
                            searchPoiTag.add(maps.get(i).getPoiList().get(j).getSearchTags());
                            searchPoiID.add(maps.get(i).getPoiList().get(j).getPoiId());
                        }
                    }
                }
            }
        }
        if (getActivity() != null){
            if (stores != null) {
                title_textview.setText(stores.getLocationName());
                Logger.i("", "stores location name" + stores.getLocationName());
                // For the location whose id equals a resource string, the near-me button is hidden
                // and explore is disabled.
                if (maps != null && stores.getLocationId().equals(getString(R.string.emkit_villagemap_locationid))) {
                    nearme_layout.setVisibility(View.GONE);
                    explore_layout.setEnabled(false);
                }
                if (maps != null && maps.size() > 0) {
                    // Level choice: the "levelSelection" id if it matches one, ignoring case;
                    // without that argument the first level whose defaultActive is "1"; otherwise
                    // index 0.
                    position = 0;
                    if (selectedLevelId == null) {
                        for (int j = 0; j < maps.size(); j++) {
                            if (maps.get(j).getDefaultActive() != null) {
                                if (maps.get(j).getDefaultActive().equals("1")) {
                                    position = j;
                                    break;
                                }
                            }
                        }
                    } else {
                        for (int k = 0; k < maps.size(); k++) {
                            if (selectedLevelId.equalsIgnoreCase(maps.get(k).getLevelId())) {
                                position = k;
                                break;
                            }
                        }
                    }
                    levelname = maps.get(position).getLevelName();
                    levelName = maps.get(position).getLevelName();
                    if (levelname != null) {
                        level_textview.setText(levelname);
                        if (getActivity().getResources().getInteger(R.integer.emkit_webview_level_title_flag) == 1) {
                            webViewTitleTxt.setText(levelname);
                        }
                    }
                    levelname = maps.get(position).getLevelName();
                    getMapAttributes(position);
                    level_textview.setText(maps.get(position).getLevelName());
                    headertext.setText(maps.get(position).getLevelName());
                    level_textview.setText(maps.get(position).getLevelName());
                    if (getActivity().getResources().getInteger(R.integer.emkit_webview_level_title_flag) == 1) {
                        webViewTitleTxt.setText(maps.get(position).getLevelName());
                    }
                    headertext.setText(maps.get(position).getLevelName());
                    // The SVG is read before buildView queues the page load.
                    if (maps.get(position).getMapSvgImage() != null && !maps.get(position).getMapSvgImage().equals("")) {
                        displayingSvgMap(maps.get(position).getMapSvgImage());
                        buildView();
                    } else if (maps.get(position).getMapImage() != null && !maps.get(position).getMapImage().equals("")) {
                        displayingSvgMap(maps.get(position).getMapImage());
                        buildView();
                    }
                }
            }
            if (getActivity().getResources().getInteger(R.integer.emkit_webview_level_title_flag) == 1) {
                webViewTitleTxt.setVisibility(View.VISIBLE);
            }
        }
    }

    void levelsTabDataDisplay() {
        // Opening the levels tab always turns list mode off.
        if (islistTabEnable) {
            islistTabEnable = false;
        }
        if (getActivity() != null) {
            if (getActivity().getResources().getInteger(R.integer.emkit_webview_level_title_flag) == 1) {
                webViewTitleTxt.setVisibility(View.VISIBLE);
            }
            layers_listView.setBackground(getResources().getDrawable(R.drawable.levels_layout_bg));
            layers_listView.setDividerHeight(2);
            // The level list is placed between secondView and bottom_layout with 8 pixel side
            // margins, or no margins when tabs are off.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            layoutParams.addRule(RelativeLayout.ABOVE, bottom_layout.getId());
            layoutParams.addRule(RelativeLayout.BELOW, secondView.getId());
            layoutParams.setMargins(8, 0, 8, 0);
            levelids_list_layout.setLayoutParams(layoutParams);
            webView.setInitialScale(1);
            if (overlay != null) {
                overlay.setVisibility(View.GONE);
            }
            seachView_layout.setVisibility(View.GONE);
            search_recycler.setVisibility(View.GONE);
            search_editText.setText("");
            inputManager.hideSoftInputFromWindow(search_editText.getWindowToken(), 0);
            if (!getActivity().getResources().getBoolean(R.bool.emkit_map_tabs_on)) {
                RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                layoutParams1.addRule(RelativeLayout.ABOVE, bottom_layout.getId());
                layoutParams1.addRule(RelativeLayout.BELOW, secondView.getId());
                layoutParams1.setMargins(0, 0, 0, 0);
                levelids_list_layout.setLayoutParams(layoutParams1);
            }
            new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            select_level_layout.setVisibility(View.VISIBLE);
            cancel_layout.setVisibility(View.VISIBLE);
            levelsFlag = true;
            if (getActivity().getResources().getBoolean(R.bool.emkit_map_tabs_on)) {
                leveltabson.setVisibility(View.VISIBLE);
                exploretabson.setVisibility(View.INVISIBLE);
                filtertabson.setVisibility(View.INVISIBLE);
                findtabson.setVisibility(View.INVISIBLE);
            }
            filteron.setVisibility(View.INVISIBLE);
            filter_container.setVisibility(View.GONE);
            level_list_textview.setTextColor(getActivity().getResources().getColor(R.color.emkit_map_selected));
            explore_textView.setTextColor(getActivity().getResources().getColor(R.color.emkit_unselected));
            filter_textView.setTextColor(getActivity().getResources().getColor(R.color.emkit_unselected));
            find_list_textview.setTextColor(getActivity().getResources().getColor(R.color.emkit_unselected));
            Logger.i("EmkitSvgFragment", "going to::");
            // When the list is already open it is slid down and then opened again with a fresh
            // adapter.
            if (levelids_list_layout.getVisibility() == View.VISIBLE) {
                Logger.i("EmkitSvgFragment", "going to1::");
                level_view.setVisibility(View.GONE);
                Animation hide = AnimationUtils.loadAnimation(getActivity().getApplicationContext(), R.anim.bottom_down);
                levelids_list_layout.startAnimation(hide);
                levelids_list_layout.setVisibility(View.GONE);
                openLevel();
            } else {
                Logger.i("EmkitSvgFragment", "going to2::");
                openLevel();
            }
            tabSelectionManupulation(1);
        }
    }

    void listTabDataDisplay() {
        if (levelids_list_layout.getVisibility() == View.VISIBLE) {
            levelids_list_layout.setVisibility(View.GONE);
        }
        exploreMethod();
    }

    void filterTabDataDisplay() {
        if (islistTabEnable) {
            islistTabEnable = false;
        }
        if (getActivity() != null) {
            if (getActivity().getResources().getInteger(R.integer.emkit_webview_level_title_flag) == 1) {
                webViewTitleTxt.setVisibility(View.GONE);
            }
            webView.setInitialScale(1);
            seachView_layout.setVisibility(View.GONE);
            search_recycler.setVisibility(View.GONE);
            search_editText.setText("");
            inputManager.hideSoftInputFromWindow(search_editText.getWindowToken(), 0);
            if (overlay != null) {
                overlay.setVisibility(View.GONE);
            }
            // Acts as a toggle: an open filter panel is closed, otherwise it is opened.
            if (filter_container.getVisibility() == View.VISIBLE) {
                filter_container.setVisibility(View.GONE);
                tabSelectionManupulation(0);
                clearTab();
            } else {
                tabSelectionManupulation(3);
                explore_textView.setText(getResources().getString(R.string.emkit_map_header_explore));
                levelids_list_layout.setVisibility(View.GONE);
                logFwkEvents(getActivity(), "Filter", "Map", "FILTER");
                level_view.setVisibility(View.GONE);
                near_view.setVisibility(View.GONE);
                explore_view.setVisibility(View.GONE);
                filter_view.setVisibility(View.VISIBLE);
                filteron.setVisibility(View.INVISIBLE);
                level_list_textview.setTextColor(getActivity().getResources().getColor(R.color.emkit_unselected));
                explore_textView.setTextColor(getActivity().getResources().getColor(R.color.emkit_unselected));
                filter_textView.setTextColor(getActivity().getResources().getColor(R.color.emkit_map_selected));
                find_list_textview.setTextColor(getActivity().getResources().getColor(R.color.emkit_unselected));
                if (getActivity().getResources().getBoolean(R.bool.emkit_map_tabs_on)) {
                    leveltabson.setVisibility(View.INVISIBLE);
                    exploretabson.setVisibility(View.INVISIBLE);
                    filtertabson.setVisibility(View.VISIBLE);
                    findtabson.setVisibility(View.INVISIBLE);
                }
                // The category list is shown only once categories have been loaded.
                if (EmkitMapUtility.mapCategoryList != null && EmkitMapUtility.mapCategoryList.size() > 0) {
                    filter_container.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * 1 marks the levels tab, 2 the list tab, 3 the filter tab; any other value, including 0,
     * clears all three.
     */
    void tabSelectionManupulation(int selectedpos) {
        if (selectedpos == 1) {
            levelTabSelection.setVisibility(View.VISIBLE);
            listTabSelection.setVisibility(View.GONE);
            filterTabSelection.setVisibility(View.GONE);
        } else if (selectedpos == 2) {
            levelTabSelection.setVisibility(View.GONE);
            listTabSelection.setVisibility(View.VISIBLE);
            filterTabSelection.setVisibility(View.GONE);
        } else if (selectedpos == 3) {
            levelTabSelection.setVisibility(View.GONE);
            listTabSelection.setVisibility(View.GONE);
            filterTabSelection.setVisibility(View.VISIBLE);
        } else {
            levelTabSelection.setVisibility(View.GONE);
            listTabSelection.setVisibility(View.GONE);
            filterTabSelection.setVisibility(View.GONE);
        }
    }

    private void getMapAttributes(int pos) {
        // A missing or empty zoom falls back to VzMapsConfig.getDefaultZoom(); missing focal
        // points become "" so onPageFinished sets the scale instead of scrolling.
        if (maps.get(pos).getAndroidZoomLevel() != null && !maps.get(pos).getAndroidZoomLevel().equalsIgnoreCase("")) {
            android_zoom_level = maps.get(pos).getAndroidZoomLevel();
        } else {
            android_zoom_level = String.valueOf(VzMapsConfig.getDefaultZoom());
        }

        if (maps.get(pos).getFocalPointX() != null && !maps.get(pos).getFocalPointX().equalsIgnoreCase("")) {
            focalPointX = maps.get(pos).getFocalPointX();
        } else {
            focalPointX = "";
        }
        if (maps.get(pos).getFocalPointY() != null && !maps.get(pos).getFocalPointY().equalsIgnoreCase("")) {
            focalPointY = maps.get(pos).getFocalPointY();
        } else {
            focalPointY = "";
        }
    }

    private void processMapData(List<MapItem> data) {
        if (data != null) {
            // manipulateMapData runs only on success; a failure leaves the screen without map
            // data.
            new EmkitMapUtility().mapProcess(data, getActivity(), "", new EmkitDeeplinkNotifier() {
                @Override
                public void onSuccess(String s, Fragment fragment) {
                    manipulateMapData();
                }

                @Override
                public void onFailure(EmkitErrorCode emkitErrorCode) {

                }
            });
        }
    }

    private void renderCategoryList(ArrayList<MapCategory> data) {
        // A null or empty list keeps the previous adapter.
        if (data != null && data.size() > 0) {
            filterAdapter = new EmkitMapFilterAdapter(getActivity(), data, itemChangedListener);
            filter_recycler.setAdapter(filterAdapter);
        }
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        // Several ids share one handler: the overlay and the level list close the panels, and each
        // tab and its header button open the same view.
        if (i == R.id.overlay) {
            hideList();

        } else if (i == R.id.levelids_list_layout) {
            hideList();

        } else if (i == R.id.sectionpicker_cancel) {
            section_include_picker_layout.setVisibility(View.GONE);
            total_include_layout.setVisibility(View.VISIBLE);

        } else if (i == R.id.sectionpicker_go) {
            section_include_picker_layout.setVisibility(View.GONE);
            total_include_layout.setVisibility(View.VISIBLE);
            // A blank section choice is not passed on.
            if (sectionPickerId != null && !sectionPickerId.equals("")) {
                passsectionID(sectionPickerId);
            }

        } else if (i == R.id.cancel_textView) {
            cancelBtnFunction();

        } else if (i == R.id.cancel_imageView) {
            cancelImageViewFunction();

        }
        else if (i == R.id.find_layout) {
            findLayoutOnclickFunction();

        } else if (i == R.id.tab_filter_layout) {
            filterTabDataDisplay();

        } else if (i == R.id.filter_layout) {
            filterTabDataDisplay();

        } else if (i == R.id.apply_filter_button) {
            applyFilterFunction();

        } else if (i == R.id.directions_close) {
            directionCloseBtnFunction();

        } else if (i == R.id.tab_level_layout) {
            levelsTabDataDisplay();

        } else if (i == R.id.section_layout) {
            sectionLayoutOnclickFunction();

        } else if (i == R.id.cancel_button) {
            cancelBtnClickFunction();

        } else if (i == R.id.level_layout) {
            levelsTabDataDisplay();

        } else if (i == R.id.filter_container) {
            filterContainerOnclickFunction();

        } else if (i == R.id.tab_listlayout) {
            listTabDataDisplay();

        }
        else if (i == R.id.explore_layout) {
            listTabDataDisplay();

        } else if (i == R.id.nearme_layout) {
            nearMeLayoutOnclickFunction();

        } else if (i == R.id.search_image) {
            searchImageOnclickFunction();

        }else if (i == R.id.into_textView) {
            intoTextViewOnclickFunction();

        }
    }

    private void findLayoutOnclickFunction() {
        // Only changes the tab markers and colours when the tabs resource flag is on.
        if (getActivity().getResources().getBoolean(R.bool.emkit_map_tabs_on)) {
            leveltabson.setVisibility(View.INVISIBLE);
            exploretabson.setVisibility(View.INVISIBLE);
            filtertabson.setVisibility(View.INVISIBLE);
            findtabson.setVisibility(View.VISIBLE);
            level_list_textview.setTextColor(getActivity().getResources().getColor(R.color.emkit_unselected));
            explore_textView.setTextColor(getActivity().getResources().getColor(R.color.emkit_unselected));
            filter_textView.setTextColor(getActivity().getResources().getColor(R.color.emkit_unselected));
            find_list_textview.setTextColor(getActivity().getResources().getColor(R.color.emkit_map_selected));
        }
    }

    private void cancelBtnFunction() {
        clearTab();
        logFwkEvents(getActivity(), "Search", "Map", "Search");
        seachView_layout.setVisibility(View.GONE);
        search_recycler.setVisibility(View.GONE);
        inputManager.hideSoftInputFromWindow(search_editText.getWindowToken(), 0);
        tabSelectionManupulation(0);
    }

    /**
     * Clears the text and shows an empty list whose tap callback does nothing.
     */
    private void cancelImageViewFunction() {
        search_editText.setText("");
        search_editText.clearFocus();
        inputManager.hideSoftInputFromWindow(search_editText.getWindowToken(), 0);
        filteredList = new ArrayList<>();
        filteredDetailList = new ArrayList<>();
        filteredPoiID = new ArrayList<>();
        SearchListAdapter searchListAdapter = new SearchListAdapter(filteredList, filteredDetailList, "", new EmkitMapSearchNotifier() {
            @Override
            public void searchPoiId(String POIid, int position) {
            }
        }, filteredType);
        search_recycler.setAdapter(searchListAdapter);
        searchListAdapter.notifyDataSetChanged();
    }
    //Buttons in UI declaration
    //GPS blue dot variables



    /**
     * This below function applies the selected category filters on the map.
     */
    private void applyFilterFunction() {
        if (getActivity().getResources().getInteger(R.integer.emkit_webview_level_title_flag) == 1) {
            webViewTitleTxt.setVisibility(View.GONE);
        }
        // Search highlights are cleared before any filter is plotted.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {

                webView.loadUrl("javascript:clearSearch()");
            }
        });

        // Builds a comma-joined name list in catIds order for analytics; ids [c2, c1] for "Food"
        // and "Shops" give "Shops,Food".
        String catnames = "";
        if (catIds != null && catIds.size() > 0) {
            for (int i = 0; i < catIds.size(); i++) {
                for (int j = 0; j < EmkitMapUtility.mapCategoryList.size(); j++) {
                    if (EmkitMapUtility.mapCategoryList.get(j).getCategoryId().equalsIgnoreCase(catIds.get(i))) {
                        if (catnames.length() > 0) {
                            String cat = EmkitMapUtility.mapCategoryList.get(j).getCategoryName();
                            catnames = catnames + "," + cat;
                        } else {
                            catnames = EmkitMapUtility.mapCategoryList.get(j).getCategoryName();
                        }
                    }
                }
            }
        }
        logFwkEvents(getActivity(), "Filter", "Map", catnames);

        if (catIds != null && catIds.size() > 0) {
            filterPOIsList = new ArrayList<>();
            // Filters the level named by levelname, the level last chosen in the levels list or at
            // start.
            filterPOIsList = filterPois(levelname);
            filter_container.setVisibility(View.GONE);
            filter_view.setVisibility(View.GONE);
            filteron.setVisibility(View.VISIBLE);
            filtertabson.setVisibility(View.INVISIBLE);

            /*
             * Icon Show/Hide based on the configuration file.
             */
            if (!getResources().getBoolean(R.bool.emkit_map_filter_on_flag)) {
                // With the filter-on flag off, the filter tab marker stays on instead of the
                // filter-on icon.
                filteron.setVisibility(View.INVISIBLE);
                filtertabson.setVisibility(View.VISIBLE);
            }


            SearchSelectionList selectionList = new SearchSelectionList();
            ArrayList<SearchSelection> selections = new ArrayList<>();
            for (int i = 0; i < filterPOIsList.size(); i++) {
                // Filtered POIs are plotted at their position fraction times the image size,
                // without the page offsets.
                webView.loadUrl("javascript:plotFilteredItems(" + Double.parseDouble(filterPOIsList.get(i).getPosition().getX()) * ORIGINAL_IMAGE_WIDTH + ", " + Double.parseDouble(filterPOIsList.get(i).getPosition().getY()) * ORIGINAL_IMAGE_HEIGHT + ")");
                SearchSelection selection = new SearchSelection();
                selection.setGid(filterPOIsList.get(i).getCustomMetadata2());
                selections.add(selection);
            }
            /*
             * Plotting the filter items based on the filter_highlight settings in file
             */

            if (getResources().getInteger(R.integer.emkit_filter_map_highlight) == 1) {
                selectionList.setPoi(selections);
                SearchColor fill = new SearchColor();
                fill.setDefault_color(VzMapsConfig.getFilterFillColor());
                fill.setEnabled(VzMapsConfig.isFilterFillEnabled());
                selectionList.setFill(fill);
                SearchColor border = new SearchColor();
                border.setDefault_color(VzMapsConfig.getFilterBorderColor());
                border.setEnabled(VzMapsConfig.isFilterBorderEnabled());
                selectionList.setBorder(border);
                SearchOpacity opacity = new SearchOpacity();
                opacity.setDefault_opacity(VzMapsConfig.getFilterOpacity());
                opacity.setEnabled(VzMapsConfig.isFilterOpacityEnabled());
                selectionList.setOpacity(opacity);
                selectionList.setRemoveGrouping(VzMapsConfig.shouldFilterRemoveGrouping());
                selectionList.setFilterType(VzMapsConfig.getFilterType());
                selectionList.setFilterSpecific(VzMapsConfig.getFilterSpecific());
                Gson gson = new Gson();
                final String json = gson.toJson(selectionList);
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        seachView_layout.setVisibility(View.GONE);
                        search_recycler.setVisibility(View.GONE);
                        inputManager.hideSoftInputFromWindow(search_editText.getWindowToken(), 0);
                        webView.loadUrl("javascript:resetMap()");
                        webView.loadUrl("javascript:setFilterPlot(" + json + ")");
                        clearTab();
                    }
                });
            }
        } else {
            // With no category selected the panel just closes and nothing is plotted.
            filter_container.setVisibility(View.GONE);
            filter_view.setVisibility(View.GONE);
            clearTab();
        }
        tabSelectionManupulation(0);
    }

    /**
     * This function executes upon click of directionsCloseBtn.
     */
    private void directionCloseBtnFunction() {
        // Leaves directions and route mode and clears path, elevators and search marks from the
        // page.
        directionsFlag = false;
        routeMode = false;
        loadingSvgMap();
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                webView.loadUrl("javascript:clearPath()");
                webView.loadUrl("javascript:clearElevators()");
                webView.loadUrl("javascript:clearSearch()");
            }
        });
    }

    /**
     * This function executes upon click of sectionLayout. It opens the section picker for user.
     */
    private void sectionLayoutOnclickFunction() {
        total_include_layout.setVisibility(View.GONE);
        section_include_picker_layout.setVisibility(View.VISIBLE);

        logFwkEvents(getActivity(), "Section", "Map", explore_textView.getText().toString());

        if (poiIds != null) {
            poiIds.clear();
            poiTitles.clear();
            poiUrls.clear();
            poiDesc.clear();
            poiLevelname.clear();
        }
        if (mapPoiItems != null) {
            mapPoiItems.clear();
            titles.clear();
        }

        // Section ids come from POIs in category "Section" on the level shown in level_textview,
        // skipping OPEN_LEVEL ones.
        if (stores != null && maps != null && maps.size() > 0) {
            mapPoiItems.add(new MappoiSectionItem(level_textview.getText().toString(), true));
            Boolean hassection = false;
            for (int i = 0; i < maps.size(); i++) {
                hassection = false;

                for (int k = 0; k < maps.get(i).getPoiList().size(); k++) {
                    if (!maps.get(i).getPoiList().get(k).getActionType().equals("OPEN_LEVEL")) {
                        hassection = true;
                    }
                }
                for (int l = 0; l < maps.get(i).getPoiList().size(); l++) {
                    if ((maps.get(i).getLevelName().equalsIgnoreCase(level_textview.getText().toString()))) {

                        if (!maps.get(i).getPoiList().get(l).getActionType().equals("OPEN_LEVEL")) {
                            if (maps.get(i).getPoiList().get(l).getCategoryName().equals("Section")) {
                                sectionNumberList.add(maps.get(i).getPoiList().get(l).getId());

                            }
                        }
                    }
                }
                // The picker range is 0 to length minus one, so three sections give wheel values 0
                // to 2.
                if (sectionNumberList != null && sectionNumberList.size() > 0) {
                    SECTION_NUMBERS = new String[sectionNumberList.size()];
                    SECTION_NUMBERS = sectionNumberList.toArray(SECTION_NUMBERS);
                    sectionNumberPicker.setDisplayedValues(SECTION_NUMBERS);
                    sectionNumberPicker.setMinValue(0);
                    sectionNumberPicker.setMaxValue(SECTION_NUMBERS.length - 1);
                    sectionNumberPicker.setWrapSelectorWheel(true);
                }
            }
        }
    }


    /**
     * This function executes upon Click on Cancel Button.
     */
    private void cancelBtnClickFunction() {

        // Closes every panel and resets the tab markers and colours.
        if (islistTabEnable) {
            islistTabEnable = false;
        }

        logFwkEvents(getActivity(), "Cancel", "Map", "cancel button click");

        if (getActivity().getResources().getBoolean(R.bool.emkit_map_tabs_on)) {
            leveltabson.setVisibility(View.INVISIBLE);
            exploretabson.setVisibility(View.INVISIBLE);
            filtertabson.setVisibility(View.INVISIBLE);
            findtabson.setVisibility(View.INVISIBLE);
        }

        if (getActivity().getResources().getInteger(R.integer.emkit_webview_level_title_flag) == 1) {
            webViewTitleTxt.setVisibility(View.VISIBLE);
        }

        filteron.setVisibility(View.INVISIBLE);
        filter_container.setVisibility(View.GONE);
        level_list_textview.setTextColor(getActivity().getResources().getColor(R.color.emkit_unselected));
        explore_textView.setTextColor(getActivity().getResources().getColor(R.color.emkit_unselected));
        filter_textView.setTextColor(getActivity().getResources().getColor(R.color.emkit_unselected));
        find_list_textview.setTextColor(getActivity().getResources().getColor(R.color.emkit_unselected));
        level_view.setVisibility(View.GONE);
        near_view.setVisibility(View.GONE);
        explore_view.setVisibility(View.GONE);
        overlay.setVisibility(View.GONE);
        AnimationUtils.loadAnimation(getActivity().getApplicationContext(), R.anim.bottom_down);
        levelids_list_layout.setVisibility(View.GONE);
        levelids_list_layout.setVisibility(View.GONE);
        search_recycler.setVisibility(View.GONE);

        explore_view.setVisibility(View.GONE);
        if (overlay != null) {
            overlay.setVisibility(View.GONE);
        }
        tabSelectionManupulation(0);
    }

    /**
     * This function executes When we click on Filter.
     */
    private void filterContainerOnclickFunction() {
        // Tapping the dimmed area around the filter list closes it and clears search marks.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                webView.loadUrl("javascript:clearSearch()");
            }
        });
        filter_container.setVisibility(View.GONE);
        clearTab();
        tabSelectionManupulation(0);
    }

    /**
     * This function executes upon NearMe Click.
     */
    private void nearMeLayoutOnclickFunction() {

        // plot "false" sends each timer tick to nearmeLocalFunction, and currentAltLevel 0 marks
        // no level as on screen.
        plot = "false";
        levelsFlag = false;
        directionsFlag = false;
        nearmeFunction(1);
        currentAltLevel = 0;

        findingUserLocation();
    }

    /**
     * This function is used to control the search functionality when search icon is clicked.
     */
    private void searchImageOnclickFunction() {

        // Opens the search view with an empty box and forces the soft keyboard open.
        logFwkEvents(getActivity(), "Search", "Map", "Search");

        Logger.i("EmkitSvgFragment", "search_image setOnClickListener");
        levelids_list_layout.setVisibility(View.GONE);
        search = "";
        search_editText.setText("");
        search_editText.requestFocus();
        searchVisibility();
        nomatches_textView.setVisibility(View.VISIBLE);
        search_poi_listview.setVisibility(View.GONE);
        InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.toggleSoftInputFromWindow(search_editText.getApplicationWindowToken(), InputMethodManager.SHOW_FORCED, 0);

    }


    /**
     * This function is executed upon the click of Into text.
     */
    private void intoTextViewOnclickFunction() {
        // Clears the search text and shows the no-matches text.
        Logger.i("EmkitSvgFragment", "onClick on into_textView ");
        search_editText.setText("");
        search = "";
        nomatches_textView.setVisibility(View.VISIBLE);
        search_poi_listview.setVisibility(View.GONE);
    }

    /**
     * This function is responsible for plotting the GPS user location on map.
     */
    private void blueDotLogic() {
        if (stores != null && stores.getMaps() != null && stores.getMaps().size() > 0) {
            double swLatitude = stores.getMaps().get(selectedMapLevel).getSouthWestLatitude();
            double swLongitude = stores.getMaps().get(selectedMapLevel).getSouthWestLongitude();
            double neLatitude = stores.getMaps().get(selectedMapLevel).getNorthEastLatitude();
            double neLongitude = stores.getMaps().get(selectedMapLevel).getNorthEastLongitude();
            // Needs the parsed image size; until then no dot is plotted.
            if (ORIGINAL_IMAGE_WIDTH > 0 && ORIGINAL_IMAGE_HEIGHT > 0) {

                // Linear mapping of the level's bounding box onto the image, with y flipped
                // because image y grows downward. With longitude 10.0 to 10.01 over 1000 pixels,
                // 10.005 gives x 500; with latitude 20.0 to 20.01 over 800 pixels, 20.0025 gives y
                // 600.
                blueDotX = (float) ((longitude - swLongitude) * (ORIGINAL_IMAGE_WIDTH / (neLongitude - swLongitude)));
                blueDotY = (float) ORIGINAL_IMAGE_HEIGHT - (float) ((latitude - swLatitude) * (ORIGINAL_IMAGE_HEIGHT / (neLatitude - swLatitude)));

                // Refresh the web view based on location update.
                webView.post(new Runnable() {
                    @Override
                    public void run() {
                        if (webView != null) {
                            webView.loadUrl("javascript:plotPosition(" + blueDotX + ", " + blueDotY + ")");
                        }
                        // On first launch the current page is also reloaded, and onPageFinished
                        // then plots the dot and clears the flag.
                        if (isFirstTimeScreenLaunch) {
                            String url = webView.getUrl();
                            webView.loadUrl(url);
                        }
                    }
                });
            }
        }
    }

    /**
     * This function is used to fetch the devices last known location from GPS.
     */
    private void fetchLastLocation() {
        // Returns early without fine location permission on Android 6.0 and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && ActivityCompat.checkSelfPermission(
                getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) !=
                PackageManager.PERMISSION_GRANTED) {
            return;
        }

        if (fusedLocationClient != null) {
            fusedLocationClient.getLastLocation()
                    .addOnSuccessListener(getActivity(), new OnSuccessListener<Location>() {
                        @Override
                        public void onSuccess(Location location) {
                            if (location != null) {
                                latitude = location.getLatitude();
                                longitude = location.getLongitude();
                                if (ORIGINAL_IMAGE_WIDTH > 0 && ORIGINAL_IMAGE_HEIGHT > 0) {
                                    blueDotLogic();
                                }
                                Log.e("LAST LOCATION: ", location.toString());
                            }

                        }
                    });
        }
    }

    protected LocationRequest createLocationRequest() {
        LocationRequest locationRequest = LocationRequest.create();
        // Asks for updates every 500 ms, at most every 100 ms, only after a 5 metre move, with
        // high accuracy.
        locationRequest.setInterval(500L);
        locationRequest.setFastestInterval(100L);
        locationRequest.setSmallestDisplacement(5.0F);
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

        return locationRequest;
    }

    /**
     * This function is used to check for location settings
     */
    private void checkLocationSetting(LocationSettingsRequest.Builder builder) {
        Task<LocationSettingsResponse> task =
                LocationServices.getSettingsClient(getActivity()).checkLocationSettings(builder.build());

        // A passed settings check starts updates at once; a resolvable failure shows a dialog
        // whose OK starts the system fix with REQUEST_CHECK_SETTINGS, and other failures are
        // ignored.
        task.addOnSuccessListener(getActivity(), new OnSuccessListener<LocationSettingsResponse>() {
            @Override
            public void onSuccess(LocationSettingsResponse locationSettingsResponse) {
                startLocationUpdates();
            }
        });

        task.addOnFailureListener(getActivity(), new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                if (e instanceof ResolvableApiException) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setTitle("Continious Location Request");
                    builder.setMessage("This request is essential to get location update continiously");
                    builder.create();
                    builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ResolvableApiException resolvable = (ResolvableApiException) e;
                            try {
                                resolvable.startResolutionForResult(getActivity(), REQUEST_CHECK_SETTINGS);
                            } catch (IntentSender.SendIntentException e) {
                                e.printStackTrace();
                            }
                        }
                    });

                    builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Toast.makeText(getActivity(), "Location update permission not granted", Toast.LENGTH_LONG).show();
                        }
                    });

                    builder.show();
                }
            }
        });
    }

    /**
     * This function is used to start location updates
     */
    public void startLocationUpdates() {
        // Also returns early without fine location permission, so no updates are requested.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && ActivityCompat.checkSelfPermission(
                getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) !=
                PackageManager.PERMISSION_GRANTED) {
            return;
        }
        fusedLocationClient.requestLocationUpdates(mLocationRequest, mlocationCallback, null);
    }

    /**
     * This function is used to stop to location updates
     */
    private void stopLocationUpdates() {
        if (fusedLocationClient != null) {
            fusedLocationClient.removeLocationUpdates(mlocationCallback);
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        switch (requestCode) {
            // Only request code 123 is handled; with the grant confirmed, one last known location
            // is fetched.
            case 123:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                        fetchLastLocation();
                    }
                }
                break;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Updates are stopped when the fragment detaches, so the callback no longer reaches its
        // views.
        stopLocationUpdates();
    }

    @Override
    public void onResume() {
        // Each resume replots from the last known location when the blue dot is on.
        if (VzMapsConfig.isBlueDotEnabled()) {
            fetchLastLocation();
        }

        super.onResume();
    }

    public void nearmeLocalFunction(int radius) {
    }

    @Override
    public void mapDetailsFailure() {
    }

    @Override
    public void onEmkitCategoriesListFailure() {

    }

    void passsectionID(String sectionname) {
    }


    // Collects the points of interest of the currently shown level and presents them in the list views.
    private class ListDataSegregation extends AsyncTask<String, Integer, String> {

        String levelText;

        @Override
        protected String doInBackground(String... params) {

            if(stores!=null) {
                if(maps!=null&&maps.size()>0)
                {
                    for(int i =0;i<maps.size();i++)
                    {
                        for(int p = 0; p<maps.get(i).getPoiList().size(); p++)
                        {

                            // Keeps POIs of the recorded level whose action is neither OPEN_LEVEL
                            // nor NO_ACTION and whose category is not "Section".
                            if(maps.get(i).getLevelName().equalsIgnoreCase(levelText)&&!maps.get(i).getPoiList().get(p).getActionType().equals("OPEN_LEVEL")&&!maps.get(i).getPoiList().get(p).getActionType().equals("NO_ACTION")) {
                                // Titles are deduplicated, so two POIs with the same title give
                                // one row.
                                if(!maps.get(i).getPoiList().get(p).getCategoryName().equals("Section")&&!titles.contains(maps.get(i).getPoiList().get(p).getTitle())) {
                                    titles.add(maps.get(i).getPoiList().get(p).getTitle());
                                    String image="";

                                    try {
                                        if (maps.get(i).getPoiList().get(p).getThumbnailImages() != null) {
                                            // An empty thumbnail list throws in get(0), which is
                                            // caught, and the icon URL is used instead.
                                            if (maps.get(i).getPoiList().get(p).getThumbnailImages().get(0) != null) {
                                                if (maps.get(i).getPoiList().get(p).getThumbnailImages().get(0).getSrc() != null && !maps.get(i).getPoiList().get(p).getThumbnailImages().get(0).getSrc().equals("")) {
                                                    image=maps.get(i).getPoiList().get(p).getThumbnailImages().get(0).getSrc();
                                                }
                                            }
                                        } else {
                                            Logger.i("", "noimage");
                                        }
                                    }
                                    catch (Exception e)
                                    {
                                        e.printStackTrace();
                                    }

                                    // fall back to the POI icon when no thumbnail is available
                                    if(image.equals(""))
                                        image=maps.get(i).getPoiList().get(p).getIconUrl();

                                    MapPoi mapPoi=maps.get(i).getPoiList().get(p);
                                    mapPoiItems.add(new MapPoiEntryItem(mapPoi.getPoiId(),mapPoi.getTitle(), image,mapPoi.getSubText(),maps.get(i).getLevelName()));

                                }
                            }
                        }
                    }


                }

            }
            return null;
        }
        @Override
        protected void onPreExecute() {
            // A running location timer is stopped so it does not replot while the list is open.
            if(timer!=null)
            {
                timer.cancel();
                timer=null;
            }
            if(poiIds!=null) {
                poiIds.clear();
                poiTitles.clear();
                poiUrls.clear();
                poiDesc.clear();
                poiLevelname.clear();
            }
            if(mapPoiItems!=null) {
                mapPoiItems.clear();
                titles.clear();
            }

            // The flag toggles with each run; the progress bar shows only on runs that turn it on.
            if(islistTabEnable)
                islistTabEnable=false;
            else islistTabEnable=true;

            if(getActivity()!=null)
            {
                if(getActivity().getResources().getInteger(R.integer.emkit_webview_level_title_flag)==1)
                {
                    webViewTitleTxt.setVisibility(View.GONE);
                }
                layers_listView.setBackgroundColor(getResources().getColor(R.color.emkit_listlayout_bg));
                layers_listView.setDividerHeight(0);
                RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                params3.addRule(RelativeLayout.ABOVE, bottom_layout.getId());
                params3.addRule(RelativeLayout.BELOW, secondView.getId());
                params3.setMargins(0, 250, 0, 0);
                levelids_list_layout.setLayoutParams(params3);
                if(islistTabEnable)
                    progressBar.setVisibility(View.VISIBLE);

                // When the explore text is not the "list" string the level panel is opened as a
                // list; otherwise the search view is shown instead.
                if(!(explore_textView.getText() != null
                    &&explore_textView.getText().toString().equalsIgnoreCase(getString(R.string.emkit_map_list)))){

                if(!getActivity().getResources().getBoolean(R.bool.emkit_map_tabs_on)) {
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                    params.addRule(RelativeLayout.ABOVE, bottom_layout.getId());
                    params.addRule(RelativeLayout.BELOW, secondView.getId());
                    params.setMargins(0, 250, 0, 0);
                    levelids_list_layout.setLayoutParams(params);
                }

                RelativeLayout.LayoutParams layersListViewParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                layersListViewParams.setMargins(0, 50, 0, 0);
                layers_listView.setLayoutParams(layersListViewParams);

                cancel_layout.setVisibility(View.GONE);
                if(getActivity().getResources().getBoolean(R.bool.emkit_map_tabs_on)) {
                    leveltabson.setVisibility(View.INVISIBLE);
                    exploretabson.setVisibility(View.VISIBLE);
                    filtertabson.setVisibility(View.INVISIBLE);
                    findtabson.setVisibility(View.INVISIBLE);
                }
                filteron.setVisibility(View.INVISIBLE);
                filter_container.setVisibility(View.GONE);
                level_list_textview.setTextColor(getActivity().getResources().getColor(R.color.emkit_unselected));
                explore_textView.setTextColor(getActivity().getResources().getColor(R.color.emkit_map_selected));
                filter_textView.setTextColor(getActivity().getResources().getColor(R.color.emkit_unselected));
                find_list_textview.setTextColor(getActivity().getResources().getColor(R.color.emkit_unselected));
                select_level_layout.setVisibility(View.INVISIBLE);
                tabSelectionManupulation(2);

            }else {
                    if(levelids_list_layout.getVisibility()==View.VISIBLE) {
                        Logger.i("EmkitSvgFragment", "going to1::");
                        level_view.setVisibility(View.GONE);
                        Animation a3 = AnimationUtils.loadAnimation(getActivity().getApplicationContext(),
                                R.anim.bottom_down);
                        levelids_list_layout.startAnimation(a3);
                        levelids_list_layout.setVisibility(View.GONE);
                    }
                    seachView_layout.setVisibility(View.VISIBLE);
                    search_recycler.setVisibility(View.VISIBLE);
                    inputManager.hideSoftInputFromWindow(search_editText.getWindowToken(), 0);
                    search_editText.setText("");
                    search_editText.clearFocus();
                    search_recycler.setLayoutManager(new LinearLayoutManager(getActivity()));
                    if(getActivity().getResources().getBoolean(R.bool.emkit_map_tabs_on)) {
                        leveltabson.setVisibility(View.INVISIBLE);
                        exploretabson.setVisibility(View.VISIBLE);
                        filtertabson.setVisibility(View.INVISIBLE);
                        findtabson.setVisibility(View.INVISIBLE);
                    }
                    filteron.setVisibility(View.INVISIBLE);
                    filter_container.setVisibility(View.GONE);
                    level_list_textview.setTextColor(getActivity().getResources().getColor(R.color.emkit_unselected));
                    explore_textView.setTextColor(getActivity().getResources().getColor(R.color.emkit_map_selected));
                    filter_textView.setTextColor(getActivity().getResources().getColor(R.color.emkit_unselected));
                    find_list_textview.setTextColor(getActivity().getResources().getColor(R.color.emkit_unselected));
                    select_level_layout.setVisibility(View.INVISIBLE);
                    layers_listView.setVisibility(View.VISIBLE);
                    filteredList=new ArrayList<>();
                    filteredDetailList=new ArrayList<>();
                    filteredPoiID=new ArrayList<>();
                    tabSelectionManupulation(2);

            }
        }
            // the list starts with a section header for the current level
            mapPoiItems.add(new MappoiSectionItem(level_textview.getText().toString(), Boolean.valueOf(true)));
            // Recorded here on the UI thread because doInBackground compares level names against
            // it.
            levelText=level_textview.getText().toString();
        }
        @Override
        protected void onPostExecute(String result) {


            // Clears the search results with an empty adapter.
            SearchListAdapter searchListAdapter=new SearchListAdapter(filteredList,filteredDetailList,"", new EmkitMapSearchNotifier() {
                @Override
                public void searchPoiId(String poiId, int position) {
                }
            },filteredType);
            search_recycler.setAdapter(searchListAdapter);
            searchListAdapter.notifyDataSetChanged();




            if (getActivity()!=null) {
                if(mapPoiItems!=null&&mapPoiItems.size()>0) {
                    layers_listView.setVisibility(View.VISIBLE);
                    Logger.i("EmkitSvgFragment", "the size of poiIds::1");
                    MapPoiSectionAdapter layer_adapter = new
                            MapPoiSectionAdapter(getActivity().getApplicationContext(), mapPoiItems, SvgMapFragment.this);
                    layers_listView.setAdapter(layer_adapter);
                    layer_adapter.notifyDataSetChanged();
                }else {
                    Logger.i("EmkitSvgFragment","the size of poiIds::2");
                    layers_listView.setVisibility(View.GONE);
                }
                // Acts as a toggle: an open explore panel is closed, otherwise it slides up with
                // the overlay.
                if(explore_view.getVisibility() == View.VISIBLE) {
                    Animation a3 = AnimationUtils.loadAnimation(getActivity().getApplicationContext(),
                            R.anim.bottom_down);
                    levelids_list_layout.startAnimation(a3);
                    levelids_list_layout.setVisibility(View.GONE);
                    filter_container.setVisibility(View.GONE);
                    search_recycler.setVisibility(View.GONE);
                    explore_view.setVisibility(View.GONE);
                    if(overlay!=null)
                    overlay.setVisibility(View.GONE);
                    clearTab();
                    tabSelectionManupulation(0);
                }else {
                    progressBar.setVisibility(View.GONE);
                    levelids_list_layout.setVisibility(View.VISIBLE);
                    Animation a3 = AnimationUtils.loadAnimation(getActivity().getApplicationContext(),
                            R.anim.bottom_up);
                    levelids_list_layout.startAnimation(a3);
                    explore_view.setVisibility(View.VISIBLE);
                    if(overlay!=null)
                    overlay.setVisibility(View.VISIBLE);
                }
            }
            level_view.setVisibility(View.GONE);
            near_view.setVisibility(View.GONE);


        }
    }

    /**
     * Plots the elevators of one level and then draws the path to the nearest one, or on the
     * destination level to the one chosen before.
     */
    private class ElevatorAsynctask extends AsyncTask<String, Void, String> {

        double[] eley = new double[0];
        String[] ele_id;
        double[] elex = new double[0];

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... param) {
            // Stores the level id for displayGeneratedPath before the lookup.
            elevatorLevel = Integer.parseInt(param[0]);
            try {
                if (escElevators.getElevators() != null && escElevators.getElevators().size() > 0) {
                    for (int i = 0; i < escElevators.getElevators().size(); i++) {
                        if (escElevators.getElevators().get(i).getLevel_id().equals(param[0])) {
                            ArrayList<EmkitMapDirectionDetails> elevators = escElevators.getElevators().get(i).getDetails();
                            this.elex = new double[elevators.size()];
                            this.eley = new double[elevators.size()];
                            this.ele_id = new String[elevators.size()];
                            for (int j = 0; j < elevators.size(); j++) {
                                // Entry fractions become image pixels, kept for path finding, and
                                // then page coordinates; "0.25" on a 1000 pixel wide image is 250
                                // pixels and page x about 220.66.
                                double tempelex = Double.parseDouble(elevators.get(j).getEntry_X()) * ORIGINAL_IMAGE_WIDTH;
                                double tempeley = Double.parseDouble(elevators.get(j).getEntry_Y()) * ORIGINAL_IMAGE_HEIGHT;
                                this.elex[j] = tempelex;
                                this.eley[j] = tempeley;
                                this.ele_id[j] = elevators.get(j).getId();
                                tempelex *= REFACTOR_PATH_W;
                                tempeley *= REFACTOR_PATH_H;
                                final double temppoi_x = START_OFFSET_X + tempelex;
                                final double temppoi_y = START_OFFSET_Y + tempeley;
                                // The page call is posted to the WebView because this runs on a
                                // background thread.
                                webView.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        webView.loadUrl("javascript:plotElevators(" + temppoi_x + ", " + temppoi_y + ")");
                                    }
                                });
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            ArrayList<ArrayDeque<Vertex>> paths = new ArrayList<>();
            // On the destination level paths start at the destination entrance; on the user's
            // level they start at the user's position.
            if (nextLevelFlag) {
                final double myposition_x = Math.abs((nextx * REFACTOR_PATH_W + START_OFFSET_X) - 15);
                final double myposition_y = Math.abs((nexty * REFACTOR_PATH_H + START_OFFSET_Y) - 35);
                webView.post(new Runnable() {
                    @Override
                    public void run() {
                        webView.loadUrl("javascript:plotDestination(" + myposition_x + ", " + myposition_y + ")");
                    }
                });
                double end_x = 0.0;
                double end_y = 0.0;
                if (stores != null) {
                    // A zero-based index into maps is taken from nextLevelValue, so a positive
                    // level is reduced by one first.
                    int levelIndex = nextLevelValue > 0 ? nextLevelValue - 1 : nextLevelValue;
                    if (maps != null && maps.get(levelIndex).getPoiList() != null) {
                        for (int i = 0; i < maps.get(levelIndex).getPoiList().size(); i++) {
                            if (maps.get(levelIndex).getPoiList().get(i).getCustomMetadata1().equals(finalTenantValue)) {
                                directions_textview.setText(String.format(getString(R.string.emkit_svg_map_directions), maps.get(levelIndex).getPoiList().get(i).getTitle()));
                                MapPoi tempPoi = maps.get(levelIndex).getPoiList().get(i);
                                if (tempPoi.getAssociatedEntrances() != null && tempPoi.getAssociatedEntrances().size() > 0) {
                                    StoreEntrance tempSentrance = tempPoi.getAssociatedEntrances().get(0);
                                    if (tempSentrance.getX() != null && tempSentrance.getY() != null) {
                                        end_x = Double.parseDouble(tempSentrance.getX()) * ORIGINAL_IMAGE_WIDTH;
                                        end_y = Double.parseDouble(tempSentrance.getY()) * ORIGINAL_IMAGE_HEIGHT;
                                        currentTenantLevel = Integer.parseInt(gettingLevelId(finalTenantValue));
                                        localCheckFlag = false;
                                    } else
                                        localCheckFlag = true;
                                    break;
                                } else
                                    localCheckFlag = true;
                            } else
                                localCheckFlag = true;
                        }
                    }
                }
                // Path from the destination entrance to each elevator, in grid cells
                for (int i = 0; i < elex.length; i++) {
                    // Positions become grid cells by dividing by 10 and rounding, with the
                    // elevator end one row up; end x 1234 gives column 123, and an elevator at y
                    // 400 gives row 39.
                    double x = Math.round(end_x / GRID_SIZE);
                    double y = Math.round(end_y / GRID_SIZE);
                    double destx = (elex[i] / GRID_SIZE);
                    double desty = (eley[i] / GRID_SIZE);
                    ArrayDeque<Vertex> tpath = fetchPath((int) x, (int) y, (int) Math.round(destx), (int) (Math.round(desty) - 1));
                    // Null routes are dropped, so paths can hold fewer entries than there are
                    // elevators.
                    if (tpath != null)
                        paths.add(tpath);
                }
            } else {
                for (int i = 0; i < elex.length; i++) {

                    // Undoes the page transform on the user's position before dividing by the cell
                    // size.
                    double x = (newNearmeX - START_OFFSET_X) / REFACTOR_PATH_W;
                    double y = (newNearmeY - START_OFFSET_Y) / REFACTOR_PATH_H;
                    double myX = x / GRID_SIZE;
                    double myY = y / GRID_SIZE;
                    double destx = (elex[i] / GRID_SIZE);
                    double desty = (eley[i] / GRID_SIZE);
                    ArrayDeque<Vertex> tpath = fetchPath((int) myX, (int) myY, (int) Math.round(destx), (int) (Math.round(desty) - 1));
                    if (tpath != null)
                        paths.add(tpath);
                }
                webView.loadUrl("javascript:plotPosition(" + newNearmeX + ", " + newNearmeY + ")");
            }
            if (paths.size() > 0) {
                // The path with the fewest vertices wins; sizes [12, 7, 9] choose index 1, and
                // ties keep the earlier index.
                int min = paths.get(0).size();
                int arrayposition;
                if (nextLevelFlag) {
                    arrayposition = nearestElevatorIndex;
                } else {
                    nearestElevatorIndex = 0;
                    for (int i = 0; i < paths.size(); i++) {
                        if (paths.get(i).size() < min) {
                            min = paths.get(i).size();
                            nearestElevatorIndex = i;
                        }
                    }
                    arrayposition = nearestElevatorIndex;
                }
                displayGeneratedPath(paths.get(arrayposition));
            }
        }
    }


    /**
     * Methods here are called by the page script through the "Android" name; they run on the
     * WebView's background thread, which is why the ones that change the view post to webView.
     */
    public class MyJavaScriptInterface {

        DisplayMetrics displayMetrics;

        /**
         * Screen metrics are taken once; when the fragment is detached at creation they stay null.
         */
        public MyJavaScriptInterface() {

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
            // Ignored while directions are shown.
            if (!directionsFlag) {
                final EmkitMapOrderNotifier mapOrderFragmentNotifier = EmkitMapsMaster.getInstance(getActivity()).getMapOrderFragmentNotifier();
                if (mapOrderFragmentNotifier != null) {
                    // With an order notifier, POIs are matched by title ignoring case and the id
                    // becomes "<poiId>-<title>"; on a match the notifier gets it and the activity
                    // finishes.
                    boolean searchflag = false;
                    if (stores != null) {
                        if (stores.getMaps() != null) {

                            if (stores.getMaps().size() > 0) {
                                for (int mapId = 0; mapId < stores.getMaps().size(); mapId++) {

                                    if (stores.getMaps().get(mapId).getPoiList().size() > 0) {
                                        for (int poiId2 = 0; poiId2 < stores.getMaps().get(mapId).getPoiList().size(); poiId2++) {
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
                                        // Without a notifier a POI matches when customMetadata1 or
                                        // customMetadata2 starts with the argument, so "12" also
                                        // matches "123"; the first match opens the custom dialog
                                        // and ends both loops.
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
                                            destx = Double.parseDouble(PoiList.get(poiId2).getPosition().getX());
                                            desty = Double.parseDouble(PoiList.get(poiId2).getPosition().getY());
                                            String thumbIcon = "";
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
            // The SVG text read by displayingSvgMap, or null before any file has been read.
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
            // Stores where the page placed a marker.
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
            // Returns 1 only when the near-me item has type "marker".
            if (nearme != null && nearme.getType() != null && nearme.getType().equals("marker")) {
                return 1;
            } else {
                return 0;
            }
        }

        @JavascriptInterface
        public void zoomTo(int xPos, int yPos) {
            webView.post(new Runnable() {
                @Override
                public void run() {
                    // The cast applies before the multiply, so a scale of 1.75 gives an initial
                    // scale of 100.
                    webView.setInitialScale((int) webView.getScale() * 100);
                    webView.scrollTo(xPos, yPos);
                }
            });

            Logger.i("EmkitSvgFragment", "zoomTo is:::" + xPos + "and y" + yPos);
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
            // Screen width in density-independent pixels; 1080 pixels at density 2.625 gives about
            // 411.43.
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
            // Serves the level image path as a file URL.
            return "file://" + imagefile_jscript;
        }

        /**
         * It gets the POI image
         */
        @JavascriptInterface
        public String getPOIImageData(String Imageid) {

            // POI images are looked up in the app's files directory under the given name.
            File myDir = getActivity().getFilesDir();
            Logger.i("EmkitSvgFragment", "getPOIImageData is ::" + Imageid);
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

            // The last POI with this id supplies the first thumbnail source; with no match the
            // thumbnailIcon field is used, and the file name from EmkitMapUtility.getfilename is
            // looked up in the files directory.
            for (int i = 0; i < maps.size(); i++) {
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
            if (!poiFlag) {
                poiFlag = false;
            }
            // The detail screen starts even with no match; then only "id" is set. With a match the
            // POI goes in as "data" and into poiData, and the new-task flag is set.
            Intent intent = new Intent(getActivity().getApplicationContext(),
                    ToolTipDetailActivity.class);
            for (int mapId = 0; mapId < maps.size(); mapId++) {
                for (MapPoi poitool : maps.get(mapId).getPoiList()) {
                    if (poitool.getPoiId().equals(poiId)) {
                        Logger.i("EmkitSvgFragment",
                                "the poi id is 1 :::" + poitool.getPoiId());
                        intent.putExtra("data", poitool);
                        poiData = poitool;
                        intent.putExtra("indoorMap", true);
                        break;
                    }
                }

            }
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("id", poiId);
            startActivity(intent);


        }

        /**
         * Calculates the path between the source and destination positions
         */
        @JavascriptInterface
        public void showDirection(int fromXpos, int fromYpos, int toXpos, int toYpos) {
            // Forwards to calculatePath, which moves the search onto the UI thread.
            calculatePath(fromXpos, fromYpos, toXpos, toYpos);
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
            return "0";
        }

        @JavascriptInterface
        public String myLocation() {
            return "{\"position\": {\"x\": 0.6223842311978842,\"y\": 0.7714027324882409},\"inVenue\": true}";
        }
    }

    /**
     * Loads the map of the requested level in the background
     */
    private class PageLoadAsynctask extends AsyncTask<String, Void, String> {

        /**
         * Loads a level by id for a POI: doInBackground queues the level, and onPostExecute sets
         * displaystatus 1 so the next page finish plots the POI.
         */
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {

            try {
                displaylevel = Integer.parseInt(params[1]);
                displaytenantId = params[2];
                for (int i = 0; i < maps.size(); i++) {

                    // Level ids are compared as strings one above displaylevel, so params[1] "0"
                    // matches level id "1". The map attributes are then taken from the matched
                    // index i.
                    if (maps.get(i).getLevelId().equals((displaylevel + 1) + "")) {
                        // When the level is already on screen nothing is reloaded and the method
                        // returns.
                        if (currentAltLevel != (displaylevel + 1)) {
                            getMapAttributes(i);
                            if (maps.get(i).getMapSvgImage() != null
                                    && maps.get(i).getMapSvgImage().length() > 0) {
                                // These calls only start a parsing thread and post work to the
                                // WebView, so they can be made from this background thread.
                                displayingSvgMap(maps.get(i).getMapSvgImage());
                            } else if (maps.get(i).getMapImage() != null
                                    && maps.get(i).getMapImage().length() > 0) {
                                displayingSvgMap(maps.get(i).getMapImage());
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
            // The location timer stops once a POI load has been requested.
            if (timer != null) {
                timer.cancel();
                timer = null;
            }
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
            // After each page load: hide progress, set the background colour, pick the tagging
            // mode, run one follow-up for displaystatus, then apply focal point or scale.
            if (getActivity() != null) {

                hideProgressDlg();
                String bgColor = getResources().getString(R.string.emkit_webview_background);
                webView.loadUrl("javascript:setBgColor(\"" + bgColor + "\")");
                // "food" flows use callRectTag, a selectedpath resource of "path" uses
                // callPathTag, and all others use callGTag.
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
                // Each follow-up resets displaystatus to 0 first, so it runs only once per load.
                if (displaystatus == 1) {
                    displaystatus = 0;

                    plotValues();

                } else if (displaystatus == 2) {
                    displaystatus = 0;

                    plotNextLevelValues();

                } else if (displaystatus == 3) {
                    displaystatus = 0;
                    // For a tenant, plot mode shows the POI; otherwise nearmeNewFlag chooses
                    // directions over showing it.
                    if (TenentId != null) {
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
                    for (int i = 0; i < filterPOIsList.size(); i++) {
                        webView.loadUrl("javascript:plotFilteredItems(" + (Double.parseDouble(filterPOIsList.get(i).getPosition().getX())
                                * ORIGINAL_IMAGE_WIDTH) + ", " + (Double.parseDouble(filterPOIsList.get(i).getPosition().getY()) * ORIGINAL_IMAGE_HEIGHT) + ")");
                    }
                    displaystatus = 0;
                }
                webView.post(new Runnable() {
                    public void run() {
                        // A focal point scrolls to that pixel; without one the scale is set to the
                        // current scale, truncated, times 100.
                        if (!focalPointX.equalsIgnoreCase("") && !focalPointY.equalsIgnoreCase("")) {
                            webView.scrollTo((int) Double.parseDouble(focalPointX), (int) Double.parseDouble(focalPointY));
                        } else {
                            webView.setInitialScale((int) webView.getScale() * 100);
                            Logger.i("EmkitSvgFragment", "zoomTo is:::" + x + "and y" + y);
                        }
                    }
                });

                // The first load replots the saved blue dot and marks the first launch as done.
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
