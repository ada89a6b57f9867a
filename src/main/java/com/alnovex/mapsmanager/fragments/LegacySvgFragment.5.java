package com.alnovex.mapsmanager.fragments;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Build;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import com.alnovex.mapsmanager.R;
import com.alnovex.mapsmanager.holder.Maps;
import com.alnovex.mapsmanager.holder.StoreEntrance;
import com.alnovex.mapsmanager.holder.WalkableData;
import com.alnovex.mapsmanager.model.MapPoi;
import com.alnovex.mapsmanager.model.SightedBeaconData;
import com.alnovex.mapsmanager.model.SightedBeaconObject;
import com.alnovex.mapsmanager.model.SimulationSightingObject;
import com.alnovex.mapsmanager.model.SimulationSightingsMain;
import com.alnovex.mapsmanager.notifier.WalkablePathNotifier;
import com.alnovex.mapsmanager.utils.EmkitCustomWebview;
import com.alnovex.mapsmanager.utils.LegacyCoordinate;
import com.alnovex.mapsmanager.utils.MapAPIService;
import com.lanmefen.utils.logs.Logger;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Timer;

public class LegacySvgFragment extends Fragment {

    public static EditText search_editText;
    public static WalkableData walkableData;
    TextView level_textview, headertext, directions_textview, title_textview_new;
    LinearLayout secondview;
    RelativeLayout fragmentLayout;
    RelativeLayout hide_layout;
    public static RelativeLayout seachview_layout;
    RelativeLayout outdoor_layout;
    ListView layers_listView;
    ListView search_poi_listview;
    View v;
    View level_view;
    View near_view;
    View explore_view;
    EmkitCustomWebview webView;
    TextView search_textView;
    public Timer timer;
    private Maps stores;
    public CharSequence search = "";
    private int selectedLevelPosition = 0;
    private int currentLevel = 0;
    private int currentAltLevel = 0;

    private int nextLevelValue = 0;
    private MyJavaScriptInterface ainterface;
    RelativeLayout  header_layout;
    RelativeLayout levelids_list_layout;

    int START_OFFSET_X = 0;
    int START_OFFSET_Y = 0;

    double REFACTOR_PATH_W = 1;
    double REFACTOR_PATH_H=1;

    int ORIGINAL_IMAGE_WIDTH = 1563;
    int ORIGINAL_IMAGE_HEIGHT = 1383;

    String displaytenantId;
    int displaystatus;
    int displaylevel;
    String plot = "false";

    boolean nearmeNewFlag = false;

    private boolean resetFlag = false;



    // Searches rings of growing radius around the cell for the nearest '.' cell.
    private String collectNeighbors(final char[][] levelFourMappedPixels, int xAxisIndex, int yAxisIndex,
                                    final int xAxis, final int yAxis) {

        final StringBuilder stringBuilder = new StringBuilder();

        boolean pixelAlredyAdded = false;

        // Radii 1 to 10 are tried in turn; each pass scans the whole square of side 2*iter+1,
        // inner cells included, and the first '.' in row-then-column order wins.
        for (int iter = 1; iter < 11; iter++) {


            for (int i = xAxis - iter; i <= xAxis + iter; i++) {

                for (int j = yAxis - iter; j <= yAxis + iter; j++) {

                    // If it's the same as the node in question, move along to the next node
                    if ((i == xAxisIndex) && (j == yAxisIndex)) {
                        continue;
                    }

                    // Indices are read unchecked, so the caller must keep xAxis and yAxis at least
                    // 10 cells inside the grid on every side, or an ArrayIndexOutOfBoundsException
                    // is thrown.
                    if (levelFourMappedPixels[i][j] == '.') {
                        // The result is written column first, as "j|i", so a hit at row 5, column
                        // 8 gives "8|5".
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

        // With no '.' within radius 10, the starting cell itself is returned in the same "y|x"
        // order.
        if(!pixelAlredyAdded) {
            stringBuilder.append(yAxis + "|" + xAxis);
        }
        return stringBuilder.toString();
    }



    private LegacyCoordinate findMidPoint(LegacyCoordinate coord1,LegacyCoordinate coord2) {
        LegacyCoordinate midPoint=new LegacyCoordinate();
        midPoint.setX((coord1.getX()+ coord2.getX())/2);
        midPoint.setY((coord1.getY()+ coord2.getY())/2);
        return midPoint;
    }

    private String getLatestBeaconId(SightedBeaconData latestSightings) {
        ArrayList<SightedBeaconObject> sightings = latestSightings.getSightings();

        // Signal strengths are parsed as integers, so a non-numeric value throws
        // NumberFormatException. The comparator sorts strongest first, e.g. -60, -70, -85.
        Collections.sort(sightings, new Comparator<SightedBeaconObject>() {
            @Override
            public int compare(SightedBeaconObject lhs, SightedBeaconObject rhs) {
                int integerLhs = Integer.parseInt(lhs.getSignal_strength());
                int integerRhs = Integer.parseInt(rhs.getSignal_strength());
                return integerRhs - integerLhs;
            }
        });

        // After reversing, the order is weakest first (-85, -70, -60), so the strongest sighting
        // is always the last element.
        Collections.reverse(sightings);

        if (sightings.size() == 1) {
            return sightings.get(0).getTransmitter_id();
        } else {

            // Keeps at most the five strongest sightings; the last item is still the strongest,
            // and an empty list makes the index below throw.
            List<SightedBeaconObject> listItems = sightings.subList(
                    Math.max(sightings.size() - 5, 0),
                    sightings.size());

            String revisedId = null;
            int numOfItems = listItems.size();
            if (nearmeNewFlag) {

                // In near-me mode the strongest beacon counts only if it is above -90; at -90 or
                // weaker, null is returned.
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

    private String getSimulatedLatestBeaconId(SimulationSightingsMain latestSightings) {
        ArrayList<SimulationSightingObject> sightings = latestSightings.getSightings();


        // Sorts strongest first, so index 0 holds the strongest sighting and seeds the search
        // below.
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
            // Only a strictly stronger reading replaces the seed, so on ties the first sighting in
            // sorted order is kept.
            if(sightedStrengthNumeric > strongSignalStrength) {
                strongest_beaconId = sightings.get(i).getTransmitterId();
            }
        }
        Logger.i("EmkitSvgFragment","SVGMAP latest beaconid " + strongest_beaconId);
        return strongest_beaconId;
    }



    @Override
    public void onPause() {
        super.onPause();
    }

    private void openSpecificLevel(int position) {
        selectedLevelPosition = position;
        if (stores != null) {
            if (stores.getMaps() != null) {
                // Level ids must be numeric strings, or parseInt throws.
                currentAltLevel = Integer.parseInt(stores.getMaps().get(position).getLevelId());
                level_textview.setText(stores.getMaps().get(position).getLevelName());
                headertext.setText(stores.getMaps().get(position).getLevelName());
                title_textview_new.setText(stores.getMaps().get(position).getLevelName());
                // An SVG image is preferred; the raster image is shown only when no SVG is set,
                // and the GeoJSON is requested in either case.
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
                // Set before buildView so the reloaded page starts fully zoomed out.
                resetFlag = true;
                buildView();

            }
        }

    }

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
        // The list is shown even when there are no maps, though then no adapter is set.
        Animation slideUpAnimation = AnimationUtils.loadAnimation(getActivity().getApplicationContext(),
                R.anim.bottom_up);
        // start the animation
        levelids_list_layout.startAnimation(slideUpAnimation);
        levelids_list_layout.setVisibility(View.VISIBLE);

    }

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

    private void mapVisibility() {
        seachview_layout.setVisibility(View.GONE);
        hide_layout.setVisibility(View.GONE);
        secondview.setVisibility(View.GONE);
        webView.setVisibility(View.VISIBLE);
        search_poi_listview.setVisibility(View.GONE);
        search_textView.setVisibility(View.GONE);
    }

    private void searchresultVisibility() {
        seachview_layout.setVisibility(View.VISIBLE);
        hide_layout.setVisibility(View.VISIBLE);
        header_layout.setVisibility(View.GONE);
        secondview.setVisibility(View.GONE);
        webView.setVisibility(View.VISIBLE);
        search_poi_listview.setVisibility(View.GONE);
        search_textView.setVisibility(View.GONE);
    }

    private void hidemapVisibility() {

        Logger.i("EmkitSvgFragment", "hidemapVisibility");
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Forces the keyboard open while returning from the map to the search list.
        imm.toggleSoftInputFromWindow(search_editText.getApplicationWindowToken(), InputMethodManager.SHOW_FORCED, 0);
        seachview_layout.setVisibility(View.VISIBLE);

        hide_layout.setVisibility(View.GONE);
        header_layout.setVisibility(View.GONE);
        secondview.setVisibility(View.GONE);
        webView.setVisibility(View.GONE);
        search_poi_listview.setVisibility(View.VISIBLE);
        search_textView.setVisibility(View.GONE);
        // Restores the previous query, reruns filtering, and puts the cursor at the end of the
        // text.
        search_editText.setText(search);
        onChangedText(search);
        search_editText.setSelection(search_editText.getText().length());
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

        cleanupClass();
    }

    @Override
    public void onResume() {
        super.onResume();


        // Registering the receiver on every resume can throw IllegalArgumentException, which is
        // ignored so the rest of the resume still runs.
        try {
            IntentFilter intent = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
            getActivity().registerReceiver(bluetoothBroadcastReceiver, intent);
        }
        catch (IllegalArgumentException e)
        {

        }

        // The walkable path is fetched only while Bluetooth is available and only once, because
        // the static field is shared by all instances.
        if (isBluetoothAvailable()) {
            if (walkableData == null) {
                walkablePathCall();
            }
        } else {
            // With Bluetooth off, plotting switches to plain-title mode and status 3 before the
            // dialog is shown.
            plot = "true";
            displaystatus = 3;
            displayBluetoothDialog();
        }

    }

    private void walkablePathCall() {
        if (stores != null) {
            MapAPIService mapAPIService = new MapAPIService(getActivity());
            mapAPIService.getWalkablepathData("51", new WalkablePathNotifier() {
                @Override
                public void onWalkablePathSuccess(WalkableData walkableData_response) {

                    // Stored in the static field so later resumes and other instances skip the
                    // request. A failure leaves it null, so the next resume retries.
                    walkableData = walkableData_response;

                }

                @Override
                public void onWalkablePathFailure() {

                }
            });
        }
    }

    private void cleanupClass() {
        // The timer is cancelled and released so its tasks stop after the fragment is destroyed.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    private void buildView() {
        prepareWebViewAndLaunch(0);
    }


    private void prepareWebViewAndLaunch(final int fromMethod) {
        // fromMethod is a level id; currentLevel is decremented once more just before the page
        // loads when it is above zero.
        this.currentLevel = fromMethod;
        Logger.i("EmkitSvgFragment","SVGMAP displaying webview");
        webView = v.findViewById(R.id.svg_webview);

        // Settings and the JavaScript bridge are applied after the view is laid out, and always
        // before loadUrl so the page sees the "Android" interface.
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

                // Zoom is reset to the smallest scale only once per level switch; the flag is
                // cleared so later reloads keep the user's zoom.
                if (resetFlag) {
                    resetFlag = false;
                    webView.setInitialScale(1);
                }


                ainterface = new MyJavaScriptInterface();
                webView.addJavascriptInterface(ainterface, "Android");

                // When the fragment is detached, nothing is loaded.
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

    private void displayElevators(int levelValue) {
        setLevelIcon(levelValue);
        // Existing elevator markers are cleared before the background task adds the new level's
        // markers.
        webView.loadUrl("javascript:clearElevators()");
        new ElevatorAsynctask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "" + (levelValue));
    }

    private void displayNextLevel(int levelNum) {
        int levelToCheck = levelNum + 1;
        for (int i = 0; i < stores.getMaps().size(); i++) {
            String levelIdAlpha = stores.getMaps().get(i).getLevelId();
            // Level ids are compared as strings, so "02" never matches level 2.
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
                // Marks the display as showing the following level once it has been loaded.
                displaystatus = 2;
                break;
            }
        }
    }

    private void plotNextLevelValues() {
        // Each call advances one level before elevators are drawn for it.
        nextLevelValue = nextLevelValue + 1;
        displayElevators(nextLevelValue);
    }

    private void plotValues() {
        // displaylevel indexes the maps list from zero, while the level icon is given the
        // one-based value.
        setLevelIcon(displaylevel + 1);
        if (stores != null) {
            if (stores.getMaps() != null) {

                if (stores.getMaps().get(displaylevel).getPoiList() != null) {
                    for (int i = 0; i < stores.getMaps().get(displaylevel).getPoiList().size(); i++) {
                        final MapPoi mypoilist = stores.getMaps().get(displaylevel).getPoiList().get(i);
                        Logger.i("EmkitSvgFragment", mypoilist.getCustomMetadata1() + " matching me " + displaytenantId);
                        // A POI with null custom metadata throws here before the tenant
                        // comparison.
                        if (mypoilist.getCustomMetadata1().equals(displaytenantId)) {

                            Logger.i("EmkitSvgFragment", "Dorvan x position " + mypoilist.getPosition().getX());
                            Logger.i("EmkitSvgFragment", "Dorvan y position " + mypoilist.getPosition().getY());


                            if (mypoilist.getAssociatedEntrances() != null && mypoilist.getAssociatedEntrances().size() > 0) {
                                Logger.i("EmkitSvgFragment", "Dorvan 22222");
                                // Only the first associated entrance is used; when it lacks x or
                                // y, an info dialog is shown instead of plotting.
                                StoreEntrance entranceObj = mypoilist.getAssociatedEntrances().get(0);
                                if (entranceObj.getX() != null && entranceObj.getY() != null) {
                                    // Entrance coordinates are fractions of the base image; e.g. x
                                    // = 0.5 gives 0.5 * 1563 * 1 + 0 - 15 = 766.5. The 15-pixel
                                    // shift is applied to both axes.
                                    final double poi_x = ((Double.parseDouble(entranceObj.getX()) * ORIGINAL_IMAGE_WIDTH) * REFACTOR_PATH_W + START_OFFSET_X) - 15;
                                    final double poi_y = ((Double.parseDouble(entranceObj.getY()) * ORIGINAL_IMAGE_HEIGHT) * REFACTOR_PATH_H + START_OFFSET_Y) - 15;
                                    Logger.i("EmkitSvgFragment", poi_x + " Dorvan 33333 entrance available " + poi_y);


                                    webView.post(new Runnable() {
                                        @Override
                                        public void run() {


                                            headertext.setVisibility(View.GONE);
                                            title_textview_new.setVisibility(View.GONE);
                                            if (plot != null && plot.equals("true")) {
                                                directions_textview.setText(mypoilist.getTitle());
                                            } else {
                                                directions_textview.setText(String.format(getString(R.string.emkit_svg_map_directions), mypoilist.getTitle()));
                                            }


                                            // The tag is drawn 20 units above the entrance point,
                                            // while the scroll below targets the point itself.
                                            webView.loadUrl("javascript:plotSearchedTag(" + poi_x + ", " + (poi_y - 20) + ")");
                                            float current_zoom = webView.getScale();

                                            // Map coordinates are multiplied by device density to
                                            // convert them to the pixel offsets scrollTo expects.
                                            webView.scrollTo((int) (poi_x * getDeviceDensity()), (int) (poi_y * getDeviceDensity()));
                                            webView.setInitialScale(360);
                                        }
                                    });

                                } else {
                                    displayInfoDialog(getString(R.string.emkit_map_no_source_msg));
                                }
                                // Stops at the first POI whose metadata matches the tenant,
                                // whether or not it could be plotted.
                                break;
                            }
                        }
                    }
                }
            }
        }
        // Runs even when nothing matched, so the progress dialog is always dismissed.
        hideProgressDlg();
    }

}
