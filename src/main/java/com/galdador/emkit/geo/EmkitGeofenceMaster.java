/*
 * Coordinates server-defined geofences: it starts a monitoring service, fetches the geofence list
 * from a web API, registers geofences with the Google Play location API and filters nearby ones by
 * distance and speed. The static GoogleApiClient must be built with buildGoogleApiClient before
 * connect, addGeofences or either removal, since each of them uses it. Fetched lists arrive
 * through onSuccess, which stores them here and in GlobalClass; createGeoFence diffs a list
 * against the copy saved in shared preferences. Monitoring and notification flags from the server
 * are persisted through Utility, and the notification flag is read back when the transition
 * PendingIntent is built.
 */
package com.galdador.emkit.geo;

import android.Manifest;
import android.app.ActivityManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.galdador.emkit.geo.holder.EmkitGeoFence;
import com.galdador.emkit.geo.interfaces.EmkitGeoFenceOperationInterface;
import com.galdador.emkit.geo.interfaces.EmkitGeofenceDataInterface;
import com.galdador.emkit.geo.interfaces.EmkitGeofenceInterface;
import com.galdador.emkit.geo.interfaces.EmkitMonitorControl;
import com.galdador.emkit.geo.interfaces.EmkitNotificationControl;
import com.galdador.emkit.geo.service.EmkitGeoFenceMonitorService;
import com.galdador.emkit.geo.service.EmkitGeofenceTransitionsIntentService;
import com.galdador.emkit.geo.service.GPSTracker;
import com.galdador.emkit.geo.utils.EmkitGeoApiService;
import com.galdador.emkit.geo.utils.EmkitGeoSpeedMode;
import com.galdador.emkit.geo.utils.EmkitGeoUtility;
import com.galdador.emkit.geo.utils.GlobalClass;
import com.galdador.emkit.geo.utils.Utility;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingRequest;
import com.google.android.gms.location.LocationServices;
import com.lanmefen.utils.android.AndroidPermissions;
import com.lanmefen.utils.logs.Logger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class EmkitGeofenceMaster implements
        GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener
        , ResultCallback<Status>, EmkitGeofenceDataInterface, EmkitGeoFenceOperationInterface, EmkitMonitorControl, EmkitNotificationControl {

    private static String TAG = "Geofence Master";
    /**
     * Static, so every instance shares one client; buildGoogleApiClient replaces it, and calls
     * that use it before it is built throw NullPointerException.
     */
    public static GoogleApiClient mGoogleApiClient;
    EmkitGeoFenceMonitorService emkitGeoFenceMonitorService;
    Intent mServiceIntent;
    public Context context;
    /**
     * Set alongside the persisted "monitor" and "notification" flags by the server callbacks.
     */
    boolean checkMonitor, checkNotification;
    private PendingIntent mGeofencePendingIntent = null;
    /**
     * Scratch list of built Geofence objects; createGeoFence clears and refills it on each call.
     */
    ArrayList<Geofence> geofenceArrayList = new ArrayList<>();
    ArrayList<EmkitGeoFence> list;
    /**
     * Null or empty means no list is loaded, which is what lets fetchAndCreateGeofences ask the
     * server again.
     */
    public ArrayList<EmkitGeoFence> geofenceList = null;
    private EmkitGeofenceInterface myInterface;
    private GPSTracker gps;

    public ArrayList<EmkitGeoFence> getGeofenceList() {
        return geofenceList;
    }

    public void setGeofenceList(ArrayList<EmkitGeoFence> geofenceList) {
        this.geofenceList = geofenceList;
    }

    protected static EmkitGeofenceMaster geofenceMaster;

    private EmkitGeofenceMaster(Context context) {
        this.context = context;
        Logger.i(TAG, "Master constructor");
    }

    /**
     * Lazily creates the single instance; only the context from the first call is kept, and later
     * contexts are ignored.
     */
    public static EmkitGeofenceMaster getInstance(Context context) {
        if (geofenceMaster == null) {
            geofenceMaster = new EmkitGeofenceMaster(context);
        }

        return geofenceMaster;
    }

    public void init() {
        Logger.i(TAG, "EmkitGeofenceMaster is initializing");
        // Without full location access nothing starts here; startGeofenceAfterPermission can be
        // called later once access is granted.
        if (AndroidPermissions.hasFullAccessToLocations()) {
            startGeofenceAfterPermission();
        }
    }

    public void startGeofenceAfterPermission() {
        if (!AndroidPermissions.hasAccessTo(Manifest.permission.READ_EXTERNAL_STORAGE)) {
            startPermissionActivity("sdcard", 2);
        }

        Logger.i(TAG, "Master is called after showing the permission");
        // The service object is created only to obtain its class for the Intent; the system
        // creates the instance that actually runs.
        emkitGeoFenceMonitorService = new EmkitGeoFenceMonitorService();
        mServiceIntent = new Intent(context, emkitGeoFenceMonitorService.getClass());
        // Logged before startService, so it reports whether the service was already running from
        // an earlier start.
        Logger.e("TAG", "Is the service running? " + isMyServiceRunning(emkitGeoFenceMonitorService.getClass()));
        context.startService(mServiceIntent);
    }

    //Check if a service is running or not
    private boolean isMyServiceRunning(Class<?> serviceClass) {
        Logger.i(TAG, "Master is service is started");
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Integer.MAX_VALUE lists every running service, and a match is by fully qualified class
        // name.
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    // Call the apiService to get the geofence list if none is loaded yet
    public void fetchAndCreateGeofences(Context context) {
        Logger.i(TAG, "Starting to fetch and create geofences");
        // Fetches only when nothing is loaded; removeGeofences clears the list first so this check
        // lets the refetch through.
        if (getGeofenceList() == null || getGeofenceList().size() == 0) {
            new EmkitGeoApiService(context).getGeofenceList(context.getString(R.string.emkitAPIKey), this);
        }
    }

    /**
     * Registers this object for connection and failure callbacks and replaces any previously built
     * client in the static field.
     */
    synchronized public void buildGoogleApiClient(Context context) {
        mGoogleApiClient = new GoogleApiClient.Builder(context)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .build();
        //Actual connection should happen in connect() method
    }

    private GeofencingRequest getGeofencingRequest(ArrayList<Geofence> geofenceList) {
        GeofencingRequest.Builder builder = new GeofencingRequest.Builder();
        // INITIAL_TRIGGER_DWELL reports a device already inside a geofence once it has stayed for
        // the loitering delay set in createGeoFence.
        builder.setInitialTrigger(GeofencingRequest.INITIAL_TRIGGER_DWELL);
        builder.addGeofences(geofenceList);
        return builder.build();
    }


    private PendingIntent getGeofencePendingIntent(Context context) {
        if (mGeofencePendingIntent != null) {
            return mGeofencePendingIntent;
        }
        Intent intent = new Intent(context, EmkitGeofenceTransitionsIntentService.class);
        // Reads the persisted notification flag, saved by onNotificationSuccess, and passes it to
        // the transition service as the notificationCheck extra.
        boolean notificationCheck = Utility.getResponse(context, "notification");
        Logger.e("NOTIFYBOOL",notificationCheck+"");
        // Request code 0 with FLAG_UPDATE_CURRENT makes an existing matching PendingIntent take
        // this intent's extras, so a changed flag reaches it.
        intent.putExtra("notificationCheck", notificationCheck);
        // The transitions are handled by an intent service.

        return PendingIntent.getService(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    public void addGeofences(Context context, ArrayList<Geofence> geofenceList) {
        // If the geofenceList is empty there is nothing to add
        if(geofenceList.size() == 0) {
            // An empty list returns before the API call, so no request with zero geofences is
            // sent.
            return;
        }

        try {
            // The outcome arrives asynchronously in onResult.
            LocationServices.GeofencingApi.addGeofences(
                    mGoogleApiClient,
                    getGeofencingRequest(geofenceList),
                    getGeofencePendingIntent(context)
            ).setResultCallback(this);
        } catch (SecurityException securityException) {
            // Catch exception generated if the app does not use ACCESS_FINE_LOCATION permission.
            logSecurityException(securityException);
        }
    }

    public void connect(Context context) {
        // connect() on GoogleApiClient returns before the connection is made, and the fetch below
        // starts without waiting for onConnected.
        mGoogleApiClient.connect();
        // This will start fetching the geofence list
        fetchAndCreateGeofences(context);
    }

    public void disconnect(Context context) {
        mGoogleApiClient.disconnect();
    }

    /*
                GEOFENCE LOGIC
     */

    // Removes all the geofences, then fetches the list again
    public void removeGeofences(Context context) {
        Logger.i(TAG, "Removing all the geofences");
        try {
            // Removing by PendingIntent drops every geofence registered with it, not only those
            // from the last list.
            LocationServices.GeofencingApi.removeGeofences(mGoogleApiClient, getGeofencePendingIntent(context)).setResultCallback(this);
        } catch (SecurityException securityException) {
            // Catch exception generated if the app does not use ACCESS_FINE_LOCATION permission.
            logSecurityException(securityException);
        }
        // The list is cleared and refetched right after the removal request is sent, without
        // waiting for its result.
        setGeofenceList(null);
        fetchAndCreateGeofences(context);
    }

    // Removes the specific geofences
    public void removeSpecificGeofence(ArrayList<String> geofenceId) {
        Logger.i(TAG, "Removing specific geofences");
        try {
            Logger.i(TAG, "Removing specific geofences " + geofenceId);
            // Removes by request id, which createGeoFence sets to each geofence's id; no result
            // callback is attached here.
            LocationServices.GeofencingApi.removeGeofences(mGoogleApiClient, geofenceId);
        } catch (Exception e) {
        }
    }

    private void logSecurityException(SecurityException securityException) {
        Log.e("", "Invalid location permission. " +
                "You need to use ACCESS_FINE_LOCATION with geofences", securityException);
    }

    @Override
    public void onFetch(Context context, List<EmkitGeoFence> geofenceList) {
        Logger.i(TAG, "OnFetch - before creating geofences");
    }

    @Override
    public void onRemove(Context context) {
        // Handled as a full removal followed by a refetch.
        removeGeofences(context);
    }

    // Create the geofence
    public void createGeoFence(Context context, List<EmkitGeoFence> emkitGeoFences) {
        // Diffs the fresh server list against the list saved in shared preferences. Saved ids that
        // are missing from the server list are unregistered, server entries not saved before are
        // registered, and the server list is saved.
        Logger.i(TAG, "Create Geofences start");
        List<EmkitGeoFence> finalList = new ArrayList<>();
        geofenceArrayList.clear();
        List<EmkitGeoFence> dynamicList = new ArrayList<>();
        dynamicList = Utility.loadSharedPreferencesLogList(context);
        for(int i=0; i < dynamicList.size(); i++){
            Logger.d("SAVE DATA",dynamicList.get(i).getGeofenceName());
        }
        for(int i=0; i < emkitGeoFences.size(); i++){
            Logger.d("SAVE DATA new list ",emkitGeoFences.get(i).getGeofenceName());
        }
        // Find geofences which are no longer valid from the static list
        ArrayList<String> deletedGeofenceList = new ArrayList<>();
        if (dynamicList.size() > 0) {
            // Worked example: saved ids A and B, server list B and C. finalList starts as B, C; A
            // is not found and goes to deletedGeofenceList; B is found and taken out, leaving C. A
            // is removed, C is registered and B, C are saved.
            finalList = new ArrayList<>(emkitGeoFences);
            for (EmkitGeoFence geofence : dynamicList) {
                boolean detected = false;
                Iterator<EmkitGeoFence> it = finalList.iterator();
                while (it.hasNext()) {
                    EmkitGeoFence tmpgeofence = it.next();
                    // Ids are compared ignoring case, so "a1" and "A1" count as the same geofence.
                    if (geofence.getGeofenceId().equalsIgnoreCase(tmpgeofence.getGeofenceId())) {
                        detected = true;
                        // Removing through the list rather than the iterator works only because
                        // the loop breaks right after; using the iterator again would throw
                        // ConcurrentModificationException.
                        finalList.remove(tmpgeofence);
                        break;
                    }
                }
                if (!detected) {
                    deletedGeofenceList.add(geofence.getGeofenceId());
                }
            }
        } else {
            // With nothing saved, every server geofence is new and none is deleted.
            finalList = new ArrayList<>(emkitGeoFences);
        }

        // Remove the geofences for which deletedGeofenceList has ids
        if (deletedGeofenceList.size() > 0) {
            removeSpecificGeofence(deletedGeofenceList);
        }

            // Add the new set of geofence
            for(int i = 0 ; i < finalList.size(); i++){
                Logger.i(TAG, "final list contents " + finalList.get(i).getGeofenceName());
            }
            for(int i = 0 ; i < finalList.size() ; i++) {
                Logger.i(TAG, "Creating geofence " + finalList.get(i).getGeofenceName()+"-"+finalList.get(i).getRadius()+"-"+finalList.get(i).getGeofenceId());
                // Radius, latitude and longitude are strings; a non-numeric value throws
                // NumberFormatException and stops the call before anything is registered or saved,
                // though removals already sent stay.
                if(Integer.parseInt(finalList.get(i).getRadius()) == 0){
                    // A radius of 0 is replaced by 100 meters; the two branches differ only in the
                    // radius, and both use a loitering delay of 10 * 1000 milliseconds.
                    Geofence geofence = new Geofence.Builder().setRequestId(finalList.get(i).getGeofenceId())
                            .setTransitionTypes(Geofence.GEOFENCE_TRANSITION_ENTER |
                                    Geofence.GEOFENCE_TRANSITION_EXIT |
                                    Geofence.GEOFENCE_TRANSITION_DWELL)
                            .setCircularRegion(
                                    Double.parseDouble(finalList.get(i).getLatitude()),
                                    Double.parseDouble(finalList.get(i).getLongitude()),
                                    100
                            ).setExpirationDuration(Geofence.NEVER_EXPIRE)
                            .setLoiteringDelay(10 * 1000)
                            .build();
                    geofenceArrayList.add(geofence);
                }else {
                    Geofence geofence = new Geofence.Builder().setRequestId(finalList.get(i).getGeofenceId())
                            .setTransitionTypes(Geofence.GEOFENCE_TRANSITION_ENTER |
                                    Geofence.GEOFENCE_TRANSITION_EXIT |
                                    Geofence.GEOFENCE_TRANSITION_DWELL)
                            .setCircularRegion(
                                    Double.parseDouble(finalList.get(i).getLatitude()),
                                    Double.parseDouble(finalList.get(i).getLongitude()),
                                    Integer.parseInt(finalList.get(i).getRadius())
                            ).setExpirationDuration(Geofence.NEVER_EXPIRE)
                            .setLoiteringDelay(10 * 1000)
                            .build();
                    geofenceArrayList.add(geofence);
                }
            }

            // Runs once with the accumulated list. Registering an existing request id again
            // replaces it.
            addGeofences(context, geofenceArrayList);

            // The full server list is saved, not finalList, so next time every current id counts
            // as known.
            Utility.saveSharedPreferencesLogList(context,emkitGeoFences);
        Logger.e("check", "" + Utility.getResponse(context, "monitor"));

    }

    // Picks the nearest geofences that are within reach for the current speed mode
    public void executeCustomGeofenceMonitoring(Context context, Location location) {
        List<EmkitGeoFence> reachableGeofences = new ArrayList<>();
        Logger.i(TAG, "Start geofence logic from location callback");

        // 1. Get speed
        EmkitGeoSpeedMode mode = EmkitGeoUtility.getSpeedFromLocationInMH(location.getSpeed());
        // 2. Get the nearest geofences, at most 10
        int upperlimit = 10;
        // upperlimit is the smaller of 10 and the list size: 4 geofences give subList(0, 4), 25
        // give subList(0, 10).
        if (GlobalClass.emkitGeoFenceTotalDetails.size() <= 10) {
            upperlimit = GlobalClass.emkitGeoFenceTotalDetails.size();
        }

        // Relies on GlobalClass.emkitGeoFenceTotalDetails having been set by onSuccess; otherwise
        // size() above throws NullPointerException.
        List<EmkitGeoFence> nextGeofenceList = EmkitGeoUtility.distance(GlobalClass.emkitGeoFenceTotalDetails, location.getLatitude(), location.getLongitude()).subList(0,upperlimit);
        Logger.i(TAG, "size of geofence list after distance calculation "+ nextGeofenceList.size());
        Logger.i(TAG, "Speed from location object " + location.getSpeed());

        // 3. Call on fetch
        if(nextGeofenceList.size() == 0) return;

        for(int i = 0 ; i < nextGeofenceList.size(); i++) {
            if(mode == EmkitGeoSpeedMode.WALKING) {
                Logger.i(TAG, "User is in walking mode");
                // In walking mode only candidates at most 1609 away are kept, in the units
                // getDistance returns.
                if(nextGeofenceList.get(i).getDistance() <= 1609) {
                    Logger.i(TAG, "Adding geofence which matches the distance and walking mode " + nextGeofenceList.get(i).getGeofenceName());
                    reachableGeofences.add(nextGeofenceList.get(i));
                }
            } else {
                Logger.i(TAG, "User is in driving mode");
                // Every mode other than WALKING uses the wider cutoff of 3218, twice the walking
                // one.
                if(nextGeofenceList.get(i).getDistance() <= 3218) {
                    Logger.i(TAG, "Adding geofence which matches the distance and driving mode " + nextGeofenceList.get(i).getGeofenceName());
                    reachableGeofences.add(nextGeofenceList.get(i));
                }
            }
        }
        Logger.i(TAG, "final geofence list size " + reachableGeofences.size());
        // Hands only the reachable candidates to onFetch.
        onFetch(context, reachableGeofences);
    }

    /*
        API CALLBACKS
     */

    @Override
    public void onSuccess(ArrayList<EmkitGeoFence> emkitGeoFenceTotalDetails) {
        Logger.i(TAG, "Geofence list is fetched from server " + emkitGeoFenceTotalDetails);
        // Stored first so later fetchAndCreateGeofences calls see a loaded list even when no
        // location is available.
        setGeofenceList(emkitGeoFenceTotalDetails);

        // A new GPSTracker with the full list replaces any earlier one on each successful fetch.
        gps = new GPSTracker(context.getApplicationContext(), emkitGeoFenceTotalDetails);
        // check if GPS enabled
        if (gps.canGetLocation()) {
            double latitude = gps.getLatitude();
            double longitude = gps.getLongitude();
            int upperlimit = 10;
            if (emkitGeoFenceTotalDetails.size() <= 10) {
                upperlimit = emkitGeoFenceTotalDetails.size();
            }
            // Same cap of 10 as in executeCustomGeofenceMonitoring; emkitGeoFencedynamic gets the
            // first entries of the distance result, and the full list goes to GlobalClass only
            // when a location is available.
            GlobalClass.emkitGeoFencedynamic = EmkitGeoUtility.distance(emkitGeoFenceTotalDetails, latitude, longitude).subList(0,upperlimit);
            GlobalClass.emkitGeoFenceTotalDetails = emkitGeoFenceTotalDetails;

            // \n is for new line
            Toast.makeText(context.getApplicationContext(), "Your Location is - \nLat: "
                    + latitude + "\nLong: " + longitude, Toast.LENGTH_LONG).show();
        } else {
            // can't get location
            // GPS or Network is not enabled
            // Ask user to enable GPS/network in settings
            gps.showSettingsAlert();

        }

    }

    @Override
    public void onSuccess(boolean check) {

        // Persists the monitoring flag under "monitor", which createGeoFence reads back for its
        // log.
        Utility.saveResponse(context, check, "monitor");
        this.checkMonitor = check;
    }

	@Override
	public void onFailure() {

	}

    @Override
    public void onNotificationSuccess(boolean check) {
        // The notification flag saved here is read when the transition PendingIntent is next
        // built.
        this.checkNotification = check;
        Utility.saveResponse(context, check, "notification");
    }

    public void startPermissionActivity(String permission, int reqCode) {
    }

    @Override
    public void onAdd(Context context) {

    }

    @Override
    public void onConnected(Bundle bundle) {

    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

    }

    @Override
    public void onResult(Status status) {

    }
}
