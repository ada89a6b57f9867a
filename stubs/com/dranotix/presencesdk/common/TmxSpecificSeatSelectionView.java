/* Stand-in for the ticket vendor's SDK (not available here); plain stand-in, answers signed-out. */
package com.dranotix.presencesdk.common;

public class TmxSpecificSeatSelectionView {
    public enum TicketOperation {
        RESALE,
        EDIT_RESALE,
        TRANSFER
    }
}
