/*
 * Gating screen with two modes, chosen by the "isLogin" extra. In login mode the continue button
 * starts the PresenceSDK login flow for the ARCHTICS backend with this activity as listener.
 * onMemberUpdated then saves the member's account data and broadcasts it. Otherwise the continue
 * button hands off to EmkitMaster.openTicketMaster and closes the screen. The sign-up button shows
 * EmvenueTicketSignupFragment and waits on the default EventBus for a CloseSignIn event before
 * closing.
 */
package com.alnovex.emkitmanager.emkit;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.gson.Gson;
import com.dranotix.presencesdk.PresenceSDK;
import com.dranotix.presencesdk.login.PresenceLoginListener;
import com.dranotix.presencesdk.login.TMLoginApi;
import com.dranotix.presencesdk.login.UserInfoManager;
import com.alnovex.emkitmanager.EmkitMaster;
import com.alnovex.emkitmanager.R;
import com.alnovex.emkitmanager.emkit.model.EmkitMemberLink;
import com.alnovex.emvenue.model.TMMemberInfo;
import com.alnovex.emvenue.pwa.tickets.fragments.EmvenueTicketSignupFragment;
import com.alnovex.emvenue.pwa.tickets.model.CloseSignIn;
import com.alnovex.initv2.EmProgressActivity;
import com.alnovex.initv2.EmkitInitMaster;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class VenueTMGatingScreenActivity extends FragmentActivity implements PresenceLoginListener {
    private Button continueBtn;
    private Button signUpBtn;
    private ImageView emvScreenBackImage;
    private TextView subTitleText;
    /**
     * False unless the launching intent carries isLogin set to true; it picks both the subtitle
     * text and what the continue button does.
     */
    private boolean isLogin = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.getting_screen_layout);

        continueBtn = findViewById(R.id.continue_btn);
        signUpBtn = findViewById(R.id.signup_btn);
        emvScreenBackImage = findViewById(R.id.emv_screen_back_image);
        subTitleText = findViewById(R.id.sub_title_text1);

        if(getIntent().getExtras() != null){
            isLogin = getIntent().getExtras().getBoolean("isLogin");
        }
        if(isLogin){
            subTitleText.setText(getResources().getString(R.string.sub_title_link_account));
        }

        continueBtn.setOnClickListener((v) -> {
            if (isLogin) {
                PresenceSDK.getPresenceSDK(this).startLoginFlow(
                        TMLoginApi.BackendName.ARCHTICS,
                        this);
            } else {
                // isLogin is always false in this branch, so openTicketMaster receives false.
                EmkitMaster.getInstance(this).openTicketMaster(isLogin);
                finish();
            }
        });

        signUpBtn.setOnClickListener((v) -> {

            // Registers only when sign-up is tapped, so that a posted CloseSignIn event reaches
            // onEvent; onEvent and onDestroy unregister.
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            EmvenueTicketSignupFragment emvenueTicketSignupFragment = new EmvenueTicketSignupFragment();
            Bundle directSignInBundle = new Bundle();
            // The directSignin argument is passed as the string "true", not as a boolean.
            directSignInBundle.putString("directSignin", "true");
            emvenueTicketSignupFragment.setArguments(directSignInBundle);
            fragmentTransaction.add(com.alnovex.emvenue.R.id.frame_container, emvenueTicketSignupFragment);
            // commitAllowingStateLoss lets the transaction run even after the activity state has
            // been saved. The back stack entry lets onEvent and the back button pop the fragment.
            fragmentTransaction.addToBackStack(null).commitAllowingStateLoss();
        });

        emvScreenBackImage.setOnClickListener(view -> finish());
    }

    @Subscribe
    public void onEvent(CloseSignIn closeSignIn) {
        // Unregisters first so a second CloseSignIn is not handled. The progress screen starts in
        // either case, and the fragment is popped only when the event asks for it, before this
        // activity finishes.
        EventBus.getDefault().unregister(this);
        startActivity(new Intent(this, EmProgressActivity.class));
        if (closeSignIn.isCloseSignIn()) {
            getSupportFragmentManager().popBackStack();
        }
        this.finish();
    }

    @Override
    public void onMemberUpdated(TMLoginApi.BackendName backendName, UserInfoManager.MemberInfo memberInfo) {
        // Ignores updates without a member ID. An ID containing dots keeps only its second
        // dot-separated part, so "a.123.b" becomes "123".
        if (memberInfo != null && memberInfo.getMemberId() != null) {
            String accountId = memberInfo.getMemberId();
            if (accountId.contains(".")) {
                accountId = accountId.split("\\.")[1];
            }
            TMMemberInfo tmAccountObject = new TMMemberInfo();
            tmAccountObject.setTmAccountNumber(accountId);
            tmAccountObject.setTmMemberEmail(memberInfo.getEmail());
            tmAccountObject.setTmAccountType("ARCHTICS");
            // Stores the member info as Gson JSON, with the account type fixed to "ARCHTICS".
            EmkitInitMaster.getInstance(this).saveTMMemberInfo(new Gson().toJson(tmAccountObject));
            startActivity(new Intent(this, EmProgressActivity.class));
            finish();
            EmkitMemberLink emkitMemberLink = new EmkitMemberLink();
            emkitMemberLink.setTmMemberInfo(tmAccountObject);
            // Posts EmkitMemberLink after finish() so other subscribers learn of the linked
            // account; finish only schedules the close, so this code still runs.
            EventBus.getDefault().post(emkitMemberLink);
        }
    }

    @Override
    public void onLoginMethodUsed(TMLoginApi.BackendName backendName, TMLoginApi.LoginMethod loginMethod) {

    }

    @Override
    public void onLoginWindowDidDisplay(TMLoginApi.BackendName backendName) {

    }

    @Override
    public void onLoginSuccessful(TMLoginApi.BackendName backendName, String s) {

    }

    @Override
    public void onLoginFailed(TMLoginApi.BackendName backendName, String s) {

    }

    @Override
    public void onLoginForgotPasswordClicked(TMLoginApi.BackendName backendName) {

    }

    @Override
    public void onLoginCancelled(TMLoginApi.BackendName backendName) {

    }

    @Override
    public void onLogoutSuccessful(TMLoginApi.BackendName backendName) {

    }

    @Override
    public void onLogoutFailed(TMLoginApi.BackendName backendName, String s) {

    }

    @Override
    public void onLogoutAllSuccessful() {

    }

    @Override
    public void onCacheCleared() {

    }

    /**
     * super pops the sign-up fragment when it is on the back stack; the explicit finish closes the
     * screen in that case too.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        this.finish();
    }

    @Override
    protected void onDestroy() {
        // Guarded because the activity registers only after sign-up is tapped, and onEvent may
        // already have unregistered it.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Override
    public void onTokenRefreshed(TMLoginApi.BackendName backendName, String s) {

    }

    @Override
    public void onRefreshTokenFailed(TMLoginApi.BackendName backendName) {

    }
}
