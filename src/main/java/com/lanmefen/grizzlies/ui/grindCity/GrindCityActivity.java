/*
 * Opens on the home tab, then passes the launching intent to DeeplinkHelper, and passes every
 * later intent to it as well, so a link can take the user away from the home tab. Each bottom-bar
 * tap builds a fresh fragment for its tab and logs one tracker event. The right header image opens
 * the search view that onCreate sets up.
 */
package com.lanmefen.grizzlies.ui.grindCity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.lanmefen.grizzlies.BaseActivity;
import com.lanmefen.grizzlies.R;
import com.lanmefen.grizzlies.deeplink.DeeplinkHelper;
import com.lanmefen.grizzlies.ui.grindCity.home.GrindCityHomeFragment;
import com.lanmefen.grizzlies.ui.grindCity.schedule.GrindCityCalendarFragment;
import com.lanmefen.grizzlies.ui.grindCity.talent.TalentFragment;
import com.lanmefen.grizzlies.ui.share.me.MeFragment;
import com.lanmefen.grizzlies.ui.share.more.MoreFragment;
import com.lanmefen.grizzlies.utils.TrackerUtil;

/**
 * Hosts the five bottom-menu tabs of the second team (home, events, me, talent, more) and routes
 * deep links to them on create and on new intents.
 */
public class GrindCityActivity extends BaseActivity {

    /** True from the end of onCreate until onDestroy. */
    public static boolean isActivityCreated = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initSearchView();

        menuBar.setItemSelected(R.id.item1);
        GrindCityHomeFragment fragment = new GrindCityHomeFragment();
        Intent intent = getIntent();
        if (intent != null) {
            // A bundle stored under this key becomes the home fragment's arguments. It is removed
            // from the intent so that later reads of the same intent no longer find it.
            Bundle bundle = intent.getBundleExtra("com.lanmefen.grizzlies.ui.AppSwitchActivity.Show_mock_up_extra_key");
            if (bundle != null) {
                intent.removeExtra("com.lanmefen.grizzlies.ui.AppSwitchActivity.Show_mock_up_extra_key");
                fragment.setArguments(bundle);
            }
        }
        replaceTabOrRefresh(fragment);

        // onNewIntent handles links that arrive while this activity already exists; this call
        // handles the link that started it.
        DeeplinkHelper.handleDeeplink(this, getIntent());
        isActivityCreated = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        isActivityCreated = false;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        DeeplinkHelper.handleDeeplink(this, intent);
    }

    @Override
    public void onMenuOptionSelected(int menuOptionID) {
        // Stays empty for any id other than item1 to item5, so no tab changes and nothing is
        // logged. For example, item2 logs the event "Events_Button_Clicked" with the label
        // "Events".
        String label = "";
        if (menuOptionID == R.id.item1) {
            replaceTabOrRefresh(new GrindCityHomeFragment());
            label = "Home";
        } else if (menuOptionID == R.id.item2) {
            replaceTabOrRefresh(new GrindCityCalendarFragment());
            label = "Events";
        } else if (menuOptionID == R.id.item3) {
            replaceTabOrRefresh(new MeFragment());
            label = "Me";
        } else if (menuOptionID == R.id.item4) {
            replaceTabOrRefresh(new TalentFragment());
            label = "Talent";
        } else if (menuOptionID == R.id.item5) {
            replaceTabOrRefresh(new MoreFragment());
            label = "More";
        }
        if (!TextUtils.isEmpty(label)) {
            TrackerUtil.getInstance(this).logEvent("Bottom Nav", label + "_Button_Clicked", label);
        }
    }

    @Override
    protected void onRightImageClick() {
        super.onRightImageClick();
        showSearchView();
    }

    /**
     * Selects item5 on the bar here, because this path changes the tab without a bar tap.
     */
    public void openMore() {
        replaceTabOrRefresh(new MoreFragment());
        menuBar.setItemSelected(R.id.item5);
    }
}
