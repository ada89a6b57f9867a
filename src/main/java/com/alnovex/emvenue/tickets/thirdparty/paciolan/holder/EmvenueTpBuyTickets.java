/*
 * A serializable and parcelable event record. It holds the season and event codes that the
 * quantity screen passes to the parking lookup, plus display text for name, image, date and venue.
 * Parceling writes the whole object as one Gson JSON string, and reading parses that string back
 * into a new instance, so there is no hand-kept field order to maintain.
 */
package com.alnovex.emvenue.tickets.thirdparty.paciolan.holder;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.Gson;

import java.io.Serializable;

public class EmvenueTpBuyTickets implements Serializable, Parcelable {

    private String name;
    private String seasonCode;
    private String eventCode;
    private String eventImage;
    private String eventName;
    private String eventDate;
    private String venueName;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSeasonCode() {
        return seasonCode;
    }

    public void setSeasonCode(String seasonCode) {
        this.seasonCode = seasonCode;
    }

    public String getEventCode() {
        return eventCode;
    }

    public void setEventCode(String eventCode) {
        this.eventCode = eventCode;
    }

    public String getEventImage() {
        return eventImage;
    }

    public void setEventImage(String eventImage) {
        this.eventImage = eventImage;
    }

    public String getEventName() {
        return eventName;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public String getEventDate() {
        return eventDate;
    }

    public void setEventDate(String eventDate) {
        this.eventDate = eventDate;
    }

    public String getVenueName() {
        return venueName;
    }

    public void setVenueName(String venueName) {
        this.venueName = venueName;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so the flags are 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // One string per object; Gson serializes every non-transient instance field, so a new
        // field travels without any change here.
        dest.writeString(new Gson().toJson(this));
    }

    public static final Creator<EmvenueTpBuyTickets> CREATOR = new Creator<EmvenueTpBuyTickets>() {
        @Override
        public EmvenueTpBuyTickets createFromParcel(Parcel in) {
            // Must mirror writeToParcel: one readString, parsed back into a fresh instance.
            return new Gson().fromJson(in.readString(), EmvenueTpBuyTickets.class);
        }

        @Override
        public EmvenueTpBuyTickets[] newArray(int size) {
            // The array factory the Parcelable contract requires; its entries start null.
            return new EmvenueTpBuyTickets[size];
        }
    };
}
