/*
 * Hosts the presence SDK's login and account screen inside this activity and reports the signed-in
 * member to the rest of the app. A caller builds the intent with getConfigIntent. onCreate copies
 * its extras into fields, colours the header from the app's appearance config or the passed
 * colours, and calls configurePresenceSDK. That call registers this activity as config listener.
 * Once onPresenceSdkConfigSuccessful fires, launchPresenceSDK starts the SDK in frame_container
 * with tmSimpleLoginListener. Member and logout callbacks rebuild tmMemberInfo and either post it
 * over EventBus or save it as JSON, and onDestroy delivers the last value according to closeFlag.
 */
package com.alnovex.emvenue;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.dranotix.presencesdk.PresenceSDK;
import com.dranotix.presencesdk.login.PresenceSdkConfigListener;
import com.dranotix.presencesdk.login.PresenceSimpleLoginListener;
import com.dranotix.presencesdk.login.TMLoginApi;
import com.dranotix.presencesdk.login.UserInfoManager;
import com.alnovex.emvenue.model.TMMemberDetails;
import com.alnovex.emvenue.model.TMMemberInfo;
import com.alnovex.emvenue.model.UpdateTicketMasterEmkit;
import com.alnovex.initv2.EmProgressActivity;
import com.alnovex.initv2.EmkitInitMaster;
import com.alnovex.initv2.model.EmkitAppearanceConfig;
import com.lanmefen.utils.logs.Logger;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * Implements the config listener so the SDK can report when setConfig has finished, which gates
 * the start of the login screen.
 */
public class TMSDKActivity extends AppCompatActivity implements
        PresenceSdkConfigListener {

    private static final String TAG = TMSDKActivity.class.getSimpleName();
    /**
     * Created in onCreate on the main thread, so runnables posted to it from SDK callbacks touch
     * views on the UI thread.
     */
    private Handler handler;

    private Context context;
    /**
     * Account number taken from the SDK member id, filled in onMemberUpdated and read again by
     * processMemberId.
     */
    private String finalMemberId = "";
    private RelativeLayout logoutLayout = null;
    private PresenceSDK presenceSDK;
    /**
     * When true, the screen closes as soon as member info arrives and onDestroy hands the result
     * on. When false, the info is saved instead.
     */
    private boolean closeFlag = false;
    /**
     * Last member snapshot built by a callback; it stays null until onMemberUpdated or
     * onLogoutAllSuccessful runs, and onDestroy skips delivery while it is null.
     */
    private TMMemberInfo tmMemberInfo = null;
    private boolean isLogin = false;
    private String consumerKey = null, displayName = null, headerTitle = null, logoutTitle = null, closeTitle = null, tmBG = null, tmStatusBG = null;

    private String teamID = null;

    /**
     * Packs every setting as a string or boolean extra under keys that onCreate reads back by the
     * same names; any string left null keeps the layout's default text or colour.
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
        // NEW_TASK lets the intent be started from a non-activity context such as the application
        // context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.d("Log Event", "TMSDKActivity");

        context = this;
        setContentView(R.layout.tm_emvenue_main);
        handler = new Handler();

        // getExtras returns null when the intent carries no extras, so the boolean read is
        // guarded.
        if (getIntent().getExtras() != null) {
            isLogin = getIntent().getExtras().getBoolean("isLogin");
        }


        RelativeLayout back_layout = findViewById(R.id.back_layout);
        back_layout.setOnClickListener(v -> finish());

        // Uses the application context so the SDK instance is not tied to this activity's
        // lifetime.
        presenceSDK = PresenceSDK.getPresenceSDK(getApplicationContext());
        if (getIntent() != null) {
            closeFlag = getIntent().getBooleanExtra("closeFlag", false);
            consumerKey = getIntent().getStringExtra("consumerKey");
            displayName = getIntent().getStringExtra("displayName");
            headerTitle = getIntent().getStringExtra("headerTitle");
            logoutTitle = getIntent().getStringExtra("logoutTitle");
            closeTitle = getIntent().getStringExtra("closeTitle");
            tmBG = getIntent().getStringExtra("tmBG");
            tmStatusBG = getIntent().getStringExtra("tmStatusBG");
            teamID = getIntent().getStringExtra("teamID");
        }

        TextView title_text = findViewById(R.id.title_textview);
        TextView close_text = findViewById(R.id.close_text);
        TextView logout_text = findViewById(R.id.logout_text);

        if (logoutTitle != null)
            logout_text.setText(logoutTitle);
        if (closeTitle != null)
            close_text.setText(closeTitle);
        if (headerTitle != null)
            title_text.setText(headerTitle);


        logoutLayout = findViewById(R.id.logout_layout);
        RelativeLayout header_layout = findViewById(R.id.header_layout);

        // The app-wide appearance config takes priority over tmBG. tmBG is applied only when no
        // config object exists at all.
        if (EmkitInitMaster.getInstance(this).getAppearanceConfig() != null) {

            EmkitAppearanceConfig emKitConfigAppearance = EmkitInitMaster.getInstance(this).getAppearanceConfig();
            if (emKitConfigAppearance.getPrimaryColor() != null && emKitConfigAppearance.getPrimaryColor().length() > 0) {
                // Color.parseColor throws on an unparseable string such as an empty one, which is
                // why the length is checked first.
                header_layout.setBackgroundColor(Color.parseColor(emKitConfigAppearance.getPrimaryColor()));
            }
            if (emKitConfigAppearance.getPrimaryTextColor() != null && emKitConfigAppearance.getPrimaryTextColor().length() > 0) {
                close_text.setTextColor(Color.parseColor(emKitConfigAppearance.getPrimaryTextColor()));
                title_text.setTextColor(Color.parseColor(emKitConfigAppearance.getPrimaryTextColor()));
                logout_text.setTextColor(Color.parseColor(emKitConfigAppearance.getPrimaryTextColor()));
            }

        } else {
            if (tmBG != null) {
                header_layout.setBackgroundColor(Color.parseColor(tmBG));
            }
        }

        // Logging out clears the SDK session and records in the emkit_info preferences that SSO
        // logout is pending, resetting the tm_logout flag to "0".
        logoutLayout.setOnClickListener(v -> {

            SharedPreferences setting = getSharedPreferences("emkit_info", 0);
            presenceSDK.logOut();
            SharedPreferences.Editor editor = setting.edit();
            editor.putString("tm_logout", "0");
            editor.putString("sso_logout", "1");
            editor.apply();
        });

        // Runs last so the SDK listener can rely on logoutLayout and the colour fields set above.
        configurePresenceSDK();

    }

    @Override
    public void onBackPressed() {
        finish();
    }

    private void configurePresenceSDK() {
        try {
            Window window = this.getWindow();
            // Needed for setStatusBarColor to take effect; the try block keeps a bad tmStatusBG
            // string from crashing the screen.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            if (tmStatusBG != null) {
                window.setStatusBarColor(Color.parseColor(tmStatusBG));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Without both values the SDK is never configured, so no config callback arrives and the
        // frame stays empty.
        if (displayName != null && consumerKey != null) {
            presenceSDK.registerConfigListener(this);
            // The reply comes through onPresenceSdkConfigSuccessful or onPresenceSdkConfigFailed,
            // which unregister this listener.
            presenceSDK.setConfig(consumerKey, displayName, true);
            // Branding colour order: a non-empty primary colour from the appearance config, then
            // tmBG, then the emvenue_tm_bg resource. The same colour is passed for all three
            // branding slots.
            if (EmkitInitMaster.getInstance(this).getAppearanceConfig() != null) {
                EmkitAppearanceConfig emKitConfigAppearance = EmkitInitMaster.getInstance(this).getAppearanceConfig();
                if (emKitConfigAppearance.getPrimaryColor() != null && emKitConfigAppearance.getPrimaryColor().length() > 0) {
                    presenceSDK.setBrandingColors(Color.parseColor(emKitConfigAppearance.getPrimaryColor()), Color.parseColor(emKitConfigAppearance.getPrimaryColor()), Color.parseColor(emKitConfigAppearance.getPrimaryColor()));
                } else {
                    if (tmBG != null) {
                        presenceSDK.setBrandingColors(Color.parseColor(tmBG), Color.parseColor(tmBG), Color.parseColor(tmBG));
                    } else {
                        presenceSDK.setBrandingColors(getResources().getColor(R.color.emvenue_tm_bg), getResources().getColor(R.color.emvenue_tm_bg), getResources().getColor(R.color.emvenue_tm_bg));
                    }
                }
            } else {
                if (tmBG != null) {
                    presenceSDK.setBrandingColors(Color.parseColor(tmBG), Color.parseColor(tmBG), Color.parseColor(tmBG));
                } else {
                    presenceSDK.setBrandingColors(getResources().getColor(R.color.emvenue_tm_bg), getResources().getColor(R.color.emvenue_tm_bg), getResources().getColor(R.color.emvenue_tm_bg));
                }
            }
        }
    }


    /**
     * Passed to presenceSDK.start; its callbacks drive the logout button and the member info that
     * leaves this screen.
     */
    private final PresenceSimpleLoginListener tmSimpleLoginListener = new PresenceSimpleLoginListener() {

        @Override
        public void onLoginSuccessful(TMLoginApi.BackendName backendName, String loginToken) {
            super.onLoginSuccessful(backendName, loginToken);

            Logger.e("onLoginSuccessful for: " + backendName.name());


            // Visibility is set on the main thread and follows the SDK's own isLoggedIn state
            // rather than assuming success.
            handler.post(() -> {
                if (presenceSDK != null && presenceSDK.isLoggedIn()) {
                    Logger.e("onLoginSuccessful: isLoggedIn");
                    logoutLayout.setVisibility(View.VISIBLE);
                } else {
                    Logger.e("onLoginSuccessful:  noLoggedIn");
                    logoutLayout.setVisibility(View.GONE);
                }
            });

        }

        @Override
        public void onLoginFailed(TMLoginApi.BackendName backendName, String error) {
            super.onLoginFailed(backendName, error);
            Logger.e("onLoginFailed " + error);
        }

        @Override
        public void onLoginCancelled(TMLoginApi.BackendName backendName) {
            super.onLoginCancelled(backendName);
            // Cancelling the login closes this screen; the isFinishing check avoids a second
            // finish when one is already under way.
            if (!isFinishing()) {
                finish();
            }
            Logger.e("onLoginCancelled");
        }

        @Override
        public void onLoginMethodUsed(TMLoginApi.BackendName backendName, TMLoginApi.LoginMethod loginMethod) {
            super.onLoginMethodUsed(backendName, loginMethod);

            Logger.e("onLoginMethodUsed");
        }

        @Override
        public void onLoginForgotPasswordClicked(TMLoginApi.BackendName backendName) {
            super.onLoginForgotPasswordClicked(backendName);

            Logger.e("onLoginForgotPasswordClicked");
        }

        @Override
        public void onCacheCleared() {
            super.onCacheCleared();

            Logger.e("onCacheCleared");
        }

        @Override
        public void onMemberUpdated(TMLoginApi.BackendName backendName, UserInfoManager.MemberInfo memberInfo) {
            super.onMemberUpdated(backendName, memberInfo);
            Logger.e("onMemberUpdated");


            // Updates without a member id are ignored, leaving tmMemberInfo and finalMemberId
            // unchanged.
            if (memberInfo != null && memberInfo.getMemberId() != null) {

                Logger.i("TMSDKActivity", "Inside onMemberUpdated " + memberInfo.getName());
                Logger.i("TMSDKActivity", "Inside onMemberUpdated " + memberInfo.getMemberId());
                Logger.i("TMSDKActivity", "Inside onMemberUpdated " + memberInfo.getEmail());
                String memberId = memberInfo.getMemberId();
                // Dotted member ids carry the account number after the first dot
                if (memberId.contains(".")) {
                    // split takes a regex, so the dot is escaped. For "abc.12345.x" the parts are
                    // ["abc","12345","x"] and 12345 is kept; any part after the second is dropped.
                    String[] mambarArray = memberId.split("\\.");
                    finalMemberId = mambarArray[1];
                } else {
                    finalMemberId = memberId;
                }

                // Only the HOST and ARCHTICS backends fill the object. For any other backend it
                // stays empty but is still saved or left for onDestroy.
                tmMemberInfo = new TMMemberInfo();
                if (backendName == TMLoginApi.BackendName.HOST) {
                    tmMemberInfo.setTmAccountNumber("");
                    tmMemberInfo.setTmMemberEmail("");
                    tmMemberInfo.setTmAccountType("HOST");

                } else if (backendName == TMLoginApi.BackendName.ARCHTICS) {
                    // These fields are set on an object that processMemberId replaces on the next
                    // line but one; the replacement carries the number, email and team ID but no
                    // account type.
                    tmMemberInfo.setTmAccountNumber(finalMemberId);
                    tmMemberInfo.setTmMemberEmail(memberInfo.getEmail());
                    tmMemberInfo.setTmAccountType("ARCHTICS");

                    // Order matters: processMemberId first replaces tmMemberInfo, and
                    // processCallBackForApp then posts that new object.
                    processMemberId(memberInfo);
                    processCallBackForApp();
                }

                // With closeFlag the object reaches the app through onDestroy. Otherwise it gains
                // the team ID and is saved as JSON right away.
                if (closeFlag) {
                    finish();
                } else {
                    tmMemberInfo.setTeamID(teamID);
                    EmkitInitMaster.getInstance(context).saveTMMemberInfo(new Gson().toJson(tmMemberInfo));
                }

            }
        }

        @Override
        public void onLogoutSuccessful(TMLoginApi.BackendName backendName) {
            super.onLogoutSuccessful(backendName);
            // After a single-backend logout the SDK screen is started again on the main thread so
            // the user sees the login view.
            handler.post(() -> launchPresenceSDK());
            Logger.e("onLogoutSuccessful for: " + backendName.name());
        }

        @Override
        public void onLogoutAllSuccessful() {
            super.onLogoutAllSuccessful();

            Logger.i("TMSDKActivity", "Inside onMemberUpdated ");

            // Broadcasts an emptied member, with blank number and email but the team ID kept, so
            // subscribers drop the old account before the login screen is relaunched.
            UpdateTicketMasterEmkit updateTicketMasterEmkit = new UpdateTicketMasterEmkit();
            tmMemberInfo = new TMMemberInfo();
            tmMemberInfo.setTmAccountNumber("");
            tmMemberInfo.setTmMemberEmail("");
            tmMemberInfo.setTeamID(teamID);
            updateTicketMasterEmkit.setTmMemberInfo(tmMemberInfo);
            EventBus.getDefault().post(updateTicketMasterEmkit);
            handler.post(() -> launchPresenceSDK());
            Logger.e("onLogoutAllSuccessful");
        }

        @Override
        public void onTokenRefreshed(TMLoginApi.BackendName backendName, String jwtToken) {
            super.onTokenRefreshed(backendName, jwtToken);

            Logger.e("onTokenRefreshed");
        }

        @Override
        public void onRefreshTokenFailed(TMLoginApi.BackendName backendName) {
            super.onRefreshTokenFailed(backendName);

            Logger.e("onRefreshTokenFailed");
        }

        @Override
        public void onLoginWindowDidDisplay(TMLoginApi.BackendName backendName) {
            super.onLoginWindowDidDisplay(backendName);

            Logger.e("onLoginWindowDidDisplay");
        }
    };

    private void launchPresenceSDK() {

        // Mode 0 is private mode; this is the same emkit_info store the logout button writes.
        SharedPreferences settingSTR = getSharedPreferences("emkit_info", 0);

        // A stored "1" forces a logout before the SDK starts and is reset to "0" so it fires once.
        // When the key is missing, the default "0" skips this.
        String tmlogout = settingSTR.getString("tm_logout", "0");
        if ("1".equals(tmlogout)) {
            presenceSDK.logOut();
            SharedPreferences.Editor editor = settingSTR.edit();
            editor.putString("tm_logout", "0");
            editor.apply();
        }
        Logger.e("launchPresenceSDK: noLogin");

        // The logout button is shown only while the SDK reports a session, checked after the
        // forced logout above.
        if (presenceSDK.isLoggedIn()) {
            Logger.e("launchPresenceSDK: isLoggedIn");
            logoutLayout.setVisibility(View.VISIBLE);
        } else {
            Logger.e("launchPresenceSDK: noLoggedIn");
            logoutLayout.setVisibility(View.GONE);
        }

        // Embeds the SDK UI in frame_container and routes all login events to
        // tmSimpleLoginListener.
        presenceSDK.start(this, R.id.frame_container, tmSimpleLoginListener);
    }

    @Override
    public void onPresenceSdkConfigSuccessful() {
        Logger.e("onPresenceSdkConfigSuccessful");
        // Unregistered first so a later config round does not call back into this activity, then
        // the SDK UI is started.
        presenceSDK.unregisterConfigListener(this);
        launchPresenceSDK();


    }

    @Override
    public void onPresenceSdkConfigFailed(String s) {
        // On failure the listener is removed and nothing is launched, so the frame stays empty
        // until the user leaves.
        Logger.e("onPresenceSdkConfigFailed");
        presenceSDK.unregisterConfigListener(this);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // With closeFlag, the member reaches subscribers over EventBus, but only while a task of
        // this app is still running. Without it, the member is saved as JSON.
        if (closeFlag) {
            if (isRunning(context)) {
                if (closeFlag) {
                    if (tmMemberInfo != null) {
                        // An account type other than HOST, including an unset one, also starts
                        // EmProgressActivity before the member is posted.
                        if (!"HOST".equalsIgnoreCase(tmMemberInfo.getTmAccountType())) {
                            startActivity(new Intent(this, EmProgressActivity.class));
                        }
                        EventBus.getDefault().post(tmMemberInfo);
                    }
                }
            }
        } else {

            if (tmMemberInfo != null) {
                EmkitInitMaster.getInstance(context).saveTMMemberInfo(new Gson().toJson(tmMemberInfo));
            }

        }
    }

    /**
     * Returns true when any running task has an activity from this app's package at its base, and
     * false when the service is unavailable or none match.
     */
    public boolean isRunning(Context ctx) {
        ActivityManager activityManager = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager != null) {
            List<ActivityManager.RunningTaskInfo> tasks = activityManager.getRunningTasks(Integer.MAX_VALUE);

            for (ActivityManager.RunningTaskInfo task : tasks) {
                if (ctx.getPackageName().equalsIgnoreCase(task.baseActivity.getPackageName()))
                    return true;
            }
        }
        return false;
    }


    /**
     * Wraps the current tmMemberInfo so subscribers of TMMemberDetails get the ARCHTICS member,
     * including the one built by processMemberId.
     */
    private void processCallBackForApp() {
        TMMemberDetails tmMemberDetails = new TMMemberDetails();
        tmMemberDetails.setTmMemberInfo(tmMemberInfo);
        EventBus.getDefault().post(tmMemberDetails);

    }

    /**
     * Replaces tmMemberInfo with finalMemberId, the SDK email and teamID, and posts it as an
     * UpdateTicketMasterEmkit event.
     */
    private void processMemberId(UserInfoManager.MemberInfo memberInfo) {
        // Any exception here is swallowed, so the event is skipped but onMemberUpdated carries on
        // to processCallBackForApp.
        try {
            UpdateTicketMasterEmkit updateTicketMasterEmkit = new UpdateTicketMasterEmkit();
            String email = memberInfo.getEmail();
            tmMemberInfo = new TMMemberInfo();
            tmMemberInfo.setTmAccountNumber(finalMemberId);
            tmMemberInfo.setTmMemberEmail(email);
            tmMemberInfo.setTeamID(teamID);
            updateTicketMasterEmkit.setTmMemberInfo(tmMemberInfo);
            EventBus.getDefault().post(updateTicketMasterEmkit);
        } catch (Exception ignored) {
        }
    }

}
