/*
 * Runs the email and password sign-in screen and the login request behind it. The views are bound
 * in onCreateView, and the shared text watcher is attached in onViewCreated so that the sign-in
 * button is enabled only while both fields hold text. A sign-in tap checks the input and calls
 * EmkitMaster.loginUser. On success it fills the static DataCache, marks the user as not anonymous
 * and fetches the user details. Whether that fetch succeeds or fails, control passes to the
 * hosting LoginSignUpActivity through continueToHome.
 */
package com.lanmefen.grizzlies.ui.login;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;

import com.alnovex.emkitmanager.EmkitMaster;
import com.alnovex.initv2.holder.UserDetailsNotifier;
import com.alnovex.venueidentity.holder.VzLoginNotifier;
import com.alnovex.venueidentity.model.EmvUserData;
import com.alnovex.venueidentity.model.VzUserProfile;
import com.lanmefen.grizzlies.GrizzliesApplication;
import com.lanmefen.grizzlies.R;
import com.lanmefen.grizzlies.helpers.PreferenceHelper;
import com.lanmefen.grizzlies.model.IdentityUserObjectLocal;
import com.lanmefen.grizzlies.model.ProfileHolder;
import com.lanmefen.grizzlies.utils.DataCache;
import com.lanmefen.grizzlies.utils.FragmentHelper;
import com.lanmefen.grizzlies.utils.TrackerUtil;
import com.lanmefen.grizzlies.utils.UIHelper;
import com.lanmefen.grizzlies.utils.Utils;

import java.util.Calendar;
import java.util.HashMap;

public class LoginFragment extends Fragment {

    public static final String FRAGMENT_TAG = "LoginFragment";

    /**
     * These stay null until onCreateView binds them, which is why onViewCreated and
     * refreshButtonState check them first.
     */
    private EditText requiredEmail, requiredPassword;
    private TextView sign_in_button;

    public LoginFragment() {
    }

    public static LoginFragment newInstance() {
        return new LoginFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_signin, container, false);

        requiredEmail = (EditText) view.findViewById(R.id.requiredEmail);
        requiredPassword = (EditText) view.findViewById(R.id.requiredPassword);

        sign_in_button = view.findViewById(R.id.sign_in_button);

        AppCompatImageView back_button = view.findViewById(R.id.back_button);

        back_button.setOnClickListener(v -> onLeftImageClick());
        sign_in_button.setOnClickListener(v -> onSignInClick());

        View forgot_password_button = view.findViewById(R.id.forgot_password_button);
        forgot_password_button.setOnClickListener(v -> onForgotPasswordClick());

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // refreshButtonState runs only when a field's text changes, so nothing sets the button's
        // enabled state until the first edit.
        if (requiredEmail != null) {
            requiredEmail.addTextChangedListener(buttonChange);
        }
        if (requiredPassword != null) {
            requiredPassword.addTextChangedListener(buttonChange);
        }
    }

    private void onForgotPasswordClick() {
        // A static flag on the application is read on every tap, and while it is set a message is
        // shown instead of the reset screen.
        if (GrizzliesApplication.isPWResetBlocked) {
            UIHelper.getInstance(getActivity())
                    .showMessage(getResources().getString(R.string.forgot_password_disabled), getActivity());
        } else {
            // The tap is ignored unless the fragment has both an activity and a fragment manager.
            if (getActivity() != null && getFragmentManager() != null) {
                FragmentHelper.replaceFragment(getFragmentManager(), ForgotPasswordFragment.newInstance(), ForgotPasswordFragment.FRAGMENT_TAG, FragmentHelper.ANIM_TYPE.SLIDE_FROM_RIGHT);
            }
        }
    }

    private void onSignInClick() {
        boolean isEmailValid = !TextUtils.isEmpty(requiredEmail.getText()) && Utils.validate(requiredEmail.getText().toString(), "^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$") ? true : false;
        boolean isPasswordSet = !TextUtils.isEmpty(requiredPassword.getText());

        // If either check fails, the tap has no visible effect and no request is sent.
        if (isEmailValid && isPasswordSet) {
            // The dialog is hidden later by onFailure or by either of the user-details callbacks.
            UIHelper.getInstance(getActivity()).showProgressDialog();

            EmvUserData emvUserData = new EmvUserData();
            emvUserData.setUserName(requiredEmail.getText().toString());
            emvUserData.setPassword(requiredPassword.getText().toString());
            EmkitMaster.getInstance(getActivity()).loginUser(emvUserData, new VzLoginNotifier() {
                @Override
                public void onSuccess(VzUserProfile vzUserProfile) {
                    // The result can arrive after the fragment has been detached, and returning
                    // here keeps getActivity and resources from being used while it is detached.
                    if (!isAdded()) {
                        return;
                    }
                    DataCache.home365Buttons = null;
                    // LoginSignUpActivity.startNextActivity reads this flag to choose between
                    // RESULT_OK and RESULT_CANCELED.
                    DataCache.isUserLoggedIn = true;
                    // This must exist before getUserInfo returns, because both of its callbacks
                    // call setUserProfile on it.
                    DataCache.identityUserObjectLocal = new IdentityUserObjectLocal(vzUserProfile);

                    HashMap<String, Object> values = new HashMap<>();
                    values.put("anonymous_user", false);
                    EmkitMaster.getInstance(getActivity()).updateInitValues(values);

                    if (getActivity() != null) {
                        EmkitMaster.getInstance(getActivity().getApplicationContext()).getUserInfo(new UserDetailsNotifier() {
                            @Override
                            public void onUserDetailsSuccess(String profile) {
                                UIHelper.getInstance(getActivity()).hideProgressDialog();
                                ProfileHolder profileHolder = new ProfileHolder(profile);
                                DataCache.identityUserObjectLocal.setUserProfile(profileHolder);

                                // RSVP data is looked up by the current year, turned into a
                                // string, and then saved to preferences.
                                PreferenceHelper.saveEventsRSVP(getActivity(), profileHolder.getEventsRsvp(Calendar.getInstance().get(Calendar.YEAR) + ""));

                                openHomeScreen();
                            }

                            @Override
                            public void onUserDetailsFailure() {
                                // An empty ProfileHolder is attached so that later code still
                                // finds a profile, and the flow continues to the home screen
                                // anyway.
                                DataCache.identityUserObjectLocal.setUserProfile(new ProfileHolder());
                                UIHelper.getInstance(getActivity()).hideProgressDialog();
                                openHomeScreen();
                            }
                        });
                    }
                }

                @Override
                public void onFailure(int i, String s) {
                    if (!isAdded()) {
                        return;
                    }
                    UIHelper.getInstance(getActivity()).hideProgressDialog();
                    // The error code and message are not used, so every failure shows the same
                    // not-recognised message.
                    UIHelper.getInstance(getActivity()).showMessage(getString(R.string.Sorry), getString(R.string.error_user_not_recognized_signin), getString(R.string.try_again_button), getActivity());
                }
            });

            // This runs on every valid submission as soon as the request starts, whatever its
            // outcome.
            TrackerUtil.getInstance(getActivity()).logEvent("Sign In", "Member Login", "Login");
        }
    }

    private void onLeftImageClick() {
        if (getActivity() != null) {
            getActivity().onBackPressed();
        }
    }

    /**
     * Both fields share this watcher, and only onTextChanged does any work.
     */
    private TextWatcher buttonChange = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            refreshButtonState();
        }

        @Override
        public void afterTextChanged(Editable arg0) {

        }
    };

    /**
     * Only checks that both fields are non-empty. The email format is checked later, in
     * onSignInClick.
     */
    private void refreshButtonState() {
        if (sign_in_button == null) {
            return;
        }

        boolean emailIsSet = requiredEmail != null && requiredEmail.getText() != null && requiredEmail.getText().length() > 0;
        boolean passwordSet = requiredPassword != null && requiredPassword.getText() != null && requiredPassword.getText().length() > 0;

        sign_in_button.setEnabled(emailIsSet && passwordSet);
    }

    private void openHomeScreen() {
        // Hands off only when the host is LoginSignUpActivity. In any other host, a completed
        // login does not navigate.
        if (getActivity() instanceof LoginSignUpActivity) {
            ((LoginSignUpActivity) getActivity()).continueToHome();
        }
    }

}
