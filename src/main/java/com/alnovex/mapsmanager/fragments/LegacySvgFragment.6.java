package com.alnovex.mapsmanager.fragments;

import GridNav.GridNav_2;
import GridNav.Options;
import GridNav.Vertex;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import com.alnovex.mapsmanager.R;
import com.alnovex.mapsmanager.holder.Maps;
import com.alnovex.mapsmanager.holder.StoreEntrance;
import com.alnovex.mapsmanager.holder.WalkableData;
import com.alnovex.mapsmanager.holder.WalkableLevel;
import com.alnovex.mapsmanager.model.MapPoi;
import com.alnovex.mapsmanager.utils.EmkitCustomWebview;
import com.lanmefen.utils.logs.Logger;
import java.util.ArrayDeque;

public class LegacySvgFragment extends Fragment {

    //Default Values
    private static int MAPROW = 137;
    private static int MAPCOL = 155;

    int displaystatus;
    TextView title_textview_new;
    TextView headertext,directions_textview;

    private static int GRID_SIZE = 10;

    public static WalkableData walkableData;
    private int currentTenantLevel =0,nearmeLevel =0;
    private int elevatorLevel =0;
    private int nextLevelValue = 0;
    private boolean nextLevelFlag = false;
    EmkitCustomWebview webView;

    double REFACTOR_PATH_W = 1.0;
    double REFACTOR_PATH_H = 1.0;
    int ORIGINAL_IMAGE_WIDTH = 1563;
    int ORIGINAL_IMAGE_HEIGHT = 1383;

    // Private Variables
    private float x = 0f;
    private float y = 0f;
    private int currentAltLevel = 0;

    private Maps stores;

    String TenentId = null;
    boolean localCheckFlag = false;
    private ArrayDeque<Vertex> bestroute = null;
    int sourcex = 0;
    int sourcey = 0;

    private void calculatePath3(final int row, final int col, final int destrow, final int destcol) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                webView.loadUrl("javascript:clearPath()");
                Logger.i("EmkitSvgFragment",row+" SVGMAP final nearme "+col);
                Logger.i("EmkitSvgFragment",destrow+" SVGMAP final dest "+destcol);
                int trueCurrentTenantLevel = 0;
                // Tenant levels are stored one above the index used for the walkable levels; zero
                // and negative values map to index 0.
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

    private ArrayDeque<Vertex> getBestRoute(int level,int destrow,int destcol,int row,int col) {

        GridNav_2 gridNav = new GridNav_2();
        char[][] charMatrix = getCharMatrix(level);
        gridNav.loadCharMatrix(charMatrix);
        // collectNeighbors takes the column before the row and returns "x|y", column first, so
        // dest[0] is the column and dest[1] the row.
        String destnode = collectNeighbors(charMatrix, MAPROW, MAPCOL,destcol, destrow);
        String[] dest = (destnode.split("\\|"));
        int endX = Integer.parseInt(dest[0]);//destcol
        int endY = Integer.parseInt(dest[1]);//destrow

        String sourcenode = collectNeighbors(charMatrix, MAPROW, MAPCOL,col,row);
        String[] start = (sourcenode.split("\\|"));
        int startX = Integer.parseInt(start[0]);//col
        int startY = Integer.parseInt(start[1]);//row

        // Indexing charMatrix as [row][col] throws if collectNeighbors returns a point outside the
        // matrix.
        Logger.i("EmkitSvgFragment",startX+" SVGMAP source coordinates "+startY+" is walkable? "+charMatrix[startY][startX]);
        Logger.i("EmkitSvgFragment",endX+" SVGMAP dest coordinates "+endY+" is walkable? "+charMatrix[endY][endX]);

        // The router takes coordinates as {row, column}, so the parsed x and y are passed swapped.
        ArrayDeque<Vertex> bestroute = gridNav.route( new int[]{startY, startX}, new int[]{endY, endX}, Options.ASTAR, Options.NO_HEURISTIC,true);
        return bestroute;
    }

    private void displayGeneratedPath(ArrayDeque<Vertex> route) {
        Vertex v;
        boolean first = true;
        while (!route.isEmpty()) {
            v = route.pop();
            // The first vertex popped is skipped, so that point is never plotted.
            if (first)
                first = false;
            else {
                Logger.i("EmkitSvgFragment", "SVGMAP route available");
                int x = v.getX();//col
                int y = v.getY();//row
                // The points are placed using the elevator level, not the level the route was
                // computed on, shifted down by one when positive.
                int plotStartEndLevel = elevatorLevel;
                if (plotStartEndLevel > 0) {
                    plotStartEndLevel = plotStartEndLevel - 1;
                }
                Logger.i("EmkitSvgFragment","SVGMAP display level "+plotStartEndLevel);
                WalkableLevel level = walkableData.getLevels().get(plotStartEndLevel);
                WalkableLevel nextlevel = walkableData.getLevels().get(plotStartEndLevel);

                // The cell id is the row-major index of the cell in a MAPCOL-wide grid: row 2,
                // column 5 gives 2*155+5 = 315. It must match the ids in the level's drawable path
                // matrix.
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
                    // Unmatched cells use the grid position scaled to the pixel centre of that
                    // cell: with GRID_SIZE 10, column 3 becomes 3*10+5 = 35.
                    y = (y * GRID_SIZE) + (GRID_SIZE / 2);
                }

                final int newx = x;
                final int newy = y;
                //Plot the path point in the web view

                webView.post(new Runnable() {
                    public void run() {
                        // The point is scaled by the refactor factors and shifted 10 down in y
                        // before plotting; Math.abs keeps both coordinates non-negative.
                        webView.loadUrl("javascript:plotWalkablePath(" + Math.abs(newx * REFACTOR_PATH_W) + ", " + (Math.abs((newy * REFACTOR_PATH_H)+10)) + ")");
                    }
                });
            }
        }
        // The scroll is posted after all the points, so it uses the last matched drawable
        // coordinate in sourcex and sourcey.
        webView.post(new Runnable() {
            public void run() {
                webView.scrollTo(sourcex + getDeviceWidth()/2,sourcey + getDeviceHeight()/2);
            }
        });

        hideProgressDlg();

    }

    /**
     * runOnUiThread runs the task at once only when called on the UI thread; called from another
     * thread, this returns whatever bestroute held before the new route is computed.
     */
    private ArrayDeque<Vertex> fetchPath(final int row, final int col, final int destrow, final int destcol) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                int trueCurrentTenantLevel = 0;
                // The route level comes from nextLevelValue only when nextLevelFlag is set and the
                // value is positive, otherwise level 0 is used; a positive value is shifted down
                // by one.
                if(nextLevelFlag && nextLevelValue > 0) {
                    trueCurrentTenantLevel = nextLevelValue - 1;
                }
                bestroute = getBestRoute(trueCurrentTenantLevel,destrow,destcol,row,col);
            }
        });
        return bestroute;
    }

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
                // The level index is not checked against the map list, so an unknown level makes
                // get throw.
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
                                    // Entrance coordinates are fractions of the image size: 0.5
                                    // gives 781.5 across the 1563-wide image.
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
                                    // The tenant level is compared as text with the current view
                                    // level shifted down by one; when they match, a single-level
                                    // route is drawn.
                                    if (tlevel.equals(""+chooselevel)) {
                                        directionLogic(Math.abs(x), Math.abs(y));
                                    } else {
                                        // When the floors differ and the view is not on the
                                        // near-me level, that level is opened first, then the
                                        // multi-level route is drawn.
                                        if(chooselevel != nearmeLevel) {
                                            currentAltLevel = nearmeLevel;
                                            displaystatus = 4;
                                            openSpecificLevel(nearmeLevel - 1);
                                        }
                                        multiDirectionLogic("m"+nodeId, tlevel, Math.abs(x), Math.abs(y));
                                    }
                                    // A match with usable entrance coordinates clears the error
                                    // flag and stops the search; a match without them sets the
                                    // flag and also stops.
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
                            // Every non-matching poi sets the flag, and a later match only clears
                            // it when its entrance has coordinates.
                            localCheckFlag = true;
                        }
                    }
                    // The dialog is shown only when the last poi checked left the flag set, and
                    // only when the level's poi list exists.
                    if(localCheckFlag) {
                        displayInfoDialog(getString(R.string.emkit_map_no_directions_msg));
                    }
                }
            }
        });
    }

    private void displayPoi(String tenatId, boolean isClickable) {

        TenentId = null;
        // A non-numeric level id makes parseInt throw; level 0 stays 0, any other level is shifted
        // down by one.
        int level = Integer.parseInt(gettingLevelId(tenatId));
        int truelevel = level;
        if(level != 0) {
            truelevel = level - 1;
        }
        // The task gets every argument as a string, in the order clickable flag, level, tenant id.
        new PageLoadAsynctask().execute(isClickable + "", truelevel + "", tenatId);
    }
}
