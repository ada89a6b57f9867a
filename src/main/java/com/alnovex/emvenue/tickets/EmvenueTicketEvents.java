package com.alnovex.emvenue.tickets;

import java.io.Serializable;

public class EmvenueTicketEvents implements Serializable {

    private String externalEventId1;
    private String walletConfig;
    private String externalEventId3;
    private String eventTitle;
    private String venue;
    private String eventStartDate;
    private String eventEndDate;
    private String ticketMasterConfig;
    private String externalEventId2;

    public String getExternalEventId1() {
        return externalEventId1;
    }

    public void setExternalEventId1(String externalEventId1) {
        this.externalEventId1 = externalEventId1;
    }

    public String getWalletConfig() {
        return walletConfig;
    }

    public void setWalletConfig(String walletConfig) {
        this.walletConfig = walletConfig;
    }

    public String getExternalEventId3() {
        return externalEventId3;
    }

    public void setExternalEventId3(String externalEventId3) {
        this.externalEventId3 = externalEventId3;
    }

    public String getEventTitle() {
        return eventTitle;
    }

    public void setEventTitle(String eventTitle) {
        this.eventTitle = eventTitle;
    }

    public String getVenue() {
        return venue;
    }

    public void setVenue(String venue) {
        this.venue = venue;
    }

    public String getEventStartDate() {
        return eventStartDate;
    }

    public void setEventStartDate(String eventStartDate) {
        this.eventStartDate = eventStartDate;
    }

    public String getEventEndDate() {
        return eventEndDate;
    }

    public void setEventEndDate(String eventEndDate) {
        this.eventEndDate = eventEndDate;
    }

    public String getTicketMasterConfig() {
        return ticketMasterConfig;
    }

    public void setTicketMasterConfig(String ticketMasterConfig) {
        this.ticketMasterConfig = ticketMasterConfig;
    }

    public String getExternalEventId2() {
        return externalEventId2;
    }

    public void setExternalEventId2(String externalEventId2) {
        this.externalEventId2 = externalEventId2;
    }
}
