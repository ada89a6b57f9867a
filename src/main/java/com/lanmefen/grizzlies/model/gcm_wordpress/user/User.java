/*
 * Holds id, name and slug with getters only, so the values come in only by reflection and
 * otherwise stay 0 or null.
 */
package com.lanmefen.grizzlies.model.gcm_wordpress.user;

import android.text.TextUtils;

import java.util.ArrayList;

/**
 * An author of the second team's news site, as its users list gives it.
 */
public class User {
    private int id;
    private String name;
    private String slug;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getSlug() {
        return slug;
    }

    /** True when the entry has no name to match. */
    public boolean isEmpty() {
        // Null and the empty string both count as empty; the id and slug are not looked at.
        return TextUtils.isEmpty(name);
    }

    /** The users list of the site. */
    public static class UserList extends ArrayList<User> {
    }
}
