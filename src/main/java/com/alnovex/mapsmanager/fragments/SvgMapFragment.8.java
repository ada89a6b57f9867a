package com.alnovex.mapsmanager.fragments;

import android.os.AsyncTask;
import android.view.View;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import com.alnovex.mapsmanager.R;
import com.alnovex.mapsmanager.holder.EmkitMapDirectionDetails;
import com.alnovex.mapsmanager.holder.EmkitMapDirectionElevators;
import com.alnovex.mapsmanager.holder.EmkitMapDirections;
import com.alnovex.mapsmanager.holder.Maps;
import com.alnovex.mapsmanager.holder.StoreEntrance;
import com.alnovex.mapsmanager.model.MapItem;
import com.alnovex.mapsmanager.model.MapPoi;
import com.alnovex.mapsmanager.notifier.CategoriesListNotifier;
import com.alnovex.mapsmanager.notifier.LayersNotifier;
import com.alnovex.mapsmanager.notifier.MapDetailsNotifier;
import com.alnovex.mapsmanager.utils.EmkitCustomWebview;
import java.util.ArrayDeque;
import java.util.ArrayList;

/**
 * Fragment that draws an SVG venue map in a web view and plots routes between the user, elevators
 * and a destination store.
 */
public class SvgMapFragment extends Fragment implements LayersNotifier, CategoriesListNotifier, MapDetailsNotifier, View.OnClickListener {
    private static int GRID_SIZE = 10;
    TextView directions_textview;
    private EmkitMapDirections escElevators;
    private double nextx;
    private double nexty;
    private Maps stores;
    EmkitCustomWebview webView;
    ArrayList<MapItem> maps = new ArrayList<>();
    private int currentAltLevel = 0;
    private int nextLevelValue = 0;
    private int currentTenantLevel = 0;
    private String finalTenantValue = null;
    private boolean nextLevelFlag = false;
    private int nearestElevatorIndex = 0;
    private int elevatorLevel = 0;
    int START_OFFSET_X = 137;
    int START_OFFSET_Y = 170;
    double REFACTOR_PATH_W = 0.33465277;
    double REFACTOR_PATH_H = 0.33420924;
    double ORIGINAL_IMAGE_WIDTH = 0.0;
    double ORIGINAL_IMAGE_HEIGHT = 0.0;
    double newNearmeX = 0.0;
    double newNearmeY = 0.0;
    boolean localCheckFlag = false;

    /**
     * Loads elevator entry points for one level, plots them, then builds grid paths from the start
     * point to each elevator and shows one.
     */
    private class ElevatorAsynctask extends AsyncTask<String, Void, String> {

        double[] eley;
        String[] ele_id;
        double[] elex;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... param) {
            // param[0] is the level id; it is parsed and also compared as a string against each
            // elevator group's level id.
            elevatorLevel = Integer.parseInt(param[0]);
            try {
                if (escElevators.getElevators() != null && escElevators.getElevators().size() > 0) {
                    for (int i = 0; i < escElevators.getElevators().size(); i++) {
                        if (escElevators.getElevators().get(i).getLevel_id().equals(param[0])) {
                            ArrayList<EmkitMapDirectionDetails> elevators = escElevators.getElevators().get(i).getDetails();
                            this.elex = new double[elevators.size()];
                            this.eley = new double[elevators.size()];
                            this.ele_id = new String[elevators.size()];
                            for (int j = 0; j < elevators.size(); j++) {
                                // Entry coordinates are stored as fractions of the source image,
                                // so scaling gives image pixels, e.g. 0.5 × 2000 = 1000.
                                double tempelex = Double.parseDouble(elevators.get(j).getEntry_X()) * ORIGINAL_IMAGE_WIDTH;
                                double tempeley = Double.parseDouble(elevators.get(j).getEntry_Y()) * ORIGINAL_IMAGE_HEIGHT;
                                this.elex[j] = tempelex;
                                this.eley[j] = tempeley;
                                this.ele_id[j] = elevators.get(j).getId();
                                // These image pixels become web view coordinates: 1000 ×
                                // 0.33465277 + 137 ≈ 471.65. elex/eley keep the unscaled pixel
                                // values for path finding.
                                tempelex *= REFACTOR_PATH_W;
                                tempeley *= REFACTOR_PATH_H;
                                final double temppoi_x = START_OFFSET_X + tempelex;
                                final double temppoi_y = START_OFFSET_Y + tempeley;
                                // This runs on a background thread, so the JavaScript call is
                                // posted to the web view's own thread.
                                webView.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        webView.loadUrl("javascript:plotElevators(" + temppoi_x + ", " + temppoi_y + ")");
                                    }
                                });
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            ArrayList<ArrayDeque<Vertex>> paths = new ArrayList<>();
            if (nextLevelFlag) {
                // The 15 and 35 pixel shifts place the destination marker relative to the point;
                // abs keeps the result non-negative.
                final double myposition_x = Math.abs((nextx * REFACTOR_PATH_W + START_OFFSET_X) - 15);
                final double myposition_y = Math.abs((nexty * REFACTOR_PATH_H + START_OFFSET_Y) - 35);
                webView.post(new Runnable() {
                    @Override
                    public void run() {
                        webView.loadUrl("javascript:plotDestination(" + myposition_x + ", " + myposition_y + ")");
                    }
                });
                // If no matching store entrance is found, these stay 0 and paths start from grid
                // cell (0, 0).
                double end_x = 0.0;
                double end_y = 0.0;
                if (stores != null) {
                    // nextLevelValue is used as a zero-based index into maps, so a positive level
                    // is reduced by one first.
                    if (nextLevelValue > 0)
                        nextLevelValue--;
                    if (maps != null && maps.get(nextLevelValue).getPoiList() != null) {
                        for (int i = 0; i < maps.get(nextLevelValue).getPoiList().size(); i++) {
                            if (maps.get(nextLevelValue).getPoiList().get(i).getCustomMetadata1().equals(finalTenantValue)) {
                                directions_textview.setText(String.format(getString(R.string.emkit_svg_map_directions), maps.get(nextLevelValue).getPoiList().get(i).getTitle()));
                                MapPoi tempPoi = maps.get(nextLevelValue).getPoiList().get(i);
                                if (tempPoi.getAssociatedEntrances() != null && tempPoi.getAssociatedEntrances().size() > 0) {
                                    StoreEntrance tempSentrance = tempPoi.getAssociatedEntrances().get(0);
                                    if (tempSentrance.getX() != null && tempSentrance.getY() != null) {
                                        end_x = Double.parseDouble(tempSentrance.getX()) * ORIGINAL_IMAGE_WIDTH;
                                        end_y = Double.parseDouble(tempSentrance.getY()) * ORIGINAL_IMAGE_HEIGHT;
                                        currentTenantLevel = Integer.parseInt(gettingLevelId(finalTenantValue));
                                        localCheckFlag = false;
                                    } else
                                        localCheckFlag = true;
                                    // Only the first matching store with entrances is used, and
                                    // only its first entrance.
                                    break;
                                } else
                                    localCheckFlag = true;
                            } else
                                localCheckFlag = true;
                        }
                    }
                }
                // Path from the destination entrance to each elevator, in grid cells
                for (int i = 0; i < elex.length; i++) {
                    // Image pixels become grid cells of GRID_SIZE pixels, e.g. 1000 / 10 = cell
                    // 100.
                    double x = Math.round(end_x / GRID_SIZE);
                    double y = Math.round(end_y / GRID_SIZE);
                    double destx = (elex[i] / GRID_SIZE);
                    double desty = (eley[i] / GRID_SIZE);
                    // The target is one grid row above the elevator's entry cell.
                    ArrayDeque<Vertex> tpath = fetchPath((int) x, (int) y, (int) Math.round(destx), (int) (Math.round(desty) - 1));
                    if (tpath != null)
                        paths.add(tpath);
                }
            } else {
                for (int i = 0; i < elex.length; i++) {

                    // This reverses the web view transform to get image pixels, e.g. (471.65 −
                    // 137) / 0.33465277 ≈ 1000, before converting to grid cells.
                    double x = (newNearmeX - START_OFFSET_X) / REFACTOR_PATH_W;
                    double y = (newNearmeY - START_OFFSET_Y) / REFACTOR_PATH_H;
                    double myX = x / GRID_SIZE;
                    double myY = y / GRID_SIZE;
                    double destx = (elex[i] / GRID_SIZE);
                    double desty = (eley[i] / GRID_SIZE);
                    ArrayDeque<Vertex> tpath = fetchPath((int) myX, (int) myY, (int) Math.round(destx), (int) (Math.round(desty) - 1));
                    if (tpath != null)
                        paths.add(tpath);
                }
                // onPostExecute runs on the main thread, so this call needs no post.
                webView.loadUrl("javascript:plotPosition(" + newNearmeX + ", " + newNearmeY + ")");
            }
            // Only paths that fetchPath returned as non-null are candidates; if none exist,
            // nothing is drawn.
            if (paths.size() > 0) {
                int min = paths.get(0).size();
                int arrayposition;
                // On a level change, the elevator index chosen earlier is reused so the route
                // continues through the same elevator.
                if (nextLevelFlag) {
                    arrayposition = nearestElevatorIndex;
                } else {
                    for (int i = 0; i < paths.size(); i++) {
                        if (paths.get(i).size() < min) {
                            min = paths.get(i).size();
                            nearestElevatorIndex = 0;
                        }
                    }
                    arrayposition = 0;
                }
                displayGeneratedPath(paths.get(arrayposition));
            }
        }
    }
}
