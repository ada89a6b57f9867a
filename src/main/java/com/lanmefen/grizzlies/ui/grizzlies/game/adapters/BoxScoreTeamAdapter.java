/*
 * Lists one team's players as a table: position 0 is a header cell and each later position shows
 * one player's stats. The player list is sorted in place by its natural order when it is given to
 * the constructor or to updateList, so the caller's own list is reordered too.
 */
package com.lanmefen.grizzlies.ui.grizzlies.game.adapters;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanmefen.grizzlies.R;
import com.lanmefen.grizzlies.databinding.CellBoxScoreHeaderBinding;
import com.lanmefen.grizzlies.databinding.CellBoxScoreValueBinding;
import com.lanmefen.grizzlies.model.game.PlayerWithStats;
import com.lanmefen.grizzlies.ui.grizzlies.game.view_holders.BoxScoreTeamHeaderViewHolder;
import com.lanmefen.grizzlies.ui.grizzlies.game.view_holders.BoxScoreTeamValueViewHolder;

import java.util.Collections;
import java.util.List;

public class BoxScoreTeamAdapter extends RecyclerView.Adapter {

    /**
     * Passed only to the header cell when it binds.
     */
    private boolean isStartTeam;
    private LayoutInflater mInflater;
    private List<PlayerWithStats> mData;

    /**
     * constructor
     * @param inflater
     * @param data
     * @param isSt
     */
    public BoxScoreTeamAdapter(LayoutInflater inflater, List<PlayerWithStats> data, boolean isSt) {
        mInflater = inflater;
        mData = data;
        isStartTeam = isSt;
        // sort players
        if (mData != null)
            Collections.sort(mData);
    }


    /**
     * Retrieve player at particular position
     * @param position
     * @return
     */
    private PlayerWithStats getPlayer(int position) {
        // The header takes position 0, so position 1 maps to the first player. The header's own
        // position gives index -1, which returns null.
        int index = position - 1;
        if (mData != null && index >= 0 && index < mData.size())
            return mData.get(index);
        return null;
    }

    /**
     * Update list with new list
     * @param data
     */
    public void updateList(List<PlayerWithStats> data) {
        // Passing the same list instance again does nothing, so changes made inside that list are
        // neither sorted nor redrawn by this call.
        if (mData == data)
            return;
        mData = data;
        if (mData != null)
            Collections.sort(mData);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // The header row is counted even when there is no player data.
        return (mData != null) ? 1 + mData.size() : 1;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == R.layout.cell_box_score_header)
            return new BoxScoreTeamHeaderViewHolder(CellBoxScoreHeaderBinding.inflate(mInflater, parent, false));
        else
            return new BoxScoreTeamValueViewHolder(CellBoxScoreValueBinding.inflate(mInflater, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof BoxScoreTeamHeaderViewHolder) {
            ((BoxScoreTeamHeaderViewHolder) holder).bind(isStartTeam);
        }
        if (holder instanceof BoxScoreTeamValueViewHolder) {
            ((BoxScoreTeamValueViewHolder) holder).bind(getPlayer(position));
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 uses the header layout; onCreateViewHolder builds a value cell for every
        // other type.
        if (position == 0)
            return R.layout.cell_box_score_header;
        else
            return R.layout.cell_box_score_value;
    }
}
