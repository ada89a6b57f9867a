package com.alnovex.venuewallet.notifiers;

import com.alnovex.venuewallet.model.EcommerceEventList;

/**
 * Used to share data when user clicks on event details
 */
public interface EcommerceTdItemClickListener {

    /**
     * Position is the index of the clicked event item.
     */
    void onTdItemClick(EcommerceEventList eventList, int position);
}
