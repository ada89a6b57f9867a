package com.lanmefen.grizzlies.helpers;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Pair;

import java.util.ArrayList;
import java.util.List;

/**
 * Tutorial flags live in one private preferences file, keyed by each type's display string, so
 * renaming an enum value orphans flags already stored under the old string.
 */
public class TutorialHelper {

    private static final String TUTORIAL_PREFERENCES = "TUTORIAL_SHARED_PREFERENCES";

    /**
     * Save a single tutorial preference
     *
     * @param context
     * @param tuTypeType TUTORIAL_TYPE as defined in this class
     * @param seen Flag to store for this single tutorial
     */
    public static void saveTutorialPreferences(Context context, TUTORIAL_TYPE tuTypeType, boolean seen) {
        SharedPreferences preferences = context.getSharedPreferences(TUTORIAL_PREFERENCES, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        // apply() writes asynchronously; a read straight after still sees the new value in memory.
        editor.putBoolean(tuTypeType.toString(), seen);
        editor.apply();
    }

    /**
     * Save multiple tutorial preferences
     *
     * @param context
     * @param preferences List of TUTORIAL_TYPE pairs and the flag to store for each
     */
    public static void saveTutorialPreferences(Context context, List<Pair<TUTORIAL_TYPE,Boolean>> preferences) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(TUTORIAL_PREFERENCES, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // All pairs go into one editor and commit together; a later pair for the same type
        // overwrites an earlier one.
        for(Pair<TUTORIAL_TYPE,Boolean> pair : preferences) {
            editor.putBoolean(pair.first.toString(), pair.second);
        }
        editor.apply();
    }

    /**
     * Get a list of all tutorial preferences
     *
     * @param context
     * @return ArrayList of Pairs with TUTORIAL_TYPE as first and the stored flag (true if nothing stored) as second
     */
    public static ArrayList<Pair<TUTORIAL_TYPE, Boolean>> getAllTutorialPreferences(Context context) {
        ArrayList<Pair<TUTORIAL_TYPE, Boolean>> list = new ArrayList<>();
        SharedPreferences sharedPreferences = context.getSharedPreferences(TUTORIAL_PREFERENCES, Context.MODE_PRIVATE);
        // Only these three types are listed; NONE is left out, and a type with nothing stored
        // reads as true.
        list.add(new Pair<>(TUTORIAL_TYPE.SWITCH_TUTORIAL, sharedPreferences.getBoolean(TUTORIAL_TYPE.SWITCH_TUTORIAL.toString(), true)));
        list.add(new Pair<>(TUTORIAL_TYPE.ARENA_TUTORIAL, sharedPreferences.getBoolean(TUTORIAL_TYPE.ARENA_TUTORIAL.toString(), true)));
        list.add(new Pair<>(TUTORIAL_TYPE.TB_TUTORIAL, sharedPreferences.getBoolean(TUTORIAL_TYPE.TB_TUTORIAL.toString(), true)));
        return list;
    }

    /**
     * Read the stored flag of a particular tutorial type
     *
     * @param context
     * @param type See TUTORIAL_TYPE enum in this class for types
     * @return The stored flag, true if nothing is stored or the context is null
     */
    public static boolean checkSingleTutorialPreference(Context context, TUTORIAL_TYPE type) {
        // A null context gives true, the same as a tutorial with nothing stored.
        if(context != null) {
            SharedPreferences sharedPreferences = context.getSharedPreferences(TUTORIAL_PREFERENCES, Context.MODE_PRIVATE);
            return sharedPreferences.getBoolean(type.toString(), true);
        }
        return true;
    }

    /**
     * Check the tutorials belonging to a particular web app
     *
     * @param context
     * @param appType App type (1, 2 or 3); each type has its own set of tutorials
     * @return True if any of the tutorials for that app has its flag set, false otherwise or for unknown types
     */
    public static boolean checkAllTutorialPreferencesForApp(Context context, int appType) {
        // The || chain stops at the first true flag, so later tutorials are not read once one is
        // set.
        switch (appType) {
            case PreferenceHelper.GRIZZLIES_APP:
                return checkSingleTutorialPreference(context, TUTORIAL_TYPE.SWITCH_TUTORIAL) ||
                        checkSingleTutorialPreference(context, TUTORIAL_TYPE.TB_TUTORIAL);

            case PreferenceHelper.FEDEX_FORUM_APP:
                return checkSingleTutorialPreference(context, TUTORIAL_TYPE.SWITCH_TUTORIAL) ||
                        checkSingleTutorialPreference(context, TUTORIAL_TYPE.TB_TUTORIAL) ||
                        checkSingleTutorialPreference(context, TUTORIAL_TYPE.ARENA_TUTORIAL);

            case PreferenceHelper.GRIND_CITY_MEDIA_APP:
                return checkSingleTutorialPreference(context, TUTORIAL_TYPE.SWITCH_TUTORIAL);

            default:
                return false;
        }
    }

    /**
     * Remove the stored preferences of all tutorial types
     *
     * @param context
     */
    public static void clearAllTutorialPreferencesForApp(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(TUTORIAL_PREFERENCES, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // Removing the keys makes every type read as true again, since true is the default on
        // read.
        for(TUTORIAL_TYPE type : TUTORIAL_TYPE.values()) {
            editor.remove(type.toString());
        }
        editor.apply();
    }

    /**
     * Tutorial types for different apps
     */
    public enum TUTORIAL_TYPE {
        /**
         * The display string is both the preference key and the text fromValue matches,
         * lowercased.
         */
        NONE("None"), SWITCH_TUTORIAL("Switch Mechanism"), ARENA_TUTORIAL("Arena"), TB_TUTORIAL("Floating Bug");

        private String value;

        TUTORIAL_TYPE(String value) {
            this.value = value;
        }

        /**
         * Matching ignores case, so "ARENA" and "arena" both give ARENA_TUTORIAL; null or unknown
         * text gives NONE.
         */
        public static TUTORIAL_TYPE fromValue(String text) {
            if(text == null) {
                return NONE;
            }
            switch (text.toLowerCase()) {
                case "switch mechanism":
                    return SWITCH_TUTORIAL;

                case "arena":
                    return ARENA_TUTORIAL;

                case "floating bug":
                    return TB_TUTORIAL;

                default:
                    return NONE;
            }
        }

        @Override
        public String toString() {
            return value;
        }
    }

}
