/*
 * Connects the proximity layer to a remote service. init starts monitoring. getBeaconList
 * downloads the beacon receiver list and caches each beacon's settings and place names in
 * SharedPreferences. sendSightingInfo reports one sighting and acts on the server's reply by
 * launching media or links, posting a notification while the app is in the background, or handing
 * card details to a SightingsNotifier. One instance is shared through getInstance, and the
 * Context, the places-updated notifier and the NotificationManager sit in static fields, so every
 * caller sees the values set last. verifyUserPlaces reads the '<id>places' entries that
 * getBeaconList writes into 'beacon_info', so it finds matches only after a list download has
 * succeeded.
 */
package com.alnovex.emkitproximity;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.alnovex.emkitproximity.activity.EmkitNotificationActivity;
import com.alnovex.emkitproximity.holder.BeaconReceiverDetails;
import com.alnovex.emkitproximity.holder.CardGimbalDetails;
import com.alnovex.emkitproximity.holder.EmkitSightedPlaces;
import com.alnovex.emkitproximity.holder.EmkitUserPlacesUpdatedNotifer;
import com.alnovex.emkitproximity.manager.ProximityController;
import com.alnovex.emkitproximity.notifier.SightingsNotifier;
import com.alnovex.emkitproximity.retrofit.ApiClient;
import com.alnovex.emkitproximity.retrofit.ApiInterface;
import com.alnovex.emkitproximity.utils.EmkitProximityService;
import com.alnovex.initv2.EmkitInitialization;
import com.alnovex.initv2.EmkitInstance;
import com.alnovex.initv2.model.EmkitUserPlacesData;
import com.alnovex.initv2.model.UserCurrentPlaces;
import com.lanmefen.utils.logs.Logger;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.TimeZone;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Lazily created single instance. Its public methods read the static context, so a getInstance
 * call must come first.
 */
public class ProximityMaster {

    /**
     * Static, so the notifier is shared by every caller. It is written through the instance setter
     * and read through the static getPlaceUpdateNotifier.
     */
    private static EmkitUserPlacesUpdatedNotifer emkitUserPlacesUpdatedNotifer;
    /**
     * Overwritten on every getInstance call, so each method here uses the Context passed in most
     * recently, not the one from the first call.
     */
    private static Context context;
    private static ProximityMaster instance;
    /**
     * Raw body of the last beacon-list response, stored by getBeaconList's callback. It stays null
     * until a response arrives.
     */
    public String beaconReceivers =null;
    private static final String TAG = "ProximityMaster";
    /**
     * Filled lazily, either by getNotificationService or by the link and aps notification paths.
     * After that it is reused for every later notification and channel creation.
     */
    private static NotificationManager notificationManager;
    public String getBeaconReceivers() {
        return beaconReceivers;
    }

    /**
     * Called from getBeaconList's response callback through getInstance. Each call replaces the
     * previous body, even when the new body is null or empty.
     */
    public void setBeaconReceivers(String beaconReceivers) {
        this.beaconReceivers = beaconReceivers;
    }

    /**
     * Returns the single instance and always overwrites the static context with ctx, even when the
     * instance already exists.
     */
    public static ProximityMaster getInstance(Context ctx) {
        context = ctx;
        if (instance == null) {
            instance = new ProximityMaster();
        }
        return instance;
    }
    private static final String CHANNEL_NAME = "Message channel";
    private static String CHANNEL_ID = "";
    /**
     * Private, so instances come only from getInstance.
     */
    private ProximityMaster() {
    }
    /**
     * Starts the controller first. The background service starts only when the
     * emkit_proximity_monitoring resource reads "on" in any letter case. On Android 8 and later,
     * startService throws IllegalStateException while the app is in the background; that exception
     * is swallowed, so the controller runs but the service does not start.
     */
    public void init() {
        ProximityController.getInstance(context).initiateProximity();
        try {
            if (context.getResources().getString(R.string.emkit_proximity_monitoring).equalsIgnoreCase("on")) {
                context.startService(new Intent(context.getApplicationContext(), EmkitProximityService.class));
            }
        }catch (IllegalStateException e){

        }
    }

    /**
     * Delegates to ProximityController using the current static context.
     */
    public ArrayList<EmkitSightedPlaces> getSightedPlaces() {
        Logger.d("Testing","30072018 ProximityMaster");
        return ProximityController.getInstance(context).getSightedPlaces();
    }
    /**
     * Private source for getUserPlaces. The controller's per-place info supplies the place names
     * and ids.
     */
    private ArrayList<EmkitSightedPlaces> getSightedPlacesInfo() {
        Logger.d("Testing","30072018 ProximityMaster");
        return ProximityController.getInstance(context).getSightedPlacesInfo();
    }
    public String getSightedList() {
        Logger.d("Testing","30072018 ProximityMaster");
        return ProximityController.getInstance(context).getSightedList();
    }

    /**
     * Appends the emkitAPIKey resource to url and fetches the list asynchronously. Results are
     * reported only to ProximityController.notifier; when that is null, nothing hears about
     * success or failure.
     */
    public void getBeaconList(String url) {
        String finalUrl = url + context.getResources().getString(R.string.emkitAPIKey);
        ApiInterface apiService =
                ApiClient.getClient().create(ApiInterface.class);
        Call<String> call = apiService.getBeaconList(finalUrl,"application/json");

        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // 'emkit_info' receives only the resume_interval_time stamp, and only after the
                // whole list parsed.
                SharedPreferences sharedpreferences = context.getSharedPreferences("emkit_info", Context.MODE_PRIVATE);

                try {
                    // A null body is stored as is, then reaches res.trim() below. That throws
                    // NullPointerException, which the catch reports as onError.
                    String res = response.body();
                    ProximityMaster.getInstance(context).setBeaconReceivers(res);
                    Logger.d("ProximityMaster", "response from beacon " + response);
                    HashSet<String> setOfBeacons = new HashSet<>();
                    SharedPreferences beaconIdpreferences = context.getSharedPreferences("beacon_names", Context.MODE_PRIVATE);
                    SharedPreferences.Editor beacon_names_editor = beaconIdpreferences.edit();
                    // SharedPreferences runs clear() before the puts of the same edit, whatever
                    // the call order. After this apply, 'beacon_names' therefore holds only
                    // beacon_receivers, and any older beaconnames set is gone until the set is
                    // written again below.
                    beacon_names_editor.putString("beacon_receivers", res);
                    beacon_names_editor.clear();
                    beacon_names_editor.apply();
                    // An empty or blank body stops here with neither onSuccess nor onError, and
                    // leaves 'beacon_info' untouched.
                    if (res.trim().length() != 0) {
                        // The cast requires a top-level JSON array. An object or any other value
                        // throws ClassCastException, which the catch turns into onError.
                        JSONArray jsonarray = (JSONArray) new JSONTokener(res).nextValue();
                        SharedPreferences beaconpreferences = context.getSharedPreferences("beacon_info", Context.MODE_PRIVATE);
                        SharedPreferences.Editor beaconEditor = beaconpreferences.edit();
                        // Each beacon must carry all eight string fields. getString throws
                        // JSONException on a missing one, which aborts the loop before
                        // beaconEditor.apply, so none of this response's 'beacon_info' writes are
                        // saved.
                        for (int i = 0; i < jsonarray.length(); i++) {
                            JSONObject beaconObject = (JSONObject) jsonarray.get(i);
                            BeaconReceiverDetails beaconReceiver = new BeaconReceiverDetails();
                            beaconReceiver.setId(beaconObject.getString("id"));
                            beaconReceiver.setType(beaconObject.getString("type"));
                            beaconReceiver.setSub_type(beaconObject.getString("sub_type"));
                            beaconReceiver.setDwell_time(beaconObject.getString("dwell_time"));
                            beaconReceiver.setMin_rssi(beaconObject.getString("min_rssi"));
                            beaconReceiver.setMax_rssi(beaconObject.getString("max_rssi"));
                            beaconReceiver.setRelay_time_interval(beaconObject.getString("relay_time_interval"));
                            beaconReceiver.setMax_sighting_interval(beaconObject.getString("max_sighting_interval"));
                            // Keys are the beacon id followed by the field name; for example, id
                            // "B7" gives "B7dwell_time" and "B7min_rssi". 'beacon_info' is never
                            // cleared here, so keys of beacons no longer listed remain.
                            beaconEditor.putString(beaconObject.getString("id") + "beacon_id", beaconObject.getString("id"));
                            beaconEditor.putString(beaconObject.getString("id") + "dwell_time", beaconObject.getString("dwell_time"));
                            beaconEditor.putString(beaconObject.getString("id") + "min_rssi", beaconObject.getString("min_rssi"));
                            beaconEditor.putString(beaconObject.getString("id") + "max_rssi", beaconObject.getString("max_rssi"));
                            beaconEditor.putString(beaconObject.getString("id") + "relay_time_interval", beaconObject.getString("relay_time_interval"));
                            beaconEditor.putString(beaconObject.getString("id") + "max_sighting_interval", beaconObject.getString("max_sighting_interval"));
                            beaconEditor.putString(beaconObject.getString("id") + "sub_type", beaconObject.getString("sub_type"));
                            // places is optional. Without it no new '<id>places' entry is written,
                            // and any entry from an earlier download for that id remains.
                            if (beaconObject.has("places")) {
                                JSONArray placesObject = beaconObject.getJSONArray("places");
                                StringBuilder placeNames = new StringBuilder();
                                StringBuilder placeIDS = new StringBuilder();
                                // Builds two parallel comma-joined lists with no trailing comma.
                                // For example, places [{Lobby,1},{Cafe,2}] give "Lobby,Cafe" and
                                // "1,2". A name that itself contains a comma would be split into
                                // two names again by verifyUserPlaces.
                                for (int j = 0; j < placesObject.length(); j++) {
                                    JSONObject placeObject = (JSONObject) placesObject.get(j);
                                    placeNames.append(placeObject.getString("place_name"));
                                    placeIDS.append(placeObject.getString("place_id"));
                                    if (j != placesObject.length() - 1) {
                                        placeNames.append(",");
                                        placeIDS.append(",");
                                    }
                                    Logger.d("ProximityMaster", "Place names are::" + placeObject.getString("place_name"));
                                    System.out.println("Place names are::" + placeObject.getString("place_name"));
                                }
                                beaconEditor.putString(beaconObject.getString("id") + "places", placeNames.toString());
                                beaconEditor.putString(beaconObject.getString("id") + "placesId", placeIDS.toString());

                            }
                            // The HashSet drops duplicate ids, so a beacon listed twice appears
                            // once in beaconnames, and its later entry's values overwrite the
                            // earlier keys.
                            setOfBeacons.add(beaconObject.getString("id"));
                        }
                        // Reached only when every beacon parsed, so 'beacon_info' gets all of this
                        // response's values or none.
                        beaconEditor.apply();
                        Logger.i(TAG, setOfBeacons.toString());
                        // Reuses the editor that was cleared and applied above. This second apply
                        // adds the id set next to beacon_receivers.
                        beacon_names_editor.putStringSet("beaconnames", setOfBeacons);
                        beacon_names_editor.apply();


                        Logger.i(TAG, "updating resume interval time");
                        SharedPreferences.Editor emkitPreferencesEditor1 = sharedpreferences.edit();
                        // Stores the current epoch milliseconds as text, marking when the list was
                        // last refreshed successfully.
                        emkitPreferencesEditor1.putString("resume_interval_time", "" + System.currentTimeMillis());
                        emkitPreferencesEditor1.apply();
                        if (ProximityController.notifier != null)
                            ProximityController.notifier.onSuccess();
                    }
                } catch (Exception ex) {
                    // Any exception after the response arrives, including a null body or a
                    // malformed entry, is reported as a general error with no details.
                    if (ProximityController.notifier != null)
                        ProximityController.notifier.onError();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // Network or conversion failure. Preferences cached by earlier downloads stay as
                // they were.
                if (ProximityController.notifier != null)
                    ProximityController.notifier.onError();
            }
        });
    }


    /**
     * Removes every key in 'sight_beacons'. The 'beacon_info' and 'beacon_names' files written by
     * getBeaconList are not affected.
     */
    public void clearPlaces() {
        SharedPreferences prefs = context.getSharedPreferences("sight_beacons", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.clear();
        editor.apply();

    }

    /**
     * Writes the static field through this, so the notifier is shared by every caller and is
     * readable from getPlaceUpdateNotifier without an instance.
     */
    public void setEmkitUserPlacesUpdatedNotifer(EmkitUserPlacesUpdatedNotifer emkitUserPlacesUpdatedNotifer) {
        this.emkitUserPlacesUpdatedNotifer = emkitUserPlacesUpdatedNotifer;
    }

    /**
     * Static, so code without an instance can reach the notifier. It returns null until one is
     * set.
     */
    public static EmkitUserPlacesUpdatedNotifer getPlaceUpdateNotifier() {
        return emkitUserPlacesUpdatedNotifer;
    }



    /**
     * Copies only the name and id of each sighted place into UserCurrentPlaces. A null list from
     * the controller yields data with an empty list, so neither the result nor its list is ever
     * null.
     */
    public EmkitUserPlacesData getUserPlaces() {
        EmkitUserPlacesData emkitUserPlacesData = new EmkitUserPlacesData();
        ArrayList<UserCurrentPlaces> userCurrentPlaces_list= new ArrayList<>();
        ArrayList<EmkitSightedPlaces> emkitSightedPlaces_list = getSightedPlacesInfo();
        UserCurrentPlaces userCurrentPlaces = null ;
        if (emkitSightedPlaces_list != null) {
            for (int i = 0; i < emkitSightedPlaces_list.size(); i++) {
                userCurrentPlaces = new UserCurrentPlaces();
                userCurrentPlaces.setPlaceName(emkitSightedPlaces_list.get(i).getPlace_name());
                userCurrentPlaces.setPlaceId(emkitSightedPlaces_list.get(i).getPlace_id());
                userCurrentPlaces_list.add(userCurrentPlaces);
            }
        }
        emkitUserPlacesData.setUserCurrentPlaces(userCurrentPlaces_list);

        return emkitUserPlacesData;

    }

    /**
     * Returns true when any comma-separated name stored under '<beaconId>places' in 'beacon_info'
     * equals, ignoring case, a place the user is currently sighted in. For example, stored
     * "Lobby,Cafe" and current place "cafe" give true at the second name. No stored entry, or no
     * sighted places, gives false. Names are compared exactly as split, so a space after a comma
     * is part of the name.
     */
    public boolean verifyUserPlaces(String beaconId){
        EmkitUserPlacesData userPlaces = getUserPlaces();
        boolean places_match = false;
        ArrayList<EmkitSightedPlaces> emkitSightedPlaces = new ArrayList<>();
        SharedPreferences preferences = context.getSharedPreferences("beacon_info", Context.MODE_PRIVATE);
        String places = preferences.getString(beaconId + "places", null); //placenames
        if (places!=null) {
            String[] places_array = places.split(",");
            for (String place : places_array) {
                for (UserCurrentPlaces userCurrentPlaces : userPlaces.getUserCurrentPlaces()) {
                    // Sighted places without a name are skipped instead of throwing.
                    if(userCurrentPlaces.getPlaceName() != null && userCurrentPlaces.getPlaceName().equalsIgnoreCase(place)) {
                        places_match = true;
                        break;
                    }
                }
                // Ends the outer loop as soon as the inner loop has found a match.
                if(places_match){
                    break;
                }
            }
        }
        return places_match;
    }



    /**
     * Builds a sighting report, posts it asynchronously to finalUrl, and reacts to the reply.
     * notify receives onSightingsSuccess or onSightingsError only for some reply shapes, and never
     * on network failure or on an exception while handling the reply.
     */
    public void sendSightingInfo(String finalUrl,  String receiverId, String receiverName,String triggeringEvent, String transmitterName, final SightingsNotifier notify) {
        // When given, the transmitter name replaces the receiver name in two places: as the key
        // prefix for the stored sighting times and battery level, and as transmitter_name in the
        // report.
        String beaconName = receiverName;
        if(transmitterName!=null){
            beaconName=transmitterName;
        }
        Logger.d("","sighting url is::"+finalUrl);
        Logger.d("ProximityMaster","sighting url is 1::"+context);
        SharedPreferences emkitPreferences = context.getSharedPreferences("emkit_info", Context.MODE_PRIVATE);
        // Reads through EmkitInstance's context rather than the static context field.
        SharedPreferences sharedPreferences = EmkitInstance.getContext().getSharedPreferences("beacon_info", Context.MODE_PRIVATE);
        // Times are epoch milliseconds stored as text, defaulting to "0". A non-numeric stored
        // value makes Long.parseLong throw out of this method before anything is sent.
        String first_sighted = sharedPreferences.getString(beaconName+"first_sighted","0");
        String last_sighted = sharedPreferences.getString(beaconName+"last_sighted","0");

        String battery_status = sharedPreferences.getString(beaconName+"battery_level","0");
        // For example, first 1000 and last 126400 give 125400 ms, which is sent below as "125"
        // seconds after integer division. With both times missing, the dwell time is 0.
        Long dwell_time = Long.parseLong(last_sighted) - Long.parseLong(first_sighted);
        Logger.i(TAG,"dwelltime "+dwell_time);
        HashMap<String, Object> toSend=new HashMap<>();
        JSONObject jsonparam=null;
        Logger.d("ProximityMaster", "sighting url is 2::" + emkitPreferences.getString("eMcard_verno", null));

        toSend.put("receiver_name",receiverName);

        toSend.put("receiver_id",receiverId);
        // The owner id is filled with receiverId, and transmitter_id with receiverName, whatever
        // transmitterName is.
        toSend.put("receiver_owner_id",receiverId);
        toSend.put("transmitter_name",beaconName);
        toSend.put("transmitter_id",receiverName);
        toSend.put("transmitter_owner_id","");
        toSend.put("triggering_event",triggeringEvent);
        toSend.put("dwell_time",""+dwell_time/1000);//seconds
        toSend.put("battery_level",battery_status);
        // Signal strength is not measured here; it is always sent as the fixed text "-1".
        toSend.put("signal_strength",""+"-1");
        toSend.put("time",getUTCDateAndTime(context));
        toSend.put("eMcard_verno", emkitPreferences.getString("eMcard_verno", null));
        toSend.put("eMkitAPIKey", emkitPreferences.getString("eMkitAPIKey", null));
        // The id sent as fyxUserId is read from the 'gimbal_user_id' preference.
        toSend.put("fyxUserId",emkitPreferences.getString("gimbal_user_id", null));

        try {
            jsonparam = new JSONObject();
            // Copies the map into JSON. Every value put above is a String or null. A null value
            // matches none of the instanceof checks, so its key is left out; for example, a
            // missing eMcard_verno preference produces no eMcard_verno field. HashMap iteration
            // order is unspecified, so field order in the body varies.
            Iterator<String> iterator = toSend.keySet().iterator();
            while(iterator.hasNext()) {
                String key = iterator.next();
                Object value = toSend.get(key);
                // A JSONObject under a blank key would replace the whole body rather than be
                // nested in it.
                if(value instanceof JSONObject) {
                    if(key.trim().length() == 0) {
                        jsonparam = (JSONObject) value;
                    } else {
                        jsonparam.put(key, (JSONObject) value);
                    }
                    continue;
                }
                if(value instanceof String)
                    jsonparam.put(key, (String) value);
                else if(value instanceof Integer)
                    jsonparam.put(key, (Integer)value);
                else if(value instanceof byte[])
                    continue;
                else if(value instanceof Boolean)
                    jsonparam.put(key, (Boolean)value);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // jsonparam is null only if the JSONObject constructor never ran; in that case an empty
        // object is sent.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), (null == jsonparam ? "{}" : jsonparam.toString()) );

        ApiInterface apiService =
                ApiClient.getClient().create(ApiInterface.class);
        Call<String> call = apiService.getSightingDetails(finalUrl,body);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                Log.d("", "");
                // All handling below sits in a catch-all that swallows every exception, so JSON
                // errors, a missing required field or a URL without campaign_id end handling with
                // no notifier call.
                if(response !=null) {
                    try {
                        // An empty or blank body is ignored with no callback. The cast to
                        // JSONObject throws for a top-level array, and that exception is dropped
                        // silently.
                        if(response.body() != null && response.body().trim().length()!=0){
                            JSONObject responseObject = (JSONObject) new JSONTokener(response.body()).nextValue();
                            // Keys are checked in order: status, then gcm, then aps. A reply
                            // holding several of them is handled only by the first. A status other
                            // than Sighted or Departed triggers no callback.
                            if (responseObject.has("status")){
                                String status = responseObject.getString("status");
                                if(status.equalsIgnoreCase("Sighted") || status.equalsIgnoreCase("Departed")){
                                    CardGimbalDetails cardGimbalDetails =  new CardGimbalDetails();
                                    // An empty CardGimbalDetails signals a plain acknowledgement
                                    // that carries no card content.
                                    notify.onSightingsSuccess(cardGimbalDetails);
                                }
                            }else if (responseObject.has("gcm")) {
                                CardGimbalDetails cardGimbalDetails = new CardGimbalDetails();
                                Logger.d("ProximityMaster","sightings details inside gcm ");
                                JSONObject cardstatus = responseObject.getJSONObject("gcm");
                                if (cardstatus.has("data")) {
                                    JSONObject data = cardstatus.getJSONObject("data");

                                    if (data.has("type")) {
                                        Logger.d("ProximityMaster","sightings details inside type ");
                                        // In the foreground the link opens at once. In the
                                        // background a notification is posted whose tap starts
                                        // EmkitNotificationActivity with the bundle below. notify
                                        // is not called in either case.
                                        if (data.getString("type").equalsIgnoreCase("deeplink")) {
                                            Logger.d("ProximityMaster","sightings details inside deeplink ");
                                            Intent intent = new Intent(EmkitInstance.getContext(), EmkitNotificationActivity.class);
                                            final Bundle bundle = new Bundle();
                                            // Only finalurl and linktype carry values; the other
                                            // keys are present but empty for the activity to read.
                                            bundle.putString("emkit_url", "");
                                            bundle.putString("campaign_id", "");
                                            bundle.putString("instantpush_id", "");
                                            bundle.putString("finalurl", data.getString("link"));
                                            bundle.putString("linktype", "deeplink");
                                            intent.putExtras(bundle);
                                            // Called to make sure the instance exists before the
                                            // background check; its result is discarded.
                                            EmkitInstance.getInstance(EmkitInstance.getContext());
                                            if(!EmkitInitialization.isApplicationInBackground()){
                                                EmkitInstance.getInstance (context).launchDeeplink (context, data.getString("link"));
                                            } else {
                                                Logger.d(TAG,"4");

                                                // Casting epoch milliseconds to int keeps only the
                                                // low 32 bits, so the value may be negative. It
                                                // serves as both notification id and PendingIntent
                                                // request code, so each notification gets its own
                                                // PendingIntent unless two arrive in the same
                                                // millisecond.
                                                int NOTIFICATION_ID = (int) System.currentTimeMillis(); // Just a way to start it with something

                                                // SINGLE_TOP with CLEAR_TOP reuses an
                                                // EmkitNotificationActivity already at the top of
                                                // its task instead of stacking another one.
                                                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
                                                        | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                PendingIntent pendingIntent = PendingIntent.getActivity(EmkitInstance.getContext(), NOTIFICATION_ID, intent, 0);
                                                // Small icon resource id stored by the host app
                                                // under EmkitNotificationResource; 0 when it was
                                                // never stored.
                                                int iconRes = EmkitInstance.getContext().getSharedPreferences("emkit_info", Context.MODE_PRIVATE).getInt("EmkitNotificationResource", 0);
                                                // This builder uses the same channel that the link
                                                // and aps paths create.
                                                initChannels();
                                                // Unlike the link and aps paths, this builder always
                                                // passes the channel id and posts through a local
                                                // NotificationManager without catching
                                                // IllegalArgumentException.
                                                NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(EmkitInstance.getContext(), CHANNEL_ID).
                                                        setContentTitle(data.getString("title")).
                                                        setContentText(data.getString("message"))
                                                        .setAutoCancel(true).setSmallIcon(iconRes).
                                                        setContentIntent(pendingIntent).
                                                        setWhen(System.currentTimeMillis()).
                                                        setStyle(new NotificationCompat.BigTextStyle().bigText(data.getString("message"))).
                                                        setSound
                                                                (RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                                                        .setVibrate(new long[]{1000});
                                                NotificationManager notificationManager = (NotificationManager) EmkitInstance.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
                                                notificationManager.notify(NOTIFICATION_ID, notificationBuilder.build()/* build notification */);
                                            }
                                        }else if (data.getString("type").equalsIgnoreCase("audio")) {
                                            Logger.d("ProximityMaster","sightings details inside audio ");
                                            EmkitInstance.getInstance (context).launchAudio (context, data.getString("link"));
                                        } else if (data.getString("type").equalsIgnoreCase("video")) {
                                            Logger.d("ProximityMaster","sightings details inside video ");
                                            EmkitInstance.getInstance (context).launchVideo (context, data.getString("link"));
                                        }
                                        else if (data.getString("type").equalsIgnoreCase("link")) {
                                            Logger.d("ProximityMaster","sightings details inside link ");
                                            Intent intent = new Intent(EmkitInstance.getContext(), EmkitNotificationActivity.class);
                                            final Bundle bundle = new Bundle();
                                            bundle.putString("emkit_url", "");
                                            bundle.putString("campaign_id", "");
                                            bundle.putString("instantpush_id", "");
                                            bundle.putString("finalurl", data.getString("link"));
                                            bundle.putString("linktype", "link");
                                            intent.putExtras(bundle);
                                            EmkitInstance.getInstance(EmkitInstance.getContext());
                                            if(!EmkitInitialization.isApplicationInBackground()){
                                                EmkitInstance.getInstance (context).launchDeeplink (context, data.getString("link"));
                                            } else {
                                                Logger.d(TAG,"4");

                                                int NOTIFICATION_ID = (int) System.currentTimeMillis(); // Just a way to start it with something

                                                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
                                                        | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                PendingIntent pendingIntent = PendingIntent.getActivity(EmkitInstance.getContext(), NOTIFICATION_ID, intent, 0);
                                                int iconRes = EmkitInstance.getContext().getSharedPreferences("emkit_info", Context.MODE_PRIVATE).getInt("EmkitNotificationResource", 0);
                                                NotificationCompat.Builder notificationBuilder = null;
                                                initChannels();
                                                // Before Android 8 notification channels do not
                                                // exist, so the builder is created without a channel
                                                // id; initChannels also returns early there.
                                                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                                                    notificationBuilder = new NotificationCompat.Builder(context);
                                                } else {
                                                    notificationBuilder = new NotificationCompat.Builder(context,CHANNEL_ID);
                                                }
                                                notificationBuilder.setContentTitle(data.getString("title")).
                                                        setContentText(data.getString("message"))
                                                        .setAutoCancel(true).setSmallIcon(iconRes).
                                                        setContentIntent(pendingIntent).
                                                        setWhen(System.currentTimeMillis()).
                                                        setStyle(new NotificationCompat.BigTextStyle().bigText(data.getString("message"))).
                                                        setSound
                                                                (RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                                                        .setVibrate(new long[]{1000});
                                                // An IllegalArgumentException from notify is only
                                                // printed, so a rejected notification does not abort
                                                // the response handler.
                                                try {
                                                    if (notificationManager == null)
                                                        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                                                    notificationManager.notify(NOTIFICATION_ID, notificationBuilder.build());
                                                }catch (IllegalArgumentException e){

                                                    e.printStackTrace();
                                                }
                                            }
                                        }
                                        else {
                                            // Any other type builds a card. message, emkit_URL and
                                            // title are required; if one is missing, getString
                                            // throws and handling ends with no callback.
                                            Logger.d("ProximityMaster","sightings details inside link else ");
                                            cardGimbalDetails.setMessage (data.getString ("message") );
                                            cardGimbalDetails.setEmkit_URL(data.getString("emkit_URL"));
                                            cardGimbalDetails.setTitle(data.getString("title"));
                                            String emkiturl = data.getString("emkit_URL");
                                            // Putting null removes the key in SharedPreferences,
                                            // so any stored extCardDataURL is cleared when the
                                            // card URL does not mention it.
                                            if (!emkiturl.contains("extCardDataURL")) {
                                                SharedPreferences.Editor editor = emkitPreferences.edit();
                                                editor.putString("extCardDataURL", null);
                                                editor.apply();
                                            }
                                            // The campaign id is the text between the first "="
                                            // and the first "&" after "campaign_id". For
                                            // "x?campaign_id=42&t=1" this gives "42". With no
                                            // following "&" it runs to the end. If "campaign_id"
                                            // is missing, substring throws. The outer catch then
                                            // ends handling with no notifier call.
                                            int index = emkiturl.indexOf("campaign_id");
                                            String campaignid = emkiturl.substring(index);
                                            int index1 = campaignid.indexOf("=");
                                            int index2 = campaignid.indexOf("&");
                                            if (index2 == -1) index2 = campaignid.length();
                                            campaignid = campaignid.substring(index1 + 1, index2);
                                            cardGimbalDetails.setCampaignId(campaignid);
                                            SharedPreferences.Editor camapignEditor = emkitPreferences.edit();
                                            // Only the last parsed campaign id is kept, under
                                            // "campaignid" in 'emkit_info'; each card overwrites
                                            // it.
                                            camapignEditor.putString("campaignid", campaignid);
                                            camapignEditor.apply();
                                            notify.onSightingsSuccess(cardGimbalDetails);
                                        }
                                    }else {
                                        // Without a type, the data is treated as a card as in the
                                        // branch above. This branch also copies the optional
                                        // campaign_id and instantpush_id fields, besides the
                                        // campaign id parsed from emkit_URL.
                                        Logger.d("ProximityMaster","sightings details inside type else");
                                        cardGimbalDetails.setMessage (data.getString ("message") );
                                        cardGimbalDetails.setEmkit_URL(data.getString("emkit_URL"));
                                        cardGimbalDetails.setTitle(data.getString("title"));
                                        if (data.has("campaign_id")) {
                                            cardGimbalDetails.setCampaign_id(data.getString("campaign_id"));
                                        }
                                        if (data.has("instantpush_id")) {
                                            cardGimbalDetails.setInstantpush_id(data.getString("instantpush_id"));
                                        }
                                        String emkiturl = data.getString("emkit_URL");
                                        if (!emkiturl.contains("extCardDataURL")) {
                                            SharedPreferences.Editor editor = emkitPreferences.edit();
                                            editor.putString("extCardDataURL", null);
                                            editor.apply();
                                        }
                                        // Same extraction as in the card branch above: the text
                                        // after the first "=" that follows "campaign_id", up to
                                        // the next "&" or the end.
                                        int index = emkiturl.indexOf("campaign_id");
                                        String campaignid = emkiturl.substring(index);
                                        int index1 = campaignid.indexOf("=");
                                        int index2 = campaignid.indexOf("&");
                                        if (index2 == -1) index2 = campaignid.length();
                                        campaignid = campaignid.substring(index1 + 1, index2);
                                        cardGimbalDetails.setCampaignId(campaignid);
                                        SharedPreferences.Editor camapignEditor = emkitPreferences.edit();
                                        camapignEditor.putString("campaignid", campaignid);
                                        camapignEditor.apply();
                                        notify.onSightingsSuccess(cardGimbalDetails);
                                    }
                                }
                            }
                            else if(responseObject.has("aps")) {
                                // An aps reply always carries a card. In the foreground the card
                                // goes to notify. In the background it becomes a notification
                                // instead, and notify is not called.
                                Intent intent = new Intent(EmkitInstance.getContext(), EmkitNotificationActivity.class);
                                CardGimbalDetails cardGimbalDetails = new CardGimbalDetails();
                                JSONObject apsStatus = responseObject.getJSONObject("aps");
                                // Without a data object nothing happens and notify is not called.
                                if (apsStatus.has("data")) {
                                    JSONObject data = apsStatus.getJSONObject("data");

                                    cardGimbalDetails.setMessage (data.getString ("message") );
                                    cardGimbalDetails.setEmkit_URL(data.getString("emkit_URL"));
                                    cardGimbalDetails.setTitle(data.getString("title"));

                                    if (data.has("campaign_id")) {
                                        cardGimbalDetails.setCampaign_id(data.getString("campaign_id"));
                                    }
                                    if (data.has("instantpush_id")) {
                                        cardGimbalDetails.setInstantpush_id(data.getString("instantpush_id"));
                                    }
                                    String emkiturl = data.getString("emkit_URL");
                                    if (!emkiturl.contains("extCardDataURL")) {
                                        SharedPreferences.Editor editor = emkitPreferences.edit();
                                        editor.putString("extCardDataURL", null);
                                        editor.apply();
                                    }
                                    int index = emkiturl.indexOf("campaign_id");
                                    String campaignid = emkiturl.substring(index);
                                    int index1 = campaignid.indexOf("=");
                                    int index2 = campaignid.indexOf("&");
                                    if (index2 == -1) index2 = campaignid.length();
                                    campaignid = campaignid.substring(index1 + 1, index2);
                                    cardGimbalDetails.setCampaignId(campaignid);
                                    SharedPreferences.Editor camapignEditor = emkitPreferences.edit();
                                    camapignEditor.putString("campaignid", campaignid);
                                    camapignEditor.apply();
                                    EmkitInstance.getInstance(EmkitInstance.getContext());
                                    if(!EmkitInitialization.isApplicationInBackground()){
                                        notify.onSightingsSuccess(cardGimbalDetails);
                                    } else {
                                        final Bundle bundle = new Bundle();
                                        // The activity receives the full card URL as well as the
                                        // link.
                                        bundle.putString("emkit_url", emkiturl);
                                        if (data.has("campaign_id")) {
                                            bundle.putString("campaign_id", data.getString("campaign_id"));
                                        }

                                        // Unlike campaign_id, instantpush_id and link are required
                                        // here. If either is absent, getString throws and no
                                        // notification is shown.
                                        bundle.putString("instantpush_id", data.getString("instantpush_id"));
                                        bundle.putString("finalurl", data.getString("link"));
                                        intent.putExtras(bundle);
                                        Logger.d(TAG,"4");
                                        int NOTIFICATION_ID = (int) System.currentTimeMillis(); // Just a way to start it with something

                                        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
                                                | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        PendingIntent pendingIntent = PendingIntent.getActivity(EmkitInstance.getContext(), NOTIFICATION_ID, intent, 0);
                                        int iconRes = EmkitInstance.getContext().getSharedPreferences("emkit_info", Context.MODE_PRIVATE).getInt("EmkitNotificationResource", 0);
                                        NotificationCompat.Builder notificationBuilder = null;
                                        initChannels();
                                        // Same SDK split as in the link path: no channel id before
                                        // Android 8.
                                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                                            notificationBuilder = new NotificationCompat.Builder(context);
                                        } else {
                                            notificationBuilder = new NotificationCompat.Builder(context,CHANNEL_ID);
                                        }
                                        notificationBuilder.setContentTitle(data.getString("title")).
                                                setContentText(data.getString("message"))
                                                .setAutoCancel(true).setSmallIcon(iconRes).
                                                setContentIntent(pendingIntent).
                                                setWhen(System.currentTimeMillis()).
                                                setStyle(new NotificationCompat.BigTextStyle().bigText(data.getString("message"))).
                                                setSound
                                                        (RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                                                .setVibrate(new long[]{1000});
                                        try {
                                            if (notificationManager == null)
                                                notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                                            notificationManager.notify(NOTIFICATION_ID, notificationBuilder.build());
                                        }catch (IllegalArgumentException e){

                                            e.printStackTrace();
                                        }
                                    }
                                }
                            }
                            else {
                                // Only a reply object with none of status, gcm or aps reports an
                                // error.
                                notify.onSightingsError();
                            }
                        }
                    } catch(Exception ex) {
                    }
                }
            }
            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // A network failure is logged with empty text only; notify is not told.
                Log.d("","");
            }
        });

    }

    /**
     * Formats the current time in UTC with the pattern held in the date_format_yyyyMMdd resource,
     * creating a new formatter on each call.
     */
    private String getUTCDateAndTime(Context context) {
        String formatDate = context.getResources().getString(R.string.date_format_yyyyMMdd);
        SimpleDateFormat formatterprevious = new SimpleDateFormat(formatDate);
        formatterprevious.setTimeZone(TimeZone.getTimeZone("UTC"));
        return formatterprevious.format(new Date());
    }
    /**
     * Does nothing before Android 8. Creating a channel whose id already exists does not add a
     * second channel, so each notification path calls this before building.
     */
    public void initChannels() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }

        NotificationChannel channel=null;
        channel = new NotificationChannel (CHANNEL_ID,CHANNEL_NAME, NotificationManager.IMPORTANCE_HIGH); // The user-visible name of the channel.
        channel.enableLights(true);
        channel.setLightColor(Color.RED);
        channel.setShowBadge(true);
        channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
        channel.setImportance(NotificationManager.IMPORTANCE_DEFAULT);
        // Fills the shared static manager on first use; later sighting notifications reuse it.
        if (notificationManager==null)
            getNotificationService();
        notificationManager.createNotificationChannel(channel);
    }
    /**
     * Stores the manager in the static field, so initChannels and the notification paths share one
     * instance.
     */
    private void getNotificationService(){
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }


}
