/* Stand-in for the ticket vendor's SDK (not available here); plain stand-in, answers signed-out. */
package com.dranotix.voltron.datamodel.event;

import java.io.Serializable;
import java.util.List;

/** Event details as the Discovery service answers them. */
public class DiscoveryEventDetailsData implements Serializable {
    private String id;
    private String legacyId;
    private String name;
    private String source;
    private Dates dates;
    private List<VenueData> venues;

    public DiscoveryEventDetailsData(String id, String legacyId, String name, String source, Dates dates, List<VenueData> venues) {
        this.id = id;
        this.legacyId = legacyId;
        this.name = name;
        this.source = source;
        this.dates = dates;
        this.venues = venues;
    }

    public String id() { return id; }
    public String legacyId() { return legacyId; }
    public String name() { return name; }
    public String source() { return source; }
    public Dates dates() { return dates; }
    public List<VenueData> venueDataList() { return venues; }

    public static class VenueData implements Serializable {
        private final String name;
        private final String countryCode;
        private final String timezone;

        public VenueData(String name, String countryCode, String timezone) {
            this.name = name;
            this.countryCode = countryCode;
            this.timezone = timezone;
        }

        public String name() { return name; }
        public String countryCode() { return countryCode; }
        public String timezone() { return timezone; }
    }

    public static class Dates implements Serializable {
        private final EventDate start;
        private final EventDate end;
        private final String timezone;
        private final boolean spanMultipleDays;

        public Dates(EventDate start, EventDate end, String timezone, boolean spanMultipleDays) {
            this.start = start;
            this.end = end;
            this.timezone = timezone;
            this.spanMultipleDays = spanMultipleDays;
        }

        public EventDate eventStartData() { return start; }
        public EventDate eventEndData() { return end; }
        public String timezone() { return timezone; }
        public boolean spanMultipleDays() { return spanMultipleDays; }
    }

    public static class EventDate implements Serializable {
        private final String dateTime;
        private final boolean dateTBA;
        private final boolean dateTBD;
        private final boolean timeTBA;
        private final boolean noSpecificTime;

        public EventDate(String dateTime, boolean dateTBA, boolean dateTBD, boolean timeTBA, boolean noSpecificTime) {
            this.dateTime = dateTime;
            this.dateTBA = dateTBA;
            this.dateTBD = dateTBD;
            this.timeTBA = timeTBA;
            this.noSpecificTime = noSpecificTime;
        }

        public String dateTime() { return dateTime; }
        public boolean dateTBA() { return dateTBA; }
        public boolean dateTBD() { return dateTBD; }
        public boolean timeTBA() { return timeTBA; }
        public boolean noSpecificTime() { return noSpecificTime; }
    }
}
