/*
 * One saved favourite: a creation date, a player id and a tour code, all strings. It is
 * Serializable so it can be written out inside the user data that lists it.
 */
package com.alnovex.mapsmanager.model;

import java.io.Serializable;

public class GigyaUserFavorite implements Serializable {

    /**
     * The date is kept as raw text; nothing here parses or checks its format.
     */
    private String createdDate;
    private String playerId;
    private String tourCode;


    public String getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public String getPlayerId() {
        return playerId;
    }

    public void setPlayerId(String playerId) {
        this.playerId = playerId;
    }

    public String getTourCode() {
        return tourCode;
    }

    public void setTourCode(String tourCode) {
        this.tourCode = tourCode;
    }


}
