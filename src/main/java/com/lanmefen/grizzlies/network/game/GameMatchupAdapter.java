/*
 * RecyclerView adapter that keeps its own copy of the games list and shows one
 * ScheduleRowViewHolder per game. Each holder is built from the schedule row layout and gets the
 * shared click listener, and onBindViewHolder fills it from the Game at that position. refresh
 * replaces the copy and redraws every row.
 */
package com.lanmefen.grizzlies.network.game;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.lanmefen.grizzlies.databinding.FragmentScheduleRowBinding;
import com.lanmefen.grizzlies.model.Game;
import com.lanmefen.grizzlies.ui.grizzlies.schedule.GrizzliesScheduleListItemClickListener;
import com.lanmefen.grizzlies.ui.grizzlies.schedule.ScheduleRowViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * The last games between a matchup's two teams, one schedule row each.
 */
public class GameMatchupAdapter extends RecyclerView.Adapter<ScheduleRowViewHolder> {
    private final GrizzliesScheduleListItemClickListener mClickListener;
    /**
     * Owned by the adapter: refresh copies the caller's games into it, so later changes to the
     * caller's list do not reach the rows until refresh is called again.
     */
    private final List<Game> mGames = new ArrayList<>();

    public GameMatchupAdapter(GrizzliesScheduleListItemClickListener clickListener) {
        this.mClickListener = clickListener;
    }

    public void refresh(List<Game> games) {
        mGames.clear();
        // A null list clears all rows instead of failing.
        if (games != null) {
            mGames.addAll(games);
        }
        // Reports a full data change, so every visible row is rebound, without per-item
        // animations.
        notifyDataSetChanged();
    }

    @Override
    public ScheduleRowViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ScheduleRowViewHolder(FragmentScheduleRowBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false), mClickListener);
    }

    @Override
    public void onBindViewHolder(ScheduleRowViewHolder holder, int position) {
        holder.bind(mGames.get(position));
    }

    @Override
    public int getItemCount() {
        return mGames.size();
    }
}
