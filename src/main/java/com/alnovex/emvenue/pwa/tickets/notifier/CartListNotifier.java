/*
 * Callbacks a cart list uses to report row actions: remove, decrease, increase and change tickets.
 * Each passes the row position and that row's TicketSeats, and only the decrease call also passes
 * a View.
 */
package com.alnovex.emvenue.pwa.tickets.notifier;

import android.view.View;

import com.alnovex.emvenue.pwa.tickets.model.TicketSeats;

public interface CartListNotifier {
    public void onRemoveIconListener(int ticketPosition, TicketSeats ticketSeats1);
    public void onMinusTextViewListener(int ticketPosition, TicketSeats ticketSeats1, View updatedView);
    public void onAddTextViewListener(int ticketPosition, TicketSeats ticketSeats1);
    public void onCartChangeTicketsTextView(int ticketPosition, TicketSeats ticketSeats1);
}
