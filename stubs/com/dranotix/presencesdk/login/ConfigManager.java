/* Stand-in for the ticket vendor's SDK (not available here); plain stand-in, answers signed-out. */
package com.dranotix.presencesdk.login;

import android.content.Context;

public class ConfigManager {
    private static ConfigManager instance;

    private ConfigManager() {
    }

    public static synchronized ConfigManager getInstance(Context context) {
        if (instance == null) {
            instance = new ConfigManager();
        }
        return instance;
    }
}
