package com.alnovex.mapsmanager.fragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import com.google.gson.Gson;
import com.alnovex.mapsmanager.R;
import com.alnovex.mapsmanager.holder.Maps;
import com.alnovex.mapsmanager.holder.Nearme_POI;
import com.alnovex.mapsmanager.model.MapPoi;
import com.alnovex.mapsmanager.utils.EmkitCustomWebview;
import com.lanmefen.utils.logs.Logger;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Map screen that renders levels and POIs in a WebView and draws routes; several fields are
 * static, so their values are shared by every instance of this fragment.
 */
public class LegacySvgFragment extends Fragment {
    EmkitCustomWebview webView;
    public static String mapFrom;
    private static int GRID_SIZE = 10;
    public static String currentlevelId;
    public static int defaultId;
    public static String levelName;
    public static String locationid;
    public static RelativeLayout seachview_layout;
    public static EditText search_editText;
    RelativeLayout fragmentLayout;
    TextView level_textview, title_textview_new, directions_textview, headertext;
    private Button locationInfoButton;
    private RelativeLayout locationInfoView;
    boolean nearmeflag = false;
    private List<MapPoi> poilist;
    boolean nearmedisplayflag = false;
    private Maps stores;
    Nearme_POI nearme;
    Dialog dialog;
    private double nextx;
    private double nexty;
    private String storename="";
    private boolean routeMode = false;
    boolean dialogFlag = false;

    /**
     * Draws a route to (destX, destY) for tenantId, swapping the header for the directions caption
     * and closing the dialog at the end.
     */
    private void startDirectionsLogic(String tenantId, double destX, double destY) {
        dialogFlag = false;
        loadingDirections();
        String levelId = gettingLevelId(tenantId);
        headertext.setVisibility(View.GONE);
        title_textview_new.setVisibility(View.GONE);
        directions_textview.setText(String.format(getString(R.string.emkit_svg_map_directions), storename));
        Logger.i("EmkitSvgFragment", newNearmeX + "SVGMAP nearme position " + newNearmeY);
        Logger.i("EmkitSvgFragment", levelId + " SVGMAP multi direction " + currentAltLevel);
        // Same-level routes are drawn directly; otherwise the route is split across levels.
        // levelId must not be null here or equals throws.
        if(levelId.equals(""+currentAltLevel)){
            displayDirections(tenantId);
        }else{
            multiDirectionLogic(tenantId, levelId, destX, destY);
        }
        // Dismisses the dialog on both branches, so dialog must be non-null when this runs.
        dialog.dismiss();
    }

    private void displayCurrentSelectedLocation(){
        locationInfoView.setVisibility(View.VISIBLE);
    }

    private void hideLocationInfoLayout(){
        locationInfoView.setVisibility(View.GONE);
        locationInfoButton.setOnClickListener(null);
    }
    String xpos = "";
    String ypos = "";
    boolean nearmeCondition = false;

    JSONArray mapJson = new JSONArray();

    private float x = 0, y = 0;
    private MyJavaScriptInterface ainterface;


    private void directionLogic(final double destx, final double desty) {
        routeMode = true;
        webView.post(new Runnable() {

                         @Override
                         public void run() {
                             // Runs on the WebView's thread via post; the destination is scaled by
                             // REFACTOR_PATH_W and REFACTOR_PATH_H and sign-dropped with Math.abs
                             // before being sent to the page.
                             webView.loadUrl("javascript:plotDestination("
                                     + Math.abs((destx * REFACTOR_PATH_W)) + ", "
                                     + Math.abs((desty * REFACTOR_PATH_H)) + ")");
                         }

                     });
        // Converts the near-me position from scaled map units back to grid cells; with
        // REFACTOR_PATH_W = 2, newNearmeX = 400 and GRID_SIZE = 10 this gives 20.
        double nearmeXPos = (newNearmeX / REFACTOR_PATH_W) / GRID_SIZE;
        double nearmeYPos = (newNearmeY / REFACTOR_PATH_H) / GRID_SIZE;
        Logger.i("EmkitSvgFragment", nearmeXPos + "SVGMAP nearme position " + nearmeYPos);
        Logger.i("EmkitSvgFragment", (newNearmeX / REFACTOR_PATH_W) + "SVGMAP nearme position " + (newNearmeY / REFACTOR_PATH_H));
        Logger.i("EmkitSvgFragment", destx + "SVGMAP dest position " + desty);
        Logger.i("EmkitSvgFragment", destx + "SVGMAP dest position " + desty);

        // The casts truncate toward zero, so a destination at 57 lands in grid cell 5; start and
        // end are both passed as grid cells.
        ainterface.showDirection((int) nearmeXPos, (int) nearmeYPos, (int) (destx / GRID_SIZE), (int) (desty / GRID_SIZE));
    }
    private int currentAltLevel = 0;
    private int nearmeLevel = 0;
    private String finalTenantValue = null;
    private void multiDirectionLogic(String tenantId, String levelId,double nextX,double nextY) {
        routeMode = true;
        int startLevel;
        finalTenantValue = tenantId;
        // A nearme level of zero is used as is; any other value is shifted down by one before
        // being compared with the level id.
        if(nearmeLevel == 0){
            startLevel = nearmeLevel;
        }else{
            startLevel = nearmeLevel-1;
        }
        Logger.i("EmkitSvgFragment", startLevel +" SVGMAP multidirection level "+ levelId);

        // Only a route that crosses levels stores the next leg's destination; levelId must parse
        // as an integer or this throws NumberFormatException.
        if(startLevel != Integer.parseInt(levelId)){
            nextx = nextX;
            nexty = nextY;
            prepareNextDirections(""+levelId);
        }
    }

    double REFACTOR_PATH_W = 1, REFACTOR_PATH_H = 1;
    double newNearmeX = 0, newNearmeY = 0;

    private void openingMapBasedOnLayers(String id, boolean layeredMap) {
        // Always resets defaultId to 1 before loading; the layeredMap flag plays no part in this
        // method.
        defaultId = 1;
        prepareWebViewAndLaunch(Integer.parseInt(id));
    }

    private void showParking() {
        SharedPreferences pre = getActivity().getSharedPreferences("emkit_info", Context.MODE_PRIVATE);
        String jsontext = pre.getString("nearmeData", "");
        Logger.i("EmkitSvgFragment", "in the show parking::" + jsontext);
        // An empty or missing "nearmeData" preference skips everything, so no marker, dialog or
        // level change appears.
        if (jsontext != null && jsontext.length() > 0) {

            Gson gson = new Gson();
            nearme = gson.fromJson(jsontext, Nearme_POI.class);
            nearme.setLocation_id(locationid);

            // A null error code means a usable position; otherwise the error message is shown
            // once, unless nearmedisplayflag is already set.
            if (nearme.getErrorCode() == null) {
                setLevelData(jsontext, Integer.parseInt(nearme.getLevel_id()));
                openingMapBasedOnLayers(nearme.getLevel_id(), true);
                for (int i = 0; i < stores.getMaps().size(); i++) {

                    if (stores.getMaps().get(i).getLevelId()
                            .equals(nearme.getLevel_id())) {

                        level_textview.setText(stores.getMaps().get(i)
                                .getLevelName());

                        break;
                    }

                }

                // The 100 ms delay lets the map load started by openingMapBasedOnLayers run before
                // the near-me marker and zoom are applied.
                Handler ha = new Handler();

                ha.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        fragmentLayout.setVisibility(View.GONE);
                        webView.setVisibility(View.VISIBLE);

                        mapFrom = "POI_NEARME";
                        nearmeflag = true;

                        mapJson = new JSONArray();

                        JSONArray new_thumbNailArray = new JSONArray();

                        JSONObject markerObj = new JSONObject();

                        nearmeCondition = true;
                        nearmeXpos = nearme.getPosition().getX();
                        nearmeYpos = nearme.getPosition().getY();
                        nearmeZoom = nearme.getAndroid_zoom_level();
                        xpos = nearme.getPosition().getX();
                        ypos = nearme.getPosition().getY();
                        JSONObject positionJsonObj = new JSONObject();

                        try {
                            positionJsonObj.put("x", xpos);
                            positionJsonObj.put("y", ypos);
                            markerObj.put("position", positionJsonObj);

                            markerObj.put("id", "1");
                            markerObj.put("level_id", nearme.getLevel_id());
                            markerObj.put("type", "");
                            markerObj.put("description", "");
                            markerObj.put("label", "");
                            markerObj.put("thumbnailImages", new_thumbNailArray);
                        } catch (JSONException e) {
                        }

                        mapJson.put(markerObj);


                        // The zoom text is a factor, while setInitialScale takes a percentage:
                        // "1.5" becomes 150. Text that is not a number throws
                        // NumberFormatException.
                        float fscale = Float.parseFloat(nearmeZoom);
                        fscale = fscale * 100;
                        int iscale = (int) fscale;

                        Logger.i("EmkitSvgFragment", "onNearMeSuccess scale" + iscale);


                        webView.setInitialScale(iscale);

                        Logger.i("EmkitSvgFragment", "");


                        Logger.i("EmkitSvgFragment", "onNearMeSuccess nearme getX"
                                + nearme.getPosition().getX());

                        webView.loadUrl("javascript:onHuskyMapSuccess()");

                    }

                }, 100);

            } else {

                if(!nearmedisplayflag){
                    if (nearme.getErrorMessage() != null) {


                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.Theme_Holo_Dialog_Alert);

                        builder.setMessage(nearme.getErrorMessage());

                        builder.setCancelable(false);

                        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                dialog.dismiss();

                            }
                        });


                        AlertDialog alert = builder.create();

                        // Overrides the earlier setCancelable(false), so the alert can still be
                        // dismissed with back.
                        alert.setCancelable(true);
                        alert.show();
                    }
                }


            }
        }

    }

    String nearmeXpos = "", nearmeYpos = "", nearmeZoom = "1";

    /**
     * Rebuilds mapJson from the POIs of the level at index position; an empty or missing maps list
     * returns, leaving mapJson empty.
     */
    private void setLevelData(String jsontext, int position) {
        Logger.i("EmkitSvgFragment", "setLevelData is calling");
        mapJson = new JSONArray();
        Gson gson = new Gson();
        Maps maps = gson.fromJson(jsontext, Maps.class);
        JSONArray poiJsonArray = new JSONArray();
        try {
            // position is a list index, so it must be below the map count or get throws
            // IndexOutOfBoundsException.
            if (maps.getMaps() == null || maps.getMaps().size() == 0) {

                Logger.i("EmkitSvgFragment", "the map is going to this place::");
                return;
            }
            if (maps.getMaps().get(position).getDefaultActive()
                    .equalsIgnoreCase("1")) {
                defaultId = position;
            }
            String nametext = maps.getMaps().get(position)
                    .getLevelName();
            level_textview.setText(nametext);
            currentlevelId = maps.getMaps().get(position)
                    .getLevelId();

            // A visible search bar keeps only POIs whose first search tag equals the search text
            // exactly; otherwise every POI on the level is used.
            if (seachview_layout.getVisibility() == View.VISIBLE) {
                List<MapPoi> poiList = maps.getMaps().get(position).getPoiList();

                for (int i = 0; i < poiList.size(); i++) {
                    // Walks the run of POIs that carry search tags, matching each one's first tag
                    for (; i < poiList.size() && poiList.get(i).getSearchTags().size() > 0; i++) {

                        if (poiList.get(i)
                                .getSearchTags().get(0)
                                .equals((search_editText.getText()
                                        .toString()))) {

                            // Adds to poilist as it stands, so earlier matches stay in the list
                            // and it must already exist.
                            poilist.add(poiList.get(i));

                        }

                    }
                }

            } else {


                poilist = maps.getMaps().get(position).getPoiList();

            }

            for (MapPoi poi : poilist) {

                JSONArray thumbNailArray = new JSONArray();

                JSONObject markerObj = new JSONObject();

                MapPoi mapObject = poi;

                String getxPos = mapObject.getPosition().getX();
                String getyPos = mapObject.getPosition().getY();
                Logger.i("EmkitSvgFragment", "in nearme xpos is::" + getxPos);
                Logger.i("EmkitSvgFragment", "in nearme ypos is::" + getyPos);

                JSONObject positionJsonObj = new JSONObject();
                positionJsonObj.put("x", getxPos);
                positionJsonObj.put("y", getyPos);
                markerObj.put("position", positionJsonObj);

                markerObj.put("id", mapObject.getId());
                markerObj.put("level_id", mapObject.getLevelId());
                markerObj.put("type", mapObject.getCategoryId());
                markerObj.put("description", mapObject.getSubText());
                markerObj.put("label", mapObject.getTitle());
                markerObj.put("poi_icon",mapObject.getIcon());

                JSONObject thumbObj = new JSONObject();

                // A POI with no thumbnails still gets one empty thumbnail object, so
                // thumbnailImages is never an empty array.
                if (mapObject.getThumbnailImages().size() > 0) {
                    thumbObj.put("src", mapObject.getThumbnailImages().get(0).getSrc());
                }
                thumbNailArray.put(thumbObj);

                markerObj.put("thumbnailImages", thumbNailArray);

                mapJson.put(markerObj);

            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


}
