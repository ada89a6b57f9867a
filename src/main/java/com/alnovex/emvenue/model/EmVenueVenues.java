/*
 * Wraps the list of venues under the field emVenues; the list stays null until it is set.
 */
package com.alnovex.emvenue.model;

import java.util.ArrayList;

public class EmVenueVenues {


    ArrayList<EmvenueVenueList> emVenues;


    public ArrayList<EmvenueVenueList> getEmVenues() {
        return emVenues;
    }

    public void setEmVenues(ArrayList<EmvenueVenueList> emVenues) {
        this.emVenues = emVenues;
    }
}
