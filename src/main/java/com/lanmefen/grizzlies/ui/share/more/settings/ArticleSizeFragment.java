/*
 * Lets the user pick one of three article text sizes with radio buttons. The stored size is shown
 * first, and after that each change of selection saves the new size through PreferenceHelper and
 * logs an analytics event with its label.
 */
package com.lanmefen.grizzlies.ui.share.more.settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import com.lanmefen.grizzlies.R;
import com.lanmefen.grizzlies.helpers.PreferenceHelper;
import com.lanmefen.grizzlies.ui.BaseFragment;
import com.lanmefen.grizzlies.utils.TrackerUtil;

import java.util.concurrent.atomic.AtomicReference;

public class ArticleSizeFragment extends BaseFragment {
    private RadioGroup radioGroup;

    public ArticleSizeFragment() {
    }

    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_article_size, container, false);
        radioGroup = rootView.findViewById(R.id.radio_group);
        // This must run before the listener is attached, otherwise check() would trigger a save
        // and a logged event just because the screen opened.
        setupView();

        // The lambda cannot reassign a local variable, so the label is held in a mutable holder.
        // It starts empty and keeps the last label set while this view exists.
        AtomicReference<String> selectedRadioType = new AtomicReference<>("");

        // font sizes are stored as 1 = small, 2 = medium, 3 = large
        radioGroup.setOnCheckedChangeListener((radioGroup, checkedId) -> {
            switch (checkedId) {
                case R.id.radio_small:
                    selectedRadioType.set("Small");
                    PreferenceHelper.saveFontSize(getActivity(), PreferenceHelper.SMALL_ARTICLE_FONT_SIZE);
                    break;
                case R.id.radio_medium:
                    selectedRadioType.set("Medium");
                    PreferenceHelper.saveFontSize(getActivity(), PreferenceHelper.MEDIUM_ARTICLE_FONT_SIZE);
                    break;
                case R.id.radio_large:
                    selectedRadioType.set("Large");
                    PreferenceHelper.saveFontSize(getActivity(), PreferenceHelper.LARGE_ARTICLE_FONT_SIZE);
                    break;
            }
            // This is logged even for an id that matches no case, which happens for example with
            // -1 when the check is cleared, and then it reuses the previous label or "" the first
            // time.
            TrackerUtil.getInstance(getContext()).logEvent("More Settings", "Article_Text_Size_Clicked", selectedRadioType.get());
        });

        return rootView;
    }

    private void setupView() {
        // If the stored value matches none of the three constants, no button is checked.
        switch (PreferenceHelper.getFontSize(getActivity())) {
            case PreferenceHelper.SMALL_ARTICLE_FONT_SIZE:
                radioGroup.check(R.id.radio_small);
                break;
            case PreferenceHelper.MEDIUM_ARTICLE_FONT_SIZE:
                radioGroup.check(R.id.radio_medium);
                break;
            case PreferenceHelper.LARGE_ARTICLE_FONT_SIZE:
                radioGroup.check(R.id.radio_large);
                break;
        }
    }
}
