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

public class SvgMapFragment extends Fragment implements LayersNotifier, CategoriesListNotifier, MapDetailsNotifier, View.OnClickListener {
    private static int GRID_SIZE = 10;
    private static int MAPCOL = 229;
    private static int MAPROW = 122;
    private static final int REQUEST_CHECK_SETTINGS = 102;
    private static final String TAG = "EmkitSvgFragment";
    public static String mapFrom,defaultName,levelName, locationid;
    public static boolean poiFlag, searchFlag;
    public static EditText search_editText;
    public static WalkableData walkableData;
    public static MapPoi poiData = new MapPoi();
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
    private FusedLocationProviderClient fusedLocationClient;
    private LocationCallback mlocationCallback;
    private LocationRequest mLocationRequest;
    private LocationSettingsRequest.Builder builder;
    private Handler handler;
    private ProgressBar progressBar;
    View level_view, near_view, explore_view, levelTabSelection, listTabSelection, filter_view, overlay,filterTabSelection, filter_container;

    double latitude, longitude;
    double destx, desty;
    private double nextx, nexty;
    public Timer timer;

    LayoutInflater inflater;
    private MyJavaScriptInterface ainterface;
    EmkitCustomWebview webView;


    Button nxtlevel_svg_button, dismiss_svg_button, reroute_svg_button, cancel_button;
    NumberPicker rowNumberPicker, sectionNumberPicker;

    String displaytenantId;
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
    List<MapPoi> filterPOIsList;
    Nearme_POI nearme;

    Dialog dialog;

    AlertDialog alertDialog;

    int selectedMapLevel = 0;
    String levelname = "";
    boolean nearmeflag = false;
    private float x = 0.0F;
    private float y = 0.0F;
    private float blueDotX = 0.0F;
    private float blueDotY = 0.0F;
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
    String nearmeXpos = "";
    String nearmeYpos = "";
    String nearmeZoom = "1";
    boolean nearmedisplayflag = false;
    int saveMarkerXpos = 0;
    int saveMarkerYpos = 0;
    private int currentLevel = 0;
    private int currentAltLevel = 0;
    private int nextLevelValue = 0;
    private int currentTenantLevel = 0;
    private int nearmeLevel = 0;
    private String finalTenantValue = null;
    private boolean nextLevelFlag = false;
    private int nearestElevatorIndex = 0;
    private int elevatorLevel = 0;
    boolean islistTabEnable = false;
    int START_OFFSET_X = 137;
    int START_OFFSET_Y = 170;
    double REFACTOR_PATH_W = 0.33465277;
    double REFACTOR_PATH_H = 0.33420924;
    double ORIGINAL_IMAGE_WIDTH = 0.0;
    double ORIGINAL_IMAGE_HEIGHT = 0.0;
    double newNearmeX = 0.0;
    double newNearmeY = 0.0;
    String focalPointX = "";
    String focalPointY = "";
    String android_zoom_level = "";
    String TenentId = null;
    String plot = "false";
    boolean nearmeNewFlag = false;
    boolean localCheckFlag = false;
    private String storename = "";
    private ArrayDeque<Vertex> bestroute = null;
    boolean directionsFlag = false;
    boolean levelsFlag = false;
    private boolean routeMode = false;
    private boolean resetFlag = false;
    int sourcex = 0;
    int sourcey = 0;
    DisplayMetrics displayMetrics = null;
    int position = -1;
    String selectedLevelId = null;
    boolean dialogFlag = false;
    private String[] SECTION_NUMBERS = new String[0];
    private String[] ROW_NUMBERS = {"0", "1", "2", "3"};
    private ArrayList<String> sectionNumberList = new ArrayList<>();
    ArrayList<String> catIds = new ArrayList<>();
    ArrayList<String> searchPoiTitle = new ArrayList<>();
    ArrayList<String> searchPoiSubTitle = new ArrayList<>();
    ArrayList<String> searchPoiID = new ArrayList<>();
    ArrayList<List<String>> searchPoiTag = new ArrayList<>();
    ArrayList<String> filteredList = new ArrayList<>();
    ArrayList<String> filteredDetailList = new ArrayList<>();
    ArrayList<String> filteredPoiID = new ArrayList<>();
    ArrayList<String> filteredType = new ArrayList<>();
    LinkedHashMap<String, Integer> filteredMap = new LinkedHashMap<>();
    boolean emkit_map_hide_internal_header = false;
    private String flowType = null;
    private boolean isFirstTimeScreenLaunch = true;

    /**
     * Keeps the selected category ids in sync with the filter list checkboxes.
     */
    EmkitMapFilterAdapter.OnItemChangedListener itemChangedListener = new EmkitMapFilterAdapter.OnItemChangedListener() {
        @Override
        public void onItemChanged(MapCategory category, boolean isChecked) {
            // Checking adds the category's id once; the contains guard keeps catIds free of
            // duplicates, so the loop over existing ids never adds the same id twice.
            if (isChecked) {
                // The loop only adds the id when some stored id differs from it, so the empty list
                // needs its own branch; without it the first checked category would never be
                // recorded.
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
                        // Removing inside a forward loop shifts the later ids down by one, so the
                        // element that moves into index i is not examined on this pass; contains
                        // guards on the add side keep at most one matching id in the list.
                        catIds.remove(i);
                    }
                }
            }
            // Runs after every check or uncheck so the list redraws each row from the flags set on
            // its category.
            filterAdapter.notifyDataSetChanged();
        }
    };

    /**
     * Creates the fragment with no arguments; flowType, comingFrom and the static fields are left
     * at their defaults until set elsewhere.
     */
    public static SvgMapFragment newInstance() {
        SvgMapFragment fragment = new SvgMapFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.venue_svg_map_layout, container, false);
        Logger.d("Log Event", "SvgMapFragment");
        this.containerView = container;
        // Cache checking runs before the views are wired up, so the map data it loads is in place
        // before initview() reads it.
        mapDataCacheChecking();
        // Must run before initview(), which uses emkit_map_hide_internal_header to decide whether
        // secondView is shown.
        preInitView();
        initview();
        // The location client, callback and request are created only when the blue dot is enabled.
        // When it is disabled, fusedLocationClient and mlocationCallback stay null, so any code
        // that uses them has to allow for that.
        if (VzMapsConfig.isBlueDotEnabled()) {
            fusedLocationClient = LocationServices.getFusedLocationProviderClient(getActivity());
            mlocationCallback = new LocationCallback() {
                @Override
                public void onLocationResult(final LocationResult locationResult) {
                    // A null result is skipped, so a result with no location never reaches the
                    // blue dot logic.
                    if (locationResult == null)
                        return;
                    List<Location> locations = locationResult.getLocations();
                    // A batch can hold several fixes. Each non-null fix overwrites latitude and
                    // longitude and redraws the blue dot, so the last fix in the batch is the one
                    // that stays.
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
            // The settings request is built from the same LocationRequest, so the settings check
            // tests the interval and priority that the updates will actually use.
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

        // The internal header is hidden only for the "food" flow. A null flowType, which is what
        // newInstance() leaves, keeps the header visible.
        emkit_map_hide_internal_header = flowType != null && flowType.equals("food");

    }

    /**
     * Initialize all the components
     */
    void initview() {
        handler = new Handler();
        progressBar = v.findViewById(R.id.emkit_map_progress);
        headertext = (TextView) v.findViewById(R.id.headertext);
        // Cleared on every view creation because searchFlag is static and would otherwise carry
        // over from a previous instance of the fragment.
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

        // The row picker shows ROW_NUMBERS, and its values run from 0 to length - 1 (0 to 3 with
        // four entries) so that each picker value can be used directly as an array index.
        rowNumberPicker.setDisplayedValues(ROW_NUMBERS);
        rowNumberPicker.setMinValue(0);
        rowNumberPicker.setMaxValue(ROW_NUMBERS.length - 1);
        // Wrapping lets the wheel go from the last row straight back to "0".
        rowNumberPicker.setWrapSelectorWheel(true);

        level_view.setVisibility(View.GONE);
        near_view.setVisibility(View.GONE);
        explore_view.setVisibility(View.GONE);
        inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        layers_listView.setDividerHeight(0);
        seachView_layout.setVisibility(View.GONE);
        hide_layout.setVisibility(View.GONE);


        // Reads the flag that preInitView() set; secondView is set explicitly in both branches so
        // the result does not depend on the layout default.
        if (emkit_map_hide_internal_header)
            secondView.setVisibility(View.GONE);
        else
            secondView.setVisibility(View.VISIBLE);

        nomatches_textView.setVisibility(View.GONE);
        search_poi_listview.setVisibility(View.GONE);
        search_textView.setVisibility(View.GONE);

        // The floating filter button is only ever made visible here and is never hidden, so when
        // the resource flag is false the button keeps whatever visibility the layout gives it.
        boolean filter_visibility = getActivity().getResources().getBoolean(R.bool.emkit_map_floating_button_flag);
        if (filter_visibility == true)
            floating_layout.setVisibility(View.VISIBLE);
        // The picker's new value is used directly as an index into SECTION_NUMBERS. That array
        // starts empty, so it must be filled, and the picker's max value set to at most its length
        // - 1, before the wheel can move; otherwise the lookup throws.
        sectionNumberPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker numberPicker, int oldVal, int newVal) {
                sectionPickerId = SECTION_NUMBERS[newVal];
            }
        });
        // Resets the near-me state on each view creation so a previous near-me selection is not
        // shown again.
        nearmeflag = false;
        addSearchTextListener();
        categoryListCacheChecking();
    }
}
