/*
 * Diffs two lists of per-period scores for a RecyclerView. areItemsTheSame pairs rows only when
 * both positions hold the very same PeriodScore instance. A new list built from fresh objects with
 * equal values therefore shows as removals plus insertions, not as unchanged rows. For paired
 * rows, areContentsTheSame compares the values with equals. Null lists report size zero.
 */
package com.lanmefen.grizzlies.utils.diff_utlis;

import androidx.recyclerview.widget.DiffUtil;

import com.lanmefen.grizzlies.model.game.PeriodScore;

import java.util.ArrayList;

public class PeriodScoreDiffUtilCallback extends DiffUtil.Callback {

    private ArrayList<PeriodScore> oldList;
    private ArrayList<PeriodScore> newList;

    public PeriodScoreDiffUtilCallback(ArrayList<PeriodScore> oldList,
                                       ArrayList<PeriodScore> newList) {
        this.oldList = oldList;
        this.newList = newList;
    }

    @Override
    public int getOldListSize() {
        return oldList != null ? oldList.size() : 0;
    }

    @Override
    public int getNewListSize() {
        return newList != null ? newList.size() : 0;
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        PeriodScore oldPeriodScore = null;
        if (oldList != null) {
            oldPeriodScore = oldList.get(oldItemPosition);
        }
        PeriodScore newPeriodScore = null;
        if (newList != null) {
            newPeriodScore = newList.get(newItemPosition);
        }

        // Reference comparison, so two null entries also count as the same item.
        return oldPeriodScore == newPeriodScore;
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        PeriodScore oldPeriodScore = null;
        if (oldList != null) {
            oldPeriodScore = oldList.get(oldItemPosition);
        }
        PeriodScore newPeriodScore = null;
        if (newList != null) {
            newPeriodScore = newList.get(newItemPosition);
        }

        if (oldPeriodScore != null && newPeriodScore != null) {
            return (oldPeriodScore.equals(newPeriodScore));
        } else if (oldPeriodScore == null && newPeriodScore == null) {
            return true;
        } else {
            return false;
        }
    }
}
