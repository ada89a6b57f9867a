/*
 * Diffs two lists of inbox message wrappers for a RecyclerView. Rows are paired by the id of the
 * wrapped message. A paired row counts as unchanged only when its message text, its title and the
 * wrapper's selection flag all match. The size methods treat a null list as empty, while the
 * comparison methods read both lists directly.
 */
package com.lanmefen.grizzlies.utils.diff_utlis;

import androidx.recyclerview.widget.DiffUtil;

import com.lanmefen.grizzlies.model.Inbox.EmkitMessageObjectWrapper;

import java.util.ArrayList;

public class InboxDiffUtilCallback extends DiffUtil.Callback {
    private final ArrayList<EmkitMessageObjectWrapper> newList;
    private final ArrayList<EmkitMessageObjectWrapper> oldList;

    public InboxDiffUtilCallback(ArrayList<EmkitMessageObjectWrapper> oldList,
                              ArrayList<EmkitMessageObjectWrapper> newList){
        this.newList = newList;
        this.oldList = oldList;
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
        // DiffUtil calls this only for positions below the reported sizes, so a null list, with
        // size zero, is never indexed here.
        return newList.get(newItemPosition).getEmkitMessageObject().getId() == oldList.get(oldItemPosition).getEmkitMessageObject().getId();
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        // A null new message or title makes the row count as changed even when the old value is
        // also null. Toggling isSelected alone is enough to make DiffUtil rebind the row.
        return newList.get(newItemPosition).getEmkitMessageObject().getMessage() != null
                && newList.get(newItemPosition).getEmkitMessageObject().getMessage()
                .equals(oldList.get(oldItemPosition).getEmkitMessageObject().getMessage())
                && newList.get(newItemPosition).getEmkitMessageObject().getTitle() != null
                && newList.get(newItemPosition).getEmkitMessageObject().getTitle()
                .equals(oldList.get(oldItemPosition).getEmkitMessageObject().getTitle())
                && newList.get(newItemPosition).isSelected() == oldList.get(oldItemPosition).isSelected();
    }
}
