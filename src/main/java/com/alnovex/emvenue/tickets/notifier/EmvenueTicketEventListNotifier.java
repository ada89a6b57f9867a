package com.alnovex.emvenue.tickets.notifier;

public interface EmvenueTicketEventListNotifier {
}
