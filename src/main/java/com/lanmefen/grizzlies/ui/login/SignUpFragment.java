/*
 * Collects name, email and password for a new account, validates them locally, and registers the
 * account through EmkitMaster.registerUser after the user confirms the email address. On success
 * the SDK is told the user is not anonymous, and the static DataCache fields are filled with the
 * new profile. A getUserInfo call then attaches the full profile and saves this year's RSVP'd
 * events before openHomeScreen hands control to LoginSignUpActivity. The EditText fields are
 * assigned in onCreateView and read by both onSignUpClick and sendRequest, so those handlers rely
 * on the view having been created.
 */
package com.lanmefen.grizzlies.ui.login;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.alnovex.emkitmanager.EmkitMaster;
import com.alnovex.initv2.holder.UserDetailsNotifier;
import com.alnovex.venueidentity.holder.VzLoginNotifier;
import com.alnovex.venueidentity.model.EmvUserData;
import com.alnovex.venueidentity.model.VzUserProfile;
import com.lanmefen.grizzlies.R;
import com.lanmefen.grizzlies.helpers.PreferenceHelper;
import com.lanmefen.grizzlies.helpers.TutorialHelper;
import com.lanmefen.grizzlies.model.IdentityUserObjectLocal;
import com.lanmefen.grizzlies.model.ProfileHolder;
import com.lanmefen.grizzlies.utils.DataCache;
import com.lanmefen.grizzlies.utils.TrackerUtil;
import com.lanmefen.grizzlies.utils.UIHelper;
import com.lanmefen.grizzlies.utils.Utils;

import java.util.Calendar;
import java.util.HashMap;

public class SignUpFragment extends Fragment {
    public static final String FRAGMENT_TAG = "SignUpFragment";
    /**
     * These are bound in onCreateView, and the handlers dereference them without null checks, so
     * the layout must define all five ids.
     */
    private EditText rq_first_name_edit_text, rq_last_name_edit_text,
            rq_mail_edit_text, rq_password_edit_text,
            rq_verify_password_edit_text;

    public SignUpFragment() {
        // Required empty public constructor
    }

    public static SignUpFragment newInstance() {
        return new SignUpFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_signup, container, false);
        rq_first_name_edit_text = (EditText) view.findViewById(R.id.requiredFirstName);
        rq_last_name_edit_text = (EditText) view.findViewById(R.id.requiredLastName);
        rq_mail_edit_text = (EditText) view.findViewById(R.id.requiredEmail);
        rq_password_edit_text = (EditText) view.findViewById(R.id.requiredPassword);
        rq_verify_password_edit_text = (EditText) view.findViewById(R.id.requiredVerifyPassword);

        View signUpButton = view.findViewById(R.id.continue_button);
        View leftImageButton = view.findViewById(R.id.back_button);

        // The buttons are optional in the layout: a missing id simply leaves no listener.
        if (signUpButton != null) signUpButton.setOnClickListener((View arg0) -> onSignUpClick());
        if (leftImageButton != null) leftImageButton.setOnClickListener((View arg0) -> onLeftImageClick());

        return view;
    }

    private void onSignUpClick() {
        // First pass: any empty field produces one dialog listing every missing field in form
        // order, and the method stops. For example, with only the email and verify fields empty,
        // the dialog lists the email and verify-password labels under "Please enter your".
        if (TextUtils.isEmpty(rq_password_edit_text.getText()) ||
                TextUtils.isEmpty(rq_verify_password_edit_text.getText()) ||
                TextUtils.isEmpty(rq_first_name_edit_text.getText()) ||
                TextUtils.isEmpty(rq_last_name_edit_text.getText()) ||
                TextUtils.isEmpty(rq_mail_edit_text.getText())) {

            String msg = "Please enter your\n";

            if (TextUtils.isEmpty(rq_first_name_edit_text.getText())) {
                msg = msg + "*" + getString(R.string.first_name) + "\n";
            }
            if (TextUtils.isEmpty(rq_last_name_edit_text.getText())) {
                msg += "*" + getString(R.string.last_name) + "\n";
            }

            if (TextUtils.isEmpty(rq_mail_edit_text.getText())) {
                msg += "*" + getString(R.string.email) + "\n";
            }
            if (TextUtils.isEmpty(rq_password_edit_text.getText())) {
                msg += "*" + getString(R.string.password) + "\n";
            }
            if (TextUtils.isEmpty(rq_verify_password_edit_text.getText())) {
                msg += "*" + getString(R.string.verifypassword) + "\n";
            }
            new AlertDialog.Builder(getActivity())
                    .setMessage(msg)
                    .setNegativeButton(R.string.try_again_button, (DialogInterface dialog, int which) -> dialog.dismiss())
                    .show();
            return;
        }

        if (TextUtils.isEmpty(rq_first_name_edit_text.getText()) ||
                TextUtils.isEmpty(rq_last_name_edit_text.getText()) ||
                TextUtils.isEmpty(rq_mail_edit_text.getText())) {
            return;
        }

        // Second pass gathers format errors into one message, and reqPassed records whether any
        // rule failed.
        String msg = "Please correct the following errors:\n";
        boolean reqPassed = true;
        if (!Utils.validate(rq_mail_edit_text.getText().toString(),
                "^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$")) {
            msg += getResources().getString(R.string.error_email_improperly_formatted) + "\n";
            reqPassed = false;
        }
        // Mismatch is checked first, and the format check runs only when both entries agree;
        // either failure clears both password fields so they are retyped together.
        if (!rq_password_edit_text.getText().toString().equals(rq_verify_password_edit_text.getText().toString())) {
            msg += getResources().getString(R.string.error_mismatch_pw) + "\n";
            reqPassed = false;
            rq_verify_password_edit_text.setText("");
            rq_password_edit_text.setText("");
        } else if (!Utils.validate(rq_password_edit_text.getText().toString(),
                "^(?=.*[A-Z])(?=.*[!@#$&*])(?=.*[0-9]).{8,}$")) {
            msg += getResources().getString(R.string.error_password_improperly_formatted) + "\n";
            reqPassed = false;
            rq_verify_password_edit_text.setText("");
            rq_password_edit_text.setText("");
        }

        // Registration starts only after the user confirms the email in this dialog; the negative
        // button just dismisses it.
        if (reqPassed) {
            new AlertDialog.Builder(getActivity())
                    .setTitle(R.string.mail_confirmation_title)
                    .setMessage(getString(R.string.mail_confirmation_message, rq_mail_edit_text.getText().toString()))
                    .setNegativeButton(R.string.mail_confirmation_no, (DialogInterface dialog, int which) -> dialog.dismiss())
                    .setPositiveButton(R.string.mail_confirmation_yes, (DialogInterface dialog, int which) -> {
                        dialog.dismiss();
                        sendRequest();
                    }).show();
        } else {
            UIHelper.getInstance(getActivity()).showMessage(msg, getActivity());
        }
    }

    /**
     * Shows the progress dialog that the callbacks below hide, and builds the request from the
     * current field text that onSignUpClick has checked.
     */
    private void sendRequest() {
        UIHelper.getInstance(getActivity()).showProgressDialog();

        EmvUserData userData = new EmvUserData();
        userData.setGivenName(rq_first_name_edit_text.getText().toString());
        userData.setLastName(rq_last_name_edit_text.getText().toString());
        userData.setEmailAddress(rq_mail_edit_text.getText().toString());
        userData.setPassword(rq_password_edit_text.getText().toString());

        EmkitMaster.getInstance(getActivity()).registerUser(userData, new VzLoginNotifier() {
            @Override
            public void onSuccess(VzUserProfile profile) {
                // Sets anonymous_user to false, the reverse of the flag
                // onContinueWithoutAccountClick in LoginSignUpFragment passes as true.
                HashMap<String, Object> initParams = new HashMap<>();
                initParams.put("anonymous_user", false);

                if (getActivity() == null)
                    return;
                EmkitMaster.getInstance(getActivity()).updateInitValues(initParams);

                DataCache.isUserLoggedIn = true;
                DataCache.identityUserObjectLocal = new IdentityUserObjectLocal(profile);

                EmkitMaster.getInstance(getActivity()).getUserInfo(new UserDetailsNotifier() {
                    @Override
                    public void onUserDetailsSuccess(String userProfile) {
                        // The parsed profile is stored on the cached user before the detach check,
                        // so DataCache is updated even if the screen is gone.
                        ProfileHolder profileHolder = new ProfileHolder(userProfile);
                        DataCache.identityUserObjectLocal.setUserProfile(profileHolder);
                        if (getActivity() == null)
                            return;
                        UIHelper.getInstance(getActivity()).hideProgressDialog();
                        // The current calendar year, as a string, selects which RSVP list is read
                        // from the profile and saved to preferences.
                        String currentYear = "" + Calendar.getInstance().get(Calendar.YEAR);
                        java.util.List<String> eventsRsvp = profileHolder.getEventsRsvp(currentYear);
                        PreferenceHelper.saveEventsRSVP(getActivity(), eventsRsvp);
                        openHomeScreen();
                    }

                    @Override
                    public void onUserDetailsFailure() {
                        // An empty ProfileHolder is stored so the cached user still has a profile
                        // object, and the flow continues home anyway.
                        DataCache.identityUserObjectLocal.setUserProfile(new ProfileHolder());
                        if (getActivity() == null)
                            return;
                        UIHelper.getInstance(getActivity()).hideProgressDialog();
                        openHomeScreen();
                    }
                });
            }

            @Override
            public void onFailure(int errorCode, String message) {
                if (getActivity() == null)
                    return;
                UIHelper.getInstance(getActivity()).hideProgressDialog();
                // Falls back to the generic unrecognised-error string when the message is null or
                // empty.
                Utils.showAlert(getContext(), getString(R.string.Sorry),
                        TextUtils.isEmpty(message) ? getActivity().getApplicationContext().getString(R.string.error_unrecognized) : message);
            }
        });

        // Logged when the request is sent, before its outcome is known.
        TrackerUtil.getInstance(getActivity()).logEvent("Sign In", "Sign Up", "Sign Up");
    }

    /**
     * Any activity result, whatever its request or response code, sends the user home.
     */
    @Override
    public void onActivityResult(int request, int response, Intent data) {
        openHomeScreen();
    }


    /**
     * The back arrow defers to the host activity's back handling.
     */
    private void onLeftImageClick() {
        if (getActivity() != null)
            getActivity().onBackPressed();
    }

    /**
     * Before handing off to the host activity, resets the default-app preference to
     * PreferenceHelper.NO_VAlUE_INT and clears all tutorial preferences. Nothing happens when the
     * fragment is detached or hosted by another activity.
     */
    private void openHomeScreen() {
        if (getActivity() instanceof LoginSignUpActivity) {
            PreferenceHelper.saveDefaultApp(getActivity(), PreferenceHelper.NO_VAlUE_INT);
            TutorialHelper.clearAllTutorialPreferencesForApp(getActivity());
            ((LoginSignUpActivity) getActivity()).continueToHome();
        }
    }
}
