/*
 * Stores the current User as one Gson JSON string under a single key in a private
 * SharedPreferences file, so load, save and delete each touch only that entry.
 */
package com.lanmefen.grizzlies.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;

public class UserPersistenceHandler implements UserPersistence {

    private static final String PREF_KEY_CURRENT_USER = "pref_current_user";
    private static final String KEY_USER = "user";

    private Context context;

    public UserPersistenceHandler(Context context) {
        this.context = context;
    }

    /**
     * Malformed stored JSON surfaces as one of the declared Gson exceptions rather than as null.
     */
    @Override
    public User loadCurrentUser() throws JsonIOException, JsonSyntaxException {
        SharedPreferences myUserPreferences =
                context.getSharedPreferences(PREF_KEY_CURRENT_USER, Context.MODE_PRIVATE);
        // A missing key reads as empty, and the method then returns null instead of a User.
        String userStr = myUserPreferences.getString(KEY_USER, "");
        User user = null;
        if (!TextUtils.isEmpty(userStr)) {
            Gson gson = new Gson();
            user = gson.fromJson(userStr, User.class);
        }
        return user;
    }

    @Override
    public void saveCurrentUser(User user) {
        Gson gson = new Gson();
        // Gson serialises the User's fields, including its token and profile objects. A null user
        // is stored as the JSON text null, which loads back as null.
        String userStr = gson.toJson(user);
        SharedPreferences myUserPreferences =
                context.getSharedPreferences(PREF_KEY_CURRENT_USER, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = myUserPreferences.edit();
        editor.putString(KEY_USER, userStr);
        // commit writes synchronously and returns only after the change is on disk.
        editor.commit();
    }

    @Override
    public void deleteCurrentUser() {
        SharedPreferences myUserPreferences =
                context.getSharedPreferences(PREF_KEY_CURRENT_USER, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = myUserPreferences.edit();
        editor.remove(KEY_USER);
        editor.commit();
    }
}
