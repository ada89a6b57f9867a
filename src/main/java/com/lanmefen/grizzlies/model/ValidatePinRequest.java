/*
 * Builds a PIN check request made of a primary player id and a list of pins, where each pin wraps
 * one PIN string. The constructor starts the list with exactly one pin, and setPlayerPins can
 * replace the whole list afterwards.
 */
package com.lanmefen.grizzlies.model;

import java.util.ArrayList;

public class ValidatePinRequest {

    private String PrimaryPlayerId;
    private ArrayList<Pin> PlayerPins;


    public ValidatePinRequest(String keyPlayerId, String playerPin) {
        this.PrimaryPlayerId = keyPlayerId;
        this.PlayerPins = new ArrayList<>();
        this.PlayerPins.add(new Pin(playerPin));
    }

    public void setPrimaryPlayerId(String primaryPlayerId) {
        PrimaryPlayerId = primaryPlayerId;
    }

    public void setPlayerPins(ArrayList<Pin> playerPins) {
        PlayerPins = playerPins;
    }

    public String getPrimaryPlayerId() {
        return PrimaryPlayerId;
    }

    public ArrayList<Pin> getPlayerPins() {
        return PlayerPins;
    }

    /**
     * An inner, non-static class, so each Pin holds a reference to its enclosing request and can
     * only be created from inside it.
     */
    private class Pin {
        private String PinNumber;

        Pin(String number) {
            PinNumber = number;
        }

        public void setPinNumber(String pinNumber) {
            PinNumber = pinNumber;
        }

        public String getPinNumber() {
            return PinNumber;
        }
    }
}
