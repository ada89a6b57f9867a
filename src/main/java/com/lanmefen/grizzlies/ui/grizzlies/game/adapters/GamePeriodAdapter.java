/*
 * Lays out the per-period scores as a grid of three rows, read row by row: the first row holds
 * period labels, the second the own team's scores and the third the opponent's. updateData records
 * whether the own team is at home, which decides whether each PeriodScore's H or V value fills the
 * second row. It also sets the column count and then redraws. Every cell's text comes from
 * getValue, which turns an adapter position into a row and a column.
 */
package com.lanmefen.grizzlies.ui.grizzlies.game.adapters;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanmefen.grizzlies.R;
import com.lanmefen.grizzlies.databinding.CellGamePeriodHeaderBinding;
import com.lanmefen.grizzlies.databinding.CellGamePeriodValueBinding;
import com.lanmefen.grizzlies.model.game.PeriodScore;

import java.util.ArrayList;

public class GamePeriodAdapter extends RecyclerView.Adapter {

    /**
     * One label row plus one score row per team.
     */
    private static final int ROW_COUNT = 3;
    private ArrayList<PeriodScore> mData;
    private LayoutInflater mInflater;
    /**
     * Cells per row; positions wrap to the next row after this many.
     */
    private int columnCount = 1;
    /**
     * True when the own team plays at home, so its score is read from getH.
     */
    private boolean isMemHomeTeam;

    /**
     * constructor
     * @param inflater
     */
    public GamePeriodAdapter(LayoutInflater inflater) {
        mInflater = inflater;
    }

    /**
     * update data with new period scores
     * @param nData new period scores
     * @param periodCount columns
     * @param isHomeTeamHomeTeam if the own team is the home team
     */
    public void updateData(ArrayList<PeriodScore> nData, int periodCount, boolean isHomeTeamHomeTeam) {
        isMemHomeTeam = isHomeTeamHomeTeam;
        // Stores the side first, so the refresh triggered by the private overload already puts
        // each team's scores in the right row.
        updateData(nData, periodCount);
    }

    /**
     * update data with new period scores and change columncount
     * @param nData
     * @param periodCount
     */
    private void updateData(ArrayList<PeriodScore> nData, int periodCount) {
        this.columnCount = periodCount;
        mData = nData;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // One cell per period in each of the three rows, so a list of 4 periods gives 12 cells.
        return mData != null ? ROW_COUNT * mData.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Only the first columnCount positions fall in row 0 and take the header layout.
        if (position / columnCount == 0)
            return R.layout.cell_game_period_header;
        else
            return R.layout.cell_game_period_value;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == R.layout.cell_game_period_header)
            return new HeaderViewHolder(CellGamePeriodHeaderBinding.inflate(mInflater, parent, false));
        else
            return new ValueViewHolder(CellGamePeriodValueBinding.inflate(mInflater, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HeaderViewHolder)
            ((HeaderViewHolder) holder).bind(getValue(position));
        if (holder instanceof ValueViewHolder)
            ((ValueViewHolder) holder).bind(getValue(position));
    }

    /**
     * get string describing the value
     * @param position
     * @return
     */
    private String getValue(int position) {
        String value = "";
        if (position > getItemCount() || position < 0)
            return value;
        // With 4 columns, position 6 gives row 1 and column 2, which is the own team's score in
        // the third period.
        int row = position / columnCount;
        int column = position % columnCount;

        if (row == 0)
            value = mData.get(column).getP();
        else if (row == 1)
            value = (isMemHomeTeam) ? mData.get(column).getH() + "" : mData.get(column).getV() + "";
        else if (row == 2)
            value = (!isMemHomeTeam) ? mData.get(column).getH() + "" : mData.get(column).getV() + "";
        return value;
    }

    //region Header ViewHolder
    private class HeaderViewHolder extends RecyclerView.ViewHolder {
        private CellGamePeriodHeaderBinding binding;

        HeaderViewHolder(CellGamePeriodHeaderBinding b) {
            super(b.getRoot());
            binding = b;
        }

        void bind(String text) {
            binding.setTitle(text);
            binding.executePendingBindings();
        }
    }
    //endregion

    //region Value ViewHolder
    private class ValueViewHolder extends RecyclerView.ViewHolder {
        private CellGamePeriodValueBinding binding;

        ValueViewHolder(CellGamePeriodValueBinding b) {
            super(b.getRoot());
            binding = b;
        }

        void bind(String text) {
            binding.setValue(text);
            binding.executePendingBindings();
        }
    }
    //endregion
}
