/*
 * Clicks reach onClick only after setMainItemClickToExpand makes this holder its item view's
 * listener. Each click flips the expanded flag and calls onExpansionToggled with the state before
 * the flip. It then reports the adapter position to the listener, if one is set.
 */
package com.alnovex.venuewallet.model;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Parent row holder of the expandable recycler list: keeps the expanded state and, on a click,
 * toggles it and tells its listener (the adapter) to show or hide the children.
 */
public class EcommerceParentViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    /**
     * Implemented by the owner of the list, which receives the adapter position of the row that
     * was expanded or collapsed.
     */
    public interface ParentListItemExpandCollapseListener {
        void onParentListItemExpanded(int position);

        void onParentListItemCollapsed(int position);
    }

    private ParentListItemExpandCollapseListener parentListItemExpandCollapseListener;
    /**
     * Starts false in the constructor. setExpanded changes it without calling onExpansionToggled
     * or the listener, so it can restore state on binding without firing callbacks.
     */
    private boolean expanded;

    public EcommerceParentViewHolder(View itemView) {
        super(itemView);
        expanded = false;
    }

    public void setMainItemClickToExpand() {
        itemView.setOnClickListener(this);
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    /**
     * Does nothing in this class, and a subclass overrides it to update its own views. The
     * argument is the state before the toggle: false when expanding and true when collapsing.
     */
    public void onExpansionToggled(boolean expanded) {
    }

    public ParentListItemExpandCollapseListener getParentListItemExpandCollapseListener() {
        return parentListItemExpandCollapseListener;
    }

    public void setParentListItemExpandCollapseListener(ParentListItemExpandCollapseListener listener) {
        parentListItemExpandCollapseListener = listener;
    }

    @Override
    public void onClick(View v) {
        if (expanded) {
            collapseView();
        } else {
            expandView();
        }
    }

    /**
     * Always returns true here, and a subclass can override it.
     */
    public boolean shouldItemViewClickToggleExpansion() {
        return true;
    }

    protected void expandView() {
        setExpanded(true);
        onExpansionToggled(false);
        if (parentListItemExpandCollapseListener != null) {
            // getAdapterPosition can return RecyclerView.NO_POSITION (-1) when the holder has no
            // adapter position, and that value is passed on unchanged.
            parentListItemExpandCollapseListener.onParentListItemExpanded(getAdapterPosition());
        }
    }

    protected void collapseView() {
        setExpanded(false);
        onExpansionToggled(true);
        if (parentListItemExpandCollapseListener != null) {
            parentListItemExpandCollapseListener.onParentListItemCollapsed(getAdapterPosition());
        }
    }
}
