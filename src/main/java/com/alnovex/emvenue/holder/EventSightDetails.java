/*
 * Parcelable holder for a list of EmvenueSightedPlaces, reachable both through the public field
 * and through a getter and setter.
 */
package com.alnovex.emvenue.holder;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class EventSightDetails implements Parcelable {

    /**
     * Public, so callers can replace or change it without the setter.
     */
    public ArrayList<EmvenueSightedPlaces> sightedPlacesArrayList;

    /**
     * Reads nothing from the parcel, matching writeToParcel, which writes nothing, so a rebuilt
     * object starts with a null list.
     */
    public EventSightDetails(Parcel in){

    }

    public EventSightDetails() {

    }

    public ArrayList<EmvenueSightedPlaces> getSightedPlacesArrayList() {
        return sightedPlacesArrayList;
    }

    public void setSightedPlacesArrayList(ArrayList<EmvenueSightedPlaces> sightedPlacesArrayList) {
        this.sightedPlacesArrayList = sightedPlacesArrayList;
    }

    /**
     * Android needs this exact public static final name to rebuild instances and arrays from
     * parcels.
     */
    public static final Creator<EventSightDetails> CREATOR = new Creator<EventSightDetails>() {
        @Override
        public EventSightDetails createFromParcel(Parcel in) {
            return new EventSightDetails(in);
        }

        @Override
        public EventSightDetails[] newArray(int size) {
            return new EventSightDetails[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }
}
