/* Stand-in for the ticket vendor's SDK (not available here); plain stand-in, answers signed-out. */
package com.dranotix.presencesdk.login;

import android.content.Context;

/** Signed out: no backend holds a token. */
public class TokenManager {
    private static TokenManager instance;

    private TokenManager() {
    }

    public static synchronized TokenManager getInstance(Context context) {
        if (instance == null) {
            instance = new TokenManager();
        }
        return instance;
    }

    public String getAccessToken(TMLoginApi.BackendName backendName) {
        return null;
    }
}
