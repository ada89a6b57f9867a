/*
 * Four callbacks, each given the event being bought. Ticket selection has a start and a dismissal,
 * and checkout has a start and a dismissal whose reason tells a cancel from a completed purchase.
 */
package com.dranotix.purchase;

import com.dranotix.voltron.datamodel.event.DiscoveryEventDetailsData;

/**
 * Told of the steps of the purchase flow.
 */
public interface UserNavigationListener {

    enum CheckoutDismissalReason {
        CANCELED,
        COMPLETED
    }

    void onTicketSelectionStarted(DiscoveryEventDetailsData event);

    void onTicketSelectionDismissed(DiscoveryEventDetailsData event);

    void onCheckoutStarted(DiscoveryEventDetailsData event);

    void onCheckoutDismissed(DiscoveryEventDetailsData event, CheckoutDismissalReason reason);
}
