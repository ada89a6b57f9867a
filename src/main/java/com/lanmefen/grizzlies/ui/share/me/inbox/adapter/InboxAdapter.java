/*
 * Feeds an inbox list from message wrappers, and shows one placeholder row when given a null or
 * empty list. refresh picks the path: empty input swaps in a single blank wrapper and redraws
 * everything, while real data goes through updateList, which diffs the old list against the new
 * one. The showEmptyCell flag set in refresh drives getItemCount, getItemViewType and getItem, so
 * those three must stay in step. Edit mode and select-all live in the adapter and reach each
 * InboxViewHolder only when it is bound.
 */
package com.lanmefen.grizzlies.ui.share.me.inbox.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.alnovex.initv2.model.EmkitMessageObject;
import com.lanmefen.grizzlies.R;
import com.lanmefen.grizzlies.model.Inbox.EmkitMessageObjectWrapper;
import com.lanmefen.grizzlies.ui.share.me.inbox.viewholders.EmptyViewHolder;
import com.lanmefen.grizzlies.ui.share.me.inbox.viewholders.InboxViewHolder;
import com.lanmefen.grizzlies.utils.InboxEditListener;
import com.lanmefen.grizzlies.utils.RecyclerItemClickListener;
import com.lanmefen.grizzlies.utils.diff_utlis.InboxDiffUtilCallback;

import java.util.ArrayList;

import timber.log.Timber;

public class InboxAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private LayoutInflater mInflater;
    private RecyclerItemClickListener<EmkitMessageObject> mListener;
    private ArrayList<EmkitMessageObjectWrapper> mData;
    private boolean isEditMode = false;
    private boolean showEmptyCell;
    private boolean isSelectedAllActive = false;
    private InboxEditListener mEditListener;

    public InboxAdapter(LayoutInflater inflater, RecyclerItemClickListener<EmkitMessageObject> mListener, InboxEditListener editListener) {
        this.mInflater = inflater;
        this.mListener = mListener;
        this.mEditListener = editListener;
    }

    public void refresh(ArrayList<EmkitMessageObjectWrapper> data) {

        // Null and zero-size lists are treated the same way; a one-item list gives false and is
        // diffed normally.
        showEmptyCell = data == null || data.size() == 0;
        if (showEmptyCell) {
            ArrayList<EmkitMessageObjectWrapper> temp = new ArrayList<>();
            temp.add(new EmkitMessageObjectWrapper());
            mData = temp;

            // The whole list is redrawn rather than diffed, since the row type may change for
            // every position.
            notifyDataSetChanged();
        } else {
            updateList(data);
        }
    }

    public ArrayList<EmkitMessageObjectWrapper> getList() {
        return mData;
    }

    public ArrayList<String> setSelectAllFlag(boolean flag) {
        if (mData == null) {
            return null;
        }
        isSelectedAllActive = flag;
        // Selection is set on the list that cloneArray returns, and that list goes to updateList,
        // which diffs it against the current mData.
        ArrayList<EmkitMessageObjectWrapper> list = EmkitMessageObjectWrapper.cloneArray(mData);
        ArrayList<String> idList = new ArrayList<>();
        for (EmkitMessageObjectWrapper item : list) {
            item.setSelected(isSelectedAllActive);
            idList.add(String.valueOf(item.getEmkitMessageObject().getId()));
        }
        updateList(list);
        // Every id is collected either way, but clearing returns an empty list: flag false with 3
        // messages gives [].
        if (!flag) {
            idList = new ArrayList<>();
        }
        return idList;
    }

    public void setEditMode(boolean flag) {
        // Switching the mode either way first clears the selection, then rebinds every row so each
        // holder gets the new mode flag.
        if (isEditMode != flag) {
            isEditMode = flag;
            setSelectAllFlag(false);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Layout ids double as view types, so onCreateViewHolder inflates straight from the type.
        return showEmptyCell ? R.layout.cell_inbox_empty : R.layout.cell_inbox_message;
    }

    private void updateList(final ArrayList<EmkitMessageObjectWrapper> data) {
        // The callback must receive the old mData before it is replaced, and mData is swapped
        // before dispatch so that rebinds read the new list.
        final InboxDiffUtilCallback diffCallback = new InboxDiffUtilCallback(mData, data);
        final DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(diffCallback);
        mData = data;
        diffResult.dispatchUpdatesTo(this);
    }

    public EmkitMessageObjectWrapper getItem(int position) {
        return !showEmptyCell && getItemCount() > position ? mData.get(position) : null;
    }

    @Override
    public int getItemCount() {
        return showEmptyCell ? 1 : (mData != null ? mData.size() : 0);

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Timber.d("ShowEmptyCell: %s", showEmptyCell);
        return viewType == R.layout.cell_inbox_empty ?
                new EmptyViewHolder(mInflater.inflate(R.layout.cell_inbox_empty, parent, false)) :
                new InboxViewHolder(mInflater.inflate(R.layout.cell_inbox_message, parent, false), mListener, mEditListener);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        EmkitMessageObjectWrapper emkitMessageObject = getItem(position);
        if (holder instanceof InboxViewHolder) {
            Timber.d("Bind: %s", showEmptyCell);
            ((InboxViewHolder) holder).bind(emkitMessageObject, isEditMode);
        }
    }


}
