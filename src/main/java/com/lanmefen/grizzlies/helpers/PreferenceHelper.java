/*
 * Stores and reads the app's settings in one private SharedPreferences file: the chosen default
 * app, a first-run flag, a tutorial int, timestamps under caller-chosen keys, the article font
 * size, a rating-done flag and a JSON list of event RSVP strings. Typed private helpers open the
 * file on every call and write with apply(), and missing int and long keys read as -1
 * (NO_VAlUE_INT) and missing booleans as false. Public methods each bind one setting to its key,
 * with font size and RSVP loading adding their own defaults on top.
 */
package com.lanmefen.grizzlies.helpers;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.IntDef;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class PreferenceHelper {
    /**
     * Source-only int-def so lint can check that values passed to saveDefaultApp and returned by
     * readDefaultApp are one of the constants below.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({NO_VAlUE_INT, GRIZZLIES_APP, FEDEX_FORUM_APP, GRIND_CITY_MEDIA_APP, CURRENT_APP})
    public @interface AppInterface {}
    /**
     * Also the "not set" result of the int and long readers; being part of AppInterface lets
     * readDefaultApp return it when no default app was ever saved.
     */
    public static final int NO_VAlUE_INT = -1;
    public static final int GRIZZLIES_APP = 1;
    public static final int FEDEX_FORUM_APP = 2;
    public static final int GRIND_CITY_MEDIA_APP = 3;
    public static final int CURRENT_APP = 4;
    private static final String DEFAULT_APP_SETTING = "default_app_setting";
    private static final String SHARED_PREFERENCES_NAME = "grizzlies_app";
    private static final String FIRST_RUN = "first_app_run";
    private static final String TUTORIAL = "tutorial";
    private static final String FONT_SIZE = "font_size";
    /**
     * Screen timestamps share this file under caller-supplied keys, so a caller key equal to any
     * of these names would overwrite that setting.
     */
    private static final String EVENTS_RSVP_KEY = "events_rsvp";
    private static final String APP_RATINGS_ENCOURAGEMENT = "app_rating_encouragement";
    /**
     * apply() updates the in-memory copy at once and writes to disk in the background, so a read
     * right after this call already sees the value.
     */
    private static void saveIntToPreference(Context context, final String settName, final int settValue) {
        SharedPreferences sp = context.getSharedPreferences(SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE);
        if (sp != null) {
            sp.edit().putInt(settName, settValue).apply();
        }
    }
    /**
     * A stored -1 and a missing key both come back as -1, so callers cannot tell them apart.
     */
    private static int readIntFromPreference(Context context, final String settName) {
        SharedPreferences sp = context.getSharedPreferences(SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE);
        if (sp != null) {
            return sp.getInt(settName, NO_VAlUE_INT);
        }
        return NO_VAlUE_INT;
    }
    private static void saveLongToPreference(Context context, final String settName, final long settValue) {
        SharedPreferences sp = context.getSharedPreferences(SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE);
        if (sp != null) {
            sp.edit().putLong(settName, settValue).apply();
        }
    }
    /**
     * The int default is widened to -1L, so getScreenTimeStamp returns -1 for a key that was never
     * saved.
     */
    private static long readLongFromPreference(Context context, final String settName) {
        SharedPreferences sp = context.getSharedPreferences(SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE);
        if (sp != null) {
            return sp.getLong(settName, NO_VAlUE_INT);
        }
        return NO_VAlUE_INT;
    }
    private static void saveBoolToPreference(Context context, final String settName, final boolean settValue) {
        SharedPreferences sp = context.getSharedPreferences(SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE);
        if (sp != null) {
            sp.edit().putBoolean(settName, settValue).apply();
        }
    }
    private static boolean readBoolFromPreference(Context context, final String settName) {
        SharedPreferences sp = context.getSharedPreferences(SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE);
        if (sp != null) {
            return sp.getBoolean(settName, false);
        }
        return false;
    }
    public static void saveDefaultApp(Context context, @AppInterface int app) {
        saveIntToPreference(context, DEFAULT_APP_SETTING, app);
    }

    @AppInterface public static int readDefaultApp(Context context) {
        return readIntFromPreference(context, DEFAULT_APP_SETTING);
    }
    /**
     * Writes true once; readFirstRunApp inverts it, so it reports true until this has been called.
     */
    public static void saveFirstRunApp(Context context) {
        saveBoolToPreference(context, FIRST_RUN,true);
    }
    public static boolean readFirstRunApp(Context context) {
        return !readBoolFromPreference(context, FIRST_RUN);
    }
    public static void saveTutorialRunApp(Context context, int value) {
        saveIntToPreference(context, TUTORIAL,value);
    }
    /**
     * Returns -1 until saveTutorialRunApp has stored a value.
     */
    public static int readTutorialRunApp(Context context) {
        return readIntFromPreference(context, TUTORIAL);
    }
    public static long getScreenTimeStamp(Context context, String key) {
        return readLongFromPreference(context, key);
    }
    public static void saveScreenTimeStamp(Context context, String key, long value) {
        saveLongToPreference(context, key, value);
    }
    //region font preference
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({SMALL_ARTICLE_FONT_SIZE, MEDIUM_ARTICLE_FONT_SIZE, LARGE_ARTICLE_FONT_SIZE})
    public @interface FontSize {}
    public static final int SMALL_ARTICLE_FONT_SIZE = 1;
    public static final int MEDIUM_ARTICLE_FONT_SIZE = 2;
    public static final int LARGE_ARTICLE_FONT_SIZE = 3;

    /**
     * Absent or -1 yields MEDIUM (2); any other stored int is returned as is, even outside 1 to 3.
     */
    @FontSize public static int getFontSize(Context context) {
        int fontSize = readIntFromPreference(context, FONT_SIZE);
        if (fontSize == NO_VAlUE_INT) {
            return MEDIUM_ARTICLE_FONT_SIZE;
        }
        return fontSize;
    }
    public static void saveFontSize(Context context, @FontSize int size) {
        saveIntToPreference(context, FONT_SIZE, size);
    }
    //endregion font preference

    //region app ratings preference
    public static Boolean didUserDoRating(Context context){
        // A null context reads as "not rated"; same file and key as the other settings, just
        // without the shared helpers.
        if(context != null){
            SharedPreferences  sp      = context.getSharedPreferences(SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE);
            return sp.getBoolean(APP_RATINGS_ENCOURAGEMENT, false);
        }
        return false;
    }

    /**
     * With a null context nothing is written, so the prompt state stays unchanged.
     */
    public static void markRatingAsDone(Context context){
        if(context != null){
            SharedPreferences  sp      = context.getSharedPreferences(SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE);
            sp.edit().putBoolean(APP_RATINGS_ENCOURAGEMENT, true).apply();
        }
    }

    //endregion app ratings preference

    public static List<String> loadEventsRSVP(Context context) {
        // Starts as an empty mutable list so a null context returns empty rather than null.
        List<String> list = new ArrayList<>();
        if (context != null) {
            SharedPreferences sp = context.getSharedPreferences(SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE);
            // The "[]" default makes a fresh install parse to an empty list.
            String eventsRsvpJson = sp.getString(EVENTS_RSVP_KEY, "[]");
            Type type = new TypeToken<ArrayList<String>>() {}.getType();
            list = new Gson().fromJson(eventsRsvpJson, type);
        }
        return list;
    }

    public static void saveEventsRSVP(Context context, List<String> list) {
        if (context != null) {
            SharedPreferences sp = context.getSharedPreferences(SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE);
            // A null list is stored as "[]", so the next load gives an empty list.
            String json = "[]";
            if(list != null)
                json = new Gson().toJson(list);
            sp.edit().putString(EVENTS_RSVP_KEY, json).apply();
        }
    }
}
