/*
 * Top of the stored-value balance data: Gson fills the "PlayerBalances" list, and each entry gives
 * a player id and that player's Point, Value and Comp balances.
 */
package com.alnovex.venuewallet.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class EcommerceSvCardData {

    /**
     * Null when the key is absent; the getter hands out this same list, so edits made through it
     * change this object.
     */
    @SerializedName("PlayerBalances")
    @Expose
    ArrayList<EcommerceSvCardPlayerBalance> playerBalances;

    public ArrayList<EcommerceSvCardPlayerBalance> getPlayerBalances() {
        return playerBalances;
    }

    public void setPlayerBalances(ArrayList<EcommerceSvCardPlayerBalance> playerBalances) {
        this.playerBalances = playerBalances;
    }

}
