/*
 * Presents the entry screen of the login flow and routes each button to a next step. It swaps in
 * the sign-in or sign-up fragment, asks the hosting LoginSignUpActivity to show tickets or
 * continue home, runs a Facebook login, or initialises the EmkitMaster SDK as an anonymous user.
 * Facebook login is a chain of callbacks: the Facebook result arrives through onActivityResult and
 * the shared callback manager, and its access token is passed to EmkitMaster.loginWithFacebook.
 * The resulting profile is stored in static DataCache fields, and a follow-up getUserInfo call
 * fills in player data before openHomeActivity runs. Once the view exists, the Firebase instance
 * token is saved to preferences and pushed into EmkitMaster, and the terms text gets two clickable
 * links.
 */
package com.lanmefen.grizzlies.ui.login;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.firebase.iid.FirebaseInstanceId;
import com.alnovex.emkitmanager.EmkitMaster;
import com.alnovex.emkitmanager.holder.EmkitFacebookObject;
import com.alnovex.initv2.holder.EmkitInitNotifier;
import com.alnovex.initv2.holder.UserDetailsNotifier;
import com.alnovex.venueidentity.holder.VzLoginNotifier;
import com.alnovex.venueidentity.model.VzUserProfile;
import com.lanmefen.grizzlies.GrizzliesApplication;
import com.lanmefen.grizzlies.R;
import com.lanmefen.grizzlies.helpers.UrlHelper;
import com.lanmefen.grizzlies.model.IdentityUserObjectLocal;
import com.lanmefen.grizzlies.model.ProfileHolder;
import com.lanmefen.grizzlies.utils.DataCache;
import com.lanmefen.grizzlies.utils.FragmentHelper;
import com.lanmefen.grizzlies.utils.TrackerUtil;
import com.lanmefen.grizzlies.utils.UIHelper;

import java.util.Collections;
import java.util.HashMap;

public class LoginSignUpFragment extends Fragment {
    public static final String TAG = "LoginSignUpFragment";
    /**
     * Bundle key under which newInstance stores the caller name that onCreate reads back into
     * callingAct.
     */
    private static final String CALLING_ACTIVITY = "calling_activity";
    /**
     * Starts as an empty string; onCreate overwrites it from the arguments, and Bundle.getString
     * yields null there if the key is absent.
     */
    public String callingAct = "";
    public String openFragment = "";

    /**
     * Passes the caller through fragment arguments rather than a constructor parameter, because
     * the framework recreates fragments through the empty constructor and restores only the
     * arguments bundle.
     */
    public static LoginSignUpFragment newInstance(String callingAct) {
        Bundle args = new Bundle();
        args.putString(CALLING_ACTIVITY, callingAct);
        LoginSignUpFragment fragment = new LoginSignUpFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public LoginSignUpFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is null when the fragment was built with the bare constructor instead of
        // newInstance, so callingAct keeps its empty default.
        if (getArguments() != null) {
            callingAct = getArguments().getString(CALLING_ACTIVITY);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_login_sign_up, container, false);

        View signInButton = view.findViewById(R.id.login_button);
        View signUpButton = view.findViewById(R.id.sign_up_button);
        View myTicketsButton = view.findViewById(R.id.my_tickets);

        View facebookButton = view.findViewById(R.id.fb_login_button);

        View continueWithoutAccountButton = view.findViewById(R.id.continue_without_account_button);

        // Each listener ignores the clicked view and delegates to a private handler; the
        // findViewById results are used without null checks, so the layout must define all five
        // ids.
        signInButton.setOnClickListener((View i) -> onSignInButtonClick());
        signUpButton.setOnClickListener((View i) -> onSignUpButtonClick());
        myTicketsButton.setOnClickListener((View i) -> onMyTicketsClick());
        facebookButton.setOnClickListener((View i) -> onFacebookClick());
        continueWithoutAccountButton.setOnClickListener((View i) -> onContinueWithoutAccountClick());

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Runs here rather than in onCreateView because prepareTermsAndPrivacy reads getView(),
        // which stays null until onCreateView has returned.
        prepareTermsAndPrivacy();

        // Passing the activity makes this an activity-scoped Tasks listener, which is removed when
        // that activity stops.
        FirebaseInstanceId.getInstance().getInstanceId().addOnSuccessListener(getActivity(), instanceIdResult -> {
            SharedPreferences prefs = getActivity().getSharedPreferences("emkit_info", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            // commit() writes the token to disk synchronously before the SDK update below.
            editor.putString("registration_id", instanceIdResult.getToken());
            editor.commit();

            // The same token and a notification icon resource id are handed to EmkitMaster through
            // updateInitValues.
            HashMap<String, Object> initParams = new HashMap<>();
            initParams.put("deviceToken", instanceIdResult.getToken());
            initParams.put("notificationIcon", R.drawable.android_notification_icon);

            EmkitMaster emkitMaster = EmkitMaster.getInstance(getActivity().getApplicationContext());
            emkitMaster.updateInitValues(initParams);
        });
    }

    @Override
    public void onActivityResult(int requestCode, final int responseCode, final Intent intent) {
        // The Facebook callback manager consumes the result of the login activity started by
        // logInWithReadPermissions; a true return means it handled the result and invoked the
        // callback registered in onFacebookClick, so the default handling is skipped.
        if (GrizzliesApplication.getFacebookCallbackManager().onActivityResult(requestCode, responseCode, intent)) {
            return;
        }

        super.onActivityResult(requestCode, responseCode, intent);

    }

    /**
     * Guards against clicks arriving after the fragment was detached, when getActivity() is null.
     */
    private void onSignInButtonClick() {
        if (getActivity() != null) {
            FragmentHelper.replaceFragment(getActivity().getSupportFragmentManager(),
                    LoginFragment.newInstance(),
                    LoginFragment.FRAGMENT_TAG,
                    FragmentHelper.ANIM_TYPE.SLIDE_FROM_RIGHT);
        }
    }

    private void onSignUpButtonClick() {
        if (getActivity() != null) {
            FragmentHelper.replaceFragment(getActivity().getSupportFragmentManager(),
                    SignUpFragment.newInstance(),
                    SignUpFragment.FRAGMENT_TAG,
                    FragmentHelper.ANIM_TYPE.SLIDE_FROM_RIGHT);
        }
    }

    private void onMyTicketsClick() {
        // instanceof also rejects null, so nothing happens when the fragment is detached or hosted
        // by another activity, and the event is logged only when navigation actually happens.
        if (getActivity() instanceof LoginSignUpActivity) {
            TrackerUtil.getInstance(getActivity()).logEvent("Sign In", "Go to My Tickets", "My Tickets");
            ((LoginSignUpActivity) getActivity()).showTicketmaster();
        }
    }

    /**
     * Registers the callback on the shared callback manager before starting the login so that
     * onActivityResult can route the result to it. The progress dialog is shown only on success,
     * just before the EmkitMaster login begins, and it is hidden on cancel or error. Only the
     * public_profile read permission is requested.
     */
    private void onFacebookClick() {
        LoginManager.getInstance().registerCallback(
                GrizzliesApplication.getFacebookCallbackManager(),
                new FacebookCallback<LoginResult>() {
                    @Override
                    public void onSuccess(LoginResult loginResult) {
                        UIHelper.getInstance(getActivity()).showProgressDialog();
                        continueFacebookLogin(loginResult);
                    }

                    @Override
                    public void onCancel() {
                        UIHelper.getInstance(getActivity()).hideProgressDialog();
                    }

                    @Override
                    public void onError(FacebookException error) {
                        UIHelper.getInstance(getActivity()).hideProgressDialog();
                        // The message text falls back to a fixed string when the exception or its
                        // message is null.
                        UIHelper.getInstance(getActivity()).showMessage(
                                getString(R.string.Sorry),
                                error != null && error.getMessage() != null
                                        ? error.getMessage()
                                        : "Unknown error",
                                getString(R.string.ok_button),
                                getActivity());
                    }
                });
        LoginManager.getInstance().logInWithReadPermissions(this, Collections.singletonList("public_profile"));

        TrackerUtil.getInstance(getActivity()).logEvent("Sign In", "Sign in with Facebook", "Facebook");
    }

    /**
     * Exchanges the Facebook user id and access token for an EmkitMaster session; the progress
     * dialog shown in onSuccess stays up until one of the nested callbacks hides it.
     */
    private void continueFacebookLogin(LoginResult loginResult) {
        EmkitFacebookObject fbObj = new EmkitFacebookObject();
        fbObj.setFacebookId(loginResult.getAccessToken().getUserId());
        fbObj.setFacebookToken(loginResult.getAccessToken().getToken());

        EmkitMaster.getInstance(getActivity()).loginWithFacebook(fbObj, new VzLoginNotifier() {
            @Override
            public void onSuccess(VzUserProfile loginData) {
                // Login state goes into static DataCache fields shared across the app, and
                // home365Buttons is reset to null on every successful Facebook login.
                DataCache.isUserLoggedIn = true;
                DataCache.identityUserObjectLocal = new IdentityUserObjectLocal(loginData);
                DataCache.home365Buttons = null;

                if (getActivity() != null) {
                    EmkitMaster.getInstance(getActivity().getApplicationContext()).getUserInfo(new UserDetailsNotifier() {
                        @Override
                        public void onUserDetailsSuccess(String userProfile) {
                            UIHelper.getInstance(getActivity()).hideProgressDialog();
                            ProfileHolder profileHolder = new ProfileHolder(userProfile);
                            // Only the player id and opt-in flag are copied from the fetched
                            // profile onto the cached user object created in onSuccess.
                            DataCache.identityUserObjectLocal.setPlayerId(profileHolder.getPlayerId());
                            DataCache.identityUserObjectLocal.setTriggyOptIn(profileHolder.isTriggyOptIn());

                            openHomeActivity();
                        }

                        @Override
                        public void onUserDetailsFailure() {
                            UIHelper.getInstance(getActivity()).hideProgressDialog();
                            // A failed details fetch still continues home, leaving the player id
                            // and opt-in flag unset on the cached user.
                            openHomeActivity();
                        }
                    });
                }
            }

            @Override
            public void onFailure(int errorCode, String message) {
                // Like the inner callbacks, this one checks getActivity() for null before using it.
                if (getActivity() == null) {
                    return;
                }
                UIHelper.getInstance(getActivity()).hideProgressDialog();
                UIHelper.getInstance(getActivity()).showMessage(
                        getString(R.string.Sorry),
                        message != null && message.length() > 0 ? message : "Unknown error",
                        getString(R.string.ok_button),
                        getActivity()
                );
            }
        });
    }

    /**
     * Initialises the EmkitMaster SDK with anonymous_user set to true instead of logging in, and
     * continues home once initialisation succeeds.
     */
    private void onContinueWithoutAccountClick() {
        if (getActivity() == null) {
            return;
        }

        HashMap<String, Object> initParams = new HashMap<>();
        // getToken() returns the token Firebase already holds, or null if none has been generated
        // yet; the icon here is the launcher mipmap, not the notification drawable used in
        // onViewCreated.
        initParams.put("deviceToken", FirebaseInstanceId.getInstance().getToken());
        initParams.put("notificationIcon", R.mipmap.ic_launcher);
        initParams.put("anonymous_user", true);

        EmkitMaster emkitMaster = EmkitMaster.getInstance(getActivity().getApplicationContext());
        emkitMaster.init(initParams, new EmkitInitNotifier() {
            @Override
            public void sdkInitSuccess(String emp2UserId) {
                openHomeActivity();
            }

            @Override
            public void sdkInitFailure() {
                if (getActivity() != null) {
                    UIHelper.getInstance(getActivity()).showMessage("Something went wrong", getActivity());
                }
            }
        });

        // Logged right after init is started, before its outcome is known.
        TrackerUtil.getInstance(getActivity()).logEvent("Sign In", "Continue without Signing In", "Anonymous");
    }

    /**
     * Leaves navigation to the host activity and does nothing when detached or hosted by another
     * activity.
     */
    private void openHomeActivity() {
        if (getActivity() instanceof LoginSignUpActivity) {
            ((LoginSignUpActivity) getActivity()).continueToHome();
        }
    }

    /**
     * Configures term and privacy policy text
     */
    private void prepareTermsAndPrivacy() {
        // Called from onViewCreated, when getView() is already set; the check covers any other
        // caller.
        if (getView() == null) {
            return;
        }

        TextView privacy_text = (TextView) getView().findViewById(R.id.privacy_text);
        if (privacy_text != null && privacy_text.getText() != null && privacy_text.getText().length() != 0) {
            String text = privacy_text.getText().toString();
            // Matching is case-insensitive, both phrases must appear, and only their first
            // occurrences become links. For example, in "By continuing you agree to our Terms of
            // Service", terms_indx is 31 and the span covers 31 to 47, since the phrase is 16
            // characters.
            int terms_indx = text.toLowerCase().indexOf("terms of service");
            int privacy_indx = text.toLowerCase().indexOf("privacy policy");
            if (terms_indx != -1 && privacy_indx != -1) {
                // The builder keeps the original casing, and the spans are laid over indices found
                // in the lowercased copy.
                SpannableStringBuilder ssb = new SpannableStringBuilder(text);
                // SPAN_EXCLUSIVE_EXCLUSIVE keeps the span from growing over text inserted at
                // either edge.
                ssb.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        // The URL is read from string resources through the clicked widget, so
                        // only the tracker call depends on getActivity().
                        TrackerUtil.getInstance(getActivity()).logEvent("Sign In", "Go To Terms of Service", "Terms of Service");
                        String tos_url = widget.getResources().getString(R.string.terms_of_service_url);
                        UrlHelper.openUrl(widget.getContext(), tos_url);
                    }
                }, terms_indx, terms_indx + "terms of service".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                ssb.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        TrackerUtil.getInstance(getActivity()).logEvent("Sign In", "Go to Privacy Policy", "Privacy Policy");
                        String privacy_url = widget.getResources().getString(R.string.privacy_policy_url);
                        UrlHelper.openUrl(widget.getContext(), privacy_url);

                    }
                }, privacy_indx, privacy_indx + "privacy policy".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                // LinkMovementMethod is needed for ClickableSpan.onClick to fire on touch; without
                // it the spans would render but not respond.
                privacy_text.setMovementMethod(LinkMovementMethod.getInstance());
                privacy_text.setText(ssb);
            }
        }
    }
}
