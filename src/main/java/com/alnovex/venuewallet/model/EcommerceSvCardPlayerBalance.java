/*
 * Pairs a player id with that player's EcommerceSvCardBalance; both fields are unannotated, so
 * with default naming Gson binds them by the capitalized names "Balances" and "PlayerId".
 */
package com.alnovex.venuewallet.model;

public class EcommerceSvCardPlayerBalance {

    EcommerceSvCardBalance Balances;
    String PlayerId;

    public EcommerceSvCardBalance getBalances() {
        return Balances;
    }

    public void setBalances(EcommerceSvCardBalance balance) {
        this.Balances = balance;
    }


    public String getPlayerId() {
        return PlayerId;
    }

    public void setPlayerId(String playerId) {
        this.PlayerId = playerId;
    }
}
