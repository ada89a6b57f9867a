package com.alnovex.mapsmanager.fragments;
import android.os.AsyncTask;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import com.alnovex.mapsmanager.R;
import com.alnovex.mapsmanager.holder.EmkitMapDirectionDetails;
import com.alnovex.mapsmanager.holder.EmkitMapDirectionElevators;
import com.alnovex.mapsmanager.holder.Maps;
import com.alnovex.mapsmanager.holder.StoreEntrance;
import com.alnovex.mapsmanager.model.MapItem;
import com.alnovex.mapsmanager.model.MapPoi;
import com.alnovex.mapsmanager.utils.EmkitCustomWebview;
import com.alnovex.mapsmanager.utils.EmkitMapUtility;
import com.lanmefen.utils.logs.Logger;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Timer;

public class LegacySvgFragment extends Fragment {

    View view;
    public Timer timer;
    /**
     * This is the size in image pixels of one path-search grid cell.
     */
    private static int GRID_SIZE=10;

    private float x = 0, y = 0;
    private float coOrdinateX, coOrdinateY;
    private int currentAltLevel = 0;
    private int nextLevelValue = 0;
    private int currentTenantLevel = 0;
    private String finalTenantValue = null;
    private boolean nextLevelFlag = false;
    Maps maps;
    private Maps stores;
    private int nearestElevatorIndex = 0;
    private int elevatorLevel = 0;
    int displaystatus, displaylevel;
    String displaytenantId;
    int START_OFFSET_X = 0;
    int START_OFFSET_Y = 0;
    double REFACTOR_PATH_W = 1;
    double REFACTOR_PATH_H = 1;
    /**
     * These are the pixel dimensions of the source map image. All stored coordinates are fractions
     * multiplied by these values.
     */
    int ORIGINAL_IMAGE_WIDTH = 1563;
    int ORIGINAL_IMAGE_HEIGHT = 1383;
    private boolean fromPoiDetailsScreen = false;
    double newNearmeX =0;
    double newNearmeY =0;
    String TenentId = null;
    String plot = "false";
    boolean nearmeNewFlag = false;
    boolean localCheckFlag = false;
    private String selectivePoiId;
    private double nextx;
    private double nexty;

    TextView directions_textview;
    TextView headertext;
    TextView title_textview_new;

    EmkitCustomWebview webView;



    private class MyWebViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

            Logger.i("EmkitSvgFragment", "SVGMAP page finished "+displaystatus);
            // displaystatus records what the next page load should draw. Each branch except 6 and
            // 7 resets it to 0 first, so a later reload of the same page does not repeat the
            // action.
            if(displaystatus == 1){
                displaystatus = 0;
                plotValues();
            }else if(displaystatus == 2){
                displaystatus = 0;
                plotNextLevelValues();
            }
            else if(displaystatus == 3){
                displaystatus = 0;
                if(TenentId != null){
                    // When plot is "true", or when there is no near-me request, the tenant is
                    // shown as a POI. Otherwise, directions to the tenant are shown.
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
                // Status 6 stays set while selectivePoiId is null or empty, so the dialog is
                // retried on the next page load.
                if(selectivePoiId != null && selectivePoiId.length()>0) {
                    // The first character of selectivePoiId is dropped to get the tenant id, so a
                    // one-character id gives an empty tenant id.
                    String tenantId = selectivePoiId.substring(1);
                    displaystatus = 0;
                    displayCustomDialog(tenantId, selectivePoiId);
                }
            }
            else if(displaystatus == 7){
                if(selectivePoiId != null && selectivePoiId.length()>0) {
                    String tenantId = selectivePoiId.substring(1);
                    displaystatus = 6;
                    // Status 7 becomes 6 before the level switch, so the page load that
                    // openSpecificLevel triggers ends in displayCustomDialog for the same
                    // selectivePoiId.
                    int levelId = Integer.parseInt(gettingLevelIdBasedOnMetadata(tenantId));
                    int level_next = 0;
                    // Level ids from the metadata are one-based and openSpecificLevel takes a
                    // zero-based index. Level 3 opens index 2, while 0 is passed through
                    // unchanged.
                    if(levelId > 0){
                        level_next = levelId-1;
                    }else{
                        level_next = levelId;
                    }
                    openSpecificLevel(level_next);
                }
            }
            if (fromPoiDetailsScreen) {
                Logger.i("EmkitSvgFragment", "zoomTo is:::" + x + "and y" + y);
                // coOrdinateX and coOrdinateY are fractions of the source image. For example, 0.5
                // becomes 781 on the 1563-pixel-wide image.
                int zoomToX1 = (int) (coOrdinateX * ORIGINAL_IMAGE_WIDTH);
                int zoomToY1 = (int) (coOrdinateY * ORIGINAL_IMAGE_HEIGHT);
                webView.loadUrl("javascript:plotDestination("
                        + zoomToX1
                        + "," + zoomToY1 + ")");
                webView.scrollTo(zoomToX1, zoomToY1);

            }
        }

    }

    private class PageLoadAsynctask extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            try{
                // params[1] is the zero-based level and params[2] is the tenant id. A parse
                // failure is caught below and leaves the level unchanged.
                displaylevel = Integer.parseInt(params[1]);
                displaytenantId = params[2];

                // Map entries are matched by their one-based level id, displaylevel plus one.
                for(int l = 0; l<stores.getMaps().size(); l++){
                    Logger.i("EmkitSvgFragment",stores.getMaps().get(l).getLevelId()+" SVGMAP level check "+(displaylevel+1));
                    if(stores.getMaps().get(l).getLevelId().equals(""+(displaylevel+1))){
                        // The map is only reloaded when the requested level differs from the one
                        // already shown.
                        if(currentAltLevel != (displaylevel+1)){
                            // The SVG image is preferred, and the plain map image is used only
                            // when the SVG is null or empty. If both are empty, nothing is loaded,
                            // but the GeoJSON and launch steps still run.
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
            // Any running timer is stopped once the level load finishes.
            if(timer != null) {
                timer.cancel();
                timer = null;
            }
            // This makes the next onPageFinished call plotValues.
            displaystatus = 1;
        }

    }

    private class ElevatorAsynctask extends AsyncTask<String, Void, String> {

        String[] ele_id;
        double[] elex, eley;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            // params[0] is the level id as a string, and it must parse as an integer.
            elevatorLevel = Integer.parseInt(params[0]);

            Logger.i("EmkitSvgFragment", "SVGMAP elevatorLevel "+elevatorLevel);

            try{
                if(EmkitMapUtility.escElevators.getElevators() != null && EmkitMapUtility.escElevators.getElevators().size() >0)
                for(int e = 0; e< EmkitMapUtility.escElevators.getElevators().size(); e++){

                    Logger.i("EmkitSvgFragment",EmkitMapUtility.escElevators.getElevators().get(e).getLevel_id()+" SVGMAP elevators "+(params[0]));
                    // Only elevators whose level id equals the requested level string are plotted.
                    // elex and eley are replaced for each matching group, so the last match wins.
                    if(EmkitMapUtility.escElevators.getElevators().get(e).getLevel_id().equals((params[0]))){
                        ArrayList<EmkitMapDirectionDetails> ds = EmkitMapUtility.escElevators.getElevators().get(e).getDetails();
                        elex = new double[ds.size()];
                        eley = new double[ds.size()];
                        ele_id = new String[ds.size()];
                        for(int i = 0; i<ds.size(); i++){
                            // Elevator entry points are stored as fractions and scaled to image
                            // pixels. Plotted points also get the start offset and path scale.
                            double elevator_x = (Double.parseDouble(ds.get(i).getEntry_X())*ORIGINAL_IMAGE_WIDTH);
                            double elevator_y = (Double.parseDouble(ds.get(i).getEntry_Y())*ORIGINAL_IMAGE_HEIGHT);
                            Logger.i("EmkitSvgFragment",elevator_x+" Manmar 33333 entrance available "+elevator_y);
                            elex[i] = elevator_x;
                            eley[i] = elevator_y;
                            ele_id[i] = ds.get(i).getId();

                            final double temppoi_x = (START_OFFSET_X+(elevator_x*REFACTOR_PATH_W));
                            final double temppoi_y = (START_OFFSET_Y+(elevator_y*REFACTOR_PATH_H));
                            // doInBackground runs off the main thread, so WebView calls are posted
                            // to its thread.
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
                    if(nextLevelValue > 0) {
                        // nextLevelValue is one-based, and stores.getMaps() is indexed from zero.
                        nextLevelValue = nextLevelValue - 1;
                    }
                    if((stores != null) && (stores.getMaps() != null) && (stores.getMaps().get(nextLevelValue).getPoiList() != null)) {
                        for (int i = 0; i < stores.getMaps().get(nextLevelValue).getPoiList().size(); i++) {

                            MapPoi poiItem = stores.getMaps().get(nextLevelValue).getPoiList().get(i);

                            Logger.i("EmkitSvgFragment",poiItem.getCustomMetadata2()+" multi matching me m"+finalTenantValue);
                            // POIs on the next level are matched by custom metadata equal to "m"
                            // followed by the tenant id.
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
                                    // Only the first matching POI with entrances is used.
                                    // localCheckFlag is true when no usable entrance was found.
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

                // The search runs one path from the entrance to each elevator on this level.
                // Searches that fail or throw are left out of path.
                for(int e = 0; e<elex.length; e++){
                    destX = elex[e];
                    destY = eley[e];
                    // Image coordinates to path grid cells
                    double nearmeGridX =  (Math.round(nearmeX / GRID_SIZE));
                    double nearmeGridY =  (Math.round(nearmeY / GRID_SIZE));

                    Logger.i("EmkitSvgFragment",nearmeX+"SVGMAP secondlevel nearme position "+nearmeY);
                    Logger.i("EmkitSvgFragment",nearmeGridX+"SVGMAP secondlevel nearme coords "+nearmeGridY);

                    Logger.i("EmkitSvgFragment",destX+"SVGMAP secondlevel dest position "+destY);

                    destX = (Math.round(destX / GRID_SIZE));
                    // The destination is moved up one grid row from the rounded elevator entry
                    // before the path search.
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

                    // newNearmeX and newNearmeY are in plotted WebView coordinates. Removing the
                    // start offset and path scale turns them back into image pixels before grid
                    // conversion, the reverse of the mapping in the background loop.
                    double pathX = ((newNearmeX - START_OFFSET_X)/REFACTOR_PATH_W);
                    double pathY = ((newNearmeY - START_OFFSET_Y)/REFACTOR_PATH_H);
                    // This value is not rounded, unlike the destination. The int cast in fetchPath
                    // truncates it instead.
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


            if(path.size()>0){
                pathSize = path.get(0).size();
                int num = 0;
                // On the next level, the elevator index chosen earlier is reused so the route
                // continues through the same elevator.
                if(nextLevelFlag) {
                    for(int r = 0; r<path.size(); r++){
                        Logger.i("EmkitSvgFragment","SVGMAP vertex size "+path.get(r).size());
                    }
                    num = nearestElevatorIndex;
                }else {
                    for (int r = 0; r < path.size(); r++) {
                        Logger.i("EmkitSvgFragment", "SVGMAP vertex size " + path.get(r).size());
                        if (path.get(r).size() < pathSize) {
                            pathSize = path.get(r).size();
                            nearestElevatorIndex = 0;
                            Logger.i("EmkitSvgFragment", "SVGMAP nearestElevatorIndex " + nearestElevatorIndex);
                        }
                    }
                }

                Logger.i("EmkitSvgFragment","SVGMAP final elevator "+num);
                // path holds only successful searches, so the position of an entry in path can
                // differ from its elevator index in elex.
                displayGeneratedPath((java.util.ArrayDeque<Vertex>) path.get(num));
            }

        }

    }
}
