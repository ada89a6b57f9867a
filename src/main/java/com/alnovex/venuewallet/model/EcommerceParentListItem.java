/*
 * Lets a list item report its child items and whether it starts out expanded.
 */
package com.alnovex.venuewallet.model;

import java.util.List;

public interface EcommerceParentListItem {

    List<?> getChildItemList();
    boolean isInitiallyExpanded();
}
