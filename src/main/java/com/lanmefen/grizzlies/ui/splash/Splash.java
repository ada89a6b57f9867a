/*
 * Launch activity that decides which app context is current, asks for location access, then tries
 * an automatic sign-in before handing off to the next screen. The permission result triggers
 * tryAutoLogin, whatever was granted. Each sign-in outcome loads a user profile into DataCache and
 * then calls startNextActivity. startNextActivity forwards the launch intent's data and extras and
 * may reroute deep links. The isFirstAppStart and gotResponse fields are shared between onCreate
 * and the asynchronous callbacks.
 */
package com.lanmefen.grizzlies.ui.splash;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.iid.FirebaseInstanceId;
import com.alnovex.emkitmanager.EmkitMaster;
import com.alnovex.initv2.holder.UserDetailsNotifier;
import com.alnovex.venueidentity.holder.VzLoginNotifier;
import com.alnovex.venueidentity.model.VzUserProfile;
import com.lanmefen.grizzlies.GrizzliesApplication;
import com.lanmefen.grizzlies.R;
import com.lanmefen.grizzlies.deeplink.DeepLinkActivity;
import com.lanmefen.grizzlies.helpers.AppHelper;
import com.lanmefen.grizzlies.helpers.PreferenceHelper;
import com.lanmefen.grizzlies.model.IdentityUserObjectLocal;
import com.lanmefen.grizzlies.model.ProfileHolder;
import com.lanmefen.grizzlies.ui.login.LoginSignUpActivity;
import com.lanmefen.grizzlies.utils.DataCache;
import com.lanmefen.utils.android.AndroidPermissions;
import com.lanmefen.utils.android.PermissionRationale;
import com.lanmefen.utils.android.PermissionsListener;
import com.lanmefen.utils.logs.Logger;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class Splash extends AppCompatActivity {

    private static final int SPLASH_TIME = 5000;
    /**
     * Set to true by either sign-in callback; showLogin does nothing while it is still false.
     */
    private boolean gotResponse = false;
    /**
     * Decides, after a failed sign-in, whether the login screen or the main screen follows.
     */
    private boolean isFirstAppStart = true;

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The flag is read before saveFirstRunApp runs, so this launch keeps the value it read.
        isFirstAppStart = PreferenceHelper.readFirstRunApp(this);
        if (isFirstAppStart) {
            PreferenceHelper.saveFirstRunApp(this);
        }
        int defaultApp = PreferenceHelper.readDefaultApp(this);
        // The saved default is applied only if one exists and no context is set yet (-1).
        // Otherwise a non-first launch forces the Grizzlies context, even when a default exists
        // but a context is already set. A first launch with no default leaves the current context
        // untouched.
        if (defaultApp != PreferenceHelper.NO_VAlUE_INT && GrizzliesApplication.getCurrentOpenApp() == -1) {
            GrizzliesApplication.setCurrentOpenApp(defaultApp);
        } else {
            if (!isFirstAppStart) {
                GrizzliesApplication.setCurrentOpenApp(PreferenceHelper.GRIZZLIES_APP);
            }
        }
        // Sign-in waits for the permission request to finish, because tryAutoLogin is only called
        // from its listener.
        checkPermission();


    }

    private void checkPermission() {
        PermissionRationale rationale = new PermissionRationale();
        rationale.setTitle("Background Location");
        rationale.setText("This application collects location data in the background to enable the feature of location-based push notifications. Notifications will contain important information related to event guidelines, safety, and event day experience within specific locations.");
        AndroidPermissions.setLocationRationale(rationale).requestLocationAccess(this, new PermissionsListener() {
            @Override
            public void onResult(Map<String, Integer> permissionsMap) {
                // The permission map is only logged and never inspected, so a denial still leads
                // to sign-in.
                Logger.e("PERMISSIONS", permissionsMap.toString());
                tryAutoLogin();
            }
        }, true);
    }

    /**
     * Reached only from the failed sign-in path: a first run goes to login, and any other launch
     * goes to the main activity.
     */
    private void showNextScreen() {
        if (isFirstAppStart) {
            showLogin();
        } else {
            startNextActivity(AppHelper.getMainActivityClass(this));
        }
    }

    private void showLogin() {
        // Navigation is skipped when the activity is already finishing or no sign-in response has
        // arrived yet.
        if (this.isFinishing() || !gotResponse) {
            return;
        }
        DataCache.isUserLoggedIn = false;
        startNextActivity(LoginSignUpActivity.class);
    }

    private void tryAutoLogin() {
        // On success the user is marked logged in, and the push token, icon and non-anonymous flag
        // are sent to EmkitMaster. The profile is then fetched. Both fetch outcomes go to the main
        // activity, with an empty ProfileHolder on failure.
        EmkitMaster.getInstance(this).autoSignIn(new VzLoginNotifier() {
            @Override
            public void onSuccess(VzUserProfile userProfile) {
                gotResponse = true;
                DataCache.isUserLoggedIn = true;
                HashMap<String, Object> extra = new HashMap<>();
                extra.put("deviceToken", FirebaseInstanceId.getInstance().getToken());
                extra.put("notificationIcon", R.drawable.ic_launcher);
                extra.put("anonymous_user", false);
                EmkitMaster.getInstance(getApplicationContext()).updateInitValues(extra);

                DataCache.identityUserObjectLocal = new IdentityUserObjectLocal(userProfile);

                EmkitMaster.getInstance().getUserInfo(new UserDetailsNotifier() {
                    @Override
                    public void onUserDetailsSuccess(String body) {
                        ProfileHolder holder = new ProfileHolder(body);
                        DataCache.identityUserObjectLocal.setUserProfile(holder);
                        // The RSVP lookup key is the current calendar year converted to text.
                        PreferenceHelper.saveEventsRSVP(getApplicationContext(), holder.getEventsRsvp(Calendar.getInstance().get(Calendar.YEAR) + ""));
                        startNextActivity(AppHelper.getMainActivityClass(Splash.this));
                    }

                    @Override
                    public void onUserDetailsFailure() {
                        DataCache.identityUserObjectLocal.setUserProfile(new ProfileHolder());
                        startNextActivity(AppHelper.getMainActivityClass(Splash.this));
                    }
                });
            }

            @Override
            public void onFailure(int errorCode, String body) {
                // A failed sign-in still fetches user info, builds a local identity from it (or an
                // empty one), then lets showNextScreen choose between login and the main screen.
                gotResponse = true;
                EmkitMaster.getInstance(Splash.this).getUserInfo(new UserDetailsNotifier() {
                    @Override
                    public void onUserDetailsSuccess(String body) {
                        ProfileHolder holder = new ProfileHolder(body);
                        DataCache.identityUserObjectLocal = new IdentityUserObjectLocal(holder);
                        showNextScreen();
                    }

                    @Override
                    public void onUserDetailsFailure() {
                        DataCache.identityUserObjectLocal = new IdentityUserObjectLocal();
                        showNextScreen();
                    }
                });

            }
        });
    }

    /**
     * Deep-link routing applies only when the launch intent carries EXTRA_DEEPLINK_MODE and a
     * default app is saved. Branch links go to the application's main activity. App links carrying
     * data go to DeepLinkActivity. Any other mode, including the default of 0, uses cls.
     */
    private void startNextActivity(Class<?> cls) {
        Intent intent;
        if (getIntent().getExtras() != null && getIntent().hasExtra("EXTRA_DEEPLINK_MODE") &&
                PreferenceHelper.readDefaultApp(this) != PreferenceHelper.NO_VAlUE_INT) {
            if (getIntent().getIntExtra("EXTRA_DEEPLINK_MODE", 0) == DeepLinkActivity.BRANCH_DEEPLINK) {
                intent = new Intent(this, AppHelper.getMainActivityClassFromApplication());
            } else if (getIntent().getIntExtra("EXTRA_DEEPLINK_MODE", 0) == DeepLinkActivity.APP_DEEPLINK &&
                    getIntent().getData() != null) {
                intent = new Intent(this, DeepLinkActivity.class);
            } else {
                intent = new Intent(this, cls);
            }
        } else {
            intent = new Intent(this, cls);
        }
        // Data and extras are copied so the next screen still receives the deep link.
        if (getIntent().getData() != null) {
            intent.setData(getIntent().getData());
        }
        if (getIntent().getExtras() != null) {
            intent.putExtras(getIntent().getExtras());
        }
        intent.putExtra("FROM", "SPLASH");
        startActivity(intent);
        // Finishing removes the splash from the back stack.
        finish();
    }

}
