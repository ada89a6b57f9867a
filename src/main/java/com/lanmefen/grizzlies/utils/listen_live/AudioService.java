/*
 * Plays one audio stream in a started service driven by action intents, and reports its state
 * through ACTION_VIEW_UPDATE broadcasts. On play, onStartCommand tears down any current player and
 * takes the stream from EXTRA_AUDIO_URL or the default set in onCreate. It then builds a
 * MediaPlayer and prepares it asynchronously, and the prepared listener starts playback and a
 * one-second progress loop on a Handler. Pause, resume, seek and stop act on that same player. The
 * static flags and audioUrl let other code read the state without binding.
 */
package com.lanmefen.grizzlies.utils.listen_live;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.PowerManager;

import com.lanmefen.grizzlies.R;
import com.lanmefen.grizzlies.model.rss.PodcastItem;

public class AudioService extends Service {

    /**
     * Position in milliseconds passed to MediaPlayer.seekTo for ACTION_SEEK_TO.
     */
    public static final String EXTRA_AUDIO_SEEK_TIME = "audioSeekTimeExtra";

    // AUDIO VIEW
    public static final String ACTION_PLAY = "com.lanmefen.grizzlies.utils.listen_live.ACTION_PLAY";
    public static final String ACTION_PAUSE = "com.lanmefen.grizzlies.utils.listen_live.ACTION_PAUSE";
    public static final String ACTION_RESUME = "com.lanmefen.grizzlies.utils.listen_live.ACTION_RESUME";
    public static final String ACTION_STOP = "com.lanmefen.grizzlies.utils.listen_live.ACTION_STOP";
    /**
     * Action of every broadcast this service sends. Receivers read the EXTRA_VIEW_* keys below
     * from it.
     */
    public static final String ACTION_VIEW_UPDATE = "com.lanmefen.grizzlies.utils.listen_live.ACTION_VIEW_UPDATE";
    public static final String ACTION_SEEK_TO = "com.lanmefen.grizzlies.utils.listen_live.ACTION_UPDATE_PROGRESS";


    /**
     * Extras read from incoming ACTION_PLAY intents.
     */
    public static final String EXTRA_AUDIO_URL = "audioUrlExtra";
    public static final String EXTRA_AUDIO_DESCRIPTION = "audioDescriptionExtra";

    /**
     * Extras written to outgoing broadcasts. audio_id carries the current stream URI as a string,
     * or null once cleared.
     */
    public static final String EXTRA_VIEW_AUDIO_ID = "audio_id";
    public static final String EXTRA_VIEW_DURATION = "audio_duration";
    public static final String EXTRA_VIEW_PROGRESS = "audio_progress";
    public static final String EXTRA_VIEW_STARTED = "audio_started";
    public static final String EXTRA_VIEW_STOPPED = "audio_stopped";
    public static final String EXTRA_VIEW_ERROR = "audio_error";
    public static final String EXTRA_VIEW_AUDIO_OBJECT = "audio_object";

    private Uri mAudioURL;
    /**
     * Stream used when a play intent has no EXTRA_AUDIO_URL. It is set once in onCreate.
     */
    private Uri mDefaultAudioURL;
    private String mAudioDescription;
    private PodcastItem mItem;
    /**
     * Static copy of the last requested URL, used by isTheSameAudio. cleanMediaPlayer clears it,
     * and the default-stream path never sets it.
     */
    private static String audioUrl;

    private NotificationManager mNotificationManager;
    public static final String CHANNEL_ID = "com.lanmefen.grizzlies";
    public static final String CHANNEL_NAME = "Audio streaming channel";

    /**
     * One id shared by the notification, the foreground state and the stop PendingIntent's request
     * code.
     */
    public static int LIVE_MEDIA_CONSTANT = 9909;

    private MediaPlayer mMediaPlayer;
    private Handler mHandler;
    private WifiManager.WifiLock mWifiLock;

    public static boolean isPlaying;
    public static boolean isPaused;

    /**
     * Returns false for null. Otherwise it is true only when url equals the last URL given with
     * ACTION_PLAY, so it stays false while the default stream plays.
     */
    public static boolean isTheSameAudio(String url) {
        if (url != null) {
            return url.equals(audioUrl);
        }
        return false;
    }

    /**
     * Broadcasts progress, then reposts itself every 1000 ms only while the player is playing.
     * Pausing or stopping therefore ends the loop by itself.
     */
    private Runnable updateBlock = new Runnable() {
        @Override
        public void run() {
            notifyProgressAudio();

            if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
                mHandler.postDelayed(this, 1000);
            }
        }
    };

    /**
     * Reaching the end of the media releases everything and ends the service.
     */
    private MediaPlayer.OnCompletionListener completionListener = mediaPlayer -> {
        stopPlayer();
        stopSelf();
    };

    /**
     * Runs once prepareAsync has finished. It starts playback, broadcasts the started state with
     * duration and position, and starts the progress loop after one second.
     */
    private MediaPlayer.OnPreparedListener preparedListener = mediaPlayer -> {
        mediaPlayer.start();

        isPlaying = true;

        notifyStartAudio(mediaPlayer);

        if (mHandler != null) {
            mHandler.postDelayed(updateBlock, 1000);
        }
    };
    /**
     * Returning false leaves the error unhandled, so MediaPlayer goes on to call the completion
     * listener, which stops the player and the service.
     */
    private MediaPlayer.OnErrorListener errorListener = (mediaPlayer, i, i1) -> {
        notifyErrorAudio();
        return false;
    };

    @Override
    public void onCreate() {
        super.onCreate();
        mNotificationManager = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);

        WifiManager wm = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        mWifiLock = wm.createWifiLock(WifiManager.WIFI_MODE_FULL, "my_audio_lock");
        // Without reference counting, a single release frees the lock however many times acquire
        // ran.
        mWifiLock.setReferenceCounted(false);
        mAudioURL = Uri.parse("https://20263.live.streamtheworld.com/WMFSFMAAC_SC?sbmid=SBMID_PLACEHOLDER&amp;DIST=CBS&amp;TGT=radiocomPlayer&amp;SRC=CBS");
        mDefaultAudioURL = mAudioURL;
        mAudioDescription = "Memphis Grizzlies";
        mHandler = new Handler();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // A null intent, as on a system restart of the service, runs no action.
        if (intent == null) {
            return super.onStartCommand(intent, flags, startId);
        }

        String action = intent.getAction();
        if (mHandler != null) {
            // Cancels any pending progress run before acting, so re-posting below does not stack
            // copies of the loop. Seek and resume re-post it here, and play relies on the prepared
            // listener to do so.
            mHandler.removeCallbacks(updateBlock);
        }

        if (AudioService.ACTION_SEEK_TO.equalsIgnoreCase(action)) {
            // Seeks are ignored while paused or still preparing, since isPlaying() is false then.
            if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
                if (intent.hasExtra(EXTRA_AUDIO_SEEK_TIME)) {
                    int seekTime = intent.getIntExtra(EXTRA_AUDIO_SEEK_TIME, 0);
                    mMediaPlayer.seekTo(seekTime);

                    if (mHandler != null) {
                        mHandler.postDelayed(updateBlock, 1000);
                    }
                }
            }
        }

        if (AudioService.ACTION_PAUSE.equalsIgnoreCase(action)) {
            if (mMediaPlayer != null) {
                // isPaused lets a later ACTION_RESUME restart this same player at its current
                // position.
                isPaused = true;
                isPlaying = false;
                mMediaPlayer.pause();
                notifyPauseAudio();
            }
        }

        if (AudioService.ACTION_RESUME.equalsIgnoreCase(action)) {
            if (mMediaPlayer != null && isPaused) {
                isPlaying = true;
                isPaused = false;
                mMediaPlayer.start();
                // Restarts the progress loop after 100 ms instead of the usual 1000 ms.
                mHandler.postDelayed(updateBlock, 100);
            }
        }

        if (AudioService.ACTION_PLAY.equalsIgnoreCase(action)) {
            try {
                // The stop broadcast goes out before cleanMediaPlayer clears mAudioURL, so
                // receivers get the previous stream's id.
                notifyStopAudio();
                // This also clears mAudioURL, so a play intent without EXTRA_AUDIO_URL falls back
                // to the default stream below.
                cleanMediaPlayer();

                if (intent.hasExtra(EXTRA_AUDIO_URL)) {
                    mAudioURL = Uri.parse(intent.getStringExtra(EXTRA_AUDIO_URL));
                    audioUrl = intent.getStringExtra(EXTRA_AUDIO_URL);

                    // The description is replaced only when given, so an earlier one stays
                    // otherwise.
                    if (intent.hasExtra(EXTRA_AUDIO_DESCRIPTION)) {
                        mAudioDescription = intent.getStringExtra(EXTRA_AUDIO_DESCRIPTION);
                    }
                } else {
                    mAudioURL = mDefaultAudioURL;
                }

                // Without this extra, mItem keeps the previous item, and broadcasts carry it.
                if (intent.hasExtra(EXTRA_VIEW_AUDIO_OBJECT)) {
                    mItem = intent.getParcelableExtra(EXTRA_VIEW_AUDIO_OBJECT);
                }

                // cleanMediaPlayer has just released and nulled the old player, so a fresh one is
                // built here.
                if (mMediaPlayer == null) {
                    createMediaPlayer();
                }

                if (mMediaPlayer != null) {
                    if (mMediaPlayer.isPlaying()) {
                        stopPlayer();
                        stopSelf();
                    } else {
                        startPlayer();
                        // Set before preparation completes, and set again by the prepared listener
                        // once playback starts.
                        isPlaying = true;
                    }
                } else {
                    cleanMediaPlayer();
                    notifyStopAudio();
                }
            } catch (Exception e) {
                // Any exception in this path, such as a null URL extra failing in Uri.parse, is
                // logged and the command still returns normally.
                e.printStackTrace();
            }
        }

        if (AudioService.ACTION_STOP.equalsIgnoreCase(action)) {
            stopPlayer();
            stopSelf();
        }

        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // cleanMediaPlayer clears mAudioURL first, so this stop broadcast carries a null audio id.
        cleanMediaPlayer();
        notifyStopAudio();
        mMediaPlayer = null;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Start-only service. Binding returns no interface.
        return null;
    }

    private void createMediaPlayer() {
        mMediaPlayer = new MediaPlayer();
        // Stream type and wake mode are set before setDataSource and prepareAsync run in
        // startPlayer. The partial wake lock keeps the CPU running during playback with the screen
        // off.
        mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mMediaPlayer.setOnCompletionListener(completionListener);
        mMediaPlayer.setOnPreparedListener(preparedListener);
        mMediaPlayer.setOnErrorListener(errorListener);
        mMediaPlayer.setWakeMode(getApplicationContext(),
                PowerManager.PARTIAL_WAKE_LOCK);
    }

    private void initChannels() {
        // Notification channels exist only from API 26. A channel that already has this id is left
        // as it is.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }

        if (mNotificationManager != null) {
            if (mNotificationManager.getNotificationChannel(CHANNEL_ID) != null) {
                return;
            }

            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_DEFAULT);
            channel.enableLights(true);
            channel.setLightColor(Color.RED);
            channel.setShowBadge(true);
            channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);

            mNotificationManager.createNotificationChannel(channel);
        }
    }

    private void createNotification() {
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            builder = new Notification.Builder(getApplicationContext());
        } else {
            builder = new Notification.Builder(getApplicationContext(), CHANNEL_ID);
        }

        Intent intent = new Intent(getApplicationContext(), AudioService.class);
        intent.setAction(AudioService.ACTION_STOP);

        // Tapping or dismissing the notification sends ACTION_STOP to this service.
        // FLAG_CANCEL_CURRENT replaces any earlier PendingIntent with the same request code.
        PendingIntent pendingIntent = PendingIntent.getService(getApplicationContext(),
                LIVE_MEDIA_CONSTANT,
                intent,
                PendingIntent.FLAG_CANCEL_CURRENT);

        builder.setContentTitle(mAudioDescription)
                .setContentText(getResources().getString(R.string.notify_instruction))
                .setTicker(mAudioDescription)
                .setSmallIcon(R.drawable.ic_stat_name)
                .setDeleteIntent(pendingIntent)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true);

        // Below API 26 the notification is only posted. From 26 on, the service enters the
        // foreground with it, and cleanMediaPlayer undoes that with stopForeground.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            mNotificationManager.notify(LIVE_MEDIA_CONSTANT, builder.build());
        } else {
            startForeground(LIVE_MEDIA_CONSTANT, builder.build());
        }
    }

    private void cleanMediaPlayer() {
        try {
            if (mMediaPlayer != null) {
                try {
                    // stop() throws IllegalStateException in states such as Idle or Error.
                    // Catching it here lets release still run.
                    mMediaPlayer.stop();
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                }
                mMediaPlayer.release();
                mMediaPlayer = null;
            }

            // Resets the shared flags and both URLs even when there was no player.
            isPlaying = false;
            isPaused = false;
            audioUrl = null;
            mAudioURL = null;
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            if (mNotificationManager != null) {
                mNotificationManager.cancel(LIVE_MEDIA_CONSTANT);
            }
        } else {
            stopForeground(true);
        }
    }

    private void startPlayer() {
        if (mMediaPlayer != null) {
            try {
                // Acquired before prepareAsync and released in stopPlayer.
                mWifiLock.acquire();
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                mMediaPlayer.setDataSource(getApplicationContext(), mAudioURL);
                // prepareAsync returns at once, and playback begins in the prepared listener. The
                // notification below is shown before the stream is ready.
                mMediaPlayer.prepareAsync();

                initChannels();

                createNotification();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void stopPlayer() {
        // cleanMediaPlayer runs first and clears mAudioURL, so this broadcast's audio id is null.
        cleanMediaPlayer();
        notifyStopAudio();

        if (mWifiLock != null) {
            if (mWifiLock.isHeld()) {
                mWifiLock.release();
            }
        }
    }

    private void notifyStopAudio() {
        Intent intent = new Intent(ACTION_VIEW_UPDATE);
        intent.putExtra(AudioService.EXTRA_VIEW_STARTED, false);
        intent.putExtra(AudioService.EXTRA_VIEW_STOPPED, true);
        intent.putExtra(AudioService.EXTRA_VIEW_AUDIO_ID, (mAudioURL != null ? mAudioURL.toString() : null));
        intent.putExtra(AudioService.EXTRA_VIEW_AUDIO_OBJECT, mItem);

        sendBroadcast(intent);
    }

    private void notifyPauseAudio() {
        Intent intent = new Intent(ACTION_VIEW_UPDATE);
        intent.putExtra(AudioService.EXTRA_VIEW_STARTED, false);
        intent.putExtra(AudioService.EXTRA_VIEW_STOPPED, false);
        intent.putExtra(AudioService.EXTRA_VIEW_AUDIO_ID, (mAudioURL != null ? mAudioURL.toString() : null));

        // Duration and position are added only while a player exists.
        if (mMediaPlayer != null) {
            intent.putExtra(AudioService.EXTRA_VIEW_DURATION, mMediaPlayer.getDuration());
            intent.putExtra(AudioService.EXTRA_VIEW_PROGRESS, mMediaPlayer.getCurrentPosition());
        }
        intent.putExtra(AudioService.EXTRA_VIEW_AUDIO_OBJECT, mItem);
        sendBroadcast(intent);
    }

    private void notifyStartAudio(MediaPlayer mediaPlayer) {
        Intent intent = new Intent(ACTION_VIEW_UPDATE);
        intent.putExtra(AudioService.EXTRA_VIEW_STARTED, true);
        intent.putExtra(AudioService.EXTRA_VIEW_STOPPED, false);
        intent.putExtra(AudioService.EXTRA_VIEW_AUDIO_ID, (mAudioURL != null ? mAudioURL.toString() : null));
        // Both values are in milliseconds. For a stream whose length is unknown, getDuration
        // returns -1.
        intent.putExtra(AudioService.EXTRA_VIEW_DURATION, mediaPlayer.getDuration());
        intent.putExtra(AudioService.EXTRA_VIEW_PROGRESS, mediaPlayer.getCurrentPosition());
        intent.putExtra(AudioService.EXTRA_VIEW_AUDIO_OBJECT, mItem);
        sendBroadcast(intent);
    }

    /**
     * Flags stopped and error together. The player is left for the completion listener to release.
     */
    private void notifyErrorAudio() {
        Intent intent = new Intent(ACTION_VIEW_UPDATE);
        intent.putExtra(AudioService.EXTRA_VIEW_STOPPED, true);
        intent.putExtra(AudioService.EXTRA_VIEW_STARTED, false);
        intent.putExtra(AudioService.EXTRA_VIEW_ERROR, true);
        intent.putExtra(AudioService.EXTRA_VIEW_AUDIO_ID, (mAudioURL != null ? mAudioURL.toString() : null));
        intent.putExtra(AudioService.EXTRA_VIEW_AUDIO_OBJECT, mItem);
        sendBroadcast(intent);
    }

    private void notifyProgressAudio() {
        // Both checks keep a leftover loop run from reporting progress for a released or paused
        // player.
        if (mMediaPlayer == null) {
            return;
        }

        if (!mMediaPlayer.isPlaying()) {
            return;
        }

        Intent intent = new Intent(ACTION_VIEW_UPDATE);
        intent.putExtra(AudioService.EXTRA_VIEW_STARTED, true);
        intent.putExtra(AudioService.EXTRA_VIEW_STOPPED, false);
        intent.putExtra(AudioService.EXTRA_VIEW_AUDIO_ID, (mAudioURL != null ? mAudioURL.toString() : null));
        intent.putExtra(AudioService.EXTRA_VIEW_DURATION, mMediaPlayer.getDuration());
        intent.putExtra(AudioService.EXTRA_VIEW_PROGRESS, mMediaPlayer.getCurrentPosition());
        intent.putExtra(AudioService.EXTRA_VIEW_AUDIO_OBJECT, mItem);
        sendBroadcast(intent);
    }
}
