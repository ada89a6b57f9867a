package com.dalbenex.dalbenexSDK.storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.dalbenex.dalbenex.fanaticswebview.R;

/**
 * Base persistence class, stores plain byte array
 */
public class ByteStorage {

    /**
     * The IV for a key is stored under the key with "_dalbenex_iv" appended, so it sits beside the
     * data in the same preferences file and deleteKey on the data key leaves the IV in place.
     */
    private static final String IV_KEY_FORMAT = "%1$s_dalbenex_iv";
    private SharedPreferences sharedPreferences;

    public ByteStorage(Context context) {
        //noinspection ConstantConditions
        sharedPreferences = context.getSharedPreferences(context.getResources().getString(R.string.sdk_data_file), Context.MODE_PRIVATE);
    }

    /**
     * Stores byte[] in storage
     * @param key the key to refer the byte[]
     * @param encryptedData the encrypted data to store
     * @return true if storage operation was a success, false if not
     */
    public boolean putEncryptedByteArray(String key, byte[] encryptedData) {
        // Base64 because SharedPreferences holds strings; DEFAULT adds line breaks, which decode
        // with the same flag accepts.
        String valueToStore = Base64.encodeToString(encryptedData, Base64.DEFAULT);
        return putInStorage(key, valueToStore);
    }

    /**
     * Stores the initialization vector that goes with the data saved under the same key.
     */
    public boolean putInitVector(String key, byte[] iv) {
        String stringIVtoStore = Base64.encodeToString(iv, Base64.DEFAULT);
        return putInStorage(formatKeyForIV(key), stringIVtoStore);
    }

    /**
     * Get byte[] from storage
     * @param key the key used to refer the byte[]
     * @return the byte[] at that key, null if not found
     */
    public byte[] getEncryptedByteArray(String key) {
        String base64EncryptedData = getFromStorage(key);
        byte[] encryptedData = null;
        if (base64EncryptedData != null) {
            encryptedData = Base64.decode(base64EncryptedData, Base64.DEFAULT);
        }
        return encryptedData;
    }

    /**
     * Returns null when no IV was stored for this key.
     */
    public byte[] getInitVector(String key) {
        String base64IV = getFromStorage(formatKeyForIV(key));
        byte[] iv = null;
        if (base64IV != null) {
            iv = Base64.decode(base64IV, Base64.DEFAULT);
        }
        return iv;
    }

    /**
     * Check if key already exist in storage
     * @param key the key to check
     * @return true if it does, false if not
     */
    public boolean contains(String key) {
        return sharedPreferences.contains(key);
    }

    public String getFromStorage(String key) {
        // The contains check makes a missing key return null rather than relying on the default.
        return sharedPreferences.contains(key) ? sharedPreferences.getString(key, null) : null;
    }

    public boolean putInStorage(String key, String value) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(key, value);
        // commit writes synchronously and reports success, unlike apply; callers get that result
        // back.
        return editor.commit();
    }

    public boolean deleteKey(String key) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.remove(key);
        return editor.commit();
    }

    private String formatKeyForIV(String key) {
        return String.format(IV_KEY_FORMAT, key);
    }
}
