/*
 * Callbacks a price list uses to pass the chosen quantity, price codes, ticket count, ticket type
 * and event name back to its host, and to ask for seat holds or an upgrade.
 */
package com.alnovex.emvenue.pwa.tickets.notifier;

public interface TicketPriceAdapterNotifier {
    public void updateTicketQuantity(String Quantity);
    public void updatePriceCodes(String PriceCodes);
    public void callTicketSeatHolds(String PriceCodes, String Quantity);
    public void updateTicketCount(int count);
    public void proceedUpgrade();
    public void updateTicketTypes(String ticketType);
    public void updateEventNames(String eventName);


}
