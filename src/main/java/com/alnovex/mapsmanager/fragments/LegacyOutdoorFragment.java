/*
 * Shows outdoor points of interest as markers on a satellite map, with a slide-in panel for
 * filtering them by category. onCreateView reads the POI list and map center from the fragment
 * arguments, builds the filter list and asks the child map fragment for its map. The category list
 * is fetched once and then reused from a static field. When the map arrives, onMapReady draws the
 * default markers, and each press of the apply button calls applyFilter, which clears the map and
 * redraws it from the selected category ids in catIds. Every marker is recorded in markersMap and
 * markerspoiMap, so the marker, info-window and tap handlers can find its POI and open a details
 * fragment. Icons given by URL are downloaded on worker threads, and their markers are added back
 * on the UI thread.
 */
package com.alnovex.mapsmanager.fragments;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.alnovex.mapsmanager.R;
import com.alnovex.mapsmanager.adapter.LegacyOutdoorMapFilterAdapter;
import com.alnovex.mapsmanager.model.MapCategory;
import com.alnovex.mapsmanager.model.MapItem;
import com.alnovex.mapsmanager.model.MapPoi;
import com.alnovex.mapsmanager.notifier.CategoriesListNotifier;
import com.alnovex.mapsmanager.notifier.EmkitMapMarkerNotifier;
import com.alnovex.mapsmanager.utils.MapAPIService;
import com.alnovex.mapsmanager.utils.Utility;
import com.lanmefen.utils.logs.Logger;

import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

/**
 * Implements OnMapReadyCallback so that getMapAsync can hand the GoogleMap to onMapReady. The
 * marker notifier callback is implemented with an empty body.
 */
public class LegacyOutdoorFragment extends Fragment implements OnMapReadyCallback, EmkitMapMarkerNotifier {

    Button apply_filter_button;
    /**
     * Stays null until onMapReady runs. applyFilter returns at once while it is null, and
     * zoomRoute dereferences it without a check.
     */
    private GoogleMap mMap;
    /**
     * Maps each drawn marker to the POI it came from. It is filled both synchronously and from
     * icon-download callbacks. Info windows and click handlers read it, and applyFilter clears it
     * together with the map.
     */
    private Map<Marker, MapPoi> markersMap = new HashMap<>();
    /**
     * Tags each marker with a type string; every marker added in this class gets "poi". The marker
     * click listener shows an info window only for markers tagged "poi" and swallows clicks on any
     * other marker.
     */
    private Map<Marker, String> markerspoiMap = new HashMap<>();
    /**
     * Holds the POI list of the last MapItem in the arguments whose list is non-empty. It stays
     * null when no item has POIs, and the drawing code iterates it without a null check.
     */
    public List<MapPoi> outdoorMapList = null;
    public String locationid;
    ProgressBar progressBar;
    RecyclerView filter_recycler;
    /**
     * Category ids currently ticked in the filter panel. setFilterAdapter fills it with every id
     * when it is empty, the adapter listener edits it, and the apply button saves it as JSON and
     * redraws the map from it.
     */
    ArrayList<String> catIds = new ArrayList<>();
    /**
     * Static, so it outlives this fragment instance. Once it is non-null, later views reuse it
     * instead of fetching the categories again, and the selected flags set on its entries persist
     * with it.
     */
    public static ArrayList<MapCategory> mapCategoryList;
    /**
     * Map center as decimal strings from the arguments. Static, so the latest fragment to create
     * its view overwrites it. It is parsed with Double.parseDouble, which throws on null or
     * non-numeric text.
     */
    public static String lat;
    public static String lng;
    /**
     * POIs drawn when the map first becomes ready, taken from getDefaultFilterList.
     */
    List<MapPoi> filterDefaultOutdoorMapList = null;
    /**
     * Static holder for the last POI opened in the details fragment, set just before each details
     * transaction.
     */
    public static MapPoi poiData = new MapPoi();
    View v;
    Utility utility;
    String toastMsg;
    private FragmentManager fragmentManager;
    private FragmentTransaction fragmentTransaction;
    /**
     * The "emkit_info" private preferences; the apply button writes the saved filter selection
     * here.
     */
    SharedPreferences pref;
    Button emkit_btn_outdoor_refocus;
    private String TAG = LegacyOutdoorFragment.class.getSimpleName();

    public LegacyOutdoorFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }



    /**
     * Builds the view and wires the filter panel, the apply and refocus buttons, and the map
     * request. getActivity() is assumed non-null, so this must only run while the fragment is
     * attached.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Inflated with attachToRoot false because the fragment manager adds the returned view to
        // the container itself.
        v = inflater.inflate(R.layout.detroit_map_outdoor_fragment, container, false);

        pref = getActivity().getSharedPreferences("emkit_info", Context.MODE_PRIVATE);
        if (getArguments() != null) {
            // Unchecked cast: the "OutdoorMap" argument must be an ArrayList of MapItem, or a
            // ClassCastException follows.
            ArrayList<MapItem> mapItemArrayList = (ArrayList<MapItem>) getArguments().getSerializable("OutdoorMap");
            lat = getArguments().getString("lat");
            lng = getArguments().getString("lng");
            locationid = getArguments().getString("locationid");
            // Keeps the last non-empty POI list. Example: items holding 3, 0 and 5 POIs leave
            // outdoorMapList as the 5-POI list of the third item. Each getPoiList() must be
            // non-null, because size() is called on it.
            if (mapItemArrayList != null) {
                for (int i = 0; i < mapItemArrayList.size(); i++) {
                    if (mapItemArrayList.get(i).getPoiList().size() > 0)
                        outdoorMapList = mapItemArrayList.get(i).getPoiList();
                }
            }


        }
        filter_recycler = (RecyclerView) v.findViewById(R.id.filter_recycler);
        progressBar = (ProgressBar) v.findViewById(R.id.progressbar);
        emkit_btn_outdoor_refocus = (Button)v.findViewById(R.id.emkit_btn_outdoor_refocus);

        // Fixed size lets the RecyclerView skip re-measuring itself when adapter contents change;
        // the list is laid out vertically.
        filter_recycler.setHasFixedSize(true);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
        filter_recycler.setLayoutManager(layoutManager);

        // The first view in the process fetches the categories. The empty list assigned here makes
        // later views take the else branch even if the fetch fails, in which case they show an
        // empty filter.
        if (mapCategoryList == null) {
            mapCategoryList = new ArrayList<MapCategory>();
            // The spinner is hidden again in both the success and failure callbacks of
            // getCategoryList.
            progressBar.setVisibility(View.VISIBLE);
            getCategoryList();
        } else {
            setFilterAdapter();
        }

        apply_filter_button = (Button) v.findViewById(R.id.apply_filter_button);
        RelativeLayout filter_layout = (RelativeLayout) v.findViewById(R.id.filter_layout);
        RelativeLayout filter_container = (RelativeLayout) v.findViewById(R.id.filter_container);

        // The container's tag records panel state: "0" means hidden and "1" means shown. The tag
        // must be set in the layout, because toString() is called on it on the first tap.
        filter_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the tag is "0", the panel is shown with the left animation and marked "1".
                // Otherwise it is hidden with the right animation and marked "0".
                if (filter_container.getTag().toString().equalsIgnoreCase("0")) {
                    filter_container.setVisibility(View.VISIBLE);
                    Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.anim_left);
                    filter_container.startAnimation(animation);
                    filter_container.setTag("1");
                } else {
                    filter_container.setVisibility(View.GONE);
                    Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.anim_right);
                    filter_container.startAnimation(animation);
                    filter_container.setTag("0");
                }
            }
        });

        // Saves the selection, redraws the map and closes the panel. Example: catIds ["3","7"] is
        // stored under "selected_filter_items" as the string ["3","7"].
        apply_filter_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                JSONArray json = new JSONArray(catIds);
                SharedPreferences.Editor editor = pref.edit();
                editor.putString("selected_filter_items", json.toString());
                editor.apply();
                // Both branches make the same call, so the map is always redrawn from catIds
                // alone. With an empty list the category loop runs zero times, and the map is left
                // with no markers.
                if (catIds.size() > 0) {
                    applyFilter(catIds, false);
                } else {
                    applyFilter(catIds, false);
                }
                // The panel is hidden and its tag reset to "0", so the next tap on filter_layout
                // opens it again.
                filter_container.setVisibility(View.GONE);
                Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.anim_right);
                filter_container.startAnimation(animation);
                filter_container.setTag("0");
            }
        });

        // Recenters the camera on the device's last known network location.
        emkit_btn_outdoor_refocus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                zoomRoute();
            }
        });


        // Only low, medium and high densities set toastMsg; any other density leaves it null.
        utility = new Utility();
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        switch (metrics.densityDpi) {
            case DisplayMetrics.DENSITY_LOW:
                toastMsg = "Small screen";
                break;
            case DisplayMetrics.DENSITY_MEDIUM:
                toastMsg = "Normal screen";
                break;
            case DisplayMetrics.DENSITY_HIGH:
                toastMsg = "Large screen";
                break;
        }

        // The layout must contain a SupportMapFragment with id map, or this is null. getMapAsync
        // delivers the map to onMapReady on the main thread.
        SupportMapFragment supportMapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map);
        supportMapFragment.getMapAsync(this);

        // mMap is non-null here only when this instance already received a map before the view was
        // recreated; clearing it drops the markers drawn then.
        if (mMap != null)
            mMap.clear();
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * Logs only; results from launched activities are not otherwise handled.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.i(TAG, "login onActivityResult");
    }

    /**
     * Configures the map and draws the default markers. It then installs the info-window,
     * info-window click and marker click handlers and centers the camera on lat/lng at zoom 15.
     */
    @Override
    public void onMapReady(final GoogleMap googleMap) {
        mMap = googleMap;

        googleMap.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
        // Turning on the my-location layer requires location permission to have been granted
        // already; the Maps API throws a SecurityException otherwise.
        mMap.setMyLocationEnabled(true);
        mMap.getUiSettings().setMyLocationButtonEnabled(false);

        mMap.getUiSettings().setMapToolbarEnabled(false);
        // Zooms to the current fix at level 20 and returns true to consume the click, or returns
        // false when no fix is known. When the list is non-empty, the listener set inside the loop
        // replaces it.
        googleMap.setOnMyLocationButtonClickListener(new GoogleMap.OnMyLocationButtonClickListener() {
            @Override
            public boolean onMyLocationButtonClick() {
                Location location = googleMap.getMyLocation();
                if (location != null) {
                    LatLng myLocationLatlng = new LatLng(location.getLatitude(), location.getLongitude());
                    googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(myLocationLatlng, 20));
                    return true;
                }


                return false;
            }
        });

        filterDefaultOutdoorMapList = new ArrayList<MapPoi>();
        // Which POIs this returns depends on call order. If categories were cached,
        // setFilterAdapter has already put every category id into catIds, and POIs with no
        // category are left out. If the fetch is still running, catIds is empty and the whole list
        // is used.
        filterDefaultOutdoorMapList = getDefaultFilterList();


        // The shared flag is set to "normal" immediately, so the check below takes the
        // marker-drawing branch.
        Utility.from = "normal";


        if (Utility.from.equals("normal")) {
            for (int i = 0; i < filterDefaultOutdoorMapList.size(); i++) {

                // Coordinates are parsed from the POI strings; a null or malformed value throws
                // NumberFormatException and stops the loop.
                final Double lat = Double.parseDouble(filterDefaultOutdoorMapList.get(i).getLatitude());
                final Double lng = Double.parseDouble(filterDefaultOutdoorMapList.get(i).getLongitude());
                final LatLng mDummyLatLng = new LatLng(lat, lng);
                final String title = filterDefaultOutdoorMapList.get(i).getTitle();
                Logger.d("DEEP LINK","it is going to the SerchVisible1"+filterDefaultOutdoorMapList.get(i).getDeepLink());
                // Holds the icon URL. It is passed to title(...), but the later title(title) call
                // in the same chain replaces it, so markers show the POI title.
                final String description = filterDefaultOutdoorMapList.get(i).getIconUrl();
                filterDefaultOutdoorMapList.get(i).getDescription();
                Logger.d("description", description);

                String category_id = filterDefaultOutdoorMapList.get(i).getCategoryName();
                Logger.d("category_id", category_id);
                // POIs in the "Golf Course Holes" category get no marker on first load.
                // applyFilter applies no such exclusion.
                if (!category_id.equals("Golf Course Holes")) {

                    filterDefaultOutdoorMapList.get(i).getCustomMetadata1();
                    final String snip = filterDefaultOutdoorMapList.get(i).getSubText();
                    // A non-empty icon URL means the marker is added only after a download;
                    // otherwise a default pin is added right away.
                    if (filterDefaultOutdoorMapList.get(i).getIconUrl() != null && filterDefaultOutdoorMapList.get(i).getIconUrl().length() > 0) {

                        // Copies the loop index into a final local so that the anonymous Runnable
                        // can capture it.
                        final int finalI = i;
                        // The download runs on its own thread, because Android forbids network I/O
                        // on the main thread. Each icon gets one thread, so these markers appear
                        // in completion order, not list order.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {

                                try {
                                    URL url = new URL(filterDefaultOutdoorMapList.get(finalI).getIconUrl());
                                    final Bitmap bmpImage = BitmapFactory.decodeStream(url.openConnection().getInputStream());
                                    // A stream that does not decode to a bitmap means no marker at
                                    // all for this POI; exceptions are printed and also drop the
                                    // marker.
                                    if (bmpImage == null)
                                        return;

                                    // The GoogleMap may only be changed on the UI thread, so
                                    // adding the marker is posted there.
                                    getActivity().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            int size = 100;
                                            // Scaled to 100×100 pixels whatever its aspect ratio,
                                            // without filtering.
                                            Bitmap resizedBitmap = Bitmap.createScaledBitmap(bmpImage, size, size, false);
                                            // The anchor (0.2, 0.9) puts the point 20% from the
                                            // left and 90% down the icon onto the coordinate.
                                            Marker marker = googleMap.addMarker(new MarkerOptions().position(mDummyLatLng).title(description).snippet(snip).title(title)
                                                    .icon(BitmapDescriptorFactory.fromBitmap(resizedBitmap))
                                                    .anchor(0.2f, 0.9f));
                                            // Both maps must get the marker, so that its info
                                            // window can find the POI and the click listener sees
                                            // the "poi" tag.
                                            markersMap.put(marker, filterDefaultOutdoorMapList.get(finalI));
                                            markerspoiMap.put(marker, "poi");
                                        }
                                    });
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }).start();


                    } else {
                        // The default red pin is used here, and the marker is registered
                        // immediately on the current thread.
                        Marker marker = googleMap.addMarker(new MarkerOptions().position(mDummyLatLng).title(description).snippet(snip).title(title));
                        markersMap.put(marker, filterDefaultOutdoorMapList.get(i));
                        markerspoiMap.put(marker, "poi");
                    }

                }

                // Reinstalled on every iteration; only the last one remains, and it zooms to level
                // 21.
                googleMap.setOnMyLocationButtonClickListener(new GoogleMap.OnMyLocationButtonClickListener() {
                    @Override
                    public boolean onMyLocationButtonClick() {
                        Location location = googleMap.getMyLocation();
                        if (location != null) {
                            LatLng myLocationLatlng = new LatLng(location.getLatitude(), location.getLongitude());
                            googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(myLocationLatlng, 21));

                            return true;
                        }
                        return false;
                    }
                });


                // Set again on each iteration with identical behaviour, so the last instance is
                // the one the map uses.
                googleMap.setInfoWindowAdapter(new GoogleMap.InfoWindowAdapter() {

                    @Override
                    public View getInfoWindow(Marker arg0) {
                        View v = getActivity().getLayoutInflater().inflate(R.layout.emkit_map_custom_infowindow, null);
                        // Null for markers not recorded in markersMap; the else branch below then
                        // builds a title from the marker itself.
                        final MapPoi markerPoi = markersMap.get(arg0);
                        TextView title = (TextView) v.findViewById(R.id.map_marker_text);
                        ImageView infoimg = (ImageView) v.findViewById(R.id.map_marker_info_icon);

                        // Opens the details fragment for this marker's POI, or for a POI built
                        // from the marker's title and snippet when none is recorded.
                        infoimg.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                MapPoi clickedPoi = markersMap.get(arg0);

                                if (clickedPoi != null) {

                                    // Only POIs with a non-empty description open details.
                                    // getDescription() must not return null here.
                                    if (!clickedPoi.getDescription().equals("")) {
                                        poiData = clickedPoi;
                                        fragmentManager = getActivity().getSupportFragmentManager();
                                        fragmentTransaction = fragmentManager.beginTransaction();

                                        EmkitMapOutdorDetailsFragment emkitMapOutdorDetailsFragment = new EmkitMapOutdorDetailsFragment();
                                        Bundle bundle = new Bundle();
                                        bundle.putSerializable("poi_data", clickedPoi);
                                        emkitMapOutdorDetailsFragment.setArguments(bundle);
                                        // The details fragment is added over the activity's
                                        // frame_container rather than replacing it. Back-stack
                                        // entry "tooltip" lets the back key remove it.
                                        fragmentTransaction.add(R.id.frame_container, emkitMapOutdorDetailsFragment, "tooltip").addToBackStack("tooltip").commit();
                                    }

                                } else {
                                    // For an unrecorded marker, the title and snippet are copied
                                    // into a new POI that becomes poiData and the details
                                    // argument.
                                    MapPoi snippetPoi = new MapPoi();
                                    snippetPoi.setTitle(arg0.getTitle());
                                    snippetPoi.setDescription(arg0.getSnippet());
                                    poiData = snippetPoi;
                                    fragmentManager = getActivity().getSupportFragmentManager();
                                    fragmentTransaction = fragmentManager.beginTransaction();

                                    EmkitMapOutdorDetailsFragment emkitMapOutdorDetailsFragment = new EmkitMapOutdorDetailsFragment();
                                    Bundle bundle = new Bundle();
                                    bundle.putSerializable("poi_data", snippetPoi);
                                    emkitMapOutdorDetailsFragment.setArguments(bundle);
                                    fragmentTransaction.add(R.id.frame_container, emkitMapOutdorDetailsFragment, "tooltip").addToBackStack("tooltip").commit();
                                }
                            }
                        });

                        if (markerPoi != null) {
                            title.setText(markerPoi.getTitle());

                        } else {

                            // The snippet stands in as the icon URL. The window's text is set only
                            // when that snippet is non-empty; otherwise it keeps the layout's
                            // default text.
                            MapPoi multiCategoriesPoi = new MapPoi();
                            multiCategoriesPoi.setTitle(arg0.getTitle());
                            multiCategoriesPoi.setDescription(arg0.getSnippet());
                            multiCategoriesPoi.setIconUrl(arg0.getSnippet());
                            if (multiCategoriesPoi.getIconUrl() != null && !multiCategoriesPoi.getIconUrl().equals("")) {
                                title.setText(multiCategoriesPoi.getTitle());
                            }
                        }
                        return v;
                    }

                    @Override
                    public View getInfoContents(Marker marker) {
                        // Only consulted when getInfoWindow returns null, which it never does
                        // here.
                        return null;
                    }
                });
            }


            // A tap on the whole info window follows the same rules as the info icon: recorded
            // POIs with a description open details, and unrecorded markers open a POI built from
            // their title and snippet.
            mMap.setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener() {

                @Override
                public void onInfoWindowClick(Marker marker) {

                    MapPoi markerPoi = markersMap.get(marker);
                    if (markerPoi != null) {
                        if (!markerPoi.getDescription().equals("")) {
                            poiData = markerPoi;
                            fragmentManager = getActivity().getSupportFragmentManager();
                            fragmentTransaction = fragmentManager.beginTransaction();

                            EmkitMapOutdorDetailsFragment emkitMapOutdorDetailsFragment = new EmkitMapOutdorDetailsFragment();

                            Bundle bundle = new Bundle();
                            bundle.putSerializable("poi_data", markerPoi);
                            emkitMapOutdorDetailsFragment.setArguments(bundle);
                            fragmentTransaction.add(R.id.frame_container, emkitMapOutdorDetailsFragment, "tooltip").addToBackStack("tooltip").commit();
                        }

                    } else {

                        MapPoi snippetPoi = new MapPoi();
                        snippetPoi.setTitle(marker.getTitle());
                        snippetPoi.setDescription(marker.getSnippet());
                        poiData = snippetPoi;
                        fragmentManager = getActivity().getSupportFragmentManager();
                        fragmentTransaction = fragmentManager.beginTransaction();

                        EmkitMapOutdorDetailsFragment emkitMapOutdorDetailsFragment = new EmkitMapOutdorDetailsFragment();
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("poi_data", snippetPoi);
                        emkitMapOutdorDetailsFragment.setArguments(bundle);
                        fragmentTransaction.add(R.id.frame_container, emkitMapOutdorDetailsFragment, "tooltip").addToBackStack("tooltip").commit();
                    }
                }
            });


            mMap.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
            mMap.setMyLocationEnabled(true);

            // Center parsed from the static strings; null or non-numeric text throws here, after
            // the markers have been drawn.
            double cLat = Double.parseDouble(lat);
            double cLng = Double.parseDouble(lng);

            LatLng center = new LatLng(cLat, cLng);
            // Only markers tagged "poi" open their info window. Any other marker is consumed with
            // its window hidden.
            mMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
                @Override
                public boolean onMarkerClick(Marker marker) {
                    String markertype = markerspoiMap.get(marker);
                    if (markertype != null) {

                        if (markertype.equals("poi")) {
                            // Returning false also lets the map run its default behaviour, which
                            // centers on the marker after the window is shown.
                            marker.showInfoWindow();
                            return false;
                        } else {
                            marker.hideInfoWindow();
                            return true;
                        }
                    }
                    // Returning true for untagged markers suppresses the default centering and
                    // info window.
                    return true;
                }
            });

            googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(center, 15));
        } else {
            mMap.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
            mMap.setMyLocationEnabled(true);

            double cLat = Double.parseDouble(lat);
            double cLng = Double.parseDouble(lng);

            LatLng center = new LatLng(cLat, cLng);
            googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(center, 15));
        }
    }


    /**
     * Clears the map and redraws it. With isAllFeature true every POI in outdoorMapList is drawn.
     * With false, only POIs whose first category id matches an id in catId are drawn. It then
     * reinstalls the click handlers and recenters the camera.
     */
    public void applyFilter(ArrayList<String> catId, boolean isAllFeature) {
        // Calls made before onMapReady do nothing, although the apply button has already saved the
        // selection.
        if (mMap == null)
            return;


        // Both lookup maps are emptied along with the map, so that no entry keeps a removed
        // Marker.
        markersMap.clear();
        markerspoiMap.clear();

        mMap.clear();
        if (isAllFeature) {

            // Unlike onMapReady, this draws every POI, with no category exclusion.
            for (int i = 0; i < outdoorMapList.size(); i++) {

                final Double lat = Double.parseDouble(outdoorMapList.get(i).getLatitude());
                final Double lng = Double.parseDouble(outdoorMapList.get(i).getLongitude());
                final LatLng mDummyLatLng = new LatLng(lat, lng);
                final String title = outdoorMapList.get(i).getTitle();
                Logger.d("DEEP LINK","it is going to the SerchVisible1"+outdoorMapList.get(i).getDeepLink());

                final String description = outdoorMapList.get(i).getIconUrl();
                Logger.d("description", description);

                String category_id = outdoorMapList.get(i).getCategoryName();
                Logger.d("category_id", category_id);
                final String snip = outdoorMapList.get(i).getSubText();
                if (outdoorMapList.get(i).getIconUrl() != null && outdoorMapList.get(i).getIconUrl().length() > 0) {

                    final int finalI = i;
                    new Thread(new Runnable() {
                        @Override
                        public void run() {

                            try {
                                URL url = new URL(outdoorMapList.get(finalI).getIconUrl());
                                final Bitmap bmpImage = BitmapFactory.decodeStream(url.openConnection().getInputStream());
                                if (bmpImage == null)
                                    return;

                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        int size = 100;
                                        Bitmap resizedBitmap = Bitmap.createScaledBitmap(bmpImage, size, size, false);
                                        Marker marker = mMap.addMarker(new MarkerOptions().position(mDummyLatLng).title(description).snippet(snip).title(title)
                                                .icon(BitmapDescriptorFactory.fromBitmap(resizedBitmap))
                                                .anchor(0.2f, 0.9f));
                                        markersMap.put(marker, outdoorMapList.get(finalI));
                                        markerspoiMap.put(marker, "poi");
                                    }
                                });
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }).start();


                } else {
                    Marker marker = mMap.addMarker(new MarkerOptions().position(mDummyLatLng).title(description).snippet(snip).title(title));
                    markersMap.put(marker, outdoorMapList.get(i));
                    markerspoiMap.put(marker, "poi");
                }

                // Reinstalled on each iteration; every instance behaves the same, so the last one
                // set is used.
                mMap.setInfoWindowAdapter(new GoogleMap.InfoWindowAdapter() {

                    @Override
                    public View getInfoWindow(Marker arg0) {
                        View v = getActivity().getLayoutInflater().inflate(R.layout.emkit_map_custom_infowindow, null);
                        final MapPoi markerPoi = markersMap.get(arg0);
                        TextView title = (TextView) v.findViewById(R.id.map_marker_text);
                        ImageView infoimg = (ImageView) v.findViewById(R.id.map_marker_info_icon);

                        infoimg.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                MapPoi clickedPoi = markersMap.get(arg0);

                                if (clickedPoi != null) {

                                    if (!clickedPoi.getDescription().equals("")) {
                                        poiData = clickedPoi;
                                        fragmentManager = getActivity().getSupportFragmentManager();
                                        fragmentTransaction = fragmentManager.beginTransaction();

                                        EmkitMapOutdorDetailsFragment emkitMapOutdorDetailsFragment = new EmkitMapOutdorDetailsFragment();
                                        Bundle bundle = new Bundle();
                                        bundle.putSerializable("poi_data", clickedPoi);
                                        emkitMapOutdorDetailsFragment.setArguments(bundle);
                                        fragmentTransaction.add(R.id.frame_container, emkitMapOutdorDetailsFragment, "tooltip").addToBackStack("tooltip").commit();
                                    }

                                } else {
                                    MapPoi snippetPoi = new MapPoi();
                                    snippetPoi.setTitle(arg0.getTitle());
                                    snippetPoi.setDescription(arg0.getSnippet());
                                    poiData = snippetPoi;
                                    fragmentManager = getActivity().getSupportFragmentManager();
                                    fragmentTransaction = fragmentManager.beginTransaction();

                                    EmkitMapOutdorDetailsFragment emkitMapOutdorDetailsFragment = new EmkitMapOutdorDetailsFragment();
                                    Bundle bundle = new Bundle();
                                    bundle.putSerializable("poi_data", snippetPoi);
                                    emkitMapOutdorDetailsFragment.setArguments(bundle);
                                    fragmentTransaction.add(R.id.frame_container, emkitMapOutdorDetailsFragment, "tooltip").addToBackStack("tooltip").commit();
                                }
                            }
                        });

                        if (markerPoi != null) {
                            title.setText(markerPoi.getTitle());

                        } else {

                            MapPoi multiCategoriesPoi = new MapPoi();
                            multiCategoriesPoi.setTitle(arg0.getTitle());
                            multiCategoriesPoi.setDescription(arg0.getSnippet());
                            multiCategoriesPoi.setIconUrl(arg0.getSnippet());
                            if (multiCategoriesPoi.getIconUrl() != null && !multiCategoriesPoi.getIconUrl().equals("")) {
                                title.setText(multiCategoriesPoi.getTitle());
                            }
                        }
                        return v;
                    }

                    @Override
                    public View getInfoContents(Marker marker) {
                        return null;
                    }
                });
            }
        } else {

            // Draws in category order. Example: catId ["a","b"] with P1 first-categorised "a", P2
            // "b" and P3 with no categories draws P1, then P2; P3 never appears. A POI is drawn
            // once for each matching entry, so a repeated id draws it twice.
            for (String cat_id : catId) {


                for (int i = 0; i < outdoorMapList.size(); i++) {

                    final Double lat = Double.parseDouble(outdoorMapList.get(i).getLatitude());
                    final Double lng = Double.parseDouble(outdoorMapList.get(i).getLongitude());
                    final LatLng mDummyLatLng = new LatLng(lat, lng);
                    final String title = outdoorMapList.get(i).getTitle();
                    final String description = outdoorMapList.get(i).getIconUrl();
                    // Only the first of a POI's categories is checked. Example: a POI with
                    // categories [b, a] is hidden when only "a" is selected.
                    if (outdoorMapList.get(i).getMultiCategories().size() > 0) {

                        String cat_id1 = outdoorMapList.get(i).getMultiCategories().get(0).getId();
                        // Ids match ignoring case, and an empty category id never matches.
                        if (cat_id1.equalsIgnoreCase(cat_id) && !cat_id1.equalsIgnoreCase("")) {
                            final String snip = outdoorMapList.get(i).getSubText();

                            if (outdoorMapList.get(i).getIconUrl() != null && outdoorMapList.get(i).getIconUrl().length() > 0) {

                                // Same asynchronous icon path as in onMapReady: a worker-thread
                                // download, then a UI-thread add of a 100×100 icon.
                                final int finalI = i;
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {

                                        try {
                                            URL url = new URL(outdoorMapList.get(finalI).getIconUrl());
                                            final Bitmap bmpImage = BitmapFactory.decodeStream(url.openConnection().getInputStream());
                                            if (bmpImage == null)
                                                return;

                                            getActivity().runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    int size = 100;
                                                    Bitmap resizedBitmap = Bitmap.createScaledBitmap(bmpImage, size, size, false);
                                                    Marker marker = mMap.addMarker(new MarkerOptions().position(mDummyLatLng).title(description).snippet(snip).title(title)
                                                            .icon(BitmapDescriptorFactory.fromBitmap(resizedBitmap))
                                                            .anchor(0.2f, 0.9f));
                                                    markersMap.put(marker, outdoorMapList.get(finalI));
                                                    markerspoiMap.put(marker, "poi");
                                                }
                                            });
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }).start();


                            } else {
                                Marker marker = mMap.addMarker(new MarkerOptions().position(mDummyLatLng).title(description).snippet(snip).title(title));
                                markersMap.put(marker, outdoorMapList.get(i));
                                markerspoiMap.put(marker, "poi");
                            }


                        }
                    }
                    // Installed on every inner iteration, including for POIs that do not match;
                    // the last instance set is the one the map uses.
                    mMap.setInfoWindowAdapter(new GoogleMap.InfoWindowAdapter() {

                        @Override
                        public View getInfoWindow(Marker arg0) {
                            View v = getActivity().getLayoutInflater().inflate(R.layout.emkit_map_custom_infowindow, null);
                            final MapPoi markerPoi = markersMap.get(arg0);
                            TextView title = (TextView) v.findViewById(R.id.map_marker_text);
                            ImageView infoimg = (ImageView) v.findViewById(R.id.map_marker_info_icon);

                            infoimg.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    MapPoi clickedPoi = markersMap.get(arg0);

                                    if (clickedPoi != null) {

                                        if (!clickedPoi.getDescription().equals("")) {
                                            poiData = clickedPoi;
                                            fragmentManager = getActivity().getSupportFragmentManager();
                                            fragmentTransaction = fragmentManager.beginTransaction();

                                            EmkitMapOutdorDetailsFragment emkitMapOutdorDetailsFragment = new EmkitMapOutdorDetailsFragment();
                                            Bundle bundle = new Bundle();
                                            bundle.putSerializable("poi_data", clickedPoi);
                                            emkitMapOutdorDetailsFragment.setArguments(bundle);
                                            fragmentTransaction.add(R.id.frame_container, emkitMapOutdorDetailsFragment, "tooltip").addToBackStack("tooltip").commit();
                                        }

                                    } else {
                                        MapPoi snippetPoi = new MapPoi();
                                        snippetPoi.setTitle(arg0.getTitle());
                                        snippetPoi.setDescription(arg0.getSnippet());
                                        poiData = snippetPoi;
                                        fragmentManager = getActivity().getSupportFragmentManager();
                                        fragmentTransaction = fragmentManager.beginTransaction();

                                        EmkitMapOutdorDetailsFragment emkitMapOutdorDetailsFragment = new EmkitMapOutdorDetailsFragment();
                                        Bundle bundle = new Bundle();
                                        bundle.putSerializable("poi_data", snippetPoi);
                                        emkitMapOutdorDetailsFragment.setArguments(bundle);
                                        fragmentTransaction.add(R.id.frame_container, emkitMapOutdorDetailsFragment, "tooltip").addToBackStack("tooltip").commit();
                                    }
                                }
                            });

                            if (markerPoi != null) {
                                title.setText(markerPoi.getTitle());

                            } else {

                                MapPoi multiCategoriesPoi = new MapPoi();
                                multiCategoriesPoi.setTitle(arg0.getTitle());
                                multiCategoriesPoi.setDescription(arg0.getSnippet());
                                multiCategoriesPoi.setIconUrl(arg0.getSnippet());
                                if (multiCategoriesPoi.getIconUrl() != null && !multiCategoriesPoi.getIconUrl().equals("")) {
                                    title.setText(multiCategoriesPoi.getTitle());
                                }
                            }
                            return v;
                        }

                        @Override
                        public View getInfoContents(Marker marker) {
                            return null;
                        }
                    });
                }
            }
        }


        // Same details-opening rules as in onMapReady, installed again because the map was cleared
        // above.
        mMap.setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener() {

            @Override
            public void onInfoWindowClick(Marker marker) {

                MapPoi markerPoi = markersMap.get(marker);
                if (markerPoi != null) {
                    if (!markerPoi.getDescription().equals("")) {
                        poiData = markerPoi;
                        fragmentManager = getActivity().getSupportFragmentManager();
                        fragmentTransaction = fragmentManager.beginTransaction();

                        EmkitMapOutdorDetailsFragment emkitMapOutdorDetailsFragment = new EmkitMapOutdorDetailsFragment();

                        Bundle bundle = new Bundle();
                        bundle.putSerializable("poi_data", markerPoi);
                        emkitMapOutdorDetailsFragment.setArguments(bundle);
                        fragmentTransaction.add(R.id.frame_container, emkitMapOutdorDetailsFragment, "tooltip").addToBackStack("tooltip").commit();
                    }

                } else {

                    MapPoi snippetPoi = new MapPoi();
                    snippetPoi.setTitle(marker.getTitle());
                    snippetPoi.setDescription(marker.getSnippet());
                    poiData = snippetPoi;
                    fragmentManager = getActivity().getSupportFragmentManager();
                    fragmentTransaction = fragmentManager.beginTransaction();

                    EmkitMapOutdorDetailsFragment emkitMapOutdorDetailsFragment = new EmkitMapOutdorDetailsFragment();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("poi_data", snippetPoi);
                    emkitMapOutdorDetailsFragment.setArguments(bundle);
                    fragmentTransaction.add(R.id.frame_container, emkitMapOutdorDetailsFragment, "tooltip").addToBackStack("tooltip").commit();
                }
            }
        });


        mMap.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
        mMap.setMyLocationEnabled(true);

        // The camera returns to the argument center at zoom 15 after every redraw, so a user's pan
        // or zoom is reset by each apply.
        double cLat = Double.parseDouble(lat);
        double cLng = Double.parseDouble(lng);

        LatLng center = new LatLng(cLat, cLng);
        // Same rule as in onMapReady: "poi" markers show their window, and other markers are
        // consumed.
        mMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                String markertype = markerspoiMap.get(marker);
                if (markertype != null) {

                    if (markertype.equals("poi")) {
                        marker.showInfoWindow();
                        return false;
                    } else {
                        marker.hideInfoWindow();
                        return true;
                    }
                }
                return true;
            }
        });

        mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(center, 15));


    }

    /**
     * Required by the marker notifier interface; reported map clicks trigger nothing here.
     */
    @Override
    public void onMapOnClick(String type) {

    }


    /**
     * Fetches the categories asynchronously. On success with a non-empty list, the static list is
     * replaced and the filter adapter is built. Both outcomes hide the spinner shown in
     * onCreateView.
     */
    void getCategoryList() {
        new MapAPIService(getActivity()).getCategories(new CategoriesListNotifier() {
            @Override
            public void onEmkitCategoriesListSuccess(ArrayList<MapCategory> mapCategories) {

                // An empty or null result keeps the empty static list, so setFilterAdapter is not
                // called and the panel stays empty.
                if (mapCategories != null && !mapCategories.equals("") && mapCategories.size() > 0) {
                    mapCategoryList = mapCategories;
                    setFilterAdapter();
                }
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onEmkitCategoriesListFailure() {
                progressBar.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Marks categories as selected and attaches a new adapter. Example: with ids 1, 2, 3 and
     * catIds empty, all three are selected and catIds becomes [1,2,3]. With catIds [2], only
     * category 2 is newly flagged, and the others keep whatever flag the shared static list
     * already had.
     */
    void setFilterAdapter() {

        if (mapCategoryList != null) {
            if (catIds.size() > 0) {
                // Ids are matched ignoring case. Every pair is compared, so the cost is categories
                // × selected ids.
                for (int i = 0; i < mapCategoryList.size(); i++)
                    for (int j = 0; j < catIds.size(); j++)
                        if (mapCategoryList.get(i).getCategoryId().equalsIgnoreCase(catIds.get(j))) {
                            mapCategoryList.get(i).setSelected(true);
                        }
            } else {
                // Nothing chosen yet: select every category
                for (int i = 0; i < mapCategoryList.size(); i++) {
                    mapCategoryList.get(i).setSelected(true);
                    catIds.add(mapCategoryList.get(i).getCategoryId());
                }
            }
            // A fresh adapter is created on each call, wired to the listener that edits catIds.
            LegacyOutdoorMapFilterAdapter adapter = new LegacyOutdoorMapFilterAdapter(mapCategoryList, itemChangedListener);
            filter_recycler.setAdapter(adapter);


        }
    }

    /**
     * Keeps catIds in step with the ticks in the filter panel. Changes reach the map only when
     * apply is pressed. Example: ticking "5" with catIds [2] gives [2,5], and unticking it again
     * gives [2].
     */
    LegacyOutdoorMapFilterAdapter.OnItemChangedListener itemChangedListener = new LegacyOutdoorMapFilterAdapter.OnItemChangedListener() {
        @Override
        public void onItemChanged(String id, boolean isSelected) {
            if (isSelected) {
                if (catIds.size() > 0) {
                    // Adding skips ids already present using an exact, case-sensitive contains,
                    // while removal below matches ignoring case.
                    if (!catIds.contains(id))
                        catIds.add(id);
                } else
                    catIds.add(id);

            } else {
                if (catIds.size() > 0) {
                    for (int i = 0; i < catIds.size(); i++)
                        if (catIds.get(i).equalsIgnoreCase(id))
                            catIds.remove(i);
                }

            }
        }
    };


    /**
     * Returns POIs whose first category id matches an entry in catIds, grouped in catIds order.
     * When catIds is empty it returns outdoorMapList itself, not a copy. outdoorMapList must be
     * non-null when catIds has entries, since it is iterated directly.
     */
    List<MapPoi> getDefaultFilterList() {
        List<MapPoi> list = new ArrayList<>();
        if (catIds != null && catIds.size() > 0) {

            for (String cat_id : catIds) {

                for (int d = 0; d < outdoorMapList.size(); d++) {
                    // Example: catIds ["x"] keeps only POIs whose first category has id "x" in any
                    // case; POIs with no categories are dropped.
                    if (outdoorMapList.get(d).getMultiCategories().size() > 0 && outdoorMapList.get(d).getMultiCategories().get(0).getId().equalsIgnoreCase(cat_id))
                        list.add(outdoorMapList.get(d));
                }
            }
        } else {
            list = outdoorMapList;
        }
        return list;
    }



    /**
     * Animates to the last fix the network provider knows, at zoom 12, and does nothing if there
     * is none. Requires location permission and a ready map, because mMap is used unchecked.
     */
    public void zoomRoute() {
        LocationManager locationManager = (LocationManager) this.getActivity().getSystemService(Context.LOCATION_SERVICE);
        Location lastKnownLocation = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        if (lastKnownLocation != null) {
            LatLng userLocation = new LatLng(lastKnownLocation.getLatitude(), lastKnownLocation.getLongitude());
            mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(userLocation, 12));
        }
    }

}
