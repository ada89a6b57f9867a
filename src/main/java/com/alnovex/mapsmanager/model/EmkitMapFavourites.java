/*
 * Wraps a list of favourites entries, each of which holds only an id; the list is null until the
 * setter runs.
 */
package com.alnovex.mapsmanager.model;

import java.util.ArrayList;

public class EmkitMapFavourites {

    ArrayList<EmkitMapFavouritesList> favouritesLists;

    public ArrayList<EmkitMapFavouritesList> getFavouritesLists() {
        return favouritesLists;
    }

    public void setFavouritesLists(ArrayList<EmkitMapFavouritesList> favouritesLists) {
        this.favouritesLists = favouritesLists;
    }
}
