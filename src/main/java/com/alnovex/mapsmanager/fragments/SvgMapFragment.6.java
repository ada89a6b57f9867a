package com.alnovex.mapsmanager.fragments;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.gson.Gson;
import com.alnovex.mapsmanager.R;
import com.alnovex.mapsmanager.holder.MappoiSectionItem;
import com.alnovex.mapsmanager.holder.Maps;
import com.alnovex.mapsmanager.holder.SearchColor;
import com.alnovex.mapsmanager.holder.SearchOpacity;
import com.alnovex.mapsmanager.holder.SearchSelection;
import com.alnovex.mapsmanager.holder.SearchSelectionList;
import com.alnovex.mapsmanager.model.MapItem;
import com.alnovex.mapsmanager.model.MapPoi;
import com.alnovex.mapsmanager.model.MapPoiItem;
import com.alnovex.mapsmanager.notifier.CategoriesListNotifier;
import com.alnovex.mapsmanager.notifier.LayersNotifier;
import com.alnovex.mapsmanager.notifier.MapDetailsNotifier;
import com.alnovex.mapsmanager.utils.EmkitCustomWebview;
import com.alnovex.mapsmanager.utils.EmkitMapUtility;
import com.alnovex.mapsmanager.utils.VzMapsConfig;
import com.lanmefen.utils.logs.Logger;
import java.util.ArrayList;
import java.util.List;

/**
 * This is a main fragment where map functionality is being included like Changing level, Selection
 * of POI, Plotting the route, Plotting blue dot(user location), displaying
 * sections and Filter POI results.
 * This fragment is also responsible to drawing the SVG on web view and doing the javascript binding.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public class SvgMapFragment extends Fragment implements LayersNotifier,
        CategoriesListNotifier, MapDetailsNotifier, View.OnClickListener {


    //Web View Declaration  , Text View Declaration
    public static EditText search_editText;
    //Buttons in UI declaration
    TextView explore_textView, level_textview, level_list_textview, filter_textView, find_list_textview, nomatches_textView;
    // Visible while the level list is open; search, cancel and filter actions hide it.
    RelativeLayout levelids_list_layout;
    private FusedLocationProviderClient fusedLocationClient;
    //Initialising the UI variables
    ListView search_poi_listview;
    View overlay, near_view, level_view, explore_view, filter_view, filter_container;
    //UI Component of Bottom tabs elements.
    ImageView exploretabson, leveltabson, filtertabson, findtabson, filteron;
    InputMethodManager inputManager;
    //Section View
    RelativeLayout total_include_layout, section_include_picker_layout;
    NumberPicker sectionNumberPicker;
    //Sections related Variables
    int selectedMapLevel = 0;

    // The current level name; filterPois uses it to limit filter results to this level.
    String levelname = "";
    //GPS blue dot variables
    double latitude;
    double longitude;
    private float blueDotX = 0f;
    private float blueDotY = 0f;
    ArrayList<MapItem> maps = new ArrayList<>();
    private ArrayList<String> titles = new ArrayList<>();
    private ArrayList<String> poiIds = new ArrayList<>();
    private ArrayList<String> poiTitles = new ArrayList<>();
    private ArrayList<String> poiUrls = new ArrayList<>();
    private ArrayList<String> poiDesc = new ArrayList<>();
    private ArrayList<String> poiLevelname = new ArrayList<>();
    // The current search query, reset to empty whenever the search field is cleared.
    public CharSequence search = "";
    ArrayList<MapPoiItem> mapPoiItems = new ArrayList<>();
    private int currentAltLevel = 0;
    // True while the list tab is open; cancel resets it.
    boolean islistTabEnable = false;

    //SVG configurations
    double ORIGINAL_IMAGE_WIDTH = 0.0;
    double ORIGINAL_IMAGE_HEIGHT;
    String plot = "false";
    //Implementing the plan/layer select.
    boolean directionsFlag = false;
    boolean levelsFlag = false;

    //Filter have Section POI list

    List<MapPoi> filterPOIsList;

    private boolean routeMode = false;
    private String[] SECTION_NUMBERS = new String[0];
    private ArrayList<String> sectionNumberList = new ArrayList<>();
    ArrayList<String> catIds = new ArrayList<>();

    //Getting GPS from device.
    private LocationCallback mlocationCallback;
    private LocationRequest mLocationRequest;

    //Search layout variables in this are Search Layout, Search Recycler view.
    private RelativeLayout seachView_layout;
    RecyclerView search_recycler;

    // Read by blueDotLogic to decide whether to reload the page after plotting.
    private boolean isFirstTimeScreenLaunch = true;
    private Maps stores;

    // Emkit Custom Webview
    EmkitCustomWebview webView;
    TextView webViewTitleTxt;



    /**
     * This below function applies the selected category filters on the map.
     */
    private void applyFilterFunction() {
        if (getActivity().getResources().getInteger(R.integer.emkit_webview_level_title_flag) == 1) {
            webViewTitleTxt.setVisibility(View.GONE);
        }
        // loadUrl has to run on the UI thread, so JavaScript calls made from this method are
        // posted there.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {

                webView.loadUrl("javascript:clearSearch()");
            }
        });

        // The category names are joined with commas in catIds order and used only for the
        // analytics event. A catId with no matching category adds nothing, and an id that matches
        // several categories adds each name.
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

        // When no category is selected, the filter panel is only closed; plots from an earlier
        // filter are not cleared here apart from the clearSearch call above.
        if (catIds != null && catIds.size() > 0) {
            filterPOIsList = new ArrayList<>();
            filterPOIsList = filterPois(levelname);
            filter_container.setVisibility(View.GONE);
            filter_view.setVisibility(View.GONE);
            filteron.setVisibility(View.VISIBLE);
            filtertabson.setVisibility(View.INVISIBLE);

            /*
             * Icon Show/Hide based on the configuration file.
             */
            if (!getResources().getBoolean(R.bool.emkit_map_filter_on_flag)) {
                filteron.setVisibility(View.INVISIBLE);
                filtertabson.setVisibility(View.VISIBLE);
            }


            SearchSelectionList selectionList = new SearchSelectionList();
            ArrayList<SearchSelection> selections = new ArrayList<>();
            for (int i = 0; i < filterPOIsList.size(); i++) {
                // Each POI position is scaled by the image size, so x and y are stored as strings
                // in unit fractions of the image. Example: x "0.25" with width 1000 plots at 250.
                // A value that cannot be parsed throws NumberFormatException and stops the loop.
                webView.loadUrl("javascript:plotFilteredItems(" + Double.parseDouble(filterPOIsList.get(i).getPosition().getX()) * ORIGINAL_IMAGE_WIDTH + ", " + Double.parseDouble(filterPOIsList.get(i).getPosition().getY()) * ORIGINAL_IMAGE_HEIGHT + ")");
                SearchSelection selection = new SearchSelection();
                // The gid sent to the web map comes from custom metadata 2 of each POI, not from
                // its id.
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
                // The JSON is spliced straight into the javascript: URL as an object literal
                // argument to setFilterPlot.
                final String json = gson.toJson(selectionList);
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        seachView_layout.setVisibility(View.GONE);
                        search_recycler.setVisibility(View.GONE);
                        inputManager.hideSoftInputFromWindow(search_editText.getWindowToken(), 0);
                        // resetMap runs before setFilterPlot so that highlighting from the
                        // previous filter does not stay on the map.
                        webView.loadUrl("javascript:resetMap()");
                        webView.loadUrl("javascript:setFilterPlot(" + json + ")");
                        clearTab();
                    }
                });
            }
        } else {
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
        // Both flags are reset before the map is reloaded, so the reload does not start in route
        // mode.
        directionsFlag = false;
        routeMode = false;
        loadingSvgMap();
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The path, elevator markers and search highlights are cleared in separate calls
                // because each JavaScript function clears one overlay.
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

        // The POI lists are cleared together so that their positions keep lining up from one
        // rebuild to the next.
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

        if (stores != null && maps != null && maps.size() > 0) {
            mapPoiItems.add(new MappoiSectionItem(level_textview.getText().toString(), true));
            // hassection is computed for each level but is not read afterwards.
            Boolean hassection = false;
            for (int i = 0; i < maps.size(); i++) {
                hassection = false;

                for (int k = 0; k < maps.get(i).getPoiList().size(); k++) {
                    if (!maps.get(i).getPoiList().get(k).getActionType().equals("OPEN_LEVEL")) {
                        hassection = true;
                    }
                }
                for (int l = 0; l < maps.get(i).getPoiList().size(); l++) {
                    // Only POIs on the level shown in level_textview are gathered. The level name
                    // is compared without case, while action type and category name are compared
                    // exactly.
                    if ((maps.get(i).getLevelName().equalsIgnoreCase(level_textview.getText().toString()))) {

                        if (!maps.get(i).getPoiList().get(l).getActionType().equals("OPEN_LEVEL")) {
                            if (maps.get(i).getPoiList().get(l).getCategoryName().equals("Section")) {
                                // sectionNumberList is never cleared here, so opening the picker
                                // again appends the same section ids a second time.
                                sectionNumberList.add(maps.get(i).getPoiList().get(l).getId());

                            }
                        }
                    }
                }
                // The picker is reconfigured after every level in the loop. If no section was
                // found, it keeps the values it had before.
                if (sectionNumberList != null && sectionNumberList.size() > 0) {
                    SECTION_NUMBERS = new String[sectionNumberList.size()];
                    SECTION_NUMBERS = sectionNumberList.toArray(SECTION_NUMBERS);
                    sectionNumberPicker.setDisplayedValues(SECTION_NUMBERS);
                    sectionNumberPicker.setMinValue(0);
                    // The maximum value must be the last index of the displayed values;
                    // NumberPicker needs the value count to match the range.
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

        // Plot state and the level and direction flags are reset before the near-me search, so an
        // earlier route or level view does not affect it.
        plot = "false";
        levelsFlag = false;
        directionsFlag = false;
        nearmeFunction(1);
        // The alternate level is reset to 0 before the user location is requested.
        currentAltLevel = 0;

        findingUserLocation();
    }

    /**
     * This function is used to control the search functionality when search icon is clicked.
     */
    private void searchImageOnclickFunction() {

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
        // SHOW_FORCED keeps the keyboard open even though focus was requested from code rather
        // than by a touch.
        inputMethodManager.toggleSoftInputFromWindow(search_editText.getApplicationWindowToken(), InputMethodManager.SHOW_FORCED, 0);

    }


    /**
     * This function is executed upon the click of Into text.
     */
    private void intoTextViewOnclickFunction() {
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
            // selectedMapLevel indexes stores.getMaps() directly; the size check above only proves
            // the list is non-empty, so the index must stay below its size.
            double swLatitude = stores.getMaps().get(selectedMapLevel).getSouthWestLatitude();
            double swLongitude = stores.getMaps().get(selectedMapLevel).getSouthWestLongitude();
            double neLatitude = stores.getMaps().get(selectedMapLevel).getNorthEastLatitude();
            double neLongitude = stores.getMaps().get(selectedMapLevel).getNorthEastLongitude();
            // The image size starts at 0, and while it is still 0 no blue dot is computed or
            // plotted.
            if (ORIGINAL_IMAGE_WIDTH > 0 && ORIGINAL_IMAGE_HEIGHT > 0) {

                // Longitude maps linearly onto the SVG width: x = (lon - swLon) * width / (neLon -
                // swLon). Example: with swLon 10.0, neLon 10.2 and width 1000, lon 10.05 gives x =
                // 250. If the two longitudes are equal, the divisor is zero and the result is
                // infinite or NaN.
                blueDotX = (float) ((longitude - swLongitude) * (ORIGINAL_IMAGE_WIDTH / (neLongitude - swLongitude)));
                // SVG y grows downward while latitude grows northward, so the scaled offset is
                // subtracted from the height. Example: with swLat 50.0, neLat 50.1 and height 800,
                // lat 50.025 gives y = 800 - 200 = 600.
                blueDotY = (float) ORIGINAL_IMAGE_HEIGHT - (float) ((latitude - swLatitude) * (ORIGINAL_IMAGE_HEIGHT / (neLatitude - swLatitude)));

                // Refresh the web view based on location update.
                webView.post(new Runnable() {
                    @Override
                    public void run() {
                        if (webView != null) {
                            webView.loadUrl("javascript:plotPosition(" + blueDotX + ", " + blueDotY + ")");
                        }
                        // While isFirstTimeScreenLaunch is true, every location update also
                        // reloads the current page right after plotting the dot.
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
        // Before API 23, permissions are granted at install time, so the runtime check applies
        // only on M and later. Without the permission the method returns silently.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && ActivityCompat.checkSelfPermission(
                getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) !=
                PackageManager.PERMISSION_GRANTED) {
            return;
        }

        if (fusedLocationClient != null) {
            // The last known location can be null, for example when no fix has been cached yet; in
            // that case nothing is plotted.
            fusedLocationClient.getLastLocation()
                    .addOnSuccessListener(getActivity(), new OnSuccessListener<Location>() {
                        @Override
                        public void onSuccess(Location location) {
                            if (location != null) {
                                latitude = location.getLatitude();
                                longitude = location.getLongitude();
                                // The dot is plotted only after the SVG size is known.
                                // blueDotLogic repeats this check.
                                if (ORIGINAL_IMAGE_WIDTH > 0 && ORIGINAL_IMAGE_HEIGHT > 0) {
                                    blueDotLogic();
                                }
                                Log.e("LAST LOCATION: ", location.toString());
                            }

                        }
                    });
        }
    }

    // Updates are requested every 500 ms, no faster than every 100 ms, and only after at least 5 m
    // of movement, with high accuracy.
    protected LocationRequest createLocationRequest() {
        LocationRequest locationRequest = LocationRequest.create();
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

        task.addOnSuccessListener(getActivity(), new OnSuccessListener<LocationSettingsResponse>() {
            @Override
            public void onSuccess(LocationSettingsResponse locationSettingsResponse) {
                startLocationUpdates();
            }
        });

        task.addOnFailureListener(getActivity(), new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                // Only resolvable failures get a dialog; any other settings failure is ignored and
                // no updates are started.
                if (e instanceof ResolvableApiException) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setTitle("Continious Location Request");
                    builder.setMessage("This request is essential to get location update continiously");
                    // This create() result is not used; the dialog is shown later by show(), which
                    // builds its own dialog.
                    builder.create();
                    builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ResolvableApiException resolvable = (ResolvableApiException) e;
                            try {
                                // The resolution result comes back to the activity with request
                                // code 102, not to this fragment's permission callback.
                                resolvable.startResolutionForResult(getActivity(), 102);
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
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && ActivityCompat.checkSelfPermission(
                getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) !=
                PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // fusedLocationClient, mLocationRequest and mlocationCallback must already be set, or this
        // call throws. A null Looper makes callbacks run on the calling thread's looper.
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
            // Request code 123 is the fine-location permission request. Only the first result is
            // checked, and the permission is then confirmed again before the location is read.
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
        // Updates are removed on detach so the callback does not outlive the fragment's activity.
        stopLocationUpdates();
    }

    @Override
    public void onResume() {
        // The last location is fetched on every resume, but only when the blue dot is enabled in
        // the config.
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
}
