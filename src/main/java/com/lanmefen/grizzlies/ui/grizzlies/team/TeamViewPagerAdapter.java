/*
 * Supplies the four team pages and their tab titles to a ViewPager. getItem builds the fragment
 * and getPageTitle gives the matching string resource for each position, both in the order roster,
 * player stats, team stats, standings, and getCount fixes the pages at four. The division flag
 * from the constructor reaches only the standings page.
 */
package com.lanmefen.grizzlies.ui.grizzlies.team;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.lanmefen.grizzlies.R;
import com.lanmefen.grizzlies.ui.grizzlies.team.playerStats.PlayerStatsFragment;
import com.lanmefen.grizzlies.ui.grizzlies.team.roster.RosterFragment;
import com.lanmefen.grizzlies.ui.grizzlies.team.standings.StandingsFragment;
import com.lanmefen.grizzlies.ui.grizzlies.team.teamStats.TeamStatsFragment;

public class TeamViewPagerAdapter extends FragmentStatePagerAdapter {

  public static final String FRAGMENT_TEAM_STATS = "TeamViewPagerAdapter_FRAGMENT_TEAM_STATS";
  public static final String FRAGMENT_PLAYER_STATS = "TeamViewPagerAdapter_FRAGMENT_PLAYER_STATS";
  public static final String FRAGMENT_ROSTER = "TeamViewPagerAdapter_FRAGMENT_ROSTER";
  public static final String FRAGMENT_STANDINGS = "TeamViewPagerAdapter_FRAGMENT_STANDINGS";

  /**
   * Used only to resolve the tab title strings.
   */
  private Context mContext;
  private boolean mNeedDivisionMode;

  public TeamViewPagerAdapter(FragmentManager fm, Context context, boolean needDivisionMode) {
    super(fm);
    mContext = context;
    mNeedDivisionMode = needDivisionMode;
  }

  @Override
  public Fragment getItem(int position) {
    // The pager calls this when it needs a fragment for a page it does not hold, so each call
    // creates a fresh instance; positions run from 0 to getCount() minus 1.
    switch (position) {
      case 0:
        return new RosterFragment();
      case 1:
        return new PlayerStatsFragment();
      case 2:
        return new TeamStatsFragment();
      case 3:
        return StandingsFragment.newInstance(mNeedDivisionMode);
      default:
        // Only reached for positions outside 0 to 3, which getCount keeps the pager from asking
        // for.
        throw new RuntimeException("Unsupported Fragment type");
    }
  }

  @Override
  public CharSequence getPageTitle(int position) {
    switch (position) {
      case 0:
        return mContext.getString(R.string.fragment_team_tab_roster);
      case 1:
        return mContext.getString(R.string.fragment_team_tab_player_stats);
      case 2:
        return mContext.getString(R.string.fragment_team_tab_team_stats);
      case 3:
        return mContext.getString(R.string.fragment_team_tab_standings);
      default:
        return "";
    }
  }

  @Override
  public int getCount() {
    return 4;
  }
}
