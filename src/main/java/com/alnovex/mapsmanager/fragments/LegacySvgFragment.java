/*
 * Shows one level of an indoor venue map in a WebView that loads a local HTML page and exchanges
 * calls with it. The page reads the level's SVG text, image size and positions through the
 * "Android" bridge, and Java draws pins, paths and elevators by loading javascript: URLs. A
 * 3-second Timer matches the strongest sighted beacon to a level and position, switches levels
 * when needed and eases the user pin halfway toward each fix. Routes come from A* over a walkable
 * grid and are split at an elevator across levels. displaystatus queues the step to run when the
 * page finishes loading; static fields share state with other screens.
 */
package com.alnovex.mapsmanager.fragments;

import GridNav.Vertex;

import android.app.AlertDialog;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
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
import com.alnovex.mapsmanager.activity.OpenLegacySvgMapActivity;
import com.alnovex.mapsmanager.holder.Maps;
import com.alnovex.mapsmanager.holder.Nearme_POI;
import com.alnovex.mapsmanager.holder.WalkableData;
import com.alnovex.mapsmanager.model.BeaconListData;
import com.alnovex.mapsmanager.model.EmkitSvgGeoJsonResponse;
import com.alnovex.mapsmanager.model.MapItem;
import com.alnovex.mapsmanager.model.MapPoi;
import com.alnovex.mapsmanager.model.MapPoiItem;
import com.alnovex.mapsmanager.model.SearchItem;
import com.alnovex.mapsmanager.utils.EmkitCustomWebview;
import com.alnovex.mapsmanager.utils.ScavengerHuntConfig;
import java.io.File;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import org.json.JSONArray;
import android.app.Application;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import com.google.gson.Gson;
import com.alnovex.initv2.EmkitInstance;
import com.alnovex.mapsmanager.R;
import com.alnovex.mapsmanager.holder.MapPosition;
import com.alnovex.mapsmanager.holder.MappoiSectionItem;
import com.alnovex.mapsmanager.model.EmkitIndoorClass;
import com.alnovex.mapsmanager.model.EmkitSaveCarLoacation;
import com.alnovex.mapsmanager.model.SearchEntryItem;
import com.alnovex.mapsmanager.model.SightedBeaconData;
import com.alnovex.mapsmanager.notifier.LegacyLoadMapDataNotifier;
import com.alnovex.mapsmanager.utils.EmkitExceptionHandler;
import com.alnovex.mapsmanager.utils.EmkitMapUtility;
import com.alnovex.mapsmanager.utils.MapAPIService;
import com.alnovex.mapsmanager.utils.Utility;
import com.lanmefen.utils.logs.Logger;
import com.google.common.reflect.TypeToken;
import com.alnovex.mapsmanager.holder.EmkitMapDirections;
import com.alnovex.mapsmanager.holder.MapPoiEntryItem;
import com.alnovex.mapsmanager.model.BeaconListObject;
import com.alnovex.mapsmanager.model.SimulationSightingsMain;
import com.alnovex.mapsmanager.notifier.MapEscalatorsNotifier;
import com.alnovex.mapsmanager.utils.LegacyCoordinate;
import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import com.alnovex.mapsmanager.holder.WalkableLevel;
import java.io.IOException;
import java.io.InputStream;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Build;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import com.alnovex.mapsmanager.holder.StoreEntrance;
import com.alnovex.mapsmanager.model.SightedBeaconObject;
import com.alnovex.mapsmanager.model.SimulationSightingObject;
import com.alnovex.mapsmanager.notifier.WalkablePathNotifier;
import java.util.Collections;
import java.util.Comparator;
import GridNav.GridNav_2;
import GridNav.Options;
import android.text.Html;
import android.view.Window;
import com.lanmefen.utils.network.images.ImageLoader;
import android.content.DialogInterface;
import org.json.JSONException;
import org.json.JSONObject;
import com.alnovex.mapsmanager.holder.MapThumbnail;
import android.provider.Settings;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import android.os.Environment;
import android.widget.BaseAdapter;
import com.alnovex.mapsmanager.model.SearchSectionItem;
import com.alnovex.mapsmanager.notifier.GetBeaconListNotifier;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import com.alnovex.mapsmanager.activity.ToolTipDetailActivity;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import com.alnovex.mapsmanager.holder.EmkitMapDirectionDetails;
import com.alnovex.mapsmanager.holder.EmkitMapDirectionElevators;

public class LegacySvgFragment extends Fragment{
	/**
	 * Grid size and cell size used for walkable lookups and routing. A cell id is column + row *
	 * MAPCOL, and GRID_SIZE converts image pixels to cells and back: pixel 237 falls in cell 23,
	 * and a cell is drawn back at (23 + 1) * 10 = 240.
	 */
	private static int MAPROW = 137, MAPCOL=155,GRID_SIZE = 10;
	private static final String TAG = "EmkitSvgFragment";
	private ImageView img_findme;
	private ImageView img_level1;
	private ImageView img_level2;

	/**
	 * Id of the level whose name matches the level label, written by onChangedText and read when
	 * the "Search all" row opens a level.
	 */
	public static String levelId = "";


	/**
	 * Fractions of the image size passed in from the POI details screen; onPageFinished multiplies
	 * them by the image dimensions to pin and scroll to that point.
	 */
	private float coOrdinateX;
	private float coOrdinateY;
	/**
	 * Trimmed size of the level image from onCreateView; saved marker positions are divided by
	 * these to store them as fractions.
	 */
	int BGHight,BGWidth;

	/**
	 * Title of the POI picked from the search list, shared statically with other screens.
	 */
	public static String searchmapPoiname = "";
	public static RelativeLayout seachview_layout;
	public static EditText search_editText;
	/**
	 * Set when a search result opens the tooltip fragment; reset to false each time the view is
	 * created.
	 */
	public static boolean searchFlag=false;
	public static boolean poiFlag=false;
	private static File myFolder;
	private static String multiBeaconId;
	private static boolean multiResult = true;
	RelativeLayout total_include_layout;
	RelativeLayout nearme_layout;
	RelativeLayout outdoor_layout;
	RelativeLayout fragmentLayout;

	/**
	 * 0 after onCreateView, 1 once a level is opened by id or the page asks for a deep link, or
	 * the level index flagged default-active in setLevelData.
	 */
	public static int defaultId;
	public static String defaultName;
	/**
	 * Level id this activity was opened with, later overwritten by setLevelData; static, so other
	 * screens read the same value.
	 */
	public static String currentlevelId;
	public static String levelName;
	/**
	 * Simulation asset text, read once by nearmeSimulation and reused by later calls.
	 */
	public static String beaconjson;
	/**
	 * Display mode from the "displayType" extra, set to "POI_NEARME" when a parking spot is shown;
	 * the page reads it back through getZoom.
	 */
	public static String mapFrom;
	public static String locationid;
	public static String default_map_url;
	public static String wherefrom;
	/**
	 * Walkable grid for every level, fetched once per process in onResume when Bluetooth is on.
	 * getCharMatrix reads the level matrices from it; while it is null no cell counts as walkable.
	 */
	public static WalkableData walkableData;

	/**
	 * Last POI chosen on this screen; it is handed to the tooltip fragment in a Bundle under
	 * "poi_data".
	 */
	public static MapPoi poiData = new MapPoi();
	public static MapItem outdoorpoiData = new MapItem();
	/**
	 * POIs of the outdoor level, handed statically to the outdoor fragment before it is shown.
	 */
	public static List<MapPoi> outdoorMapList;
	/**
	 * Cached beacon list with each beacon's level and position. While it is null the location
	 * loops request it instead of plotting.
	 */
	public static BeaconListData beaconListData = null;

	/**
	 * Source of display metrics for the bridge; the bridge reads them only when this is non-null
	 * at the moment it is constructed.
	 */
	protected OpenLegacySvgMapActivity mActivity;
	private Typeface face;
	/**
	 * Bridge object registered with the page; a new one is created on every page launch, and
	 * directionLogic calls the latest one directly.
	 */
	private MyJavaScriptInterface ainterface;
	private FragmentManager fragmentManager;
	private FragmentTransaction fragmentTransaction;
	private ScavengerHuntConfig scavengerHuntConfig;
	/**
	 * The single polling timer. findingUserLocation replaces it, and level buttons, routing and
	 * async tasks cancel and clear it so that polling cannot move the map during those flows.
	 */
	public Timer timer;



	LinearLayout mapIndicater, location_layout, secondview, nolocation_layout;

	ListView layers_listView,search_poi_listview;
	LayoutInflater inflater;
	AlertDialog alertDialog;
	Dialog dialog;
	NumberPicker sectionNumberPicker,rowNumberPicker;
	TextView sectionpicker_go,sectionpicker_cancel;
	/**
	 * Section id chosen in the section picker; it stays unset until the picker value changes.
	 */
	String sectionpickerid;
	String tag;
	/**
	 * "comingFrom" extra; "marker" means the screen was opened from a map marker, which changes
	 * how parking is saved and labelled.
	 */
	public String comingFrom;
	String from;
	Button outdoor_button, cancel_button, reroute_svg_button, dismiss_svg_button,nxtlevel_svg_button;
	RelativeLayout explore_layout,directions_layout,level_layout,levelids_list_layout,header_layout,
			hide_layout,direction_nxt_layout,section_layout,section_include_picker_layout,nxt_dismiss_layout;

	TextView level_textview,level_list_textview,directions_textview,debugTest,findmycar_textView;
	ImageView search_image,cancel_imageView,location_view_img,map_view_img,direction_close;

	private Button locationDirectionButton;
	private Button locationInfoButton;
	private TextView locationInfoDescription;
	private ImageView locationInfoLogo;
	private TextView locationInfoTitle;
	private RelativeLayout locationInfoView;

	/**
	 * Full message from the page's last tenant tap; gettingLevelId counts only POIs whose
	 * customMetadata2 equals it.
	 */
	private String intAddress;


	/**
	 * SVG text of the current level, handed to the page through getStringFromJava.
	 */
	private String mTextToPass;
	/**
	 * "poi_id" argument; when set, the page-load steps 7 and 6 open that POI's level and its
	 * popup.
	 */
	private String selectivePoiId;


	private ProgressBar progressBar;
	TextView explore_textView,nearme_textView,headertext,title_textview_new;

	TextView search_textView,nomatches_textView,
			savemarkerlocation_textView, savemylocation_textView,
			reset_textView,cancel_textView,nxt_msg,nxt_another_msg;

	EmkitCustomWebview webView;
	View v;
	View view;

	/**
	 * Zero-based level index and tenant id used by plotValues, set in PageLoadAsynctask.
	 */
	int displaylevel;
	/**
	 * Step for onPageFinished: 1 pin tenant, 2 next-level elevators, 3 resolve pending tenant, 4
	 * current-level elevators, 5 nothing, 6 popup for the passed POI, 7 open that POI's level
	 * first.
	 */
	int displaystatus;
	String displaytenantId;
	int width;
	int height;
	private float mapScale;
	private float oldScale;
	/**
	 * Destination fractions on the next level, stored by multiDirectionLogic and plotted by
	 * ElevatorAsynctask after scaling by the image size.
	 */
	private double nextx;
	private double nexty;

	String mapurl = "";
	String levelname = "";
	String xpos = "";
	String ypos = "";
	boolean nearmeflag = false;
	/**
	 * Values returned to the page by getXY.
	 */
	private float x = 0.0F;
	private float y = 0.0F;
	/**
	 * Absolute path of the base image file, returned to the page as a file URI by getBGImage.
	 */
	String imagefile_jscript = "";
	String width_jscript = "";
	String height_jscript = "";
	/**
	 * Marker array rebuilt by setLevelData and showParking.
	 */
	JSONArray mapJson = new JSONArray();
	/**
	 * Fallback thumbnail source used by getThumbnailImage when no POI with the requested id is
	 * found.
	 */
	String thumbnailIcon = "";

	public String searchmapTagname = "";
	public String searchmapPoiid = "";


	/**
	 * POIs turned into markers by setLevelData, either a whole level's list or the search-tag
	 * matches.
	 */
	private List<MapPoi> poilist;
	ArrayList<MapItem> map_items = new ArrayList<>();
	private ArrayList<String> titles = new ArrayList<>();
	private ArrayList<String> poiIds = new ArrayList<>();
	private ArrayList<String> poiTitles = new ArrayList<>();
	private ArrayList<String> poiUrls = new ArrayList<>();
	private ArrayList<String> poiDesc = new ArrayList<>();
	private ArrayList<String> poiLevelname = new ArrayList<>();
	ArrayList<String> searchpoiIds = new ArrayList<>();
	ArrayList<String> searchpoiTitles = new ArrayList<>();
	ArrayList<String> searchTags = new ArrayList<>();
	public CharSequence search = "";

	private Maps stores;
	Maps maps;
	Nearme_POI nearme;
	RelativeLayout topview,mainlayout;
	/**
	 * Search result rows shown by PoiListAdapter, rebuilt on every query change.
	 */
	ArrayList<SearchItem> items = new ArrayList<SearchItem>();
	/**
	 * Rows of the explore list: one level header followed by POI entries.
	 */
	ArrayList<MapPoiItem> mapPoiItems = new ArrayList<MapPoiItem>();

	/**
	 * Saved parking position and zoom, set by showParking and returned by getBGXPos, getBGYPos and
	 * getBGZoom.
	 */
	String nearmeXpos = "";
	String nearmeYpos = "";
	String nearmeZoom = "1";
	boolean nearmeCondition = false;
	boolean nearmedisplayflag = false;
	/**
	 * Index into stores.getMaps() for the level shown first; it is also passed to the tooltip
	 * fragment as "levelSelection".
	 */
	private int selectedLevelPosition = 0;
	/**
	 * Last marker position reported by the page through markerPositions; 0 means no marker has
	 * been reported yet.
	 */
	int saveMarkerXpos = 0;
	int saveMarkerYpos = 0;
	/**
	 * Level passed to the latest page launch, lowered to zero-based just before loading.
	 */
	private int currentLevel = 0;
	/**
	 * 1-based id of the level currently shown. 0 means no level has been recorded yet, so the next
	 * beacon fix reloads the map.
	 */
	private int currentAltLevel = 0;
	/**
	 * Level id of the beacon matched in the latest polling step, used for the walkable grid
	 * lookup.
	 */
	private int currentLevelValue = 0;
	/**
	 * Level id involved in the next-level step, lowered to a map index by ElevatorAsynctask.
	 */
	private int nextLevelValue = 0;
	/**
	 * 1-based level id of the route destination; calculatePath lowers it to a grid index.
	 */
	private int currentTenantLevel = 0;
	/**
	 * 1-based level id of the beacon where the user was last seen.
	 */
	private int nearmeLevel = 0;
	/**
	 * Tenant id of a multi-level route, matched as "m" + id on the destination level.
	 */
	private String finalTenantValue = null;


	/**
	 * True while the destination level of a two-level route is shown; fetchPath and
	 * ElevatorAsynctask branch on it.
	 */
	private boolean nextLevelFlag = false;
	/**
	 * Index of the elevator with the shortest route on the starting level, reused on the
	 * destination level so both legs use one elevator.
	 */
	private int nearestElevatorIndex = 0;
	private int nearestDestElevatorIndex = 0;
	/**
	 * Level id whose elevators were plotted last; displayGeneratedPath reads its drawable matrix.
	 */
	private int elevatorLevel = 0;
	private int sourceLevel = 0;
	private int destLevel = 0;
	/**
	 * Offsets added when converting between grid positions and image pixels; with 0 they change
	 * nothing.
	 */
	int START_OFFSET_X = 0;
	int START_OFFSET_Y = 0;
	/**
	 * Scale factors between grid or beacon coordinates and image pixels; with 1.0 they change
	 * nothing.
	 */
	double REFACTOR_PATH_W = 1.0;
	double REFACTOR_PATH_H = 1.0;
	/**
	 * Base image size in pixels; POI, entrance and elevator fractions are multiplied by it, e.g.
	 * 0.5 wide becomes 781.5 px.
	 */
	int ORIGINAL_IMAGE_WIDTH = 1563;
	int ORIGINAL_IMAGE_HEIGHT = 1383;


	/**
	 * "fromPoiDetailsScreen" argument; when true every page load pins coOrdinateX and coOrdinateY.
	 */
	private boolean fromPoiDetailsScreen = false;
	/**
	 * Newest user position in image pixels, before smoothing.
	 */
	double newNearmeX = 0;
	double newNearmeY = 0;
	/**
	 * Smoothed pin position. It starts at the image centre by integer division, 781 and 691, which
	 * nearmeLocalFunction treats as having no previous fix.
	 */
	double finalNearmeX =  1563 / 2;
	double finalNearmeY =  1383 / 2;
	/**
	 * Tenant id from the arguments; a page load with displaystatus 3 turns it into a pin or a
	 * route.
	 */
	String TenentId = null;
	String SearchTag = null;
	/**
	 * "true" means show the tenant as a plain pin instead of routing; polling then re-pins it on
	 * each tick.
	 */
	String plot = "false";
	/**
	 * Set once a user pin has been plotted; afterwards getLatestBeaconId rejects weak strongest
	 * signals.
	 */
	boolean nearmeNewFlag = false;





	/**
	 * Set when no usable destination POI is found; displayDirections then shows the no-directions
	 * dialog.
	 */
	boolean localCheckFlag = false;
	ArrayList<String> searchpoids = new ArrayList<>();
	/**
	 * Title of the tapped tenant, reused in the directions header.
	 */
	private String storename = "";
	/**
	 * Route filled in by fetchPath's runnable and returned from it.
	 */
	private ArrayDeque<Vertex> bestroute = null;
	/**
	 * True while directions are shown; the bridge's showToast ignores tenant taps then.
	 */
	boolean directionsFlag = false;
	/**
	 * True while the user browses levels; polling then ignores fixes on other levels.
	 */
	boolean levelsFlag = false;
	/**
	 * True while a route or destination is shown; polling then stops scrolling the map to the pin.
	 */
	private boolean routeMode = false;
	/**
	 * One-shot request for the next page launch to use initial scale 1.
	 */
	private boolean resetFlag = false;
	/**
	 * Pixel of the last route cell found in the drawable matrix; displayGeneratedPath scrolls to
	 * it.
	 */
	int sourcex = 0;
	int sourcey = 0;
	DisplayMetrics displayMetrics = null;
	int counter = 0;
	String locationId = "";
	/**
	 * Compared with locationId before the last known pin is replotted.
	 */
	String nearmeLocationId = "";






	boolean dialogFlag = false;
	/**
	 * Section ids shown by the section picker, rebuilt from sectionNumberList when the section row
	 * is tapped.
	 */
	private String[] SECTION_NUMBERS = new String[0];
	private String[] ROW_NUMBERS = {"0", "1", "2", "3"};
	private ArrayList<String> sectionNumberList = new ArrayList<>();








	/**
	 * Parsed geojson of the current level, read from a local file by getSvgGeoJsonMap.
	 */
	EmkitSvgGeoJsonResponse svgGeoJsonResponse = null;

	/**
	 * Index of the next simulation record that nearmeSimulation replays.
	 */
	int simulationIndex = 0;
	StringBuffer sb = new StringBuffer();

	/**
	 * Tenant and destination fractions of the last tapped tenant.
	 */
	String holdTenantId = null;
	double holdDestx = 0;
	double holdDesty = 0;
	/**
	 * Near-me setting of the venue; when false the locate button is removed.
	 */
	boolean near_me_enabled_flag = false;


	TextView into_textView;
	View explore_view, near_view, level_view;
	View dividerLine;

	// Shows the Bluetooth dialog when Bluetooth is switched off and dismisses it when switched back on.
	private final BroadcastReceiver bluetoothBroadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();

			// STATE_ON dismisses alertDialog, the dialog most recently created by
			// displayLocationDialog, displayBluetoothDialog or displayInfoDialog.
			if (action.equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {
				final int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
				switch(state){
					case BluetoothAdapter.STATE_OFF:
						displayBluetoothDialog();
						break;
					case BluetoothAdapter.STATE_ON:
						alertDialog.dismiss();
						break;
				}
			}
		}
	};


    /**
     * Builds the screen in one pass: finds the views, reads arguments and activity extras, and
     * reads the selected level's SVG text and geojson from local files. It then launches the page
     * through buildView and applies any saved parking spot, tenant argument or search-tag
     * argument. Polling starts one second later, and elevator data is requested only while the
     * shared cache is empty. webView is assigned inside prepareWebViewAndLaunch, so handlers that
     * touch it depend on buildView having run first.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Replaces the default handler for threads without their own handler each time the view is
        // created.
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

        // levelSelection must be a valid index into stores.getMaps(), because it picks the level
        // shown first.
        if (getArguments() != null) {
            selectedLevelPosition = getArguments().getInt("levelSelection", 0);
            fromPoiDetailsScreen = getArguments().getBoolean("fromPoiDetailsScreen");
            // When either string is missing, Float.valueOf(null) throws a NullPointerException
            // that is caught here, leaving the earlier value, which is 0 for a new fragment.
            try {
                coOrdinateX = Float.valueOf(getArguments().getString("coOrdinateX"));
                coOrdinateY = Float.valueOf(getArguments().getString("coOrdinateY"));
            }catch (NullPointerException e){

            }

        }

        // stores comes from the shared EmkitMapUtility.maps, and the next line dereferences it, so
        // that map data must be loaded before this fragment is created.
        stores = EmkitMapUtility.maps;
        near_me_enabled_flag = stores.getNearMeEnabled();

        locationInfoView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                locationInfoView.setVisibility(View.GONE);
            }
        });

        locationInfoView.setVisibility(View.GONE); //Hide Location Info Layout on starting

        // Besides hiding the panel, this clears the info button listener; displayCustomDialog sets
        // it again for each tapped tenant.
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
        dividerLine=v.findViewById(R.id.divider_line);
        location_view_img = (ImageView) v.findViewById(R.id.location_view_img);

        // With near-me off, the locate button and its divider go away and the indicator strip is
        // halved, e.g. 120 px becomes 60 px. A weight sum of 0 makes the layout fall back to its
        // children's own weights.
        if (!near_me_enabled_flag){
            location_view_img.setVisibility(View.GONE);
            dividerLine.setVisibility(View.GONE);
            ViewGroup.LayoutParams params1 = mapIndicater.getLayoutParams();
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
        // The row picker always offers the same four values; the section picker gets values only
        // when the section row is tapped.
        rowNumberPicker.setDisplayedValues(ROW_NUMBERS);
        rowNumberPicker.setMinValue(0);
        rowNumberPicker.setMaxValue(ROW_NUMBERS.length - 1);
        rowNumberPicker.setWrapSelectorWheel(true);
        // Toggles the level list: an open list slides down and hides, otherwise openLevel fills it
        // with one row per level. levelsFlag set here makes polling ignore fixes on other levels
        // while the user browses.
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
        // Restarts live positioning. It clears route and browse state and resets the web view's
        // move tracking so that the pin may scroll the map again. Polling starts only when
        // EmkitInstance reports at least one sighting; otherwise the location-missing dialog
        // appears.
        location_view_img.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                plot = "false";
                levelsFlag = false;
                directionsFlag = false;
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
                // i1 is the new picker index, which is a position in SECTION_NUMBERS because the
                // displayed values were set from that array.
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
                // When no section was chosen, the picker closes without passing anything.
                if (sectionpickerid!=null &&!sectionpickerid.equals("")){
                    passsectionID(sectionpickerid);
                }
            }
        });

        img_level1 = (ImageView) v.findViewById(R.id.img_level1);
        img_level2 = (ImageView) v.findViewById(R.id.img_level2);
        img_findme = (ImageView) v.findViewById(R.id.img_findme);
        // Level buttons stop polling first, so a timer tick cannot switch the map back to the
        // beacon's level, then show map index 0 or 1.
        img_level1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                stopTimer();
                img_level1.setImageResource(R.drawable.emkit_level1_sel);
                img_level2.setImageResource(R.drawable.emkit_level2_unsel);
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
        // Find-me needs Bluetooth on and at least one sighting; otherwise the location dialog is
        // shown and the icon reset. On the sighting path findingUserLocation hides the progress
        // bar shown here.
        img_findme.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                showProgressDlg();
                webView.getSettings().setLoadWithOverviewMode(true);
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
            // For the location whose id equals the emkit_villagemap_locationid string, near-me is
            // hidden and explore is disabled.
            if(stores.getMaps()!=null&&stores.getLocationId().equals(getString(R.string.emkit_villagemap_locationid))){
                nearme_layout.setVisibility(View.GONE);
                explore_layout.setEnabled(false);
            }
            // One level needs no switcher. The SVG image URL is preferred and the plain map image
            // URL is the fallback; both go through displayingSvgMap, which reads a local .svg
            // named after the URL's last path segment. The geojson and the level icon are loaded
            // for the same index.
            if (stores.getMaps() != null && stores.getMaps().size() > 0) {
                if(stores.getMaps().size()==1)
                {
                    level_layout.setVisibility(View.GONE);
                }
                else {
                    level_layout.setVisibility(View.VISIBLE);
                }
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
            // Without shared map data the venue data is requested; the result is only stored in
            // stores, and nothing on screen is rebuilt from it here.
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
                // Closing directions leaves route mode, restores the header and clears path,
                // elevator and search layers in the page. runOnUiThread runs the calls at once
                // here because click handlers already run on the main thread.
                directionsFlag = false;
                routeMode = false;
                loadingSvgMap();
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

        // Parsed from the eMViewsConfig.json asset; a missing asset gives null JSON and therefore
        // a null config.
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
        // Level name, level id and location id from the launching intent; the name also becomes
        // the static defaultName and levelName.
        levelname = getActivity().getIntent().getStringExtra("levelname");

        currentlevelId = getActivity().getIntent().getStringExtra("levelId");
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

        // The image is looked up in the app's files directory under the name Utility.getfilename
        // derives from the imagename extra; the checks below only log whether it exists.
        File file = getActivity().getFilesDir();
        File imgFile = new File(file, Utility.getfilename(mapurl));
        if (imgFile.exists()) {
            Logger.i("EmkitSvgFragment", "imgFile is exists" + mapurl);
        } else {
            Logger.i("EmkitSvgFragment", "imgFile is notexists" + mapurl);
        }
        // only the image bounds are read here
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imgFile.toString(), options);
        // Height is trimmed by 20 px and width by 10 px before being handed to the page, so a 1563
        // x 1383 image is reported as "1553" and "1363". Saved marker positions are divided by
        // these same trimmed values.
        int height = options.outHeight - 20;
        int width = options.outWidth - 10;
        Logger.i("EmkitSvgFragment", "imagefile width::" + imgFile.toString());
        imagefile_jscript = imgFile.toString();
        BGWidth = width;
        BGHight = height;
        width_jscript = width + "";
        height_jscript = height + "";
        actionBarDetails();
        // The first page launch happens here; level switches relaunch the page the same way.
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

        // Fills the section picker with ids of "Section" POIs on the level named in the level
        // label, skipping OPEN_LEVEL entries. The picker range is reset after each map is scanned,
        // so its maximum is always the last index: 3 ids give 0 to 2.
        section_layout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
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
                    mapPoiItems.add(new MappoiSectionItem(level_textview.getText().toString(),true));
                    for (int i = 0; i < stores.getMaps().size(); i++) {
                        Boolean showSection = false;
                        for (int k = 0; k < stores.getMaps().get(i).getPoiList().size(); k++) {
                            if (!stores.getMaps().get(i).getPoiList().get(k).getActionType().equals("OPEN_LEVEL")) {
                                showSection = true;
                            }
                        }
                        for (int j = 0; j < stores.getMaps().get(i).getPoiList().size(); j++) {
                            // Names are compared with the label ignoring case, so the shown
                            // level's sections are the ones collected.
                            if (stores.getMaps().get(i).getLevelName().equalsIgnoreCase(level_textview.getText().toString())) {
                                if(!stores.getMaps().get(i).getPoiList().get(j).getActionType().equals("OPEN_LEVEL")){
                                    if(stores.getMaps().get(i).getPoiList().get(j).getCategoryName().equals("Section")) {
                                        sectionNumberList.add(stores.getMaps().get(i).getPoiList().get(j).getId());
                                    }
                                }

                            }
                        }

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
        // The explore icon, its label and the whole explore row all open the same panel through
        // exploreMethod.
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
                // Cancel slides the bottom panel away and hides all three tab indicators so none
                // stays highlighted.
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
                // The outdoor map replaces the frame_container content and goes on the back stack,
                // so Back returns here; the web view is hidden while fragmentLayout holds the
                // outdoor fragment.
                levelids_list_layout.setVisibility(View.GONE);
                level_view.setVisibility(View.GONE);
                near_view.setVisibility(View.GONE);
                explore_view.setVisibility(View.GONE);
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

        // Opened from a map marker with a saved spot, the find-my-car label becomes the
        // switch-locations text, which changes what that label does when tapped. Otherwise a saved
        // spot is shown at once through showParking.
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
            if (gettingLocation != null && gettingLocation.length() > 0) {
                location_layout.setVisibility(View.VISIBLE);
                nolocation_layout.setVisibility(View.GONE);
                showParking();
            } else {
                nearmeFunction(0);
            }

        }

        // Near me clears the browse, plot and directions state, forgets the shown level so that
        // the next fix reloads the beacon's level, and starts polling.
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

        // Opens an empty search: onChangedText("") takes its empty branch, hiding the result list
        // and showing the no-matches text, and the keyboard is forced open.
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

        // Clears the query and the result list without leaving search mode.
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

        // The label decides the action. When it reads switch-locations, callingNearmeLocation
        // runs; otherwise the current near-me result is saved to the "nearmeData" preference with
        // type "normal". The parking object built afterwards is only serialized and logged.
        // Nothing happens while nearme is null or carries an error code.
        savemylocation_textView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                Logger.i("EmkitSvgFragment", "SVGMAP inside location click");

                if (savemylocation_textView.getText().equals(getResources().getString(R.string.emkit_switch_locations))) {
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
        // Saves the last marker position the page reported through markerPositions as fractions of
        // the trimmed image size, e.g. 800 / 1553 = 0.515. The "marker" type later makes
        // displayCarFlag return 1.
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

                    // Opened from a marker, the car coordinates are always overwritten from the
                    // poi_latitude and poi_longitude preferences; otherwise they are written only
                    // while no car location is stored.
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


        // In the switch-locations state a tap switches the label back and, if a spot is saved, may
        // finish the activity through callingIndoormapFromsvedLocation; otherwise it shows the
        // saved spot.
        findmycar_textView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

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

        // Reset clears the stored car location and saved marker; the page's onResetSuccess runs
        // 100 ms later through a Handler on the main looper.
        reset_textView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                SharedPreferences prefs = getActivity().getSharedPreferences("emkit_info", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString("carparking_latitude", "0.0");
                editor.putString("carparking_longitude", "0.0");
                editor.putString("nearmeData", "");
                editor.putBoolean("isMyCarLocationAvailable", false);
                editor.apply();
                location_layout.setVisibility(View.GONE);
                nolocation_layout.setVisibility(View.VISIBLE);
                Handler handler = new Handler();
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
        // Tag rows open the level map in result mode. POI rows on the outdoor level type hand that
        // level's POIs to the outdoor fragment through the static outdoorMapList. Other POI rows
        // add the tooltip fragment over the map. The keyboard is hidden in the last two cases.
        search_poi_listview.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // items is the list the adapter was built from, so the clicked position indexes it
                // directly.
                SearchEntryItem listItem = (SearchEntryItem) items.get(position);
                Logger.i("EmkitSvgFragment", "the poi id is :::" + listItem.poiIds);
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
                    if (listItem.levelType.equals(getResources().getString(R.string.emkit_map_leveltype))) {
                        Logger.i("EmkitSvgFragment", "search_poi_listview is going to else if");
                        searchmapPoiname = listItem.poiTitles;
                        searchmapTagname = "";
                        searchmapPoiid = listItem.poiIds;
                        webView.setVisibility(View.GONE);
                        fragmentLayout.setVisibility(View.VISIBLE);
                        // If several outdoor levels have POIs, the last one in the list is used.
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
                            // break leaves only the inner loop, so later levels are still scanned
                            // for the same id.
                            for (MapPoi mapPoi : stores.getMaps().get(i).getPoiList()) {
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
                        fragmentTransaction.add(R.id.frame_container, toolTipFragment, "tooltip").commit();

                    }


                }
            }
        });
        // An empty listener makes the search layout clickable, so taps on it are consumed instead
        // of reaching views behind it.
        seachview_layout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
            }
        });
        // Every keystroke reruns the full search over all levels and POIs.
        search_editText.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Logger.i("EmkitSvgFragment", "onTextChanged" + s);
                searchVisibility();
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
            // Tapping the strip above the results returns to the list with the previous query
            // restored.
            public void onClick(View v) {
                hidemapVisibility();
            }
        });

        // Cancel leaves search: the query is cleared, the page is relaunched and the plain map
        // layout is restored.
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
        // A TenentId argument switches the header to directions; the pin or route follows on a
        // page load with displaystatus 3, which polling sets. A SearchTag argument also shows the
        // POI tagged with it. A poi_id argument sets displaystatus 7, which opens that POI's level
        // and then its popup.
        if (getArguments() != null) {
            TenentId = getArguments().getString("TenentId");
            SearchTag = getArguments().getString("SearchTag");
            plot = getArguments().getString("plot");
            if (TenentId != null && !TenentId.equals("")) {
                loadingDirections();

            } else if (SearchTag != null && !SearchTag.equals("")) {
                loadingDirections();
                processofSearchPois(SearchTag);
            }
            selectivePoiId = getArguments().getString("poi_id");
            if (selectivePoiId != null && selectivePoiId.length() > 0) {
                displaystatus = 7;
            }
            Logger.i("EmkitSvgFragment", "the final res poiId::" + selectivePoiId);
            Logger.i("EmkitSvgFragment", "the final res tentid::" + TenentId);
            Logger.i("EmkitSvgFragment", "the final res SearchTag::" + SearchTag);
            Logger.i("EmkitSvgFragment", "the final res plot::" + plot);
        }
        // Polling starts one second after creation, posted through a Handler on the main looper.
        Handler handler = new Handler();
        sb = new StringBuffer();
        handler.postDelayed(new Runnable() {
            public void run() {
                findingUserLocation();
            }
        }, 1000);

        // Elevator data is fetched once per process and kept in EmkitMapUtility.escElevators for
        // ElevatorAsynctask.
        if (EmkitMapUtility.escElevators == null){
            fetchEscElevators();
        }

        return v;
    }

	/**
	 * Stops polling, then rebuilds the explore list: a header with the current level name followed
	 * by one entry per distinct title on that level, leaving out OPEN_LEVEL and Section POIs. The
	 * bottom panel then opens or closes depending on whether the explore indicator is visible.
	 */
	void exploreMethod() {


		if (null != timer) {
			timer.cancel();
			timer = null;
		}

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
		if (stores!=null && stores.getMaps()!=null && stores.getMaps().size()>0) {
			mapPoiItems.add(new MappoiSectionItem(level_textview.getText().toString(), true));
			for (int j = 0; j < stores.getMaps().size(); j++) {
				Boolean qq = false;
				for (int i = 0; i < stores.getMaps().get(j).getPoiList().size(); i++) {
					if (!stores.getMaps().get(j).getPoiList().get(i).getActionType().equals("OPEN_LEVEL")) {
						qq=true;
					}

				}

				for (int i = 0; i < stores.getMaps().get(j).getPoiList().size(); i++) {
					if (stores.getMaps().get(j).getLevelName().equalsIgnoreCase(level_textview.getText().toString()) && !stores.getMaps().get(j).getPoiList().get(i).getActionType().equals("OPEN_LEVEL")&&!stores.getMaps().get(j).getPoiList().get(i).getCategoryName().equals("Section")) {

						// Titles are deduplicated, so two POIs with the same name appear once,
						// with the first one's details.
						if (!titles.contains(stores.getMaps().get(j).getPoiList().get(i).getTitle())) {
							titles.add(stores.getMaps().get(j).getPoiList().get(i).getTitle());
							String url = "";
							// The first thumbnail is preferred. An empty thumbnail list throws on
							// get(0), which is caught and leaves url empty, so the icon URL is
							// used instead.
							try{
								if(stores.getMaps().get(j).getPoiList().get(i).getThumbnailImages()!=null) {
									if (stores.getMaps().get(j).getPoiList().get(i).getThumbnailImages()
											.get(0) != null
											&& stores.getMaps().get(j).getPoiList().get(i).getThumbnailImages()
											.get(0).getSrc() != null
											&& !stores.getMaps().get(j).getPoiList().get(i).getThumbnailImages()
											.get(0).getSrc().equals("")) {
										url = stores.getMaps().get(j).getPoiList().get(i)
												.getThumbnailImages().get(0).getSrc();
									}
								}else{
									Logger.i("","noimage");
								}
							}catch (Exception e){e.printStackTrace();}
							if (url.equals("")){
								url = stores.getMaps().get(j).getPoiList().get(i).getIconUrl();
							}

							mapPoiItems.add(new MapPoiEntryItem(stores.getMaps().get(j).getPoiList().get(i).getPoiId(), stores.getMaps().get(j).getPoiList().get(i).getTitle(),url,stores.getMaps().get(j).getPoiList().get(i).getSubText(),stores.getMaps().get(j).getLevelName()));
						}
					}
				}
			}
			// The list always holds at least the level header, so the adapter is set whenever map
			// data exists.
			if (mapPoiItems!=null && mapPoiItems.size()>0) {
				layers_listView.setVisibility(View.VISIBLE);
				Logger.i("EmkitSvgFragment", "the size of poiIds::1");
				MapPoiSectionAdapter womenAdapter = null;
				womenAdapter = new MapPoiSectionAdapter(getActivity().getApplicationContext(), mapPoiItems);
				layers_listView.setAdapter(womenAdapter);


			}else{
				Logger.i("EmkitSvgFragment", "the size of poiIds::2");
				layers_listView.setVisibility(View.GONE);
			}
		}


		// The explore indicator also serves as the open flag for the shared bottom panel.
		if (explore_view.getVisibility() == View.VISIBLE) {
			Animation bottomDown = AnimationUtils.loadAnimation(getActivity().getApplicationContext(),
					R.anim.bottom_down);
			levelids_list_layout.startAnimation(bottomDown);
			levelids_list_layout.setVisibility(View.GONE);

			explore_view.setVisibility(View.GONE);
		} else {
			Animation bottomup = AnimationUtils.loadAnimation(getActivity().getApplicationContext(),
					R.anim.bottom_up);
			levelids_list_layout.startAnimation(bottomup);
			levelids_list_layout.setVisibility(View.VISIBLE);

			explore_view.setVisibility(View.VISIBLE);

		}
		level_view.setVisibility(View.GONE);
		near_view.setVisibility(View.GONE);
	}


	/**
	 * A null or failed response leaves the cache unset, so the next onCreateView requests it
	 * again.
	 */
	private void fetchEscElevators(){
		MapAPIService mapAPIService = new MapAPIService(getActivity());

		mapAPIService.GetMapEscalators("51",new MapEscalatorsNotifier() {
			@Override
			public void onMapEscalatorsSuccess(EmkitMapDirections mapEscalators) {
				if (mapEscalators != null) {
					EmkitMapUtility.escElevators = mapEscalators;
				}
			}

			@Override
			public void onMapEscalatorsFailure() {

			}
		});
	}
	/**
	 * Reads the saved near-me JSON, then the cached <location_id>.json venue file, and finishes
	 * the activity when that file parses to a Maps object. A missing preference or file leaves the
	 * screen as it is, and read errors are printed.
	 */
	public void callingIndoormapFromsvedLocation() {
		Logger.i("EmkitSvgFragment", "SVGMAP checking");
		SharedPreferences sp_pref = getActivity().getSharedPreferences("emkit_info", Context.MODE_PRIVATE);

		String nearmeData = sp_pref.getString("nearmeData", "");
		if (null != nearmeData && nearmeData.length() > 0) {
			Logger.i("EmkitSvgFragment", "SVGMAP checking1"+nearmeData);
			Gson gson = new Gson();
			Nearme_POI nearme = gson.fromJson(nearmeData, Nearme_POI.class);
			Logger.i("EmkitSvgFragment", "SVGMAP checking2");
			File file = new File(getActivity().getFilesDir(), nearme.getLocation_id() + ".json");
			if (null != file && file.exists()) {
				Logger.i("EmkitSvgFragment", "SVGMAP checking3");
				Logger.i("EmkitSvgFragment", "the file is there" + nearme.getLevel_id());
				try {
					BufferedReader bufferReader = new BufferedReader(new InputStreamReader(new FileInputStream(file)));

					String inputString;

					StringBuffer stringBuffer = new StringBuffer();

					while ((inputString = bufferReader.readLine()) != null) {
						stringBuffer.append(inputString);
					}
					Logger.i("EmkitSvgFragment", "SVGMAP checking4"+stringBuffer.toString());

					Maps maps = gson.fromJson(stringBuffer.toString(), Maps.class);
					Logger.i("EmkitSvgFragment", "the file is there1" + maps.getMaps().size());
					Logger.i("EmkitSvgFragment", "SVGMAP checking5"+maps.getMaps().size());
					if (maps != null) {
						Logger.i("EmkitSvgFragment", "SVGMAP checking6"+nearme.getLocation_id());

						Logger.i("EmkitSvgFragment", "SVGMAP checking7");

						Logger.i("EmkitSvgFragment", "SVGMAP checking8");

						getActivity().finish();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		}
	}

	/**
	 * Same steps as callingIndoormapFromsvedLocation, but uses the nearme field, which the caller
	 * checks for null first.
	 */
	public void callingNearmeLocation() {
		Logger.i("EmkitSvgFragment", "jordan checking"+nearme.getLocation_id());
		Gson gson = new Gson();
		Logger.i("EmkitSvgFragment", "jordan checking2");
		File file = new File(getActivity().getFilesDir(), nearme.getLocation_id() + ".json");
		if (null != file && file.exists()) {
			Logger.i("EmkitSvgFragment", "jordan checking3");
			Logger.i("EmkitSvgFragment", "the file is there" + nearme.getLevel_id());
			try {
				BufferedReader bufferReader = new BufferedReader(new InputStreamReader(new FileInputStream(file)));

				String inputString;

				StringBuffer stringBuffer = new StringBuffer();

				while ((inputString = bufferReader.readLine()) != null) {
					stringBuffer.append(inputString);
				}
				Logger.i("EmkitSvgFragment", "jordan checking4"+stringBuffer.toString());

				Maps maps = gson.fromJson(stringBuffer.toString(), Maps.class);
				Logger.i("EmkitSvgFragment", "the file is there1" + maps.getMaps().size());
				Logger.i("EmkitSvgFragment", "jordan checking5"+maps.getMaps().size());
				if (maps != null) {
					Logger.i("EmkitSvgFragment", "jordan checking6"+nearme.getLocation_id());

					Logger.i("EmkitSvgFragment", "jordan checking7");

					Logger.i("EmkitSvgFragment", "jordan checking8");

					getActivity().finish();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}

	/**
	 * Replays recorded sightings from the simulation_data.json asset, one record per call. It
	 * takes the record's strongest transmitter and, as in nearmeLocalFunction, switches level when
	 * the matching beacon is on another level, then eases the pin halfway toward the beacon
	 * position. Without beacon list data it only requests the list. The index advances whenever an
	 * activity is attached.
	 */
	public void nearmeSimulation() {

		if(beaconjson==null) {
			// The asset is read once and kept in the static beaconjson.
			beaconjson = loadJSONFromAsset();
		}
		if(getActivity()!=null) {
			getActivity().runOnUiThread(new Runnable() {
				public void run() {
					if (beaconjson != null) {
						Gson gson = new Gson();
						Type type = new TypeToken<List<SimulationSightingsMain>>() {
						}.getType();
						List<SimulationSightingsMain> list = gson.fromJson(beaconjson, type);
						if (beaconListData != null) {

							int index = simulationIndex;

							String bId = getSimulatedLatestBeaconId(list.get(index));

							Logger.i("EmkitSvgFragment", "SVGMAP matching first " + bId);
							if (null != beaconListData && beaconListData.getBeaconList() != null && beaconListData.getBeaconList().size() > 0) {
								for (int i = 0; i < beaconListData.getBeaconList().size(); i++) {
									BeaconListObject data = beaconListData.getBeaconList().get(i);
									if (data.getBeacon_id().equals(bId)) {
										Logger.i("EmkitSvgFragment", data.getBeacon_id() + " SVGMAP matching " + bId);
										String levelid = "0";
										if (null != data.getLevelId() && !data.getLevelId().equals("")) {
											levelid = data.getLevelId();
										}
										for (int j = 0; j < stores.getMaps().size(); j++) {
											if (stores.getMaps().get(j).getLevelId().equals(levelid)) {
												// The map is reloaded only when the beacon's level
												// differs from the shown one; a shown level of 0
												// always differs unless some level has id 0.
												if (currentAltLevel != Integer.parseInt(stores.getMaps().get(j).getLevelId())) {
													currentAltLevel = Integer.parseInt(stores.getMaps().get(j).getLevelId());
													nearmeLevel = Integer.parseInt(data.getLevelId());
													sourceLevel = Integer.parseInt(data.getLevelId());
													setLevelIcon(sourceLevel);
													headertext.setText(stores.getMaps().get(j).getLevelName());
													title_textview_new.setText(stores.getMaps().get(j).getLevelName());

													if (null != stores.getMaps().get(j).getMapSvgImage()
															&& !stores.getMaps().get(j).getMapSvgImage().equalsIgnoreCase("")) {
														displayingSvgMap(stores.getMaps().get(j).getMapSvgImage());

													} else if (null != stores.getMaps().get(j).getMapImage()
															&& !stores.getMaps().get(j).getMapImage().equalsIgnoreCase("")) {
														displayingSvgMap(stores.getMaps().get(j).getMapImage());
													}
													getSvgGeoJsonMap(stores.getMaps().get(j).getMapGeoJsonUrl(), stores.getMaps().get(j).getLevelId());
													prepareWebViewAndLaunch(Integer.parseInt(stores.getMaps().get(j).getLevelId()));


													break;
												}
											}
										}
										// Beacon x and y are halved with integer division before
										// scaling, e.g. "801" gives 400 * 1.0 = 400.0.
										newNearmeX = (Integer.parseInt(data.getX()) / 2) * REFACTOR_PATH_W;
										newNearmeY = (Integer.parseInt(data.getY()) / 2) * REFACTOR_PATH_H;

										LegacyCoordinate coordinate1 = new LegacyCoordinate();
										coordinate1.setX(newNearmeX);
										coordinate1.setY(newNearmeY);


										LegacyCoordinate coordinate = new LegacyCoordinate();
										coordinate.setX(finalNearmeX);
										coordinate.setY(finalNearmeY);

										// Smooth the plotted position by moving halfway towards the latest sighting
										if (finalNearmeX != 0 && finalNearmeY != 0) {
											coordinate = findMidPoint(coordinate1, coordinate);
											finalNearmeX = coordinate.getX();
											finalNearmeY = coordinate.getY();
											if (coordinate.getX() != 0 && coordinate.getY() != 0) {
												webView.loadUrl("javascript:plotPosition(" + coordinate.getX() + ", " + coordinate.getY() + ")");
												nearmeNewFlag = true;
												// Once the user has panned the map, the polling
												// timer is cancelled. Otherwise, outside route mode,
												// the map scrolls so the pin sits a third of the
												// screen height below the top edge.
												if (webView!= null && webView.didMove()) {
													if (null != timer) {
														timer.cancel();
														timer = null;
													}
												} else {
													if(!routeMode) {
														webView.getSettings().setLoadWithOverviewMode(false);
														webView.scrollTo((int) ((finalNearmeX) * getDeviceDensity()), ((int) ((finalNearmeY) * getDeviceDensity()) - (getDeviceHeight() / 3)));
													}

													webView.setInitialScale(300);
												}
											}
										}
									}

								}
							}

						} else {
							GetBeaconList();
						}
					}
				}
			});
			simulationIndex++;
		}
	}
    
    
   
    private void restartBeacons(){
        SharedPreferences simulationData = getActivity().getSharedPreferences("beacon_info", Context.MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = simulationData.edit();
        prefsEditor.clear();
        prefsEditor.apply();
    }

    /**
     * Reads the whole asset into one buffer sized by available(); returns null when it cannot be
     * opened or read.
     */
    public String loadJSONFromAsset() {
        String json;
        try {
            InputStream is = getActivity().getAssets().open("simulation_data.json");

            int size = is.available();

            byte[] buffer = new byte[size];

            is.read(buffer);

            is.close();

            json = new String(buffer, "UTF-8");

        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
        return json;
    }
    
   
    /**
     * One polling step, run from the Timer thread, with UI work posted through runOnUiThread. It
     * matches the strongest sighting to the beacon list, reloads the map when the beacon is on
     * another level, snaps the position to a walkable cell and moves the pin halfway from its last
     * spot. With no usable sighting it replots the last position; without beacon data it only
     * requests the list.
     */
    public void nearmeLocalFunction(final int nearmelevel) {
        counter++;
        Logger.i("EmkitSvgFragment", "nearmeLocalFunction");

        hideProgressDlg();

        // While the user browses levels, a fix on another level is ignored so the map stays on the
        // browsed level.
        if (levelsFlag && nearmeLevel != currentAltLevel) {
            return;
        }
        
        
        if(getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    level_view.setVisibility(View.GONE);
                    near_view.setVisibility(View.VISIBLE);
                    explore_view.setVisibility(View.GONE);
                    if (beaconListData != null) {

                        if(getActivity() != null) {

                            String nodes = EmkitInstance.getInstance(getActivity().getApplicationContext()).getNearMeSightedBeacons();
                            if (nodes != null && nodes.length() > 0) {

                                locationDirectionButton.setVisibility(View.VISIBLE);
                                Gson gson = new Gson();
                                SightedBeaconData sightedBeaconData = gson.fromJson(nodes, SightedBeaconData.class);
                                if(sightedBeaconData!=null && sightedBeaconData.getSightings()!=null && sightedBeaconData.getSightings().size()>0) {
                                    // topBeacon is null when the strongest signal is too weak
                                    // after the first fix; it then matches no beacon and the pin
                                    // stays where it is.
                                    String topBeacon = getLatestBeaconId(sightedBeaconData);

                                    if (beaconListData.getBeaconList() != null && beaconListData.getBeaconList().size() > 0) {
                                        int i = 0;
                                        for (i = 0; i < beaconListData.getBeaconList().size(); i++) {
                                            BeaconListObject beaconListObject = beaconListData.getBeaconList().get(i);
                                            if (beaconListObject != null) {
                                                Logger.i("EmkitSvgFragment", "SVGMAP topBeacon " + topBeacon);
                                                if (beaconListObject.getBeacon_id().equalsIgnoreCase(topBeacon)) {

                                                    // A missing or empty level id counts as level "0".
                                                    String nearmellevelId = "0";
                                                    
                                                    if (beaconListObject.getLevelId() != null && !beaconListObject.getLevelId().equals("")) {
                                                        nearmellevelId = beaconListObject.getLevelId();
                                                    }                                                                                                                                                                            
                                                                                                                                         
                                                    currentLevelValue = Integer.parseInt(nearmellevelId);
                                                    for (int j = 0; j < stores.getMaps().size(); j++) {
                                                        if (stores.getMaps().get(j).getLevelId().equals(nearmellevelId)) {
                                                            
                                                            // only switch the map when the beacon is on another level
                                                            if (currentAltLevel != Integer.parseInt(stores.getMaps().get(j).getLevelId())) {
                                                                currentAltLevel = Integer.parseInt(stores.getMaps().get(j).getLevelId());
                                                                nearmeLevel = Integer.parseInt(beaconListObject.getLevelId());
                                                                sourceLevel = Integer.parseInt(beaconListObject.getLevelId());
                                                                
                                                                setLevelIcon(sourceLevel);
                                                                
                                                                headertext.setText(stores.getMaps().get(j).getLevelName());
                                                                title_textview_new.setText(stores.getMaps().get(j).getLevelName());
                                                                if (stores.getMaps().get(j).getMapSvgImage() != null && !stores.getMaps().get(j).getMapSvgImage().equalsIgnoreCase("")) {
                                                                    displayingSvgMap(stores.getMaps().get(j).getMapSvgImage());
                                                                } else if (stores.getMaps().get(j).getMapImage() != null && !stores.getMaps().get(j).getMapImage().equalsIgnoreCase("")) {
                                                                    displayingSvgMap(stores.getMaps().get(j).getMapImage());
                                                                }
                                                                
                                                                
                                                                //Loading geojson of the level and launching the web view
                                                                getSvgGeoJsonMap(stores.getMaps().get(j).getMapGeoJsonUrl(), stores.getMaps().get(j).getLevelId());
                                                                
                                                                
                                                                prepareWebViewAndLaunch(Integer.parseInt(stores.getMaps().get(j).getLevelId()));
                                                                break;
                                                            }
                                                        }
                                                    }
                                                    // The halved beacon position is snapped to a
                                                    // walkable cell. getWalkableCoords returns
                                                    // "col|row", and the pin goes to (col + 1) *
                                                    // GRID_SIZE, so "40|30" gives (410, 310). Any
                                                    // failure falls back to the halved position scaled
                                                    // by the refactor factors.
                                                    try {
                                                        String nearmeCoords = getWalkableCoords(currentLevelValue, Integer.parseInt(beaconListObject.getX()) / 2, Integer.parseInt(beaconListObject.getY()) / 2);                                                                                                                        
                                                        
                                                        Logger.i("EmkitSvgFragment", "SVGMAP nearmeCoords " + nearmeCoords);
                                                        String coordinates[] = nearmeCoords.split("\\|");

                                                        int nearmeNodeid = Integer.parseInt(coordinates[0]) + (Integer.parseInt(coordinates[1]) * MAPCOL);
                                                        Logger.i("EmkitSvgFragment", "SVGMAP nodeid " + nearmeNodeid);
                                                        newNearmeX = (Integer.parseInt(coordinates[0]) + 1) * GRID_SIZE;
                                                        newNearmeY = (Integer.parseInt(coordinates[1]) + 1) * GRID_SIZE;
                                                    } catch (Exception e) {
                                                        newNearmeX = Integer.parseInt(beaconListObject.getX()) / 2 * REFACTOR_PATH_W;
                                                        newNearmeY = Integer.parseInt(beaconListObject.getY()) / 2 * REFACTOR_PATH_H;
                                                    }

                                                    LegacyCoordinate source = new LegacyCoordinate();
                                                    source.setX(newNearmeX);
                                                    source.setY(newNearmeY);
                                                    LegacyCoordinate destination = new LegacyCoordinate();
                                                    destination.setX(finalNearmeX);
                                                    destination.setY(finalNearmeY);

                                                    // The image centre means there is no previous fix:
                                                    // only when neither coordinate equals it is the pin
                                                    // smoothed, and the first fix jumps straight to the
                                                    // new position.
                                                    if(finalNearmeX!=ORIGINAL_IMAGE_WIDTH / 2 && finalNearmeY!=ORIGINAL_IMAGE_HEIGHT / 2) {
                                                        //Moving pin halfway between its last position and the new one

                                                        LegacyCoordinate midpoint = findMidPoint(source, destination);
                                                        // Example: last pin (400, 300) and new fix (420,
                                                        // 340) give the midpoint (410, 320), which is
                                                        // snapped again so that the stored position lies on
                                                        // a walkable cell.
                                                        finalNearmeX = midpoint.getX();
                                                        finalNearmeY = midpoint.getY();

                                                        try {
                                                            String nearmeCoords = getWalkableCoords(currentLevelValue, (int) finalNearmeX, (int) finalNearmeY);
                                                            Logger.i("EmkitSvgFragment", "SVGMAP nearmeCoords " + nearmeCoords);
                                                            String coordinates[] = nearmeCoords.split("\\|");

                                                            int nodeid = Integer.parseInt(coordinates[0]) + (Integer.parseInt(coordinates[1]) * MAPCOL);
                                                            Logger.i("EmkitSvgFragment", "SVGMAP nodeid " + nodeid);
                                                            finalNearmeX = (Integer.parseInt(coordinates[0]) + 1) * GRID_SIZE;
                                                            finalNearmeY = (Integer.parseInt(coordinates[1]) + 1) * GRID_SIZE;
                                                        } catch (Exception e) {
                                                            //setting custom pin values
                                                            finalNearmeX = midpoint.getX();
                                                            finalNearmeY = midpoint.getY();
                                                        }
                                                        // The page receives the unsnapped midpoint, while
                                                        // the stored and scrolled position is the snapped
                                                        // one.
                                                        if(midpoint.getX()!=ORIGINAL_IMAGE_WIDTH / 2 && midpoint.getY()!=ORIGINAL_IMAGE_HEIGHT / 2) {
                                                            webView.loadUrl("javascript:plotPosition(" + midpoint.getX() + ", " + midpoint.getY() + ")");

                                                            nearmeNewFlag = true;
                                                            if(webView!=null) {
                                                                if (!webView.didMove()) {
                                                                    if (!routeMode) {
                                                                        webView.getSettings().setLoadWithOverviewMode(false);
                                                                        // Density converts image pixels to screen pixels,
                                                                        // and the offsets keep the pin a third of the screen
                                                                        // in from the top-left corner.
                                                                        webView.scrollTo((int) (finalNearmeX * getDeviceDensity()) - getDeviceWidth() / 3, (int) (finalNearmeY * getDeviceDensity()) - getDeviceHeight() / 3);
                                                                    }
                                                                }
                                                            }
                                                            
                                                        }
                                                    }else{
                                                        //for first time
                                                        finalNearmeX = newNearmeX;
                                                        finalNearmeY = newNearmeY;
                                                        webView.loadUrl("javascript:plotPosition(" + newNearmeX + ", " + newNearmeY + ")");
                                                        
                                                        if(webView!=null) {
                                                            if (!webView.didMove()) {
                                                                if (!routeMode) {
                                                                    webView.getSettings().setLoadWithOverviewMode(false);
                                                                    webView.scrollTo((int) (newNearmeX * getDeviceDensity()) - getDeviceWidth() / 3, (int) (newNearmeY * getDeviceDensity()) - getDeviceHeight() / 3);
                                                                }
                                                            }
                                                        }
                                                    }
                                                    
                                                    
                                                }

                                            }

                                        }
                                    }
                                } else {
                                    // With no strong sighting the last smoothed position is
                                    // replotted, but only when nearmeLocationId equals locationId
                                    // and the position is non-zero.
                                    newNearmeX = finalNearmeX;
                                    newNearmeY = finalNearmeY;

                                    if (locationId.equals(nearmeLocationId) && newNearmeX != 0.0 && newNearmeY != 0.0) {
                                        webView.loadUrl("javascript:plotPosition(" + newNearmeX + ", " + newNearmeY + ")");
                                        
                                        nearmeNewFlag = true;
                                        if (!routeMode) {
                                            webView.getSettings().setLoadWithOverviewMode(false);
                                            //for viewing userlocation, remove minus from newNearmeY
                                            webView.scrollTo((int) (newNearmeX * getDeviceDensity()) - getDeviceWidth() / 3, (int) (newNearmeY * getDeviceDensity()));
                                        }
                                        // Initial scale given to the web view, in percent.
                                        webView.setInitialScale(360);
                                    }

                                }

                                // After any sighting data, the next page load resolves a pending
                                // tenant (status 3), or opens the passed POI's popup (status 6)
                                // when one was given.
                                displaystatus = 3;
                                if(selectivePoiId!=null){
                                    displaystatus = 6; //display selective poi
                                }
                            } else {
                                //center at user location
                                newNearmeX = finalNearmeX;
                                newNearmeY = finalNearmeY;


                                if (locationId.equals(nearmeLocationId) && newNearmeX != 0.0 && newNearmeY != 0.0) {

                                    webView.loadUrl("javascript:plotPosition(" + newNearmeX + ", " + newNearmeY + ")");
                                   
                                    nearmeNewFlag = true;
                                    if (!routeMode) {
                                        webView.getSettings().setLoadWithOverviewMode(false);
                                                    
                                        //for viewing userlocation, remove minus from newNearmeY
                                        webView.scrollTo((int) (newNearmeX * getDeviceDensity()) - getDeviceWidth() / 3, (int) (newNearmeY * getDeviceDensity()));
                                    }
                                    webView.setInitialScale(360);
                                }

                                // Without sightings there is no start point for directions, so the
                                // directions button is hidden.
                                locationDirectionButton.setVisibility(View.GONE);

                            }
                        }
                    } else {
                        GetBeaconList();
                    }
                }
            });
        }
        hideProgressDlg();
    }

   
    /**
     * Turns an image position into a walkable cell. Pixels become cells through GRID_SIZE, are
     * scaled by the refactor factors and passed to collectNeighbors with y as the matrix row, so
     * (400, 300) starts from column 40, row 30. If the search throws, the unadjusted "x|y" cell is
     * returned.
     */
    private String getWalkableCoords(int currentLevel, int x, int y) {
        x = x / GRID_SIZE;
        y = y / GRID_SIZE;

        //Matching grid from beacons with image matrix by using these below refactor variables
        x = (int) (x * REFACTOR_PATH_W);
        y = (int) (y * REFACTOR_PATH_H);

        char[][] walkableMatrix = getCharMatrix(currentLevel);

        String nearmeCoord = "";
        try {
            nearmeCoord = collectNeighbors(walkableMatrix, MAPROW, MAPCOL, y, x);
        } catch (Exception e) {
            nearmeCoord = x + "|" + y;
            
        }
        return nearmeCoord;
    }
    
    // builds a grid where '.' marks walkable cells and 'T' blocked ones
    private char[][] getCharMatrix(int currentLevel){
        
        // Level ids are 1-based here, so id 2 reads walkableData level index 1; ids 0 and 1 both
        // read index 0.
        if(currentLevel > 0){
            currentLevel = currentLevel-1;
        }

        // The grid is MAPROW - 1 by MAPCOL - 1 cells. Map value 1 becomes '.' and anything else
        // 'T'. Without walkable data every cell keeps the zero char, so no cell counts as
        // walkable.
        char[][] destinationmatrix = new char[MAPROW - 1][MAPCOL - 1];
        if (walkableData != null) {
            if (walkableData.getLevels() != null) {

                WalkableLevel walkableLevel = walkableData.getLevels().get(currentLevel);
                    for (int i = 0; i < MAPROW - 1; i++) {
                        for (int j = 0; j < MAPCOL - 1; j++) {
                            if (walkableLevel.getMap_matrix()[i][j] == 1) {
                                destinationmatrix[i][j] = '.';
                            } else {
                                destinationmatrix[i][j] = 'T';
                            }
                        }
                    }


            }
        }
        return destinationmatrix;
    }



    // Searches rings of growing radius around the cell for the nearest '.' cell.
    private String collectNeighbors(final char[][] levelFourMappedPixels, int xAxisIndex, int yAxisIndex,
                                    final int xAxis, final int yAxis) {

        // i walks matrix rows around xAxis and j walks columns around yAxis, and the square grows
        // by one cell per round up to 10. The scan goes row by row, left to right, and the first
        // '.' wins, so a walkable cell in the row above can be returned before the start cell.
        // With start row 30, column 40 and only row 31, column 41 walkable, round 1 returns
        // "41|31". With nothing within 10 cells, the start is returned in the same column|row
        // order.
        final StringBuilder stringBuilder = new StringBuilder();

        boolean pixelAlredyAdded = false;

        for (int iter = 1; iter < 11; iter++) {


            for (int i = xAxis - iter; i <= xAxis + iter; i++) {

                for (int j = yAxis - iter; j <= yAxis + iter; j++) {

                    // If it's the same as the node in question, move along to the next node
                    if ((i == xAxisIndex) && (j == yAxisIndex)) {
                        continue;
                    }

                    // Cells outside the grid are skipped, so a node near the edge only searches
                    // the cells that exist.
                    if (i < 0 || j < 0 || i >= levelFourMappedPixels.length || j >= levelFourMappedPixels[i].length) {
                        continue;
                    }
                    if (levelFourMappedPixels[i][j] == '.') {
                        stringBuilder.append(j + "|" + i);
                        pixelAlredyAdded = true;
                        break;
                    }

                }
                if (pixelAlredyAdded == true) {
                    break;
                }

            }

            if(pixelAlredyAdded) {
                break;
            }

        }

        if(!pixelAlredyAdded) {
            stringBuilder.append(yAxis + "|" + xAxis);
        }
        return stringBuilder.toString();
    }



    /**
     * Averages both coordinates, e.g. (400, 300) and (420, 340) give (410, 320).
     */
    private LegacyCoordinate findMidPoint(LegacyCoordinate coord1,LegacyCoordinate coord2) {
        LegacyCoordinate midPoint=new LegacyCoordinate();
        midPoint.setX((coord1.getX()+ coord2.getX())/2);
        midPoint.setY((coord1.getY()+ coord2.getY())/2);
        return midPoint;
    }

    /**
     * Returns the transmitter id of the strongest sighting. The list is sorted in place strongest
     * first and then reversed, so the strongest ends up last. Once a pin has been plotted, that
     * strongest signal must be above -90, otherwise null is returned. Example: -95, -70, -85
     * become -95, -85, -70 and the -70 id is returned; with -92 as the strongest, the result is
     * null after the first fix.
     */
    private String getLatestBeaconId(SightedBeaconData latestSightings) {
        ArrayList<SightedBeaconObject> sightings = latestSightings.getSightings();

        Collections.sort(sightings, new Comparator<SightedBeaconObject>() {
            @Override
            public int compare(SightedBeaconObject lhs, SightedBeaconObject rhs) {
                // Signal strengths are numeric strings; a non-number throws NumberFormatException
                // out of the sort.
                int integerLhs = Integer.parseInt(lhs.getSignal_strength());
                int integerRhs = Integer.parseInt(rhs.getSignal_strength());
                return integerRhs - integerLhs;
            }
        });

        Collections.reverse(sightings);

        if (sightings.size() == 1) {
            return sightings.get(0).getTransmitter_id();
        } else {

            // Keeps at most the last five, which are the strongest; the last item is still the
            // strongest.
            List<SightedBeaconObject> listItems = sightings.subList(
                    Math.max(sightings.size() - 5, 0),
                    sightings.size());

            String revisedId = null;
            int numOfItems = listItems.size();
            if (nearmeNewFlag) {

                if (Integer.parseInt(listItems.get(numOfItems - 1).getSignal_strength()) >  -90) {
                    revisedId = listItems.get(numOfItems - 1).getTransmitter_id();
                } else {
                    revisedId = null;
                }

            } else {
                revisedId = listItems.get(numOfItems - 1).getTransmitter_id();
            }
            return revisedId;

        }
    }

    /**
     * Sorts the record's sightings in place, strongest first. Index 0 then holds the strongest,
     * e.g. -60 ahead of -75, and the loop over the first five replaces it only with a strictly
     * stronger signal.
     */
    private String getSimulatedLatestBeaconId(SimulationSightingsMain latestSightings) {
        ArrayList<SimulationSightingObject> sightings = latestSightings.getSightings();


        Collections.sort(latestSightings.getSightings(), new Comparator<SimulationSightingObject>() {
            @Override
            public int compare(SimulationSightingObject lhs, SimulationSightingObject rhs) {
                int integerLhs = Integer.parseInt(lhs.getSignalStrength());
                int integerRhs = Integer.parseInt(rhs.getSignalStrength());
                return integerRhs - integerLhs;
            }
        });
        if(sightings.size() == 1) {
            return sightings.get(0).getTransmitterId();
        }

        String strongest_beaconId = "";
        int strongSignalStrength = Integer.parseInt(sightings.get(0).getSignalStrength());
        // now check the strong beacon
        int numItems = (sightings.size() < 5) ? sightings.size() : 5;
        strongest_beaconId = sightings.get(0).getTransmitterId();
        for (int i = 0; i < numItems; i++) {
            Logger.i("EmkitSvgFragment","SVGMAP beacon sightings " + sightings.get(i).getTransmitterId());
            Logger.i("EmkitSvgFragment","SVGMAP beacon sightings " + Integer.parseInt(sightings.get(i).getSignalStrength()));
            int sightedStrengthNumeric = Integer.parseInt(sightings.get(i).getSignalStrength());
            if(sightedStrengthNumeric > strongSignalStrength) {
                strongest_beaconId = sightings.get(i).getTransmitterId();
            }
        }
        Logger.i("EmkitSvgFragment","SVGMAP latest beaconid " + strongest_beaconId);
        return strongest_beaconId;
    }



    /**
     * Stops listening for Bluetooth changes. Unregistering a receiver that was never registered
     * throws IllegalArgumentException, which is ignored.
     */
    @Override
    public void onPause() {
        super.onPause();
        try {
            getActivity().unregisterReceiver(bluetoothBroadcastReceiver);
        } catch (IllegalArgumentException e) {

        }
    }

    /**
     * Shows the level at a list index. It records the level's parsed id as the shown level,
     * updates the labels, reads the SVG and geojson, and relaunches the page with resetFlag set so
     * the launch uses initial scale 1. buildView launches with level 0, but getStringFromJava now
     * returns the new level's SVG text.
     */
    private void openSpecificLevel(int position) {
        selectedLevelPosition = position;
        if (stores != null) {
            if (stores.getMaps() != null) {
                currentAltLevel = Integer.parseInt(stores.getMaps().get(position).getLevelId());
                level_textview.setText(stores.getMaps().get(position).getLevelName());
                headertext.setText(stores.getMaps().get(position).getLevelName());
                title_textview_new.setText(stores.getMaps().get(position).getLevelName());
                if (stores.getMaps().get(position).getMapSvgImage() != null &&
                        !stores.getMaps().get(position).getMapSvgImage().equalsIgnoreCase(""))
                {
                    displayingSvgMap(stores.getMaps().get(position).getMapSvgImage());
                }
                else if (stores.getMaps().get(position).getMapImage() != null &&
                        !stores.getMaps().get(position).getMapImage().equalsIgnoreCase(""))
                {
                    displayingSvgMap(   stores.getMaps().get(position).getMapImage());
                }
                getSvgGeoJsonMap(stores.getMaps().get(position).getMapGeoJsonUrl(), stores.getMaps().get(position).getLevelId());
Logger.i("", "openSpecificLevel image is::"+stores.getMaps().get(position).getMapSvgImage());
                resetFlag = true;
                buildView();

            }
        }

    }

    /**
     * Opens the bottom panel with one row per level, using LayersAdapter in level mode, and hides
     * the outdoor entry.
     */
    private void openLevel() {

        level_view.setVisibility(View.VISIBLE);
        near_view.setVisibility(View.GONE);
        explore_view.setVisibility(View.GONE);
        if (stores != null) {
            if (stores.getMaps() != null) {
                if (stores.getMaps().size() > 0) {

                    LayersAdapter levelIdListAdapter = new LayersAdapter(getActivity().getApplicationContext(), stores.getMaps(), true);
                    layers_listView.setAdapter(levelIdListAdapter);
                    outdoor_layout.setVisibility(View.GONE);
                    layers_listView.setVisibility(View.VISIBLE);

                }
            }
        }
        Animation slideUpAnimation = AnimationUtils.loadAnimation(getActivity().getApplicationContext(),
                R.anim.bottom_up);
        // start the animation
        levelids_list_layout.startAnimation(slideUpAnimation);
        levelids_list_layout.setVisibility(View.VISIBLE);

    }

    /**
     * Search list mode: the map, header and fragment area are hidden and the result list is shown.
     */
    private void searchVisibility() {
        seachview_layout.setVisibility(View.VISIBLE);
        hide_layout.setVisibility(View.GONE);
        header_layout.setVisibility(View.GONE);
        secondview.setVisibility(View.GONE);
        webView.setVisibility(View.GONE);
        search_poi_listview.setVisibility(View.VISIBLE);
        search_textView.setVisibility(View.GONE);
        fragmentLayout.setVisibility(View.GONE);
    }

    /**
     * Plain map mode: search views are hidden and the web view is shown.
     */
    private void mapVisibility() {
        seachview_layout.setVisibility(View.GONE);
        hide_layout.setVisibility(View.GONE);
        secondview.setVisibility(View.GONE);
        webView.setVisibility(View.VISIBLE);
        search_poi_listview.setVisibility(View.GONE);
        search_textView.setVisibility(View.GONE);
    }

    /**
     * Result mode: the search bar and the tap strip sit above a visible map.
     */
    private void searchresultVisibility() {
        seachview_layout.setVisibility(View.VISIBLE);
        hide_layout.setVisibility(View.VISIBLE);
        header_layout.setVisibility(View.GONE);
        secondview.setVisibility(View.GONE);
        webView.setVisibility(View.VISIBLE);
        search_poi_listview.setVisibility(View.GONE);
        search_textView.setVisibility(View.GONE);
    }

    /**
     * Returns to the result list and reruns the last query, keeping the cursor at the end of the
     * text.
     */
    private void hidemapVisibility() {

        Logger.i("EmkitSvgFragment", "hidemapVisibility");
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInputFromWindow(search_editText.getApplicationWindowToken(), InputMethodManager.SHOW_FORCED, 0);
        seachview_layout.setVisibility(View.VISIBLE);

        hide_layout.setVisibility(View.GONE);
        header_layout.setVisibility(View.GONE);
        secondview.setVisibility(View.GONE);
        webView.setVisibility(View.GONE);
        search_poi_listview.setVisibility(View.VISIBLE);
        search_textView.setVisibility(View.GONE);
        search_editText.setText(search);
        onChangedText(search);
        search_editText.setSelection(search_editText.getText().length());
    }


    /**
     * Cancels polling so that the Timer thread does not keep running after the fragment is
     * destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        cleanupClass();
    }

    /**
     * Registers the Bluetooth receiver while the screen is visible. With Bluetooth on, walkable
     * grid data is requested once per process. With it off, plot becomes "true" and displaystatus
     * 3, so the next page load shows a pending tenant as a plain pin instead of a route, and the
     * Bluetooth dialog appears.
     */
    @Override
    public void onResume() {
        super.onResume();


        try {
            IntentFilter intent = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
            getActivity().registerReceiver(bluetoothBroadcastReceiver, intent);
        }
        catch (IllegalArgumentException e)
        {

        }

        if (isBluetoothAvailable()) {
            if (walkableData == null) {
                walkablePathCall();
            }
        } else {
            plot = "true";
            displaystatus = 3;
            displayBluetoothDialog();
        }

    }

    /**
     * Stores the walkable grid in the shared static field. On failure it stays null, and cell
     * searches then find nothing walkable.
     */
    private void walkablePathCall() {
        if (stores != null) {
            MapAPIService mapAPIService = new MapAPIService(getActivity());
            mapAPIService.getWalkablepathData("51", new WalkablePathNotifier() {
                @Override
                public void onWalkablePathSuccess(WalkableData walkableData_response) {

                    walkableData = walkableData_response;

                }

                @Override
                public void onWalkablePathFailure() {

                }
            });
        }
    }

    private void cleanupClass() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    private void buildView() {
        prepareWebViewAndLaunch(0);
    }


    /**
     * Loads the local map page into the web view with fresh settings and a new bridge. The work is
     * posted to the view's queue so that it runs once the view is attached. fromMethod, a 1-based
     * level id, is stored in currentLevel and lowered to zero-based just before loading. When
     * loading ends, MyWebViewClient.onPageFinished acts on displaystatus.
     */
    private void prepareWebViewAndLaunch(final int fromMethod) {
        this.currentLevel = fromMethod;
        Logger.i("EmkitSvgFragment","SVGMAP displaying webview");
        webView = v.findViewById(R.id.svg_webview);

        webView.post(new Runnable() {
            @Override
            public void run() {

                webView.setWebChromeClient(new WebChromeClient());
                webView.setWebViewClient(new MyWebViewClient());

                WebSettings webSettings = webView.getSettings();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                    webSettings.setDisplayZoomControls(false);
                }

                webSettings.setBuiltInZoomControls(true);
                webSettings.setSupportZoom(true);
                webSettings.setUseWideViewPort(true);
                webSettings.setLoadWithOverviewMode(true);
                webSettings.setJavaScriptEnabled(true);
                webSettings.setDomStorageEnabled(false);

                // resetFlag is one-shot: set by openSpecificLevel, it gives this launch initial
                // scale 1 and is cleared at once.
                if (resetFlag) {
                    resetFlag = false;
                    webView.setInitialScale(1);
                }


                // A new bridge object is registered under "Android" on every launch.
                ainterface = new MyJavaScriptInterface();
                webView.addJavascriptInterface(ainterface, "Android");

                if(getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if(currentLevel > 0) {
                                currentLevel --;
                            }
                            webView.loadUrl("file:///android_asset/emkitmaps/legacy_svg_main.html");
                        }
                    });
                }

            }
        });

    }

    /**
     * Marks the level's icon, clears elevator pins in the page and plots that level's elevators
     * off the main thread; the task then routes to them.
     */
    private void displayElevators(int levelValue) {
        setLevelIcon(levelValue);
        webView.loadUrl("javascript:clearElevators()");
        new ElevatorAsynctask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "" + (levelValue));
    }

    /**
     * Loads the level whose id is levelNum + 1, so 1 loads id "2", and sets displaystatus 2. Once
     * that page has loaded, plotNextLevelValues raises nextLevelValue by one and plots that
     * level's elevators.
     */
    private void displayNextLevel(int levelNum) {
        int levelToCheck = levelNum + 1;
        for (int i = 0; i < stores.getMaps().size(); i++) {
            String levelIdAlpha = stores.getMaps().get(i).getLevelId();
            if (levelIdAlpha.equals(levelToCheck + "")) {
                if (stores.getMaps().get(i).getMapSvgImage() != null &&
                        !stores.getMaps().get(i).getMapSvgImage().equalsIgnoreCase("")) {
                    displayingSvgMap(stores.getMaps().get(i).getMapSvgImage());
                } else if (stores.getMaps().get(i).getMapImage() != null &&
                        !stores.getMaps().get(i).getMapImage().equalsIgnoreCase("")) {
                    displayingSvgMap(stores.getMaps().get(i).getMapImage());
                }
                getSvgGeoJsonMap(stores.getMaps().get(i).getMapGeoJsonUrl(), stores.getMaps().get(i).getLevelId());
                prepareWebViewAndLaunch(Integer.parseInt(stores.getMaps().get(i).getLevelId()));
                displaystatus = 2;
                break;
            }
        }
    }

    /**
     * Example: prepareNextDirections("1") leaves nextLevelValue at 1; after the next level loads
     * this raises it to 2, the id passed to displayElevators.
     */
    private void plotNextLevelValues() {
        nextLevelValue = nextLevelValue + 1;
        displayElevators(nextLevelValue);
    }

    /**
     * Pins displaytenantId on level index displaylevel, which is zero-based, so the icon gets
     * displaylevel + 1. The first POI whose customMetadata1 matches and has an entrance is used.
     * Its entrance fractions are scaled to image pixels, offset and moved 15 px up and left:
     * entrance (0.5, 0.4) gives (766.5, 538.2), and the tag is drawn 20 px higher at y 518.2.
     */
    private void plotValues() {
        setLevelIcon(displaylevel + 1);
        if (stores != null) {
            if (stores.getMaps() != null) {

                if (stores.getMaps().get(displaylevel).getPoiList() != null) {
                    for (int i = 0; i < stores.getMaps().get(displaylevel).getPoiList().size(); i++) {
                        final MapPoi mypoilist = stores.getMaps().get(displaylevel).getPoiList().get(i);
                        Logger.i("EmkitSvgFragment", mypoilist.getCustomMetadata1() + " matching me " + displaytenantId);
                        if (mypoilist.getCustomMetadata1().equals(displaytenantId)) {

                            Logger.i("EmkitSvgFragment", "Dorvan x position " + mypoilist.getPosition().getX());
                            Logger.i("EmkitSvgFragment", "Dorvan y position " + mypoilist.getPosition().getY());


                            if (mypoilist.getAssociatedEntrances() != null && mypoilist.getAssociatedEntrances().size() > 0) {
                                Logger.i("EmkitSvgFragment", "Dorvan 22222");
                                StoreEntrance entranceObj = mypoilist.getAssociatedEntrances().get(0);
                                if (entranceObj.getX() != null && entranceObj.getY() != null) {
                                    final double poi_x = ((Double.parseDouble(entranceObj.getX()) * ORIGINAL_IMAGE_WIDTH) * REFACTOR_PATH_W + START_OFFSET_X) - 15;
                                    final double poi_y = ((Double.parseDouble(entranceObj.getY()) * ORIGINAL_IMAGE_HEIGHT) * REFACTOR_PATH_H + START_OFFSET_Y) - 15;
                                    Logger.i("EmkitSvgFragment", poi_x + " Dorvan 33333 entrance available " + poi_y);


                                    webView.post(new Runnable() {
                                        @Override
                                        public void run() {


                                            headertext.setVisibility(View.GONE);
                                            title_textview_new.setVisibility(View.GONE);
                                            // plot "true" shows just the POI title; otherwise the
                                            // header reads as directions to it.
                                            if (plot != null && plot.equals("true")) {
                                                directions_textview.setText(mypoilist.getTitle());
                                            } else {
                                                directions_textview.setText(String.format(getString(R.string.emkit_svg_map_directions), mypoilist.getTitle()));
                                            }


                                            webView.loadUrl("javascript:plotSearchedTag(" + poi_x + ", " + (poi_y - 20) + ")");
                                            float current_zoom = webView.getScale();

                                            webView.scrollTo((int) (poi_x * getDeviceDensity()), (int) (poi_y * getDeviceDensity()));
                                            webView.setInitialScale(360);
                                        }
                                    });

                                } else {
                                    // An entrance without coordinates cannot be pinned, so an info
                                    // dialog is shown.
                                    displayInfoDialog(getString(R.string.emkit_map_no_source_msg));
                                }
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
     * Draws a route on the tenant's level after clearing the old path. currentTenantLevel is a
     * 1-based id, so id 2 uses grid index 1, and 0 or 1 use index 0. A null route shows the
     * no-directions dialog.
     */
    private void calculatePath(final int row, final int col, final int destrow, final int destcol) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                webView.loadUrl("javascript:clearPath()");
                Logger.i("EmkitSvgFragment",row+" SVGMAP final nearme "+col);
                Logger.i("EmkitSvgFragment",destrow+" SVGMAP final dest "+destcol);
                int trueCurrentTenantLevel = 0;
                if(currentTenantLevel > 0) {
                    trueCurrentTenantLevel = currentTenantLevel - 1;
                }
                Logger.i("EmkitSvgFragment","SVGMAP currentTenantLevel "+trueCurrentTenantLevel);
                ArrayDeque<Vertex> route = getBestRoute(trueCurrentTenantLevel,destrow,destcol,row,col);
                if(route != null) {
                    displayGeneratedPath(route);
                } else {
                    displayInfoDialog(getString(R.string.emkit_map_no_directions_msg));
                }
            }
        });
    }

    /**
     * Builds the grid for the level index, snaps both ends to walkable cells and asks GridNav_2
     * for an A* route with no heuristic. The values arriving as row and destrow are x cells and
     * col and destcol are y cells (see directionLogic). collectNeighbors gets the y value as its
     * row and answers "x|y", so start and end go to route as {row, column}.
     */
    private ArrayDeque<Vertex> getBestRoute(int level,int destrow,int destcol,int row,int col) {

        GridNav_2 gridNav = new GridNav_2();
        char[][] charMatrix = getCharMatrix(level);
        gridNav.loadCharMatrix(charMatrix);
        String destnode = collectNeighbors(charMatrix, MAPROW, MAPCOL,destcol, destrow);
        String[] dest = (destnode.split("\\|"));
        int endX = Integer.parseInt(dest[0]);//destcol
        int endY = Integer.parseInt(dest[1]);//destrow

        String sourcenode = collectNeighbors(charMatrix, MAPROW, MAPCOL,col,row);
        String[] start = (sourcenode.split("\\|"));
        int startX = Integer.parseInt(start[0]);//col
        int startY = Integer.parseInt(start[1]);//row

        Logger.i("EmkitSvgFragment",startX+" SVGMAP source coordinates "+startY+" is walkable? "+charMatrix[startY][startX]);
        Logger.i("EmkitSvgFragment",endX+" SVGMAP dest coordinates "+endY+" is walkable? "+charMatrix[endY][endX]);

        return gridNav.route( new int[]{startY, startX}, new int[]{endY, endX}, Options.ASTAR, Options.NO_HEURISTIC,true);
    }

    /**
     * Plots the route cell by cell, skipping the first vertex, which is the start cell. The cell
     * id is row * MAPCOL + column, so row 30, column 40 gives 4690. When the level's drawable path
     * matrix lists that id, its "x,y" pixel is used; otherwise the cell centre is used, so column
     * 40 gives 40 * 10 + 5 = 405. The level is elevatorLevel, lowered to an index.
     */
    private void displayGeneratedPath(ArrayDeque<Vertex> route) {
        Vertex v;
        boolean first = true;
        while (!route.isEmpty()) {
            v = route.pop();
            if (first)
                first = false;
            else {
                Logger.i("EmkitSvgFragment", "SVGMAP route available");
                int x = v.getX();//col
                int y = v.getY();//row
                int plotStartEndLevel = elevatorLevel;
                if (plotStartEndLevel > 0) {
                    plotStartEndLevel = plotStartEndLevel - 1;
                }
                Logger.i("EmkitSvgFragment","SVGMAP display level "+plotStartEndLevel);
                WalkableLevel level = walkableData.getLevels().get(plotStartEndLevel);
                WalkableLevel nextlevel = walkableData.getLevels().get(plotStartEndLevel);

                String cellid = "" + ((v.getY() * MAPCOL) + v.getX());
                boolean found = false;
                if(level != null && level.getDrawable_path_matrix() != null) {
                    for (int i = 0; i < level.getDrawable_path_matrix().size(); i++) {
                        if (cellid.equals(level.getDrawable_path_matrix().get(i).getCellid())) {
                            String cd = level.getDrawable_path_matrix().get(i).getCoordinate();
                            String[] coordinates = (cd.split("\\,"));
                            x = Integer.parseInt(coordinates[0]);
                            y = Integer.parseInt(coordinates[1]);
                            sourcex = x;
                            sourcey = y;
                            found = true;
                            break;
                        }
                    }
                }
                if(!found) {
                    Logger.i("EmkitSvgFragment",x+" SVGMAP available nodeid "+y);
                    x = (x * GRID_SIZE) + (GRID_SIZE / 2);
                    y = (y * GRID_SIZE) + (GRID_SIZE / 2);
                }

                final int newx = x;
                final int newy = y;
                //Plot the path point in the web view

                webView.post(new Runnable() {
                    public void run() {
                        // Points are scaled by the refactor factors and drawn 10 px lower.
                        webView.loadUrl("javascript:plotWalkablePath(" + Math.abs(newx * REFACTOR_PATH_W) + ", " + (Math.abs((newy * REFACTOR_PATH_H)+10)) + ")");
                    }
                });
            }
        }
        // Scrolls using the last drawable-matrix pixel found, shifted by half the screen size.
        webView.post(new Runnable() {
            public void run() {
                webView.scrollTo(sourcex + getDeviceWidth()/2,sourcey + getDeviceHeight()/2);
            }
        });

        hideProgressDlg();

    }

    /**
     * Called from onPostExecute on the main thread, where runOnUiThread runs the action
     * immediately, so bestroute already holds the new route when it is returned. The grid index is
     * nextLevelValue - 1 while the next level is shown, otherwise 0.
     */
    private ArrayDeque<Vertex> fetchPath(final int row, final int col, final int destrow, final int destcol) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                int trueCurrentTenantLevel = 0;
                if(nextLevelFlag && nextLevelValue > 0) {
                    trueCurrentTenantLevel = nextLevelValue - 1;
                }
                bestroute = getBestRoute(trueCurrentTenantLevel,destrow,destcol,row,col);
            }
        });
        return bestroute;
    }

    /**
     * Routes to the POI whose customMetadata2 is "m" + nodeId. The POI's 1-based level id picks
     * the map index, so id 2 gives index 1. For the matching POI, the first entrance's fractions
     * become image pixels. If the tenant's zero-based level equals the shown level lowered the
     * same way, directionLogic draws the route; otherwise the user's level is shown and
     * multiDirectionLogic prepares the next-level step.
     */
    private void displayDirections(final String nodeId) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                TenentId = null;
                int level = Integer.parseInt(gettingLevelIdBasedOnMetadata(nodeId));
                Logger.i("EmkitSvgFragment","SVGMAP tenant level "+level);
                int truelevel = level;
                if(truelevel != 0) {
                    truelevel = truelevel - 1;
                }
                if(stores!= null && stores.getMaps() != null && stores.getMaps().get(truelevel).getPoiList() != null) {
                    for (int i = 0; i < stores.getMaps().get(truelevel).getPoiList().size(); i++) {
                        MapPoi item = stores.getMaps().get(truelevel).getPoiList().get(i);
                        Logger.i("EmkitSvgFragment", item.getCustomMetadata2() + " before matching me m" + nodeId);
                        if (item.getCustomMetadata2() != null && item.getCustomMetadata2().equals("m" + nodeId)) {
                            Logger.i("EmkitSvgFragment", item.getCustomMetadata2() + " matching me m" + nodeId);
                            headertext.setVisibility(View.GONE);
                            title_textview_new.setVisibility(View.GONE);

                            directions_textview.setText(String.format(getString(R.string.emkit_svg_map_directions), item.getTitle()));

                            if (item.getAssociatedEntrances() != null && item.getAssociatedEntrances().size() > 0) {
                                StoreEntrance entrance = item.getAssociatedEntrances().get(0);
                                if (entrance.getX() != null && entrance.getY() != null) {
                                    double x = Double.parseDouble(entrance.getX()) * ORIGINAL_IMAGE_WIDTH;
                                    double y = Double.parseDouble(entrance.getY()) * ORIGINAL_IMAGE_HEIGHT;

                                    String tlevel = gettingLevelIdWithMetadata(nodeId);
                                    int current = currentAltLevel;
                                    currentTenantLevel = Integer.parseInt(tlevel);
                                    int chooselevel = current;
                                    if(chooselevel != 0) {
                                        chooselevel = chooselevel - 1;
                                    }
                                    Logger.i("EmkitSvgFragment",tlevel+" SVGMAP final level check "+chooselevel);
                                    if (tlevel.equals(""+chooselevel)) {
                                        directionLogic(Math.abs(x), Math.abs(y));
                                    } else {
                                        // When the shown level is not the user's level, the user's
                                        // level is opened with displaystatus 4, so its elevators
                                        // are plotted once it loads.
                                        if(chooselevel != nearmeLevel) {
                                            currentAltLevel = nearmeLevel;
                                            displaystatus = 4;
                                            openSpecificLevel(nearmeLevel - 1);
                                        }
                                        multiDirectionLogic("m"+nodeId, tlevel, Math.abs(x), Math.abs(y));
                                    }
                                    localCheckFlag = false;
                                    break;
                                } else {
                                    localCheckFlag = true;
                                    break;
                                }
                            } else {
                                localCheckFlag = true;
                            }
                        } else {
                            localCheckFlag = true;
                        }
                    }
                    // Every POI that does not match sets localCheckFlag, and only a matching POI
                    // with entrance coordinates clears it and ends the loop, so the dialog appears
                    // unless such a POI was found.
                    if(localCheckFlag) {
                        displayInfoDialog(getString(R.string.emkit_map_no_directions_msg));
                    }
                }
            }
        });
    }

    /**
     * Shows a tenant's pin. gettingLevelId gives the 1-based level, counting only POIs whose
     * customMetadata2 equals intAddress; the level is lowered to zero-based and passed with the
     * tenant id to PageLoadAsynctask. isClickable travels as a string.
     */
    private void displayPoi(String tenatId, boolean isClickable) {

        TenentId = null;
        int level = Integer.parseInt(gettingLevelId(tenatId));
        int truelevel = level;
        if(level != 0) {
            truelevel = level - 1;
        }
        new PageLoadAsynctask().execute(isClickable + "", truelevel + "", tenatId);
    }


    /**
     * Runs on the main thread when the page reports a tapped tenant. On the first map that has
     * POIs it looks among entries with this tenant's customMetadata1 on the tenant's level for one
     * whose customMetadata2 equals msg. Failing that, it takes the first POI on any map with that
     * customMetadata2 on that level. It then fills the info panel and wires the info and direction
     * buttons for that POI.
     */
    private void displayCustomDialog(final String tenant, final String msg) {

        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {

                routeMode = true;
                final String tenantId = tenant;

                String tenantLevel = gettingLevelIdBasedOnMetadata(tenantId);

                Logger.i("EmkitSvgFragment", "SVGMAP tenantLevel " + tenantLevel);
                Logger.i("EmkitSvgFragment", "SVGMAP currentTenantLevel " + currentTenantLevel);
                List<MapPoi> poiList = null;
                if (stores.getMaps() != null && stores.getMaps().size() > 0) {

                    for (int i = 0; i < stores.getMaps().size(); i++) {

                        poiList = stores.getMaps().get(i).getPoiList();

                        if (poiList != null && poiList.size() > 0) {

                            // "|"-separated indices of the tenant's POIs on the tenant's level
                            StringBuffer buffer = new StringBuffer();


                            for (int j = 0; j < poiList.size(); j++) {

                                if (poiList.get(j).getCustomMetadata1() != null) {
                                    if (poiList.get(j).getCustomMetadata1().equals(tenantId)) {

                                        if (poiList.get(j).getLevelId().equals(tenantLevel)) {
                                            buffer.append("|" + j);
                                        }
                                    }
                                }
                            }

                            int finalIndex = -1;

                            Logger.i("EmkitSvgFragment", "SVGMAP poi values " + buffer.toString());
                            // buffer holds "|j|k…", so split gives an empty first element followed
                            // by the indices; for "|3|7" that is ["", "3", "7"], and length > 1
                            // means at least one candidate.
                            String[] str = buffer.toString().split("\\|");

                            if (str.length > 1) {

                                for (int j = 1; j < str.length; j++) {

                                    int m = Integer.parseInt(str[j]);

                                    if (poiList.get(m).getCustomMetadata2() != null) {
                                        if (poiList.get(m).getCustomMetadata2().equals(msg)) {
                                            if (poiList.get(m).getLevelId().equals(tenantLevel)) {
                                                finalIndex = m;
                                                break;
                                            }
                                        }
                                    }
                                }
                            }


                            // Fall back to searching every map for a POI matching the message
                            if (finalIndex == -1) {

                                for (int a = 0; a < stores.getMaps().size(); a++) {

                                    poiList = null;

                                    poiList = stores.getMaps().get(a).getPoiList();

                                    for (int k = 0; k < poiList.size(); k++) {


                                        Logger.i("EmkitSvgFragment", poiList.get(k).getCustomMetadata2() + " SVGMAP filter " + msg);

                                        if (poiList.get(k).getCustomMetadata2() != null) {

                                            if (poiList.get(k).getCustomMetadata2().equals(msg)) {
                                                if (poiList.get(k).getLevelId().equals(tenantLevel)) {
                                                    finalIndex = k;
                                                    break;
                                                }
                                            }
                                        }
                                    }

                                    if (finalIndex != -1) {
                                        break;
                                    }
                                }

                            }


                            // After the fallback, poiList refers to the map where the match was
                            // found, so finalIndex indexes that list.
                            Logger.i("EmkitSvgFragment", "SVGMAP finalIndex " + finalIndex);

                            // No match returns from the whole runnable, so later maps are not
                            // tried.
                            if (finalIndex == -1) {
                                return;
                            }


                            // Any earlier popup is dismissed before a new one is built.
                            dialogFlag = true;
                            if (dialog != null) {
                                dialog.dismiss();
                                dialog = null;
                            }

                            dialog = new Dialog(getActivity());
                            dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
                            dialog.setContentView(getActivity().getLayoutInflater().inflate(R.layout.detroit_svg_custom_popup, null));
                            dialog.setCancelable(false);


                            final TextView text = (TextView) dialog.findViewById(R.id.emkit_svg_popup_text);
                            ImageView poiImage = (ImageView) dialog.findViewById(R.id.emkit_svg_poi_img);


                            // Destination fractions come from the first entrance when there is
                            // one, otherwise from the POI position.
                            final double destx = Double.parseDouble(poiList.get(finalIndex).getAssociatedEntrances().size() > 0 ? poiList.get(finalIndex).getAssociatedEntrances().get(0).getX() : poiList.get(finalIndex).getPosition().getX());
                            final double desty = Double.parseDouble(poiList.get(finalIndex).getAssociatedEntrances().size() > 0 ? poiList.get(finalIndex).getAssociatedEntrances().get(0).getY() : poiList.get(finalIndex).getPosition().getY());


                            holdTenantId = tenantId;
                            holdDestx = destx;
                            holdDesty = desty;



                            // A POI passed in as an argument is also pinned and scrolled into
                            // view: fractions times image size give pixels, e.g. 0.5 gives 781.5,
                            // and density plus a third-of-screen offset give the scroll position.
                            if (selectivePoiId != null && selectivePoiId.length() > 0) {

                                webView.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        webView.loadUrl("javascript:plotDestination(" + Math.abs(destx * ORIGINAL_IMAGE_WIDTH) + ", " + Math.abs(desty * ORIGINAL_IMAGE_HEIGHT) + ")");
                                    }
                                });

                                int scrollX = (int) (Math.abs(destx * ORIGINAL_IMAGE_WIDTH) * getDeviceDensity());
                                int scrollY = (int) (Math.abs(desty * ORIGINAL_IMAGE_HEIGHT) * getDeviceDensity()) - (getDeviceHeight() / 3);


                                webView.scrollTo(scrollX, scrollY);
                                webView.setInitialScale(300);
                            }


                            // storename is reused as the directions header by the direction button
                            // and startDirectionsLogic.
                            storename = poiList.get(finalIndex).getTitle();

                            text.setText(Html.fromHtml("<u>" + poiList.get(finalIndex).getTitle() + "</u>"));

                            locationInfoTitle.setText(Html.fromHtml("<u>" + poiList.get(finalIndex).getTitle() + "</u>"));

                            if (poiList.get(finalIndex).getThumbnailImages() != null && poiList.get(finalIndex).getThumbnailImages().size() > 0
                                    && poiList.get(finalIndex).getThumbnailImages().get(0).getSrc() != null && poiList.get(finalIndex).getThumbnailImages().get(0).getSrc().trim().length() > 0) {

                                ImageLoader.load(poiList.get(finalIndex).getThumbnailImages().get(0).getSrc()).into(poiImage);
                                ImageLoader.load(poiList.get(finalIndex).getThumbnailImages().get(0).getSrc()).into(locationInfoLogo);
                            }

                            final Button info = (Button) dialog.findViewById(R.id.emkit_svg_popup_info);
                            Button direc = (Button) dialog.findViewById(R.id.emkit_svg_popup_direc);
                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                            params.weight = 2.0f;
                            info.setLayoutParams(params);
                            direc.setVisibility(View.GONE);

                            // The info button opens the tooltip for the POI whose customMetadata2
                            // is "m" + tenant; each break leaves only the inner loop.
                            locationInfoButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    Logger.i("", "poi on click::::");

                                    if (stores != null && stores.getMaps() != null && stores.getMaps().size() > 0) {

                                        for (int i = 0; i < stores.getMaps().size(); i++) {
                                            if (stores.getMaps().get(i).getPoiList() != null) {

                                                if (stores.getMaps().get(i).getPoiList().size() > 0) {

                                                    for (int j = 0; j < stores.getMaps().get(i).getPoiList().size(); j++) {

                                                        if (stores.getMaps().get(i).getPoiList().get(j).getCustomMetadata2() != null) {

                                                            if (stores.getMaps().get(i).getPoiList().get(j).getCustomMetadata2().equals("m" + tenantId)) {
                                                                poiData = stores.getMaps().get(i).getPoiList().get(j);

                                                                break;
                                                            }


                                                        }
                                                    }


                                                }
                                            }
                                        }


                                        fragmentManager = getActivity().getSupportFragmentManager();
                                        fragmentTransaction = fragmentManager.beginTransaction();
                                        LegacyToolTipDetailsFragment toolTipDetailsFragment = new LegacyToolTipDetailsFragment();
                                        Bundle bundle = new Bundle();
                                        bundle.putSerializable("poi_data", poiData);
                                        bundle.putInt("levelSelection", selectedLevelPosition);
                                        toolTipDetailsFragment.setArguments(bundle);
                                        fragmentTransaction.add(R.id.frame_container, toolTipDetailsFragment, "tooltip").commit();
                                        levelids_list_layout.setVisibility(View.GONE);
                                        locationInfoView.setVisibility(View.GONE);


                                    }


                                }
                            });


                            // Starts directions from the info panel. The tenant's zero-based level
                            // is compared with the user's beacon level lowered the same way, so
                            // level 2 becomes 1. Equal levels give a single-level route through
                            // displayDirections; otherwise the user's level is shown again and
                            // multiDirectionLogic prepares the next-level step.
                            locationDirectionButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    Logger.i("", "poi on click::::");


                                    if (stores != null && stores.getMaps() != null && stores.getMaps().size() > 0) {

                                        for (int i = 0; i < stores.getMaps().size(); i++) {
                                            if (stores.getMaps().get(i).getPoiList() != null) {

                                                if (stores.getMaps().get(i).getPoiList().size() > 0) {

                                                    for (int j = 0; j < stores.getMaps().get(i).getPoiList().size(); j++) {

                                                        if (stores.getMaps().get(i).getPoiList().get(j).getCustomMetadata2() != null) {

                                                            if (stores.getMaps().get(i).getPoiList().get(j).getCustomMetadata2().equals("m" + tenantId)) {
                                                                poiData = stores.getMaps().get(i).getPoiList().get(j);
                                                                break;
                                                            }


                                                        }
                                                    }


                                                }
                                            }
                                        }


                                        dialogFlag = false;

                                        loadingDirections();

                                        Logger.i("EmkitSvgFragment", "SVGMAP tenantId " + tenantId);

                                        String tenantLevel = gettingLevelIdWithMetadata(tenantId);

                                        headertext.setVisibility(View.GONE);
                                        title_textview_new.setVisibility(View.GONE);
                                        directions_textview.setText(String.format(getString(R.string.emkit_svg_map_directions), storename));

                                        Logger.i("EmkitSvgFragment", newNearmeX + "SVGMAP nearme position " + newNearmeY);

                                        Logger.i("EmkitSvgFragment", tenantLevel + " SVGMAP multi direction " + currentAltLevel);


                                        int level = nearmeLevel;

                                        if (level != 0) {
                                            level--;
                                        }

                                        if (tenantLevel.equals("" + level)) {


                                            displayDirections(tenantId);

                                        } else {


                                            Logger.i("EmkitSvgFragment", level + " SVGMAP multi direction inside " + nearmeLevel);


                                            preparePreviousDirections(nearmeLevel - 1);


                                            multiDirectionLogic(tenantId, tenantLevel, destx, desty);

                                        }

                                        dialog.dismiss();
                                        locationInfoView.setVisibility(View.GONE);
                                    }
                                }
                            });


                            // The popup's own info button matches by customMetadata1 instead of
                            // customMetadata2.
                            info.setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {

                                    dialog.dismiss();
                                    dialogFlag = false;


                                    Logger.i("", "poi on click::::");


                                    if (stores != null && stores.getMaps() != null && stores.getMaps().size() > 0) {

                                        for (int i = 0; i < stores.getMaps().size(); i++) {
                                            if (stores.getMaps().get(i).getPoiList() != null) {

                                                if (stores.getMaps().get(i).getPoiList().size() > 0) {

                                                    for (int j = 0; j < stores.getMaps().get(i).getPoiList().size(); j++) {

                                                        if (stores.getMaps().get(i).getPoiList().get(j).getCustomMetadata1() != null) {

                                                            if (stores.getMaps().get(i).getPoiList().get(j).getCustomMetadata1().equals(tenantId)) {
                                                                poiData = stores.getMaps().get(i).getPoiList().get(j);
                                                                break;
                                                            }


                                                        }
                                                    }


                                                }
                                            }
                                        }


                                        fragmentManager = getActivity().getSupportFragmentManager();
                                        fragmentTransaction = fragmentManager.beginTransaction();
                                        LegacyToolTipDetailsFragment toolTipDetailsFragment = new LegacyToolTipDetailsFragment();
                                        Bundle bundle = new Bundle();
                                        bundle.putSerializable("poi_data", poiData);
                                        bundle.putInt("levelSelection", selectedLevelPosition);
                                        toolTipDetailsFragment.setArguments(bundle);
                                        fragmentTransaction.add(R.id.frame_container, toolTipDetailsFragment, "tooltip").commit();
                                        levelids_list_layout.setVisibility(View.GONE);
                                        dialog.dismiss();
                                    }


                                }
                            });


                            direc.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    startDirectionsLogic(tenantId, destx, desty);
                                }
                            });

                            // Reveals the location info panel; the break means only the first map
                            // with POIs is handled.
                            displayCurrentSelectedLocation();

                            break;
                        }
                    }

                }


            }
        });


    }

    /**
     * Like the direction button, but compares the tenant's 1-based level id from gettingLevelId
     * with currentAltLevel, which is also 1-based.
     */
    private void startDirectionsLogic(String tenantId, double destX, double destY) {
        dialogFlag = false;
        loadingDirections();
        String levelId = gettingLevelId(tenantId);
        headertext.setVisibility(View.GONE);
        title_textview_new.setVisibility(View.GONE);
        directions_textview.setText(String.format(getString(R.string.emkit_svg_map_directions), storename));
        Logger.i("EmkitSvgFragment", newNearmeX + "SVGMAP nearme position " + newNearmeY);
        Logger.i("EmkitSvgFragment", levelId + " SVGMAP multi direction " + currentAltLevel);
        if(levelId.equals(""+currentAltLevel)){
            displayDirections(tenantId);
        }else{
            multiDirectionLogic(tenantId, levelId, destX, destY);
        }
        dialog.dismiss();
    }

    private void displayCurrentSelectedLocation(){
        locationInfoView.setVisibility(View.VISIBLE);
    }

    private void hideLocationInfoLayout(){
        locationInfoView.setVisibility(View.GONE);
        locationInfoButton.setOnClickListener(null);
    }


    /**
     * Plots the destination and asks for a route on the current level. The user pin, in image
     * pixels, is unscaled and divided into cells: 405 / 1.0 / 10 = 40.5, cast to 40. A destination
     * at 766 px becomes cell 76. The bridge's showDirection then calls calculatePath.
     */
    private void directionLogic(final double destx, final double desty) {
        routeMode = true;
        webView.post(new Runnable() {

                         @Override
                         public void run() {
                             webView.loadUrl("javascript:plotDestination("
                                     + Math.abs((destx * REFACTOR_PATH_W)) + ", "
                                     + Math.abs((desty * REFACTOR_PATH_H)) + ")");
                         }

                     });
        double nearmeXPos = (newNearmeX / REFACTOR_PATH_W) / GRID_SIZE;
        double nearmeYPos = (newNearmeY / REFACTOR_PATH_H) / GRID_SIZE;
        Logger.i("EmkitSvgFragment", nearmeXPos + "SVGMAP nearme position " + nearmeYPos);
        Logger.i("EmkitSvgFragment", (newNearmeX / REFACTOR_PATH_W) + "SVGMAP nearme position " + (newNearmeY / REFACTOR_PATH_H));
        Logger.i("EmkitSvgFragment", destx + "SVGMAP dest position " + desty);
        Logger.i("EmkitSvgFragment", destx + "SVGMAP dest position " + desty);

        ainterface.showDirection((int) nearmeXPos, (int) nearmeYPos, (int) (destx / GRID_SIZE), (int) (desty / GRID_SIZE));
    }
    /**
     * Starts a route to another level. nearmeLevel is 1-based and lowered to zero-based (0 stays
     * 0) to compare with levelId, which is already zero-based. When they differ, the destination
     * fractions are kept in nextx and nexty and the next-level flow begins; when they are equal,
     * nothing is drawn here.
     */
    private void multiDirectionLogic(String tenantId, String levelId,double nextX,double nextY) {
        routeMode = true;
        int startLevel;
        finalTenantValue = tenantId;
        if(nearmeLevel == 0){
            startLevel = nearmeLevel;
        }else{
            startLevel = nearmeLevel-1;
        }
        Logger.i("EmkitSvgFragment", startLevel +" SVGMAP multidirection level "+ levelId);

        if(startLevel != Integer.parseInt(levelId)){
            nextx = nextX;
            nexty = nextY;
            prepareNextDirections(""+levelId);
        }
    }

    /**
     * Relaunches the page with a numeric level id; the id must parse as an int.
     */
    private void openingMapBasedOnLayers(String id, boolean layeredMap) {
        defaultId = 1;
        prepareWebViewAndLaunch(Integer.parseInt(id));
    }

    /**
     * Restores a saved parking spot from the "nearmeData" preference. The shown level becomes the
     * spot's level; 100 ms later a single marker is built, mapFrom is set to "POI_NEARME" and the
     * initial scale comes from the saved zoom, e.g. "3.5" becomes 350. A saved error shows its
     * message unless nearmedisplayflag is set.
     */
    private void showParking() {
        SharedPreferences pre = getActivity().getSharedPreferences("emkit_info", Context.MODE_PRIVATE);
        String jsontext = pre.getString("nearmeData", "");
        Logger.i("EmkitSvgFragment", "in the show parking::" + jsontext);
        if (jsontext != null && jsontext.length() > 0) {

            Gson gson = new Gson();
            nearme = gson.fromJson(jsontext, Nearme_POI.class);
            // The location id in the saved JSON is replaced with the one this screen was opened
            // with.
            nearme.setLocation_id(locationid);

            if (nearme.getErrorCode() == null) {
                setLevelData(jsontext, Integer.parseInt(nearme.getLevel_id()));
                openingMapBasedOnLayers(nearme.getLevel_id(), true);
                for (int i = 0; i < stores.getMaps().size(); i++) {

                    if (stores.getMaps().get(i).getLevelId()
                            .equals(nearme.getLevel_id())) {

                        level_textview.setText(stores.getMaps().get(i)
                                .getLevelName());

                        break;
                    }

                }

                Handler ha = new Handler();

                ha.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        fragmentLayout.setVisibility(View.GONE);
                        webView.setVisibility(View.VISIBLE);

                        mapFrom = "POI_NEARME";
                        nearmeflag = true;

                        mapJson = new JSONArray();

                        JSONArray new_thumbNailArray = new JSONArray();

                        JSONObject markerObj = new JSONObject();

                        nearmeCondition = true;
                        nearmeXpos = nearme.getPosition().getX();
                        nearmeYpos = nearme.getPosition().getY();
                        nearmeZoom = nearme.getAndroid_zoom_level();
                        xpos = nearme.getPosition().getX();
                        ypos = nearme.getPosition().getY();
                        JSONObject positionJsonObj = new JSONObject();

                        try {
                            positionJsonObj.put("x", xpos);
                            positionJsonObj.put("y", ypos);
                            markerObj.put("position", positionJsonObj);

                            markerObj.put("id", "1");
                            markerObj.put("level_id", nearme.getLevel_id());
                            markerObj.put("type", "");
                            markerObj.put("description", "");
                            markerObj.put("label", "");
                            markerObj.put("thumbnailImages", new_thumbNailArray);
                        } catch (JSONException e) {
                        }

                        mapJson.put(markerObj);


                        // The zoom is a decimal factor turned into a whole percent; a non-numeric
                        // zoom throws here.
                        float fscale = Float.parseFloat(nearmeZoom);
                        fscale = fscale * 100;
                        int iscale = (int) fscale;

                        Logger.i("EmkitSvgFragment", "onNearMeSuccess scale" + iscale);


                        webView.setInitialScale(iscale);

                        Logger.i("EmkitSvgFragment", "");


                        Logger.i("EmkitSvgFragment", "onNearMeSuccess nearme getX"
                                + nearme.getPosition().getX());

                        webView.loadUrl("javascript:onHuskyMapSuccess()");

                    }

                }, 100);

            } else {

                if(!nearmedisplayflag){
                    if (nearme.getErrorMessage() != null) {


                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.Theme_Holo_Dialog_Alert);

                        builder.setMessage(nearme.getErrorMessage());

                        builder.setCancelable(false);

                        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                dialog.dismiss();

                            }
                        });


                        AlertDialog alert = builder.create();

                        alert.setCancelable(true);
                        alert.show();
                    }
                }


            }
        }

    }

    /**
     * Builds mapJson with one marker object per POI of a level, from JSON parsed as Maps. In
     * search mode only POIs whose first search tag equals the typed text go into poilist;
     * otherwise poilist becomes that level's whole POI list. An empty map list returns before
     * anything is built.
     */
    private void setLevelData(String jsontext, int position) {
        Logger.i("EmkitSvgFragment", "setLevelData is calling");
        mapJson = new JSONArray();
        Gson gson = new Gson();
        Maps maps = gson.fromJson(jsontext, Maps.class);
        JSONArray poiJsonArray = new JSONArray();
        try {
            if (maps.getMaps() == null || maps.getMaps().size() == 0) {

                Logger.i("EmkitSvgFragment", "the map is going to this place::");
                return;
            }
            // defaultId follows the level only when that level is flagged default-active with "1".
            if (maps.getMaps().get(position).getDefaultActive()
                    .equalsIgnoreCase("1")) {
                defaultId = position;
            }
            String nametext = maps.getMaps().get(position)
                    .getLevelName();
            level_textview.setText(nametext);
            currentlevelId = maps.getMaps().get(position)
                    .getLevelId();

            if (seachview_layout.getVisibility() == View.VISIBLE) {
                List<MapPoi> poiList = maps.getMaps().get(position).getPoiList();

                for (int i = 0; i < poiList.size(); i++) {
                    // Walks the run of POIs that carry search tags, matching each one's first tag
                    for (; i < poiList.size() && poiList.get(i).getSearchTags().size() > 0; i++) {

                        if (poiList.get(i)
                                .getSearchTags().get(0)
                                .equals((search_editText.getText()
                                        .toString()))) {

                            poilist.add(poiList.get(i));

                        }

                    }
                }

            } else {


                poilist = maps.getMaps().get(position).getPoiList();

            }

            // Each marker carries the position strings, id, level, category as type, subtext as
            // description, title as label and icon, plus a one-item thumbnail array whose object
            // is empty when the POI has no thumbnail.
            for (MapPoi poi : poilist) {

                JSONArray thumbNailArray = new JSONArray();

                JSONObject markerObj = new JSONObject();

                MapPoi mapObject = poi;

                String getxPos = mapObject.getPosition().getX();
                String getyPos = mapObject.getPosition().getY();
                Logger.i("EmkitSvgFragment", "in nearme xpos is::" + getxPos);
                Logger.i("EmkitSvgFragment", "in nearme ypos is::" + getyPos);

                JSONObject positionJsonObj = new JSONObject();
                positionJsonObj.put("x", getxPos);
                positionJsonObj.put("y", getyPos);
                markerObj.put("position", positionJsonObj);

                markerObj.put("id", mapObject.getId());
                markerObj.put("level_id", mapObject.getLevelId());
                markerObj.put("type", mapObject.getCategoryId());
                markerObj.put("description", mapObject.getSubText());
                markerObj.put("label", mapObject.getTitle());
                markerObj.put("poi_icon",mapObject.getIcon());

                JSONObject thumbObj = new JSONObject();

                if (mapObject.getThumbnailImages().size() > 0) {
                    thumbObj.put("src", mapObject.getThumbnailImages().get(0).getSrc());
                }
                thumbNailArray.put(thumbObj);

                markerObj.put("thumbnailImages", thumbNailArray);

                mapJson.put(markerObj);

            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // Filters map points of interest and their search tags by the entered text and shows the matches in a list.
    private void onChangedText(CharSequence s) {

        // Four passes fill items in order: titles containing the query followed by a space, tags
        // equal to the lowercased query, titles containing the query, and tags containing it.
        // Title hits are deduplicated by POI id and tag hits by tag text, so a POI found in pass 1
        // is not repeated in pass 3. OPEN_LEVEL POIs never appear. For "co", "Best Co Shop" is
        // found in pass 1 and "Coffee" only in pass 3.
        if (!s.toString().equals("") && s.length() > 0) {

            if (this.searchpoiIds != null) {
                Logger.i("EmkitSvgFragment", "searchpoiIds not null:::");
                this.searchpoiIds.clear();
                this.searchpoiTitles.clear();
                this.items.clear();
                this.searchTags.clear();
            }
            Logger.i("EmkitSvgFragment", "CharSequence  in if:::" + s);
            this.search_poi_listview.setVisibility(View.VISIBLE);
            this.nomatches_textView.setVisibility(View.GONE);

            // This is to search through title
            for (int i = 0; i < this.stores.getMaps().size(); i++) {
                SearchEntryItem si;
                if (this.stores.getMaps().size() > 0) {
                    for (int j = 0; j < this.stores.getMaps().get(i).getPoiList().size(); j++) {
                        if (this.stores.getMaps().get(i).getPoiList().size() > 0) {
                            // The shared POI lists are sorted in place by MapPoi.NameComparator,
                            // so other readers of stores see the sorted order as well.
                            Collections.sort(this.stores.getMaps().get(i).getPoiList(), MapPoi.NameComparator);
                            String matchString = (s.toString().toLowerCase()) + " ";
                            if (!this.stores.getMaps().get(i).getPoiList().get(j).getActionType().equals("OPEN_LEVEL")) {
                                if (this.stores.getMaps().get(i).getPoiList().get(j).getTitle().toLowerCase().contains(matchString)) {
                                    if (this.searchpoiIds != null && this.searchpoiIds.size() > 0) {
                                        if (!this.searchpoiIds.contains(this.stores.getMaps().get(i).getPoiList().get(j).getPoiId())) {
                                            this.searchpoiIds.add(this.stores.getMaps().get(i).getPoiList().get(j).getPoiId());
                                            this.searchpoiTitles.add(this.stores.getMaps().get(i).getPoiList().get(j).getTitle());
                                            String levelName = this.stores.getMaps().get(i).getLevelName();
                                            Logger.i("EmkitSvgFragment", "06072016 is seraching 5 :: " + i + "  ::" + this.stores.getMaps().get(i).getPoiList().get(j).getThumbnailImages());
                                            // A title hit is recorded in searchpoiIds even without
                                            // a thumbnail, but only POIs with a thumbnail get a
                                            // list row.
                                            if (this.stores.getMaps().get(i) != null && this.stores.getMaps().get(i).getPoiList().get(j) != null && this.stores.getMaps().get(i).getPoiList().get(j).getThumbnailImages() != null && this.stores.getMaps().get(i).getPoiList().get(j).getThumbnailImages().size() > 0) {
                                                si = new SearchEntryItem(this.stores.getMaps().get(i).getPoiList().get(j).getPoiId(), this.stores.getMaps().get(i).getPoiList().get(j).getTitle(), levelName, false, this.stores.getMaps().get(i).getPoiList().get(j).getThumbnailImages().get(0).getSrc(), this.stores.getMaps().get(i).getLevelId(), this.stores.getMaps().get(i).getLevelType());
                                                this.items.add(si);
                                            }

                                        }
                                    } else {
                                        Logger.i("EmkitSvgFragment", "it is coming to first logic1");
                                        this.searchpoiIds.add(this.stores.getMaps().get(i).getPoiList().get(j).getPoiId());
                                        this.searchpoiTitles.add(this.stores.getMaps().get(i).getPoiList().get(j).getTitle());
                                        String levelName = this.stores.getMaps().get(i).getLevelName();
                                        if (this.stores.getMaps().get(i) != null && this.stores.getMaps().get(i).getPoiList().get(j) != null && this.stores.getMaps().get(i).getPoiList().get(j).getThumbnailImages() != null && this.stores.getMaps().get(i).getPoiList().get(j).getThumbnailImages().size() > 0) {
                                            si = new SearchEntryItem(this.stores.getMaps().get(i).getPoiList().get(j).getPoiId(), this.stores.getMaps().get(i).getPoiList().get(j).getTitle(), levelName, false, this.stores.getMaps().get(i).getPoiList().get(j).getThumbnailImages().get(0).getSrc(), this.stores.getMaps().get(i).getLevelId(), this.stores.getMaps().get(i).getLevelType());
                                            this.items.add(si);
                                        }
                                    }
                                }

                            }
                        }
                    }


                }
            }

            // This is to search for seraching through Search Tag


            for (int i = 0; i < this.stores.getMaps().size(); i++) {
                SearchEntryItem si;
                if (this.stores.getMaps().size() > 0) {
                    for (int j = 0; j < this.stores.getMaps().get(i).getPoiList().size(); j++) {
                        if (this.stores.getMaps().get(i).getPoiList().size() > 0) {
                            for (int k = 0; k < this.stores.getMaps().get(i).getPoiList().get(j).getSearchTags().size(); k++) {

                                if (this.stores.getMaps().get(i).getPoiList().get(j).getSearchTags().get(k).equals(s.toString().toLowerCase()) && !this.stores.getMaps().get(i).getPoiList().get(j).getActionType().equals("OPEN_LEVEL")) {

                                    if (this.searchTags != null && this.searchTags.size() > 0) {
                                        if (!this.searchTags.contains(this.stores.getMaps().get(i).getPoiList().get(j).getSearchTags().get(k))) {
                                            Logger.i("EmkitSvgFragment", "rowan is seraching 2" + this.stores.getMaps().get(i).getPoiList().get(j).getSearchTags().get(k));
                                            this.searchTags.add(this.stores.getMaps().get(i).getPoiList().get(j).getSearchTags().get(k));
                                            si = new SearchEntryItem(this.stores.getMaps().get(i).getPoiList().get(j).getPoiId(), this.stores.getMaps().get(i).getPoiList().get(j).getSearchTags().get(k), "", true, "", this.stores.getMaps().get(i).getLevelId(), this.stores.getMaps().get(i).getLevelType());
                                            this.items.add(si);

                                        }
                                    } else {
                                        Logger.i("EmkitSvgFragment", "rowan is seraching in else 2" + this.stores.getMaps().get(i).getPoiList().get(j).getSearchTags().get(k));
                                        this.searchTags.add(this.stores.getMaps().get(i).getPoiList().get(j).getSearchTags().get(k));
                                        si = new SearchEntryItem(this.stores.getMaps().get(i).getPoiList().get(j).getPoiId(), this.stores.getMaps().get(i).getPoiList().get(j).getSearchTags().get(k), "", true, "", this.stores.getMaps().get(i).getLevelId(), this.stores.getMaps().get(i).getLevelType());
                                        this.items.add(si);

                                    }
                                }
                            }
                        }
                    }
                }
            }

            // This is to search for seraching through Title
            for (int i = 0; i < this.stores.getMaps().size(); i++) {
                SearchEntryItem si;
                if (this.stores.getMaps().size() > 0) {
                    for (int j = 0; j < this.stores.getMaps().get(i).getPoiList().size(); j++) {
                        if (this.stores.getMaps().get(i).getPoiList().size() > 0) {
                            String matchString = (s.toString().toLowerCase());
                            if (this.stores.getMaps().get(i).getPoiList().get(j).getTitle().toLowerCase().contains(matchString) && !this.stores.getMaps().get(i).getPoiList().get(j).getActionType().equals("OPEN_LEVEL")) {
                                if (this.searchpoiIds != null && this.searchpoiIds.size() > 0) {
                                    if (!this.searchpoiIds.contains(this.stores.getMaps().get(i).getPoiList().get(j).getPoiId())) {
                                        this.searchpoiIds.add(this.stores.getMaps().get(i).getPoiList().get(j).getPoiId());
                                        this.searchpoiTitles.add(this.stores.getMaps().get(i).getPoiList().get(j).getTitle());
                                        String levelName = this.stores.getMaps().get(i).getLevelName();
                                        if (this.stores.getMaps().get(i) != null && this.stores.getMaps().get(i).getPoiList().get(j) != null && this.stores.getMaps().get(i).getPoiList().get(j).getThumbnailImages() != null && this.stores.getMaps().get(i).getPoiList().get(j).getThumbnailImages().size() > 0) {
                                            si = new SearchEntryItem(this.stores.getMaps().get(i).getPoiList().get(j).getPoiId(), this.stores.getMaps().get(i).getPoiList().get(j).getTitle(), levelName, false, this.stores.getMaps().get(i).getPoiList().get(j).getThumbnailImages().get(0).getSrc(), this.stores.getMaps().get(i).getLevelId(), this.stores.getMaps().get(i).getLevelType());
                                            this.items.add(si);

                                        }
                                    }
                                } else {
                                    this.searchpoiIds.add(this.stores.getMaps().get(i).getPoiList().get(j).getPoiId());
                                    this.searchpoiTitles.add(this.stores.getMaps().get(i).getPoiList().get(j).getTitle());
                                    String levelName = this.stores.getMaps().get(i).getLevelName();
                                    if (this.stores.getMaps().get(i) != null && this.stores.getMaps().get(i).getPoiList().get(j) != null && this.stores.getMaps().get(i).getPoiList().get(j).getThumbnailImages() != null && this.stores.getMaps().get(i).getPoiList().get(j).getThumbnailImages().size() > 0) {
                                        si = new SearchEntryItem(this.stores.getMaps().get(i).getPoiList().get(j).getPoiId(), this.stores.getMaps().get(i).getPoiList().get(j).getTitle(), levelName, false, this.stores.getMaps().get(i).getPoiList().get(j).getThumbnailImages().get(0).getSrc(), this.stores.getMaps().get(i).getLevelId(), this.stores.getMaps().get(i).getLevelType());
                                        this.items.add(si);

                                    }
                                }
                            }


                        }
                    }
                }
            }


            // This is to search Through Search Tag


            for (int i = 0; i < this.stores.getMaps().size(); i++) {
                SearchEntryItem si;
                if (this.stores.getMaps().size() > 0) {
                    for (int j = 0; j < this.stores.getMaps().get(i).getPoiList().size(); j++) {
                        if (this.stores.getMaps().get(i).getPoiList().size() > 0 && !this.stores.getMaps().get(i).getPoiList().get(j).getActionType().equals("OPEN_LEVEL")) {
                            for (int l = 0; l < this.stores.getMaps().get(i).getPoiList().get(j).getSearchTags().size(); l++) {


                                if (this.stores.getMaps().get(i).getPoiList().get(j).getSearchTags().get(l).contains(s.toString().toLowerCase())) {
                                    Logger.i("EmkitSvgFragment", "rowan is seraching in searchtag last:::" + this.stores.getMaps().get(i).getPoiList().get(j).getSearchTags().get(l));

                                    if (this.searchTags != null && this.searchTags.size() > 0) {
                                        if (!this.searchTags.contains(this.stores.getMaps().get(i).getPoiList().get(j).getSearchTags().get(l))) {
                                            Logger.i("EmkitSvgFragment", "coming to this one time only");
                                            this.searchTags.add(this.stores.getMaps().get(i).getPoiList().get(j).getSearchTags().get(l));
                                            si = new SearchEntryItem(this.stores.getMaps().get(i).getPoiList().get(j).getPoiId(), this.stores.getMaps().get(i).getPoiList().get(j).getSearchTags().get(l), "", true, "", this.stores.getMaps().get(i).getLevelId(), this.stores.getMaps().get(i).getLevelType());
                                            this.items.add(si);
                                            Logger.i("EmkitSvgFragment", "rowan is seraching 4" + this.stores.getMaps().get(i).getPoiList().get(j).getSearchTags().get(l));


                                        }
                                    } else {
                                        Logger.i("EmkitSvgFragment", "rowan is seraching in else 4" + this.stores.getMaps().get(i).getPoiList().get(j).getSearchTags().get(l));
                                        this.searchTags.add(this.stores.getMaps().get(i).getPoiList().get(j).getSearchTags().get(l));
                                        si = new SearchEntryItem(this.stores.getMaps().get(i).getPoiList().get(j).getPoiId(), this.stores.getMaps().get(i).getPoiList().get(j).getSearchTags().get(l), "", true, "", this.stores.getMaps().get(i).getLevelId(), this.stores.getMaps().get(i).getLevelType());
                                        this.items.add(si);

                                    }
                                }
                            }
                        }
                    }
                }
            }

            Logger.i("EmkitSvgFragment", "the total search items list is :::" + this.items.size());

            // The static levelId becomes the id of the level named in the level label; the "Search
            // all" row opens that level.
            for (int m = 0; m < this.stores.getMaps().size(); m++) {
                if (this.stores.getMaps().get(m).getLevelName().equalsIgnoreCase(this.level_textview.getText().toString())) {
                    Logger.i("EmkitSvgFragment", "the level id is:::" + this.stores.getMaps().get(m).getLevelId());
                    levelId = this.stores.getMaps().get(m).getLevelId();


                }
            }

            if (this.items != null && this.items.size() > 0) {

                Logger.i("EmkitSvgFragment", "The search is going to listview:::" + s);
                // A new adapter is built over items on every query change.
                this.search_textView.setVisibility(View.GONE);
                this.search_textView.setText("Search all " + s.toString());
                final PoiListAdapter poiListAdapter = new PoiListAdapter(getActivity().getApplicationContext(), this.items);
                this.search_poi_listview.setAdapter(poiListAdapter);

                this.search_textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        fragmentLayout.setVisibility(View.GONE);
                        webView.setVisibility(View.VISIBLE);
                        nearmeflag = false;
                        openingMapBasedOnLayers(levelId, true);
                        searchresultVisibility();

                    }
                });
            } else {
                Logger.i("EmkitSvgFragment", "The search is going not to listview:::" + s);
                nomatches_textView.setVisibility(View.VISIBLE);
                search_poi_listview.setVisibility(View.GONE);
            }
        } else {
            // An empty query hides the list and shows the no-matches text.
            Logger.i("EmkitSvgFragment", "The search is going not to listview1:::" + s);
            Logger.i("EmkitSvgFragment", "CharSequence  in else1:::" + s);
            search_poi_listview.setVisibility(View.GONE);
            nomatches_textView.setVisibility(View.VISIBLE);

        }
    }



    /**
     * Replaces any running timer with one that fires at once and then every 3000 ms on its own
     * thread. With plot "true" and a tenant, each tick re-shows the tenant's pin; otherwise each
     * tick runs nearmeLocalFunction.
     */
    @SuppressWarnings("unused")
    private void findingUserLocation() {
        hideProgressDlg();

        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer();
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

        }, 0, 3000);
    }


    /**
     * Reads the SVG file of a level into mTextToPass
     *
     * @param svgImage - String object
     */

    private void displayingSvgMap(String svgImage) {
        // The greedy start of the pattern backs up to the last '/', so group 1 is everything after
        // it: "a/b/level1" gives "level1", read from files/maps/<locationId>/level1.svg. Lines are
        // joined without newlines. A URL without '/' matches nothing and leaves mTextToPass
        // unchanged, as does a read failure.
        if (svgImage != null && !svgImage.equals("")) {
            String pattern = ".*//*\\s*(.*)";
            Pattern cn = Pattern.compile(pattern);
            Matcher m = cn.matcher(svgImage);
            if (m.find()) {
                Logger.i("EmkitSvgFragment", "the last id is::" + m.group(1));
                try {
                    File mFile = new File(getActivity().getFilesDir() + File.separator + "maps" + File.separator + EmkitMapUtility.locationId, m.group(1) + ".svg");
                    BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(mFile)));
                    StringBuffer response = new StringBuffer();
                    String str = null;
                    while ((str = reader.readLine()) != null) {
                        response.append(str);
                    }
                    mTextToPass = response.toString();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * The URL is not fetched; it only has to be non-empty. The geojson is read from <levelId>.txt
     * in the files directory; a missing file or bad JSON is printed and the previous
     * svgGeoJsonResponse is kept.
     */
    private void getSvgGeoJsonMap(String geoJsonImage, String levelId) {
        if (geoJsonImage != null && !geoJsonImage.equals("")) {
            Logger.i("EmkitSvgFragment", "the filename  is::" + levelId);
            try {
                File mFile = new File(getActivity().getFilesDir(), levelId + ".txt");
                BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(mFile)));
                StringBuffer response = new StringBuffer();
                String str = null;
                while ((str = reader.readLine()) != null) {
                    response.append(str);
                }
                String geoJsonResponse = response.toString();
                Logger.i("EmkitSvgFragment", "the value of geoJsonResponse is::" + geoJsonResponse);
                if (geoJsonResponse != null && !geoJsonResponse.equals("")) {
                    svgGeoJsonResponse = new Gson().fromJson(geoJsonResponse, EmkitSvgGeoJsonResponse.class);

                    Logger.i("", "the value of geoJsonResponse is getId:::" + svgGeoJsonResponse.getId());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * False when the device has no Bluetooth adapter or when it is switched off.
     */
    private boolean isBluetoothAvailable() {
        BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        return mBluetoothAdapter != null && mBluetoothAdapter.isEnabled();
    }

    /**
     * Displays the pop up for location missing
     */
    private void displayLocationDialog() {
        // Leaves route mode, shows the location-missing alert and resets the find-me icon.
        routeMode = false;
        alertDialog = new AlertDialog.Builder(getActivity())
                .setTitle(getString(R.string.emkit_location_title))
                .setCancelable(false)
                .setMessage(getString(R.string.emkit_location_missing_message))
                .setPositiveButton(getString(R.string.emkit_ok_txt), new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                }).show();
        img_findme.setImageResource(R.drawable.emkit_findme_unsel);
    }

    /**
     * Displays the pop up for bluetooth
     */

    private void displayBluetoothDialog() {
        // The positive button opens Bluetooth settings and registers the receiver, so the dialog
        // closes when Bluetooth comes on. The negative button shows the pending tenant's level,
        // using gettingLevelId's result minus 1 as the id string, or restores the normal header.
        routeMode = false;
        alertDialog = new AlertDialog.Builder(getActivity())
                .setTitle(getString(R.string.emkit_bluetooth_title))
                .setCancelable(false)
                .setMessage(getString(R.string.emkit_bluetooth_missing_message))
                .setPositiveButton(getString(R.string.emkit_bluetooth_positive), new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        Intent bluetoothIntent = new Intent(Settings.ACTION_BLUETOOTH_SETTINGS);
                        startActivity(bluetoothIntent);
                        // Register for broadcasts on BluetoothAdapter state change

                        IntentFilter filter = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
                        getActivity().registerReceiver(bluetoothBroadcastReceiver, filter);
                    }
                })
                .setNegativeButton(getString(R.string.emkit_bluetooth_negative), new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                        if (TenentId != null) {
                            int levelValue = Integer.parseInt(gettingLevelId(TenentId));
                            displayLevelMap("" + (levelValue - 1));
                        } else {
                            loadingSvgMap();
                        }
                        dialogInterface.dismiss();
                    }
                }).show();
    }

    /**
     * Alert titled with the current directions header; OK leaves directions and browse mode and
     * restores the header.
     */
    private void displayInfoDialog(String msg) {
        routeMode = false;
        alertDialog = new AlertDialog.Builder(getActivity())
                .setTitle(directions_textview.getText().toString())
                .setCancelable(false)
                .setMessage(msg)
                .setPositiveButton(getString(R.string.emkit_ok_txt), new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        levelsFlag = false;
                        directionsFlag = false;
                        loadingSvgMap();
                        dialogInterface.dismiss();
                    }
                }).show();
    }

    /**
     * displays Direction layout
     */
    private void loadingDirections() {
        // directionsFlag makes the bridge's showToast ignore tenant taps while directions are
        // shown.
        directionsFlag = true;
        header_layout.setVisibility(View.GONE);
        topview.setVisibility(View.VISIBLE);
        directions_layout.setVisibility(View.VISIBLE);
        secondview.setVisibility(View.GONE);
    }

    /**
     * Displays the poi pin and hides the top layout
     */

    private void loadPoiPinLayout() {
        header_layout.setVisibility(View.GONE);
        topview.setVisibility(View.VISIBLE);
    }

    /**
     * Displays the next level button layout and sets its click handling
     */

    private void prepareNextDirections(final String nextLevel) {
        // Prepares the next-level button for a route to a zero-based level, e.g. "1". Tag "1"
        // means the next press goes to that level and "2" means it goes back; a null tag counts as
        // "1". Going forward cancels polling so the map stays on the destination level. The
        // current level's elevators are plotted and routed to right away.
        destLevel = Integer.parseInt(nextLevel);
        nextLevelValue = Integer.parseInt(nextLevel);
        direction_nxt_layout.setVisibility(View.VISIBLE);
        nxtlevel_svg_button.setText(getString(R.string.emkit_map_nextlevel));
        nxtlevel_svg_button.setTag("1");
        nxtlevel_svg_button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                String tag = (String) nxtlevel_svg_button.getTag();
                Logger.i("EmkitSvgFragment", "SVGMAP next button clicked " + nextLevel);
                if (tag != null) {
                    if (tag.equals("1")) {
                        nextLevelFlag = true;
                        nxtlevel_svg_button.setText(getString(R.string.emkit_map_previouslevel));
                        nxtlevel_svg_button.setTag("2");
                        if (timer != null) {
                            timer.cancel();
                            timer = null;
                        }

                        displayNextLevel(Integer.parseInt(nextLevel));
                    } else {
                        nextLevelFlag = false;
                        nxtlevel_svg_button.setText(getString(R.string.emkit_map_nextlevel));
                        nxtlevel_svg_button.setTag("1");
                        preparePreviousDirections(nearmeLevel - 1);
                    }
                } else {
                    nextLevelFlag = true;
                    nxtlevel_svg_button.setText(getString(R.string.emkit_map_previouslevel));
                    nxtlevel_svg_button.setTag("2");
                    if (timer != null) {
                        timer.cancel();
                        timer = null;
                    }
                    displayNextLevel(Integer.parseInt(nextLevel));
                }
            }
        });

        displayElevators(nearmeLevel);
    }

    /**
     * Returns to the user's level. The path is cleared, displaystatus 4 makes the reloaded page
     * plot the current level's elevators, and the button is reset to next. Example: nearmeLevel 2
     * passes 1, and since 2 ≠ 0, level "2" is reloaded.
     */
    private void preparePreviousDirections(int value) {
        webView.loadUrl("javascript:clearPath()");
        nextLevelValue = value;
        displaystatus = 4;
        Logger.i("EmkitSvgFragment", nearmeLevel + " SVGMAP previous " + (nextLevelValue - 1));
        if (nearmeLevel != nextLevelValue - 1) {
            displayLevelMap("" + nearmeLevel);
        }
        Logger.i("EmkitSvgFragment", nearmeLevel + " SVGMAP going back " + nextLevelValue);
        direction_nxt_layout.setVisibility(View.VISIBLE);
        String tag = (String) nxtlevel_svg_button.getTag();
        if (tag != null && tag.equals("2")) {
            nxtlevel_svg_button.setText(getString(R.string.emkit_map_nextlevel));
            nxtlevel_svg_button.setTag("1");
        }
    }

    /**
     * Displays the level map based on Level number
     *
     * @param level - String object
     */
    private void displayLevelMap(String level) {
        // Loads the map whose level id equals the string, e.g. "2"; an unknown id loads nothing.
        for (int i = 0; i < stores.getMaps().size(); i++) {
            if (!stores.getMaps().get(i).getLevelId().equals(level)) {
                continue;
            }
            if (stores.getMaps().get(i).getMapSvgImage() != null && !stores.getMaps().get(i).getMapSvgImage().equalsIgnoreCase("")) {
                displayingSvgMap(stores.getMaps().get(i).getMapSvgImage());
            } else if (stores.getMaps().get(i).getMapImage() != null && !stores.getMaps().get(i).getMapImage().equalsIgnoreCase("")) {
                displayingSvgMap(stores.getMaps().get(i).getMapImage());
            }
            getSvgGeoJsonMap(stores.getMaps().get(i).getMapGeoJsonUrl(), stores.getMaps().get(i).getLevelId());
            prepareWebViewAndLaunch(Integer.parseInt(stores.getMaps().get(i).getLevelId()));
            break;
        }
    }

    /**
     * Hides the level changing buttons layout
     */

    private void hideNextDirections() {
        direction_nxt_layout.setVisibility(View.GONE);
    }

    /**
     * displays the Map and header layout. Hides the Direction and next/previous directions layout
     */

    private void loadingSvgMap() {
        topview.setVisibility(View.VISIBLE);
        directions_layout.setVisibility(View.GONE);
        direction_nxt_layout.setVisibility(View.GONE);
        secondview.setVisibility(View.GONE);
        headertext.setVisibility(View.VISIBLE);
        title_textview_new.setVisibility(View.VISIBLE);

    }

    /**
     * Providing the actions to the Reroute button and Reroute dismiss button
     */

    private void loadingSvgButtonActions() {
        nxtlevel_svg_button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                nxtlevel_svg_button.setVisibility(View.GONE);
                nxt_dismiss_layout.setVisibility(View.VISIBLE);
            }
        });
        dismiss_svg_button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                nxtlevel_svg_button.setVisibility(View.VISIBLE);
                nxt_dismiss_layout.setVisibility(View.GONE);
            }
        });

        reroute_svg_button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

            }
        });
    }

    /**
     * Shows the reroute layout
     */

    private void showRerouteLayout() {
        nxtlevel_svg_button.setVisibility(View.GONE);
        nxt_dismiss_layout.setVisibility(View.VISIBLE);
    }

    /**
     * Hides the reroute layout
     */

    private void dismissRerouteLayout() {
        nxtlevel_svg_button.setVisibility(View.VISIBLE);
        nxt_dismiss_layout.setVisibility(View.GONE);
    }

    /**
     * Searching the related POI by scanning the Search Tags.
     *
     * @param query - String object
     */
    private void processofSearchPois(String query) {
        // Uses the first POI with a search tag equal to the query, ignoring case: plot becomes
        // "true", its customMetadata1 becomes TenentId and its pin is shown. The plot checks then
        // end both outer loops.
        if (stores.getMaps() != null && stores.getMaps().size() > 0) {
            for (int i = 0; i < stores.getMaps().size(); i++) {
                if (stores.getMaps().get(i).getPoiList() != null && stores.getMaps().get(i).getPoiList().size() > 0) {
                    for (int j = 0; j < stores.getMaps().get(i).getPoiList().size(); j++) {
                        if (stores.getMaps().get(i).getPoiList().get(j).getSearchTags() != null && stores.getMaps().get(i).getPoiList().get(j).getSearchTags().size() > 0) {
                            for (int index = 0; index < stores.getMaps().get(i).getPoiList().get(j).getSearchTags().size(); index++) {

                                Logger.i("", "checking the poi1" + stores.getMaps().get(i).getPoiList().get(j).getSearchTags().get(index));
                                if (stores.getMaps().get(i).getPoiList().get(j).getSearchTags().get(index).equalsIgnoreCase(query)) {

                                    Logger.i("", "checking the poi2" + stores.getMaps().get(i).getPoiList().get(j).getSearchTags().get(index).equals(query));
                                    plot = "true";
                                    TenentId = stores.getMaps().get(i).getPoiList().get(j).getCustomMetadata1();
                                    displayPoi(TenentId, false);

                                }
                            }
                        }
                        if (plot != null && plot.equals("true")) {
                            break;
                        }
                    }
                }
                if (plot != null && plot.equals("true")) {
                    break;
                }
            }
        }
    }

    /**
     * Method will provide the Level number based on Metadata1 value.
     *
     * @param metadata1 - String object
     */
    private String gettingLevelId(String metadata1) {
        // Returns the 1-based level id of the first POI whose customMetadata1 equals the argument
        // and whose customMetadata2 equals intAddress, the page's last message; returns "0" when
        // none matches.
        String levelId = "0";
        boolean levelIdFound = false;
        if (stores.getMaps() != null && stores.getMaps().size() > 0) {

            for (int i = 0; i < stores.getMaps().size(); i++) {
                if (stores.getMaps().get(i).getPoiList() != null && stores.getMaps().get(i).getPoiList().size() > 0) {
                    for (int j = 0; j < stores.getMaps().get(i).getPoiList().size(); j++) {
                        if (stores.getMaps().get(i).getPoiList().get(j).getCustomMetadata1().equals(metadata1)) {
                            if (stores.getMaps().get(i).getPoiList().get(j).getCustomMetadata2().equals(intAddress)) {
                                levelId = stores.getMaps().get(i).getPoiList().get(j).getLevelId();
                                Logger.i("EmkitSvgFragment", "levelId is::" + levelId);
                                levelIdFound = true;
                                break;
                            }
                        }
                    }
                }
                if (levelIdFound) {
                    break;
                }
            }
        }
        return levelId;
    }

    /**
     * Method will provide the Level number based on Metadata2 value.
     *
     * @param metadata2 - String object
     */

    private String gettingLevelIdWithMetadata(String metadata2) {
        // Looks for customMetadata2 equal to "m" + argument and returns that POI's level id
        // lowered by one, so "2" becomes "1"; both a miss and level "1" give "0".
        String levelId = "0";
        boolean levelIdFound = false;
        String originMetadata2 = "m" + metadata2;
        if (stores.getMaps() != null && stores.getMaps().size() > 0) {

            for (int i = 0; i < stores.getMaps().size(); i++) {
                if (stores.getMaps().get(i).getPoiList() != null && stores.getMaps().get(i).getPoiList().size() > 0) {
                    for (int j = 0; j < stores.getMaps().get(i).getPoiList().size(); j++) {
                        Logger.i("EmkitSvgFragment", originMetadata2 + " SVGMAP metadata2 " + stores.getMaps().get(i).getPoiList().get(j).getCustomMetadata2());
                        if (stores.getMaps().get(i).getPoiList().get(j).getCustomMetadata2() != null) {
                            if (stores.getMaps().get(i).getPoiList().get(j).getCustomMetadata2().equals(originMetadata2)) {
                                levelId = stores.getMaps().get(i).getPoiList().get(j).getLevelId();
                                Logger.i("EmkitSvgFragment", "levelId is::" + levelId);
                                levelIdFound = true;
                                break;
                            }
                        }
                    }
                }
                if (levelIdFound) {
                    break;
                }
            }
        }
        if (!levelId.equals("0")) {
            levelId = "" + (Integer.parseInt(levelId) - 1);
        }
        return levelId;
    }

    private int getDeviceWidth() {
        displayMetrics = getResources().getDisplayMetrics();
        return displayMetrics.widthPixels;
    }

    private int getDeviceHeight() {
        displayMetrics = getResources().getDisplayMetrics();
        return displayMetrics.heightPixels;
    }



    /**
     * Screen pixels per image pixel when scrolling; with density 2.0, image x 400 scrolls to 800.
     */
    private float getDeviceDensity() {
        displayMetrics = getResources().getDisplayMetrics();
        return displayMetrics.density;
    }



    /**
     * Adapter for the search results. SearchSectionItem rows are bold headers, hidden when their
     * flag is false. SearchEntryItem rows show the title, the level name only when it differs from
     * the shown level, and an icon. Rows are inflated fresh each time, and getView reads the
     * fragment's items list, the same list onChangedText passes in.
     */
    private class PoiListAdapter extends BaseAdapter {

        Context context;
        ArrayList<SearchItem> item;
        private LayoutInflater vi;

        public PoiListAdapter(Context context, ArrayList<SearchItem> item) {

            this.context = context;
            this.item = item;

            vi = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }


        @Override
        public int getCount() {
            return item.size();

        }

        @Override
        public Object getItem(int position) {
            return item.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }


        @Override
        public View getView(int position, View convertView, ViewGroup parent) {


            View v = convertView;
            SearchItem si = items.get(position);
            if (si != null) {

                if (si.isSection()) {

                    SearchSectionItem sectionItem = (SearchSectionItem) si;
                    v = vi.inflate(R.layout.detroit_map_list_item, null);
                    v.setOnClickListener(null);
                    v.setOnLongClickListener(null);
                    v.setLongClickable(false);
                    final TextView titleView = (TextView) v
                            .findViewById(R.id.title_textView);
                    if (sectionItem.flag) {
                        v.setVisibility(View.VISIBLE);
                    } else {
                        v.setVisibility(View.GONE);
                    }
                    titleView.setText(sectionItem.getTitle());
                    titleView.setTypeface(Typeface.DEFAULT_BOLD);
                    Logger.i("EmkitSvgFragment", "si.flag" + sectionItem.flag);


                } else {

                    v = vi.inflate(R.layout.detroit_map_search_list_item, null);
                    final SearchEntryItem entryItem = (SearchEntryItem) si;
                    final TextView itemTitle = (TextView) v
                            .findViewById(R.id.title_textView);

                    final TextView levelTitle = (TextView) v
                            .findViewById(R.id.level_textView);

                    final ImageView item_icon = (ImageView) v.findViewById(R.id.search_imageView);

                    itemTitle.setText(entryItem.poiTitles);


                    if (entryItem.levelname.equals(level_textview.getText().toString())) {
                        levelTitle.setText("");
                    } else {
                        levelTitle.setText(entryItem.levelname);
                    }

                    // Tag rows get the generic search icon; POI rows load their thumbnail when one
                    // is present.
                    if(entryItem.searchtag){
                        ImageLoader.load(R.drawable.emkit_map_search_gray_image).into(item_icon);
                    } else if(entryItem.poiIcon!=null && entryItem.poiIcon.length()>0){
                        ImageLoader.load(entryItem.poiIcon).into(item_icon);
                    }



                }
            }
            return v;
        }


    }


    /**
     * Adapter for the explore list. MappoiSectionItem rows are level headers; MapPoiEntryItem rows
     * show the HTML title and description and a thumbnail, and a tap opens the tooltip fragment
     * for the POI with that id. Rows are inflated fresh each time.
     */
    private class MapPoiSectionAdapter extends BaseAdapter {

        Context context;
        ArrayList<MapPoiItem> PoiItems;
        private LayoutInflater vi;

        public MapPoiSectionAdapter(Context context, ArrayList<MapPoiItem> list) {
            this.context = context;
            PoiItems = list;
            vi = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }


        @Override
        public int getCount() {
            return PoiItems.size();
        }

        @Override
        public Object getItem(int position) {
            return PoiItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            View v = convertView;
            MapPoiItem pi = PoiItems.get(position);

            if (pi != null) {

                if (pi.isSection()) {

                    MappoiSectionItem sectionItem = (MappoiSectionItem) pi;
                    v = vi.inflate(R.layout.detroit_map_poi_item, null);
                    v.setOnClickListener(null);
                    v.setOnLongClickListener(null);
                    v.setLongClickable(false);
                    final TextView titleView = (TextView) v
                            .findViewById(R.id.title_textView);
                    if (sectionItem.flag) {
                        v.setVisibility(View.VISIBLE);
                    } else {
                        v.setVisibility(View.GONE);
                    }
                    titleView.setText(sectionItem.getTitle());
                    titleView.setTypeface(Typeface.DEFAULT_BOLD);
                    Logger.i("EmkitSvgFragment", "si.flag" + sectionItem.flag);


                } else {

                    v = vi.inflate(R.layout.detroit_map_layers_list_items, null);
                    final MapPoiEntryItem entryItem = (MapPoiEntryItem) pi;
                    final TextView itemTitle = (TextView) v
                            .findViewById(R.id.layers_items_textView);

                    final TextView title = (TextView) v
                            .findViewById(R.id.title_textView);
                    final TextView description = (TextView) v
                            .findViewById(R.id.desc_textView);

                    final LinearLayout poi_layout = (LinearLayout) v.findViewById(R.id.poi_layout);

                    final ImageView itemImage = (ImageView) v
                            .findViewById(R.id.poi_imageView);

                    final TextView levelTitle = (TextView) v
                            .findViewById(R.id.level_textView);

                    itemTitle.setVisibility(View.GONE);
                    poi_layout.setVisibility(View.VISIBLE);
                    levelTitle.setVisibility(View.GONE);

                    if(entryItem.poiTitles!=null && !entryItem.poiTitles.equals("")) {
                        title.setText(Html.fromHtml(entryItem.poiTitles));
                    }
                    if(entryItem.poiDesc!=null && !entryItem.poiDesc.equals("")){
                        description.setText(Html.fromHtml(entryItem.poiDesc));
                    }
                    if(entryItem.poiUrls!=null && !entryItem.poiUrls.equals("")) {
                        ImageLoader.load(entryItem.poiUrls).into(itemImage);
                    }


                    // Finds the POI by id across all levels; break ends only the inner loop.
                    poi_layout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            Logger.i("","poi on click::::");

                            if (stores != null) {
                                if (stores.getMaps() != null) {
                                    if (stores.getMaps().size() > 0) {
                                        for (int i = 0; i < stores.getMaps().size(); i++) {
                                            if (stores.getMaps().get(i).getPoiList() != null) {
                                                if (stores.getMaps().get(i).getPoiList().size() > 0) {
                                                    for (int j = 0; j < stores.getMaps().get(i).getPoiList().size(); j++) {
                                                        if (stores.getMaps().get(i).getPoiList().get(j).getPoiId().equals(entryItem.poiIds)) {
                                                            poiData = stores.getMaps().get(i).getPoiList().get(j);
                                                            break;
                                                        }
                                                    }
                                                }
                                            }
                                        }

                                        fragmentManager = getActivity().getSupportFragmentManager();
                                        fragmentTransaction = fragmentManager.beginTransaction();
                                        LegacyToolTipDetailsFragment rvr = new LegacyToolTipDetailsFragment();
                                        Bundle b = new Bundle();
                                        b.putSerializable("poi_data", poiData);
                                        b.putInt("levelSelection", selectedLevelPosition);
                                        rvr.setArguments(b);

                                        fragmentTransaction.add(R.id.frame_container, rvr, "tooltip").commit();

                                    }
                                }
                            }

                        }
                    });

                }
            }
            return v;
        }

    }


    public void nearmeFunction(int selectedLevelPosition) {

    }


    private String getZonePosition(int levelSelection) {
        return "";
    }

    private void restartBeaconProximityService(){

    }

    public void startPermissionActivity(String permission, int requestCode) {

    }



    private void stopTimer(){
        img_findme.setImageResource(R.drawable.emkit_findme_unsel);

        if(timer!=null){
            timer.cancel();
            timer = null;
        }
    }

    /**
     * Returns the raw 1-based level id of the first POI whose customMetadata2 is "m" + argument,
     * or "0" when none matches.
     */
    private String gettingLevelIdBasedOnMetadata(String metadata){

        boolean levelid_based_metadata = false;

        metadata = "m"+metadata;

        String levelId = "0";
        if(stores.getMaps()!=null){
            if(stores.getMaps().size()>0){
                for (int i = 0; i < stores.getMaps().size(); i++) {
                    if(stores.getMaps().get(i).getPoiList()!=null){
                        if(stores.getMaps().get(i).getPoiList().size()>0){
                            for(int j =0; j<stores.getMaps().get(i).getPoiList().size();j++){
                                Logger.i("EmkitSvgFragment",metadata+" SVGMAP metadata2 "+stores.getMaps().get(i).getPoiList().get(j).getCustomMetadata2());
                                if(stores.getMaps().get(i).getPoiList().get(j).getCustomMetadata2()!=null) {
                                    if (stores.getMaps().get(i).getPoiList().get(j).getCustomMetadata2().equals(metadata)) {
                                        levelid_based_metadata = true;
                                        levelId = stores.getMaps().get(i).getPoiList().get(j).getLevelId();
                                        Logger.i("EmkitSvgFragment", "levelId is::" + levelId);
                                        break;
                                    }
                                }
                            }
                        }
                    }
                    if(levelid_based_metadata){
                        break;
                    }
                }

            }
        }

        return levelId;
    }

    /**
     * Level ids are 1-based and become zero-based icon slots, so ids 0 and 1 select the first icon
     * and 2 the second; any other level leaves the icons unchanged.
     */
    private void setLevelIcon(int selecedLevelPosition) {

        if (selecedLevelPosition > 0) {
            selecedLevelPosition = selecedLevelPosition -1;
        }

        switch (selecedLevelPosition){

            case 0:
                img_level1.setImageResource(R.drawable.emkit_level1_sel);
                img_level2.setImageResource(R.drawable.emkit_level2_unsel);
                break;

            case 1:
                img_level1.setImageResource(R.drawable.emkit_level1_unsel);
                img_level2.setImageResource(R.drawable.emkit_level2_sel);
                break;
        }
    }


    private void actionBarDetails() {

    }


    /**
     * Posted to the main thread because polling and background tasks call it as well.
     */
    public void showProgressDlg() {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                progressBar.setVisibility(View.VISIBLE);
            }
        });
    }


    public void hideProgressDlg() {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                progressBar.setVisibility(View.GONE);
            }
        });
    }
    void passsectionID(String sectionID) {

    }


    /**
     * Stores the beacon list in the shared static field used by the location loops; failure clears
     * it, so the next tick requests it again.
     */
    void GetBeaconList() {
        MapAPIService mapAPIService = new MapAPIService(getActivity());
        mapAPIService.GetBeaconList(new GetBeaconListNotifier() {
            @Override
            public void onBeaconListSuccess(BeaconListData beaconListData) {
                LegacySvgFragment.beaconListData = beaconListData;
            }

            @Override
            public void onBeaconListFailure() {
                beaconListData = null;
            }
        });
    }
    /**
     * Null JSON from a missing asset makes Gson return null.
     */
    private ScavengerHuntConfig loadConfigFile() {
        String json = loadScavengerHuntConfigJSONFromAsset();
        return new Gson().fromJson(json, ScavengerHuntConfig.class);
    }
    private void createFolder(String folderName) {
        File sd = Environment.getExternalStorageDirectory();
        myFolder = new File(sd,"PSE/" + folderName);
        if(!myFolder.exists()) {
            myFolder.mkdirs();
        }
    }

    /**
     * Reads the eMViewsConfig.json asset into one buffer sized by available(); returns null on I/O
     * failure.
     */
    public String loadScavengerHuntConfigJSONFromAsset() {
        String json = null;
        try {
            InputStream is = getActivity().getAssets().open("eMViewsConfig.json");
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
        return json;
    }

    private void saveData(String data, String beconId) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                File sd = Environment.getExternalStorageDirectory();
                String ts = String.valueOf(System.currentTimeMillis());

                File myFile = new File(myFolder, "BeaconSightings_" + ts + ".txt");
                if(!myFile.exists()){
                    try {
                        myFile.createNewFile();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                try {
                    FileOutputStream fOut = new FileOutputStream(myFile);
                    OutputStreamWriter myOutWriter =
                            new OutputStreamWriter(fOut);
                    myOutWriter.append(data);
                    myOutWriter.close();
                    fOut.close();


                } catch (Exception e) {

                }
            }
        });

    }

    /**
     * Serves two lists chosen by flag: true shows level names from map_items_list; false shows POI
     * rows from the parallel id, title, url, description and level-name lists, all indexed by
     * position. Row views are recycled through a LayersWidgetHolder stored as the row tag.
     */
    private class LayersAdapter extends BaseAdapter {
        Context context;
        ArrayList<String> poiIds, poiTitles, poiUrls, poiDesc, poiLevelname;
        List<MapItem> map_items_list;
        boolean flag = false;
        LayoutInflater mInflater;
        LayersWidgetHolder widgetHolder = null;

        public LayersAdapter(Context context, ArrayList<String> poiIds, ArrayList<String> poiTitles, ArrayList<String> poiUrls, ArrayList<String> poiDesc, boolean flag, ArrayList<String> poiLevelname) {
            this.context = context;
            this.poiIds = poiIds;
            this.poiTitles = poiTitles;
            this.poiUrls = poiUrls;
            this.poiDesc = poiDesc;
            this.poiLevelname = poiLevelname;
            this.flag = flag;

        }

        public LayersAdapter(Context context, List<MapItem> map_items_list, boolean flag) {
            this.context = context;
            this.map_items_list = map_items_list;
            this.flag = flag;
        }

        @Override
        public int getCount() {
            if (flag)
                return map_items_list.size();
            else
                return poiIds.size();
        }

        @Override
        public Object getItem(int position) {

            if (flag)
                return map_items_list.get(position);
            else
                return poiIds.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View row = convertView;
            if (row == null) {
                LayoutInflater inflater = mInflater;
                row = inflater.inflate(R.layout.detroit_map_layers_list_items, null);
                widgetHolder = new LayersWidgetHolder();
                widgetHolder.layers_items_textView = (TextView) row.findViewById(R.id.layers_items_textView);
                widgetHolder.title_textView = (TextView) row.findViewById(R.id.title_textView);
                widgetHolder.desc_textView = (TextView) row.findViewById(R.id.desc_textView);
                widgetHolder.poi_layout = (LinearLayout) row.findViewById(R.id.poi_layout);
                widgetHolder.poi_imageView = (ImageView) row.findViewById(R.id.poi_imageView);
                widgetHolder.level_textView = (TextView) row.findViewById(R.id.level_textView);
                row.setTag(widgetHolder);
            } else {
                widgetHolder = (LayersWidgetHolder) row.getTag();
            }

            if (flag) {
                widgetHolder.layers_items_textView.setVisibility(View.VISIBLE);
                widgetHolder.poi_layout.setVisibility(View.GONE);
            } else {
                widgetHolder.layers_items_textView.setVisibility(View.GONE);
                widgetHolder.poi_layout.setVisibility(View.VISIBLE);
            }

            if (flag) {
                widgetHolder.layers_items_textView.setText(Html.fromHtml(map_items_list.get(position).getLevelName()));
            } else {

                if (poiTitles.get(position) != null && !poiTitles.get(position).equals("")) {
                    widgetHolder.title_textView.setText(Html.fromHtml(poiTitles.get(position)));
                }

                if (poiDesc.get(position) != null && !poiDesc.get(position).equals("")) {
                    widgetHolder.desc_textView.setText(Html.fromHtml(poiDesc.get(position)));
                }
                if (poiLevelname.get(position) != null && !poiLevelname.get(position).equals("")) {
                    widgetHolder.level_textView.setText(Html.fromHtml(poiLevelname.get(position)));
                }
                ImageLoader.load(poiUrls.get(position)).into(widgetHolder.poi_imageView);
            }


            // In POI mode, opens the tooltip for the POI whose id sits at this position.
            widgetHolder.poi_imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    levelids_list_layout.setVisibility(View.GONE);
                    fragmentLayout.setVisibility(View.GONE);
                    webView.setVisibility(View.VISIBLE);
                    for (int i = 0; i < stores.getMaps().size(); i++) {
                        for (MapPoi poi : stores.getMaps().get(i).getPoiList()) {
                            if (poi.getPoiId().equals(poiIds.get(position))) {
                                Logger.i("EmkitSvgFragment", "the poi id is 1 :::" + poi.getPoiId());
                                poiData = poi;
                                break;
                            }
                        }
                    }
                    LegacyToolTipDetailsFragment toolTipDetailsFragment = new LegacyToolTipDetailsFragment();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("poi_data", poiData);
                    bundle.putInt("levelSelection", selectedLevelPosition);

                    toolTipDetailsFragment.setArguments(bundle);
                    fragmentTransaction.add(R.id.frame_container, toolTipDetailsFragment, "tooltip").commit();

                }
            });

            // In level mode, a tap on the outdoor level type opens the outdoor fragment with that
            // level's POIs; any other level is opened in place by index and the panel slides down.
            widgetHolder.layers_items_textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (map_items_list.get(position).getLevelType().equals(getResources().getString(R.string.emkit_map_leveltype))) {
                        outdoorpoiData = map_items_list.get(position);
                        outdoorMapList = map_items_list.get(position).getPoiList();
                        Logger.i("EmkitSvgFragment", "outdoorMapList is :::1" + outdoorMapList.size() + "the postion is::" + position);
                        levelids_list_layout.setVisibility(View.GONE);
                        level_view.setVisibility(View.GONE);
                        near_view.setVisibility(View.GONE);
                        explore_view.setVisibility(View.GONE);
                        webView.setVisibility(View.GONE);
                        fragmentLayout.setVisibility(View.VISIBLE);
                        fragmentManager = getActivity().getSupportFragmentManager();
                        fragmentTransaction = fragmentManager.beginTransaction();
                        EmkitMapOutdoorFragment outdoorFragment = new EmkitMapOutdoorFragment();
                        fragmentTransaction.replace(R.id.framecontainer, outdoorFragment, getResources().getString(R.string.emkit_map_outdoormap)).commit();
                    } else {

                        Logger.i("EmkitSvgFragment", "SVGMAP level " + position);
                        openSpecificLevel(position);

                        Animation slide_down = AnimationUtils.loadAnimation(getActivity().getApplicationContext(), R.anim.bottom_down);
                        levelids_list_layout.startAnimation(slide_down);
                        levelids_list_layout.setVisibility(View.GONE);
                        fragmentLayout.setVisibility(View.GONE);
                        webView.setVisibility(View.VISIBLE);
                    }

                }
            });
            return row;
        }

        class LayersWidgetHolder {
            TextView layers_items_textView, title_textView, desc_textView, level_textView;
            LinearLayout poi_layout;
            ImageView poi_imageView;
        }
    }

    /**
     * Bridge exposed to the map page running in the web view.
     */
    public class MyJavaScriptInterface {
        /**
         * Display metrics for the size getters, read only when mActivity is set at construction.
         */
        DisplayMetrics dm;

        public MyJavaScriptInterface() {
            if (mActivity != null) {
                dm = mActivity.getResources().getDisplayMetrics();
            }
        }

        /**
         * Bridge methods run on a background thread owned by the WebView, not on the main thread.
         * showToast receives the tapped tenant's message, e.g. "m123": the full text is kept in
         * intAddress and the tenant id becomes "123". Taps are ignored while directions are shown.
         */
        @android.webkit.JavascriptInterface
        public void showToast(String toast) {
            intAddress = toast;
            String tenant = toast.substring(1);
            Logger.i("SVGMAP", "the msg" + toast);
            if (!directionsFlag) {
                displayCustomDialog(tenant, intAddress);
            }
        }


        /**
         * Returns the current level's SVG text, read by displayingSvgMap.
         */
        @android.webkit.JavascriptInterface
        public String getStringFromJava() {
            return mTextToPass;
        }

        @android.webkit.JavascriptInterface
        public void print(String message) {
            Logger.i("EmkitSvgFragment", "inside map " + message);
        }

        @android.webkit.JavascriptInterface
        public void printMe(String message) {

        }

        /**
         * Keeps the marker position that the save-marker label stores later.
         */
        @android.webkit.JavascriptInterface
        public void markerPositions(int xpos, int ypos) {
            saveMarkerXpos = xpos;
            Logger.i("EmkitSvgFragment", "saveMarkerXpos is:::1" + saveMarkerXpos + "and y" + ypos);
            saveMarkerYpos = ypos;
        }

        /**
         * 1 when the saved spot was stored as a marker, otherwise 0.
         */
        @android.webkit.JavascriptInterface
        public int displayCarFlag() {
            Logger.i("EmkitSvgFragment", "displayCarFlag calling");
            if(nearme!=null && nearme.getType()!=null){
                if (nearme.getType().equals("marker")) {
                    return 1;
                }
            }
            return 0;
        }

        /**
         * Start and destination grid cells, in the order directionLogic passes them.
         */
        @android.webkit.JavascriptInterface
        public void showDirection(int sRow, int sCol, int dRow, int dCol) {
            calculatePath(sRow, sCol, dRow, dCol);
        }

        /**
         * Keeps the current zoom as the initial scale, so getScale 3.5 gives 350, and scrolls on
         * the main thread.
         */
        @android.webkit.JavascriptInterface
        public void zoomTo(int x, int y) {
            webView.post(new Runnable() {
                @Override
                public void run() {
                    webView.setInitialScale((int) (webView.getScale() * 100));
                    webView.scrollTo(x, y);
                }
            });
            Logger.i("EmkitSvgFragment", "zoomTo is:::" + x + "and y" + y);
        }

        @android.webkit.JavascriptInterface
        public String getZoom() {
            // Returns mapFrom, which is "POI_NEARME" after a parking spot is shown.
            return mapFrom;
        }

        @android.webkit.JavascriptInterface
        public float getMapScale() {
            return mapScale;
        }

        /**
         * Width in density-independent pixels, e.g. 1080 / 2.75 = 392.72727, returned as a string.
         */
        @android.webkit.JavascriptInterface
        public String getDeviceWidth() {
            return ((dm.widthPixels / dm.density) + "");
        }

        @android.webkit.JavascriptInterface
        public String getDeviceHeight() {
            return ((dm.heightPixels / dm.density) + "");
        }

        @android.webkit.JavascriptInterface
        public String getDeviceWidthPixels() {
            return (dm.widthPixels + "");
        }

        @android.webkit.JavascriptInterface
        public String getDeviceHeightPixels() {
            return (dm.heightPixels + "");
        }

        /**
         * The page receives the trimmed image width with a "px" suffix, e.g. "1553px".
         */
        @android.webkit.JavascriptInterface
        public String getBGWidth() {
            return width_jscript + "px";
        }

        @android.webkit.JavascriptInterface
        public String getRawBGWidth() {
            return width_jscript;
        }

        @android.webkit.JavascriptInterface
        public String getRawBGHeight() {
            return height_jscript;
        }

        /**
         * Re-reads the base image size without the trimming done in onCreateView and relaunches
         * the page.
         */
        @android.webkit.JavascriptInterface
        public void getDeepLinkPage(String deepLinkPageID) {
            defaultId = 1;
            Logger.i("EmkitSvgFragment", "mapurl is ::" + mapurl);

            xpos = "0";
            ypos = "0";
            Logger.i("EmkitSvgFragment", "MapFragment xpos::" + xpos);
            Logger.i("EmkitSvgFragment", "MapFragment ypos::" + xpos);

            File files_dir = getActivity().getFilesDir();
            File image_file = new File(files_dir, Utility.getfilename(mapurl));

            // Read only the image dimensions, without decoding the bitmap
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;

            BitmapFactory.decodeFile(image_file.toString(), options);
            width = options.outWidth;
            height = options.outHeight;

            imagefile_jscript = image_file.toString();
            width_jscript = width + "";
            height_jscript = height + "";
            actionBarDetails();
            buildView();
        }

        @android.webkit.JavascriptInterface
        public String getBGHeight() {
            return height_jscript + "px";
        }

        /**
         * Saved spot's position strings, set in showParking.
         */
        @android.webkit.JavascriptInterface
        public String getBGXPos() {
            return nearmeXpos;
        }

        @android.webkit.JavascriptInterface
        public String getBGYPos() {
            return nearmeYpos;
        }

        @android.webkit.JavascriptInterface
        public String getBGZoom() {
            return nearmeZoom;
        }


        @android.webkit.JavascriptInterface
        public String getBGImage() {
            Logger.i("EmkitSvgFragment", "getBGImage");
            return "file://" + imagefile_jscript;
        }


        /**
         * Resolves image_url inside the files directory. A path whose canonical form lies outside
         * that directory, or that cannot be resolved, gives null.
         */
        @android.webkit.JavascriptInterface
        public String getPOIImageData(String image_url) {
            File files_dir = getActivity().getFilesDir();
            Logger.i("EmkitSvgFragment", "getPOIImageData is ::" + image_url);
            File file = new File(files_dir, image_url);
            try {
                String basePath = files_dir.getCanonicalPath();
                String filePath = file.getCanonicalPath();
                if (!filePath.equals(basePath) && !filePath.startsWith(basePath + File.separator)) {
                    return null;
                }
            } catch (IOException e) {
                return null;
            }


            Logger.i("EmkitSvgFragment", "getPOIImageData is1 ::" + "file://" + file.toString());
            return "file://" + file.toString();
        }

        /**
         * Returns the local file URI of a POI's thumbnail, falling back to the default thumbnail icon.
         *
         * @param x the POI id
         * @return the thumbnail file URI
         */
        @android.webkit.JavascriptInterface
        public String getThumbnailImage(String x) {

            // The last POI with this id across all levels supplies the source; when none has it,
            // thumbnailIcon is used.
            String poiURI = null;
            for (int j = 0; j < stores.getMaps().size(); j++) {
                for (int i = 0; i < stores.getMaps().get(j).getPoiList().size(); i++) {
                    if (stores.getMaps().get(j).getPoiList().get(i).getPoiId().equals(x)) {
                        poiURI = stores.getMaps().get(j).getPoiList().get(i).getThumbnailImages().get(0).getSrc();
                        Logger.i("EmkitSvgFragment", "the thumbnailIcon inside is::" + poiURI);
                    }
                }
            }


            if(poiURI==null){
                poiURI=thumbnailIcon;
            }

            Logger.i("EmkitSvgFragment", "getThumbnailImage id is::" + x);
            File files_dir = getActivity().getFilesDir();

            File file = new File(files_dir, Utility.getfilename(poiURI));
            Logger.i("EmkitSvgFragment", "the thumbnailIcon is::" + poiURI);
            return "file://" + file.toString();

        }

        /**
         * Opens ToolTipDetailActivity in a new task with the matching POI under "data" and the id
         * under "id".
         */
        @android.webkit.JavascriptInterface
        public void showDetail(String id) {
            Logger.i("EmkitSvgFragment", "showDetail are:::" + id);

            if (!poiFlag) {
                poiFlag = false;
            }

            Intent intent = new Intent(getActivity().getApplicationContext(),
                    ToolTipDetailActivity.class);

            for (int i = 0; i < stores.getMaps().size(); i++) {
                for (MapPoi poi : stores.getMaps().get(i).getPoiList()) {
                    if (poi.getPoiId().equals(id)) {
                        Logger.i("EmkitSvgFragment", "the poi id is 1 :::" + poi.getPoiId());
                        intent.putExtra("data", poi);
                        break;
                    }
                }
            }

            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("id", id);
            startActivity(intent);
        }

        /**
         * Returns the x and y fields as "x,y", e.g. "0.0,0.0".
         */
        @android.webkit.JavascriptInterface
        public String getXY() {
            return x + "," + y;
        }

        @android.webkit.JavascriptInterface
        public String getGeofenceStatus() {
            return "0";
        }


        /**
         * Returns the same fixed position JSON on every call, with inVenue true.
         */
        @android.webkit.JavascriptInterface
        public String myLocation() {

            return "{\"position\": {\"x\": 0.6223842311978842,\"y\": 0.7714027324882409},\"inVenue\": true}";
        }
    }



    /**
     * Runs the step queued in displaystatus once a page load ends, clearing or advancing the
     * status before acting: 1 pins a tenant, 2 plots next-level elevators, 3 resolves a pending
     * tenant, 4 plots current-level elevators, 6 opens the passed POI's popup, and 7 opens that
     * POI's level and queues 6.
     */
    private class MyWebViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

            Logger.i("EmkitSvgFragment", "SVGMAP page finished "+displaystatus);
            if(displaystatus == 1){
                displaystatus = 0;
                plotValues();
            }else if(displaystatus == 2){
                displaystatus = 0;
                plotNextLevelValues();
            }
            else if(displaystatus == 3){
                displaystatus = 0;
                // With a pending tenant: plot "true" shows its pin, a plotted user position routes
                // to it, and otherwise the pin is shown.
                if(TenentId != null){
                    if(plot != null && plot.equals("true")){
                        displayPoi(TenentId, true);
                    }else if(nearmeNewFlag){
                        String tenantId = TenentId;
                        displayDirections(tenantId);
                    }else{
                        displayPoi(TenentId, true);
                    }
                }
            }
            else if(displaystatus == 4){
                displaystatus = 0;
                displayElevators(currentAltLevel);
            }else if(displaystatus == 5){
                displaystatus = 0;
            }else if(displaystatus == 6){
                if(selectivePoiId != null && selectivePoiId.length()>0) {
                    String tenantId = selectivePoiId.substring(1);
                    displaystatus = 0;
                    displayCustomDialog(tenantId, selectivePoiId);
                }
            }
            else if(displaystatus == 7){
                // Status 7 lowers the POI's 1-based level id to an index, so 2 becomes 1, and
                // opens it; that reload then runs status 6.
                if(selectivePoiId != null && selectivePoiId.length()>0) {
                    String tenantId = selectivePoiId.substring(1);
                    displaystatus = 6;
                    int levelId = Integer.parseInt(gettingLevelIdBasedOnMetadata(tenantId));
                    int level_next = 0;
                    if(levelId > 0){
                        level_next = levelId-1;
                    }else{
                        level_next = levelId;
                    }
                    openSpecificLevel(level_next);
                }
            }
            // A position passed from the POI details screen is pinned and scrolled to on every
            // page load; 0.5 gives x 781.
            if (fromPoiDetailsScreen) {
                Logger.i("EmkitSvgFragment", "zoomTo is:::" + x + "and y" + y);
                int zoomToX1 = (int) (coOrdinateX * ORIGINAL_IMAGE_WIDTH);
                int zoomToY1 = (int) (coOrdinateY * ORIGINAL_IMAGE_HEIGHT);
                webView.loadUrl("javascript:plotDestination("
                        + zoomToX1
                        + "," + zoomToY1 + ")");
                webView.scrollTo(zoomToX1, zoomToY1);

            }
        }

    }

    /**
     * Shows a tenant's level when needed, then queues the pin. params are the clickable flag, the
     * zero-based level and the tenant id. The level whose id is level + 1 is loaded only when it
     * is not the one shown. onPostExecute stops polling and sets displaystatus 1, so plotValues
     * runs at the next onPageFinished.
     */
    private class PageLoadAsynctask extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            try{
                displaylevel = Integer.parseInt(params[1]);
                displaytenantId = params[2];

                for(int l = 0; l<stores.getMaps().size(); l++){
                    Logger.i("EmkitSvgFragment",stores.getMaps().get(l).getLevelId()+" SVGMAP level check "+(displaylevel+1));
                    if(stores.getMaps().get(l).getLevelId().equals(""+(displaylevel+1))){
                        if(currentAltLevel != (displaylevel+1)){
                            if(stores.getMaps().get(l).getMapSvgImage() != null && !stores.getMaps().get(l).getMapSvgImage().equalsIgnoreCase("")){
                                displayingSvgMap(stores.getMaps().get(l).getMapSvgImage());
                            }else if(stores.getMaps().get(l).getMapImage() != null && !stores.getMaps().get(l).getMapImage().equalsIgnoreCase("")){
                                displayingSvgMap(stores.getMaps().get(l).getMapImage());
                            }

                            getSvgGeoJsonMap(stores.getMaps().get(l).getMapGeoJsonUrl(), stores.getMaps().get(l).getLevelId());

                            prepareWebViewAndLaunch(displaylevel+1);
                        }
                        return null;
                    }
                }

            }catch (Exception e){
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if(timer != null) {
                timer.cancel();
                timer = null;
            }
            displaystatus = 1;
        }

    }

    /**
     * Plots a level's elevators in the background, then on the main thread routes to each one and
     * draws the shortest route. On the starting level routes begin at the user pin and the nearest
     * elevator's index is remembered; on the next level routes begin at the tenant's entrance and
     * that same index is reused, so both legs meet at one elevator.
     */
    private class ElevatorAsynctask extends AsyncTask<String, Void, String> {

        String[] ele_id;
        double[] elex = new double[0], eley = new double[0];

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            // elevatorLevel is also read by displayGeneratedPath to pick the drawable matrix.
            elevatorLevel = Integer.parseInt(params[0]);

            Logger.i("EmkitSvgFragment", "SVGMAP elevatorLevel "+elevatorLevel);

            try{
                if(EmkitMapUtility.escElevators.getElevators() != null && EmkitMapUtility.escElevators.getElevators().size() >0)
                for(int e = 0; e< EmkitMapUtility.escElevators.getElevators().size(); e++){

                    Logger.i("EmkitSvgFragment",EmkitMapUtility.escElevators.getElevators().get(e).getLevel_id()+" SVGMAP elevators "+(params[0]));
                    if(EmkitMapUtility.escElevators.getElevators().get(e).getLevel_id().equals((params[0]))){
                        ArrayList<EmkitMapDirectionDetails> ds = EmkitMapUtility.escElevators.getElevators().get(e).getDetails();
                        elex = new double[ds.size()];
                        eley = new double[ds.size()];
                        ele_id = new String[ds.size()];
                        for(int i = 0; i<ds.size(); i++){
                            // Entry fractions become image pixels, e.g. 0.5 gives 781.5
                            // horizontally.
                            double elevator_x = (Double.parseDouble(ds.get(i).getEntry_X())*ORIGINAL_IMAGE_WIDTH);
                            double elevator_y = (Double.parseDouble(ds.get(i).getEntry_Y())*ORIGINAL_IMAGE_HEIGHT);
                            Logger.i("EmkitSvgFragment",elevator_x+" Manmar 33333 entrance available "+elevator_y);
                            elex[i] = elevator_x;
                            eley[i] = elevator_y;
                            ele_id[i] = ds.get(i).getId();

                            final double temppoi_x = (START_OFFSET_X+(elevator_x*REFACTOR_PATH_W));
                            final double temppoi_y = (START_OFFSET_Y+(elevator_y*REFACTOR_PATH_H));
                            webView.post(new Runnable() {
                                @Override
                                public void run() {
                                    webView.loadUrl("javascript:plotElevators("
                                            + temppoi_x
                                            + ", " + temppoi_y + ")");
                                }

                            });
                        }
                    }
                }
            }catch(Exception e){
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            ArrayList<java.util.ArrayDeque<Vertex>> path = new ArrayList<java.util.ArrayDeque<Vertex>>();
            double nearmeX, nearmeY;
            double destX, destY;
            int pathSize;

            if(nextLevelFlag){

                webView.post(new Runnable() {
                    @Override
                    public void run() {
                        webView.loadUrl("javascript:plotDestination(" +
                                Math.abs((nextx) * ORIGINAL_IMAGE_WIDTH) + ", " + Math.abs((nexty) * ORIGINAL_IMAGE_HEIGHT)+")");
                    }

                });

                nearmeX = 0;
                nearmeY = 0;
                if(stores != null) {
                    Logger.i("EmkitSvgFragment", "SVGMAP nextLevelValue "+nextLevelValue);
                    // nextLevelValue is lowered from a 1-based id to a map index, so 2 becomes 1.
                    if(nextLevelValue > 0) {
                        nextLevelValue = nextLevelValue - 1;
                    }
                    if((stores != null) && (stores.getMaps() != null) && (stores.getMaps().get(nextLevelValue).getPoiList() != null)) {
                        for (int i = 0; i < stores.getMaps().get(nextLevelValue).getPoiList().size(); i++) {

                            MapPoi poiItem = stores.getMaps().get(nextLevelValue).getPoiList().get(i);

                            Logger.i("EmkitSvgFragment",poiItem.getCustomMetadata2()+" multi matching me m"+finalTenantValue);
                            if (poiItem.getCustomMetadata2() != null && poiItem.getCustomMetadata2().equals("m"+finalTenantValue)) {
                                headertext.setVisibility(View.GONE);
                                title_textview_new.setVisibility(View.GONE);
                                directions_textview.setText(String.format(getString(R.string.emkit_svg_map_directions), poiItem.getTitle()));

                                if((poiItem.getAssociatedEntrances() != null) && (poiItem.getAssociatedEntrances().size() >0)) {
                                    StoreEntrance st = poiItem.getAssociatedEntrances().get(0);
                                    if(st.getX() != null && st.getY() != null){
                                        nearmeX = (Double.parseDouble(st.getX()) * ORIGINAL_IMAGE_WIDTH);
                                        nearmeY = (Double.parseDouble(st.getY()) * ORIGINAL_IMAGE_HEIGHT);

                                        String level_nm = gettingLevelId(finalTenantValue);
                                        int level_nearme = currentAltLevel;
                                        currentTenantLevel = Integer.parseInt(level_nm);
                                        localCheckFlag = false;
                                    }else{
                                        localCheckFlag = true;
                                    }
                                    break;
                                }else{
                                    localCheckFlag = true;
                                }
                            }else{
                                localCheckFlag = true;
                            }
                        }
                    }
                }

                for(int e = 0; e<elex.length; e++){
                    destX = elex[e];
                    destY = eley[e];
                    // Image coordinates to path grid cells
                    double nearmeGridX =  (Math.round(nearmeX / GRID_SIZE));
                    double nearmeGridY =  (Math.round(nearmeY / GRID_SIZE));

                    Logger.i("EmkitSvgFragment",nearmeX+"SVGMAP secondlevel nearme position "+nearmeY);
                    Logger.i("EmkitSvgFragment",nearmeGridX+"SVGMAP secondlevel nearme coords "+nearmeGridY);

                    Logger.i("EmkitSvgFragment",destX+"SVGMAP secondlevel dest position "+destY);

                    // Destination pixels become cells by rounding, and the row moves up one:
                    // (766.5, 553.2) gives column 77 and row 55 - 1 = 54.
                    destX = (Math.round(destX / GRID_SIZE));
                    destY = (Math.round(destY / GRID_SIZE)) -1;

                    Logger.i("EmkitSvgFragment",destY+"SVGMAP secondlevel dest coords "+destX);
                    try{
                        java.util.ArrayDeque<Vertex> aj  = fetchPath((int)nearmeGridX, (int)nearmeGridY, (int)destX, (int)destY);
                        if(aj != null){
                            Logger.i("EmkitSvgFragment","SVGMAP elevator distance "+aj.size());
                            path.add(aj);
                        }
                    }catch (Exception ee){

                    }


                }

            }else{
                for(int e = 0; e<elex.length; e++){
                    destX = elex[e];
                    destY = eley[e];

                    // The user pin is unshifted, unscaled and divided into cells: 405 px gives
                    // 40.5, cast to 40 for fetchPath.
                    double pathX = ((newNearmeX - START_OFFSET_X)/REFACTOR_PATH_W);
                    double pathY = ((newNearmeY - START_OFFSET_Y)/REFACTOR_PATH_H);
                    nearmeX =  (pathX / GRID_SIZE);
                    nearmeY =  (pathY / GRID_SIZE);


                    Logger.i("EmkitSvgFragment",nearmeX+"SVGMAP nearme position "+nearmeY);
                    Logger.i("EmkitSvgFragment",pathX+"SVGMAP nearme position "+pathY);


                    destX = (Math.round(destX / GRID_SIZE));
                    destY = (Math.round(destY / GRID_SIZE)) -1;


                    Logger.i("EmkitSvgFragment",destY+"SVGMAP multi dest position "+destX);
                    try{
                        java.util.ArrayDeque<Vertex> aj  = fetchPath((int)nearmeX, (int)nearmeY, (int)destX, (int)destY);
                        if(aj != null){
                            Logger.i("EmkitSvgFragment","SVGMAP elevator distance "+aj.size());
                            path.add(aj);
                        }
                    }catch (Exception ee){

                    }

                }

                webView.loadUrl("javascript:plotPosition(" +
                        (newNearmeX) + ", " + (newNearmeY) + ")");
            }


            // The first route's length is the starting bound. On the starting level the shortest
            // route wins and its index is stored, so lengths 30, 18 and 25 pick index 1. On the
            // next level the stored index is reused when it is in range, otherwise index 0.
            if(path.size()>0){
                pathSize = path.get(0).size();
                int num = 0;
                if(nextLevelFlag) {
                    for(int r = 0; r<path.size(); r++){
                        Logger.i("EmkitSvgFragment","SVGMAP vertex size "+path.get(r).size());
                    }
                    num = nearestElevatorIndex < path.size() ? nearestElevatorIndex : 0;
                }else {
                    nearestElevatorIndex = 0;
                    for (int r = 0; r < path.size(); r++) {
                        Logger.i("EmkitSvgFragment", "SVGMAP vertex size " + path.get(r).size());
                        if (path.get(r).size() < pathSize) {
                            pathSize = path.get(r).size();
                            nearestElevatorIndex = r;
                            num = r;
                            Logger.i("EmkitSvgFragment", "SVGMAP nearestElevatorIndex " + nearestElevatorIndex);
                        }
                    }
                }

                Logger.i("EmkitSvgFragment","SVGMAP final elevator "+num);
                displayGeneratedPath(path.get(num));
            }

        }

    }
}
