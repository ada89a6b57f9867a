/*
 * Shows team statistics above the recent schedule in one list. onCreateContentView builds the
 * adapter and starts loading games, either from DataCache.grizzliesSchedule or from a
 * ScheduleRequest. onViewCreated then loads the stat maps, either from DataCache or from
 * TeamStatsAllRequest, and results come back through onSuccess or onError. onViewCreated relies on
 * adapter already being set by onCreateContentView. A progress indicator is shown while data
 * loads.
 */
package com.lanmefen.grizzlies.ui.grizzlies.team.teamStats;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanmefen.grizzlies.BrowserActivity;
import com.lanmefen.grizzlies.R;
import com.lanmefen.grizzlies.model.Game;
import com.lanmefen.grizzlies.model.youtube.TeamStatsMap;
import com.lanmefen.grizzlies.network.NetworkResponse;
import com.lanmefen.grizzlies.network.NetworkResponseListener;
import com.lanmefen.grizzlies.network.ScheduleRequest;
import com.lanmefen.grizzlies.network.teamstats.TeamStatsAllRequest;
import com.lanmefen.grizzlies.ui.BaseFragment;
import com.lanmefen.grizzlies.ui.grizzlies.game.GrizzliesGameDetailsActivity;
import com.lanmefen.grizzlies.ui.grizzlies.schedule.GrizzliesScheduleListItemClickListener;
import com.lanmefen.grizzlies.utils.DataCache;
import com.lanmefen.grizzlies.utils.TrackerUtil;

import java.util.ArrayList;
import java.util.List;

public class TeamStatsFragment extends BaseFragment implements TeamStatsAllRequest.TeamStatsListener {

    private RecyclerView recycler;
    private TeamStatsAdapter adapter;

    /**
     * Routes schedule row buttons. Recap and preview log a tracking event and open game details by
     * NBA id. Tune-in opens the tune-in URL in BrowserActivity. Buy ticket does nothing.
     */
    private GrizzliesScheduleListItemClickListener mItemClickListener = new GrizzliesScheduleListItemClickListener() {
        @Override
        public void onRecapClick(Game game) {
            if (game != null) {
                TrackerUtil.getInstance(getContext()).logEvent("Team Stats", "Team_Stats_Recap_clicked", game.getNbaId());
                GrizzliesGameDetailsActivity.showGameDetailsActivity(getActivity(), game.getNbaId());
            }
        }

        @Override
        public void onBuyTicketClick(Game game) {

        }

        @Override
        public void onTuneInClick(Game game) {
            if (game != null) {
                BrowserActivity.startBrowserActivity(getActivity(), getString(R.string.tune_in_url), true);
            }
        }

        @Override
        public void onPreviewClick(Game game) {
            TrackerUtil.getInstance(getContext()).logEvent("Team Stats", "Preview_Button_Clicked", "Preview " + game.getHomeTeam() + " X " + game.getVisitorTeam() + " " + game.getBaseDate());
            GrizzliesGameDetailsActivity.showGameDetailsActivity(getActivity(), game.getNbaId());
        }
    };

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        showProgress();
        if (getContext() != null) {
            // When the stats are not cached, this fragment is passed as the listener, so the
            // request answers through onSuccess or onError below.
            if (!DataCache.isTeamStatsLoaded()) {
                TeamStatsAllRequest.loadAllStats(getContext(), TeamStatsFragment.this);
            } else {
                adapter.refresh(DataCache.statsMap, DataCache.advancedStatsMap);
                hideProgress();
            }
        }
    }

    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_team_stats, container, false);

        recycler = (RecyclerView) view.findViewById(R.id.recycler);
        adapter = new TeamStatsAdapter(getLayoutInflater(), mItemClickListener);
        recycler.setAdapter(adapter);
        recycler.setLayoutManager(new LinearLayoutManager(getContext()));

        showProgress();
        if (DataCache.grizzliesSchedule == null) {
            new ScheduleRequest().execute(getActivity(), mScheduleRequestListener);
        } else {
            setUpGameAdapter(DataCache.grizzliesSchedule);
        }

        return view;
    }

    /**
     * The list is turned into an array to fit the task's varargs. A null result, from empty input,
     * leaves the adapter's games as they were but still hides progress.
     */
    private void setUpGameAdapter(ArrayList<Game> games) {
        new GetLastTenGamesAsyncTask(new GetLastTenGamesAsyncTask.LastTenGamesTaskListener() {
            @Override
            public void onCompleted(List<Game> games) {
                hideProgress();

                if (games != null) {
                    adapter.refresh(games);
                    hideProgress();
                }
            }
        }).execute(games.toArray(new Game[games.size()]));
    }

    /**
     * Ignores the response if the adapter does not exist yet or the data is null.
     */
    private NetworkResponseListener<Game.List> mScheduleRequestListener = new NetworkResponseListener<Game.List>() {
        @Override
        public void onComplete(NetworkResponse<Game.List> response) {

            if (adapter != null) {
                ArrayList<Game> games = response.getData();
                if (games == null) {
                    return;
                }

                setUpGameAdapter(response.getData());
            }
        }
    };

    @Override
    public void onSuccess(TeamStatsMap statsMap, TeamStatsMap advancedStatsMap) {
        // Stores the maps in DataCache, where onViewCreated reads them when
        // DataCache.isTeamStatsLoaded() reports true.
        DataCache.statsMap = statsMap;
        DataCache.advancedStatsMap = advancedStatsMap;

        adapter.refresh(statsMap, advancedStatsMap);
        hideProgress();
    }

    @Override
    public void onError() {
        hideProgress();
    }
}
