/*
 * Shows the maps for a tournament event chosen by its external event id. onCreate hides the header
 * and progress bar and schedules an EmkitMapOutdoorFragment 150 ms later. With location access, or
 * after requesting it, it starts a chain. getOutdoorMap loads the events list, and callingPlaces
 * sends the current places. processCallingMultipleMaps then runs whether or not that call
 * succeeds, and picks the event whose first external id matches the intent's. The event's venue
 * location ids select callingMultipleMaps or callingSingleMap, and the result reaches the fragment
 * through setData.
 */
package com.alnovex.mapsmanager.activity;

import android.Manifest;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;
import com.alnovex.emvenue.EmvenueMaster;
import com.alnovex.emvenue.holder.GetEventsListNotifier;
import com.alnovex.emvenue.model.EmvenueEventList;
import com.alnovex.emvenue.model.EmvenueEvents;
import com.alnovex.emvenue.utils.VenueAPIService;
import com.alnovex.initv2.EmkitInitMaster;
import com.alnovex.initv2.model.EmkitAppearanceConfig;
import com.alnovex.mapsmanager.R;
import com.alnovex.mapsmanager.fragments.EmkitMapOutdoorFragment;
import com.alnovex.mapsmanager.holder.MapPlacesList;
import com.alnovex.mapsmanager.holder.Maps;
import com.alnovex.mapsmanager.model.UserCurrentPlaces;
import com.alnovex.mapsmanager.notifier.MapDetailsNotifier;
import com.alnovex.mapsmanager.notifier.MapPlacesNotifier;
import com.alnovex.mapsmanager.notifier.MultipleMapsNotifier;
import com.alnovex.mapsmanager.utils.MapAPIService;
import com.lanmefen.utils.android.AndroidPermissions;
import com.lanmefen.utils.android.PermissionRationale;
import com.lanmefen.utils.android.PermissionsListener;
import com.lanmefen.utils.logs.Logger;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class OpenPgaMapActivity extends FragmentActivity {

    TextView title_text;
    ImageView backImage;
    FrameLayout mapLayout;
    /**
     * Filled from the "emExternalEventID" extra and compared with each event's
     * getExternalEventId1() in processCallingMultipleMaps.
     */
    String mTournamentId = "";
    RelativeLayout header_layout;
    TextView noText;
    public static final int MANIFEST_PERMISSION_LOCATION = 5;
    /**
     * Null until the delayed runnable in onCreate runs; the map callbacks check for null, so
     * results that arrive before then are dropped.
     */
    private EmkitMapOutdoorFragment fragment;
    /**
     * Set only when the places call succeeds; a failed call leaves the previous value in place.
     */
    ArrayList<MapPlacesList> placesLists = null;

    EmvenueEventList eventResponse;
    /**
     * Static, so it outlives the activity: set to true when the last dispatch went to
     * callingMultipleMaps, and false when it went to callingSingleMap.
     */
    static boolean flag = false;
    /**
     * Static and shared: each events load makes this field and EmkitMapsMaster.mapEventsList point
     * to the same list.
     */
    public static ArrayList<EmvenueEvents> mapEventsList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_open_pga_map);

        mapLayout = (FrameLayout) findViewById(R.id.pga_frame_container);
        title_text = (TextView) findViewById(R.id.level_textview);
        title_text.setText(getString(R.string.emkit_livemaps_title));
        header_layout = (RelativeLayout) findViewById(R.id.header_layout);
        header_layout.setVisibility(View.GONE);
        noText = (TextView) findViewById(R.id.no_text);
        backImage = (ImageView) findViewById(R.id.back_imageView);


        if (EmkitInitMaster.getInstance(this).getAppearanceConfig() != null) {

            EmkitAppearanceConfig appearanceConfig = EmkitInitMaster.getInstance(this).getAppearanceConfig();

            //Setting Primary Color
            if (appearanceConfig.getPrimaryColor() != null && appearanceConfig.getPrimaryColor().length() > 0) {

                header_layout.setBackgroundColor(Color.parseColor(appearanceConfig.getPrimaryColor()));
            }

            //Setting Primary Text Color
            if (appearanceConfig.getPrimaryTextColor() != null && appearanceConfig.getPrimaryTextColor().length() > 0) {

                title_text.setTextColor(Color.parseColor(appearanceConfig.getPrimaryTextColor()));
            }
        }


        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        if (getIntent() != null) {
            mTournamentId = (String) getIntent().getExtras().get("emExternalEventID");
        }

        View view = findViewById(R.id.pga_progressbar);

        if (view != null) {
            view.setVisibility(View.GONE);
        }

        Handler handler = new Handler();
        Runnable mapLoad = new Runnable() {
            @Override
            public void run() {

                if (isFinishing()) return;

                fragment = EmkitMapOutdoorFragment.newInstance();

                // commitNow applies the replace synchronously, so the fragment is attached by the
                // time this runnable returns; the isFinishing check above skips the commit on a
                // closing activity.
                getSupportFragmentManager().beginTransaction().replace(R.id.pga_frame_container, fragment).commitNow();

            }
        };
        handler.postDelayed(mapLoad, 150);

        // Runs before any map request and only writes to the log.
        getHashCode();

        if (verifyLocationPermission()) {

            getOutdoorMap();

        } else {

            PermissionRationale rationale = new PermissionRationale();
            rationale.setTitle("Location Access");
            rationale.setText("We are using background location data to enable additional content and enhance user experience when the user is within a certain radius of our venue");
            rationale.setOkButton("Ok");
            rationale.setNoButton("Not Now");

            // The listener calls getOutdoorMap for any outcome, granted or denied; the result map
            // is only logged.
            AndroidPermissions.setLocationRationale(rationale).requestLocationAccess(OpenPgaMapActivity.this,new PermissionsListener() {

                @Override
                public void onResult(Map<String, Integer> permissionsGranted) {
                    Logger.e("PERMISSIONS",permissionsGranted.toString());

                    getOutdoorMap();
                }
            },true);

        }
    }


    /**
     * Each successful step checks isFinishing, so closing the screen stops the chain. A failed
     * events load ends the chain silently, with noText still hidden.
     */
    public void getOutdoorMap() {

        //Load the events list, then request the map places
        VenueAPIService venueAPIService = new VenueAPIService(this);
        venueAPIService.getEventsList(new GetEventsListNotifier() {
            @Override
            public void onEventsListSuccess(EmvenueEventList data) {

                if (isFinishing()) return;

                if (data == null) return;

                eventResponse = data;

                UserCurrentPlaces userCurrentPlaces = new UserCurrentPlaces();
                // The current places sent to the map API are a fixed one-entry array, not taken
                // from the device position; Gson turns the object into a JSON string.
                userCurrentPlaces.setUserCurrentPlaces(new String[]{"Pebble Beach Golf Links"});
                Gson gson = new Gson();

                String places = gson.toJson(userCurrentPlaces);
                // Replaces the shared list that processCallingMultipleMaps reads at the end of
                // this chain.
                mapEventsList = com.alnovex.mapsmanager.EmkitMapsMaster.mapEventsList = data.getEventList();
                callingPlaces(places);
            }

            @Override
            public void onEventsListFailure() {

            }
        });
    }


    private void callingPlaces(String places) {
        MapAPIService mapAPIService = new MapAPIService(this);
        mapAPIService.getMapPlaces(places, new MapPlacesNotifier() {
            @Override
            public void mapPlacesSuccess(ArrayList<MapPlacesList> data) {

                if (isFinishing()) return;

                placesLists = data;
                processCallingMultipleMaps();
            }

            // The chain continues after a failure too, without the isFinishing check used on
            // success.
            @Override
            public void mapPlacesFailure() {
                processCallingMultipleMaps();
            }
        });
    }


    /**
     * Example: ids [" 12", "34 "] on the matching event are trimmed and joined into "12,34", which
     * goes to callingMultipleMaps; ["12"] becomes "12" and goes to callingSingleMap.
     */
    void processCallingMultipleMaps() {

        boolean externalFlag = false;

        if (mapEventsList != null && mapEventsList.size() > 0) {

            StringBuilder mExternalId = null;


            for (int i = 0; i < mapEventsList.size(); i++) {

                // The first matching event wins because of the break below; a null mTournamentId
                // never matches, so noText is shown.
                if (mapEventsList.get(i).getExternalEventId1().equals(mTournamentId)) {

                    externalFlag = true;

                    if (mapEventsList.get(i).getVenue().getEmkitLocationId() != null &&
                            mapEventsList.get(i).getVenue().getEmkitLocationId().size() > 0) {

                        mExternalId = new StringBuilder();

                        for (int j = 0; j < mapEventsList.get(i).getVenue().getEmkitLocationId().size(); j++) {


                            mExternalId.append(mapEventsList.get(i).getVenue().getEmkitLocationId().get(j).trim());

                            if (j != mapEventsList.get(i).getVenue().getEmkitLocationId().size() - 1) {
                                mExternalId.append(",");
                            }
                        }

                        Logger.i("", "checking locations are " + mExternalId);

                    }

                    break;
                }

            }

            // A matching event without location ids leaves mExternalId null while externalFlag is
            // true, so no map is requested and noText stays hidden.
            if (mExternalId != null) {

                if (mExternalId.toString().contains(",")) {

                    flag = true;
                    callingMultipleMaps(mExternalId.toString());

                } else {
                    flag = false;
                    callingSingleMap(mExternalId.toString());
                }
            }

            if (!externalFlag) {
                noText.setVisibility(View.VISIBLE);
            }

        } else {
            noText.setVisibility(View.VISIBLE);
        }

    }

    /**
     * externalIds is comma-separated; the first map returned becomes the fragment's current map
     * and is passed along with the whole list. Failures are ignored.
     */
    void callingMultipleMaps(String externalIds) {

        MapAPIService mapAPIService = new MapAPIService(OpenPgaMapActivity.this);
        mapAPIService.getMultipleMaps(externalIds, new MultipleMapsNotifier() {
            @Override
            public void multipleMapDetailsSuccess(ArrayList<Maps> data) {

                if (isFinishing()) return;

                // An empty result, or a fragment not yet created by the delayed runnable, means
                // the data is dropped.
                if (data.size() > 0 && fragment != null) {

                    fragment.setData(data.get(0), data);

                }

            }

            @Override
            public void multipleMapDetailsFailure() {

            }
        });

    }

    void callingSingleMap(String externalIds) {
        MapAPIService mapAPIService = new MapAPIService(OpenPgaMapActivity.this);

        // Here the id is a venue location id taken from the matched event, and the API key comes
        // from the same string resource.
        mapAPIService.getMap(getResources().getString(R.string.emkitAPIKey), externalIds, new MapDetailsNotifier() {
            @Override
            public void mapDetailsSuccess(Maps data) {

                if (isFinishing()) return;

                if (fragment != null) {
                    fragment.setData(data, null);
                }
            }

            @Override
            public void mapDetailsFailure() {
            }
        });

    }

    /**
     * Below API 23 the permission counts as granted; otherwise only ACCESS_FINE_LOCATION is
     * checked.
     */
    public boolean verifyLocationPermission() {

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }

        int hasLocationPermission = ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);
        return hasLocationPermission == PackageManager.PERMISSION_GRANTED;
    }


    /**
     * Adds the permission to the list when it is not granted. Returns false only when it is
     * missing and shouldShowRequestPermissionRationale is false, which is the case both before the
     * first request and after the user chose not to be asked again.
     */
    private boolean addPermission(List<String> permissionsList, String permission) {

        if (ActivityCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {

            permissionsList.add(permission);

            if (!ActivityCompat.shouldShowRequestPermissionRationale(this, permission))
                return false;
        }
        return true;
    }

    /**
     * The package name is fixed, so hashes are logged only when that package is installed.
     * NameNotFoundException and NoSuchAlgorithmException end the method silently. "SHA" selects
     * SHA-1, and Base64.DEFAULT adds a trailing newline to each logged value.
     */
    public void getHashCode() {
        // Logs the key hash of the package signatures
        try {
            PackageInfo info = getPackageManager().getPackageInfo(
                    "com.alnovex.venuetizeecommerce",
                    PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {

                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                String keyHash = Base64.encodeToString(md.digest(), Base64.DEFAULT);
                Log.d("KeyHash:", keyHash);
            }
        } catch (PackageManager.NameNotFoundException e1) {

        } catch (NoSuchAlgorithmException e) {

        }

    }


    @Override
    public void onBackPressed() {

        // Finishes without calling super, so the fragment back stack is not popped and the
        // activity closes directly.
        finish();
    }


    /**
     * Uses the same id joining and single-or-multiple dispatch as processCallingMultipleMaps, but
     * for the lookup event stored in EmvenueMaster instead of the downloaded events list.
     */
    public void getEventsBasedOnExternalId() {

        EmvenueEvents emvenueEvents = EmvenueMaster.getInstance(this).getLookUpEvent();
        StringBuilder mExternalId = null;

        if (emvenueEvents != null && emvenueEvents.getVenue().getEmkitLocationId() != null &&
                emvenueEvents.getVenue().getEmkitLocationId().size() > 0) {

            mExternalId = new StringBuilder();

            for (int i = 0; i < emvenueEvents.getVenue().getEmkitLocationId().size(); i++) {


                mExternalId.append(emvenueEvents.getVenue().getEmkitLocationId().get(i).trim());

                if (i != emvenueEvents.getVenue().getEmkitLocationId().size() - 1) {
                    mExternalId.append(",");
                }
            }

            // Example: [""] trims to "", which has length 0, so nothing is requested and noText
            // stays hidden; ["", ""] gives ",", which contains a comma and goes to
            // callingMultipleMaps.
            if (mExternalId.length() > 0) {

                if (mExternalId.toString().contains(",")) {

                    flag = true;
                    callingMultipleMaps(mExternalId.toString());

                } else {
                    flag = false;
                    callingSingleMap(mExternalId.toString());
                }

            }
        } else {

            noText.setVisibility(View.VISIBLE);
        }

    }
}
