/*
 * Holds a user's stored profile data: a list of favourites, a legacy id, a set of notification
 * strings and three yes-or-no flags. It is Serializable so the whole object, favourites included,
 * can be written out, and each field is private behind a getter and setter. The boolean getters
 * use the is prefix.
 */
package com.alnovex.mapsmanager.model;

import java.io.Serializable;
import java.util.ArrayList;

public class GigyaUserData implements Serializable {

    /**
     * Returned by reference and null until set, so callers must guard before iterating.
     */
    private ArrayList<GigyaUserFavorite> favorites;
    private String legacyWorldataUID;
    /**
     * The array itself is stored and returned, not copied, so changes a caller makes to its
     * elements show here.
     */
    private String[] notifications;
    /**
     * The three flags are primitives and read false when never set.
     */
    private boolean subscribe;
    private boolean subscribe_info;
    private boolean terms;

    public ArrayList<GigyaUserFavorite> getFavorites() {
        return favorites;
    }


    public void setFavorites(ArrayList<GigyaUserFavorite> favorites) {
        this.favorites = favorites;
    }

    /**
     * @return The legacyWorldataUID
     */
    public String getLegacyWorldataUID() {
        return legacyWorldataUID;
    }

    /**
     * @param legacyWorldataUID The legacyWorldataUID
     */
    public void setLegacyWorldataUID(String legacyWorldataUID) {
        this.legacyWorldataUID = legacyWorldataUID;
    }

    /**
     * @return The notifications
     */
    public String[] getNotifications() {
        return notifications;
    }

    /**
     * @param notifications The notifications
     */
    public void setNotifications(String[] notifications) {
        this.notifications = notifications;
    }

    /**
     * @return The subscribe
     */
    public boolean isSubscribe() {
        return subscribe;
    }

    /**
     * @param subscribe The subscribe
     */
    public void setSubscribe(boolean subscribe) {
        this.subscribe = subscribe;
    }

    /**
     * @return The subscribe_info
     */
    public boolean isSubscribe_info() {
        return subscribe_info;
    }

    /**
     * @param subscribe_info The subscribe_info
     */
    public void setSubscribe_info(boolean subscribe_info) {
        this.subscribe_info = subscribe_info;
    }

    /**
     * @return The terms
     */
    public boolean isTerms() {
        return terms;
    }

    /**
     * @param terms The terms
     */
    public void setTerms(boolean terms) {
        this.terms = terms;
    }


}
