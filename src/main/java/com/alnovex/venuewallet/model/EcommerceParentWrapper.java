/*
 * Pairs an EcommerceParentListItem with an expanded flag. The flag starts false even when the
 * item's isInitiallyExpanded is true, so whoever builds the list must apply the initial state.
 */
package com.alnovex.venuewallet.model;

import java.util.List;

/**
 * Wraps one expandable parent with its current expanded state for the flattened recycler list.
 */
public class EcommerceParentWrapper {

    private boolean expanded;
    private EcommerceParentListItem parentListItem;

    public EcommerceParentWrapper(EcommerceParentListItem parentListItem) {
        this.parentListItem = parentListItem;
        this.expanded = false;
    }

    public EcommerceParentListItem getParentListItem() {
        return parentListItem;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public boolean isInitiallyExpanded() {
        // Delegates to the wrapped item, so a wrapper built with a null item throws
        // NullPointerException here and in getChildItemList.
        return parentListItem.isInitiallyExpanded();
    }

    public List<?> getChildItemList() {
        return parentListItem.getChildItemList();
    }
}
