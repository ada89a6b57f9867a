package com.alnovex.mapsmanager.fragments;

import GridNav.GridNav_2;
import GridNav.Options;
import GridNav.Vertex;
import android.os.AsyncTask;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import com.alnovex.mapsmanager.R;
import com.alnovex.mapsmanager.holder.Maps;
import com.alnovex.mapsmanager.holder.StoreEntrance;
import com.alnovex.mapsmanager.holder.WalkableData;
import com.alnovex.mapsmanager.holder.WalkableLevel;
import com.alnovex.mapsmanager.model.MapItem;
import com.alnovex.mapsmanager.model.MapPoi;
import com.alnovex.mapsmanager.notifier.CategoriesListNotifier;
import com.alnovex.mapsmanager.notifier.LayersNotifier;
import com.alnovex.mapsmanager.notifier.MapDetailsNotifier;
import com.alnovex.mapsmanager.utils.EmkitCustomWebview;
import com.lanmefen.utils.logs.Logger;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Timer;

public class SvgMapFragment extends Fragment implements LayersNotifier,CategoriesListNotifier,MapDetailsNotifier,View.OnClickListener {
    private static int GRID_SIZE = 10;
    private static int MAPROW = 122;
    private static int MAPCOL = 229;
    private RelativeLayout seachView_layout;
    View level_view,near_view,explore_view;
    EmkitCustomWebview webView;
    public static WalkableData walkableData = null;
    int displaystatus;
    private Maps stores;
    RelativeLayout fragmentLayout;
   RelativeLayout header_layout;
    TextView directions_textview;
    ListView search_poi_listview;
    TextView search_textView;
    public Timer timer;
    private float x = 0.0F;
    private float y = 0.0F;
    ArrayList<MapItem> maps = new ArrayList<>();
    boolean nearmedisplayflag=false;
    private int currentAltLevel = 0;
    private int nextLevelValue = 0;
    private int currentTenantLevel = 0;
    private int nearmeLevel = 0;
    private String finalTenantValue=null;
    private boolean nextLevelFlag = false;
    private int elevatorLevel = 0;
    int START_OFFSET_X = 137 ;
    int START_OFFSET_Y = 170 ;
    double REFACTOR_PATH_W =0.33465277 ;
    double REFACTOR_PATH_H =0.33420924 ;
    double ORIGINAL_IMAGE_WIDTH=0,ORIGINAL_IMAGE_HEIGHT=0;
    double newNearmeX = 0, newNearmeY = 0;
    String TenentId=null;
    boolean localCheckFlag=false;
    private ArrayDeque<Vertex> bestroute = null;
    private boolean routeMode = false;
    int sourcex=0,sourcey=0;
    private MyJavaScriptInterface ainterface;
    DisplayMetrics displayMetrics=null;
    int position = -1;
    RelativeLayout direction_nxt_layout,hide_layout,secondView,levelids_list_layout;
    Button nxtlevel_svg_button;
    private double nextx,nexty;

    private void plotNextLevelValues() {
       displayElevators(nextLevelValue);
    }

    /**
     * Returns "0" when no POI's getCustomMetadata1() matches. The break leaves only the inner
     * loop, so a later level holding the same id overrides the earlier one. A POI whose metadata
     * is null throws here.
     */
    private String gettingLevelId(String TenentId) {
        String levelId="0";
        if(maps !=null && maps.size()>0) {
            for(int k=0; k<maps.size(); k++) {
                if(maps.get(k).getPoiList() !=null && maps.get(k).getPoiList().size()>0) {
                    for(int l=0; l< maps.get(k).getPoiList().size(); l++) {
                        if(maps.get(k).getPoiList().get(l).getCustomMetadata1().equals(TenentId)) {
                            levelId = maps.get(k).getLevelId();
                            Logger.i("EmkitSvgFragment","levelId is::"+levelId);
                            break;
                        }
                    }
                }
            }
        }
        return levelId;
    }

    private void calculatePath3(final int dstx, final int dsty, final int srcx, final int srcy) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                webView.loadUrl("javascript:clearPath()");
                WalkableLevel l1;
                int tenantLevel;
                tenantLevel = 0;
                // currentTenantLevel is counted from 1, and 0 is kept as index 0.
                if (currentTenantLevel>0) {
                    tenantLevel = currentTenantLevel - 1;
                }
                GridNav_2 nav = new GridNav_2();
                l1 = walkableData.getLevels().get(tenantLevel);

                char[][] maze1 = new char[MAPROW][MAPCOL];
                for (int i = 0; i < MAPROW; i++) {
                    for (int j = 0; j < MAPCOL; j++) {
                        // Only cells valued 1 become walkable '.'; every other value becomes 'T',
                        // which the router treats as the blocked marker. The matrix must be at
                        // least MAPROW by MAPCOL or the loop throws.
                        if (l1.getMap_matrix()[i][j] == 1) {
                            maze1[i][j] = '.';
                        } else {
                            maze1[i][j] = 'T';
                        }
                    }
                }
                nav.loadCharMatrix(maze1);
                // The router takes points as {row, column}, so y comes first, and the destination
                // is passed before the source.
                ArrayDeque<Vertex> bestroute = nav.route(new int[]{dsty, dstx}, new int[]{srcy, srcx}, Options.ASTAR, Options.NO_HEURISTIC, false);
                if(bestroute != null){
                    displayGeneratedPath(bestroute);
                }else{
                    displayInfoDialog(getString(R.string.emkit_map_no_directions_msg));
                }
            }
        });

    }

    private void displayDirections(final String tenantId) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                TenentId=null;
                // Level ids are counted from 1 and the maps list is zero-based; id "0" (not found)
                // reads index 0. A non-numeric level id throws NumberFormatException.
                int levelID = Integer.parseInt(gettingLevelId(tenantId));
                if(levelID != 0) {levelID = levelID-1;}
                if(stores !=null && maps !=null && maps.get(levelID).getPoiList() !=null) {
                    for (int m = 0; m <  maps.get(levelID).getPoiList().size(); m++) {
                        MapPoi tenantItem =  maps.get(levelID).getPoiList().get(m);
                        if (tenantItem.getCustomMetadata1().equals(tenantId)) {
                            directions_textview.setText(String.format(getString(R.string.emkit_svg_map_directions),tenantItem.getTitle()));
                            if (tenantItem.getAssociatedEntrances() !=null && tenantItem.getAssociatedEntrances().size()>0) {
                                    StoreEntrance entry = tenantItem.getAssociatedEntrances().get(0);
                                    if(entry.getX()!=null  && entry.getY() != null) {
                                        double st1x = ((Double.parseDouble(entry.getX())) * (ORIGINAL_IMAGE_WIDTH));
                                        double stry = ((Double.parseDouble(entry.getY())) * (ORIGINAL_IMAGE_HEIGHT));
                                        String destinationlevelID = gettingLevelId(tenantId);
                                        int currnt=currentAltLevel;
                                        currentTenantLevel = Integer.parseInt(destinationlevelID);
                                        // Directions stay on one level only when the shown level
                                        // and the near-me level both equal the destination level.
                                        if (destinationlevelID.equals("" + currnt) && currnt ==nearmeLevel)
                                        { //when current level has the destination store
                                            directionLogic(Math.abs(st1x), Math.abs(stry));
                                        } else {
                                            // If the shown level is not the near-me level, that
                                            // level is opened first so the multi-level route
                                            // starts from the user's position.
                                            if(currnt !=nearmeLevel) {
                                                currnt = nearmeLevel;
                                                currentAltLevel = nearmeLevel;
                                                displaystatus = 4;
                                                openSpecificLevel(currnt-1);
                                            }
                                                multiDirectionLogic(tenantId, destinationlevelID, Math.abs(st1x), Math.abs(stry));

                                        }
                                            // The loop stops at the first matching POI with a
                                            // usable entrance; any non-matching POI sets
                                            // localCheckFlag, but a later match clears it.
                                            localCheckFlag = false;
                                            break;


                                    }else{
                                        localCheckFlag = true;
                                        break;
                                    }
                            }else{
                                localCheckFlag=true;
                            }
                        }else{
                            localCheckFlag=true;
                        }
                    }
                    // The no-directions dialog appears when the last POI checked was not a usable
                    // match.
                    if(localCheckFlag){
                        displayInfoDialog(getString(R.string.emkit_map_no_directions_msg));
                    }
                }
            }
        });
    }

    void exploreMethod() {
        new ListDataSegregation().execute();
      }

    public  void nearmeFunction(int val) {
        // Only val 1 turns the near-me display off; every other value turns it on.
        if(val==1){
            nearmedisplayflag = false;
        } else {
            nearmedisplayflag = true;
        }
        levelids_list_layout.setVisibility(View.GONE);
        level_view.setVisibility(View.GONE);
        near_view.setVisibility(View.VISIBLE);
        explore_view.setVisibility(View.GONE);
    }

    private void searchVisibility() {
        seachView_layout.setVisibility(View.VISIBLE);
        hide_layout.setVisibility(View.GONE);
        header_layout.setVisibility(View.GONE);
        secondView.setVisibility(View.GONE);
        webView.setVisibility(View.GONE);
        search_poi_listview.setVisibility(View.VISIBLE);
        search_textView.setVisibility(View.GONE);
        fragmentLayout.setVisibility(View.GONE);
    }

    private void displayElevators(int levelID) {
        webView.loadUrl("javascript:clearElevators()");
        // Elevator markers load on the thread pool so several loads can run at once; old markers
        // are cleared first.
        new ElevatorAsynctask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{"" + levelID});
    }

    /**
     * The route is computed inside a Runnable posted to the UI thread, so when this is called off
     * the UI thread the returned field may still hold the previous route or null.
     */
    private ArrayDeque<Vertex> fetchPath(final int dstx, final int dsty, final int srcx, final int srcy) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WalkableLevel l1;
                int tenantLevel = 0;
                // The next level is only routed when the next-level button was pressed; otherwise
                // level index 0 is used.
                if (nextLevelFlag) {
                    if (nextLevelValue > 0) {
                        tenantLevel = nextLevelValue - 1;
                    }
                }
                GridNav_2 nav = new GridNav_2();
                l1 = walkableData.getLevels().get(tenantLevel);
                char[][] maze = new char[MAPROW][MAPCOL];
                for (int i = 0; i < MAPROW; i++) {
                    for (int j = 0; j < MAPCOL; j++) {
                        if (l1.getMap_matrix()[i][j] == 1) {
                            maze[i][j] = '.';
                        } else {
                            maze[i][j] = 'T';
                        }
                    }
                }
                nav.loadCharMatrix(maze);
                int[] src = {srcy, srcx};
                int[] dst = {dsty, dstx};
                bestroute = nav.route(dst, src, Options.ASTAR, Options.NO_HEURISTIC, false);
            }
        });
        return bestroute;
    }

    /**
     * Drains the given deque while plotting it, so the caller's path is empty afterwards. Each
     * point is plotted through a separate webView.post, so points reach the page in pop order
     * after this method returns.
     */
    private void displayGeneratedPath(ArrayDeque<Vertex> path) {
        int count = 0;
        while (!path.isEmpty()) {
            Vertex v1 = path.pop();
            // The first vertex popped is skipped, so no marker is drawn for it.
            if (count == 0) {//to avoid first point of path
                count++;
            } else {
                int newx = v1.getX();
                int newy = v1.getY();
                // Levels are counted from 1 while the walkable level list is zero-based, so a
                // level above 0 is reduced by one; level 0 and level 1 both map to index 0.
                int tenantLevel = elevatorLevel;
                if (tenantLevel > 0) {
                    tenantLevel = tenantLevel - 1;
                }
                WalkableLevel l1 = walkableData.getLevels().get(tenantLevel);
                WalkableLevel l2 = walkableData.getLevels().get(tenantLevel);

                // The cell id is the row-major index of the vertex in a MAPCOL-wide grid; e.g.
                // y=3, x=7 gives 3*229+7 = 694, matched as a string against getCellid().
                String pixel_id = "" + (((v1.getY()) * MAPCOL) + (v1.getX()));
                boolean flag = false;
                if (l1 !=null && l1.getDrawable_path_matrix() != null) {
                    for (int x = 0; x < l1.getDrawable_path_matrix().size(); x++) {
                        // The last match found sets sourcex/sourcey, which later decide where the
                        // web view scrolls.
                        if (pixel_id.equals(l1.getDrawable_path_matrix().get(x).getCellid())) {
                            String coordinate = l1.getDrawable_path_matrix().get(x).getCoordinate();
                            String[] newXY1 = coordinate.split("\\,");
                            newx = Integer.parseInt(newXY1[0]);
                            newy = Integer.parseInt(newXY1[1]);
                            flag = true;
                            sourcex=newx;
                            sourcey=newy;
                            break;

                        }
                    }
                }
                if (!flag) {
                    // With no matching drawable cell, the grid index is mapped to the centre of
                    // its GRID_SIZE cell; e.g. column 12 gives 12*10+5 = 125.
                    newx = newx * GRID_SIZE + (GRID_SIZE / 2);
                    newy = newy * GRID_SIZE + (GRID_SIZE / 2);
                }
                final int finalX = newx;
                final int finalY = newy;
                webView.post(new Runnable() {
                    @Override
                    public void run() {
                        // Each grid point is scaled by REFACTOR_PATH_W/H and shifted by
                        // START_OFFSET_X/Y (plus 5 on y) into web view coordinates; e.g. x=105
                        // gives 105*0.33465277+137 ≈ 172.1.
                        webView.loadUrl("javascript:plotWalkablePath(" + (Math.abs((finalX * REFACTOR_PATH_W) + START_OFFSET_X)) + ", " + (Math.abs((finalY * REFACTOR_PATH_H) + START_OFFSET_Y + 5)) + ")");
                    }
                });
            }
        }
        webView.post(new Runnable() {
            @Override
            public void run() {
                // The scroll target is the last matched drawable coordinate offset by 540 and 960;
                // if no cell matched it stays at the previous value.
                webView.scrollTo(sourcex+540, sourcey+960);
            }
        });
        hideProgressDlg();
    }

    private float getDeviceDensity() {
        if(getActivity() == null){
            // Returns 0 when detached, so callers that divide by the density must handle zero.
            return 0;
        } else {
            displayMetrics = getResources().getDisplayMetrics();
            return displayMetrics.density;
        }
    }

    private void directionLogic(final double st1x, final double st1y) {

        routeMode = true;
        webView.post(new Runnable() {
            @Override
            public void run() {
                // The destination marker is drawn 15 left and 35 up of the mapped point, unlike
                // the path points.
                webView.loadUrl("javascript:plotDestination(" + (Math.abs((st1x * REFACTOR_PATH_W) + START_OFFSET_X - 15)) + ", " + (Math.abs((st1y * REFACTOR_PATH_H) + START_OFFSET_Y - 35)) + ")");
            }
        });
        // Reverses the web view mapping used for plotting to turn the near-me position back into
        // image pixels before dividing by GRID_SIZE to get grid cells.
        double extx = ((newNearmeX - START_OFFSET_X)/REFACTOR_PATH_W);
        double exty = ((newNearmeY - START_OFFSET_Y)/REFACTOR_PATH_H);
        // Arguments are grid column and row of the start and then of the destination; the casts
        // truncate toward zero.
        ainterface.showDirection((int)(extx/GRID_SIZE), (int)(exty/GRID_SIZE), (int)(st1x/GRID_SIZE), (int)(st1y/GRID_SIZE));

    }

    private void multiDirectionLogic(String tenantId, String tenentlevelID, double st1x, double st1y) {
        routeMode = true;
        int currentLevel = currentAltLevel;
        finalTenantValue = tenantId;
        // Multi-level steps are only prepared when the user's level differs from the destination;
        // otherwise this call only sets routeMode and finalTenantValue.
        if (currentLevel != Integer.parseInt(tenentlevelID)) {
            nextx=st1x;
            nexty=st1y;
            prepareNextDirections(tenentlevelID);
        }
    }

    private void prepareNextDirections(String tenentlevelID) {
        nextLevelValue = Integer.parseInt(tenentlevelID);
        direction_nxt_layout.setVisibility(View.VISIBLE);
        nxtlevel_svg_button.setText(getString(R.string.emkit_map_nextlevel));
        // The tag tracks the button state: "1" means the next level is shown next, "2" means the
        // previous one. A null tag is handled like "1".
        nxtlevel_svg_button.setTag("1");
        nxtlevel_svg_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view1) {
                String tag = (String) nxtlevel_svg_button.getTag();
                if(tag != null) {
                    if (tag.equals("1")) {
                        nextLevelFlag = true;
                        nxtlevel_svg_button.setText(getString(R.string.emkit_map_previouslevel));
                        nxtlevel_svg_button.setTag("2");
                        // The timer is cancelled before switching levels so it does not keep
                        // firing against the level being left.
                        if (timer != null) {
                            timer.cancel();
                            timer = null;
                        }
                        displayNextLevel(Integer.parseInt(tenentlevelID));
                    } else {
                        nextLevelFlag = false;
                        nxtlevel_svg_button.setText(getString(R.string.emkit_map_nextlevel));
                        nxtlevel_svg_button.setTag("1");
                        preparePreviousDirections(Integer.parseInt(tenentlevelID));
                    }
                }else{
                    nextLevelFlag = true;
                    nxtlevel_svg_button.setText(getString(R.string.emkit_map_previouslevel));
                    nxtlevel_svg_button.setTag("2");
                    if (timer != null) {
                        timer.cancel();
                        timer = null;
                    }
                    displayNextLevel(Integer.parseInt(tenentlevelID));
                }
            }
        });

        displayElevators(currentAltLevel);
    }

    private void displayNextLevel(int tenantID) {
        for (int i = 0; i < maps.size(); i++) {
            String levelid = maps.get(i).getLevelId();
            if (levelid.equals("" + tenantID)) {
                // The map shown is taken from the field position rather than the matched index i,
                // so position must already point at the entry for this level.
                getMapAttributes(position);
                if(maps.get(position).getMapSvgImage() != null && maps.get(position).getMapSvgImage().length()>0) {
                    displayingSvgMap(maps.get(position).getMapSvgImage());
                }else if (maps.get(position).getMapImage() != null && maps.get(position).getMapImage().length()>0) {
                    displayingSvgMap(maps.get(position).getMapImage());
                }
                prepareWebViewAndLaunch(Integer.parseInt(maps.get(i).getLevelId()));
                displaystatus = 2;
                break;
            }
        }
    }

    private void preparePreviousDirections(int tenantID) {
        webView.loadUrl("javascript:clearPath()");
        nextLevelValue = tenantID;
        displaystatus = 4;
        // When the near-me level equals the level before the destination, the current map is kept
        // rather than reloaded.
        if(nearmeLevel == (nextLevelValue-1)){
        } else {
            displayLevelMap("" + (nearmeLevel));
        }
        direction_nxt_layout.setVisibility(View.VISIBLE);
        String tag = (String) nxtlevel_svg_button.getTag();
        if(tag != null) {
            if (tag.equals("2")) {
                nxtlevel_svg_button.setText(getString(R.string.emkit_map_nextlevel));
                nxtlevel_svg_button.setTag("1");
            }
        }
    }


    private void displayLevelMap(String tenantID) {
        logFwkEvents(getActivity(), "Level", "Map", tenantID);
        for (int i = 0; i < maps.size(); i++) {
            String levelid = maps.get(i).getLevelId();
            if (levelid.equals(tenantID)) {
                getMapAttributes(position);
                if(maps.get(position).getMapSvgImage() != null && maps.get(position).getMapSvgImage().length() >0) {
                    displayingSvgMap(maps.get(position).getMapSvgImage());
                }else if(maps.get(position).getMapImage() != null && maps.get(position).getMapImage().length()>0){
                    displayingSvgMap(maps.get(position).getMapImage());
                }
                prepareWebViewAndLaunch(Integer.parseInt(maps.get(i).getLevelId()));
                break;
            }
        }
    }

}
