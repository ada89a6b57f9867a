package com.alnovex.emvenue.pwa.tickets;

public class EmVenueTicketMaster {
}
