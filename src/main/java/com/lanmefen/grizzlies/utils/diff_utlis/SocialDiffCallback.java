/*
 * Diffs social feed entries for a RecyclerView. The old list is copied when the callback is built,
 * so later changes to the caller's list don't alter the snapshot. The new list is held as passed.
 * Rows pair only when they are the same instance, and paired rows are then compared with equals.
 */
package com.lanmefen.grizzlies.utils.diff_utlis;

import androidx.recyclerview.widget.DiffUtil;

import com.lanmefen.grizzlies.model.media.Social;

import java.util.ArrayList;
import java.util.List;

public class SocialDiffCallback extends DiffUtil.Callback {

    private List<Social> oldList;
    private List<Social> newList;

    public SocialDiffCallback(List<Social> oldList, List<Social> newList) {
        // The ArrayList copy constructor throws on null, so oldList must not be null.
        this.oldList = new ArrayList<>(oldList);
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

    //Compare the old list with the new list and return true if the item is in both and return false if a change has occurred

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        // A position at or past the list size gives null instead of an exception, and two such
        // nulls count as the same item.
        Social oldSocial = getOldListSize() > oldItemPosition ? oldList.get(oldItemPosition) : null;
        Social newSocial = getNewListSize() > newItemPosition ? newList.get(newItemPosition) : null;
        return oldSocial == newSocial;
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        Social oldSocial = getOldListSize() > oldItemPosition ? oldList.get(oldItemPosition) : null;
        Social newSocial = getNewListSize() > newItemPosition ? newList.get(newItemPosition) : null;
        // A null old entry always counts as changed. By the equals contract, a non-null old entry
        // against a null new one does too.
        return oldSocial != null && oldSocial.equals(newSocial);
    }
}
