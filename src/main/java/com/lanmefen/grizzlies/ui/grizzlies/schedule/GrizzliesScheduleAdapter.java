/*
 * Shows the flat row list built by GamesMonthListFormatter in a RecyclerView, picking one of three
 * row layouts per item from its cell type. Event rows use ScheduleRowViewHolder with the click
 * listener, EMPTY rows use a placeholder, and TRIGGY rows use a sports betting odds cell. refresh
 * swaps in a new list, while updateTriggyData redraws only the odds cell through a payload. The
 * last position, when it is an event row, gets extra bottom space.
 */
package com.lanmefen.grizzlies.ui.grizzlies.schedule;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanmefen.grizzlies.databinding.CalendarListEmptyRowBinding;
import com.lanmefen.grizzlies.databinding.CellSportsBettingOddsBinding;
import com.lanmefen.grizzlies.databinding.FragmentScheduleRowBinding;
import com.lanmefen.grizzlies.model.Game;
import com.lanmefen.grizzlies.model.sports_betting_odds.SportsBettingType;
import com.lanmefen.grizzlies.model.venue.VenueEvent;
import com.lanmefen.grizzlies.ui.fedex.calendar.adaters.EmptyRowViewHolder;
import com.lanmefen.grizzlies.ui.share.triggy.CellSportsBettingOddsViewHolder;
import com.lanmefen.grizzlies.ui.share.triggy.TriggyListener;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;

public class GrizzliesScheduleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private LayoutInflater mInflater;
    /**
     * Starts empty so counts and lookups work before the first refresh; refresh stores the
     * caller's list reference.
     */
    private List<Game> mGames = new ArrayList<>();
    /**
     * Height in pixels given to the padding view of the last event row, truncated to int when
     * bound.
     */
    private float mAdditionalLastItemPadding = 0;
    private GrizzliesScheduleListItemClickListener mClickListener;
    private TriggyListener triggyListener;

    /**
     * View type ids returned by getItemViewType and switched on in onCreateViewHolder.
     */
    private static final int EVENT_TYPE = 0;
    private static final int EMPTY_TYPE = 1;
    private static final int TRIGGY_TYPE = 2;

    // inflater and listeners are passed into the constructor
    GrizzliesScheduleAdapter(LayoutInflater inflater, GrizzliesScheduleListItemClickListener clickListener, TriggyListener triggyListener) {

        this.mInflater = inflater;
        this.mClickListener = clickListener;
        this.triggyListener = triggyListener;
    }

    void refresh(List<Game> games) {
        mGames = games;
        // The whole list was replaced, so every row is rebound.
        notifyDataSetChanged();
    }
    void refresh(List<Game> games, float lastItemAdditionalPadding) {
        mGames = games;
        notifyDataSetChanged();
    }

    public void updateTriggyData() {
        // The formatter adds at most one TRIGGY row, so the first match is the odds cell.
        int index = CollectionsKt.indexOfFirst(mGames, (Game e) -> e.getCellType() == VenueEvent.CELL_TYPE.TRIGGY);
        if (index < 0) {
            return;
        }
        // The payload lets the two-argument-plus-payload bind reload just the odds holder instead
        // of rebinding it fully.
        notifyItemChanged(index, "SPORTS_BETTING_ODDS_UPDATE");
    }

    void setAdditionallSpace(float additionallSpace) {
        mAdditionalLastItemPadding = additionallSpace;
        // Only the last row uses the extra space, so only it is rebound.
        notifyItemChanged(getItemCount()-1);
    }

    @Override
    public int getItemViewType(int position) {

        // A null game, a null cell type, EVENT or any other type falls through to EVENT_TYPE.
        if (mGames.get(position) != null && mGames.get(position).getCellType() != null) {
            switch (mGames.get(position).getCellType()) {
                case EMPTY:
                    return EMPTY_TYPE;
                case TRIGGY:
                    return TRIGGY_TYPE;
                default:
            }
        }
        return EVENT_TYPE;
    }

    // inflates the row layout from xml when needed
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        FragmentScheduleRowBinding binding;
        CalendarListEmptyRowBinding emptyRowBinding;
        CellSportsBettingOddsBinding cellSportsBettingOddsBinding;

        switch (viewType) {
            case EVENT_TYPE:
                binding = FragmentScheduleRowBinding.inflate(mInflater, parent, false);
                return new ScheduleRowViewHolder(binding, mClickListener);
            case EMPTY_TYPE:
                emptyRowBinding = CalendarListEmptyRowBinding.inflate(mInflater, parent, false);
                return new EmptyRowViewHolder(emptyRowBinding);
            case TRIGGY_TYPE:
                cellSportsBettingOddsBinding = CellSportsBettingOddsBinding.inflate(mInflater, parent, false);
                return new CellSportsBettingOddsViewHolder(cellSportsBettingOddsBinding, SportsBettingType.Events.INSTANCE, triggyListener);
        }
        // An unrecognised viewType still gets an event row.
        binding = FragmentScheduleRowBinding.inflate(mInflater, parent, false);
        return new ScheduleRowViewHolder(binding, mClickListener);
    }

    // binds the game to each schedule row; the last row gets the additional padding
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Empty and odds holders need no per-position data here.
        if(holder instanceof ScheduleRowViewHolder) {
            // Only the last position gets the extra space; other rows set the padding to zero,
            // because recycled holders may keep the height from when they were last.
            if(position == mGames.size() - 1) {
                ((ScheduleRowViewHolder) holder).bind(mGames.get(position), mAdditionalLastItemPadding);
            } else {
                ((ScheduleRowViewHolder) holder).bind(mGames.get(position));
            }
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        // With no payloads, super performs a full bind through the two-argument onBindViewHolder.
        if (payloads.size() == 0) {
            super.onBindViewHolder(holder, position, payloads);
        } else if (holder instanceof CellSportsBettingOddsViewHolder && payloads.get(0) == "SPORTS_BETTING_ODDS_UPDATE") {
            ((CellSportsBettingOddsViewHolder) holder).reload();
        } else {
            // Any other payload also falls back to a full bind.
            super.onBindViewHolder(holder, position, payloads);
        }
    }

    // total number of rows
    @Override
    public int getItemCount() {
        // Guards against refresh having been given null.
        return mGames == null ? 0 : mGames.size();
    }
}
