/*
 * Supplies DiffUtil with the old and new home lists so a RecyclerView adapter can work out the
 * smallest set of row changes. DiffUtil first reads both sizes. It then calls areItemsTheSame to
 * pair rows by their getId values, and asks areContentsTheSame only for paired rows, which
 * compares them with the model's equals. A null list reports size zero, so DiffUtil never asks for
 * a position in it.
 */
package com.lanmefen.grizzlies.utils.diff_utlis;

import androidx.recyclerview.widget.DiffUtil;

import com.lanmefen.grizzlies.ui.grizzlies.home.models.GrizzliesHomeModel;

import java.util.List;

public class HomeDiffUtilCallback extends DiffUtil.Callback {

    /**
     * Both lists are held by reference, not copied, so the caller must not change them while the
     * diff runs.
     */
    private List<? extends GrizzliesHomeModel> oldList;
    private List<? extends GrizzliesHomeModel> newList;

    public HomeDiffUtilCallback(List<? extends GrizzliesHomeModel> oldList,
                                List<? extends GrizzliesHomeModel> newList) {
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
        GrizzliesHomeModel oldUp = null;
        if (oldList != null) {
            oldUp = oldList.get(oldItemPosition);
        }
        GrizzliesHomeModel newUp = null;
        if (newList != null) {
            newUp = newList.get(newItemPosition);
        }

        if (oldUp != null && newUp != null) {
            return (oldUp.getId().equals(newUp.getId()));
        } else if (oldUp == null) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        GrizzliesHomeModel oldUp = null;
        if (oldList != null) {
            oldUp = oldList.get(oldItemPosition);
        }
        GrizzliesHomeModel newUp = null;
        if (newList != null) {
            newUp = newList.get(newItemPosition);
        }

        if (oldUp != null && newUp != null) {
            return (oldUp.equals(newUp));
        } else if (oldUp == null) {
            return true;
        } else {
            return false;
        }
    }

}
