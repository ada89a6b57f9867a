/*
 * Dialog for choosing one of three app contexts. Tapping a row stores the choice in chooseApp,
 * makes it the current app in GrizzliesApplication at once, and redraws the check marks. The next
 * button stays hidden until something is chosen. Pressing next updates the experience, closes the
 * dialog, saves the choice as the default and reports it to the listener.
 */
package com.lanmefen.grizzlies.ui.splash;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lanmefen.grizzlies.GrizzliesApplication;
import com.lanmefen.grizzlies.R;
import com.lanmefen.grizzlies.helpers.AppHelper;
import com.lanmefen.grizzlies.helpers.PreferenceHelper;

public class SwitchContextDialog extends Dialog {

    private TextView mGrizzlies;
    private TextView mFedEx;
    private TextView mGrindCity;
    // 1 = Grizzlies, 2 = FedExForum, 3 = Grind City Media, -1 = nothing chosen yet
    private int chooseApp = -1;
    private View nextButton;
    private OnChooseFinishListener listener;

    /**
     * Tapping the row that is already chosen skips setCurrentOpenApp but still redraws. An
     * unrecognised view id leaves the choice unchanged.
     */
    private View.OnClickListener mItemClickListener = view -> {
        if (view != null) {
            switch (view.getId()) {
                case R.id.fedex_forum_app_check_layout:
                    if (chooseApp != PreferenceHelper.FEDEX_FORUM_APP) {
                        chooseApp = PreferenceHelper.FEDEX_FORUM_APP;
                        GrizzliesApplication.setCurrentOpenApp(chooseApp);
                    }
                    break;
                case R.id.grizzlies_app_check_layout:
                    if (chooseApp != PreferenceHelper.GRIZZLIES_APP) {
                        chooseApp = PreferenceHelper.GRIZZLIES_APP;
                        GrizzliesApplication.setCurrentOpenApp(chooseApp);
                    }
                    break;
                case R.id.grind_city_media_app_check_layout:
                    if (chooseApp != PreferenceHelper.GRIND_CITY_MEDIA_APP) {
                        GrizzliesApplication.setCurrentOpenApp(PreferenceHelper.GRIND_CITY_MEDIA_APP);
                        chooseApp = PreferenceHelper.GRIND_CITY_MEDIA_APP;
                    }
                    break;
            }
            updateUI();
        }
    };

    /**
     * The listener may be null; in that case next only saves the choice.
     */
    public SwitchContextDialog(Context context, OnChooseFinishListener listener) {
        super(context, R.style.ChooseAppDialog);
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_context_switch);
        mGrizzlies = (TextView) findViewById(R.id.grizzlies_app_check);
        mFedEx = (TextView) findViewById(R.id.fedex_forum_app_check);
        mGrindCity = (TextView) findViewById(R.id.grind_city_media_app_check);
        findViewById(R.id.grizzlies_app_check_layout).setOnClickListener(mItemClickListener);
        findViewById(R.id.fedex_forum_app_check_layout).setOnClickListener(mItemClickListener);
        findViewById(R.id.grind_city_media_app_check_layout).setOnClickListener(mItemClickListener);
        nextButton = findViewById(R.id.next_button_layout);
        // The default is saved before the listener is called, so it is stored by the time
        // finishedChoose runs.
        nextButton.setOnClickListener(view -> {
            AppHelper.updateExperience(view.getContext());
            this.dismiss();
            PreferenceHelper.saveDefaultApp(getContext(), chooseApp);
            if (listener != null) {
                listener.finishedChoose(chooseApp);
            }
        });
        updateUI();
    }

    /**
     * Each row's logo goes on top and a checked or unchecked mark goes below. The chosen row shows
     * as checked, and none do while chooseApp is -1. The next button is visible only once a choice
     * exists.
     */
    private void updateUI() {
        if (mGrizzlies != null) {
            mGrizzlies.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.m_grizzlies_word_stacked_n_pms, 0,
                    chooseApp == PreferenceHelper.GRIZZLIES_APP ? R.drawable.checked : R.drawable.unchecked);
        }
        if (mFedEx != null) {
            mFedEx.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.frm_3_c_pos, 0,
                    chooseApp == PreferenceHelper.FEDEX_FORUM_APP ? R.drawable.checked : R.drawable.unchecked);
        }
        if (mGrindCity != null) {
            mGrindCity.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.gcm_grind_city_media, 0,
                    chooseApp == PreferenceHelper.GRIND_CITY_MEDIA_APP ? R.drawable.checked : R.drawable.unchecked);
        }
        if (nextButton != null) {
            nextButton.setVisibility(chooseApp == -1 ? View.GONE : View.VISIBLE);
        }

    }

    /**
     * Receives the same value that was just saved as the default app.
     */
    public interface OnChooseFinishListener {
        void finishedChoose(int chosenApp);
    }

}
