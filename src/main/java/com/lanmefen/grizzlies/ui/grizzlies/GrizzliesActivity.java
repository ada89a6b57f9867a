/*
 * Hosts the bottom-navigation tabs: home, schedule, me, team and more. onCreate shows the home
 * tab, passing along a bundle from the launch intent if there is one. It then selects the first
 * menu item and hands the intent to the deeplink helper; intents that reach onNewIntent take the
 * same route. Menu choices swap the tab fragment and log a "Bottom Nav" event. The public open
 * methods let other classes change the tab and its menu highlight together.
 */
package com.lanmefen.grizzlies.ui.grizzlies;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.lanmefen.grizzlies.BaseActivity;
import com.lanmefen.grizzlies.R;
import com.lanmefen.grizzlies.deeplink.DeeplinkHelper;
import com.lanmefen.grizzlies.ui.grizzlies.home.GrizzliesHomeFragment;
import com.lanmefen.grizzlies.ui.grizzlies.schedule.GrizzliesScheduleFragment;
import com.lanmefen.grizzlies.ui.grizzlies.team.TeamFragment;
import com.lanmefen.grizzlies.ui.share.me.MeFragment;
import com.lanmefen.grizzlies.ui.share.more.MoreFragment;
import com.lanmefen.grizzlies.utils.TrackerUtil;

public class GrizzliesActivity extends BaseActivity {

    private Bundle bundle;
    private Uri uri;
    /**
     * Static, so one value is shared by all instances. It is true from the end of onCreate until
     * onDestroy.
     */
    public static boolean isActivityCreated;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initSearchView();

        GrizzliesHomeFragment fragment = new GrizzliesHomeFragment();
        Intent intent = getIntent();
        if(intent != null) {
            // This local bundle, not the field, carries the extra to the home fragment as its
            // arguments.
            Bundle bundle = intent.getBundleExtra("com.lanmefen.grizzlies.ui.AppSwitchActivity.Show_mock_up_extra_key");
            if (bundle != null) {
                // Removing the extra keeps later reads of this intent in this instance, such as
                // the deeplink handling below, from seeing it again.
                intent.removeExtra("com.lanmefen.grizzlies.ui.AppSwitchActivity.Show_mock_up_extra_key");
                fragment.setArguments(bundle);
            }
        }
        replaceTabOrRefresh(fragment);
        menuBar.setItemSelected(R.id.item1);

        if(getIntent() != null) {
            // Deeplink handling runs only after the home tab and its menu item are in place.
            DeeplinkHelper.handleDeeplink(this, getIntent());
        }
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
        if (intent != null) {
            DeeplinkHelper.handleDeeplink(this, intent);
        }
    }

    @Override
    protected void onRightImageClick() {
        super.onRightImageClick();
        showSearchView();
    }

    /**
     * Changes only the highlighted menu item; the displayed fragment is left as it is.
     */
    public void setMenuBarSelectedItem(int id) {
        menuBar.setItemSelected(id);
    }

    @Override
    public void onMenuOptionSelected(int menuOptionID) {
        // eventAction starts empty, so an unknown id hits the default case and logs nothing.
        // eventLabel is assigned in every branch, including default, so it is definitely set
        // before use.
        String eventAction = "";
        String eventLabel;

        switch (menuOptionID) {
            case R.id.item1:
                replaceTabOrRefresh(new GrizzliesHomeFragment());
                eventAction = "Home_Button_Clicked";
                eventLabel = "Home";
                break;
            case R.id.item2:
                replaceTabOrRefresh(new GrizzliesScheduleFragment());
                eventAction = "Schedule_Button_Clicked";
                eventLabel = "Schedule";
                break;
            case R.id.item3:
                replaceTabOrRefresh(new MeFragment());
                eventAction = "Me_Button_Clicked";
                eventLabel = "Me";
                break;
            case R.id.item4:
                replaceTabOrRefresh(new TeamFragment());
                eventAction = "Team_Button_Clicked";
                eventLabel = "Team";
                break;
            case R.id.item5:
                replaceTabOrRefresh(new MoreFragment());
                eventAction = "More_Button_Clicked";
                eventLabel = "More";
                break;
            default:
                eventLabel = "";
        }

        if (!TextUtils.isEmpty(eventAction)) {
            TrackerUtil.getInstance(this).logEvent(
                    "Bottom Nav",
                    eventAction,
                    eventLabel);
        }
    }

    /**
     * This and openSchedule differ only in the flag passed to newInstance. Both highlight the
     * schedule item after the fragment is replaced.
     */
    public void openScheduleList() {
        replaceTabOrRefresh(GrizzliesScheduleFragment.newInstance(true));
        menuBar.setItemSelected(R.id.item2);
    }

    public void openSchedule() {
        replaceTabOrRefresh(GrizzliesScheduleFragment.newInstance(false));
        menuBar.setItemSelected(R.id.item2);
    }

    public void openMore() {
        replaceTabOrRefresh(new MoreFragment());
        menuBar.setItemSelected(R.id.item5);
    }

    /**
     * The team item is highlighted first. A null or ROSTER type shows a plain TeamFragment.
     * TEAM_STATS, PLAYER_STATS and the two standings types each build a fragment for that same
     * type. Any other type leaves fragment null, so only the highlight changes.
     */
    public void openTeam(TeamFragment.ScreenType type) {
        menuBar.setItemSelected(R.id.item4);

        if (type != null && type != TeamFragment.ScreenType.ROSTER) {
            TeamFragment fragment = null;

            switch (type) {
                case TEAM_STATS:
                    fragment = TeamFragment.newInstance(TeamFragment.ScreenType.TEAM_STATS);
                    break;
                case PLAYER_STATS:
                    fragment = TeamFragment.newInstance(TeamFragment.ScreenType.PLAYER_STATS);
                    break;
                case TEAM_STANDINGS_CONFERENCE:
                    fragment = TeamFragment.newInstance(TeamFragment.ScreenType.TEAM_STANDINGS_CONFERENCE);
                    break;
                case TEAM_STANDINGS_DIVISION:
                    fragment = TeamFragment.newInstance(TeamFragment.ScreenType.TEAM_STANDINGS_DIVISION);
                    break;
                default:
                    break;
            }

            if (fragment != null) {
                replaceTabOrRefresh(fragment);
            }
        } else {
            replaceTabOrRefresh(new TeamFragment());
        }
    }
}
