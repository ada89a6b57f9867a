/*
 * Shows an outdoor venue map in satellite mode on a Google Map, with POI and hole markers, image
 * overlays, player-group markers and walking paths that carry turn-by-turn hints. Map data arrives
 * through fragment arguments, setData or saved state. continueAfterDataSet turns it into the
 * static outdoorMapList, the overlay list and the path and turn-by-turn flags. Once the map is
 * ready, RequestMerger fetches players, player groups and navigation data together, and the
 * navigation JSON sets up the path SDK; either way processMapReadyCallback and processShowingMaps
 * then draw markers, overlays and any stored path. Marker taps go through handleMarkerClicked to
 * the pin info panel and on to the directions panel and dialog, while fused location updates
 * between onResume and onPause keep the shown direction current.
 */
package com.alnovex.mapsmanager.fragments;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.GroundOverlay;
import com.google.android.gms.maps.model.GroundOverlayOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.gson.Gson;
import com.google.maps.android.PolyUtil;
import com.google.maps.android.SphericalUtil;
import com.alnovex.emvenue.model.EmvenueEvents;
import com.alnovex.emvenue.utils.EmvenueUtility;
import com.alnovex.initv2.EmkitInitMaster;
import com.alnovex.initv2.model.EmkitAppearanceConfig;
import com.alnovex.initv2.utility.InitV2Utility;
import com.alnovex.mapsmanager.EmkitMapsMaster;
import com.alnovex.mapsmanager.R;
import com.alnovex.mapsmanager.activity.FindAPlayerActivity;
import com.alnovex.mapsmanager.activity.ToolTipDetailActivity;
import com.alnovex.mapsmanager.adapter.CoursesAdapter;
import com.alnovex.mapsmanager.adapter.PgaMapDirectionsAdapter;
import com.alnovex.mapsmanager.adapter.PoiListAdapter;
import com.alnovex.mapsmanager.dialogs.PgaMapDirectionsDialog;
import com.alnovex.mapsmanager.dialogs.PgaMapLayersDialog;
import com.alnovex.mapsmanager.holder.MapPlayerGroupData;
import com.alnovex.mapsmanager.holder.Maps;
import com.alnovex.mapsmanager.model.HolePojo;
import com.alnovex.mapsmanager.model.MapItem;
import com.alnovex.mapsmanager.model.MapPoi;
import com.alnovex.mapsmanager.model.PlayerGroupData;
import com.alnovex.mapsmanager.notifier.MapDetailsNotifier;
import com.alnovex.mapsmanager.notifier.MapPlayerGroupsNotifier;
import com.alnovex.mapsmanager.notifier.MultipleMapsNotifier;
import com.alnovex.mapsmanager.notifier.NavigationDataNotifier;
import com.alnovex.mapsmanager.utils.CustomSharedPreference;
import com.alnovex.mapsmanager.utils.EmkitMapGpsTraker;
import com.alnovex.mapsmanager.utils.MapAPIService;
import com.alnovex.mapsmanager.utils.SimpleImageTarget;
import com.alnovex.mapsmanager.utils.Utility;
import com.alnovex.mapsmanager.widgets.GoToHoleView;
import com.alnovex.mapsmanager.widgets.GroupDataView;
import com.alnovex.mapsmanager.widgets.PlayerGroupView;
import com.lanmefen.pathsdk.PathManager;
import com.lanmefen.pathsdk.PathSDK;
import com.lanmefen.pathsdk.PathSDKConfig;
import com.lanmefen.pathsdk.cache.Cache;
import com.lanmefen.pathsdk.interfaces.PathOverlayCallback;
import com.lanmefen.pathsdk.interfaces.PathSDKCallback;
import com.lanmefen.pathsdk.models.Direction;
import com.lanmefen.pathsdk.models.Overlay;
import com.lanmefen.pathsdk.models.PathMeta;
import com.lanmefen.utils.analytics.VzAnalyticsManager;
import com.lanmefen.utils.analytics.model.LogEvent;
import com.lanmefen.utils.logs.Logger;
import com.lanmefen.utils.network.images.ImageLoader;
import com.lanmefen.utils.network.images.ImageLoaderCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nonnull;

/**
 * Implements OnMapReadyCallback for the getMapAsync(this) call that setupPathsSDK makes when there
 * is no navigation data. The click listener serves the refocus button and the four popup items.
 * MapPlayerGroupsNotifier receives results of requests made with this as notifier, in onClick and
 * getMapEntityListDetails. navigationDataSuccess is called directly from the RequestMerger result.
 */
public class EmkitMapOutdoorFragment extends Fragment implements OnMapReadyCallback, View.OnClickListener, MapPlayerGroupsNotifier, NavigationDataNotifier {

    /**
     * Static, so every instance of the fragment shares it; callingSingleMap replaces it with the
     * levels of the newly selected course.
     */
    public static List<MapItem> map_items_list = new ArrayList<MapItem>();
    /**
     * Category ids of the selected amenities; processShowingMaps draws a POI when one of its
     * category ids is in here. It is loaded from the "amenitiesarray" preference in onCreateView
     * and rewritten in place by layersDialog.
     */
    public static List<String> amenities_list = new ArrayList<>();
    /**
     * POIs of every level whose type matches emkit_map_leveltype, rebuilt by continueAfterDataSet;
     * all marker drawing and getHoleList read from it. Because it is static, a new instance
     * created by callingSingleMap starts with the list the old one left.
     */
    public static List<MapPoi> outdoorMapList;
    /**
     * Go-to-hole entries from getHoleList; they are added as hole icons finish loading, so the
     * list can still be incomplete right after it is assigned.
     */
    public static List<HolePojo> holePojoList;
    /**
     * POI handed to ToolTipDetailActivity; it is assigned just before each launch of that activity
     * instead of being put into the intent.
     */
    public static MapPoi poiData = new MapPoi();
    CustomSharedPreference customSharedPreference;
    /**
     * Names of enabled layers: "PlayerGroups", "Golf Course Holes" or POI category names. A name
     * can be added more than once, but the code only tests it with contains and size, so repeats
     * do not change what is drawn.
     */
    ArrayList<String> layersList = new ArrayList<>();
    /**
     * Course currently shown; its location id keys every request and the navigation cache, and its
     * first level's corners set the initial camera.
     */
    Maps maps;
    /**
     * Courses the user can switch between; with more than one, the header opens a course list.
     */
    ArrayList<Maps> multpleMaps;
    FrameLayout maplayout;
    RecyclerView coursesrecycler;
    ProgressBar progressBar;
    CoursesAdapter adapter;
    RelativeLayout header_layout;
    TextView level_textview;
    ImageView down_imageView;
    ImageView setting_icon;
    ImageView closeImageView;
    View v;
    View mMapView;
    ImageView locationButton;
    Button emkit_btn_outdoor_refocus;
    RelativeLayout courses_layout;
    private String TAG = EmkitMapOutdoorFragment.class.getSimpleName();
    /**
     * Ground overlays on the map now. groundOverlay keeps the options they were built from so
     * clearMap can add them back after GoogleMap.clear().
     */
    private List<GroundOverlay> overlay;
    private List<GroundOverlayOptions> groundOverlay;
    /**
     * Drawn path lines and the options they came from. The options outlive map clears:
     * processShowingMaps redraws them, and calculatePathDistance measures along their points.
     */
    private List<Polyline> pathPolyline;
    private List<PolylineOptions> pathPolylineOptions;
    /**
     * Full direction list of the active route, set when the directions panel opens.
     * updateDirections does nothing while it is null, and hideAllOverlayViews and clearPath reset
     * it.
     */
    private List<Direction> mCurrentDirections;
    /**
     * Part of mCurrentDirections from the next direction on, recomputed on each location fix; the
     * turn-by-turn dialog uses it in place of the full list when it is set.
     */
    private List<Direction> mFilteredDirections;
    private List<Overlay> overlayToShow;
    /**
     * Open turn-by-turn dialog, kept so location fixes can refresh it; set to null again on
     * dismiss.
     */
    private PgaMapDirectionsDialog mDirectionsDialog;
    private View infoView;
    private View directionsView;
    private ImageView sponsorAd;
    private GoogleMap mMap;
    /**
     * Marker type tags: "poi" for POI and hole markers and "group" for player-group markers; the
     * group click handler also tests for "players".
     */
    private Map<Marker, String> markerspoiMap = new HashMap<>();
    /**
     * POI behind each POI or hole marker, used by info windows, the pin info panel and path
     * lookup.
     */
    private Map<Marker, MapPoi> markersMap = new HashMap<>();
    /**
     * For group markers, a MapPoi that holds only the group's deep link.
     */
    private Map<Marker, MapPoi> markerMap_poiHashMap = new HashMap<>();
    /**
     * Group marker to the "members|index" string that showGroupData builds for it.
     */
    private Map<Marker, String> grouppoiMap = new HashMap<>();
    /**
     * Set when the path SDK reports ready; until then path lookups return null and drawOverlay
     * does nothing.
     */
    private PathManager pathManager;
    /**
     * mOverlayLoading keeps the progress bar up while an overlay image is prepared.
     * turnByTurnEnabled and pathsEnabled start true and are ANDed with each outdoor level's flag,
     * so one level with the flag off turns the feature off.
     */
    private boolean mOverlayLoading = false, turnByTurnEnabled = true, pathsEnabled = true;
    /**
     * End point of the last path lookup, set by getPathMeta; the turn-by-turn button only measures
     * a distance when it is set.
     */
    private LatLng destination;
    private PlayerGroupView playerGroupView;
    private GroupDataView groupDataView;
    private GoToHoleView goToHoleView;
    private FusedLocationProviderClient fusedLocationClient;
    private LocationCallback locationCallback;
    /**
     * posts holds player-group entries, which are drawn as markers; Playerposts holds single
     * players, and group members are matched against their external entity ids.
     */
    List<MapPlayerGroupData> posts;
    List<MapPlayerGroupData> Playerposts;
    double currentlat;
    double currentlng;
    EmkitMapGpsTraker mapGpsTraker = null;
    View.OnClickListener headerClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Only acts when a course list exists. It closes every panel, then either slides the
            // map down with bottom_down to reveal courses_layout, or slides it back up with
            // bottom_up.
            if (multpleMaps != null) {
                hideAllOverlayViews(true);
                if (maplayout.getVisibility() == View.VISIBLE) {
                    courses_layout.setVisibility(View.VISIBLE);
                    Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.bottom_down);
                    maplayout.startAnimation(animation);
                    maplayout.setVisibility(View.GONE);
                } else {
                    Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.bottom_up);
                    maplayout.startAnimation(animation);
                    maplayout.setVisibility(View.VISIBLE);
                }
            }
        }
    };
    CoursesAdapter.OnItemSelectedListener listener = new CoursesAdapter.OnItemSelectedListener() {

        @Override
        public void onItemSelected(Maps maps) {
            // Picking a course loads it by location id; callingSingleMap then puts a fresh
            // fragment in place of this one.
            callingSingleMap(maps.getLocationId());

        }
    };
    private View.OnClickListener pinInfoDirectionsClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Handles the directions button on the pin info panel, which carries the POI and the
            // PathMeta computed at pin tap as view tags. With location services on, it swaps the
            // info panel for the directions panel, draws the path, shows the first usable
            // direction, wires the panel's buttons and zooms to a box around the user. With
            // location off, only a dialog explaining this appears.
            if (isLocationEnabled()) {
                if (infoView != null) {
                    infoView.setVisibility(View.GONE);
                }

                if (directionsView != null) {

                    if (v.getTag(R.id.marker_tag_id) instanceof MapPoi) {
                        MapPoi poi = (MapPoi) v.getTag(R.id.marker_tag_id);

                        PathMeta meta = null;
                        if (v.getTag(R.id.path_tag_id) instanceof PathMeta) {
                            meta = (PathMeta) v.getTag(R.id.path_tag_id);
                        }
                        // Reset first, so a meta without directions leaves no old route for
                        // updateDirections to follow.
                        mCurrentDirections = null;

                        TextView destination = (TextView) directionsView.findViewById(R.id.directions_info_destination);

                        destination.setText(poi.getTitle() != null ? poi.getTitle() : "");

                        if (meta != null) {
                            drawPath(mMap, meta);
                        }

                        // Setting mCurrentDirections is what lets later location fixes in
                        // updateDirections move the shown step forward.
                        if (meta != null && meta.directions != null && meta.directions.size() > 0) {
                            mCurrentDirections = meta.directions;

                            Direction direction = findFirstNotEmptyDirection(meta.directions);

                            if (mMap != null && mMap.getMyLocation() != null) {
                                Location location = mMap.getMyLocation();
                                // Index 0 is the remaining path length and index 1 the path length
                                // up to this direction's point; see calculatePathDistance.
                                double[] pathDistance = calculatePathDistance(new LatLng(location.getLatitude(), location.getLongitude()), direction);
                                setupDirectionPopup(direction, pathDistance[0], pathDistance[1]);
                            } else {
                                setupDirectionPopup(direction);
                            }
                        }

                        directionsView.findViewById(R.id.directions_info_close_button).setOnClickListener(pinInfoCloseClickListener);
                        directionsView.findViewById(R.id.directions_info_directions_button).setOnClickListener(directionsInfoTurnByTurnClickListener);
                        // The turn-by-turn button reads the same POI and meta back from these
                        // tags.
                        directionsView.findViewById(R.id.directions_info_directions_button).setTag(R.id.marker_tag_id, poi);
                        directionsView.findViewById(R.id.directions_info_directions_button).setTag(R.id.path_tag_id, meta);

                        directionsView.setVisibility(View.VISIBLE);
                    }
                }

                if (mMap != null && mMap.getMyLocation() != null) {
                    Location location = mMap.getMyLocation();
                    // Offsets of 75 m in four directions give a box about 150 m across, centred on
                    // the user.
                    zoomToUserLocation(new LatLng(location.getLatitude(), location.getLongitude()), 75);
                }
            } else {
                Context context = getContext();
                if (context != null) {
                    new AlertDialog.Builder(context)
                            .setTitle("Location services turned off.")
                            .setMessage("You need to enable locations services for this app for this feature to work. Go to your phone settings and then app settings to turn on location permissions.")
                            .setNeutralButton("Ok", null)
                            .show();
                }
            }
        }
    };
    private View.OnClickListener directionsInfoTurnByTurnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Opens the full turn-by-turn dialog. It uses mFilteredDirections once a location fix
            // has trimmed the route, otherwise the full list. The distance passed is the remaining
            // path length from the user, or 0 when there is no destination or no current fix.
            if (v.getTag(R.id.path_tag_id) instanceof PathMeta) {

                MapPoi poi = null;
                if (v.getTag(R.id.marker_tag_id) instanceof MapPoi) {
                    poi = (MapPoi) v.getTag(R.id.marker_tag_id);
                }
                List<Direction> directions = mFilteredDirections != null ? mFilteredDirections : mCurrentDirections;

                if (directions != null) {
                    float distance = 0;
                    if (destination != null && mMap != null && mMap.getMyLocation() != null) {
                        Location currentLocation = mMap.getMyLocation();
                        double[] pathDistance = calculatePathDistance(new LatLng(currentLocation.getLatitude(), currentLocation.getLongitude()), null);
                        distance = (float) pathDistance[0];
                    }

                    mDirectionsDialog = new PgaMapDirectionsDialog(getActivity(),
                            directions,
                            distance,
                            (poi != null ? poi.getTitle() : null),
                            (maps != null ? maps.getTurnByTurnAd() : null));
                    // Dropping the reference on dismiss stops updateDirections from updating a
                    // dialog that is closed.
                    mDirectionsDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            mDirectionsDialog = null;
                        }
                    });
                    mDirectionsDialog.show();
                }
            }
        }
    };
    /**
     * Close button of both panels: removes the drawn path, clears the directions, then hides every
     * panel.
     */
    private View.OnClickListener pinInfoCloseClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            clearPath();
            hideAllOverlayViews(true);
        }
    };
    /**
     * The "more info" row opens ToolTipDetailActivity for the tagged POI, but only if its
     * description is not empty; the POI travels through the static poiData.
     */
    private View.OnClickListener pinMoreInfoClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            if (v.getTag() instanceof MapPoi) {
                MapPoi mapPoi = (MapPoi) v.getTag();
                if (mapPoi != null) {
                    if (!mapPoi.getDescription().equals("")) {
                        Intent intent = new Intent(getActivity(), ToolTipDetailActivity.class);
                        Bundle bundle = new Bundle();
                        poiData = mapPoi;
                        bundle.putBoolean("indoorMap", false);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                }
            }
        }
    };

    /**
     * Reads the "SingleMap" and "MultipleMaps" arguments under the keys callingSingleMap writes.
     * The fused location client is made here so onResume can request updates.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FragmentActivity activity = getActivity();
        if (activity != null) {
            fusedLocationClient = LocationServices.getFusedLocationProviderClient(activity);
        }

        if (getArguments() != null) {
            if (getArguments().containsKey("SingleMap"))
                maps = (Maps) getArguments().getSerializable("SingleMap");

            if (getArguments().containsKey("MultipleMaps"))
                multpleMaps = (ArrayList<Maps>) getArguments().getSerializable("MultipleMaps");
        }
    }

    public static EmkitMapOutdoorFragment newInstance() {
        return new EmkitMapOutdoorFragment();
    }

    /**
     * Inflates the layout and finds the panels, moves the map's own location button, fills layer
     * defaults from shared preferences and ends with init, which starts data setup when a map came
     * in as an argument.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        Logger.d("Testing","30072018 MapMaster");
        v = inflater.inflate(R.layout.emkit_map_outdoor_fragment, container, false);
        Logger.i(TAG, "onCreateView in Fragment");
        groupDataView = (GroupDataView) v.findViewById(R.id.group_data_view);
        playerGroupView =  v.findViewById(R.id.player_group_view);
        goToHoleView =  v.findViewById(R.id.go_to_hole_view);
        infoView = v.findViewById(R.id.pin_info_view);
        directionsView = v.findViewById(R.id.directions_info_view);
        SupportMapFragment mapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map);
        mapGpsTraker = EmkitMapGpsTraker.getInstance(getActivity());
        down_imageView = (ImageView) v.findViewById(R.id.down_imageView);
        coursesrecycler = (RecyclerView) v.findViewById(R.id.coursesrecycler);
        emkit_btn_outdoor_refocus = (Button) v.findViewById(R.id.emkit_btn_outdoor_refocus);
        emkit_btn_outdoor_refocus.setOnClickListener(this);
        coursesrecycler.setHasFixedSize(true);
        coursesrecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        mMapView = mapFragment.getView();
        closeImageView = (ImageView) v.findViewById(R.id.into_imageView);
        setting_icon = (ImageView) v.findViewById(R.id.settings_icon);
        customSharedPreference = CustomSharedPreference.getInstance(getActivity());
        String holes = customSharedPreference.getSharedData(getActivity(), "holescheckboxCheck");
        String club = customSharedPreference.getSharedData(getActivity(), "groupcheckboxCheck");
        String Amenities_total_retrive = customSharedPreference.getSharedData(getActivity(), "amenities_total_checkbox");
        VzAnalyticsManager.logScreen(getActivity(), "Map");
        // On first run, the amenities-total flag defaults to "false".
        if (Amenities_total_retrive == null) {
            customSharedPreference.savePreference("amenities_total_checkbox", "false");
        }

        // Set up before the map is used; a failure is only printed.
        try {
            MapsInitializer.initialize(getActivity().getApplicationContext());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The lookup relies on the map view's internal view ids; when the first id is not found,
        // the button keeps its default place and click handling.
        if (mMapView != null &&
                mMapView.findViewById(Integer.parseInt("1")) != null) {
            // Move the built-in my-location button to the bottom right
            locationButton = ((ImageView) ((View) mMapView.findViewById(Integer.parseInt("1")).getParent()).findViewById(Integer.parseInt("2")));

            RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) locationButton.getLayoutParams();

            // Size is read from string resources as a dp value and turned into pixels with the
            // screen density.
            int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, Float.parseFloat(getActivity().getResources().getString(R.string.locationiconheight)), getActivity().getResources().getDisplayMetrics());
            int locationiconwidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, Float.parseFloat(getActivity().getResources().getString(R.string.locationiconwidth)), getActivity().getResources().getDisplayMetrics());
            rlp.width = height;
            rlp.height = locationiconwidth;
            // Passing 0 removes the top rule so the bottom rule applies; the margins then put the
            // button 10 dp from the right edge and 120 dp from the bottom.
            rlp.addRule(RelativeLayout.ALIGN_PARENT_TOP, 0);
            rlp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
            int right = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getActivity().getResources().getDisplayMetrics());
            int bottom = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 120, getActivity().getResources().getDisplayMetrics());
            rlp.setMargins(0, 0, right, bottom);

            // Replaces the button's click handling with an analytics event and a zoom of 21 on
            // currentlat/currentlng.
            locationButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    logButtonEvent(getActivity(), "Location Button Clicked", "Map", "Location");
                    mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(
                            new LatLng(currentlat,currentlng), 21.0f));

                }
            });
        }

        // A saved amenity selection replaces the static list only when it is not empty; otherwise
        // the existing list stays.
        List<String> arrayList = customSharedPreference.getArray(getActivity(), "amenitiesarray");
        if (arrayList != null && arrayList.size() > 0) {
            amenities_list = arrayList;
        }

        // A missing "groupcheckboxCheck" value (club) or "holescheckboxCheck" value (holes) is
        // saved as "true" under its own key.
        if(club == null) {
            customSharedPreference.savePreference("groupcheckboxCheck", "true");
            club="true";
        }
        if(holes==null){
            customSharedPreference.savePreference("holescheckboxCheck", "true");
            holes="true";
        }

        // Layers start from the two saved switches; any value other than "true" leaves that layer
        // off.
        if (club.equals("true")) {
            layersList.add("PlayerGroups");
        }

        if (holes.equals("true")) {
            layersList.add("Golf Course Holes");
        }
        // Closing finishes the whole host activity, not just this fragment.
        closeImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logButtonEvent(getActivity(), "Map Close Icon Clicked", "Map", "Close");
                getActivity().finish();
            }
        });

        // A settings tap only logs the event and hides the icon.
        setting_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logButtonEvent(getActivity(), "Map Setting Icon Clicked", "Map", "Setting");
                setting_icon.setVisibility(View.GONE);
            }
        });
        init(v);
        return v;
    }

    /**
     * Saves under the same keys onCreate reads, so onActivityCreated can restore them and redraw.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (maps != null)
            outState.putSerializable("SingleMap", maps);
        if (multpleMaps != null)
            outState.putSerializable("MultipleMaps", multpleMaps);
    }

    /**
     * After the fragment is recreated, restores the courses and runs data setup again when a
     * single map was saved.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (savedInstanceState != null) {
            maps = (Maps) savedInstanceState.getSerializable("SingleMap");
            multpleMaps = (ArrayList<Maps>) savedInstanceState.getSerializable("MultipleMaps");
            if (maps != null) {
                continueAfterDataSet();
            }
        }

    }

    /**
     * Styles the header from the appearance config, binds the header toggle and the progress bar,
     * and creates locationCallback before onResume can register it; then continues data setup when
     * maps is already known.
     */
    void init(View v) {
        level_textview = (TextView) v.findViewById(R.id.level_textview);
        header_layout = (RelativeLayout) v.findViewById(R.id.header_layout);
        if (EmkitInitMaster.getInstance(getActivity()).getAppearanceConfig() != null) {
            EmkitAppearanceConfig appearanceConfig = EmkitInitMaster.getInstance(getActivity()).getAppearanceConfig();
            // The primary colour is used only when it is not empty; Color.parseColor throws
            // IllegalArgumentException for a string it can't parse.
            if (appearanceConfig.getPrimaryColor() != null && appearanceConfig.getPrimaryColor().length() > 0) {
                header_layout.setBackgroundColor(Color.parseColor(appearanceConfig.getPrimaryColor()));
            }
        }
        level_textview.setText(getString(R.string.emkit_livemaps_title));

        // The venue text colour, when set, replaces the title's colour.
        if(!EmvenueUtility.getInstance(getActivity()).getPrimaryTextColor().equalsIgnoreCase("") && EmvenueUtility.getInstance(getActivity()).getPrimaryTextColor()!=null) {
            level_textview.setTextColor(Color.parseColor(EmvenueUtility.getInstance(getActivity()).getPrimaryTextColor()));
        }
        level_textview.setOnClickListener(headerClickListener);
        down_imageView.setOnClickListener(headerClickListener);
        courses_layout = (RelativeLayout) v.findViewById(R.id.courses_layout);
        maplayout = (FrameLayout) v.findViewById(R.id.maplayout);
        progressBar = (ProgressBar) v.findViewById(R.id.pga_progressbar);
        if (getActivity() != null) {
            getActivity().findViewById(R.id.pga_progressbar);
        }

        // Each fused location fix goes to updateDirections; a null result or a null last location
        // is ignored.
        locationCallback = new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult locationResult) {
                if (locationResult == null) {
                    return;
                }
                Location location = locationResult.getLastLocation();
                if (location == null) {
                    return;
                }

                updateDirections(location);
            }
        };

        if (maps != null) {
            continueAfterDataSet();
        }
    }

    /**
     * Entry point for callers that build the fragment with newInstance; with maps null it only
     * stores the values and draws nothing.
     */
    public void setData(Maps maps, ArrayList<Maps> multpleMaps) {
        this.maps = maps;
        this.multpleMaps = multpleMaps;

        if (maps != null) {
            continueAfterDataSet();
        }
    }

    /**
     * Derives everything drawn from maps: outdoor POIs and overlays, the sponsor banner, hole
     * entries, a player-group request, the course switcher and the map request. When the map is
     * ready, RequestMerger runs and its result goes to navigationDataSuccess on the UI thread,
     * which leads to the full redraw. The click bindings at the end use v, so onCreateView must
     * have inflated it first.
     */
    private void continueAfterDataSet() {

        if (maps != null && maps.getMaps() != null) {
            overlayToShow = new ArrayList<>();
            outdoorMapList = new ArrayList<>();

            for (int i = 0; i < maps.getMaps().size(); i++) {
                MapItem mapItem = maps.getMaps().get(i);

                // Only levels whose type equals the emkit_map_leveltype resource count as outdoor.
                if (maps.getMaps().get(i).getLevelType().equals(getActivity().getResources().getString(R.string.emkit_map_leveltype))) {
                    if (maps.getMaps().get(i).getPoiList().size() > 0) {
                        outdoorMapList.addAll(maps.getMaps().get(i).getPoiList());
                    }

                    // Example: three outdoor levels with turn-by-turn flags true, false and true
                    // leave turnByTurnEnabled false.
                    turnByTurnEnabled &= maps.getMaps().get(i).isTurnByTurn();
                    pathsEnabled &= maps.getMaps().get(i).isPath_flag();

                    // The overlay id is "<locationId>_<levelId>", and its image spans the level's
                    // north-east and south-west corners.
                    if (maps.getMaps().get(i).isOverlayMapImage()) {
                        overlayToShow.add(new Overlay(
                                maps.getLocationId() + "_" + mapItem.getLevelId(),
                                mapItem.getMapImage(),
                                new LatLng(mapItem.getNorthEastLatitude(), mapItem.getNorthEastLongitude()),
                                new LatLng(mapItem.getSouthWestLatitude(), mapItem.getSouthWestLongitude())
                        ));
                    }
                }
            }

            // getView is null when this runs before the view exists; the banner step is then
            // skipped.
            View mainView = getView();
            if (mainView != null) {
                sponsorAd = (ImageView) mainView.findViewById(R.id.pin_info_sponsor_banner);

                if (sponsorAd != null) {
                    // The banner shows only once its image loads; a failed load or an empty URL
                    // keeps it hidden.
                    if (!TextUtils.isEmpty(maps.getTurnByTurnAd())) {
                        ImageLoader.load(maps.getTurnByTurnAd()).into(new SimpleImageTarget() {
                            @Override
                            public void onBitmapLoaded(Bitmap bitmap, ImageLoader.LoadedFrom from) {
                                sponsorAd.setVisibility(View.VISIBLE);
                                sponsorAd.setImageBitmap(bitmap);
                            }

                            @Override
                            public void onBitmapFailed(Exception e, Drawable errorDrawable) {
                                sponsorAd.setVisibility(View.GONE);
                            }
                        });
                    } else {
                        sponsorAd.setVisibility(View.GONE);
                    }
                }
            }
        }

        // The list fills later from image callbacks; see getHoleList.
        holePojoList = getHoleList();

        // Reads the saved switch again; when it is on, player groups are requested and then drawn
        // through mapPlayerGroupDatasSuccess.
        String teamStates = customSharedPreference.getSharedData(getActivity(), "groupcheckboxCheck");

        if(teamStates != null && teamStates.equals("true")) {
            layersList.add("PlayerGroups");
            getMapEntityListDetails("PlayerGroups", maps.getLocationId());
        }

        // With no course list from the caller, one is built from the events list instead; a single
        // course hides the switcher.
        if (multpleMaps != null && multpleMaps.size() > 0) {
            if (multpleMaps.size() == 1) {
                toggleUIforMultiCourse(true);
            } else {
                toggleUIforMultiCourse(false);
                adapter = new CoursesAdapter(listener, multpleMaps);
                coursesrecycler.setAdapter(adapter);
            }
        } else {
            makingMultipleMap(EmkitMapsMaster.mapEventsList);
        }

        SupportMapFragment mapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map);
        if (mapFragment != null) {
            mapFragment.getMapAsync(new OnMapReadyCallback() {
                @Override
                public void onMapReady(GoogleMap googleMap) {
                    mMap = googleMap;
                    // The three responses can come back on other threads, so the result is posted
                    // to the UI thread; it is dropped when the fragment has no activity by then.
                    new RequestMerger(getContext(), maps.getLocationId(), new RequestMergerResponse() {
                        @Override
                        public void onResult(final ArrayList<MapPlayerGroupData> players,
                                             final ArrayList<MapPlayerGroupData> playerGroups,
                                             final String navigationData)
                        {
                            if (getActivity() != null) {
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Playerposts = players;
                                        posts = playerGroups;
                                        navigationDataSuccess(navigationData);
                                    }
                                });
                            }
                        }
                    });
                    // Moves the camera at once, before any data has arrived.
                    moveMap();
                }
            });
        }

        v.findViewById(R.id.emkit_map_popup_layers).setOnClickListener(this);
        v.findViewById(R.id.emkit_map_popup_findaplayer).setOnClickListener(this);
        v.findViewById(R.id.emkit_map_popup_gotohole).setOnClickListener(this);
        v.findViewById(R.id.emkit_map_popup_groupdata).setOnClickListener(this);
    }

    /**
     * Location updates run only while the fragment is resumed; onPause removes the same callback.
     */
    @Override
    public void onResume() {
        super.onResume();

        startLocationUpdates();
    }

    @Override
    public void onPause() {
        super.onPause();

        stopLocationUpdates();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    /**
     * Reached through getMapAsync(this) in setupPathsSDK when there is no navigation data.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        processMapReadyCallback(googleMap);
    }


    /**
     * Sets satellite view and the map's listeners, then draws everything with a camera move. It
     * runs each time the path SDK, or the branch without navigation data, hands over the map.
     */
    private void processMapReadyCallback(GoogleMap googleMap) {
        mMap = googleMap;
        mMap.setMapType(GoogleMap.MAP_TYPE_SATELLITE);

        // Returning true consumes the click after animating to zoom 20; with no fix, false lets
        // the map handle it as usual.
        mMap.setOnMyLocationButtonClickListener(new GoogleMap.OnMyLocationButtonClickListener() {
            @Override
            public boolean onMyLocationButtonClick() {

                Location location = mMap.getMyLocation();
                if(location != null) {
                    LatLng center = new LatLng(location.getLatitude(), location.getLongitude());
                    mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(center, 20.0f));
                    return true;
                }
                return false;
            }
        });

        // A tap on empty map closes the list panels but keeps the pin info and directions panels
        // open.
        mMap.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                hideAllOverlayViews(false);
            }
        });

        processShowingMaps(true);
    }

    /**
     * For "PlayerGroups", stores the list and draws a marker for each group with a latitude, then
     * installs the marker click handler. Any other category id only replaces Playerposts, the
     * player list that group members are matched against. A null list counts as empty, which
     * installs a click handler that only opens pin info.
     */
    void showGroupData(List<MapPlayerGroupData> posts, String category_id, boolean movingCamera) {
        if (getActivity() == null) return;
        if (posts == null)
            posts = new ArrayList<MapPlayerGroupData>();

        if (category_id.equals("PlayerGroups")) {
            this.posts = posts;
            // Marker options and the scaled icon are built off the UI thread; markers are added in
            // onPostExecute, which runs on the UI thread as GoogleMap requires.
            new AsyncTask<MapPlayerGroupData, Void, List<MarkerOptions>>() {
                private List<MapPlayerGroupData> tempPosts;
                @Override
                protected List<MarkerOptions> doInBackground(MapPlayerGroupData... params) {
                    List<MarkerOptions> markerOptionsList = new ArrayList<>();

                    if (params != null && params.length > 0) {
                        tempPosts = Arrays.asList(params);

                        int markerCount = tempPosts.size();
                        Bitmap markerBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.groupon);
                        // One 150×150 icon is shared by every group marker.
                        Bitmap resizedMarkerbitmap = Bitmap.createScaledBitmap(markerBitmap, 150, 150, false);

                        // Posts with an empty latitude are skipped. tempPosts is then set to the
                        // posts that got a marker, so onPostExecute's indexes match it.
                        List<MapPlayerGroupData> markerPosts = new ArrayList<>();
                        for (int index = 0; index < markerCount; index++) {
                            if (tempPosts.get(index).getEntityLatitude() != null && !tempPosts.get(index).getEntityLatitude().equals("")) {
                                // Coordinates are decimal strings; a malformed one throws
                                // NumberFormatException inside doInBackground.
                                double lat = Double.parseDouble(tempPosts.get(index).getEntityLatitude());
                                double lng = Double.parseDouble(tempPosts.get(index).getEntityLongitude());
                                String title = tempPosts.get(index).getEntityTitle();
                                LatLng dummyLatlng = new LatLng(lat, lng);

                                MarkerOptions markerOptions = new MarkerOptions()
                                        .position(dummyLatlng)
                                        .title(title)
                                        .icon(BitmapDescriptorFactory.fromBitmap(resizedMarkerbitmap))
                                        .anchor(0.5f, 0.5f);

                                markerOptionsList.add(markerOptions);
                                markerPosts.add(tempPosts.get(index));
                            }
                        }
                        tempPosts = markerPosts;
                    }

                    return markerOptionsList;
                }

                @Override
                protected void onPostExecute(List<MarkerOptions> markerOptionsList) {
                    if (markerOptionsList != null && markerOptionsList.size() > 0) {
                        for (int index = 0; index < markerOptionsList.size(); index++) {
                            // Each added marker is tagged "group" and gets a MapPoi holding only
                            // the group's deep link.
                            Marker groupMarker = mMap.addMarker(markerOptionsList.get(index));
                            markerspoiMap.put(groupMarker, "group");
                            MapPoi m = new MapPoi();
                            m.setDeepLink(tempPosts.get(index).getDeeplinkUrl());
                            markerMap_poiHashMap.put(groupMarker, m);
                            Logger.i(TAG, "the external entity id is::" + tempPosts.get(index).getExternalEntityId());
                            // Value is "<comma separated player ids>|<index into tempPosts>"
                            grouppoiMap.put(groupMarker, tempPosts.get(index).getEntityMeta3() + "|" + index);

                            final int finalI = index;

                            // Each pass installs a new map-wide listener in place of the previous
                            // one. The listener reads the clicked marker's own index from
                            // grouppoiMap, so finalI only matters when no entry matches.
                            mMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {

                                @Override
                                public boolean onMarkerClick(Marker groupmarker) {
                                    handleMarkerClicked(groupmarker);

                                    // handleMarkerClicked runs first for every tap. "players"
                                    // markers show their info window and consume the click. "poi"
                                    // markers show it and return false, so the map's default
                                    // handling also runs. Every other type, "group" included, goes
                                    // on to the member lookup.
                                    String markerType = markerspoiMap.get(groupmarker);
                                    if (markerType.equals("players")) {
                                        groupmarker.showInfoWindow();
                                        return true;
                                    } else if (markerType.equals("poi")) {
                                        groupmarker.showInfoWindow();
                                        return false;
                                    } else {
                                        groupmarker.hideInfoWindow();
                                    }

                                    int index=finalI;
                                    String value = null;
                                    if (grouppoiMap != null && grouppoiMap.size() > 0) {
                                        Logger.i(TAG, "group click function value::");
                                        for (Map.Entry<Marker, String> entry : grouppoiMap.entrySet()) {

                                           if (groupmarker.equals(entry.getKey())) {
                                               Logger.i(TAG,"group click function value1::"+entry.getValue());
                                                // Example: the value "p1,p2|3" gives member ids
                                                // "p1,p2" and index 3 into tempPosts.
                                                if(entry.getValue().indexOf("|")!=-1)
                                                {
                                                    String str[]=entry.getValue().split("\\|");
                                                    value=str[0];
                                                    index=Integer.parseInt(str[1]);
                                                }
                                                else {
                                                    value = entry.getValue();
                                                }
                                            }
                                        }

                                    }

                                    Logger.i(TAG,"group click function finalI"+ finalI);
                                    // Falls back to the group's own member field when the marker
                                    // has no entry.
                                    if(value==null)
                                    {
                                        value = tempPosts.get(index).getEntityMeta3();
                                    }

                                    if (value != null && value.length() > 0) {
                                        ArrayList<String> temp_courseTagMembers = new ArrayList<String>();
                                        Logger.i(TAG,"group click function"+ value);
                                        if (value != null && !value.equals("")) {
                                            Logger.i(TAG,"group click function inside");
                                            // Member ids are split on commas and matched against
                                            // players' external entity ids, collecting names and
                                            // thumbnail URLs in Playerposts order.
                                            String[] tags = value.split(",");
                                            for (int temp = 0; temp < tags.length; temp++) {
                                                temp_courseTagMembers.add(tags[temp]);
                                            }
                                            if (temp_courseTagMembers.size() > 0) {
                                                List<String> players = new ArrayList<>();
                                                List<String> players_image = new ArrayList<>();
                                                if (Playerposts != null && Playerposts.size() > 0) {

                                                    for (int j = 0; j < Playerposts.size(); j++) {
                                                        if (temp_courseTagMembers.contains(Playerposts.get(j).getExternalEntityId())) {
                                                            Logger.i(TAG,"group click function5::"+ Playerposts.get(j).getEntityImageThumbnailUrl());
                                                            players.add(Playerposts.get(j).getEntityTitle());
                                                            players_image.add(Playerposts.get(j).getEntityImageThumbnailUrl());
                                                        }
                                                    }

                                                    // The member panel opens only when at least one
                                                    // member is among the loaded players and the marker
                                                    // has its deep-link holder.
                                                    if (players.size() > 0) {
                                                        if (markerMap_poiHashMap.get(groupmarker) != null) {
                                                            hideAllOverlayViews(true);
                                                            playersdialog((ArrayList<String>) players, (ArrayList<String>) players_image, markerMap_poiHashMap.get(groupmarker).getDeepLink(), tempPosts.get(index).getEntityTitle());
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    } else {
                                        // A group with no member ids just shows its info window.
                                        groupmarker.showInfoWindow();
                                    }
                                    return true;
                                }
                            });
                        }
                    } else {
                        // With no group markers, a tap only opens the pin info view.
                        mMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
                            @Override
                            public boolean onMarkerClick(Marker marker) {
                                handleMarkerClicked(marker);
                                return true;
                            }
                        });
                    }

                    // false keeps the camera still; filterProcess(false) from the layers dialog
                    // passes it down to here.
                    if(movingCamera) {
                        moveMap();
                    }
                }
            }.execute(this.posts.toArray(new MapPlayerGroupData[0]));
        } else {
            Playerposts = posts;
        }
    }

    /**
     * Always hides the list panels; hides the pin info and directions panels only when hideInfo is
     * true. Clearing mCurrentDirections stops updateDirections from changing the directions panel,
     * even when that panel stays visible.
     */
    private void hideAllOverlayViews(boolean hideInfo) {
        mCurrentDirections = null;

        if(playerGroupView != null) {
            playerGroupView.hide();
        }

        if(groupDataView != null) {
            groupDataView.hide();
        }

        if(goToHoleView != null) {
            goToHoleView.hide();
        }

        if(infoView != null && hideInfo) {
            infoView.setVisibility(View.GONE);
        }
        if(directionsView != null && hideInfo) {
            directionsView.setVisibility(View.GONE);
        }
    }

    /**
     * Caps zoom at 21 before the first camera move.
     */
    private void moveMap() {
        mMap.setMaxZoomPreference(21.0f);
        animateCameraToMap();
    }

    private void hideKeyboard() {
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    /**
     * Names and thumbnail URLs share indexes; the panel gets the group's deep link and title too.
     */
    public void playersdialog(ArrayList<String> memberString, final ArrayList<String> imagesbyUrl, String deepLink, final String entityTitle) {
        if(playerGroupView != null) {
            playerGroupView.setDataAndShow(memberString, imagesbyUrl, deepLink, entityTitle);
        }
    }

    /**
     * Dispatches the refocus button and the four popup items by view id.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.emkit_btn_outdoor_refocus) {
            logButtonEvent(getActivity(), "Map Refocus Button  Clicked", "Map", "Outdoor");
            // With player groups on, redraws with a camera move and fetches the "Players" list
            // again; its success reaches mapPlayerGroupDatasSuccess, which only replaces
            // Playerposts. The saved value exists because onCreateView stores a default when it is
            // missing.
            if (customSharedPreference.getSharedData(getActivity(), "groupcheckboxCheck").equals("true")) {
                layersList.add("PlayerGroups");
                filterProcess(true);
                PlayerGroupData mapEntityListData = new PlayerGroupData();
                mapEntityListData.seteMkitAPIKey(getString(R.string.emkitAPIKey));
                mapEntityListData.setEmp2UserId(InitV2Utility.getInstance(getContext()).getEmp2UserId());
                mapEntityListData.setLocationId(maps.getLocationId());
                String map_entityList_inputJson = new Gson().toJson(mapEntityListData);
                new MapAPIService(getActivity()).getPlayerGroupsData(map_entityList_inputJson,"Players",this);
            } else {
                filterProcess(true);
            }
        } else if (view.getId() == R.id.emkit_map_popup_findaplayer) {
            logButtonEvent(getActivity(), "Map Find Player List Clicked", "Map", "Find Player");
            Intent intent=new Intent(getActivity(), FindAPlayerActivity.class);
            intent.putExtra("maps",maps);
            startActivity(intent);
        } else if (view.getId() == R.id.emkit_map_popup_groupdata) {
            logButtonEvent(getActivity(), "Map Team Stats List Clicked", "Map", "Team Stats");
            getTeamStates();
        } else if (view.getId() == R.id.emkit_map_popup_layers) {
            logButtonEvent(getActivity(), "Map Popup Layers List Clicked", "Map", "Layers");
            layersDialog();
        } else if (view.getId() == R.id.emkit_map_popup_gotohole) {
            logButtonEvent(getActivity(), "Map Go to Home  Clicked", "Map", "Go to Hole");
            gotoHoleDialog();
        }
    }

    /**
     * Redraws every marker layer on a fresh map. clearMap runs at once when asked; the same flag
     * then goes to processShowingMaps, where it decides whether panels close and the camera moves.
     * Does nothing when the fragment is detached.
     */
    private void filterProcess(boolean clearMap) {
        // Utility.from is a shared mode string: "filter" here, "normal" after a course switch.
        Utility.from = "filter";
        if (isAdded()) {
            SupportMapFragment mapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map);
            if (clearMap)
                clearMap(true);
            if (mapFragment != null) {
                mapFragment.getMapAsync(new OnMapReadyCallback() {
                    @Override
                    public void onMapReady(GoogleMap googleMap) {
                        mMap = googleMap;
                        processShowingMaps(clearMap);
                    }
                });
            }
        }
    }

    /**
     * Opens the hole list but keeps any pin info panel open; picking a hole zooms to it at level
     * 21. Malformed coordinates are caught and only printed.
     */
    private void gotoHoleDialog()
    {
        hideAllOverlayViews(false);
        if(goToHoleView != null) {
            goToHoleView.show(holePojoList, new PoiListAdapter.HoleClickListener() {
                @Override
                public void onHoleClicked(HolePojo holePojo) {
                    try{
                        logButtonEvent(getActivity(), "Map Poi List Clicked","Map","POI");
                        double lat = Double.parseDouble(holePojo.getLat());
                        double lng = Double.parseDouble(holePojo.getLn());
                        LatLng dummyLatlng = new LatLng(lat, lng);
                        mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(dummyLatlng, 21.0f));
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Builds one HolePojo per hole green. For each POI in the "Golf Course Holes" category it
     * starts an icon load, and only that load's callback adds the entry, and only when the
     * metadata contains "Green". So the method returns an empty list that fills later in load
     * order; nothing is added for icons that fail to load or when the activity is gone.
     */
    public List<HolePojo> getHoleList() {
        List<MapPoi> outdoorMapPoiList = new ArrayList<>();
        List<HolePojo> holePojoList=new ArrayList<>();
        if (outdoorMapList != null && outdoorMapList.size() > 0) {
            for (int i = 0; i < outdoorMapList.size(); i++) {
                double lat = Double.parseDouble(outdoorMapList.get(i).getLatitude());
                double lng = Double.parseDouble(outdoorMapList.get(i).getLongitude());
                LatLng dummyLatlng = new LatLng(lat, lng);
                String title = outdoorMapList.get(i).getTitle();
                String icon_url = outdoorMapList.get(i).getIconUrl();
                String description = outdoorMapList.get(i).getDescription();

                String category_id = outdoorMapList.get(i).getCategoryName();
                if (category_id.equals("Golf Course Holes")) {
                    final String customdata = outdoorMapList.get(i).getCustomMetadata1();
                    final int finalI = i;
                    SimpleImageTarget simpleImageTarget = new SimpleImageTarget() {
                        @Override
                        public void onBitmapLoaded(Bitmap bitmap, ImageLoader.LoadedFrom from) {
                            if (bitmap == null) {
                                return;
                            }
                            if (getActivity() != null) {
                                int screenSize = getActivity().getResources().getConfiguration().screenLayout;

                                if (customdata.contains("Green")) {
                                    HolePojo holePojo=new HolePojo();
                                    holePojo.setLat(outdoorMapList.get(finalI).getLatitude());
                                    holePojo.setLn(outdoorMapList.get(finalI).getLongitude());
                                    // Line breaks in the subtext become " - " so it reads as one
                                    // line.
                                    String SUBTEXTnew = outdoorMapList.get(finalI).getSubText().replaceAll("\n", " - ");
                                    // Metadata with no "-" throws ArrayIndexOutOfBoundsException
                                    // when the second part is read.
                                    String str[] = outdoorMapList.get(finalI).getCustomMetadata1().split("-");
                                    // From the first part, the characters from index 5 up to but
                                    // not including the last one are taken as the hole number; for
                                    // an 8-character part those are indexes 5 and 6.
                                    // Integer.parseInt throws if they are not digits.
                                    String startINTIndex = str[0];
                                    String endINTIndex = str[1];
                                    // Hole number sits between the 5th char and the last char of the first part
                                    String mSStringhole = startINTIndex.substring(5, startINTIndex.length() - 1);
                                    Logger.d("SUBTEXTnew ", mSStringhole);
                                    holePojo.setPoi_icon(outdoorMapList.get(finalI).getIconUrl());
                                    holePojo.setTitle(outdoorMapList.get(finalI).getTitle());
                                    holePojo.setSubtext(SUBTEXTnew);
                                    holePojo.setNumber(Integer.parseInt(mSStringhole));
                                    holePojoList.add(holePojo);
                                    outdoorMapPoiList.add(outdoorMapList.get(finalI));
                                }
                            }
                        }
                    };
                    ImageLoader.load(outdoorMapList.get(i).getIconUrl()).into(simpleImageTarget);
                }
            }
        }
        return holePojoList;
    }

    /**
     * Success for either category id: "PlayerGroups" redraws group markers with a camera move,
     * while "Players" only replaces the player list.
     */
    @Override
    public void mapPlayerGroupDatasSuccess(ArrayList<MapPlayerGroupData> mapEntityListDatas, String selectedCategoryId) {
        showGroupData(mapEntityListDatas, selectedCategoryId, true);
    }

    /**
     * A failed request leaves the current markers and lists as they were.
     */
    @Override
    public void mapPlayerGroupDatasFailure() {

    }

    /**
     * Called with the RequestMerger result, which may be null. It stores the navigation JSON, then
     * sets up paths, which leads to the map being drawn.
     */
    @Override
    public void navigationDataSuccess(String strData) {
        // Uses the key RequestMerger reads, so a later load can reuse this data without a request.
        if(maps != null) {
            Cache.putEntry(getContext(), "emkit_map_outdoor_fragment_players_" + maps.getLocationId(), "json",  strData);
        }
        setupPathsSDK(strData);
    }

    @Override
    public void navigationDataFailure() {

    }

    /**
     * Toggles the team stats panel; opening it closes the list panels but keeps pin info open.
     */
    void getTeamStates(){
        if(groupDataView != null) {
            if(groupDataView.getVisibility() == View.VISIBLE) {
                groupDataView.hide();
            } else {
                hideAllOverlayViews(false);
                groupDataView.show();
            }
        }
    }

    /**
     * The dialog's choice fully replaces the layers and amenity lists. The map is then redrawn
     * without moving the camera and without closing panels first.
     */
    public void layersDialog()
    {
        new PgaMapLayersDialog(getActivity(), new PgaMapLayersDialog.DismissListener() {
            @Override
            public void onDismiss(List<String> selectedLayers, List<String> selectedAmenities) {
                layersList.clear();
                layersList.addAll(selectedLayers);
                amenities_list.clear();
                amenities_list.addAll(selectedAmenities);
                filterProcess(false);
            }
        }).show();
    }

    /**
     * Requests one entity category for a location; the result comes back through
     * mapPlayerGroupDatasSuccess with the same category id.
     */
    void getMapEntityListDetails(String category_id, String locationId) {
        PlayerGroupData mapEntityListData = new PlayerGroupData();
        mapEntityListData.seteMkitAPIKey(getString(R.string.emkitAPIKey));
        mapEntityListData.setEmp2UserId(InitV2Utility.getInstance(getContext()).getEmp2UserId());
        mapEntityListData.setLocationId(locationId);
        String map_entityList_inputJson = new Gson().toJson(mapEntityListData);
        new MapAPIService(getActivity()).getPlayerGroupsData(map_entityList_inputJson, category_id, this);
    }

    /**
     * Clears the map and redraws markers by the saved holes switch. "true" draws hole, amenity and
     * layer markers, turns on the my-location layer and may move the camera. "false" draws amenity
     * and layer markers only. Any other value draws only hole markers. Overlays, player groups and
     * any stored path are then added back, since clear removed them. Each marker appears only
     * after its icon loads.
     */
    void processShowingMaps(boolean movingCamera) {
        clearMap(movingCamera);
        if (getActivity() == null) return;
        Logger.i(TAG, "onMapReady normal");
        String holes = customSharedPreference.getSharedData(getActivity(), "holescheckboxCheck");
        // onCreateView saves "true" under "holescheckboxCheck" when it was missing.
        if (holes.equals("true")) {
            showHoleinMap(movingCamera);

            if (outdoorMapList != null) {
                for (int i = 0; i < outdoorMapList.size(); i++) {

                    // POIs of the selected amenity categories
                    if (amenities_list != null && amenities_list.size() > 0 && outdoorMapList.get(i).getMultiCategories() != null && outdoorMapList.get(i).getMultiCategories().size() > 0) {
                        for (int categoryj = 0; categoryj < outdoorMapList.get(i).getMultiCategories().size(); categoryj++) {
                            // A POI is drawn once per matching category, so a POI in two selected
                            // categories gets two markers, and the hole and layer passes can add
                            // more.
                            if (amenities_list.contains(outdoorMapList.get(i).getMultiCategories().get(categoryj).getId())) {
                                Logger.i(TAG, "the filter process" + outdoorMapList.get(i).getMultiCategories().get(categoryj).getName());
                                double lat = Double.parseDouble(outdoorMapList.get(i).getLatitude());
                                double lng = Double.parseDouble(outdoorMapList.get(i).getLongitude());
                                LatLng dummyLatlng = new LatLng(lat, lng);
                                String title = outdoorMapList.get(i).getTitle();
                                String description = outdoorMapList.get(i).getDescription();
                                String category_id = outdoorMapList.get(i).getMultiCategories().get(0).getId();
                                String type = outdoorMapList.get(i).getCustomMetadata1();
                                String snip = outdoorMapList.get(i).getSubText();
                                final SimpleImageTarget simpleImageTarget;
                                final String customdata1 = type;
                                final int finalI = i;
                                // Nothing is added for a null bitmap; both branches scale to
                                // 150×150 with the same anchor.
                                ImageLoader.load(outdoorMapList.get(i).getIconUrl()).into(simpleImageTarget = new SimpleImageTarget() {

                                    @Override
                                    public void onBitmapLoaded(Bitmap bitmap, ImageLoader.LoadedFrom from) {
                                        if (bitmap == null) {
                                            return;
                                        }

                                        if (customdata1.contains("Green")) {
                                            bitmap = Bitmap.createScaledBitmap(bitmap, 150, 150, false);
                                            Marker m = mMap.addMarker(new MarkerOptions()
                                                    .position(dummyLatlng)
                                                    .title(title)
                                                    .snippet(snip)
                                                    .icon(BitmapDescriptorFactory.fromBitmap(bitmap))
                                                    .anchor(0.2f, 0.9f));
                                            markersMap.put(m, outdoorMapList.get(finalI));
                                            markerspoiMap.put(m, "poi");
                                        } else {
                                            bitmap = Bitmap.createScaledBitmap(bitmap, 150, 150, false);
                                            Marker m = mMap.addMarker(new MarkerOptions()
                                                    .position(dummyLatlng)
                                                    .title(title)
                                                    .snippet(snip)
                                                    .icon(BitmapDescriptorFactory.fromBitmap(bitmap))
                                                    .anchor(0.2f, 0.9f));
                                            markersMap.put(m, outdoorMapList.get(finalI));
                                            markerspoiMap.put(m, "poi");
                                        }
                                    }
                                });
                            }
                        }
                    }

                    // Layer markers are drawn only while "Golf Course Holes" is a layer; then each
                    // POI category whose name is a selected layer adds a marker. Green metadata
                    // gets a 150 px icon, others 30 px.
                    if (layersList != null && layersList.size() > 0 && layersList.contains("Golf Course Holes") && outdoorMapList.get(i).getMultiCategories() != null && outdoorMapList.get(i).getMultiCategories().size() > 0) {
                        for (int j = 0; j < outdoorMapList.get(i).getMultiCategories().size(); j++) {

                            if (layersList.contains(outdoorMapList.get(i).getMultiCategories().get(j).getName())) {
                                Logger.i(TAG, "the filter process1:" + outdoorMapList.get(i).getMultiCategories().get(j).getName());
                                double lat = Double.parseDouble(outdoorMapList.get(i).getLatitude());
                                double lng = Double.parseDouble(outdoorMapList.get(i).getLongitude());
                                LatLng dummyLatlng = new LatLng(lat, lng);
                                String title = outdoorMapList.get(i).getTitle();
                                String snip = outdoorMapList.get(i).getSubText();
                                final String customdata1 = outdoorMapList.get(i).getCustomMetadata1();
                                final int finalI = i;
                                ImageLoader.load(outdoorMapList.get(i).getIconUrl()).into(new SimpleImageTarget() {

                                    @Override
                                    public void onBitmapLoaded(Bitmap bitmap, ImageLoader.LoadedFrom from) {
                                        if (bitmap == null) {
                                            return;
                                        }

                                        if (customdata1.contains("Green")) {
                                            bitmap = Bitmap.createScaledBitmap(bitmap, 150, 150, false);
                                            Marker m = mMap.addMarker(new MarkerOptions()
                                                    .position(dummyLatlng)
                                                    .title(title)
                                                    .snippet(snip)
                                                    .icon(BitmapDescriptorFactory.fromBitmap(bitmap))
                                                    .anchor(0.2f, 0.9f));
                                            markersMap.put(m, outdoorMapList.get(finalI));
                                            markerspoiMap.put(m, "poi");
                                        } else {
                                            bitmap = Bitmap.createScaledBitmap(bitmap, 30, 30, false);
                                            Marker m = mMap.addMarker(new MarkerOptions()
                                                    .position(dummyLatlng)
                                                    .title(title)
                                                    .snippet(snip)
                                                    .icon(BitmapDescriptorFactory.fromBitmap(bitmap))
                                                    .anchor(0.2f, 0.9f));
                                            markersMap.put(m, outdoorMapList.get(finalI));
                                            markerspoiMap.put(m, "poi");
                                        }
                                    }
                                });
                            }
                        }
                    }
                }
            }

            mMap.setMapType(GoogleMap.MAP_TYPE_SATELLITE);

            // The my-location layer needs fine location permission; without it getMyLocation has
            // no fix to give, so distances and routes are skipped.
            if( ActivityCompat.checkSelfPermission(getActivity(),
                    Manifest.permission.ACCESS_FINE_LOCATION)
                    == PackageManager.PERMISSION_GRANTED) {
                mMap.setMyLocationEnabled(true);
            }

            Logger.d("LAT", maps.getLatitude());
            Logger.d("lng", maps.getLongitude());

            if (movingCamera) {
                animateCameraToMap();
            }
        } else if (holes.equals("false")) {
            // Same amenity and layer drawing as above but without hole markers; non-green amenity
            // markers here keep the default anchor.
            for (int i = 0; i < outdoorMapList.size(); i++) {

                // POIs of the selected amenity categories
                if (amenities_list != null && amenities_list.size() > 0 && outdoorMapList.get(i).getMultiCategories() != null && outdoorMapList.get(i).getMultiCategories().size() > 0) {
                    for (int categoryjk = 0; categoryjk < outdoorMapList.get(i).getMultiCategories().size(); categoryjk++) {
                        if (amenities_list.contains(outdoorMapList.get(i).getMultiCategories().get(categoryjk).getId())) {
                            Logger.i(TAG, "the filter process" + outdoorMapList.get(i).getMultiCategories().get(categoryjk).getName());
                            double lat = Double.parseDouble(outdoorMapList.get(i).getLatitude());
                            double lng = Double.parseDouble(outdoorMapList.get(i).getLongitude());
                            LatLng dummyLatlng = new LatLng(lat, lng);
                            String title = outdoorMapList.get(i).getTitle();
                            String description = outdoorMapList.get(i).getDescription();
                            String category_id = outdoorMapList.get(i).getMultiCategories().get(0).getId();
                            String type = outdoorMapList.get(i).getCustomMetadata1();
                            String snip = outdoorMapList.get(i).getSubText();
                            final SimpleImageTarget simpleImageTarget;
                            final String customdata1 = type;
                            final int finalI = i;
                            ImageLoader.load(outdoorMapList.get(i).getIconUrl()).into(simpleImageTarget = new SimpleImageTarget() {

                                @Override
                                public void onBitmapLoaded(Bitmap bitmap, ImageLoader.LoadedFrom from) {
                                    if (bitmap == null) {
                                        return;
                                    }

                                    if (customdata1.contains("Green")) {
                                        bitmap = Bitmap.createScaledBitmap(bitmap, 150, 150, false);
                                        Marker m = mMap.addMarker(new MarkerOptions()
                                                .position(dummyLatlng)
                                                .title(title)
                                                .snippet(snip)
                                                .icon(BitmapDescriptorFactory.fromBitmap(bitmap))
                                                .anchor(0.2f, 0.9f));
                                        markersMap.put(m, outdoorMapList.get(finalI));
                                        markerspoiMap.put(m, "poi");
                                    } else {
                                        bitmap = Bitmap.createScaledBitmap(bitmap, 150, 150, false);
                                        Marker m = mMap.addMarker(new MarkerOptions()
                                                .position(dummyLatlng)
                                                .title(title)
                                                .snippet(snip)
                                                .icon(BitmapDescriptorFactory.fromBitmap(bitmap)));
                                        markersMap.put(m, outdoorMapList.get(finalI));
                                        markerspoiMap.put(m, "poi");
                                    }
                                }
                            });
                        }
                    }
                }

                if (layersList != null && layersList.size() > 0 && layersList.contains("Golf Course Holes") && outdoorMapList.get(i).getMultiCategories() != null && outdoorMapList.get(i).getMultiCategories().size() > 0) {
                    for (int j = 0; j < outdoorMapList.get(i).getMultiCategories().size(); j++) {

                        if (layersList.contains(outdoorMapList.get(i).getMultiCategories().get(j).getName())) {
                            Logger.i(TAG, "the filter process1:" + outdoorMapList.get(i).getMultiCategories().get(j).getName());
                            double lat = Double.parseDouble(outdoorMapList.get(i).getLatitude());
                            double lng = Double.parseDouble(outdoorMapList.get(i).getLongitude());
                            LatLng dummyLatlng = new LatLng(lat, lng);
                            String title = outdoorMapList.get(i).getTitle();
                            String snip = outdoorMapList.get(i).getSubText();
                            final String customdata1 = outdoorMapList.get(i).getCustomMetadata1();
                            final int finalI = i;
                            ImageLoader.load(outdoorMapList.get(i).getIconUrl()).into(new SimpleImageTarget() {

                                @Override
                                public void onBitmapLoaded(Bitmap bitmap, ImageLoader.LoadedFrom from) {
                                    if (bitmap == null) {
                                        return;
                                    }

                                    if (customdata1.contains("Green")) {
                                        bitmap = Bitmap.createScaledBitmap(bitmap, 150, 150, false);
                                        Marker m = mMap.addMarker(new MarkerOptions()
                                                .position(dummyLatlng)
                                                .title(title)
                                                .snippet(snip)
                                                .icon(BitmapDescriptorFactory.fromBitmap(bitmap))
                                                .anchor(0.2f, 0.9f));
                                        markersMap.put(m, outdoorMapList.get(finalI));
                                        markerspoiMap.put(m, "poi");
                                    } else {
                                        bitmap = Bitmap.createScaledBitmap(bitmap, 30, 30, false);
                                        Marker m = mMap.addMarker(new MarkerOptions()
                                                .position(dummyLatlng)
                                                .title(title)
                                                .snippet(snip)
                                                .icon(BitmapDescriptorFactory.fromBitmap(bitmap))
                                                .anchor(0.2f, 0.9f));
                                        markersMap.put(m, outdoorMapList.get(finalI));
                                        markerspoiMap.put(m, "poi");
                                    }
                                }
                            });
                        }
                    }
                }
            }

            if (movingCamera) {
                animateCameraToMap();
            }
        } else {
            showHoleinMap(movingCamera);
        }

        // Overlays are requested again on every redraw; drawOverlay only acts once the path SDK is
        // ready.
        drawOverlays();

        // Group markers use the last fetched posts; nothing is fetched here.
        if (layersList.contains("PlayerGroups")) {
            showGroupData(posts, "PlayerGroups", movingCamera);
        }

        // A path drawn before the clear is redrawn from its options when paths are enabled.
        if (pathPolylineOptions != null && mMap != null && pathsEnabled) {
            pathPolyline = new ArrayList<>();

            for (PolylineOptions options : pathPolylineOptions) {
                pathPolyline.add(mMap.addPolyline(options));
            }
        }
    }

    /**
     * Adds a marker for each "Golf Course Holes" POI once its icon loads, 150 px for green
     * metadata and 30 px otherwise. It also installs the info window adapter and click listener.
     * Returns early without an activity.
     */
    public void showHoleinMap(boolean movingCamera) {
        if (getActivity() == null) return;
        if (outdoorMapList != null) {
            for (int i = 0; i < outdoorMapList.size(); i++) {
                double lat = Double.parseDouble(outdoorMapList.get(i).getLatitude());
                double lng = Double.parseDouble(outdoorMapList.get(i).getLongitude());
                LatLng dummyLatlng = new LatLng(lat, lng);
                String title = outdoorMapList.get(i).getTitle();
                Logger.d("DEEP LINK", "it is going to the SerchVisible1" + outdoorMapList.get(i).getDeepLink());
                final String icon_url = outdoorMapList.get(i).getIconUrl();
                String main_description = outdoorMapList.get(i).getSubText();
                Logger.d("description", icon_url);
                String category_id = outdoorMapList.get(i).getCategoryName();
                Logger.d("category_id", category_id);
                if (category_id.equals("Golf Course Holes")) {
                    final String customdata = outdoorMapList.get(i).getCustomMetadata1();
                    final int finalI = i;
                    final String maindescription = main_description;
                    ImageLoader.load(outdoorMapList.get(i).getIconUrl()).into(new SimpleImageTarget() {

                        @Override
                        public void onBitmapLoaded(Bitmap bitmap, ImageLoader.LoadedFrom from) {
                            if (bitmap == null) {
                                return;
                            }
                            if (getActivity() != null) {
                                int screenSize = getActivity().getResources().getConfiguration().screenLayout;

                                if (customdata.contains("Green")) {
                                    bitmap = Bitmap.createScaledBitmap(bitmap, 150, 150, false);
                                    Marker m = mMap.addMarker(new MarkerOptions()
                                            .position(dummyLatlng)
                                            .title(title)
                                            .snippet(maindescription)
                                            .icon(BitmapDescriptorFactory.fromBitmap(bitmap))
                                            .anchor(0.2f, 0.9f));
                                    markersMap.put(m, outdoorMapList.get(finalI));
                                    markerspoiMap.put(m, "poi");
                                } else {
                                    bitmap = Bitmap.createScaledBitmap(bitmap, 30, 30, false);
                                    Marker m = mMap.addMarker(new MarkerOptions()
                                            .position(dummyLatlng)
                                            .title(title)
                                            .snippet(maindescription)
                                            .icon(BitmapDescriptorFactory.fromBitmap(bitmap))
                                            .anchor(0.2f, 0.9f));
                                    markersMap.put(m, outdoorMapList.get(finalI));
                                    markerspoiMap.put(m, "poi");
                                }
                            }
                        }
                    });
                }

                // Builds a full custom info window. A marker in markersMap shows the POI's title
                // and subtext, and for "OPEN_POI" also its first thumbnail, loaded with
                // MarkerCallback so the window refreshes when the image arrives. A marker with no
                // POI uses the small layout filled from the marker's own title. A category other
                // than "General" shows the custominfo section instead of custominfowindow.
                mMap.setInfoWindowAdapter(new GoogleMap.InfoWindowAdapter() {

                    @Override
                    public View getInfoWindow(Marker marker) {
                        View v = getActivity().getLayoutInflater().inflate(R.layout.custom_info_window, null);
                        LatLng latLng = marker.getPosition();
                        MapPoi report = markersMap.get(marker);
                        TextView title = (TextView) v.findViewById(R.id.title);
                        ImageView popupimg = (ImageView) v.findViewById(R.id.popupimg);
                        ImageView popup_right_image = (ImageView) v.findViewById(R.id.popup_right_image);
                        TextView sub_title = (TextView) v.findViewById(R.id.snippet);
                        TextView tv_title = (TextView) v.findViewById(R.id.tv_title);
                        TextView tv_subtitle = (TextView) v.findViewById(R.id.tv_subtitle);
                        RelativeLayout custominfowindow = (RelativeLayout) v.findViewById(R.id.custominfowindow);
                        LinearLayout custominfo = (LinearLayout) v.findViewById(R.id.custominfo);
                        tv_title.setText(marker.getTitle());
                        tv_subtitle.setText(marker.getSnippet());

                        if (report != null) {
                            if (report.getActionType().equalsIgnoreCase("OPEN_POI")) {
                                if(report.getThumbnailImages() != null && report.getThumbnailImages().size() > 0 && !report.getThumbnailImages().get(0).getSrc().equalsIgnoreCase(""))
                                {
                                    ImageLoader.load(report.getThumbnailImages().get(0).getSrc()).into(popupimg,new MarkerCallback(marker));
                                }
                                popup_right_image.setVisibility(View.VISIBLE);
                            } else {
                                popupimg.setVisibility(View.GONE);
                                popup_right_image.setVisibility(View.GONE);
                            }
                            title.setText(report.getTitle());
                            if (!report.getSubText().equalsIgnoreCase("")) {
                                sub_title.setText(report.getSubText());
                            } else {
                                sub_title.setVisibility(View.GONE);
                            }
                        } else {
                            v = getActivity().getLayoutInflater().inflate(R.layout.custom_info_window_small, null);
                            TextView snipptesmall = (TextView) v.findViewById(R.id.snippet);
                            TextView titlesmall = (TextView) v.findViewById(R.id.title);
                            report = new MapPoi();
                            report.setTitle(marker.getTitle());
                            report.setDescription(marker.getSnippet());
                            report.setIconUrl(marker.getSnippet());
                            if(report.getThumbnailImages() != null && report.getThumbnailImages().size() > 0 && !report.getThumbnailImages().get(0).getSrc().equalsIgnoreCase(""))
                            {
                                ImageLoader.load(report.getThumbnailImages().get(0).getSrc()).into(popupimg,new MarkerCallback(marker));
                            }
                            titlesmall.setText(report.getTitle());
                            snipptesmall.setText(report.getSubText());
                        }

                        if (report != null && report.getCategoryName() != null && !report.getCategoryName().equals("General")) {
                            custominfo.setVisibility(View.VISIBLE);
                            custominfowindow.setVisibility(View.GONE);
                        } else {
                            custominfo.setVisibility(View.GONE);
                            custominfowindow.setVisibility(View.VISIBLE);
                        }
                        return v;
                    }

                    @Override
                    public View getInfoContents(Marker marker) {
                        return null;
                    }
                });

                final int finalI = i;
                mMap.setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener() {
                    @Override
                    public void onInfoWindowClick(Marker marker) {
                        if (posts != null) {
                            if (posts.get(finalI).getDeeplinkActionType().equals("OPEN_POI")) {
                                Intent intent = new Intent(getActivity(), ToolTipDetailActivity.class);
                                Bundle bundle = new Bundle();
                                for(int x = 0;x < map_items_list.size();x++) {
                                    for (MapPoi item:map_items_list.get(x).getPoiList()) {
                                        if (item.getPoiId().equals(posts.get(finalI).getExternalEntityId())) {
                                            Logger.i(TAG, "the poi id is 1 :::" + item.getPoiId());
                                            poiData = item;
                                            bundle.putBoolean("indoorMap", false);
                                            intent.putExtras(bundle);
                                            break;
                                        }

                                    }
                                }
                                intent.putExtra("id", posts.get(finalI).getExternalEntityId());
                                startActivity(intent);

                            }

                            else if (!posts.get(finalI).getDeeplinkActionType().equals("OPEN_LEVEL") && !posts.get(finalI).getDeeplinkActionType().equals("NO_ACTION") && posts.get(finalI).getDeeplinkActionType().equals("deeplink")) {
                                try {
                                    Intent intent = new Intent(Intent.ACTION_VIEW);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    intent.setData(Uri.parse(posts.get(finalI).getDeeplinkUrl()));
                                    startActivity(intent);
                                } catch (ActivityNotFoundException anfe) {

                                }
                            }
                        }
                    }
                });
            }
        }

        // Info window taps open ToolTipDetailActivity through poiData. A known POI opens it only
        // when its description is not empty; an unknown marker always opens it, with a MapPoi
        // built from the marker's title and snippet.
        mMap.setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener() {
            @Override
            public void onInfoWindowClick(Marker marker) {
                MapPoi map = markersMap.get(marker);
                if (map != null) {
                    if (!map.getDescription().equals("")) {
                        Intent intent = new Intent(getActivity(), ToolTipDetailActivity.class);
                        Bundle bundle = new Bundle();
                        poiData = map;
                        bundle.putBoolean("indoorMap", false);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                }
                else
                {
                    map = new MapPoi();
                    map.setTitle(marker.getTitle());
                    map.setDescription(marker.getSnippet());

                    Intent intent = new Intent(getActivity(), ToolTipDetailActivity.class);
                    Bundle bundle = new Bundle();
                    poiData = map;
                    bundle.putBoolean("indoorMap", false);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        });

        mMap.setMapType(GoogleMap.MAP_TYPE_SATELLITE);

        if(movingCamera) {
            animateCameraToMap();
        }
    }

    /**
     * For a single course, hides the arrow and removes both header listeners so the course list
     * can't open; otherwise puts them back.
     */
    private void toggleUIforMultiCourse(boolean singleCourse) {
        if (singleCourse) {
            down_imageView.setVisibility(View.GONE);
            level_textview.setOnClickListener(null);
            down_imageView.setOnClickListener(null);
        } else {
            down_imageView.setVisibility(View.VISIBLE);
            level_textview.setOnClickListener(headerClickListener);
            down_imageView.setOnClickListener(headerClickListener);
        }

    }

    /**
     * Fetches the chosen course while showing progress. On success it refreshes the static level
     * and POI lists and puts a new fragment in place of this one, carrying the course and the
     * current course list, on the back stack as "outdoor". On failure only the progress bar is
     * hidden.
     */
    void callingSingleMap(String locationId) {
        showProgress();
        new MapAPIService(getActivity()).getMap(getActivity().getString(R.string.emkitAPIKey), locationId,
                new MapDetailsNotifier() {
                    @Override
                    public void mapDetailsSuccess(Maps maps) {
                        map_items_list = maps.getMaps();
                        // This throws if outdoorMapList is null.
                        outdoorMapList.clear();
                        // Only the first outdoor level with POIs is kept here; the new fragment's
                        // continueAfterDataSet rebuilds the list from all outdoor levels.
                        for (int i = 0; i < map_items_list.size(); i++) {
                            if (map_items_list.get(i).getLevelType().equals(getResources().getString(R.string.emkit_map_leveltype))) {
                                if (map_items_list.get(i).getPoiList().size() > 0) {
                                    outdoorMapList = map_items_list.get(i).getPoiList();
                                    break;
                                }
                            }
                        }

                        Utility.from = "normal";
                        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
                        EmkitMapOutdoorFragment twoFragment = new EmkitMapOutdoorFragment();
                        Bundle bundle = new Bundle();
                        // The new instance reads these two entries in its onCreate.
                        bundle.putSerializable("SingleMap", maps);
                        bundle.putSerializable("MultipleMaps", multpleMaps);
                        twoFragment.setArguments(bundle);
                        ft.replace(R.id.pga_frame_container, twoFragment, getActivity().getResources().getString(R.string.outdoormap_fr)).addToBackStack("outdoor").commit();

                        hideProgress();
                    }

                    @Override
                    public void mapDetailsFailure() {
                        hideProgress();
                    }
                }
        );
    }

    /**
     * Uses only the first event whose venue has location ids, joining the trimmed ids with commas:
     * [" a", "b "] gives "a,b". Several ids start a multi-map fetch, and a single id hides the
     * switcher. With no such event, nothing changes.
     */
    void makingMultipleMap(ArrayList<EmvenueEvents> mapEventsList) {
        if (mapEventsList != null && mapEventsList.size() > 0) {
            for (int i = 0; i < mapEventsList.size(); i++) {
                if (mapEventsList.get(i).getVenue().getEmkitLocationId() != null && mapEventsList.get(i).getVenue().getEmkitLocationId().size() > 0) {
                    StringBuilder locations = new StringBuilder();
                    for (int j = 0; j < mapEventsList.get(i).getVenue().getEmkitLocationId().size(); j++) {
                        locations.append(mapEventsList.get(i).getVenue().getEmkitLocationId().get(j).trim());

                        if (j != mapEventsList.get(i).getVenue().getEmkitLocationId().size() - 1) {
                            locations.append(",");
                        }
                    }
                    Logger.i("", "checking locations are " + locations);
                    if (locations.toString().contains(",")) {
                        getMultipleMapdetails(locations.toString());
                    } else {
                        toggleUIforMultiCourse(true);
                    }
                    break;
                }
            }
        }
    }

    /**
     * On a non-empty result, stores the courses; exactly one hides the switcher, and more fill the
     * course list.
     */
    void getMultipleMapdetails(String locations) {
        new MapAPIService(getActivity()).getMultipleMaps(locations, new MultipleMapsNotifier() {
            @Override
            public void multipleMapDetailsSuccess(ArrayList<Maps> maps) {
                if (maps != null && !maps.equals("") && maps.size() > 0) {
                    multpleMaps = maps;
                    if (maps.size() == 1)
                        toggleUIforMultiCourse(true);
                    else {
                        toggleUIforMultiCourse(false);
                        adapter = new CoursesAdapter(listener, maps);
                        coursesrecycler.setAdapter(adapter);
                    }
                }
            }

            @Override
            public void multipleMapDetailsFailure() {

            }
        });
    }

    /**
     * Reuses the drawable's own bitmap when it has one. Otherwise it draws into a new ARGB_8888
     * bitmap of the drawable's intrinsic size, or 1×1 when it reports no size, as a ColorDrawable
     * does with -1.
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {

        if (drawable instanceof BitmapDrawable) {
            final BitmapDrawable bitmapDrawable = ((BitmapDrawable) drawable);
            if (bitmapDrawable.getBitmap() != null) {
                return bitmapDrawable.getBitmap();
            }
        }

        Bitmap bitmap;

        if (drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        } else {
            bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);

        return bitmap;
    }

    /**
     * GoogleMap.clear removes every marker, polyline and ground overlay. The stored overlay
     * options are added back at once so overlay images survive redraws; callers rebuild markers
     * and paths. When move is true, all panels are hidden too.
     */
    private void clearMap(boolean move) {
        if (mMap != null) {
            mMap.clear();

            if (groundOverlay != null && layersList != null) {
                overlay = new ArrayList<>();

                for (GroundOverlayOptions options : groundOverlay) {
                    overlay.add(mMap.addGroundOverlay(options));
                }
            }
        }

        if (move) {
            hideAllOverlayViews(true);
        }
    }

    
    /**
     * The four-argument newLatLngBounds takes the viewport width and height plus a padding, so the
     * values named padding are the map view's size, or the screen size while the view is
     * unmeasured (0). When the first level has corners, the camera fits them; otherwise it centres
     * on the course's lat/lng at zoom 15.
     */
    private void animateCameraToMap() {
        if (mMapView != null && mMap != null) {
            int paddingW = mMapView.getMeasuredWidth();
            int paddingH = mMapView.getMeasuredHeight();

            if (paddingW == 0)
                paddingW = getResources().getDisplayMetrics().widthPixels;

            if (paddingH == 0)
                paddingH = getResources().getDisplayMetrics().heightPixels;

            if (maps != null && maps.getMaps() != null && maps.getMaps().size() > 0) {
                MapItem data = maps.getMaps().get(0);
                // Bounds count as missing only when all four corner values are exactly zero.
                boolean hasBounds = (isZero(data.getNorthEastLatitude()) && isZero(data.getNorthEastLongitude())
                        && isZero(data.getSouthWestLatitude()) && isZero(data.getSouthWestLongitude())) ? false : true;
                if (hasBounds) {
                    LatLngBounds bounds = new LatLngBounds.Builder()
                            .include(new LatLng(data.getNorthEastLatitude(), data.getNorthEastLongitude()))
                            .include(new LatLng(data.getSouthWestLatitude(), data.getSouthWestLongitude()))
                            .build();
                    mMap.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, paddingW, paddingH, 0));
                } else {
                    mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(Double.valueOf(maps.getLatitude()), Double.valueOf(maps.getLongitude())), 15));
                }
            } else if (maps != null) {
                mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(Double.valueOf(maps.getLatitude()), Double.valueOf(maps.getLongitude())), 15));
            }
        }
    }

    /**
     * Double.MIN_VALUE is the smallest positive double, so this is true only for 0.0 and -0.0.
     */
    private boolean isZero(double value) {
        return (Math.abs(value) < Double.MIN_VALUE);
    }

    /**
     * Asks for high-accuracy fixes every 10 s, at most every 5 s, and only after 10 m of movement;
     * nothing is asked without fine location permission or a client. With a null looper, callbacks
     * come on the calling thread's looper, here the main thread.
     */
    private void startLocationUpdates() {
        Context context = getContext();

        if (context != null) {
            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                LocationRequest locationRequest = LocationRequest.create();
                locationRequest.setSmallestDisplacement(10);
                locationRequest.setInterval(10 * 1000);
                locationRequest.setFastestInterval(5 * 1000);
                locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

                if (fusedLocationClient != null) {
                    fusedLocationClient.requestLocationUpdates(locationRequest, locationCallback, null);
                }
            }
        }
    }

    private void stopLocationUpdates() {
        if (fusedLocationClient != null) {
            fusedLocationClient.removeLocationUpdates(locationCallback);
        }
    }

    
    /**
     * Stays visible while an overlay is loading, even when some other request finishes.
     */
    private void hideProgress() {
        if (progressBar != null && !mOverlayLoading) {
            progressBar.setVisibility(View.GONE);
        }
    }

    
    private void showProgress() {
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * With navigation JSON, builds the path SDK config from it. Once the SDK is ready, it keeps
     * the PathManager and redraws through processMapReadyCallback, drawing overlays if none exist
     * yet. With empty data, the map is redrawn through this fragment's onMapReady without path
     * support. Skipped when the fragment is detached.
     */
    private void setupPathsSDK(String paths) {
        if (isAdded()) {
            final SupportMapFragment mapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map);

            if (!TextUtils.isEmpty(paths)) {
                showProgress();
                PathSDKConfig.Builder configBuilder = new PathSDKConfig.Builder();
                configBuilder.loadFromJson(paths);
                PathSDKConfig config = configBuilder.build();

                PathSDK.getInstance(getActivity(), config, new PathSDKCallback() {
                    @Override
                    public void onSdkReady(PathManager pathManager) {
                        // Stored before the redraw so drawOverlays and path lookups can use it.
                        EmkitMapOutdoorFragment.this.pathManager = pathManager;

                        if (mapFragment != null) {
                            mapFragment.getMapAsync(new OnMapReadyCallback() {
                                @Override
                                public void onMapReady(GoogleMap googleMap) {
                                    mMap = googleMap;
                                    processMapReadyCallback(googleMap);
                                    // A null or empty list means no overlay has been drawn yet, so
                                    // they are drawn now.
                                    if(overlay == null || overlay.size() == 0) {
                                        drawOverlays();
                                    }
                                    hideProgress();
                                }
                            });
                        }
                    }
                });
            } else {
                if(mapFragment != null) {
                    mapFragment.getMapAsync(this);
                }
            }
        }
    }

    /**
     * Finds the POI for a tapped marker, first in markersMap and then in markerMap_poiHashMap, and
     * computes the route to it. A null marker or missing POI clears any drawn path and returns
     * null; a marker known only by type returns null without clearing.
     */
    private PathMeta getPathMeta(Marker marker) {
        PathMeta meta = null;
        if (marker == null) {
            clearPath();
            return null;
        }

        if (markersMap != null && markersMap.containsKey(marker)) {
            MapPoi poi = markersMap.get(marker);
            if (poi != null) {
                meta = getPathMeta(mMap, poi);
            } else {
                clearPath();
            }
        } else if (markerMap_poiHashMap != null && markerMap_poiHashMap.containsKey(marker)) {
            MapPoi poi = markerMap_poiHashMap.get(marker);
            if (poi != null) {
                meta = getPathMeta(mMap, poi);
            } else {
                clearPath();
            }
        } else if (markerspoiMap != null && markerspoiMap.containsKey(marker)) {
            System.err.println("what should I do?");
        } else {
            clearPath();
        }

        return meta;
    }

    /**
     * Replaces the drawn path with the meta's lines. The options are kept even when paths are off,
     * since calculatePathDistance measures along them; lines are drawn only if pathsEnabled.
     * Returns the meta, or null when there is no map.
     */
    private PathMeta drawPath(GoogleMap map, PathMeta meta) {
        if (map == null) {
            return null;
        }

        clearPath();

        pathPolyline = new ArrayList<>();

        if (meta != null && meta.polylineOptions != null) {
            pathPolylineOptions = meta.polylineOptions;

            if (pathsEnabled) {
                for (PolylineOptions options : meta.polylineOptions) {
                    pathPolyline.add(map.addPolyline(options));
                }
            }
        }

        return meta;
    }

    /**
     * Asks the PathManager for a route from the current fix to the POI. With no fix, bad
     * coordinates or an SDK error, the exception is printed and null returned; null also comes
     * back before the SDK is ready. destination is set before the lookup, so it stays set even if
     * the lookup then fails.
     */
    @SuppressLint("MissingPermission")
    private PathMeta getPathMeta(GoogleMap map, MapPoi poi) {
        try {
            Location currentLocation = map.getMyLocation();

            if (pathManager != null) {
                destination = new LatLng(Double.valueOf(poi.getLatitude()), Double.valueOf(poi.getLongitude()));
                PathMeta meta = pathManager.findAll(currentLocation.getLatitude(),
                        currentLocation.getLongitude(),
                        destination.latitude,
                        destination.longitude,
                        true);

                return meta;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Removes the drawn lines and forgets the route's options and both direction lists, so
     * distances read 0 afterwards.
     */
    private void clearPath() {
        try {
            if (pathPolyline != null) {
                for (Polyline polyline : pathPolyline) {
                    polyline.remove();
                }
            }

            pathPolyline = null;
            pathPolylineOptions = null;
            mFilteredDirections = null;
            mCurrentDirections = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void clearOverlay() {
        try {
            if (overlay != null) {
                for (GroundOverlay o : overlay) {
                    o.remove();
                }
            }

            overlay = null;
            groundOverlay = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests each level overlay; does nothing before continueAfterDataSet has built
     * overlayToShow.
     */
    private void drawOverlays() {
        if (overlayToShow != null && layersList != null) {
            for (Overlay overlayToDraw : overlayToShow) {
                drawOverlay(overlayToDraw);
            }
        }
    }

    /**
     * Turns an overlay into ground overlay options through the path SDK, asynchronously. The
     * options are kept in groundOverlay for clearMap and the result is added to the map. Needs the
     * PathManager; the progress bar stays up while mOverlayLoading is set.
     */
    private void drawOverlay(Overlay overlay) {
        if (pathManager != null) {
            mOverlayLoading = true;
            showProgress();

            pathManager.overlay(getActivity(), overlay, new PathOverlayCallback() {
                @Override
                public void onOverlayReady(GroundOverlayOptions options) {
                    if (mMap != null && options != null) {
                        if (groundOverlay == null) {
                            groundOverlay = new ArrayList<>();
                        }

                        if (EmkitMapOutdoorFragment.this.overlay == null) {
                            EmkitMapOutdoorFragment.this.overlay = new ArrayList<>();
                        }

                        groundOverlay.add(options);
                        EmkitMapOutdoorFragment.this.overlay.add(mMap.addGroundOverlay(options));
                    }

                    mOverlayLoading = false;
                    hideProgress();
                }
            });
        }
    }

    /**
     * Every tap first closes the panels and any path. Group markers stop here, since their click
     * listener opens the member panel; all others get the pin info view.
     */
    private void handleMarkerClicked(Marker marker) {
        if (marker == null) {
            return;
        }

        hideAllOverlayViews(true);
        clearPath();

        if (markerspoiMap == null || !markerspoiMap.containsKey(marker) || !"group".equals(markerspoiMap.get(marker))) {
            preparePinInfoView(marker);
        }
    }

    /**
     * Computes the route at pin tap, not when directions are asked for, and tags the directions
     * button with the POI and route; the button is hidden when turn-by-turn is off. The snippet's
     * line breaks become " - " in the subtitle, and "more info" appears only for "OPEN_POI".
     * Markers without a POI show nothing.
     */
    private void preparePinInfoView(Marker marker) {
        PathMeta meta = getPathMeta(marker);

        MapPoi report = null;
        if (markersMap != null && markersMap.containsKey(marker)) {
            report = markersMap.get(marker);
        } else if (markerMap_poiHashMap != null && markerMap_poiHashMap.containsKey(marker)) {
            report = markerMap_poiHashMap.get(marker);
        }

        hideAllOverlayViews(true);

        if (report != null && infoView != null) {
            // setupDirectionPopup reads this tag for the "Continue ahead" destination too.
            infoView.setTag(report);
            infoView.findViewById(R.id.pin_info_close_button).setOnClickListener(pinInfoCloseClickListener);

            View directionsView = infoView.findViewById(R.id.pin_info_directions_button);

            if (turnByTurnEnabled) {
                directionsView.setOnClickListener(pinInfoDirectionsClickListener);
                directionsView.setTag(R.id.marker_tag_id, report);
                directionsView.setTag(R.id.path_tag_id, meta);
                directionsView.setVisibility(View.VISIBLE);
            } else {
                directionsView.setVisibility(View.GONE);
            }

            String description = marker.getSnippet();
            description = (description == null) ? "" : description;
            description = description.replaceAll("\n", " - ");

            setupPinInfoView(report,
                    report.getIconUrl(),
                    report.getTitle(),
                    description,
                    "OPEN_POI".equals(report.getActionType()));

            infoView.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Fills the info panel: null texts become empty, and an empty icon URL clears the icon with
     * resource 0. The more-info row carries the POI as its tag.
     */
    private void setupPinInfoView(MapPoi poi, String icon, String title, String description, boolean moreInfoEnabled) {
        if (infoView != null) {
            TextView infoTitle = (TextView) infoView.findViewById(R.id.pin_info_line1);
            infoTitle.setText((title == null) ? "" : title);

            TextView infoSubtitle = (TextView) infoView.findViewById(R.id.pin_info_line2);
            infoSubtitle.setText((description == null) ? "" : description);

            View infoLayout = infoView.findViewById(R.id.pin_info_info_layout);
            infoLayout.setVisibility(moreInfoEnabled ? View.VISIBLE : View.GONE);
            infoLayout.setOnClickListener(pinMoreInfoClickListener);
            infoLayout.setTag(poi);

            ImageView infoIcon = (ImageView) infoView.findViewById(R.id.pin_info_icon);

            if (!TextUtils.isEmpty(icon)) {
                ImageLoader.load(icon).into(infoIcon);
            } else {
                infoIcon.setImageResource(0);
            }
        }
    }

    /**
     * With no distances both values are 0, so the distance label stays empty.
     */
    private void setupDirectionPopup(Direction currentDirection) {
        setupDirectionPopup(currentDirection, 0, 0);
    }

    private void setupDirectionPopup(Direction currentDirection, double distanceToNextTurn, double distanceToPoi) {
        TextView line1 = (TextView) directionsView.findViewById(R.id.directions_row_line1);
        TextView distance = (TextView) directionsView.findViewById(R.id.directions_row_distance);
        TextView line2 = (TextView) directionsView.findViewById(R.id.directions_row_line2);
        ImageView arrow = (ImageView) directionsView.findViewById(R.id.directions_row_arrow);

        if (currentDirection != null) {
            if (line1 != null) {
                line1.setText(currentDirection.getVerb() + " " + currentDirection.getTurn());
            }

            if (line2 != null) {
                line2.setText(currentDirection.getText());
            }

            if (arrow != null) {
                if (!TextUtils.isEmpty(currentDirection.getTurn())) {
                    arrow.setImageResource(PgaMapDirectionsAdapter.getTurnImageFromText(currentDirection.getTurn()));
                } else {
                    arrow.setImageResource(0);
                }
            }

            if (distance != null) {
                // Example: 150 m gives 164.04 yards, shown as "164 yards".
                distance.setText((isZero(distanceToPoi)) ? "" : String.format("%.0f yards", toYards((float) distanceToPoi)));
            }
        } else {
            MapPoi poi = null;
            if (infoView != null && infoView.getTag() instanceof MapPoi) {
                poi = (MapPoi) infoView.getTag();
            }

            if (line1 != null) {
                String destination = (poi != null) ? poi.getTitle() : null;

                destination = (destination == null) ? "" : destination;

                if (!TextUtils.isEmpty(destination)) {
                    line1.setText(String.format("Continue ahead to %s", destination));
                } else {
                    line1.setText("Continue ahead");
                }
            }

            if (line2 != null) {
                line2.setText("");
            }

            if (arrow != null) {
                arrow.setImageResource(0);
            }

            if (distance != null) {
                distance.setText((isZero(distanceToNextTurn)) ? "" : String.format("%.0f yards", toYards((float) distanceToNextTurn)));
            }
        }
    }

    /**
     * 1 yard is 0.9144 m, so 1 m is about 1.0936 yards.
     */
    private float toYards(float meters) {
        return meters * 1.09361329833770778f;
    }

    /**
     * A direction counts only when both its verb and turn are non-empty; returns null when none
     * does or the list is empty.
     */
    private Direction findFirstNotEmptyDirection(List<Direction> directions) {
        if (directions != null && directions.size() > 0) {
            for (int i = 0; i < directions.size(); i++) {
                Direction direction = directions.get(i);
                if (direction != null && !TextUtils.isEmpty(direction.getVerb()) && !TextUtils.isEmpty(direction.getTurn())) {
                    return direction;
                }
            }
        }

        return null;
    }

    /**
     * Runs on each location fix, but only while a route is active. The route segment nearest the
     * user picks the next direction. Example: with D0..D4 and the user nearest the D1–D2 segment,
     * D2 is next and mFilteredDirections becomes D2, D3, since subList leaves out the last entry.
     * When the nearest segment ends at the last direction, the panel shows "Continue ahead" with
     * the remaining distance. The panel, any open dialog and the camera update each time.
     */
    private void updateDirections(@Nonnull Location location) {
        LatLng currentLatLng = new LatLng(location.getLatitude(), location.getLongitude());
        Direction direction = null;
        if (mCurrentDirections != null) {
            // Any real segment distance is below this start value, so the first segment always
            // sets a candidate; with fewer than two directions the loop does not run and direction
            // stays null.
            double shortestDistance = Integer.MAX_VALUE;
            // Find the path segment closest to the user; its end point is the next direction
            for (int i = 0; i < mCurrentDirections.size() - 1; i++) {
                Direction temp = mCurrentDirections.get(i);

                LatLng directionStartLatLng = new LatLng(temp.getLatitude(), temp.getLongitude());
                LatLng directionEndLatLng = new LatLng(mCurrentDirections.get(i + 1).getLatitude(), mCurrentDirections.get(i + 1).getLongitude());

                double currentDistance = PolyUtil.distanceToLine(currentLatLng, directionStartLatLng, directionEndLatLng);

                if (currentDistance < shortestDistance) {
                    shortestDistance = currentDistance;
                    direction = mCurrentDirections.get(i + 1);
                }
            }

            // The last direction has no later step to show, so reaching its segment counts as
            // having no next direction.
            if (direction != null && mCurrentDirections.indexOf(direction) == mCurrentDirections.size() - 1) {
                direction = null;
            }

            if (direction != null) {
                int directionIndex = mCurrentDirections.indexOf(direction);
                // Ends before the last index, so the final entry is never part of the filtered
                // list.
                mFilteredDirections = mCurrentDirections.subList(directionIndex, mCurrentDirections.size() - 1);

                Direction nextDirection = findFirstNotEmptyDirection(mFilteredDirections);

                double[] pathDistance = calculatePathDistance(new LatLng(location.getLatitude(), location.getLongitude()), direction);
                setupDirectionPopup(nextDirection, pathDistance[0], pathDistance[1]);

                if (mDirectionsDialog != null) {
                    mDirectionsDialog.update(mFilteredDirections, (float) pathDistance[0]);
                }
            } else {
                double[] pathDistance = calculatePathDistance(new LatLng(location.getLatitude(), location.getLongitude()), null);

                setupDirectionPopup(null, pathDistance[0], pathDistance[1]);

                if (mDirectionsDialog != null) {
                    mDirectionsDialog.update(null, (float) pathDistance[0]);
                }
            }

            // Keeps the camera on a box about 150 m across around the user while a route is
            // active.
            zoomToUserLocation(currentLatLng, 75);
        }
    }

    /**
     * Returns {remaining path length, path length to the given direction's point} in metres,
     * measured along the stored line points. Both are 0 when no options are stored. The second
     * stays 0 when direction is null or when no point summed in the loop equals its location
     * exactly.
     */
    private double[] calculatePathDistance(LatLng from, Direction direction) {
        LatLng endLatLng = null;

        if (direction != null) {
            endLatLng = new LatLng(direction.getLatitude(), direction.getLongitude());
        }

        double[] distance = new double[]{0, 0};

        if (pathPolylineOptions == null) {
            return distance;
        }

        LatLng startLatLng = null;
        List<LatLng> directionsLatLng = new ArrayList<>();
        double closestDist = -1;
        // Keep only the points from the one closest to the user onwards
        for (PolylineOptions options : pathPolylineOptions) {
            List<LatLng> points = options.getPoints();

            // A point strictly closer than all before it restarts the list, so the list ends with
            // the closest point and every point after it, across all lines in order.
            for (LatLng point : points) {
                double currentDist = SphericalUtil.computeDistanceBetween(point, from);
                if (closestDist < 0 | currentDist < closestDist) {
                    closestDist = currentDist;
                    directionsLatLng.clear();
                }
                directionsLatLng.add(point);
            }
        }

        // Example: kept points P1, P2, P3, the user 5 m from P1, and P1–P2 10 m long. distance[0]
        // = 5 + 10 = 15, and with the direction at P2, distance[1] is also 15; with three points
        // the loop runs only for i = 0.
        if (directionsLatLng.size() > 0) {
            // Calculate the distance between start and the first point in the polyline.
            distance[0] += SphericalUtil.computeDistanceBetween(directionsLatLng.get(0), from);

            // Iterate through directions.
            for (int i = 0; i < directionsLatLng.size() - 2; i++) {
                startLatLng = directionsLatLng.get(i);
                LatLng endLatLng2 = directionsLatLng.get(i + 1);
                distance[0] += SphericalUtil.computeDistanceBetween(startLatLng, endLatLng2);

                // Check if we have hit this direction.
                if (directionsLatLng.get(i + 1).equals(endLatLng)) {
                    distance[1] = distance[0];
                }
            }
        }

        return distance;
    }

    /**
     * On API 19 and up, true unless the system location mode is off, and a missing setting counts
     * as off. On older versions, true when any location provider is allowed. False without a
     * context.
     */
    private boolean isLocationEnabled() {
        Context context = getContext();
        if (context != null) {
            if (Build.VERSION.SDK_INT >= 19) {
                try {
                    return Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.LOCATION_MODE) != Settings.Secure.LOCATION_MODE_OFF;
                } catch (Settings.SettingNotFoundException e) {
                    e.printStackTrace();
                    return false;
                }
            } else {
                String locationProviders = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
                return !TextUtils.isEmpty(locationProviders);
            }
        } else {
            return false;
        }
    }

    /**
     * Fits the camera to a square whose sides lie distance metres north, east, south and west of
     * the centre: 150 m across for 75. The two-argument newLatLngBounds throws if the map is not
     * laid out yet; that exception is caught and printed.
     */
    private void zoomToUserLocation(LatLng center, int distance) {
        if (center != null && mMap != null) {
            LatLngBounds bounds = new LatLngBounds.Builder()
                    .include(SphericalUtil.computeOffset(center, distance, 0))
                    .include(SphericalUtil.computeOffset(center, distance, 90))
                    .include(SphericalUtil.computeOffset(center, distance, 180))
                    .include(SphericalUtil.computeOffset(center, distance, 270))
                    .build();
            try {
                mMap.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, 0));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The category goes into the event category, the event text into the event type and the type
     * text into the event value, tagged with the current user id.
     */
    private void logButtonEvent(Context context, String event,String category, String type) {
        LogEvent mLogEvent=new LogEvent();
        mLogEvent.setEventCategory(category);
        mLogEvent.setEventType(event);
        mLogEvent.setEventValue(type);
        mLogEvent.setEmp2UserId(InitV2Utility.getInstance(context).getEmp2UserId());
        VzAnalyticsManager.logEventFwk(mLogEvent);
    }

    /**
     * An info window is drawn once as an image, so when the thumbnail loads, the window is hidden
     * and shown again to redraw it with the image. Nothing happens if the window was already
     * closed.
     */
    public class MarkerCallback implements ImageLoaderCallback {
        Marker marker = null;

        MarkerCallback(Marker marker) {
            this.marker = marker;
        }

        @Override
        public void onSuccess() {
            if (marker != null && marker.isInfoWindowShown()) {
                marker.hideInfoWindow();
                marker.showInfoWindow();
            }
        }

        @Override
        public void onError(Exception exception) {
            Log.e(getClass().getSimpleName(), "Error loading thumbnail!");
        }
    }

    /**
     * Runs the players, player groups and navigation data requests and reports
     * once all three have finished.
     */
    private static class RequestMerger {
        /**
         * Counts the three outstanding requests; each success or failure lowers it and calls
         * handleResult, which reports at 0. A fresh cached navigation entry counts as done at
         * once. The work starts on a new thread, so the listener is called on whichever thread the
         * last callback uses.
         */
        private int requestCounter;
        private RequestMergerResponse listener;

        // Players Response
        private ArrayList<MapPlayerGroupData> players;

        // Player Groups Response
        private ArrayList<MapPlayerGroupData> playerGroups;

        // Navigation Data Response
        private String navigationData;

        RequestMerger(Context context, final String locationId, final RequestMergerResponse listener) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Without a context, three nulls are reported at once from the background
                    // thread.
                    if(context == null) {
                        if (listener != null) {
                            listener.onResult(null, null, null);
                        }
                        return;
                    }

                    RequestMerger.this.listener = listener;
                    requestCounter = 3;

                    PlayerGroupData mapEntityListData1 = new PlayerGroupData();
                    mapEntityListData1.seteMkitAPIKey(context.getString(R.string.emkitAPIKey));
                    mapEntityListData1.setEmp2UserId(InitV2Utility.getInstance(context).getEmp2UserId());
                    mapEntityListData1.setLocationId(locationId);
                    String postsEntity = new Gson().toJson(mapEntityListData1);
                    MapAPIService service = new MapAPIService(context);
                    service.getPlayerGroupsData(postsEntity, "Players", new MapPlayerGroupsNotifier() {
                        @Override
                        public void mapPlayerGroupDatasSuccess(ArrayList<MapPlayerGroupData> mapEntityListDatas, String selectedCategoryId) {
                            players = mapEntityListDatas;

                            requestCounter--;
                            handleResult();
                        }

                        @Override
                        public void mapPlayerGroupDatasFailure() {
                            requestCounter--;
                            handleResult();
                        }
                    });

                    service.getPlayerGroupsData(postsEntity, "PlayerGroups", new MapPlayerGroupsNotifier() {
                        @Override
                        public void mapPlayerGroupDatasSuccess(ArrayList<MapPlayerGroupData> mapEntityListDatas, String selectedCategoryId) {
                            playerGroups = mapEntityListDatas;
                            requestCounter--;
                            handleResult();
                        }

                        @Override
                        public void mapPlayerGroupDatasFailure() {
                            requestCounter--;
                            handleResult();
                        }
                    });

                    // The cache is used only when its data is non-empty, still fresh and starts
                    // with "{"; otherwise the navigation data is fetched.
                    Cache.CacheEntry response = Cache.getEntry(context, "emkit_map_outdoor_fragment_players_" + locationId);

                    // Cached navigation data is used for one hour
                    if (response != null && !TextUtils.isEmpty(response.getData()) && (response.time + 0x36ee80) >= System.currentTimeMillis() && response.getData().startsWith("{")) {
                        requestCounter--;
                        navigationData = response.getData();
                        handleResult();
                    } else {
                        service.getNavigationData(locationId, new NavigationDataNotifier() {
                            @Override
                            public void navigationDataSuccess(String data) {
                                navigationData = data;
                                requestCounter--;
                                handleResult();
                            }

                            @Override
                            public void navigationDataFailure() {
                                requestCounter--;
                                handleResult();
                            }
                        });
                    }
                }
            }).start();
        }

        /**
         * Reports only when all three requests are done; results of failed requests stay null.
         */
        private void handleResult() {
            if(requestCounter <= 0) {
                if(listener != null) {
                    listener.onResult(players, playerGroups, navigationData);
                }
            }
        }
    }

    /**
     * Result of RequestMerger; any argument can be null when its request failed or returned
     * nothing.
     */
    private interface RequestMergerResponse {
        void onResult(ArrayList<MapPlayerGroupData> players, ArrayList<MapPlayerGroupData> playerGroups, String navigationData);
    }
}
