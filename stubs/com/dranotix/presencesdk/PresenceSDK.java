/* Stand-in for the ticket vendor's SDK (not available here); plain stand-in, answers signed-out. */
package com.dranotix.presencesdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.dranotix.presencesdk.login.PresenceLoginListener;
import com.dranotix.presencesdk.login.PresenceSdkConfigListener;
import com.dranotix.presencesdk.login.TMLoginApi;

import java.util.ArrayList;
import java.util.List;

/**
 * The vendor's sign-in and tickets SDK. Nobody is ever signed in here: configuration succeeds,
 * login flows fail, logouts succeed, and no vendor UI is shown.
 */
public class PresenceSDK {

    public enum LoginAccountOption {
        FORGOT_PASSWORD,
        CREATE_ACCOUNT
    }

    private static PresenceSDK instance;
    private final List<PresenceSdkConfigListener> configListeners = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());

    private PresenceSDK() {
    }

    public static synchronized PresenceSDK getPresenceSDK(Context context) {
        if (instance == null) {
            instance = new PresenceSDK();
        }
        return instance;
    }

    public void setConfig(String consumerKey, String displayName, boolean useNewAccountsManager) {
        for (final PresenceSdkConfigListener listener : new ArrayList<>(configListeners)) {
            handler.post(listener::onPresenceSdkConfigSuccessful);
        }
    }

    public void registerConfigListener(PresenceSdkConfigListener listener) {
        if (!configListeners.contains(listener)) {
            configListeners.add(listener);
        }
    }

    public void unregisterConfigListener(PresenceSdkConfigListener listener) {
        configListeners.remove(listener);
    }

    public void setBrandingColors(int headerColor, int brandingColor, int themeColor) {
    }

    public void setLoginAccountOptionButton(LoginAccountOption option) {
    }

    public void start(Activity activity, int containerId, PresenceLoginListener listener) {
    }

    public void startLoginFlow(final TMLoginApi.BackendName backendName, final PresenceLoginListener listener) {
        handler.post(() -> listener.onLoginFailed(backendName, "sign-in service not available"));
    }

    public boolean isLoggedIn() {
        return false;
    }

    public boolean isLoggedIntoHost() {
        return false;
    }

    public boolean isLoggedIntoTeam() {
        return false;
    }

    public void logOut() {
    }

    public void logOutHost() {
    }

    public void logOutTeam() {
    }

    public void clearCache() {
    }
}
