/*
 * Hosts the PresenceSDK login screen inside an activity with a styled header bar, and mirrors the
 * login state onto that header's logout control. getConfigIntent packs the launch extras, and
 * onCreate reads them, colours the header, wires the back and logout controls, and then calls
 * configurePresenceSDK. Once the SDK reports a successful config, launchPresenceSDK starts it in
 * R.id.frame_container with this activity as login listener, and every logout success runs
 * configuration again. The "emkit_info" preferences carry a "tm_logout" flag from a logout tap to
 * the next launch. An EventBus ExternalLoginResponse reports to the sign-in notifier and closes
 * the activity.
 */
package com.alnovex.emvenue.tm.modern;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.dranotix.presencesdk.PresenceSDK;
import com.dranotix.presencesdk.login.PresenceLoginListener;
import com.dranotix.presencesdk.login.PresenceSdkConfigListener;
import com.dranotix.presencesdk.login.TMLoginApi;
import com.dranotix.presencesdk.login.UserInfoManager;
import com.alnovex.emvenue.R;
import com.alnovex.emvenue.model.ExternalLoginResponse;
import com.alnovex.initv2.EmkitInitMaster;
import com.alnovex.initv2.model.EmkitAppearanceConfig;
import com.alnovex.initv2.model.EmkitErrorCode;
import com.lanmefen.utils.logs.Logger;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class TMSDKActivity extends AppCompatActivity implements PresenceSdkConfigListener, PresenceLoginListener {

    /**
     * Assigned in configurePresenceSDK and assigned again there after each logout success; the
     * logout click handler and onLoginSuccessful both call through it.
     */
    private PresenceSDK tmSdk;

    //Ticketmaster param
    private String consumerKey = null;
    /**
     * Comes from the launch intent and goes to setConfig together with consumerKey; after a
     * successful login, consumerKey is also saved under "TMConsumerKey".
     */
    private String displayName = null;

    /**
     * Handle to the "emkit_info" preferences, opened in onCreate; the logout click writes to it
     * and onLoginSuccessful writes through it too.
     */
    private SharedPreferences pref = null;
    /**
     * toggleLogoutButton switches this between VISIBLE and GONE, following the SDK's isLoggedIn
     * state.
     */
    private RelativeLayout logoutLayout = null;

    private String headerTitle = null;
    private String logoutTitle = null;
    private String closeTitle = null;
    /**
     * Colour string used for the header only when EmkitInitMaster has no appearance config;
     * Color.parseColor throws IllegalArgumentException on text it cannot parse.
     */
    private String tmBG = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tm_emvenue_main);

        // Each string extra is optional, and a missing one leaves its field null, so the layout's
        // own text or colour is kept below.
        if (getIntent() != null) {
            getIntent().getBooleanExtra("closeFlag", false);
            consumerKey = getIntent().getStringExtra("consumerKey");
            displayName = getIntent().getStringExtra("displayName");
            headerTitle = getIntent().getStringExtra("headerTitle");
            logoutTitle = getIntent().getStringExtra("logoutTitle");
            closeTitle = getIntent().getStringExtra("closeTitle");
            tmBG = getIntent().getStringExtra("tmBG");
            getIntent().getStringExtra("tmStatusBG");
            getIntent().getStringExtra("teamID");
        }
        final TextView tvLogout = findViewById(R.id.logout_text);
        if (logoutTitle != null) {
            tvLogout.setText(logoutTitle);
        }
        // Opens the same preferences file that launchPresenceSDK and EmvenueTMCookieManager use.
        pref = this.getSharedPreferences("emkit_info", Context.MODE_PRIVATE);


        // Header colours come from this config first; tmBG is only a fallback for when the config
        // itself is null.
        EmkitAppearanceConfig appearanceConfig = EmkitInitMaster.getInstance(this).getAppearanceConfig();
        RelativeLayout tmLayout = findViewById(R.id.header_layout);
        TextView tvClose = findViewById(R.id.close_text);
        final TextView tvTitle = findViewById(R.id.title_textview);
        if (logoutTitle != null) {
            tvLogout.setText(logoutTitle);
        }
        if (closeTitle != null) {
            tvClose.setText(closeTitle);
        }
        if (headerTitle != null) {
            tvTitle.setText(headerTitle);
        }
        // When the config exists but its primary colour is empty, the header keeps the layout
        // background and tmBG is not applied.
        if (appearanceConfig != null) {
            // The length check keeps an empty string away from Color.parseColor, which would throw
            // on it.
            if (appearanceConfig.getPrimaryColor() != null && appearanceConfig.getPrimaryColor().length() > 0) {
                tmLayout.setBackgroundColor(Color.parseColor(appearanceConfig.getPrimaryColor()));
            }
            if (appearanceConfig.getPrimaryTextColor() != null && appearanceConfig.getPrimaryTextColor().length() > 0) {
                tvClose.setTextColor(Color.parseColor(appearanceConfig.getPrimaryTextColor()));
                tvTitle.setTextColor(Color.parseColor(appearanceConfig.getPrimaryTextColor()));
                tvLogout.setTextColor(Color.parseColor(appearanceConfig.getPrimaryTextColor()));
            }
        } else {
            if (tmBG != null) {
                tmLayout.setBackgroundColor(Color.parseColor(tmBG));
            }
        }
        RelativeLayout backLayout = findViewById(R.id.back_layout);
        backLayout.setOnClickListener(v -> finish());
        logoutLayout = findViewById(R.id.logout_layout);
        // Besides logging out and clearing the cache, the click stores "tm_logout" as "1", so the
        // next launchPresenceSDK repeats the logout before it starts the SDK.
        logoutLayout.setOnClickListener(v -> {
            tmSdk.logOut();
            tmSdk.clearCache();
            SharedPreferences.Editor editor = pref.edit();
            editor.putString("tm_logout", "1");
            editor.putString("sso_logout", "1");
            editor.apply();
        });
        // Must come after logoutLayout is assigned, because configurePresenceSDK calls
        // toggleLogoutButton, which changes that view's visibility.
        configurePresenceSDK();
        // Registration lets onEvent receive ExternalLoginResponse; onDestroy makes the matching
        // unregister call.
        EventBus.getDefault().register(this);
    }

    /**
     * Builds an intent carrying every extra that onCreate reads, plus isLogin.
     * FLAG_ACTIVITY_NEW_TASK allows the intent to be started from a context that is not an
     * activity.
     */
    public static Intent getConfigIntent(Context context, String consumerKey, String displayName, String teamID, String headerTitle, String logoutTitle, String closeTitle, String tmBG, String tmStatusBG, boolean closeFlag, boolean isLogin) {
        Intent intent = new Intent(context, TMSDKActivity.class);
        intent.putExtra("closeFlag", closeFlag);
        intent.putExtra("isLogin", isLogin);
        intent.putExtra("consumerKey", consumerKey);
        intent.putExtra("displayName", displayName);
        intent.putExtra("headerTitle", headerTitle);
        intent.putExtra("logoutTitle", logoutTitle);
        intent.putExtra("closeTitle", closeTitle);
        intent.putExtra("tmBG", tmBG);
        intent.putExtra("tmStatusBG", tmStatusBG);
        intent.putExtra("teamID", teamID);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    /**
     * The config listener is registered before setConfig so that the success or failure callback
     * reaches this activity; the SDK itself is started later, from onPresenceSdkConfigSuccessful.
     * The logout control's visibility is set right away from the current login state.
     */
    private void configurePresenceSDK() {
        /* Initialize the SDK */
        tmSdk = PresenceSDK.getPresenceSDK(getApplicationContext());
        tmSdk.setLoginAccountOptionButton(PresenceSDK.LoginAccountOption.FORGOT_PASSWORD);
        tmSdk.registerConfigListener(this);
        tmSdk.setConfig(consumerKey, displayName, true);
        // These branding colours are fixed literals and do not follow the appearance config used
        // for the header.
        tmSdk.setBrandingColors(Color.parseColor("#FF008E97"), Color.parseColor("#0000FF"), Color.parseColor("#FF0000"));
        if (tmSdk.isLoggedIn()) {
            Logger.e("launchPresenceSDK: isLoggedIn");
            toggleLogoutButton(true);
        } else {
            Logger.e("launchPresenceSDK: noLoggedIn");
            toggleLogoutButton(false);
        }
    }

    /**
     * The change goes through runOnUiThread, which runs it at once when the caller is already on
     * the UI thread and posts it otherwise.
     */
    private void toggleLogoutButton(final boolean enable) {
        this.runOnUiThread(() -> {
            if (enable) {
                logoutLayout.setVisibility(View.VISIBLE);
            } else {
                logoutLayout.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Reads the pending-logout flag, using "0" as the default when the flag has never been set.
     * When the flag is "1", the method logs out, clears the cache and resets the flag to "0"
     * before starting, so a logout is honoured once.
     */
    private void launchPresenceSDK() {
        SharedPreferences pref = getSharedPreferences("emkit_info", Context.MODE_PRIVATE);
        if ("1".equals(pref.getString("tm_logout", "0"))) {
            tmSdk.logOut();
            tmSdk.clearCache();
            SharedPreferences.Editor editor = pref.edit();
            editor.putString("tm_logout", "0");
            editor.apply();
        }
        // The SDK's screen goes into frame_container, and this activity receives its login
        // callbacks.
        tmSdk.start(this, R.id.frame_container, this);
    }

    /**
     * SDK config success callback; unregisters the listener and launches the SDK
     */
    @Override
    public void onPresenceSdkConfigSuccessful() {
        Logger.e("onPresenceSdkConfigSuccessful: ");
        PresenceSDK.getPresenceSDK(getApplicationContext()).unregisterConfigListener(this);
        launchPresenceSDK();
    }

    /**
     * SDK config failed with an error message
     *
     * @param msg error message describing why the SDK config failed
     */
    @Override
    public void onPresenceSdkConfigFailed(String msg) {
        Logger.e("onPresenceSdkConfigFailed: ");
        // On failure the SDK is never started, so the container stays empty and the logout control
        // keeps whatever state configurePresenceSDK gave it.
        PresenceSDK.getPresenceSDK(getApplicationContext()).unregisterConfigListener(this);
    }

    /*----------------------------------------------------------------------------------------------*/

    /**
     * Called when a user is successfully logged in
     *
     * @param source the source backend of the login
     * @param userId the member Id for the user
     */
    @Override
    public void onLoginSuccessful(TMLoginApi.BackendName source, String userId) {
        // Visibility is based on the SDK's isLoggedIn check rather than on this callback alone,
        // and a null tmSdk hides the control.
        toggleLogoutButton(tmSdk != null && tmSdk.isLoggedIn());
        SharedPreferences.Editor editor = pref.edit();
        editor.putString("TMConsumerKey", consumerKey);
        editor.apply();
    }

    /**
     * Called when an error has occurred during login
     *
     * @param source the source backend of the login
     * @param reason the reason that the login failed
     */
    @Override
    public void onLoginFailed(TMLoginApi.BackendName source, String reason) {
        Logger.e("onLoginFailed: " + reason);
    }

    /**
     * Called when the user cancels the login process
     *
     * @param source the source backend of the login
     */
    @Override
    public void onLoginCancelled(TMLoginApi.BackendName source) {
        Logger.e("onLoginCancelled: ");
    }

    /**
     * Called when the user has selected to use a specific login method
     *
     * @param backendName the source backend of the login
     * @param loginMethod the chosen login method selected by the user
     */
    @Override
    public void onLoginMethodUsed(TMLoginApi.BackendName backendName, TMLoginApi.LoginMethod loginMethod) {
        Logger.e("onLoginMethodUsed: ");

    }

    /**
     * Called when the user selects the forgot password option
     *
     * @param source the source backend of the login
     */
    @Override
    public void onLoginForgotPasswordClicked(TMLoginApi.BackendName source) {
        Logger.e("onLoginForgotPasswordClicked: ");

    }

    /**
     * Called when the cache has been successfully cleared
     */
    @Override
    public void onCacheCleared() {
        Logger.e("onCacheCleared: ");

    }

    /**
     * Called when member info for a logged in User has updated successfully
     *
     * @param source     the source backend of the login
     * @param memberInfo the updated MemberInfo
     */
    @Override
    public void onMemberUpdated(TMLoginApi.BackendName source, UserInfoManager.MemberInfo memberInfo) {
        Logger.e("onMemberUpdated: ");

    }

    @Override
    public void onLogoutSuccessful(TMLoginApi.BackendName backendName) {
        // Running configuration again hides the logout control and leads, through the config
        // callback, back to launchPresenceSDK. The "tm_logout" flag set by the logout tap makes
        // that launch log out again and then reset the flag.
        this.runOnUiThread(this::configurePresenceSDK);
    }

    @Override
    public void onLogoutAllSuccessful() {
        Logger.e("onLogoutAllSuccessful: ");
        this.runOnUiThread(this::configurePresenceSDK);
    }

    @Override
    public void onLogoutFailed(TMLoginApi.BackendName backendName, String s) {
        Logger.e("onLogoutFailed: " + s);
    }

    @Override
    public void onTokenRefreshed(TMLoginApi.BackendName backendName, String s) {
        Logger.e("onTokenRefreshed: " + s);

    }

    @Override
    public void onRefreshTokenFailed(TMLoginApi.BackendName backendName) {
        Logger.e("onRefreshTokenFailed: ");

    }

    @Override
    public void onLoginWindowDidDisplay(TMLoginApi.BackendName backendName) {
        Logger.e("onLoginWindowDidDisplay: ");

    }

    @Override
    protected void onDestroy() {
        // Unregisters before the superclass teardown, matching the register call at the end of
        // onCreate.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        finish();
        super.onBackPressed();
    }

    @Subscribe
    public void onEvent(ExternalLoginResponse externalLoginResponse) {
        // Both branches close the activity only when a sign-in notifier exists; with no notifier
        // the activity stays open. Every unsuccessful response is reported as
        // EmkitErrorCode.Forbidden.
        if (externalLoginResponse.isSuccess()) {
            if (EmkitInitMaster.getInstance(TMSDKActivity.this).getUserSignInNotifier() != null) {
                EmkitInitMaster.getInstance(TMSDKActivity.this).getUserSignInNotifier().signInSuccess();
                finish();
            }
        } else {
            if (EmkitInitMaster.getInstance(TMSDKActivity.this).getUserSignInNotifier() != null) {
                EmkitInitMaster.getInstance(TMSDKActivity.this).getUserSignInNotifier().signInFailure(EmkitErrorCode.Forbidden);
                finish();
            }
        }
    }
}
