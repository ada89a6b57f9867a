/*
 * Serializable get/set holder for one listed event: its title, venue, start and end dates, three
 * external event ids, and the configs attached to it for a wallet, for ticketing and for two kinds
 * of transport. It only stores what it is given: no field is derived from another, and nothing is
 * validated.
 */
package com.alnovex.emvenue.tickets;

import com.alnovex.emvenue.model.EmVenueTMConfig;
import com.alnovex.emvenue.model.EmvenueVenue;

import java.io.Serializable;

public class EmvenueTicketEvents implements Serializable {

    /**
     * The three external ids are separate strings with no link between them, and each may be null
     * on its own.
     */
    private String externalEventId1;
    /**
     * Serializing an event also writes this and the other object fields, so each of their classes
     * must itself be serializable, or the field must be null.
     */
    private EmvenueWalletConfig walletConfig;
    private String externalEventId3;
    private String eventTitle;
    private EmvenueVenue venue;
    /**
     * The start and end dates are kept as strings, in whatever form they were set.
     */
    private String eventStartDate;
    private String eventEndDate;
    /**
     * Typed as EmVenueTMConfig from the model package, while the wallet and transport configs come
     * from this package.
     */
    private EmVenueTMConfig ticketMasterConfig;
    private String externalEventId2;
    /**
     * Both transport fields share the EmkitTransportConfig type; the getter a caller picks decides
     * whether it gets the rideshare or the navigation traffic config.
     */
    private EmkitTransportConfig transportRideshareConfig;
    private EmkitTransportConfig transportNavigationTrafficConfig;

    public String getExternalEventId1() {
        return externalEventId1;
    }

    public void setExternalEventId1(String externalEventId1) {
        this.externalEventId1 = externalEventId1;
    }

    public EmvenueWalletConfig getWalletConfig() {
        return walletConfig;
    }

    public void setWalletConfig(EmvenueWalletConfig walletConfig) {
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

    public EmvenueVenue getVenue() {
        return venue;
    }

    public void setVenue(EmvenueVenue venue) {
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

    public EmVenueTMConfig getTicketMasterConfig() {
        return ticketMasterConfig;
    }

    public void setTicketMasterConfig(EmVenueTMConfig ticketMasterConfig) {
        this.ticketMasterConfig = ticketMasterConfig;
    }

    public String getExternalEventId2() {
        return externalEventId2;
    }

    public void setExternalEventId2(String externalEventId2) {
        this.externalEventId2 = externalEventId2;
    }

    public EmkitTransportConfig getTransportRideshareConfig() {
        return transportRideshareConfig;
    }

    public void setTransportRideshareConfig(EmkitTransportConfig transportRideshareConfig) {
        this.transportRideshareConfig = transportRideshareConfig;
    }

    public EmkitTransportConfig getTransportNavigationTrafficConfig() {
        return transportNavigationTrafficConfig;
    }

    public void setTransportNavigationTrafficConfig(EmkitTransportConfig transportNavigationTrafficConfig) {
        this.transportNavigationTrafficConfig = transportNavigationTrafficConfig;
    }
}
