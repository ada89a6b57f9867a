/*
 * Lets the user choose which of three app experiences is the default and switches to it at once.
 * onCreate reads the stored default, and the view marks the matching button, falling back to the
 * first. Each later change updates the field, saves the choice and calls openApp. openApp clears
 * the activity stack and starts the activity for the chosen experience after recording it as the
 * current open app.
 */
package com.lanmefen.grizzlies.ui.share.more.settings;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.Nullable;

import com.lanmefen.grizzlies.GrizzliesApplication;
import com.lanmefen.grizzlies.R;
import com.lanmefen.grizzlies.helpers.AppHelper;
import com.lanmefen.grizzlies.helpers.PreferenceHelper;
import com.lanmefen.grizzlies.ui.BaseFragment;
import com.lanmefen.grizzlies.ui.fedex.FedExActivity;
import com.lanmefen.grizzlies.ui.grindCity.GrindCityActivity;
import com.lanmefen.grizzlies.ui.grizzlies.GrizzliesActivity;

public class PersonalizedAppFragment extends BaseFragment {
    private RadioGroup radioGroup;
    private RadioButton memphisRadioButton;
    private RadioButton fedexRadioButton;
    private RadioButton grindCityRadioButton;

    /**
     * Holds -1 until onCreate reads the stored value; any value other than the two checked cases
     * selects the first button.
     */
    int defaultApp = -1;

    public PersonalizedAppFragment() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        defaultApp = PreferenceHelper.readDefaultApp(getContext());
    }

    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_personalized_app, container, false);
        radioGroup = rootView.findViewById(R.id.radio_group);
        memphisRadioButton = rootView.findViewById(R.id.radio_memphis);
        fedexRadioButton = rootView.findViewById(R.id.radio_fedex);
        grindCityRadioButton = rootView.findViewById(R.id.radio_grind);

        // app types: 1 = Grizzlies, 2 = FedExForum, 3 = Grind City
        switch (defaultApp) {
            case PreferenceHelper.FEDEX_FORUM_APP:
                fedexRadioButton.setChecked(true);
                break;
            case PreferenceHelper.GRIND_CITY_MEDIA_APP:
                grindCityRadioButton.setChecked(true);
                break;
            default:
                memphisRadioButton.setChecked(true);
                break;
        }

        radioGroup.setOnCheckedChangeListener((radioGroup, checkedId) -> {
            switch (checkedId) {
                case R.id.radio_memphis:
                    defaultApp = PreferenceHelper.GRIZZLIES_APP;
                    setDefaultApp(memphisRadioButton, PreferenceHelper.GRIZZLIES_APP);
                    break;
                case R.id.radio_fedex:
                    defaultApp = PreferenceHelper.FEDEX_FORUM_APP;
                    setDefaultApp(fedexRadioButton, PreferenceHelper.FEDEX_FORUM_APP);
                    break;
                case R.id.radio_grind:
                    defaultApp = PreferenceHelper.GRIND_CITY_MEDIA_APP;
                    setDefaultApp(grindCityRadioButton, PreferenceHelper.GRIND_CITY_MEDIA_APP);
                    break;
            }
            // This passes the button's view id, not an app constant, and openApp chooses its
            // target activity by that id.
            openApp(checkedId);
        });


        return rootView;
    }

    private void setDefaultApp(RadioButton radioButton, int currentApp) {
        // Only a button that is still checked saves its app, so the save follows the current
        // selection.
        if (radioButton.isChecked())
            PreferenceHelper.saveDefaultApp(getContext(), currentApp);
    }

    private void openApp(int appType) {
        // This returns with no effect when the fragment is no longer attached to an activity.
        if (getActivity() == null || appType == GrizzliesApplication.getCurrentOpenApp())
            return;

        Intent intent = null;
        switch (appType) {
            case R.id.radio_memphis:
                GrizzliesApplication.setCurrentOpenApp(PreferenceHelper.GRIZZLIES_APP);
                intent = new Intent(getActivity(), GrizzliesActivity.class);
                break;
            case R.id.radio_fedex:
                GrizzliesApplication.setCurrentOpenApp(PreferenceHelper.FEDEX_FORUM_APP);
                intent = new Intent(getActivity(), FedExActivity.class);
                break;
            case R.id.radio_grind:
                GrizzliesApplication.setCurrentOpenApp(PreferenceHelper.GRIND_CITY_MEDIA_APP);
                intent = new Intent(getActivity(), GrindCityActivity.class);
                break;
        }

        AppHelper.updateExperience(getActivity());

        // finishAffinity finishes this activity and those below it in the task. Finishing is not
        // immediate, so getActivity() still works for the next two calls and the chosen activity
        // becomes the only one left.
        getActivity().finishAffinity();
        startActivity(intent);
        // The new screen slides up while the old one stays still.
        getActivity().overridePendingTransition(R.anim.slide_in_up, R.anim.idle);
    }
}
