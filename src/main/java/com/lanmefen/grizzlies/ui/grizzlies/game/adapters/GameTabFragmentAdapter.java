/*
 * Builds the pages of the game screen's tab pager from two flags and forwards fresh game data to
 * whichever pages exist. A previous game gets a matchup page and a media page. Otherwise the pages
 * are the live or overview page, the box score and media, plus a social page when the game is
 * live. Titles are chosen by the type of fragment at each position, and the update methods walk
 * the page array and pass each fragment the parts of the data it uses. instantiateItem keeps the
 * array pointing at the fragments the pager actually shows.
 */
package com.lanmefen.grizzlies.ui.grizzlies.game.adapters;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.lanmefen.grizzlies.R;
import com.lanmefen.grizzlies.model.Player;
import com.lanmefen.grizzlies.model.game.GameDetails;
import com.lanmefen.grizzlies.model.game.GameEvent;
import com.lanmefen.grizzlies.model.game.GameShotsStats;
import com.lanmefen.grizzlies.model.game.GameStatsResponse;
import com.lanmefen.grizzlies.model.media.Media;
import com.lanmefen.grizzlies.model.media.Social;
import com.lanmefen.grizzlies.ui.BaseFragment;
import com.lanmefen.grizzlies.ui.grizzlies.game.tabs.BoxScoreFragment;
import com.lanmefen.grizzlies.ui.grizzlies.game.tabs.LiveGameFragment;
import com.lanmefen.grizzlies.ui.grizzlies.game.tabs.MatchupFragment;
import com.lanmefen.grizzlies.ui.grizzlies.game.tabs.MediaFragment;
import com.lanmefen.grizzlies.ui.grizzlies.game.tabs.SocialFragment;

import java.util.ArrayList;
import java.util.List;

public class GameTabFragmentAdapter extends FragmentStatePagerAdapter {

    private Context mContext;
    /**
     * Holds one fragment per tab in display order; its length is the page count.
     */
    private BaseFragment[] mFragments;
    private final boolean isLiveGame;
    private final boolean isPrevGame;

    /**
     * constructor
     * @param fm
     * @param isPrevGame
     * @param isLiveGame
     * @param context
     */
    public GameTabFragmentAdapter(FragmentManager fm, boolean isPrevGame, boolean isLiveGame, Context context) {
        super(fm);
        this.isLiveGame = isLiveGame;
        this.isPrevGame = isPrevGame;
        mContext = context;

        // A previous game gets 2 pages, a live game 4, and any other game 3.
        int count = (isPrevGame) ? 2 : (isLiveGame) ? 4 : 3; // 3 for upcoming game
        mFragments = new BaseFragment[count];

        if (isPrevGame) {
            mFragments[0] = MatchupFragment.newInstance();
            mFragments[1] = MediaFragment.newInstance();
        } else {
            // The same fragment type serves both live and upcoming games, and the flag tells it
            // which.
            mFragments[0] = LiveGameFragment.newInstance(isLiveGame);
            mFragments[1] = BoxScoreFragment.newInstance();
        }
        if (!isPrevGame)
            mFragments[2] = MediaFragment.newInstance();
        if (isLiveGame)
            mFragments[3] = SocialFragment.newInstance();
    }


    @NonNull
    @Override
    public Fragment getItem(int position) {
        return mFragments[position];
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // After a state restore the pager can hand back a fragment it recreated instead of the one
        // built in the constructor. The array entry is replaced so that later update calls reach
        // the instance on screen.
        Object item = super.instantiateItem(container, position);
        if (item instanceof BaseFragment)
            mFragments[position] = (BaseFragment) item;
        return item;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        int res = 0;
        // Each check sets res when its type matches. A position that matches none leaves res at 0
        // and yields an empty title.
        if (getItem(position) instanceof MatchupFragment)
            res = R.string.matchup;
        if (getItem(position) instanceof LiveGameFragment)
            res = (isLiveGame) ? R.string.game_tab_live : R.string.game_tab_overview;
        if (getItem(position) instanceof BoxScoreFragment)
            res = R.string.game_tab_box_score;
        if (getItem(position) instanceof MediaFragment)
            res = R.string.game_tab_media;
        if (getItem(position) instanceof SocialFragment)
            res = R.string.game_tab_social;
        return (res != 0) ? mContext.getString(res) : "";
    }

    @Override
    public int getCount() {
        return mFragments != null ? mFragments.length : 0;
    }

    //region Update data
    /**
     * update post game details with updated reports
     * @param reports
     */
    public void updatePostGameReport(ArrayList<? extends Media> reports) {
        if (getCount() > 0) {
            // Only the first LiveGameFragment found receives the report, and only the first item
            // of the list is passed on.
            for (BaseFragment fragment : mFragments) {
                if (fragment instanceof LiveGameFragment) {
                    ((LiveGameFragment) fragment).updatePostGameReport(reports.get(0));
                    return;
                }
            }
        }
    }

    /**
     * update with new game live stats
     * @param gameDetails
     * @param gameEvents
     * @param shotsStats
     * @param gameStats
     * @param players
     * @param media
     * @param socials
     * @param recaps
     */
    public void updateData(GameDetails gameDetails, GameEvent.List gameEvents, GameShotsStats shotsStats, GameStatsResponse.List gameStats, Player.List players, ArrayList<? extends Media> media, List<Social> socials, ArrayList<? extends Media> recaps) {
        if (getCount() > 0) {
            // Every page is visited, and each gets only the pieces of data its type uses.
            for (BaseFragment fragment : mFragments) {
                if (fragment instanceof MatchupFragment) {/// occurs for only prev game
                    ((MatchupFragment) fragment).updateGame(gameDetails);
                }
                if (fragment instanceof LiveGameFragment) {
                    ((LiveGameFragment) fragment).update(gameDetails, gameEvents, shotsStats, gameStats, players, recaps);
                }
                // The box score receives the events, the per-player stats and the game details.
                if (fragment instanceof BoxScoreFragment) {
                    ((BoxScoreFragment) fragment).updateData(gameEvents, gameStats, gameDetails);
                }
                if (fragment instanceof MediaFragment) {
                    ((MediaFragment) fragment).update(media);
                }
                if (fragment instanceof SocialFragment) {
                    ((SocialFragment) fragment).update(socials, gameDetails);
                }
            }
        }
    }
    //endregion
}
