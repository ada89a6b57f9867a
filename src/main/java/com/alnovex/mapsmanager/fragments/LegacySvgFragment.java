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

public class LegacySvgFragment extends Fragment{
	/**
	 * These static fields are not final, so every instance of this fragment shares them and a
	 * write from one instance is seen by all.
	 */
	private static int MAPROW = 137, MAPCOL=155,GRID_SIZE = 10;
	private static final String TAG = "EmkitSvgFragment";
	private ImageView img_findme;
	private ImageView img_level1;
	private ImageView img_level2;

	/**
	 * Being public and static, this value outlives any one fragment and can be changed from other
	 * classes. Anything that reads it should expect the last value written, not one tied to this
	 * instance.
	 */
	public static String levelId = "";


	private float coOrdinateX;
	private float coOrdinateY;
	int BGHight,BGWidth;

	public static String searchmapPoiname = "";
	public static RelativeLayout seachview_layout;
	public static EditText search_editText;
	public static boolean searchFlag=false;
	public static boolean poiFlag=false;
	private static File myFolder;
	private static String multiBeaconId;
	private static boolean multiResult = true;
	RelativeLayout total_include_layout;
	RelativeLayout nearme_layout;
	RelativeLayout outdoor_layout;
	RelativeLayout fragmentLayout;

	public static int defaultId;
	public static String defaultName;
	public static String currentlevelId;
	public static String levelName;
	public static String beaconjson;
	public static String mapFrom;
	public static String locationid;
	public static String default_map_url;
	public static String wherefrom;
	public static WalkableData walkableData;

	/**
	 * This MapPoi object is created once when the class loads and is then shared, so changes made
	 * through one fragment remain visible after that fragment is gone.
	 */
	public static MapPoi poiData = new MapPoi();
	public static MapItem outdoorpoiData = new MapItem();
	public static List<MapPoi> outdoorMapList;
	public static BeaconListData beaconListData = null;

	protected OpenLegacySvgMapActivity mActivity;
	private Typeface face;
	private MyJavaScriptInterface ainterface;
	private FragmentManager fragmentManager;
	private FragmentTransaction fragmentTransaction;
	private ScavengerHuntConfig scavengerHuntConfig;
	public Timer timer;



	LinearLayout mapIndicater, location_layout, secondview, nolocation_layout;

	ListView layers_listView,search_poi_listview;
	LayoutInflater inflater;
	AlertDialog alertDialog;
	Dialog dialog;
	NumberPicker sectionNumberPicker,rowNumberPicker;
	TextView sectionpicker_go,sectionpicker_cancel;
	String sectionpickerid;
	String tag;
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

	private String intAddress;


	private String mTextToPass;
	private String selectivePoiId;


	private ProgressBar progressBar;
	TextView explore_textView,nearme_textView,headertext,title_textview_new;

	TextView search_textView,nomatches_textView,
			savemarkerlocation_textView, savemylocation_textView,
			reset_textView,cancel_textView,nxt_msg,nxt_another_msg;

	EmkitCustomWebview webView;
	View v;
	View view;

	int displaylevel;
	int displaystatus;
	String displaytenantId;
	int width;
	int height;
	private float mapScale;
	private float oldScale;
	private double nextx;
	private double nexty;

	String mapurl = "";
	String levelname = "";
	String xpos = "";
	String ypos = "";
	boolean nearmeflag = false;
	private float x = 0.0F;
	private float y = 0.0F;
	String imagefile_jscript = "";
	String width_jscript = "";
	String height_jscript = "";
	JSONArray mapJson = new JSONArray();
	String thumbnailIcon = "";

	public String searchmapTagname = "";
	public String searchmapPoiid = "";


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
	ArrayList<SearchItem> items = new ArrayList<SearchItem>();
	ArrayList<MapPoiItem> mapPoiItems = new ArrayList<MapPoiItem>();

	String nearmeXpos = "";
	String nearmeYpos = "";
	/**
	 * The zoom is held as the string "1", not as a number, so it has to be parsed before any
	 * arithmetic.
	 */
	String nearmeZoom = "1";
	boolean nearmeCondition = false;
	boolean nearmedisplayflag = false;
	private int selectedLevelPosition = 0;
	int saveMarkerXpos = 0;
	int saveMarkerYpos = 0;
	private int currentLevel = 0;
	private int currentAltLevel = 0;
	private int currentLevelValue = 0;
	private int nextLevelValue = 0;
	private int currentTenantLevel = 0;
	private int nearmeLevel = 0;
	private String finalTenantValue = null;


	private boolean nextLevelFlag = false;
	private int nearestElevatorIndex = 0;
	private int nearestDestElevatorIndex = 0;
	private int elevatorLevel = 0;
	private int sourceLevel = 0;
	private int destLevel = 0;
	/**
	 * A zero offset means path points are not shifted until real offsets are assigned.
	 */
	int START_OFFSET_X = 0;
	int START_OFFSET_Y = 0;
	/**
	 * A factor of 1.0 leaves path coordinates at their original scale until it is set to something
	 * else.
	 */
	double REFACTOR_PATH_W = 1.0;
	double REFACTOR_PATH_H = 1.0;
	/**
	 * The image is 1563 by 1383. The two fields below repeat these same numbers as literals, so a
	 * change here does not reach them.
	 */
	int ORIGINAL_IMAGE_WIDTH = 1563;
	int ORIGINAL_IMAGE_HEIGHT = 1383;


	private boolean fromPoiDetailsScreen = false;
	double newNearmeX = 0;
	double newNearmeY = 0;
	/**
	 * Integer division runs before the value becomes a double: 1563 / 2 gives 781 and then 781.0,
	 * not 781.5. In the same way, 1383 / 2 gives 691.0.
	 */
	double finalNearmeX =  1563 / 2;
	double finalNearmeY =  1383 / 2;
	String TenentId = null;
	String SearchTag = null;
	/**
	 * This flag is the string "false", not a boolean, so checks on it must compare strings.
	 */
	String plot = "false";
	boolean nearmeNewFlag = false;





	boolean localCheckFlag = false;
	ArrayList<String> searchpoids = new ArrayList<>();
	private String storename = "";
	/**
	 * Stays null until a route has been worked out, so any code that reads it must handle the case
	 * where no route exists yet.
	 */
	private ArrayDeque<Vertex> bestroute = null;
	boolean directionsFlag = false;
	boolean levelsFlag = false;
	private boolean routeMode = false;
	private boolean resetFlag = false;
	int sourcex = 0;
	int sourcey = 0;
	DisplayMetrics displayMetrics = null;
	int counter = 0;
	String locationId = "";
	String nearmeLocationId = "";






	boolean dialogFlag = false;
	/**
	 * Starts as an empty array, so a picker built from it before it is filled has no entries.
	 */
	private String[] SECTION_NUMBERS = new String[0];
	/**
	 * Row choices are fixed at the four values "0" to "3".
	 */
	private String[] ROW_NUMBERS = {"0", "1", "2", "3"};
	private ArrayList<String> sectionNumberList = new ArrayList<>();








	EmkitSvgGeoJsonResponse svgGeoJsonResponse = null;

	int simulationIndex = 0;
	/**
	 * StringBuffer synchronises each call, which allows appends from more than one thread.
	 */
	StringBuffer sb = new StringBuffer();

	String holdTenantId = null;
	double holdDestx = 0;
	double holdDesty = 0;
	boolean near_me_enabled_flag = false;


	TextView into_textView;
	View explore_view, near_view, level_view;
	View dividerLine;

	// Shows the Bluetooth dialog when Bluetooth is switched off and dismisses it when switched back on.
	private final BroadcastReceiver bluetoothBroadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();

			if (action.equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {
				// A missing state extra gives BluetoothAdapter.ERROR, which matches no case below,
				// so nothing happens.
				final int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
				// Only the final off and on states are handled. The transitional turning-on and
				// turning-off states are ignored, so the dialog changes just once per switch.
				switch(state){
					case BluetoothAdapter.STATE_OFF:
						// Shown again each time Bluetooth turns off, which covers repeated
						// toggling while the fragment is registered.
						displayBluetoothDialog();
						break;
					case BluetoothAdapter.STATE_ON:
						alertDialog.dismiss();
						break;
				}
			}
		}
	};
}
