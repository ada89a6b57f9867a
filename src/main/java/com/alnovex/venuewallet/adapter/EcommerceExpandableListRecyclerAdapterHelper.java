/*
 * Flattens a list of parent items into one row list for an expandable list. Each parent is
 * wrapped. Parents flagged to start expanded are marked expanded and followed directly by their
 * children.
 */
package com.alnovex.venuewallet.adapter;

import com.alnovex.venuewallet.model.EcommerceParentListItem;
import com.alnovex.venuewallet.model.EcommerceParentWrapper;

import java.util.ArrayList;
import java.util.List;

public class EcommerceExpandableListRecyclerAdapterHelper {

    /**
     * Returns an empty list on null input. Rows come in the order parent, its children if
     * initially expanded, then the next parent. For example, parents A (expanded, two children)
     * and B give [A, a1, a2, B].
     */
    public static List<Object> generateParentChildItemList(List<? extends EcommerceParentListItem> parentItemList) {
        List<Object> parentWrapperList = new ArrayList<>();
        if (parentItemList != null) {
            int parentListItemCount = parentItemList.size();
            EcommerceParentWrapper parentWrapper;
            EcommerceParentListItem parentListItem;
            for (int i = 0; i < parentListItemCount; i++) {
                parentListItem = parentItemList.get(i);
                parentWrapper = new EcommerceParentWrapper(parentListItem);
                parentWrapperList.add(parentWrapper);

                if (parentWrapper.isInitiallyExpanded()) {
                    parentWrapper.setExpanded(true);
                    int childListItemCount = parentWrapper.getChildItemList().size();
                    for (int j=0; j < childListItemCount; j++) {
                        parentWrapperList.add(parentWrapper.getChildItemList().get(j));
                    }
                }
            }
        }

        return parentWrapperList;
    }
}
