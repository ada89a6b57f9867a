/*
 * Shows the top-level settings list and routes each choice. Titles come from a string array
 * resource into SettingsAdapter, whose clicks arrive at settingsItemClickListener. Item clicks are
 * matched by lower-cased title and open a sub-screen fragment, an activity or the system
 * app-details page, then log an analytics event prefixed with the current app. The button row
 * either confirms and signs out through EmkitMaster, clearing DataCache and sending the user to
 * the login screen, or opens that screen directly when nobody is logged in.
 */
package com.lanmefen.grizzlies.ui.share.more.settings;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alnovex.emkitmanager.EmkitMaster;
import com.alnovex.initv2.core.SignOutListener;
import com.lanmefen.grizzlies.BaseActivity;
import com.lanmefen.grizzlies.GrizzliesApplication;
import com.lanmefen.grizzlies.R;
import com.lanmefen.grizzlies.core.CoreConfig;
import com.lanmefen.grizzlies.core.IVenueCore;
import com.lanmefen.grizzlies.helpers.PreferenceHelper;
import com.lanmefen.grizzlies.ui.BaseFragment;
import com.lanmefen.grizzlies.ui.login.LoginSignUpActivity;
import com.lanmefen.grizzlies.ui.share.InnerBrowserFragment;
import com.lanmefen.grizzlies.ui.share.TutorialSettingsFragment;
import com.lanmefen.grizzlies.ui.share.more.settings.notifications.NotificationsFragment;
import com.lanmefen.grizzlies.ui.share.more.settings.sports_betting_odds.SportsBettingOddsFragment;
import com.lanmefen.grizzlies.utils.DataCache;
import com.lanmefen.grizzlies.utils.FragmentHelper;
import com.lanmefen.grizzlies.utils.TrackerUtil;

public class SettingsFragment extends BaseFragment {
    public static final String TAG = SettingsFragment.class.getSimpleName();

    RecyclerView settingsRecyclerView;
    IVenueCore venueCore = null;

    public SettingsFragment() {
    }

    public static SettingsFragment getInstance() {
        return new SettingsFragment();
    }

    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_grizzles_settings, container, false);

        settingsRecyclerView = rootView.findViewById(R.id.settings_recycler);
        settingsRecyclerView.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        String[] settingsArray = getResources().getStringArray(R.array.settings_items);
        // The adapter adds the login/logout row after these titles.
        SettingsAdapter settingsAdapter = new SettingsAdapter(getLayoutInflater(), settingsArray, settingsItemClickListener);
        settingsRecyclerView.setAdapter(settingsAdapter);

        venueCore = CoreConfig.buildVenueCore(getContext());

        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).hideBackButton();
        }

        return rootView;
    }

    private SettingsItemClickListener settingsItemClickListener = new SettingsItemClickListener() {
        @Override
        public void onItemClick(String item) {
            // Titles are compared in lower case, so they must match these literals apart from
            // case. A title with no case does nothing, but is still logged below.
            switch (item.toLowerCase()) {
                case "article text size":
                    openArticleSizeFragment();
                    break;
                case "notifications":
                    openNotificationSettings();
                    break;
                case "location detection":
                    callLocationService();
                    break;
                case "about":
                    openAboutActivity();
                    break;
                case "privacy policy":
                    openInnerBrowserFragment(getResources().getString(R.string.privacy_policy_url));
                    break;
                case "terms and conditions":
                    openInnerBrowserFragment(getResources().getString(R.string.terms_of_service_url));
                    break;
                case "app feedback":
                    openInnerBrowserFragment("https://feedback.example/app-feedback");
                    break;
                case "personalized app view":
                    openPersonalizedAppFragment();
                    break;
                case "tutorials":
                    openTutorialSettingsFragment();
                    break;
                case "sports betting odds":
                    openSportsBettingOddsSettings();
                    break;
            }
            // For example, with the first app open, clicking "About" logs "Grizzlies About -
            // Clicked". When the current app is none of the three, screenName stays empty and
            // nothing is logged.
            String screenName;
            if (GrizzliesApplication.getCurrentOpenApp() == PreferenceHelper.GRIZZLIES_APP)
                screenName = "Grizzlies ";
            else if (GrizzliesApplication.getCurrentOpenApp() == PreferenceHelper.FEDEX_FORUM_APP)
                screenName = "FedExForum ";
            else if (GrizzliesApplication.getCurrentOpenApp() == PreferenceHelper.GRIND_CITY_MEDIA_APP)
                screenName = "GCM ";
            else screenName = "";
            if (!TextUtils.isEmpty(screenName)) {
                TrackerUtil.getInstance(getContext()).logEvent("More Settings", "More_Settings_Option_Clicked", screenName + item + " - Clicked");
            }
        }

        @Override
        public void onActionButtonClick() {
            // The tap is logged before the login state is checked, so both paths record it.
            TrackerUtil.getInstance(SettingsFragment.this.getContext()).logEvent("More Settings", "Logout/Login_Button_Clicked", "Log in or Log Out");
            if (DataCache.isUserLoggedIn) {
                // The dialog needs an activity context, so without one the tap does nothing.
                if (getActivity() == null) {
                    return;
                }

                //do logout
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
                alertDialogBuilder.setTitle(getString(R.string.warning))
                        .setMessage(R.string.logout_message)
                        .setPositiveButton(R.string.more_logout, (dialogInterface, i) -> {
                            TrackerUtil.getInstance(SettingsFragment.this.getContext()).logEvent("More Settings", "Logout_Confirmation", "LOGOUT");
                            showProgress();
                            // Sign-out is asynchronous; the progress indicator stays up until one
                            // of the two callbacks runs.
                            EmkitMaster.getInstance(getActivity()).signOut(new SignOutListener() {
                                @Override
                                public void onSuccess() {
                                    hideProgress();
                                    // The cache is cleared before navigating, so the login flag
                                    // reads false from here on.
                                    DataCache.clearCache();

                                    //move to sign in/sign up screen
                                    if (isAdded()) {
                                        openSignInSingUpScreen();
                                    }
                                }

                                @Override
                                public void onFailure(String s) {
                                    // On failure the user stays logged in, and no message is
                                    // shown.
                                    hideProgress();
                                }
                            });
                        })
                        .setNegativeButton(android.R.string.cancel, (dialogInterface, i) -> {
                            TrackerUtil.getInstance(SettingsFragment.this.getContext()).logEvent("More Settings", "Logout_Confirmation", "CANCEL");
                        });

                AlertDialog alertDialog = alertDialogBuilder.create();
                alertDialog.show();
            } else {
                openSignInSingUpScreen();
            }
        }
    };

    final void openAboutActivity() {
        if (getActivity() != null) {
            Intent aboutIntent = new Intent(getActivity(), AboutActivity.class);
            aboutIntent.setFlags(aboutIntent.getFlags() | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            getActivity().startActivity(aboutIntent);
            getActivity().overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
        }
    }

    final void openSignInSingUpScreen() {
        //move to sign in/sign up screen
        Intent intent = new Intent(getActivity(), LoginSignUpActivity.class);
        // NEW_TASK together with CLEAR_TASK drops the whole existing task, so the login screen
        // becomes its root and back cannot return into the app.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    final void callLocationService() {
        if (getActivity() == null || getActivity().getPackageName() == null) {
            return;
        }
        // This opens the system details page for this package, where the user can change its
        // permissions, including location.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", getActivity().getPackageName(), null);
        intent.setData(uri);
        getActivity().startActivity(intent);
    }

    final void openArticleSizeFragment() {
        if (isAdded()) {
            // getParentFragmentManager throws when the fragment is not attached, so each
            // navigation method checks isAdded first.
            FragmentHelper.replaceFragment(getParentFragmentManager(), new ArticleSizeFragment(), ArticleSizeFragment.class.getSimpleName(), FragmentHelper.ANIM_TYPE.SLIDE_FROM_RIGHT);
        }
    }

    final void openInnerBrowserFragment(String url) {
        if (isAdded()) {
            FragmentHelper.replaceFragment(getParentFragmentManager(), InnerBrowserFragment.newInstance(url), InnerBrowserFragment.TAG, FragmentHelper.ANIM_TYPE.SLIDE_FROM_RIGHT);
        }
    }

    final void openPersonalizedAppFragment() {
        if (isAdded()) {
            FragmentHelper.replaceFragment(getParentFragmentManager(), new PersonalizedAppFragment(), PersonalizedAppFragment.class.getSimpleName(), FragmentHelper.ANIM_TYPE.SLIDE_FROM_RIGHT);
        }
    }

    final void openTutorialSettingsFragment() {
        if (isAdded()) {
            FragmentHelper.replaceFragment(getParentFragmentManager(), new TutorialSettingsFragment(), TutorialSettingsFragment.class.getSimpleName(), FragmentHelper.ANIM_TYPE.SLIDE_FROM_RIGHT);
        }
    }

    final void openNotificationSettings() {
        if (isAdded()) {
            FragmentHelper.replaceFragment(getParentFragmentManager(), new NotificationsFragment(), NotificationsFragment.class.getSimpleName(), FragmentHelper.ANIM_TYPE.SLIDE_FROM_RIGHT);
        }
    }

    final void openSportsBettingOddsSettings() {
        if (isAdded()) {
            FragmentHelper.replaceFragment(getParentFragmentManager(), new SportsBettingOddsFragment(), SportsBettingOddsFragment.class.getSimpleName(), FragmentHelper.ANIM_TYPE.SLIDE_FROM_RIGHT);
        }
    }


}
