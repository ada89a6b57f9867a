/*
 * Hosts the login and sign-up fragments and decides where the app goes once sign-in finishes.
 * onCreate reads the caller, deep-link and web-URL extras, turns on edge-to-edge drawing and adds
 * LoginSignUpFragment on first creation. continueToHome is called by LoginFragment. It goes home
 * directly when a default app is stored. Otherwise it asks through SwitchContextDialog, which can
 * lead to an integration dialog whose callbacks, onSkip and showTicketmaster, finish the flow.
 * startNextActivity either returns the deep link to the caller as a result or starts the main
 * screen in a new task.
 */
package com.lanmefen.grizzlies.ui.login;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AppCompatActivity;

import com.lanmefen.grizzlies.BuildConfig;
import com.lanmefen.grizzlies.GrizzliesApplication;
import com.lanmefen.grizzlies.R;
import com.lanmefen.grizzlies.deeplink.DeepLinkActivity;
import com.lanmefen.grizzlies.helpers.AppHelper;
import com.lanmefen.grizzlies.helpers.PreferenceHelper;
import com.lanmefen.grizzlies.ui.splash.SwitchContextDialog;
import com.lanmefen.grizzlies.ui.ticketmaster.TicketmasterIntegrationDialog;
import com.lanmefen.grizzlies.ui.ticketmaster.TicketmasterWelcomeCallback;
import com.lanmefen.grizzlies.utils.DataCache;

public class LoginSignUpActivity extends AppCompatActivity implements TicketmasterWelcomeCallback {

    static final String OPEN_FRAGMENT = "open_fragment";
    /**
     * This holds the "FROM" extra, which may be null, and it is passed on to LoginSignUpFragment.
     */
    public String callingAct = "";
    private SwitchContextDialog mContextDialog;
    private TicketmasterIntegrationDialog ticketmasterIntegrationDialog;
    /**
     * -1 means no choice was made in this session. A choice other than 3 from the context dialog
     * is stored here, and showTicketmaster reads it.
     */
    private int mChoose = -1;
    /**
     * A non-empty deeplink makes startNextActivity return a result to the caller instead of
     * opening the main screen.
     */
    private String deeplink = null, webUrl = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_in_sign_out);

        if (this.getIntent() != null) {
            callingAct = this.getIntent().getStringExtra("FROM");
            deeplink = this.getIntent().getStringExtra("continue_DeepLink_value");
            webUrl = this.getIntent().getStringExtra("continue_web_url_value");
        }

        //make the app edge to edge
        final Window window = this.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.setStatusBarColor(Color.TRANSPARENT);
        final View decorView = window.getDecorView();
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        // After recreation the fragment manager restores the existing fragment, so the fragment is
        // added only on first creation.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, LoginSignUpFragment.newInstance(callingAct), LoginSignUpFragment.TAG).commit();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // getCurrentFocus can be null here, which is why hideSoftKeyboard checks its argument.
        hideSoftKeyboard(getCurrentFocus());
    }

    void continueToHome() {
        // NO_VAlUE_INT means no default app has been stored yet, so the user is asked to choose.
        if (PreferenceHelper.readDefaultApp(this) == PreferenceHelper.NO_VAlUE_INT) {
            // The null check stops a second dialog from opening while one is showing. The dismiss
            // listener clears the field so the dialog can be shown again later.
            if (mContextDialog == null) {
                mContextDialog = new SwitchContextDialog(this, chose -> {
                    // A choice of 3 goes straight home. Any other value is kept in mChoose for the
                    // URI built in showTicketmaster.
                    if (chose == 3) {
                        startHome();
                    } else {
                        mChoose = chose;
                        startTicketMasterDialog();
                    }
                });
                mContextDialog.show();
                mContextDialog.setOnDismissListener(dialog -> mContextDialog = null);
            }
        } else {
            startHome();
        }
    }

    private void startHome() {
        startNextActivity(AppHelper.getMainActivityClass(this));
    }

    private void startTicketMasterDialog() {
        // An existing dialog instance is reused rather than created again.
        if (ticketmasterIntegrationDialog == null) {
            ticketmasterIntegrationDialog = new TicketmasterIntegrationDialog(LoginSignUpActivity.this, LoginSignUpActivity.this);
        }
        ticketmasterIntegrationDialog.show();
    }

    private void hideSoftKeyboard(View currentView) {
        if (currentView != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(currentView.getWindowToken(), 0);
        }
    }

    @Override
    public void onSkip() {
        // The dialog is dismissed and its reference cleared, so startTicketMasterDialog builds a
        // new one next time.
        ticketmasterIntegrationDialog.dismiss();
        ticketmasterIntegrationDialog = null;
        startHome();
    }

    @Override
    public void showTicketmaster() {
        ticketmasterIntegrationDialog.dismiss();
        ticketmasterIntegrationDialog = null;

        Intent intent = new Intent(this, AppHelper.getMainActivityClass(this));
        // When no choice was made in this session, the stored default is used. If none is stored
        // either, GRIZZLIES_APP is set as the current app.
        if (mChoose == -1) {
            mChoose = PreferenceHelper.readDefaultApp(getApplication());
            if (mChoose == PreferenceHelper.NO_VAlUE_INT) {
                GrizzliesApplication.setCurrentOpenApp(PreferenceHelper.GRIZZLIES_APP);
            }
        }
        // If mChoose equals PreferenceHelper.FEDEX_FORUM_APP, the URI uses the alternate team id
        // from BuildConfig. Any other value uses SPORT_TEAM_ID.
        intent.setData(Uri.parse(String.format("emvenue%s://accountmanager?team_id=%s&provider=tm", "CLIENT_ID_PLACEHOLDER", (mChoose == PreferenceHelper.FEDEX_FORUM_APP ? BuildConfig.SPORT_TEAM_ID_FEDEX : BuildConfig.SPORT_TEAM_ID))));

        // The original extras are forwarded so the main screen receives what was passed to this
        // activity.
        if (getIntent().getExtras() != null) {
            intent.putExtras(getIntent().getExtras());
        }
        startActivity(intent);
        finish();
    }

    private void startNextActivity(Class<?> cls) {
        // In result mode, RESULT_OK is returned only if LoginFragment set
        // DataCache.isUserLoggedIn. Otherwise the caller gets RESULT_CANCELED, still with both
        // values attached.
        if (!TextUtils.isEmpty(deeplink)) {
            Intent intent = new Intent();
            intent.putExtra("continue_DeepLink_value", deeplink);
            intent.putExtra("continue_web_url_value", webUrl);
            setResult(DataCache.isUserLoggedIn ? RESULT_OK : RESULT_CANCELED, intent);
            finish();
        } else {

            Intent mainActivityIntent;
            // Deep-link routing applies only when EXTRA_DEEPLINK_MODE is present and a default app
            // is stored. BRANCH_DEEPLINK uses the application's main class, and APP_DEEPLINK with
            // data goes to DeepLinkActivity. Every other case starts cls.
            if (getIntent().getExtras() != null && getIntent().hasExtra("EXTRA_DEEPLINK_MODE") && PreferenceHelper.readDefaultApp(this) != PreferenceHelper.NO_VAlUE_INT) {

                if (getIntent().getIntExtra("EXTRA_DEEPLINK_MODE", 0) == DeepLinkActivity.BRANCH_DEEPLINK) {
                    mainActivityIntent = new Intent(this, AppHelper.getMainActivityClassFromApplication());

                } else if (getIntent().getIntExtra("EXTRA_DEEPLINK_MODE", 0) == DeepLinkActivity.APP_DEEPLINK && getIntent().getData() != null) {
                    mainActivityIntent = new Intent(this, DeepLinkActivity.class);

                } else {
                    mainActivityIntent = new Intent(this, cls);
                }
            } else {
                mainActivityIntent = new Intent(this, cls);
            }

            if (getIntent().getData() != null) {
                mainActivityIntent.setData(getIntent().getData());
            }

            if (getIntent().getExtras() != null) {
                mainActivityIntent.putExtras(getIntent().getExtras());
            }

            // NEW_TASK combined with CLEAR_TASK removes this activity and the rest of the old
            // task, so Back cannot return to the login screens.
            mainActivityIntent.setFlags(mainActivityIntent.getFlags() | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(mainActivityIntent);
            finish();
        }
    }
}
