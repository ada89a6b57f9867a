/*
 * Feeds one RecyclerView with a fixed three-row head followed by the game's play-by-play. Row 0
 * shows the visitors' box score, row 1 the home team's, row 2 a period tab header, and each row
 * from 3 on shows one event from the list given to updateEvents. updateTeams rebinds only the two
 * team rows, while updateEvents replaces the event list and period count and refreshes everything.
 * Tapping a period tab stores the chosen period, reports it through BoxScoreClickListener so the
 * caller can supply that period's events, and redraws the header. Rows whose message marks the
 * start or end of a period use a separate cell.
 */
package com.lanmefen.grizzlies.ui.grizzlies.game.adapters;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.Pair;
import androidx.recyclerview.widget.RecyclerView;

import com.lanmefen.grizzlies.R;
import com.lanmefen.grizzlies.databinding.CellBoxScorePbpHeaderBinding;
import com.lanmefen.grizzlies.databinding.CellGameEventBinding;
import com.lanmefen.grizzlies.databinding.CellGameEventSpecialBinding;
import com.lanmefen.grizzlies.databinding.ViewBoxScoreTeamBinding;
import com.lanmefen.grizzlies.model.Team;
import com.lanmefen.grizzlies.model.game.GameEvent;
import com.lanmefen.grizzlies.model.game.PlayerWithStats;
import com.lanmefen.grizzlies.ui.grizzlies.game.view_holders.BoxScoreHeaderViewHolder;
import com.lanmefen.grizzlies.ui.grizzlies.game.view_holders.EventSpecialViewHolder;
import com.lanmefen.grizzlies.ui.grizzlies.game.view_holders.EventViewHolder;
import com.lanmefen.grizzlies.ui.grizzlies.game.view_holders.TeamViewHolder;

import java.util.ArrayList;

public class BoxScoreAdapter extends RecyclerView.Adapter {

    /**
     * The same pool instance is handed to every TeamViewHolder, so their inner lists can share
     * recycled views.
     */
    private RecyclerView.RecycledViewPool pool;
    private Typeface boldFont, normalFont;
    private Team visitorsTeam, homeTeam;
    private Pair<ArrayList<PlayerWithStats>, ArrayList<PlayerWithStats>> visitorsPlayers, homePlayers;
    private LayoutInflater mInflater;
    private int periodCount;
    private ArrayList<GameEvent> gameEvents;
    /**
     * Starts at the first period and is changed only by periodSelectionListener. It is passed to
     * both the header and the period-boundary cells when they bind.
     */
    private int selectedPeriod = 1;
    private BoxScoreClickListener listener;
    private boolean showBenchHomeTeam, showBenchVisitorTeam;

    /**
     * View.OnClickListener:
     * Listener to update data set when changing period tabs
     */
    private View.OnClickListener periodSelectionListener = view -> {
        // Period tabs carry their number as an Integer tag; views tagged any other way are
        // ignored.
        if (view.getTag() instanceof  Integer) {
            // With no listener the selection is not stored either, so the header keeps showing the
            // old period.
            if (listener != null) {
                selectedPeriod = (int) view.getTag();
                listener.onPeriodChanged(selectedPeriod);
                // update tabs
                notifyItemChanged(2);
            }
        }
    };

    /**
     * Listener:
     * Listener to notify that a particular period has been selected
     */
    public interface BoxScoreClickListener {
        void onPeriodChanged(int period);
    }

    /**
     * constructor
     * @param normal
     * @param bold
     * @param inflater
     * @param listener
     */
    public BoxScoreAdapter(Typeface normal, Typeface bold, LayoutInflater inflater, BoxScoreClickListener listener) {
        normalFont = normal;
        boldFont = bold;
        mInflater = inflater;
        this.listener = listener;
        pool = new RecyclerView.RecycledViewPool();
    }

    /**
     * update teams with new players
     * @param visitorsTeam
     * @param visitorsPlayers
     * @param homeTeam
     * @param homePlayers
     */
    public void updateTeams(Team visitorsTeam, Pair<ArrayList<PlayerWithStats>, ArrayList<PlayerWithStats>> visitorsPlayers,
                            Team homeTeam, Pair<ArrayList<PlayerWithStats>, ArrayList<PlayerWithStats>> homePlayers) {
        this.visitorsTeam = visitorsTeam;
        this.visitorsPlayers = visitorsPlayers;
        this.homeTeam = homeTeam;
        this.homePlayers = homePlayers;
        // Only positions 0 and 1 rebind here; the header and event rows keep their current state.
        notifyItemRangeChanged(0, 2);
    }

    /**
     * Update events with new list and number of periods
     * @param events
     * @param periods
     */
    public void updateEvents(ArrayList<GameEvent> events, int periods) {
        this.periodCount = periods;
        this.gameEvents = events;
        // A full refresh is needed because the event count, and so getItemCount, can change.
        notifyDataSetChanged();
    }

    /**
     * Retrieve event at particular position
     * @param position
     * @return
     */
    @Nullable
    GameEvent getEvent(int position) {
        // Positions 0 to 2 are the fixed rows, so an event sits three places later in the adapter
        // than in the list: position 5 reads gameEvents index 2. With an empty list, position 3
        // gives 0 > 0, which is false, so null is returned.
        if (gameEvents != null && gameEvents.size() > position - 3)
            return gameEvents.get(position - 3);
        return null;
    }

    @Override
    public int getItemViewType(int position) {
        // show team box score
        if (position == 0)
            return R.layout.view_box_score_team;
        if (position == 1)
            return R.layout.view_box_score_team;
        // show period header
        if (position == 2)
            return R.layout.cell_box_score_pbp_header;
        // show game event special
        GameEvent event = getEvent(position);
        // An event without a message falls back to the default view type of 0, which
        // onCreateViewHolder turns into a normal event cell.
        if (event == null || event.getM() == null)
            return super.getItemViewType(position);
        // The match runs on the lowercased message, so "Start Period" and "END PERIOD" both pick
        // the special cell.
        if (event.getM().toLowerCase().contains("start period") || event.getM().toLowerCase().contains("end period"))
            return R.layout.cell_game_event_special;
        // show normal game event
        return super.getItemViewType(position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // View types are layout resource ids. Any type not matched below, including the default 0,
        // builds an EventViewHolder.
        if (viewType == R.layout.view_box_score_team)
            return new TeamViewHolder(ViewBoxScoreTeamBinding.inflate(mInflater, parent, false), pool);
        if (viewType == R.layout.cell_box_score_pbp_header)
            return new BoxScoreHeaderViewHolder(CellBoxScorePbpHeaderBinding.inflate(mInflater, parent, false), boldFont, normalFont, periodSelectionListener);
        if (viewType == R.layout.cell_game_event_special)
            return new EventSpecialViewHolder(CellGameEventSpecialBinding.inflate(mInflater, parent, false));
        else
            return new EventViewHolder(CellGameEventBinding.inflate(mInflater, parent, false), boldFont, normalFont);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Both team rows use TeamViewHolder, so the position decides which team's players and team
        // data are bound.
        if (holder instanceof TeamViewHolder) {
            if (position == 0)
                ((TeamViewHolder) holder).bind(visitorsPlayers, visitorsTeam, false);
            else
                ((TeamViewHolder) holder).bind(homePlayers, homeTeam, false);
        }
        if (holder instanceof BoxScoreHeaderViewHolder)
            ((BoxScoreHeaderViewHolder) holder).bind(periodCount, selectedPeriod);
        // Each holder type is tested separately. The event holders look their event up again by
        // position rather than keeping it.
        if (holder instanceof EventViewHolder)
            ((EventViewHolder) holder).bind(getEvent(position), visitorsTeam, homeTeam);
        if (holder instanceof EventSpecialViewHolder)
            ((EventSpecialViewHolder) holder).bind(getEvent(position), selectedPeriod);
    }

    @Override
    public int getItemCount() {
        // The three fixed rows are counted even before any events arrive.
        return (gameEvents != null) ? 3 + gameEvents.size() : 3;
    }
}
