package com.alnovex.mapsmanager.fragments;

import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import com.google.gson.Gson;
import com.alnovex.mapsmanager.R;
import com.alnovex.mapsmanager.holder.Maps;
import com.alnovex.mapsmanager.model.EmkitSvgGeoJsonResponse;
import com.alnovex.mapsmanager.model.MapItem;
import com.alnovex.mapsmanager.model.MapPoi;
import com.alnovex.mapsmanager.utils.EmkitCustomWebview;
import com.alnovex.mapsmanager.utils.EmkitMapUtility;
import com.lanmefen.utils.logs.Logger;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LegacySvgFragment extends Fragment {

    private ImageView img_findme;
    private String intAddress;
    private String mTextToPass;

    EmkitCustomWebview webView;

    // Next Level button
    Button reroute_svg_button;
    Button nxtlevel_svg_button;
    Button dismiss_svg_button;
    int displaystatus;
    AlertDialog alertDialog;
    RelativeLayout topview;
    LinearLayout secondview;

    RelativeLayout direction_nxt_layout;
    RelativeLayout nxt_dismiss_layout;
    RelativeLayout directions_layout;
    RelativeLayout header_layout;
    TextView headertext;

    Maps maps;
    private Maps stores;

    String TenentId = null;
    String plot = "false";
    boolean directionsFlag = false;
    boolean levelsFlag = false;
    public Timer timer;
    TextView title_textview_new;
    TextView directions_textview;

    String tag;

    EmkitSvgGeoJsonResponse svgGeoJsonResponse = null;

    private int nearmeLevel = 0;
    private boolean nextLevelFlag = false;
    private int destLevel = 0;
    private boolean routeMode = false;


    @SuppressWarnings("unused")
    private void findingUserLocation() {
        hideProgressDlg();

        timer = new Timer();
        // Runs every 3 seconds on a timer thread, not the UI thread, starting at once; it polls
        // the plotted POI when plot is "true" and the near-me location otherwise.
        timer.schedule(new TimerTask() {

            @Override
            public void run() {
                Logger.i("EmkitSvgFragment", "it is coming here1");

                Logger.i("EmkitSvgFragment", "doingRefresh is calling");
                if (plot != null && plot.equals("true")) {
                    if (TenentId != null) {
                        displayPoi(TenentId, false);
                    }
                } else {
                    nearmeLocalFunction(0);
                }


            }

        }, 0, 3000);
    }


    /**
     * Reads the SVG file of a level into mTextToPass
     *
     * @param svgImage - String object
     */

    private void displayingSvgMap(String svgImage) {
        if (svgImage != null && !svgImage.equals("")) {
            // The regex keeps the text after the last '/' (with any following whitespace dropped)
            // as the file base name, e.g. "levels/ 3" gives "3", read from
            // maps/<locationId>/3.svg.
            String pattern = ".*//*\\s*(.*)";
            Pattern cn = Pattern.compile(pattern);
            Matcher m = cn.matcher(svgImage);
            if (m.find()) {
                Logger.i("EmkitSvgFragment", "the last id is::" + m.group(1));
                try {
                    File mFile = new File(getActivity().getFilesDir() + File.separator + "maps" + File.separator + EmkitMapUtility.locationId, m.group(1) + ".svg");
                    BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(mFile)));
                    StringBuffer response = new StringBuffer();
                    String str = null;
                    // readLine drops line breaks, so the SVG is passed on as a single line; on any
                    // read failure mTextToPass keeps its previous value.
                    while ((str = reader.readLine()) != null) {
                        response.append(str);
                    }
                    mTextToPass = response.toString();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void getSvgGeoJsonMap(String geoJsonImage, String levelId) {
        if (geoJsonImage != null && !geoJsonImage.equals("")) {
            Logger.i("EmkitSvgFragment", "the filename  is::" + levelId);
            try {
                // The GeoJSON is read from a file named after the level id in the files directory,
                // not from the URL passed in; the URL only gates whether the read happens.
                File mFile = new File(getActivity().getFilesDir(), levelId + ".txt");
                BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(mFile)));
                StringBuffer response = new StringBuffer();
                String str = null;
                while ((str = reader.readLine()) != null) {
                    response.append(str);
                }
                String geoJsonResponse = response.toString();
                Logger.i("EmkitSvgFragment", "the value of geoJsonResponse is::" + geoJsonResponse);
                // svgGeoJsonResponse is replaced only when the file has content, so an empty file
                // leaves the previous level's data in place.
                if (geoJsonResponse != null && !geoJsonResponse.equals("")) {
                    svgGeoJsonResponse = new Gson().fromJson(geoJsonResponse, EmkitSvgGeoJsonResponse.class);

                    Logger.i("", "the value of geoJsonResponse is getId:::" + svgGeoJsonResponse.getId());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private boolean isBluetoothAvailable() {
        BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // A device without a Bluetooth adapter counts as unavailable, the same as Bluetooth being
        // turned off.
        return mBluetoothAdapter != null && mBluetoothAdapter.isEnabled();
    }

    /**
     * Displays the pop up for location missing
     */
    private void displayLocationDialog() {
        // Any pending route mode is dropped whenever a blocking dialog is shown.
        routeMode = false;
        alertDialog = new AlertDialog.Builder(getActivity())
                .setTitle(getString(R.string.emkit_location_title))
                .setCancelable(false)
                .setMessage(getString(R.string.emkit_location_missing_message))
                .setPositiveButton(getString(R.string.emkit_ok_txt), new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                }).show();
        img_findme.setImageResource(R.drawable.emkit_findme_unsel);
    }

    /**
     * Displays the pop up for bluetooth
     */

    private void displayBluetoothDialog() {
        routeMode = false;
        alertDialog = new AlertDialog.Builder(getActivity())
                .setTitle(getString(R.string.emkit_bluetooth_title))
                .setCancelable(false)
                .setMessage(getString(R.string.emkit_bluetooth_missing_message))
                .setPositiveButton(getString(R.string.emkit_bluetooth_positive), new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        Intent bluetoothIntent = new Intent(Settings.ACTION_BLUETOOTH_SETTINGS);
                        startActivity(bluetoothIntent);
                        // Register for broadcasts on BluetoothAdapter state change

                        IntentFilter filter = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
                        // The receiver is registered each time the settings button is pressed, so
                        // repeated presses register it again.
                        getActivity().registerReceiver(bluetoothBroadcastReceiver, filter);
                    }
                })
                .setNegativeButton(getString(R.string.emkit_bluetooth_negative), new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                        if (TenentId != null) {
                            // gettingLevelId returns "0" when no POI matches, so the map shown is
                            // then level "-1", which matches no map and displays nothing.
                            int levelValue = Integer.parseInt(gettingLevelId(TenentId));
                            displayLevelMap("" + (levelValue - 1));
                        } else {
                            loadingSvgMap();
                        }
                        dialogInterface.dismiss();
                    }
                }).show();
    }

    private void displayInfoDialog(String msg) {
        routeMode = false;
        alertDialog = new AlertDialog.Builder(getActivity())
                .setTitle(directions_textview.getText().toString())
                .setCancelable(false)
                .setMessage(msg)
                .setPositiveButton(getString(R.string.emkit_ok_txt), new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Clears both the direction and level states before returning to the plain
                        // map view.
                        levelsFlag = false;
                        directionsFlag = false;
                        loadingSvgMap();
                        dialogInterface.dismiss();
                    }
                }).show();
    }

    /**
     * displays Direction layout
     */
    private void loadingDirections() {
        directionsFlag = true;
        header_layout.setVisibility(View.GONE);
        topview.setVisibility(View.VISIBLE);
        directions_layout.setVisibility(View.VISIBLE);
        secondview.setVisibility(View.GONE);
    }

    /**
     * Displays the poi pin and hides the top layout
     */

    private void loadPoiPinLayout() {
        header_layout.setVisibility(View.GONE);
        topview.setVisibility(View.VISIBLE);
    }

    /**
     * Displays the next level button layout and sets its click handling
     */

    private void prepareNextDirections(final String nextLevel) {
        // nextLevel must be an integer string, otherwise parseInt throws here before any layout
        // change.
        destLevel = Integer.parseInt(nextLevel);
        nextLevelValue = Integer.parseInt(nextLevel);
        direction_nxt_layout.setVisibility(View.VISIBLE);
        nxtlevel_svg_button.setText(getString(R.string.emkit_map_nextlevel));
        nxtlevel_svg_button.setTag("1");
        nxtlevel_svg_button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // The tag holds the button state: "1" means the next level is offered and "2"
                // means the previous level is offered; a null tag is treated like "1".
                String tag = (String) nxtlevel_svg_button.getTag();
                Logger.i("EmkitSvgFragment", "SVGMAP next button clicked " + nextLevel);
                if (tag != null) {
                    if (tag.equals("1")) {
                        nextLevelFlag = true;
                        nxtlevel_svg_button.setText(getString(R.string.emkit_map_previouslevel));
                        nxtlevel_svg_button.setTag("2");
                        if (timer != null) {
                            // The refresh timer is stopped before switching level so a later tick
                            // cannot redraw the user's current level over the next one.
                            timer.cancel();
                            timer = null;
                        }

                        displayNextLevel(Integer.parseInt(nextLevel));
                    } else {
                        nextLevelFlag = false;
                        nxtlevel_svg_button.setText(getString(R.string.emkit_map_nextlevel));
                        nxtlevel_svg_button.setTag("1");
                        // Passes nearmeLevel - 1, and preparePreviousDirections compares
                        // nearmeLevel against that value minus one again.
                        preparePreviousDirections(nearmeLevel - 1);
                    }
                } else {
                    nextLevelFlag = true;
                    nxtlevel_svg_button.setText(getString(R.string.emkit_map_previouslevel));
                    nxtlevel_svg_button.setTag("2");
                    if (timer != null) {
                        timer.cancel();
                        timer = null;
                    }
                    displayNextLevel(Integer.parseInt(nextLevel));
                }
            }
        });

        displayElevators(nearmeLevel);
    }


    private int nextLevelValue = 0;

    private void preparePreviousDirections(int value) {
        webView.loadUrl("javascript:clearPath()");
        nextLevelValue = value;
        displaystatus = 4;
        Logger.i("EmkitSvgFragment", nearmeLevel + " SVGMAP previous " + (nextLevelValue - 1));
        // The map is reloaded only when the computed level differs from nearmeLevel, to avoid
        // reloading the level already shown.
        if (nearmeLevel != nextLevelValue - 1) {
            displayLevelMap("" + nearmeLevel);
        }
        Logger.i("EmkitSvgFragment", nearmeLevel + " SVGMAP going back " + nextLevelValue);
        direction_nxt_layout.setVisibility(View.VISIBLE);
        String tag = (String) nxtlevel_svg_button.getTag();
        // Resets the button to "next level" so the next click moves forward again.
        if (tag != null && tag.equals("2")) {
            nxtlevel_svg_button.setText(getString(R.string.emkit_map_nextlevel));
            nxtlevel_svg_button.setTag("1");
        }
    }

    /**
     * Displays the level map based on Level number
     *
     * @param level - String object
     */
    private void displayLevelMap(String level) {
        // Only the first map whose level id equals the given string is loaded; the comparison is
        // exact text, so "03" does not match "3".
        for (int i = 0; i < stores.getMaps().size(); i++) {
            if (!stores.getMaps().get(i).getLevelId().equals(level)) {
                continue;
            }
            // The SVG image name wins over the plain image name when both are set; with neither
            // set, mTextToPass keeps the previous level's SVG.
            if (stores.getMaps().get(i).getMapSvgImage() != null && !stores.getMaps().get(i).getMapSvgImage().equalsIgnoreCase("")) {
                displayingSvgMap(stores.getMaps().get(i).getMapSvgImage());
            } else if (stores.getMaps().get(i).getMapImage() != null && !stores.getMaps().get(i).getMapImage().equalsIgnoreCase("")) {
                displayingSvgMap(stores.getMaps().get(i).getMapImage());
            }
            getSvgGeoJsonMap(stores.getMaps().get(i).getMapGeoJsonUrl(), stores.getMaps().get(i).getLevelId());
            // Throws NumberFormatException if the level id is not a plain integer.
            prepareWebViewAndLaunch(Integer.parseInt(stores.getMaps().get(i).getLevelId()));
            break;
        }
    }

    /**
     * Hides the level changing buttons layout
     */

    private void hideNextDirections() {
        direction_nxt_layout.setVisibility(View.GONE);
    }

    /**
     * displays the Map and header layout. Hides the Direction and next/previous directions layout
     */

    private void loadingSvgMap() {
        topview.setVisibility(View.VISIBLE);
        directions_layout.setVisibility(View.GONE);
        direction_nxt_layout.setVisibility(View.GONE);
        secondview.setVisibility(View.GONE);
        headertext.setVisibility(View.VISIBLE);
        title_textview_new.setVisibility(View.VISIBLE);

    }

    /**
     * Providing the actions to the Reroute button and Reroute dismiss button
     */

    private void loadingSvgButtonActions() {
        nxtlevel_svg_button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                nxtlevel_svg_button.setVisibility(View.GONE);
                nxt_dismiss_layout.setVisibility(View.VISIBLE);
            }
        });
        dismiss_svg_button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                nxtlevel_svg_button.setVisibility(View.VISIBLE);
                nxt_dismiss_layout.setVisibility(View.GONE);
            }
        });

        reroute_svg_button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

            }
        });
    }

    /**
     * Shows the reroute layout
     */

    private void showRerouteLayout() {
        nxtlevel_svg_button.setVisibility(View.GONE);
        nxt_dismiss_layout.setVisibility(View.VISIBLE);
    }

    /**
     * Hides the reroute layout
     */

    private void dismissRerouteLayout() {
        nxtlevel_svg_button.setVisibility(View.VISIBLE);
        nxt_dismiss_layout.setVisibility(View.GONE);
    }

    /**
     * Searching the related POI by scanning the Search Tags.
     *
     * @param query - String object
     */
    private void processofSearchPois(String query) {
        // Stops at the first POI with a matching tag, compared case-insensitively; the breaks
        // depend on plot being set to "true" on a match.
        if (stores.getMaps() != null && stores.getMaps().size() > 0) {
            for (int i = 0; i < stores.getMaps().size(); i++) {
                if (stores.getMaps().get(i).getPoiList() != null && stores.getMaps().get(i).getPoiList().size() > 0) {
                    for (int j = 0; j < stores.getMaps().get(i).getPoiList().size(); j++) {
                        if (stores.getMaps().get(i).getPoiList().get(j).getSearchTags() != null && stores.getMaps().get(i).getPoiList().get(j).getSearchTags().size() > 0) {
                            for (int index = 0; index < stores.getMaps().get(i).getPoiList().get(j).getSearchTags().size(); index++) {

                                Logger.i("", "checking the poi1" + stores.getMaps().get(i).getPoiList().get(j).getSearchTags().get(index));
                                if (stores.getMaps().get(i).getPoiList().get(j).getSearchTags().get(index).equalsIgnoreCase(query)) {

                                    Logger.i("", "checking the poi2" + stores.getMaps().get(i).getPoiList().get(j).getSearchTags().get(index).equals(query));
                                    plot = "true";
                                    TenentId = stores.getMaps().get(i).getPoiList().get(j).getCustomMetadata1();
                                    displayPoi(TenentId, false);

                                }
                            }
                        }
                        // If plot was already "true" before the search, the loops stop after the
                        // first POI even without a match.
                        if (plot != null && plot.equals("true")) {
                            break;
                        }
                    }
                }
                if (plot != null && plot.equals("true")) {
                    break;
                }
            }
        }
    }

    /**
     * Method will provide the Level number based on Metadata1 value.
     *
     * @param metadata1 - String object
     */
    private String gettingLevelId(String metadata1) {
        String levelId = "0";
        boolean levelId1 = false;
        if (stores.getMaps() != null && stores.getMaps().size() > 0) {

            for (int i = 0; i < stores.getMaps().size(); i++) {
                if (stores.getMaps().get(i).getPoiList() != null && stores.getMaps().get(i).getPoiList().size() > 0) {
                    for (int j = 0; j < stores.getMaps().get(i).getPoiList().size(); j++) {
                        // getCustomMetadata1 and getCustomMetadata2 are not null-checked here, so
                        // a POI missing either value throws NullPointerException.
                        if (stores.getMaps().get(i).getPoiList().get(j).getCustomMetadata1().equals(metadata1)) {
                            // A match also requires metadata2 to equal intAddress, so POIs with
                            // the same metadata1 at other addresses are skipped.
                            if (stores.getMaps().get(i).getPoiList().get(j).getCustomMetadata2().equals(intAddress)) {
                                levelId = stores.getMaps().get(i).getPoiList().get(j).getLevelId();
                                Logger.i("EmkitSvgFragment", "levelId is::" + levelId);
                                levelId1 = true;
                                break;
                            }
                        }
                    }
                }
                if (levelId1) {
                    break;
                }
            }
        }
        return levelId;
    }

    /**
     * Method will provide the Level number based on Metadata2 value.
     *
     * @param metadata2 - String object
     */

    private String gettingLevelIdWithMetadata(String metadata2) {
        String levelId = "0";
        boolean levelId1 = false;
        // POI metadata2 values carry an "m" prefix, so the lookup compares against "m" plus the
        // given value.
        String originMetadata2 = "m" + metadata2;
        if (stores.getMaps() != null && stores.getMaps().size() > 0) {

            for (int i = 0; i < stores.getMaps().size(); i++) {
                if (stores.getMaps().get(i).getPoiList() != null && stores.getMaps().get(i).getPoiList().size() > 0) {
                    for (int j = 0; j < stores.getMaps().get(i).getPoiList().size(); j++) {
                        Logger.i("EmkitSvgFragment", originMetadata2 + " SVGMAP metadata2 " + stores.getMaps().get(i).getPoiList().get(j).getCustomMetadata2());
                        if (stores.getMaps().get(i).getPoiList().get(j).getCustomMetadata2() != null) {
                            if (stores.getMaps().get(i).getPoiList().get(j).getCustomMetadata2().equals(originMetadata2)) {
                                levelId = stores.getMaps().get(i).getPoiList().get(j).getLevelId();
                                Logger.i("EmkitSvgFragment", "levelId is::" + levelId);
                                levelId1 = true;
                                break;
                            }
                        }
                    }
                }
                if (levelId1) {
                    break;
                }
            }
        }
        if (!levelId.equals("0")) {
            // Level ids found here are shifted down by one, e.g. "3" becomes "2"; "0" (also the
            // not-found result) is returned unchanged.
            levelId = "" + (Integer.parseInt(levelId) - 1);
        }
        return levelId;
    }

}
