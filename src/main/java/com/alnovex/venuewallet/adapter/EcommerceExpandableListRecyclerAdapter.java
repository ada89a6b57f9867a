/*
 * mItemList holds the visible rows: parent wrappers, with the children of each expanded parent
 * right after it, built at first by the helper from the parent items. getItemViewType and
 * onBindViewHolder both look up the row at a position and branch on whether it is an
 * EcommerceParentWrapper. Each parent holder gets this adapter as its expand/collapse listener.
 * Those callbacks insert or remove the parent's children directly after it and notify that range.
 * Subclasses only create and bind the two kinds of holder.
 */
package com.alnovex.venuewallet.adapter;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.alnovex.venuewallet.model.EcommerceChildViewHolder;
import com.alnovex.venuewallet.model.EcommerceParentListItem;
import com.alnovex.venuewallet.model.EcommerceParentViewHolder;
import com.alnovex.venuewallet.model.EcommerceParentWrapper;

import java.util.List;

/**
 * Recycler adapter over parents and their children flattened into one list; a parent row is
 * view type 0, children take the view type the subclass gives them.
 */
public abstract class EcommerceExpandableListRecyclerAdapter<PVH extends EcommerceParentViewHolder, CVH extends EcommerceChildViewHolder>
        extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements EcommerceParentViewHolder.ParentListItemExpandCollapseListener {

    private static final int TYPE_PARENT = 0;

    /** Split payment state shared with the wallet rows. */
    public static boolean isSplitEnable = false;

    /**
     * Every RecyclerView position indexes this list; it grows and shrinks as parents expand and
     * collapse, while mParentItemList stays as given.
     */
    protected List<Object> mItemList;
    private List<? extends EcommerceParentListItem> mParentItemList;

    public EcommerceExpandableListRecyclerAdapter(List<? extends EcommerceParentListItem> parentItemList) {
        mParentItemList = parentItemList;
        mItemList = EcommerceExpandableListRecyclerAdapterHelper.generateParentChildItemList(parentItemList);
    }

    public abstract PVH onCreateParentViewHolder(ViewGroup parentViewGroup);

    public abstract CVH onCreateChildViewHolder(ViewGroup childViewGroup, int viewType);

    public abstract void onBindParentViewHolder(PVH parentViewHolder, int position, EcommerceParentListItem parentListItem);

    public abstract void onBindChildViewHolder(CVH childViewHolder, int position, Object childListItem);

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Only parent holders are hooked up to the listener; any other viewType, including the 1
        // that getItemViewType gives children, goes to the subclass.
        if (viewType == TYPE_PARENT) {
            PVH pvh = onCreateParentViewHolder(viewGroup);
            pvh.setParentListItemExpandCollapseListener(this);
            return pvh;
        }
        return onCreateChildViewHolder(viewGroup, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Object listItem = getListItem(position);
        if (listItem instanceof EcommerceParentWrapper) {
            PVH parentViewHolder = (PVH) holder;
            // Click-to-expand is wired up on every bind the holder asks for it, because holders
            // are reused for different rows.
            if (parentViewHolder.shouldItemViewClickToggleExpansion()) {
                parentViewHolder.setMainItemClickToExpand();
            }
            EcommerceParentWrapper parentWrapper = (EcommerceParentWrapper) listItem;
            // The expanded state comes from the wrapper, not the holder, since a reused holder may
            // last have shown another parent.
            parentViewHolder.setExpanded(parentWrapper.isExpanded());
            onBindParentViewHolder(parentViewHolder, position, parentWrapper.getParentListItem());
        } else if (listItem == null) {
            // A null item means the position was outside mItemList; see getListItem.
            throw new IllegalStateException("Incorrect ViewHolder found");
        } else {
            // Any row that is neither null nor a wrapper is a child, and it goes to the subclass
            // as a plain Object.
            onBindChildViewHolder((CVH) holder, position, listItem);
        }
    }

    @Override
    public int getItemCount() {
        return mItemList.size();
    }

    @Override
    public int getItemViewType(int position) {
        Object listItem = getListItem(position);
        if (listItem instanceof EcommerceParentWrapper) {
            return TYPE_PARENT;
        } else if (listItem == null) {
            throw new IllegalStateException("Null object added");
        }
        return 1;
    }

    public List<? extends EcommerceParentListItem> getParentItemList() {
        return mParentItemList;
    }

    @Override
    public void onParentListItemExpanded(int position) {
        // A position that is out of range or isn't a parent row is ignored; the same holds when
        // collapsing.
        Object listItem = getListItem(position);
        if (listItem instanceof EcommerceParentWrapper) {
            expandParentListItem((EcommerceParentWrapper) listItem, position);
        }
    }

    @Override
    public void onParentListItemCollapsed(int position) {
        Object listItem = getListItem(position);
        if (listItem instanceof EcommerceParentWrapper) {
            collapseParentListItem((EcommerceParentWrapper) listItem, position);
        }
    }

    /** Expands every parent that is collapsed, inserting its children after it. */
    public void expandAllParents() {
        // The size is read again on each pass because expanding inserts children, which the loop
        // then visits and skips as non-wrappers; for example, [P1, P2], where P1 has two children,
        // becomes [P1, c1, c2, P2], and P2 is reached at index 3.
        for (int i = 0; i < mItemList.size(); i++) {
            Object listItem = mItemList.get(i);
            if (listItem instanceof EcommerceParentWrapper && !((EcommerceParentWrapper) listItem).isExpanded()) {
                expandParentListItem((EcommerceParentWrapper) listItem, i);
            }
        }
    }

    private void expandParentListItem(EcommerceParentWrapper parentWrapper, int parentIndex) {
        // The isExpanded check makes a second expand do nothing, so children are never inserted
        // twice.
        if (!parentWrapper.isExpanded()) {
            parentWrapper.setExpanded(true);
            List<?> childItemList = parentWrapper.getChildItemList();
            // With a null child list, only the flag flips and no rows change.
            if (childItemList != null) {
                for (int i = 0; i < childItemList.size(); i++) {
                    // Child i goes to parentIndex + 1 + i; for example, a parent at 4 with three
                    // children fills 5, 6 and 7, and a single range insert then covers them.
                    mItemList.add(parentIndex + i + 1, childItemList.get(i));
                }
                notifyItemRangeInserted(parentIndex + 1, childItemList.size());
            }
        }
    }

    private void collapseParentListItem(EcommerceParentWrapper parentWrapper, int parentIndex) {
        if (parentWrapper.isExpanded()) {
            parentWrapper.setExpanded(false);
            List<?> childItemList = parentWrapper.getChildItemList();
            if (childItemList != null) {
                // Relies on the children sitting right after the parent, where
                // expandParentListItem puts them; removing from the last child back keeps each
                // index valid, so a parent at 4 with three children removes 7, then 6, then 5.
                for (int i = childItemList.size() - 1; i >= 0; i--) {
                    mItemList.remove(parentIndex + i + 1);
                }
                notifyItemRangeRemoved(parentIndex + 1, childItemList.size());
            }
        }
    }

    /**
     * Out-of-range positions, including -1, return null instead of throwing.
     */
    protected Object getListItem(int position) {
        boolean indexInRange = position >= 0 && position < mItemList.size();
        if (indexInRange) {
            return mItemList.get(position);
        }
        return null;
    }
}
