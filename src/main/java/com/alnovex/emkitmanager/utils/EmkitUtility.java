/*
 * Turns push sighting payloads into system notifications that open EmkitNotificationActivity, and
 * also holds small helpers for notification channels, the app label and version, query-string
 * parsing, class-presence checks, elapsed-hours math and analytics logging. One instance is kept,
 * but getInstance overwrites the shared static context on every call. The static
 * notificationManager, initChannels and getNotificationService all read that context, so
 * getInstance must run before any of them. handleNotification calls initChannels itself, so on
 * Android O and later the channel is registered before the notification is posted. The site id is
 * held only in memory on the instance.
 */
package com.alnovex.emkitmanager.utils;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.os.Build;
import android.os.Bundle;

import androidx.core.app.NotificationCompat;

import com.alnovex.emkitproximity.activity.EmkitNotificationActivity;
import com.alnovex.initv2.model.EmkitSightingsResponse;
import com.alnovex.initv2.utility.InitV2Utility;
import com.lanmefen.utils.analytics.VzAnalyticsManager;
import com.lanmefen.utils.analytics.model.LogEvent;
import com.lanmefen.utils.utils.VzCalendar;

import java.util.HashMap;
import java.util.Map;

public class EmkitUtility {
    /**
     * Fetched lazily from the static context, then reused by both handleNotification and
     * initChannels.
     */
    private static NotificationManager notificationManager;

    private static Context context;
    private static EmkitUtility emkitUtility;
    private String radiusSiteData = null;
    private static String CHANNEL_ID = "";
    private static final String CHANNEL_NAME = "Message channel";



    private EmkitUtility() {
    }

    /**
     * Each call replaces the shared context even when the instance already exists, so the latest
     * caller's context is the one used afterwards.
     */
    public static EmkitUtility getInstance(Context mContext) {
        context = mContext;
        if (emkitUtility == null)
            emkitUtility = new EmkitUtility();
        return emkitUtility;
    }

    /* Handles notification Received in Push */
    @SuppressLint("UnspecifiedImmutableFlag")
    public void handleNotification(EmkitSightingsResponse emkitSightingsResponse) {

        // Nothing is posted when the payload has no data block or when it lacks a title or a
        // message.
        if (emkitSightingsResponse.getGcm().getData() != null) {
            String title = emkitSightingsResponse.getGcm().getData().getTitle();
            String message = emkitSightingsResponse.getGcm().getData().getMessage();
            if (title == null || message == null)
                return;
            String stringURL;
            String emkit_URL = emkitSightingsResponse.getGcm().getData().getEmkit_URL();
            // A non-blank URL gets a trailing '&' if it has none, and a null or blank one becomes
            // empty; for example 'x?a=1&card_id=42' becomes 'x?a=1&card_id=42&'.
            if (emkit_URL != null && !emkit_URL.endsWith("&") && emkit_URL.trim().length() > 0)
                stringURL = emkit_URL + "&";
            else if (emkit_URL != null && emkit_URL.trim().length() > 0)
                stringURL = emkit_URL;
            else
                stringURL = "";
            // check if the extra data has card id appended
            int index = stringURL.indexOf("card_id=");
            // When card_id= is present, everything before it is dropped, so the example above
            // becomes 'card_id=42&'.
            if (index != -1)
                stringURL = stringURL.substring(index);
            String linkType = emkitSightingsResponse.getGcm().getData().getType();
            String finalLink = emkitSightingsResponse.getGcm().getData().getLink();
            // Only link, deeplink, video and audio are kept, compared ignoring case; any other
            // type, or none, blanks both the type and the link, so the activity receives empty
            // strings.
            if (linkType == null || (!linkType.equalsIgnoreCase("link") && !linkType.equalsIgnoreCase("deeplink")
                    && !linkType.equalsIgnoreCase("video") && !linkType.equalsIgnoreCase("audio"))) {
                linkType = "";
                finalLink = "";
            }
            Intent redirectionIntent = new Intent(context.getApplicationContext(), EmkitNotificationActivity.class);
            redirectionIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            Bundle bundle = new Bundle();
            bundle.putString("finalurl", finalLink);
            bundle.putString("linktype", linkType);
            bundle.putString("instantpush_id", "");
            bundle.putString("campaign_id", emkitSightingsResponse.getGcm().getData().getCampaign_id());
            // When the normalized URL is empty, emkit_url is left out of the extras entirely.
            if (stringURL.length() > 0)
                bundle.putString("emkit_url", stringURL);
            redirectionIntent.putExtras(bundle);
            PendingIntent.getActivity(context.getApplicationContext(), (int) System.currentTimeMillis(), redirectionIntent,
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : 0);
            // Casting the millisecond clock to int keeps its low 32 bits. The value is both the
            // PendingIntent request code and the notification id, so pushes posted at different
            // milliseconds get separate entries instead of replacing one another.
            int activityCode = (int) System.currentTimeMillis();
            redirectionIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            // FLAG_IMMUTABLE exists only from API 23, so older versions pass no flags.
            PendingIntent resultIntent = PendingIntent.getActivity(context, activityCode, redirectionIntent,
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : 0);
            SharedPreferences sharedPreferences1 = context.getSharedPreferences("emkit_info", Context.MODE_PRIVATE);
            // The small icon resource comes from the emkit_info preferences, and is 0 when none
            // has been stored.
            int resId = sharedPreferences1.getInt("EmkitNotificationResource", 0);

            initChannels();

            final NotificationCompat.Builder notificationBuilder;
            // Before Android O the builder takes no channel; from O on it is tied to CHANNEL_ID,
            // which initChannels registered just above.
            if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                notificationBuilder = new NotificationCompat.Builder(context);
            } else {
                notificationBuilder = new NotificationCompat.Builder(context, CHANNEL_ID);
            }

            notificationBuilder
                    .setContentTitle(title)
                    .setContentText(message)
                    .setAutoCancel(true)
                    .setSmallIcon(resId)
                    .setContentIntent(resultIntent)
                    .setWhen(System.currentTimeMillis())
                    .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
                    .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                    .setVibrate(new long[]{1000L});

            // An IllegalArgumentException raised while building or posting is printed and
            // swallowed, so that push produces no notification.
            try {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                    if (notificationManager == null) {
                        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                    }
                    // Build the notification
                    notificationManager.notify(activityCode, notificationBuilder.build());
                } else {
                    if (notificationManager == null) {
                        getNotificationService();
                    }
                    // Build the notification
                    notificationManager.notify(activityCode, notificationBuilder.build());

                }
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }

        }
    }

    /* INIT Notification channels*/
    public static void initChannels() {
        // Channels exist only from Android O, so older versions return without touching the
        // manager.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }


        NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_HIGH);
        notificationChannel.enableLights(true);
        notificationChannel.setLightColor(Color.RED);
        notificationChannel.setShowBadge(true);
        notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
        // This later setter replaces the IMPORTANCE_HIGH given to the constructor, so the channel
        // is created with default importance.
        notificationChannel.setImportance(NotificationManager.IMPORTANCE_DEFAULT);


        if (notificationManager == null) {
            getNotificationService();
        }
        // Creating a channel whose id is already registered does not add a second channel, which
        // lets handleNotification call this on every push.
        notificationManager.createNotificationChannel(notificationChannel);
    }

    private static void getNotificationService() {
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

    }


    /* Gets Application Name*/
    public String getAppName() {
        PackageManager packageManager;
        ApplicationInfo applicationInfo;
        // Returns the package manager's label for the running package, or an empty string if the
        // lookup throws NameNotFoundException.
        String currentPackageName = context.getPackageName();
        try {
            packageManager = context.getPackageManager();
            applicationInfo = packageManager.getApplicationInfo(currentPackageName,
                    PackageManager.GET_META_DATA);
        } catch (final PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
        return (String) packageManager.getApplicationLabel(applicationInfo);
    }


    /* Parses a query string into a HashMap */
    public static Map<String, String> getQueryMap(String query) {
        // Splits on '&' and then on '='. A pair without '=' maps to an empty value, text after a
        // second '=' is dropped, and a repeated key keeps its last value; for example
        // 'a=1&b&c=2=3' gives a=1, b='' and c=2. Values are not URL-decoded.
        String[] params = query.split("&");
        Map<String, String> map = new HashMap<>();
        for (String param : params) {
            String p[] = param.split("=");
            map.put(p[0], p.length > 1 ? p[1] : "");
        }
        return map;
    }

    /* Radius location actions are not handled */
    public void checkAndInvokeRadiusLocationAction() {
    }

    /* Radius location actions are not handled */
    public void invokeRadiusLocatorAction(int siteBeaconId) {

    }

    /* Saves the siteId */
    public void saveSiteID(String radiusSiteData) {
        // Kept only in this instance's memory; nothing is persisted.
        this.radiusSiteData = radiusSiteData;

    }

    /* Gets the SiteId */
    public String getSiteID() {
        // Returns an empty string until saveSiteID stores a value.
        if (radiusSiteData == null)
            return "";
        return radiusSiteData;
    }

    /* Checks for Venue Wallet Module */
    public boolean isWalletModuleAvailable() {
        Class<?> clazz = null;
        try {
            // Presence is detected by loading the class by name; a ClassNotFoundException leaves
            // clazz null, so the method returns false.
            clazz = Class.forName("com.alnovex.venuewallet.VenueWalletManager");
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return clazz != null;
    }

    /* Checks for Ticket Master Module */
    public boolean isTMModuleAvailable() {
        Class<?> clazz = null;
        try {
            // Uses the same class-loading check as isWalletModuleAvailable, for a different class
            // name.
            clazz = Class.forName("com.dranotix.presencesdk.PresenceSDK");
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return clazz != null;
    }

    /* Save appplication version */
    public void saveAppVersion(String version) {
        // With no context yet, the version is silently not saved.
        if (context != null) {
            /** get and save app version in the shared preference */
            SharedPreferences.Editor emkitAppVersionEditor = context.getSharedPreferences("emKitAppVersion", Context.MODE_PRIVATE).edit();
            emkitAppVersionEditor.putString("currentAppVersion", version);
            // apply writes to disk asynchronously, but the in-memory preferences update at once,
            // so getAppVersion sees the new value immediately.
            emkitAppVersionEditor.apply();
        }
    }

    /* Get the appplication Version from Preference */
    public String getAppVersion() {
        SharedPreferences emkitAppVersionPreference = context.getSharedPreferences("emKitAppVersion", Context.MODE_PRIVATE);
        // Returns null when no version has been saved.
        return emkitAppVersionPreference.getString("currentAppVersion", null);
    }

    public long getLastInitDiff(long lastEmkitInit) {
        long currentEmkitInitDiff = 0;
        // A zero or negative timestamp returns 0.
        if (lastEmkitInit > 0) {
            long currentTime = new VzCalendar().getTimeInMillis();
            currentEmkitInitDiff = currentTime - lastEmkitInit;
            // Integer division by 3,600,000 truncates to whole hours: with millisecond times, a
            // gap of 5,400,000 ms (90 minutes) returns 1.
            currentEmkitInitDiff = currentEmkitInitDiff / (1000 * 60 * 60);
        }
        return currentEmkitInitDiff;
    }
    /**
     * Builds a LogEvent from the three strings, tags it with the user id that InitV2Utility holds
     * for this context, and hands it to VzAnalyticsManager.
     */
    public static void callLogEvent(Context context, String eventType, String eventCategory, String eventValue) {
        LogEvent logEvent = new LogEvent();
        logEvent.setEventCategory(eventCategory);
        logEvent.setEventType(eventType);
        logEvent.setEventValue(eventValue);
        InitV2Utility initV2Utility = InitV2Utility.getInstance(context);
        logEvent.setEmp2UserId(initV2Utility.getEmp2UserId());
        VzAnalyticsManager.logEventFwk(logEvent);
    }

}
