/*
 * Shows a game's box score. updateData stores the team stats and game details, recolors the two
 * teams and splits each team's players by whether they have a position, then gives the event list
 * to a background separator that groups events by period. The grouping comes back in onSuccess and
 * is kept in mEvents. The adapter is fed the selected period's events plus the number of periods.
 * Data may arrive before the view exists, so onViewCreated builds the adapter once and replays the
 * stored teams and events into it; period clicks from the adapter return through onPeriodChanged.
 */
package com.lanmefen.grizzlies.ui.grizzlies.game.tabs;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.util.Pair;

import com.lanmefen.grizzlies.R;
import com.lanmefen.grizzlies.databinding.FragmentBoxScoreBinding;
import com.lanmefen.grizzlies.model.Team;
import com.lanmefen.grizzlies.model.game.GameDetails;
import com.lanmefen.grizzlies.model.game.GameEvent;
import com.lanmefen.grizzlies.model.game.GameStatsResponse;
import com.lanmefen.grizzlies.model.game.PlayerWithStats;
import com.lanmefen.grizzlies.ui.BaseFragment;
import com.lanmefen.grizzlies.ui.grizzlies.game.adapters.BoxScoreAdapter;
import com.lanmefen.grizzlies.utils.separators.SeparateGameEventsByPeriodAsync;

import java.util.ArrayList;

public class BoxScoreFragment extends BaseFragment
        implements SeparateGameEventsByPeriodAsync.SeparatorGameEventListener, BoxScoreAdapter.BoxScoreClickListener {

    private FragmentBoxScoreBinding mainBinding;

    private SeparateGameEventsByPeriodAsync eventsByPeriodAsync;

    /**
     * Events grouped under period keys, filled by onSuccess; its size is passed to the adapter as
     * the number of periods, and mLastSelectedPeriod picks which group is shown.
     */
    private SparseArray<ArrayList<GameEvent>> mEvents;
    private GameStatsResponse.List mStats;
    private GameStatsResponse mVisitorStats;
    private GameStatsResponse mHomeStats;
    private GameDetails mGameDetails;

    /**
     * Starts at period 1, and the field outlives the view, so a recreated view shows the period
     * last picked.
     */
    private int mLastSelectedPeriod = 1;
    private BoxScoreAdapter mAdapter;
    private Typeface normalFont;
    private Typeface selectedFont;

    public static BoxScoreFragment newInstance() {
        return new BoxScoreFragment();
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each font is loaded in its own try, so one failing leaves the other; a failed load
        // leaves that field null, and the null is what the adapter receives.
        try {
            normalFont = ResourcesCompat.getFont(getActivity(), R.font.praktika_regular);
        } catch (Exception e){
            e.printStackTrace();
        }
        try {
            selectedFont = ResourcesCompat.getFont(getActivity(), R.font.praktika_bold);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    @Nullable
    @Override
    public View onCreateContentView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mainBinding = FragmentBoxScoreBinding.inflate(inflater, container, false);
        return mainBinding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Only the binding is cleared in onDestroyView, so on a recreated view the existing
        // adapter, still holding its data, is reattached; only the first creation replays the
        // stored stats and events.
        if (mAdapter == null) {
            mainBinding.list.setItemAnimator(null);
            mainBinding.list.setAdapter(mAdapter = new BoxScoreAdapter(normalFont, selectedFont, getLayoutInflater(), this));
            updateTeams(mStats, mGameDetails);
            if (mEvents != null) {
                // mEvents.get returns null when no events are stored under the selected period
                // key, and that null is passed on.
                mAdapter.updateEvents(mEvents.get(mLastSelectedPeriod), mEvents.size());
            }
        } else {
            mainBinding.list.setAdapter(mAdapter);
        }
    }

    @Override
    public void onDestroyView() {
        mainBinding = null;
        super.onDestroyView();
    }

    public void updateData(GameEvent.List events, GameStatsResponse.List stats,
                           GameDetails gameDetails) {
        mGameDetails = gameDetails;
        mStats = stats;
        // Stats and details are stored before updateTeams so onViewCreated can replay them if the
        // adapter does not exist yet.
        updateTeams(stats, gameDetails);

        // With null or empty events the new task is created but never run, so mEvents keeps the
        // previous grouping.
        if(eventsByPeriodAsync != null)
            eventsByPeriodAsync.cancel(true);

        this.eventsByPeriodAsync = new SeparateGameEventsByPeriodAsync(this);
        if (events != null && events.size() > 0) {
            this.eventsByPeriodAsync.execute(events.toArray(new GameEvent[] {}));
        }
    }

    @Override
    public void onSuccess(SparseArray<ArrayList<GameEvent>> result) {
        // Kept even without an adapter, so onViewCreated can show it later; the current period is
        // shown rather than resetting to 1.
        mEvents = result;
        if (mAdapter != null && result != null) {
            mAdapter.updateEvents(result.get(mLastSelectedPeriod), mEvents.size());
        }
    }

    @Override
    public void onPeriodChanged(int period) {
        if (mAdapter != null && mEvents != null) {
            // The period is recorded only once events exist; a click before that changes nothing.
            mLastSelectedPeriod = period;
            mAdapter.updateEvents(mEvents.get(period), mEvents.size());
        }
    }

    private void updateTeams(GameStatsResponse.List stats, GameDetails gameDetails) {
        // Needs at least two team entries, and only the first two are read; with fewer, the
        // previous visitor and home stats stay as they were.
        if (stats == null || stats.size() <= 1) {
            return;
        }

        Team firstTeam = stats.get(0).getTeam();
        Team secondTeam = stats.get(1).getTeam();

        if (firstTeam == null || secondTeam == null) {
            return;
        }

        // Update colors for team based on if they are home or visitor
        if (gameDetails != null) {
            if (firstTeam.isHomeTeam()) {
                firstTeam.setTeamColor(gameDetails.getHomeColor());
                secondTeam.setTeamColor(gameDetails.getVisitorColor());
            } else {
                firstTeam.setTeamColor(gameDetails.getVisitorColor());
                secondTeam.setTeamColor(gameDetails.getHomeColor());
            }
        }

        // A bold first entry is taken as the visitor; for example, stats [A (bold), B] gives
        // visitor A and home B, while [A, B] gives visitor B and home A.
        if (firstTeam.isBold()) {
            mVisitorStats = stats.get(0);
            mHomeStats = stats.get(1);
        } else {
            mVisitorStats = stats.get(1);
            mHomeStats = stats.get(0);
        }

        // Players with a non-empty position go in the first list of each Pair and the rest,
        // including a null position, in the second; the adapter receives them in that order.
        ArrayList<PlayerWithStats> visitorPlayersWithPos = new ArrayList<>();
        ArrayList<PlayerWithStats> visitorPlayersNoPos = new ArrayList<>();
        if (mVisitorStats.getPlayerStats() != null && mVisitorStats.getPlayerStats().size() > 0) {
            for (PlayerWithStats player : mVisitorStats.getPlayerStats()) {
                if (TextUtils.isEmpty(player.getPos())) {
                    visitorPlayersNoPos.add(player);
                } else {
                    visitorPlayersWithPos.add(player);
                }
            }
        }
        Pair<ArrayList<PlayerWithStats>,ArrayList<PlayerWithStats>> visitorPlayers =
                new Pair<>(visitorPlayersWithPos, visitorPlayersNoPos);

        ArrayList<PlayerWithStats> homePlayersWithPos = new ArrayList<>();
        ArrayList<PlayerWithStats> homePlayersNoPos = new ArrayList<>();
        if (mHomeStats.getPlayerStats() != null && mHomeStats.getPlayerStats().size() > 0) {
            for (PlayerWithStats player : mHomeStats.getPlayerStats()) {
                if (TextUtils.isEmpty(player.getPos())) {
                    homePlayersNoPos.add(player);
                } else {
                    homePlayersWithPos.add(player);
                }
            }
        }
        Pair<ArrayList<PlayerWithStats>,ArrayList<PlayerWithStats>> homePlayers =
                new Pair<>(homePlayersWithPos, homePlayersNoPos);

        // Before the view is created the adapter is null and the team split is skipped here; it is
        // replayed when the adapter is built later.
        if(mAdapter != null)
            mAdapter.updateTeams(mVisitorStats.getTeam(), visitorPlayers,
                    mHomeStats.getTeam(), homePlayers);
    }
}
