/*
 * Receives Firebase Cloud Messaging callbacks. A new registration token is stored in the private
 * "emkit_info" preferences and passed to EmkitMaster. Each incoming data message is copied into a
 * Bundle and, when that Bundle has entries, posted as a notification that opens DeepLinkActivity.
 * handleNotification calls initChannels before building the notification, so on Android O and
 * later the channel exists before a channel-bound builder posts to it. The NotificationManager is
 * fetched from the system only when first needed, then cached in a field used by both the posting
 * path and the channel path.
 */
package com.lanmefen.grizzlies;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.alnovex.emkitmanager.EmkitMaster;
import com.lanmefen.grizzlies.deeplink.DeepLinkActivity;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public class MyFireBaseMessagingService extends FirebaseMessagingService {

    public static final String CHANNEL_ID = "com.lanmefen.emkit.grizzlies.messages";
    public static final String CHANNEL_NAME = "Message channel";
    private static final String TAG = "MyFirebaseMsgService";
    private NotificationManager notificationManager;

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);

        // commit writes synchronously, so the token is on disk before the SDK is updated below.
        SharedPreferences prefs = getSharedPreferences("emkit_info", MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("registration_id", token);
        editor.commit();

        HashMap<String, Object> deviceMap = new HashMap<>();
        deviceMap.put("deviceToken", token);
        // The icon goes to the SDK as its integer resource id, not as a bitmap.
        deviceMap.put("notificationIcon", R.drawable.android_notification_icon);
        EmkitMaster.getInstance(getApplicationContext()).updateInitValues(deviceMap);
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // Only the data payload is copied. A message that carries only a notification payload
        // leaves the Bundle empty, and handleNotification then posts nothing.
        Bundle content = new Bundle();
        //Calling method to generate notification
        if (remoteMessage.getData().size() > 0) {
            for (Map.Entry<String, String> node : remoteMessage.getData().entrySet()) {
                content.putString(node.getKey(), node.getValue());
            }

        }
        handleNotification(content);

    }

    /**
     * Create and show a simple notification containing the received FCM message.
     */
    private void handleNotification(Bundle content) {
        // Every key read below defaults to an empty string. A message with no title, message or
        // link still produces a notification, just with blank text.
        if (content.size() > 0) {
            final String notifType = content.getString("type","");
            String notifLink = content.getString("link","");

            Random random = new Random();
            // nextInt(100000) returns 0..99999, and adding 100000 gives 100000..199999; for
            // example, 42 becomes 100042. The same value is the PendingIntent request code and the
            // notification id, so a new message normally gets its own notification instead of
            // replacing the last one.
            int requestCode = random.nextInt(100000) + 100000;

            Intent notifIntent = new Intent(this, DeepLinkActivity.class);
            // The link becomes the intent's data URI and the whole payload rides along as extras,
            // so DeepLinkActivity can read either.
            notifIntent.setData(Uri.parse(content.getString("link", "")));
            notifIntent.putExtras(content);
            // NEW_TASK lets the activity start from outside an activity task. SINGLE_TOP reuses an
            // instance already at the top of the stack instead of stacking a second one.
            notifIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);

            // FLAG_UPDATE_CURRENT replaces the extras of an existing PendingIntent that has the
            // same request code and matching intent.
            PendingIntent pNotifIntent = PendingIntent.getActivity(this, requestCode, notifIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT);

            // This runs before the builder is chosen so the channel exists on O and later. Its
            // return value is the channel id the builder is bound to.
            String channelId = initChannels();
            NotificationCompat.Builder notifBuilder;
            // Channels do not exist before O, so the builder there is created without one.
            if(android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                notifBuilder = new NotificationCompat.Builder(this);
            } else{
                notifBuilder = new NotificationCompat.Builder(this, channelId);
            }

            String title = content.getString("title", "");
            String message = content.getString("message", "");
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.android_notification_icon);
            // BigTextStyle repeats the message so long text can expand past one line. Sound and
            // vibration set here apply on versions before O; from O onward the channel settings
            // control them.
            notifBuilder.setContentTitle(title)
                    .setContentText(message)
                    .setAutoCancel(true)
                    .setSmallIcon(R.drawable.android_notification_icon)
                    .setLargeIcon(bitmap)
                    .setContentIntent(pNotifIntent)
                    .setWhen(System.currentTimeMillis())
                    .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
                    .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                    .setVibrate(new long[] { 1000 });


            // Context.getColor(int) exists only from M, so Lollipop uses the Resources overload.
            // Below Lollipop no accent color is set.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // marshmallow
                    notifBuilder.setColor(getColor(R.color.white));
                } else {
                    // lollipop
                    notifBuilder.setColor(getResources().getColor(R.color.white));
                }
            }
            // On O and later, initChannels may already have filled this field.
            if (notificationManager == null)
                notificationManager = getNotificationService();

            // If the system service is unavailable, the notification is dropped without any error.
            if (notificationManager != null) {
                notificationManager.notify(requestCode, notifBuilder.build());
            }
        }
    }

    /**
     * On O and later, creates the channel that handleNotification posts to; on every version it
     * returns that channel's id. The setImportance call lowers the importance from the
     * constructor's HIGH to DEFAULT before the channel is registered. Registering an id that
     * already exists does not change its importance, so calling this once per message re-registers
     * the same channel.
     */
    private String initChannels() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel mChannel = new NotificationChannel("com.yinzcam.nba.grizzlies", "Message Channel", NotificationManager.IMPORTANCE_HIGH);

            mChannel.enableLights(true);
            mChannel.setLightColor(Color.RED);

            mChannel.setShowBadge(true);
            mChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            mChannel.setImportance(NotificationManager.IMPORTANCE_DEFAULT);
            if (notificationManager == null)
                notificationManager = getNotificationService();

            notificationManager.createNotificationChannel(mChannel);
        }
        return "com.yinzcam.nba.grizzlies";
    }
    /**
     * Public overload that registers a separate channel under CHANNEL_ID and CHANNEL_NAME at HIGH
     * importance. It caches the manager in GrizzliesApplication's static field rather than in this
     * service's field.
     */
    public void initChannels(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }

        NotificationChannel channel = new NotificationChannel(CHANNEL_ID,
                CHANNEL_NAME,
                NotificationManager.IMPORTANCE_HIGH);
        channel.enableLights(true);
        channel.setLightColor(Color.RED);
        channel.setShowBadge(true);
        channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
        if (GrizzliesApplication.notificationManager == null) {
            GrizzliesApplication.notificationManager = getNotificationService();
        }

        GrizzliesApplication.notificationManager.createNotificationChannel(channel);
    }

    /**
     * The cast is needed because getSystemService returns Object, and the result may be null.
     */
    private NotificationManager getNotificationService() {
        return (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
    }
}
