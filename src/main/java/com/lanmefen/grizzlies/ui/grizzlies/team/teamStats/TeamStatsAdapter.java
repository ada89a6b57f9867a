/*
 * Feeds a RecyclerView with one team stats header at position 0, followed by one schedule row per
 * game. The two refresh overloads update the games and the stat maps independently. Layout
 * resource IDs double as view types, so getItemViewType and onCreateViewHolder must stay in step.
 */
package com.lanmefen.grizzlies.ui.grizzlies.team.teamStats;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.lanmefen.grizzlies.R;
import com.lanmefen.grizzlies.databinding.CellTopTeamStatsBinding;
import com.lanmefen.grizzlies.databinding.FragmentScheduleRowBinding;
import com.lanmefen.grizzlies.model.Game;
import com.lanmefen.grizzlies.model.youtube.TeamStatsMap;
import com.lanmefen.grizzlies.ui.grizzlies.schedule.GrizzliesScheduleListItemClickListener;
import com.lanmefen.grizzlies.ui.grizzlies.schedule.ScheduleRowViewHolder;

import java.util.ArrayList;
import java.util.List;

public class TeamStatsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private LayoutInflater mInflater;
    private List<Game> mGames = new ArrayList<Game>();
    private GrizzliesScheduleListItemClickListener mClickListener;
    private TeamStatsMap statsMap = new TeamStatsMap();
    private TeamStatsMap advancedStatsMap = new TeamStatsMap();

    public TeamStatsAdapter(LayoutInflater inflater, GrizzliesScheduleListItemClickListener l) {
        this.mInflater = inflater;
        this.mClickListener = l;
    }

    /**
     * games may be null, in which case only the header is counted. A full notify is needed because
     * the item count changes.
     */
    public void refresh(List<Game> games) {
        this.mGames = games;
        this.notifyDataSetChanged();
    }

    /**
     * Only the header depends on the maps, so only position 0 is rebound.
     */
    public void refresh(TeamStatsMap stats, TeamStatsMap advancedStats) {
        statsMap = stats;
        advancedStatsMap = advancedStats;
        notifyItemChanged(0);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // The view type is the header's layout ID, as returned by getItemViewType.
        if (viewType == R.layout.cell_top_team_stats) {
            return new CellTopTeamStatsViewHolder(CellTopTeamStatsBinding.inflate(mInflater, viewGroup, false));
        } else { // Should only be R.layout.fragment_schedule_row
            return new ScheduleRowViewHolder(FragmentScheduleRowBinding.inflate(mInflater, viewGroup, false), mClickListener);
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, int position) {
        // Rows are offset by the header, so position 3 binds mGames.get(2).
        if (viewHolder instanceof CellTopTeamStatsViewHolder) {
            ((CellTopTeamStatsViewHolder) viewHolder).bind(statsMap, advancedStatsMap);
        } else {
            ((ScheduleRowViewHolder) viewHolder).bind(mGames.get(position - 1));
        }
    }

    @Override
    public int getItemCount() {
        // The header is always counted, so 10 games give 11 items.
        return mGames != null ? 1 + mGames.size() : 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? R.layout.cell_top_team_stats : R.layout.fragment_schedule_row;
    }
}
