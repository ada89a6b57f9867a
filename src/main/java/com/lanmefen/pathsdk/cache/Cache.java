/*
 * Stores small timestamped string entries in a private SharedPreferences file, serialised as JSON
 * with Gson. Each public method takes a Context and resolves the preferences itself; a null
 * Context turns reads into null and writes into no-ops. Each entry holds its payload
 * Base64-encoded, and getData decodes it back to the original string.
 */
package com.lanmefen.pathsdk.cache;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.google.gson.Gson;

import java.nio.charset.StandardCharsets;

public class Cache {
    /**
     * The name of the preferences file; clear() wipes every key in it.
     */
    private static final String PREF_KEY = "PATHS_SDK_CACHE";

    private static SharedPreferences getSharedPreferences(Context context){
        if(context != null){
            return context.getSharedPreferences(PREF_KEY, Context.MODE_PRIVATE);
        }
        
        return null;
    }

    private static SharedPreferences.Editor getSharedPreferencesEditor(Context context){
        if(context != null){
            return context.getSharedPreferences(PREF_KEY, Context.MODE_PRIVATE).edit();
        }
        
        return null;
    }

    /* Helper Functions */
    public static CacheEntry getEntry(Context context, String key){
        return getEntry(getSharedPreferences(context), key);
    }
    
    public static void putEntry(Context context, String key, String type, String data){
        putEntry(getSharedPreferencesEditor(context), key, type, data);
    }

    
    /* Handles getting data from the cache */
    private static CacheEntry getEntry(SharedPreferences prefs, String key){
        if(prefs != null && key != null){
            String entry = prefs.getString(key, null);
            if(entry != null && !entry.isEmpty()){
                return new Gson().fromJson(entry, CacheEntry.class);
            }
        }

        return null;
    }

    /* Handles putting data in the cache */
    private static void putEntry(SharedPreferences.Editor editor, String key, String type, String data){
        if(editor != null && key != null){
            if(data == null || data.isEmpty()){
                editor.remove(key).apply();
            } else {
                // The timestamp is the write time in milliseconds; it is stored but not read in
                // this class.
                CacheEntry cacheEntry = new CacheEntry(System.currentTimeMillis(), type, data);
                String json = new Gson().toJson(cacheEntry);
                if(json != null && !json.isEmpty()){
                    editor.putString(key, json).apply();
                }
            }
        }
    }

    /* Clears the cache */
    public static void clear(Context context) {
        SharedPreferences.Editor editor = getSharedPreferencesEditor(context);

        if(editor != null){
            editor.clear().apply();
        }
    }

    /**
     * Serialised by Gson through its fields, so the payload appears in the JSON as dataV2, not as
     * plain data.
     */
    public static class CacheEntry {
        public final long time;
        public final String type;
        private final String dataV2;

        private CacheEntry(long time, String type, String data) {
            this.time = time;
            this.type = type;
            
            String dataV2 = null;

            // UTF-8 bytes are Base64-encoded, so for example "a" is stored as "YQ==" plus a line
            // break added by DEFAULT. On failure the field stays null.
            try{
                dataV2 = Base64.encodeToString(data.getBytes(StandardCharsets.UTF_8), Base64.DEFAULT);
            }
            catch (Exception e){
            }
            
            this.dataV2 = dataV2;
        }

        /**
         * Any decoding failure returns null, which callers treat the same as a missing entry.
         */
        public String getData() {
            try {
                return new String(Base64.decode(dataV2, Base64.DEFAULT), StandardCharsets.UTF_8);
            } catch (Exception e) {
                return null;
            }
        }
    }
}
