package com.alnovex.venuewallet.notifiers;

/**
 * Used to share data between ewallet list and ewallet details
 */
public interface EcommerceTDSelectedNotifier {

    /**
     * Used to get the details of the selected card
     * @param id  unique card id
     * @param primary is current card is primary
     */
    void selectedTd(String id, boolean primary);
}
