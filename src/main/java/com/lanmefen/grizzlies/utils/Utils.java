/*
 * Static helpers without shared state. The listen-live methods each send an explicit intent to
 * AudioService: its action names the command and its extras carry the command's data.
 */
package com.lanmefen.grizzlies.utils;

import android.content.Context;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;

import com.lanmefen.grizzlies.R;
import com.lanmefen.grizzlies.helpers.DateHelper;
import com.lanmefen.grizzlies.model.rss.PodcastItem;
import com.lanmefen.grizzlies.utils.listen_live.AudioService;

import java.util.Calendar;
import java.util.regex.Pattern;

/**
 * Small helpers: input validation, alerts, ordinal numbers, dates, and the controls of the audio
 * service that plays podcasts.
 */
public class Utils {

    public static boolean validate(String value, String regex) {
        // matches() needs the whole text to fit: with \d{5}, "12345" passes and "123456" fails.
        // Null fails, and the pattern is compiled anew on each call.
        return value != null && Pattern.compile(regex).matcher(value).matches();
    }

    public static void showAlert(Context context, String title, String message) {
        // A null context shows nothing.
        if (context == null) {
            return;
        }
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(R.string.ok_button, null)
                .show();
    }

    /** 1 gives "1st", 2 "2nd", 3 "3rd", 11 to 13 "11th" to "13th", 21 "21st". */
    public static String ordinal(int number) {
        // The 11 to 13 check comes first: 112 gives 12, so "112th", while 101 gives 1 and falls
        // through to "101st".
        int mod100 = number % 100;
        if (mod100 >= 11 && mod100 <= 13) {
            return number + "th";
        }
        switch (number % 10) {
            case 1:
                return number + "st";
            case 2:
                return number + "nd";
            case 3:
                return number + "rd";
            default:
                return number + "th";
        }
    }

    public static Calendar calendarFromString(String date, String format) {
        return DateHelper.calendarFromString(date, format);
    }

    /** Plays the episode (its title is shown unless a description is given). */
    public static void startListenLive(Context context, PodcastItem item, String description) {
        // The item must be non-null: its URL, its title and the item itself go into the intent.
        Intent intent = audioIntent(context, AudioService.ACTION_PLAY);
        intent.putExtra(AudioService.EXTRA_AUDIO_URL, item.getAudioUrl());
        intent.putExtra(AudioService.EXTRA_AUDIO_DESCRIPTION, description != null ? description : item.getTitle());
        intent.putExtra(AudioService.EXTRA_VIEW_AUDIO_OBJECT, item);
        context.startService(intent);
    }

    public static void pauseListenLive(Context context) {
        // Pause, resume and seek need a non-null context; only stop checks for null.
        context.startService(audioIntent(context, AudioService.ACTION_PAUSE));
    }

    public static void playListenLive(Context context) {
        context.startService(audioIntent(context, AudioService.ACTION_RESUME));
    }

    public static void stopListenLive(Context context) {
        if (context != null) {
            context.startService(audioIntent(context, AudioService.ACTION_STOP));
        }
    }

    public static void seekToListenLive(Context context, int seekTime) {
        Intent intent = audioIntent(context, AudioService.ACTION_SEEK_TO);
        // The seek time goes to the service as given, in the service's units.
        intent.putExtra(AudioService.EXTRA_AUDIO_SEEK_TIME, seekTime);
        context.startService(intent);
    }

    private static Intent audioIntent(Context context, String action) {
        // An explicit intent reaches AudioService whether or not it is running, since startService
        // starts it when needed.
        Intent intent = new Intent(context, AudioService.class);
        intent.setAction(action);
        return intent;
    }
}
