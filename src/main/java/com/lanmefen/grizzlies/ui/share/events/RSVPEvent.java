/*
 * Implementations expose read-only display fields plus one mutable RSVP flag, which setRSVPD
 * changes in place.
 */
package com.lanmefen.grizzlies.ui.share.events;

/**
 * An event the user can RSVP to, as the my-events list shows it: grouped by its month key and
 * marked when the user has RSVP'd.
 */
public interface RSVPEvent {
    String getId();

    boolean isRSVPD();

    void setRSVPD(boolean rsvp);

    String getTitle();

    String getDate();

    String getPhoto();

    String getMothKey();
}
