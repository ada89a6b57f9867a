package com.alnovex.mapsmanager.fragments;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import com.google.gson.Gson;
import com.alnovex.initv2.EmkitInstance;
import com.alnovex.mapsmanager.holder.Maps;
import com.alnovex.mapsmanager.holder.WalkableData;
import com.alnovex.mapsmanager.holder.WalkableLevel;
import com.alnovex.mapsmanager.model.BeaconListData;
import com.alnovex.mapsmanager.model.BeaconListObject;
import com.alnovex.mapsmanager.model.SightedBeaconData;
import com.alnovex.mapsmanager.utils.EmkitCustomWebview;
import com.alnovex.mapsmanager.utils.LegacyCoordinate;
import com.lanmefen.utils.logs.Logger;
import java.io.IOException;
import java.io.InputStream;

public class LegacySvgFragment extends Fragment {
    
    /**
     * Shared by every instance. Holds one walkable grid per level, read by getCharMatrix.
     */
    public static WalkableData walkableData;
    /**
     * Shared by every instance. While it is null, nearmeLocalFunction only calls GetBeaconList and
     * draws nothing.
     */
    public static BeaconListData beaconListData = null;
    private int currentAltLevel = 0, currentLevelValue = 0;
    private int nearmeLevel = 0, sourceLevel = 0;
    private Maps stores;
    TextView headertext;
    
    /**
     * Size in map pixels of one walkable-grid cell. Pixel and cell values convert through it in
     * both directions.
     */
    private static int GRID_SIZE = 10;
    /**
     * Rows and columns of the walkable grid. A node id is col + row * MAPCOL, so cell (col 12, row
     * 3) is node 12 + 3 * 155 = 477.
     */
    private static int MAPROW = 137, MAPCOL = 155;
    
    private String selectivePoiId;
    
   
    View level_view, explore_view,  near_view;
    TextView title_textview_new;
    private Button locationDirectionButton;
    EmkitCustomWebview webView;
    
   
    /**
     * Clears every entry in the "beacon_info" preferences file, not just one key.
     */
    private void restartBeacons(){
        SharedPreferences simulationData = getActivity().getSharedPreferences("beacon_info", Context.MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = simulationData.edit();
        prefsEditor.clear();
        prefsEditor.apply();
    }

    private boolean routeMode = false;
    
    /**
     * Scale factors from beacon grid cells to image-matrix cells. At 1, cells map one to one.
     */
    double REFACTOR_PATH_W = 1,
            REFACTOR_PATH_H = 1;
            
            
    int ORIGINAL_IMAGE_WIDTH = 1563, ORIGINAL_IMAGE_HEIGHT = 1383;

    double newNearmeX = 0;
    double newNearmeY = 0;
    
    /**
     * Starts at the image centre, 781 by 691 with integer division. Later code treats this centre
     * as meaning no pin has been placed yet.
     */
    double finalNearmeX = ORIGINAL_IMAGE_WIDTH / 2, finalNearmeY = ORIGINAL_IMAGE_HEIGHT / 2;
    
    boolean nearmeNewFlag = false, levelsFlag = false;
    int counter = 0;


    
    
    String locationId = "", nearmeLocationId = "";
    int displaystatus;

   
    public static String levelId = "";

    /**
     * Returns the whole asset as UTF-8 text, or null if opening or reading it throws an
     * IOException. The buffer size comes from available(), and the result of a single read() is
     * used as the full content.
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
     * Places the near-me pin from the strongest sighted beacon. If the beacon is on another level,
     * it first switches the displayed map to that level. Calls the progress-dialog hide both
     * before and after posting the UI work, because the posted work runs later.
     */
    public void nearmeLocalFunction(final int nearmelevel) {
        counter++;
        Logger.i("EmkitSvgFragment", "nearmeLocalFunction");

        hideProgressDlg();

        // When levels are shown and the near-me level is not the displayed one, nothing is
        // redrawn. This keeps the pin off a map it does not belong to.
        if (levelsFlag && nearmeLevel != currentAltLevel) {
            return;
        }
        
        
        // Views and the web view may only be touched on the UI thread. If the fragment is detached
        // there is no activity, and the update is dropped.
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
                                // Only a non-empty sightings list moves the pin. An empty or
                                // unparsable reply falls to the else branch, which redraws the
                                // last position.
                                if(sightedBeaconData!=null && sightedBeaconData.getSightings()!=null && sightedBeaconData.getSightings().size()>0) {
                                    String topBeacon = getLatestBeaconId(sightedBeaconData);

                                    if (beaconListData.getBeaconList() != null && beaconListData.getBeaconList().size() > 0) {
                                        int i = 0;
                                        for (i = 0; i < beaconListData.getBeaconList().size(); i++) {
                                            BeaconListObject beaconListObject = beaconListData.getBeaconList().get(i);
                                            if (beaconListObject != null) {
                                                Logger.i("EmkitSvgFragment", "SVGMAP topBeacon " + topBeacon);
                                                if (beaconListObject.getBeacon_id().equalsIgnoreCase(topBeacon)) {

                                                    // A beacon with a null or empty level id is treated
                                                    // as level "0". Any other non-numeric id makes
                                                    // parseInt throw here.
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
                                                    try {
                                                        // Beacon coordinates are halved before snapping. For
                                                        // example, x = 400 becomes 200, which is grid cell
                                                        // 20. The reply is "col|row".
                                                        String nearmeCoords = getWalkableCoords(currentLevelValue, Integer.parseInt(beaconListObject.getX()) / 2, Integer.parseInt(beaconListObject.getY()) / 2);                                                                                                                        
                                                        
                                                        Logger.i("EmkitSvgFragment", "SVGMAP nearmeCoords " + nearmeCoords);
                                                        String coordinates[] = nearmeCoords.split("\\|");

                                                        int nearmeNodeid = Integer.parseInt(coordinates[0]) + (Integer.parseInt(coordinates[1]) * MAPCOL);
                                                        Logger.i("EmkitSvgFragment", "SVGMAP nodeid " + nearmeNodeid);
                                                        // Cell centre-ish pixel position: column 12 gives
                                                        // (12 + 1) * 10 = 130.
                                                        newNearmeX = (Integer.parseInt(coordinates[0]) + 1) * GRID_SIZE;
                                                        newNearmeY = (Integer.parseInt(coordinates[1]) + 1) * GRID_SIZE;
                                                    } catch (Exception e) {
                                                        // If the snap or its parsing fails, the halved raw
                                                        // beacon position is used, scaled but not snapped.
                                                        newNearmeX = Integer.parseInt(beaconListObject.getX()) / 2 * REFACTOR_PATH_W;
                                                        newNearmeY = Integer.parseInt(beaconListObject.getY()) / 2 * REFACTOR_PATH_H;
                                                    }

                                                    LegacyCoordinate source = new LegacyCoordinate();
                                                    source.setX(newNearmeX);
                                                    source.setY(newNearmeY);
                                                    LegacyCoordinate destination = new LegacyCoordinate();
                                                    destination.setX(finalNearmeX);
                                                    destination.setY(finalNearmeY);

                                                    // Both coordinates must differ from the image centre
                                                    // to count as an earlier pin. If either equals the
                                                    // centre, the first-time branch runs instead.
                                                    if(finalNearmeX!=ORIGINAL_IMAGE_WIDTH / 2 && finalNearmeY!=ORIGINAL_IMAGE_HEIGHT / 2) {
                                                        //Moving pin halfway between its last position and the new one

                                                        LegacyCoordinate midpoint = findMidPoint(source, destination);
                                                        finalNearmeX = midpoint.getX();
                                                        finalNearmeY = midpoint.getY();

                                                        try {
                                                            // The midpoint is snapped to a walkable cell again,
                                                            // so the pin never rests inside a blocked area when
                                                            // snapping works.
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
                                                        // The plotted point is the unsnapped midpoint. The
                                                        // snapped value is only used for scrolling.
                                                        if(midpoint.getX()!=ORIGINAL_IMAGE_WIDTH / 2 && midpoint.getY()!=ORIGINAL_IMAGE_HEIGHT / 2) {
                                                            webView.loadUrl("javascript:plotPosition(" + midpoint.getX() + ", " + midpoint.getY() + ")");

                                                            nearmeNewFlag = true;
                                                            if(webView!=null) {
                                                                // Auto-scrolling is skipped once the user has moved
                                                                // the map, and while a route is shown.
                                                                if (!webView.didMove()) {
                                                                    if (!routeMode) {
                                                                        webView.getSettings().setLoadWithOverviewMode(false);
                                                                        // Converts map pixels to screen pixels by density.
                                                                        // It then offsets by a third of the screen so the
                                                                        // pin sits in the upper-left third.
                                                                        webView.scrollTo((int) (finalNearmeX * getDeviceDensity()) - getDeviceWidth() / 3, (int) (finalNearmeY * getDeviceDensity()) - getDeviceHeight() / 3);
                                                                    }
                                                                }
                                                            }
                                                            
                                                        }
                                                    }else{
                                                        //for first time
                                                        finalNearmeX = newNearmeX;
                                                        finalNearmeY = newNearmeY;
                                                        // First fix: the pin is placed directly at the new
                                                        // position with no midpoint.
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
                                    // With no usable sightings, the last placed position is
                                    // redrawn. This only happens while the selected location is
                                    // the near-me location and neither coordinate is zero.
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
                                        // Fixed initial zoom applied whenever the pin is
                                        // re-centred from a stored position.
                                        webView.setInitialScale(360);
                                    }

                                }

                                // 3 means near-me display. 6 replaces it when a specific POI was
                                // requested.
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

                                // With no sighted beacons at all, the direction button is hidden,
                                // and the last position is still shown.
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
     * Converts map pixels to a walkable cell and returns it as "col|row". Example: (235, 48)
     * becomes cell (23, 4). If the neighbour search throws, the unadjusted cell itself is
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
            // The matrix is indexed row first, so y is passed before x.
            nearmeCoord = collectNeighbors(walkableMatrix, MAPROW, MAPCOL, y, x);
        } catch (Exception e) {
            nearmeCoord = x + "|" + y;
            
        }
        return nearmeCoord;
    }
    
    // builds a grid where '.' marks walkable cells and 'T' blocked ones
    private char[][] getCharMatrix(int currentLevel){
        
        if(currentLevel > 0){
            currentLevel = currentLevel-1;
        }

        // One row and one column smaller than MAPROW by MAPCOL, for 136 by 154 cells. If
        // walkableData or its levels are null, every cell stays '\0' rather than '.' or 'T'.
        char[][] destinationmatrix = new char[MAPROW - 1][MAPCOL - 1];
        if (walkableData != null) {
            if (walkableData.getLevels() != null) {

                WalkableLevel walkableLevel = walkableData.getLevels().get(currentLevel);
                    for (int i = 0; i < MAPROW - 1; i++) {
                        for (int j = 0; j < MAPCOL - 1; j++) {
                            // Only the value 1 counts as walkable. Every other value is blocked.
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
    


}
