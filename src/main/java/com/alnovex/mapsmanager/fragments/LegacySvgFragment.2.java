package com.alnovex.mapsmanager.fragments;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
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
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import com.google.gson.Gson;
import com.alnovex.initv2.EmkitInstance;
import com.alnovex.mapsmanager.R;
import com.alnovex.mapsmanager.holder.MapPosition;
import com.alnovex.mapsmanager.holder.MappoiSectionItem;
import com.alnovex.mapsmanager.holder.Maps;
import com.alnovex.mapsmanager.holder.Nearme_POI;
import com.alnovex.mapsmanager.model.EmkitIndoorClass;
import com.alnovex.mapsmanager.model.EmkitSaveCarLoacation;
import com.alnovex.mapsmanager.model.MapPoi;
import com.alnovex.mapsmanager.model.MapPoiItem;
import com.alnovex.mapsmanager.model.SearchEntryItem;
import com.alnovex.mapsmanager.model.SearchItem;
import com.alnovex.mapsmanager.model.SightedBeaconData;
import com.alnovex.mapsmanager.notifier.LegacyLoadMapDataNotifier;
import com.alnovex.mapsmanager.utils.EmkitCustomWebview;
import com.alnovex.mapsmanager.utils.EmkitExceptionHandler;
import com.alnovex.mapsmanager.utils.EmkitMapUtility;
import com.alnovex.mapsmanager.utils.MapAPIService;
import com.alnovex.mapsmanager.utils.ScavengerHuntConfig;
import com.alnovex.mapsmanager.utils.Utility;
import com.lanmefen.utils.logs.Logger;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Hosts the legacy indoor map for one venue location. It shows the map in a web view, keeps level,
 * search, directions and saved-parking state, and drives the map page through "javascript:" URLs.
 * Several fields are static, so their values outlive this instance and are seen by any other
 * fragment that reads them.
 */
public class LegacySvgFragment extends Fragment {

    View v;
    /**
     * Holds the latest text from the search box. It is reset to "" whenever search is opened,
     * cleared or cancelled.
     */
    public CharSequence search = "";
    RelativeLayout fragmentLayout;
    private FragmentManager fragmentManager;
    private FragmentTransaction fragmentTransaction;
    EmkitCustomWebview webView;
    ArrayList<SearchItem> items = new ArrayList<SearchItem>();
    /**
     * Shared with the outdoor map fragment. It is filled with the POI list of the outdoor-type
     * level just before that fragment is shown.
     */
    public static List<MapPoi> outdoorMapList;
    private ScavengerHuntConfig scavengerHuntConfig;
    int displaystatus;
    boolean directionsFlag = false;
    /**
     * Static, so these keep the level and location from the last intent that created this
     * fragment, even after the fragment goes away.
     */
    public static String currentlevelId, locationid;
    private float coOrdinateX;
    private float coOrdinateY;
    String TenentId = null, SearchTag = null, plot = "false";
    RelativeLayout level_layout,section_layout, outdoor_layout, nearme_layout, explore_layout;
    View level_view, near_view, explore_view, dividerLine;
    Button cancel_button, outdoor_button, nxtlevel_svg_button, dismiss_svg_button, reroute_svg_button;
    RelativeLayout levelids_list_layout, direction_nxt_layout, nxt_dismiss_layout;
    ListView layers_listView;
    private ProgressBar progressBar;
    LinearLayout mapIndicater;
    TextView debugTest, headertext, title_textview_new, level_textview, explore_textView, directions_textview, nxt_msg, nxt_another_msg, nearme_textView, reset_textView, sectionpicker_cancel, sectionpicker_go;
    ImageView map_view_img, location_view_img, direction_close;
    RelativeLayout mainlayout;
    NumberPicker sectionNumberPicker,rowNumberPicker;
    RelativeLayout section_include_picker_layout,total_include_layout;
    String sectionpickerid;
    LinearLayout location_layout, nolocation_layout;
    RelativeLayout topview, header_layout, directions_layout;
    LinearLayout secondview;
    TextView search_textView, cancel_textView, into_textView, nomatches_textView, level_list_textview;
    /**
     * Static view references. They keep the last inflated layout reachable after the view is
     * destroyed, until a new onCreateView replaces them.
     */
    public static EditText search_editText;
    ImageView search_image, cancel_imageView;
    ListView search_poi_listview;
    public static RelativeLayout seachview_layout;
    RelativeLayout hide_layout;
    /**
     * Set true just before the tooltip details fragment is added from a search result, and reset
     * to false each time the view is created.
     */
    public static boolean searchFlag;
    private ImageView img_level1, img_level2, img_findme;
    private ImageView locationInfoLogo;
    private TextView locationInfoTitle, locationInfoDescription;
    private Button locationInfoButton, locationDirectionButton;
    private RelativeLayout locationInfoView;
    public static String mapFrom;
    public String comingFrom;
    String levelname = "";
    public static String levelName, defaultName;
    public static int defaultId;
    public static String default_map_url, levelId = "";
    String mapurl = "";
    String from;
    LayoutInflater inflater;
    Maps maps;
    Nearme_POI nearme;
    /**
     * Kept as strings and reset to "0" on every view creation.
     */
    String xpos = "", ypos = "";
    boolean nearmeflag = false;
    String imagefile_jscript = "", width_jscript = "", height_jscript = "";
    public String searchmapTagname = "", searchmapPoiid = "";
    public static String searchmapPoiname = "";
    private ArrayList<String> titles = new ArrayList<String>();
    private ArrayList<String> poiIds = new ArrayList<String>();
    private ArrayList<String> poiTitles = new ArrayList<String>();
    private ArrayList<String> poiUrls = new ArrayList<String>();
    private ArrayList<String> poiDesc = new ArrayList<String>();
    private ArrayList<String> poiLevelname = new ArrayList<String>();
    ArrayList<MapPoiItem> mapPoiItems = new ArrayList<MapPoiItem>();
    TextView savemylocation_textView, savemarkerlocation_textView, findmycar_textView;
    private int selectedLevelPosition = 0;
    /**
     * These are the decoded size of the background image minus a fixed margin. A saved marker
     * position is divided by them to get a fraction of the map size.
     */
    int BGHight, BGWidth;
    int height;
    /**
     * A marker is saved only when saveMarkerXpos is above zero, so 0 means no marker has been
     * placed.
     */
    int saveMarkerXpos = 0, saveMarkerYpos = 0;
    private int currentAltLevel = 0;
    private boolean fromPoiDetailsScreen = false;
    /**
     * Static, so the last POI chosen from search is still seen by the tooltip fragment and
     * survives across instances.
     */
    public static MapPoi poiData = new MapPoi();
    private Maps stores;
    private String selectivePoiId;
    boolean levelsFlag = false;
    private boolean routeMode = false;
    String locationId = "";
    /**
     * Starts empty. The section picker is only filled once the section layout is tapped and at
     * least one "Section" POI matches the current level. Until then, any picker change would index
     * this empty array.
     */
    private String[] SECTION_NUMBERS = {};
    /**
     * The row picker shows these labels by index. Its range is 0 to length - 1, which is 0..3
     * here.
     */
    private String[] ROW_NUMBERS = {"0", "1", "2", "3"};
    /**
     * This list is never cleared. Each tap on the section layout appends again, so ids repeat
     * across taps.
     */
    private ArrayList<String> sectionNumberList = new ArrayList<String>();
    StringBuffer sb = new StringBuffer();
    boolean near_me_enabled_flag = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // This replaces the uncaught-exception handler for the whole process, not only for this
        // fragment. It happens again every time the view is created.
        Thread.setDefaultUncaughtExceptionHandler(new EmkitExceptionHandler(getActivity()));
        v = inflater.inflate(R.layout.detroit_svg_map_activity, container, false);
        debugTest = (TextView) v.findViewById(R.id.debugTest);
        progressBar = (ProgressBar) v.findViewById(R.id.emkit_map_progress);
        headertext = (TextView) v.findViewById(R.id.headertext);
        title_textview_new = (TextView) v.findViewById(R.id.title_textview_new);
        locationInfoView = v.findViewById(R.id.map_location_info_layout);
        locationInfoLogo = v.findViewById(R.id.map_location_logo);
        locationInfoTitle = v.findViewById(R.id.map_location_title);
        locationInfoDescription = v.findViewById(R.id.map_location_description);
        locationInfoButton = v.findViewById(R.id.map_location_info_button);
        locationDirectionButton = v.findViewById(R.id.map_location_direction_button);

        if (getArguments() != null) {
            // The default level index 0 picks the first map. Any other index must be smaller than
            // the size of stores.getMaps() or the level lookups below will throw.
            selectedLevelPosition = getArguments().getInt("levelSelection", 0);
            fromPoiDetailsScreen = getArguments().getBoolean("fromPoiDetailsScreen");
            // When a coordinate argument is absent, Float.valueOf(null) throws
            // NullPointerException and that exception is swallowed. A non-numeric string throws
            // NumberFormatException, which is not caught here.
            try {
                coOrdinateX = Float.valueOf(getArguments().getString("coOrdinateX"));
                coOrdinateY = Float.valueOf(getArguments().getString("coOrdinateY"));
            }catch (NullPointerException e){

            }

        }

        // stores is dereferenced on the next line before the null check further down. That null
        // check only helps code reached after this line.
        stores = EmkitMapUtility.maps;
        near_me_enabled_flag = stores.getNearMeEnabled();

        locationInfoView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                locationInfoView.setVisibility(View.GONE);
            }
        });

        // The view is hidden directly here and then again through hideLocationInfoLayout().
        locationInfoView.setVisibility(View.GONE); //Hide Location Info Layout on starting

        hideLocationInfoLayout();

        directions_layout = v.findViewById(R.id.directions_layout);
        directions_textview = v.findViewById(R.id.directions_textview);
        direction_close = v.findViewById(R.id.directions_close);
        topview = v.findViewById(R.id.topview);
        secondview = v.findViewById(R.id.secondview);
        searchFlag = false;
        // next level
        header_layout = v.findViewById(R.id.header_layout);
        direction_nxt_layout = v.findViewById(R.id.direction_nxt_layout);
        nxt_dismiss_layout = v.findViewById(R.id.nxt_dismiss_layout);
        nxt_msg = (TextView) v.findViewById(R.id.nxt_msg);
        nxt_another_msg = (TextView) v.findViewById(R.id.nxt_another_msg);
        nxtlevel_svg_button = (Button) v.findViewById(R.id.nxtlevel_svg_button);
        dismiss_svg_button = (Button) v.findViewById(R.id.dismiss_svg_button);
        reroute_svg_button = (Button) v.findViewById(R.id.reroute_svg_button);
        TextView title_textview = (TextView) v.findViewById(R.id.title_textview);
        outdoor_layout= (RelativeLayout) v.findViewById(R.id.outdoor_layout);
        level_layout = (RelativeLayout) v.findViewById(R.id.level_layout);
        nearme_layout = (RelativeLayout) v.findViewById(R.id.nearme_layout);
        explore_layout = (RelativeLayout) v.findViewById(R.id.explore_layout);
        section_layout = (RelativeLayout) v.findViewById(R.id.section_layout);
        search_image = (ImageView) v.findViewById(R.id.search_image);
        map_view_img = (ImageView) v.findViewById(R.id.map_view_img);
        mapIndicater=(LinearLayout)v.findViewById(R.id.map_indicater);
        dividerLine=(View)v.findViewById(R.id.divider_line);
        location_view_img = (ImageView) v.findViewById(R.id.location_view_img);

        // With near-me off, the location button and divider are hidden. The indicator is then
        // halved in height, so 120 px becomes 60 px, and its weight sum is cleared so the
        // remaining child is not sized by weights.
        if (!near_me_enabled_flag){
            location_view_img.setVisibility(View.GONE);
            dividerLine.setVisibility(View.GONE);
            ViewGroup.LayoutParams params1 = mapIndicater.getLayoutParams();
            // This is a local that shadows the field of the same name. The field is left
            // unchanged.
            int height = params1.height; // height is in pixels
            params1.height = height/2;
            mapIndicater.setWeightSum(0f);
            mapIndicater.setLayoutParams(params1);
        }
        explore_textView = (TextView) v.findViewById(R.id.explore_textView);
        sectionpicker_cancel=(TextView)v.findViewById(R.id.sectionpicker_cancel);
        sectionpicker_go = (TextView) v.findViewById(R.id.sectionpicker_go);
        total_include_layout=(RelativeLayout)v.findViewById(R.id.total_include_layout);
        section_include_picker_layout=(RelativeLayout)v.findViewById(R.id.section_include_picker_layout);
        sectionNumberPicker = (NumberPicker) v.findViewById(R.id.sectionNumberPicker);
        rowNumberPicker = (NumberPicker) v.findViewById(R.id.rowNumberPicker);
        // The displayed values must be set before the max value. The max value must not be higher
        // than the array length minus one.
        rowNumberPicker.setDisplayedValues(ROW_NUMBERS);
        rowNumberPicker.setMinValue(0);
        rowNumberPicker.setMaxValue(ROW_NUMBERS.length - 1);
        rowNumberPicker.setWrapSelectorWheel(true);
        map_view_img.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v == map_view_img) {
                    map_view_img.setImageResource(R.drawable.emkit_icon_levels_on);
                    map_view_img.setBackgroundColor(Color.parseColor("#ffffff"));
                }
                locationInfoView.setVisibility(View.GONE);  //Hide Location Info Layout
                levelsFlag = true;
                Logger.i("EmkitSvgFragment","going to::");
                // levelids_list_layout is only looked up later in onCreateView. That is safe here
                // because this runs on a click, after onCreateView has finished.
                if (levelids_list_layout.getVisibility() == View.VISIBLE) {

                    Logger.i("EmkitSvgFragment","going to1::");
                    level_view.setVisibility(View.GONE);
                    Animation bottomDown = AnimationUtils.loadAnimation(getActivity().getApplicationContext(),
                            R.anim.bottom_down);
                    levelids_list_layout.startAnimation(bottomDown);
                    levelids_list_layout.setVisibility(View.GONE);
                } else {
                    Logger.i("EmkitSvgFragment","going to2::");
                    openLevel();
                }
            }
        });
        // Re-centres on the user only when the SDK reports at least one sighted beacon in its
        // near-me JSON. An empty, null or sighting-free result shows the location dialog instead.
        location_view_img.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                plot = "false";
                levelsFlag = false;
                directionsFlag = false;
                // Clears route and level state first, so the location request starts from a plain
                // map view.
                currentAltLevel = 0;
                if (webView != null) {
                    webView.resetMove();
                }
                routeMode = false;
                String nearmeonload = EmkitInstance.getInstance(getActivity().getApplicationContext()).getNearMeSightedBeacons();
                if (nearmeonload != null && nearmeonload.length() > 0) {
                    SightedBeaconData sightedBeaconData = new Gson().fromJson(nearmeonload, SightedBeaconData.class);
                    if (sightedBeaconData != null && sightedBeaconData.getSightings() != null && sightedBeaconData.getSightings().size() > 0) {
                        findingUserLocation();
                    } else {
                        displayLocationDialog();
                    }
                } else {
                    displayLocationDialog();
                }

            }
        });
        sectionNumberPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker numberPicker, int i, int i1) {
                // i1 is the new picker index. It indexes SECTION_NUMBERS, so this only works after
                // the section values have been loaded into the array.
                sectionpickerid=SECTION_NUMBERS[i1];
            }
        });
        sectionpicker_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                section_include_picker_layout.setVisibility(View.GONE);
                total_include_layout.setVisibility(View.VISIBLE);
            }
        });
        sectionpicker_go.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                section_include_picker_layout.setVisibility(View.GONE);
                total_include_layout.setVisibility(View.VISIBLE);
                // Moves to a section only once a value has been picked. A null or empty id only
                // closes the picker.
                if (sectionpickerid!=null &&!sectionpickerid.equals("")){
                    passsectionID(sectionpickerid);
                }
            }
        });

        img_level1 = (ImageView) v.findViewById(R.id.img_level1);
        img_level2 = (ImageView) v.findViewById(R.id.img_level2);
        img_findme = (ImageView) v.findViewById(R.id.img_findme);
        img_level1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                stopTimer();
                img_level1.setImageResource(R.drawable.emkit_level1_sel);
                img_level2.setImageResource(R.drawable.emkit_level2_unsel);
                // Level buttons map to fixed indices: level 1 is index 0 and level 2 is index 1.
                openSpecificLevel(0);
            }
        });
        img_level2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                stopTimer();
                img_level1.setImageResource(R.drawable.emkit_level1_unsel);
                img_level2.setImageResource(R.drawable.emkit_level2_sel);
                openSpecificLevel(1);
            }
        });
        img_findme.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                showProgressDlg();
                // webView is assigned elsewhere. If the find-me button is tapped before the web
                // view exists, this line throws.
                webView.getSettings().setLoadWithOverviewMode(true);
                // Without Bluetooth the find-me icon reverts to unselected and the location dialog
                // opens. No beacon data is read in that case.
                if (isBluetoothAvailable()) {
                    webView.resetMove();
                    img_findme.setImageResource(R.drawable.emkit_findme_sel);

                    String nearmeonload = EmkitInstance.getInstance(getActivity().getApplicationContext()).getNearMeSightedBeacons();
                    if (nearmeonload != null && nearmeonload.length() > 0) {
                        SightedBeaconData sightedBeaconData = new Gson().fromJson(nearmeonload, SightedBeaconData.class);
                        if (sightedBeaconData != null && sightedBeaconData.getSightings() != null && sightedBeaconData.getSightings().size() > 0) {
                            findingUserLocation();
                        } else {
                            displayLocationDialog();
                        }
                    } else {
                        displayLocationDialog();
                    }
                } else {
                    img_findme.setImageResource(R.drawable.emkit_findme_unsel);
                    displayLocationDialog();
                }
            }
        });

        showProgressDlg();
        level_textview = (TextView) v.findViewById(R.id.level_textview);
        if (stores != null) {
            locationId = stores.getLocationId();
            title_textview.setText(stores.getLocationName());
            Logger.i("","stores location name" +stores.getLocationName());
            // For the location whose id matches the village-map resource string, near-me is hidden
            // and explore is disabled.
            if(stores.getMaps()!=null&&stores.getLocationId().equals(getString(R.string.emkit_villagemap_locationid))){
                nearme_layout.setVisibility(View.GONE);
                explore_layout.setEnabled(false);
            }
            if (stores.getMaps() != null && stores.getMaps().size() > 0) {
                // A single map has nothing to switch between, so the level selector is hidden.
                if(stores.getMaps().size()==1)
                {
                    level_layout.setVisibility(View.GONE);
                }
                else {
                    level_layout.setVisibility(View.VISIBLE);
                }
                // The SVG image is preferred. The plain image is used only when the SVG is null or
                // empty. When neither is present, no map is loaded and no level title is set.
                if (stores.getMaps().get(selectedLevelPosition).getMapSvgImage() != null && !stores.getMaps().get(selectedLevelPosition).getMapSvgImage().equals("")) {
                    level_textview.setText(stores.getMaps().get(selectedLevelPosition).getLevelName());
                    headertext.setText((stores.getMaps().get(selectedLevelPosition)).getLevelName());
                    title_textview_new.setText((stores.getMaps().get(selectedLevelPosition)).getLevelName());
                    displayingSvgMap(stores.getMaps().get(selectedLevelPosition).getMapSvgImage());
                    getSvgGeoJsonMap(stores.getMaps().get(selectedLevelPosition).getMapGeoJsonUrl(),stores.getMaps().get(selectedLevelPosition).getLevelId());
                    setLevelIcon(selectedLevelPosition);
                }
                else if (stores.getMaps().get(selectedLevelPosition).getMapImage() != null && !stores.getMaps().get(selectedLevelPosition).getMapImage().equals("")) {
                    level_textview.setText(stores.getMaps().get(selectedLevelPosition).getLevelName());
                    headertext.setText((stores.getMaps().get(selectedLevelPosition)).getLevelName());
                    title_textview_new.setText((stores.getMaps().get(selectedLevelPosition)).getLevelName());
                    displayingSvgMap(stores.getMaps().get(selectedLevelPosition).getMapImage());
                    getSvgGeoJsonMap(stores.getMaps().get(selectedLevelPosition).getMapGeoJsonUrl(),stores.getMaps().get(selectedLevelPosition).getLevelId());
                    setLevelIcon(selectedLevelPosition);
                }
            }
        } else {
            // This fallback only runs when stores is null. That cannot be reached here, because
            // stores was dereferenced earlier in this method. The result, when it arrives, only
            // replaces stores and does not render anything.
            new MapAPIService(getActivity()).LoadingMapData("51", new LegacyLoadMapDataNotifier() {
                @Override
                public void LoadMapSuccess(Maps storesData) {
                    if (storesData != null) {
                        stores = storesData;
                    }
                }

                @Override
                public void LoadMapDataFailure() {

                }
            });
        }

        /* clearing the directions route */
        direction_close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                directionsFlag = false;
                routeMode = false;
                // The map is reloaded before the JavaScript calls that clear the path, elevators
                // and search highlights.
                loadingSvgMap();
                // The web view may only be touched on the UI thread, so the JavaScript calls are
                // posted there.
                getActivity().runOnUiThread(new Runnable() {
                    public void run() {
                        webView.loadUrl("javascript:clearPath()");
                        webView.loadUrl("javascript:clearElevators()");
                        webView.loadUrl("javascript:clearSearch()");
                    }
                });
            }
        });

        nearmeflag = false;

        scavengerHuntConfig = loadConfigFile();

        fragmentLayout = (RelativeLayout) v.findViewById(R.id.fragmentLayout);

        seachview_layout = (RelativeLayout) v.findViewById(R.id.seach_layout);
        search_editText = (EditText) v.findViewById(R.id.search_editText);
        hide_layout = (RelativeLayout) v.findViewById(R.id.hide_layout);
        nomatches_textView = (TextView) v.findViewById(R.id.nomatches_textView);
        search_poi_listview = (ListView) v.findViewById(R.id.serach_poi_listview);

        search_poi_listview.setDivider(null);
        search_textView = (TextView) v.findViewById(R.id.search_textView);
        cancel_textView = (TextView) v.findViewById(R.id.cancel_textView);
        into_textView = (TextView) v.findViewById(R.id.into_textView);
        cancel_imageView = (ImageView) v.findViewById(R.id.cancel_imageView);
        level_list_textview = (TextView) v.findViewById(R.id.level_list_textview);
        nearme_textView = (TextView) v.findViewById(R.id.nearme_textView);

        /* values passed in the activity intent */
        mapurl = getActivity().getIntent().getStringExtra("imagename");
        levelname = getActivity().getIntent().getStringExtra("levelname");

        currentlevelId = getActivity().getIntent().getStringExtra("levelId");
        // Both static fields start from the intent's level name. defaultName keeps that starting
        // value.
        defaultName = levelName = levelname;
        locationid = getActivity().getIntent().getStringExtra("locationid");

        /*this from marker click*/
        comingFrom = getActivity().getIntent().getStringExtra("comingFrom");

        location_layout = (LinearLayout) v.findViewById(R.id.location_layout);
        nolocation_layout = (LinearLayout) v.findViewById(R.id.nolocation_layout);
        savemylocation_textView = (TextView) v.findViewById(R.id.savemylocation_indoor_textView);
        savemarkerlocation_textView = (TextView) v.findViewById(R.id.savemarkerlocation_indoor_textView);
        findmycar_textView = (TextView) v.findViewById(R.id.findmycar_textView);
        reset_textView = (TextView) v.findViewById(R.id.reset_textView);
        Logger.i("EmkitSvgFragment", "locationid is::" + locationid);
        mainlayout = (RelativeLayout) v.findViewById(R.id.mainlayout);
        levelids_list_layout = (RelativeLayout) v.findViewById(R.id.levelids_list_layout);
        layers_listView = (ListView) v.findViewById(R.id.layers_listView);
        cancel_button = (Button) v.findViewById(R.id.cancel_button);
        outdoor_button = (Button) v.findViewById(R.id.outdoor_button);
        level_view = v.findViewById(R.id.level_view);
        near_view = v.findViewById(R.id.near_view);
        explore_view = v.findViewById(R.id.explore_view);
        level_view.setVisibility(View.GONE);
        near_view.setVisibility(View.GONE);
        explore_view.setVisibility(View.GONE);

        if (levelname != null) {
            level_textview.setText(levelname);
        }
        Logger.i("EmkitSvgFragment", "map url is ::" + mapurl);
        default_map_url = getActivity().getIntent().getStringExtra("imagename");
        mapFrom = getActivity().getIntent().getStringExtra("displayType");
        try {
            from = getActivity().getIntent().getStringExtra("from");
        } catch (Exception e) {
        }

        Logger.i("EmkitSvgFragment", "displayType::" + mapFrom);
        Logger.i("EmkitSvgFragment", "mapurl::" + mapurl);

        xpos = "0";
        ypos = "0";
        defaultId = 0;
        this.inflater = inflater;
        Logger.i("", "MapFragment xpos::" + xpos);
        Logger.i("", "MapFragment ypos::" + ypos);

        // The map image is looked up by file name in app-private storage. A missing file is only
        // logged.
        File file = getActivity().getFilesDir();
        File imgFile = new File(file, Utility.getfilename(mapurl));
        if (imgFile.exists()) {
            Logger.i("EmkitSvgFragment", "imgFile is exists" + mapurl);
        } else {
            Logger.i("EmkitSvgFragment", "imgFile is notexists" + mapurl);
        }
        // only the image bounds are read here
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds set, only the size is decoded and no bitmap is returned. If the
        // file is missing, outWidth and outHeight stay at -1, so the result would be height -21
        // and width -11.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imgFile.toString(), options);
        // The margins come off the bounds: a 1000 x 800 image gives width 990 and height 780.
        int height = options.outHeight - 20;
        int width = options.outWidth - 10;
        Logger.i("EmkitSvgFragment", "imagefile width::" + imgFile.toString());
        imagefile_jscript = imgFile.toString();
        BGWidth = width;
        BGHight = height;
        width_jscript = width + "";
        height_jscript = height + "";
        actionBarDetails();
        buildView();

        level_layout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                levelsFlag = true;
                Logger.i("EmkitSvgFragment", "going to::");
                if (levelids_list_layout.getVisibility() == View.VISIBLE) {
                    Logger.i("EmkitSvgFragment", "going to1::");
                    level_view.setVisibility(View.GONE);
                    Animation bottomDown = AnimationUtils.loadAnimation(getActivity().getApplicationContext(),
                            R.anim.bottom_down);
                    levelids_list_layout.startAnimation(bottomDown);
                    levelids_list_layout.setVisibility(View.GONE);
                } else {
                    Logger.i("EmkitSvgFragment", "going to2::");
                    openLevel();
                }

            }
        });

        section_layout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every tap clears and rebuilds the POI lists before the section picker values are
                // refilled.
                total_include_layout.setVisibility(View.GONE);
                section_include_picker_layout.setVisibility(View.VISIBLE);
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
                if(stores != null && stores.getMaps() != null && stores.getMaps().size() > 0) {
                    // The first entry is a section header named after the level currently shown.
                    mapPoiItems.add(new MappoiSectionItem(level_textview.getText().toString(),true));
                    for (int i = 0; i < stores.getMaps().size(); i++) {
                        // showSection is computed for each map but never read.
                        Boolean showSection = false;
                        for (int k = 0; k < stores.getMaps().get(i).getPoiList().size(); k++) {
                            if (!stores.getMaps().get(i).getPoiList().get(k).getActionType().equals("OPEN_LEVEL")) {
                                showSection = true;
                            }
                        }
                        for (int j = 0; j < stores.getMaps().get(i).getPoiList().size(); j++) {
                            // Only POIs on the level shown in level_textview, compared ignoring
                            // case, are turned into section ids. Among those, "OPEN_LEVEL" actions
                            // are skipped.
                            if (stores.getMaps().get(i).getLevelName().equalsIgnoreCase(level_textview.getText().toString())) {
                                if(!stores.getMaps().get(i).getPoiList().get(j).getActionType().equals("OPEN_LEVEL")){
                                    if(stores.getMaps().get(i).getPoiList().get(j).getCategoryName().equals("Section")) {
                                        sectionNumberList.add(stores.getMaps().get(i).getPoiList().get(j).getId());
                                    }
                                }

                            }
                        }

                        // If no section ids are found, the picker keeps its earlier values.
                        if(sectionNumberList!=null && sectionNumberList.size()>0){
                            SECTION_NUMBERS = sectionNumberList.toArray(new String[sectionNumberList.size()]);
                            sectionNumberPicker.setDisplayedValues(SECTION_NUMBERS);
                            sectionNumberPicker.setMinValue(0);
                            sectionNumberPicker.setMaxValue(SECTION_NUMBERS.length - 1);
                            sectionNumberPicker.setWrapSelectorWheel(true);
                        }
                    }


                }

            }
        });

        // Listeners for explore layout
        ImageView exploreImageView = (ImageView) v.findViewById(R.id.explore_image);
        exploreImageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                exploreMethod();
            }
        });
        explore_textView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                exploreMethod();
            }
        });
        explore_layout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                exploreMethod();
            }
        });

        // close the layout
        cancel_button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                level_view.setVisibility(View.GONE);
                near_view.setVisibility(View.GONE);
                explore_view.setVisibility(View.GONE);
                Animation bottomDown = AnimationUtils.loadAnimation(getActivity().getApplicationContext(),
                        R.anim.bottom_down);
                levelids_list_layout.startAnimation(bottomDown);
                levelids_list_layout.setVisibility(View.GONE);
            }
        });

        // OutdoorMap listener
        outdoor_button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                levelids_list_layout.setVisibility(View.GONE);
                level_view.setVisibility(View.GONE);
                near_view.setVisibility(View.GONE);
                explore_view.setVisibility(View.GONE);
                // The indoor web view is hidden and the outdoor fragment is pushed onto the back
                // stack, so pressing back returns to this fragment.
                webView.setVisibility(View.GONE);
                fragmentLayout.setVisibility(View.VISIBLE);
                fragmentManager = getActivity().getSupportFragmentManager();
                fragmentTransaction = fragmentManager.beginTransaction();
                Fragment detailsFragment = new EmkitMapOutdoorFragment();
                fragmentTransaction
                        .replace(R.id.frame_container, detailsFragment, getResources().getString(R.string.emkit_map_outdoormap)).addToBackStack("setting")
                        .commit();
            }
        });

        // When the fragment was opened from a marker, the near-me view is shown. If a saved
        // location exists, the find-my-car label changes to the switch text.
        if (comingFrom != null && comingFrom.equals("marker")) {
            nearmeFunction(0);
            SharedPreferences nearmeprefs = getActivity().getSharedPreferences("emkit_info", Context.MODE_PRIVATE);
            String gettingLocation = nearmeprefs.getString("nearmeData", "");
            if (gettingLocation != null && gettingLocation.length() > 0) {
                findmycar_textView.setText(getResources().getString(R.string.emkit_switch_locations));
                location_layout.setVisibility(View.VISIBLE);
                nolocation_layout.setVisibility(View.GONE);
            }
        } else {
            findmycar_textView.setText(getResources().getString(R.string.emkit_find_mycar));
            SharedPreferences nearmeprefs = getActivity().getSharedPreferences("emkit_info", Context.MODE_PRIVATE);
            String gettingLocation = nearmeprefs.getString("nearmeData", "");
            // A saved "nearmeData" entry means a parking spot exists, so it is shown right away.
            // Otherwise the normal near-me view opens.
            if (gettingLocation != null && gettingLocation.length() > 0) {
                location_layout.setVisibility(View.VISIBLE);
                nolocation_layout.setVisibility(View.GONE);
                showParking();
            } else {
                nearmeFunction(0);
            }

        }

        nearme_layout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                plot = "false";
                levelsFlag = false;
                directionsFlag = false;
                nearmeFunction(1);
                currentAltLevel = 0;
                findingUserLocation();
            }
        });

        search_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger.i("EmkitSvgFragment", "search_image setOnClickListener");
                levelids_list_layout.setVisibility(View.GONE);
                search = "";
                search_editText.setText("");
                search_editText.requestFocus();
                // for getting all POIs when a new search was performed
                onChangedText("");

                searchVisibility();
                nomatches_textView.setVisibility(View.VISIBLE);
                search_poi_listview.setVisibility(View.GONE);
                InputMethodManager inputManager = (InputMethodManager) getActivity()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.toggleSoftInputFromWindow(search_editText.getApplicationWindowToken(),
                        InputMethodManager.SHOW_FORCED, 0);

            }
        });

        into_textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger.i("EmkitSvgFragment", "onClick on into_textView ");
                search_editText.setText("");
                search = "";
                nomatches_textView.setVisibility(View.VISIBLE);
                search_poi_listview.setVisibility(View.GONE);
            }
        });

        savemylocation_textView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                Logger.i("EmkitSvgFragment", "SVGMAP inside location click");

                // The label text decides the action. The switch text jumps to the location; any
                // other text saves the current near-me result as the parking spot.
                if (savemylocation_textView.getText().equals(getResources().getString(R.string.emkit_switch_locations))) {
                    // A near-me result with a non-null error code is never saved.
                    if (nearme != null && nearme.getErrorCode() == null) {
                        callingNearmeLocation();
                    }


                } else {

                    if (nearme != null && nearme.getErrorCode() == null) {
                        nearme.setType("normal");
                        Gson gson = new Gson();
                        String nearmeData = gson.toJson(nearme);
                        Logger.i("EmkitSvgFragment", "the nearmeData is::: " + nearmeData);
                        SharedPreferences nearmeprefs = getActivity()
                                .getSharedPreferences("emkit_info", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = nearmeprefs.edit();
                        editor.putString("nearmeData", nearmeData);
                        editor.apply();

                        // Missing coordinates default to "0.0". parkingData is built but only
                        // logged.
                        String latitude = nearmeprefs.getString("poi_latitude", "0.0");
                        String longitude = nearmeprefs.getString("poi_longitude", "0.0");
                        EmkitSaveCarLoacation parkingLocationClass = new EmkitSaveCarLoacation();
                        parkingLocationClass.setEmp2_user_id(nearmeprefs.getString("emp2UserId", null));
                        parkingLocationClass.setLatitude("" + latitude);
                        parkingLocationClass.setLongitude("" + longitude);
                        EmkitIndoorClass emkitIndoorClass = new EmkitIndoorClass();
                        emkitIndoorClass.setAndroid_zoom_level(nearme.getAndroid_zoom_level());
                        emkitIndoorClass.setIos_zoom_level("");
                        emkitIndoorClass.setLevel_id(currentlevelId);
                        emkitIndoorClass.setLocation_id(locationid);
                        emkitIndoorClass.setPosition(nearme.getPosition());
                        parkingLocationClass.setIndoor(emkitIndoorClass);
                        String parkingData = gson.toJson(parkingLocationClass);
                        Logger.i("EmkitSvgFragment", "the parkingData is::: " + parkingData);
                        location_layout.setVisibility(View.VISIBLE);
                        nolocation_layout.setVisibility(View.GONE);
                    }
                }
            }
        });
        savemarkerlocation_textView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger.i("EmkitSvgFragment", "SVGMAP inside marker click");
                Logger.i("EmkitSvgFragment", "savemarkerlocation_textView onClick is:::" + currentlevelId);

                if (saveMarkerXpos > 0) {
                    Nearme_POI nearmeNew = new Nearme_POI();
                    MapPosition position = new MapPosition();
                    nearmeNew.setLocation_id(locationid);
                    nearmeNew.setLevel_id(currentlevelId);
                    nearmeNew.setAndroid_zoom_level("3.5");
                    nearmeNew.setType("marker");
                    Logger.i("EmkitSvgFragment", "the saveMarkerXpos is ::" + saveMarkerXpos);
                    Logger.i("EmkitSvgFragment", "the saveMarkerYpos is ::" + saveMarkerYpos);
                    Logger.i("EmkitSvgFragment", "the saveMarkerXpos is ::1" + BGWidth);
                    Logger.i("EmkitSvgFragment", "the saveMarkerYpos is ::2" + BGHight);
                    // The position is stored as a fraction of the background size. For example, x
                    // 495 on width 990 becomes "0.5". If BGWidth is 0, float division gives
                    // Infinity or NaN instead of throwing.
                    position.setX((((float) (saveMarkerXpos)) / BGWidth) + "");
                    position.setY((((float) (saveMarkerYpos)) / BGHight) + "");
                    nearmeNew.setPosition(position);
                    Gson gson = new Gson();
                    String nearmeData = gson.toJson(nearmeNew);
                    Logger.i("EmkitSvgFragment", "the nearmeData is::: " + nearmeData);
                    SharedPreferences nearmeprefs = getActivity().getSharedPreferences(
                            "emkit_info", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = nearmeprefs.edit();
                    editor.putString("nearmeData", nearmeData);
                    editor.apply();

                    // In the marker flow, the car spot is always overwritten. In the other flow,
                    // it is written only when no car location was saved yet.
                    if ("marker".equals(comingFrom)) {
                        SharedPreferences prefs = getActivity()
                                .getSharedPreferences(
                                        "emkit_info", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editors = prefs.edit();
                        String latitude = prefs.getString("poi_latitude", "0.0");
                        String longitude = prefs.getString("poi_longitude", "0.0");
                        Logger.i("EmkitSvgFragment", "The marker is there" + latitude);
                        editors.putString("carparking_latitude", "" + latitude);
                        editors.putString("carparking_longitude", "" + longitude);
                        editors.putBoolean("isMyCarLocationAvailable", true);
                        editors.apply();
                        EmkitSaveCarLoacation parkingLocationClass = new EmkitSaveCarLoacation();
                        parkingLocationClass.setEmp2_user_id(prefs.getString("emp2UserId", null));
                        parkingLocationClass.setLatitude("" + latitude);
                        parkingLocationClass.setLongitude("" + longitude);
                        EmkitIndoorClass emkitIndoorClass = new EmkitIndoorClass();
                        emkitIndoorClass.setAndroid_zoom_level("3.5");
                        emkitIndoorClass.setIos_zoom_level("");
                        emkitIndoorClass.setLevel_id(currentlevelId);
                        emkitIndoorClass.setLocation_id(locationid);
                        emkitIndoorClass.setPosition(position);
                        parkingLocationClass.setIndoor(emkitIndoorClass);
                        String parkingData = gson.toJson(parkingLocationClass);
                        Logger.i("EmkitSvgFragment", "the parkingData is:::1 " + parkingData);

                    } else {
                        SharedPreferences prefs = getActivity()
                                .getSharedPreferences(
                                        "emkit_info", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editors = prefs.edit();
                        String latitude = prefs.getString("poi_latitude", "0.0");
                        String longitude = prefs.getString("poi_longitude", "0.0");
                        Logger.i("EmkitSvgFragment", "The marker is there1" + latitude);
                        boolean isMyCarLocationAvailable = prefs.getBoolean("isMyCarLocationAvailable", false);
                        if (!isMyCarLocationAvailable) {
                            Logger.i("EmkitSvgFragment", "The marker is there2");
                            editors.putString("carparking_latitude", "" + latitude);
                            editors.putString("carparking_longitude", "" + longitude);
                            editors.putBoolean("isMyCarLocationAvailable", true);
                            editors.apply();
                            EmkitSaveCarLoacation parkingLocationClass = new EmkitSaveCarLoacation();
                            parkingLocationClass.setEmp2_user_id(prefs.getString("emp2UserId", null));
                            parkingLocationClass.setLatitude("" + latitude);
                            parkingLocationClass.setLongitude("" + longitude);
                            EmkitIndoorClass emkitIndoorClass = new EmkitIndoorClass();
                            emkitIndoorClass.setAndroid_zoom_level("3.5");
                            emkitIndoorClass.setIos_zoom_level("");
                            emkitIndoorClass.setLevel_id(currentlevelId);
                            emkitIndoorClass.setLocation_id(locationid);
                            emkitIndoorClass.setPosition(position);
                            parkingLocationClass.setIndoor(emkitIndoorClass);
                            String parkingData = gson.toJson(parkingLocationClass);
                            Logger.i("EmkitSvgFragment", "the parkingData is:::2 " + parkingData);
                        }
                    }


                    location_layout.setVisibility(View.VISIBLE);
                    nolocation_layout.setVisibility(View.GONE);
                }

            }
        });


        findmycar_textView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                // Comparing against the label text toggles between switching to the saved location
                // and showing the parking spot.
                if (findmycar_textView.getText().equals(getResources().getString(R.string.emkit_switch_locations))) {
                    findmycar_textView.setText(getResources().getString(R.string.emkit_find_mycar));
                    SharedPreferences prefs = getActivity().getSharedPreferences("emkit_info", Context.MODE_PRIVATE);
                    String gettingLocation = prefs.getString("nearmeData", "");
                    if (gettingLocation != null && gettingLocation.length() > 0) {
                        callingIndoormapFromsvedLocation();
                    }
                } else {
                    showParking();
                }
            }
        });

        reset_textView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                SharedPreferences prefs = getActivity().getSharedPreferences("emkit_info", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = prefs.edit();
                // The reset writes "0.0" coordinates and an empty "nearmeData". Empty "nearmeData"
                // is the value the rest of the class treats as no saved location.
                editor.putString("carparking_latitude", "0.0");
                editor.putString("carparking_longitude", "0.0");
                editor.putString("nearmeData", "");
                editor.putBoolean("isMyCarLocationAvailable", false);
                editor.apply();
                location_layout.setVisibility(View.GONE);
                nolocation_layout.setVisibility(View.VISIBLE);
                Handler handler = new Handler();
                // The reset callback to the page is delayed by 100 ms.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        webView.loadUrl("javascript:onResetSuccess()");
                    }
                }, 100);

            }
        });
        seachview_layout.setVisibility(View.GONE);
        hide_layout.setVisibility(View.GONE);
        secondview.setVisibility(View.GONE);
        nomatches_textView.setVisibility(View.GONE);
        search_poi_listview.setVisibility(View.GONE);
        search_textView.setVisibility(View.GONE);
        search_poi_listview.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The cast assumes every row in items is a SearchEntryItem. Section header rows
                // would fail this cast if they are clicked.
                SearchEntryItem listItem = (SearchEntryItem) items.get(position);
                Logger.i("EmkitSvgFragment", "the poi id is :::" + listItem.poiIds);
                // A tag match highlights the tag on its level in the indoor map.
                if (listItem.searchtag) {
                    Logger.i("EmkitSvgFragment", "search_poi_listview is going to if");
                    fragmentLayout.setVisibility(View.GONE);
                    webView.setVisibility(View.VISIBLE);
                    nearmeflag = false;
                    openingMapBasedOnLayers(listItem.levelId, true);
                    searchresultVisibility();
                    searchmapTagname = listItem.poiTitles;
                    searchmapPoiname = "";
                    ((InputMethodManager) getActivity().getSystemService(Application.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
                            search_editText.getWindowToken(), 0);
                } else {
                    Logger.i("EmkitSvgFragment", "search_poi_listview is going to else");
                    ((InputMethodManager) getActivity().getSystemService(Application.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
                            search_editText.getWindowToken(), 0);
                    // A POI on an outdoor-type level opens the outdoor fragment instead of the
                    // indoor map.
                    if (listItem.levelType.equals(getResources().getString(R.string.emkit_map_leveltype))) {
                        Logger.i("EmkitSvgFragment", "search_poi_listview is going to else if");
                        searchmapPoiname = listItem.poiTitles;
                        searchmapTagname = "";
                        searchmapPoiid = listItem.poiIds;
                        webView.setVisibility(View.GONE);
                        fragmentLayout.setVisibility(View.VISIBLE);
                        // If several outdoor levels have POIs, the last one wins.
                        for (int i = 0; i < stores.getMaps().size(); i++) {
                            if (stores.getMaps().get(i).getLevelType().equals(getResources().getString(R.string.emkit_map_leveltype))
                                    && stores.getMaps().get(i).getPoiList().size() > 0) {
                                outdoorMapList = stores.getMaps().get(i).getPoiList();
                            }
                        }
                        fragmentManager = getActivity().getSupportFragmentManager();
                        fragmentTransaction = fragmentManager.beginTransaction();
                        Fragment detailsFragment = new EmkitMapOutdoorFragment();
                        fragmentTransaction
                                .replace(R.id.frame_container, detailsFragment, getResources().getString(R.string.emkit_map_outdoormap))
                                .addToBackStack("setting").commit();
                    } else {
                        for (int i = 0; i < stores.getMaps().size(); i++) {
                            for (MapPoi mapPoi : stores.getMaps().get(i).getPoiList()) {
                                // break only leaves the inner loop, so a later map with the same
                                // id would overwrite poiData. If nothing matches, poiData keeps
                                // its earlier value.
                                if (mapPoi.getPoiId().equals(listItem.poiIds)) {
                                    Logger.i("EmkitSvgFragment", "the poi id is 1 :::" + mapPoi.getPoiId());
                                    poiData = mapPoi;
                                    break;
                                }
                            }
                        }
                        searchFlag = true;

                        fragmentManager = getActivity().getSupportFragmentManager();
                        fragmentTransaction = fragmentManager.beginTransaction();
                        LegacyToolTipDetailsFragment toolTipFragment = new LegacyToolTipDetailsFragment();
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("poi_data", poiData);
                        bundle.putInt("levelSelection", selectedLevelPosition);
                        toolTipFragment.setArguments(bundle);
                        // The tooltip is added on top of this fragment rather than replacing it,
                        // and it is not put on the back stack.
                        fragmentTransaction.add(R.id.frame_container, toolTipFragment, "tooltip").commit();

                    }


                }
            }
        });
        // The empty listener consumes taps so they do not reach the views underneath.
        seachview_layout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
            }
        });
        search_editText.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Logger.i("EmkitSvgFragment", "onTextChanged" + s);
                searchVisibility();
                // The search runs on every keystroke, and search is updated after the filter has
                // run.
                onChangedText(s);
                search = s;
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            public void afterTextChanged(Editable s) {

            }
        });

        // for hiding the layout
        hide_layout.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                hidemapVisibility();
            }
        });

        cancel_textView.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                Logger.i("EmkitSvgFragment", "cancel_textView setOnClickListener");
                InputMethodManager inputManager = (InputMethodManager) getActivity()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.toggleSoftInputFromWindow(search_editText.getApplicationWindowToken(),
                        InputMethodManager.SHOW_IMPLICIT, 0);
                search = "";
                buildView();
                mapVisibility();

            }
        });
        if (getArguments() != null) {
            TenentId = getArguments().getString("TenentId");
            SearchTag = getArguments().getString("SearchTag");
            // The "plot" argument overwrites the default "false" and may be null.
            plot = getArguments().getString("plot");
            // A tenant id takes priority over a search tag. Both start loading directions, and
            // only the tag also runs a POI search.
            if (TenentId != null && !TenentId.equals("")) {
                loadingDirections();

            } else if (SearchTag != null && !SearchTag.equals("")) {
                loadingDirections();
                processofSearchPois(SearchTag);
            }
            selectivePoiId = getArguments().getString("poi_id");
            if (selectivePoiId != null && selectivePoiId.length() > 0) {
                // Status 7 is set when a POI id is passed in.
                displaystatus = 7;
            }
            Logger.i("EmkitSvgFragment", "the final res poiId::" + selectivePoiId);
            Logger.i("EmkitSvgFragment", "the final res tentid::" + TenentId);
            Logger.i("EmkitSvgFragment", "the final res SearchTag::" + SearchTag);
            Logger.i("EmkitSvgFragment", "the final res plot::" + plot);
        }
        Handler handler = new Handler();
        sb = new StringBuffer();
        // User location is looked up one second after the view is built, on the main thread.
        handler.postDelayed(new Runnable() {
            public void run() {
                findingUserLocation();
            }
        }, 1000);

        // Escalator and elevator data is fetched once and cached in a static field shared across
        // instances.
        if (EmkitMapUtility.escElevators == null){
            fetchEscElevators();
        }

        return v;
    }

}
