/*
 * Serializable bean combining a code and message with an event name, a transfer id and a list of
 * EmvenueTpTransfers; every value is stored and returned unchanged.
 */
package com.alnovex.emvenue.tickets.thirdparty.paciolan.holder;

import java.util.ArrayList;

import java.io.Serializable;

public class EmvenueTpMyTransfers implements Serializable {

    private String eventName;
    private String code;
    private String message;
    /**
     * An int, so an unset id reads 0 and cannot be told apart from a real id of 0.
     */
    private int transferId;
    private ArrayList<EmvenueTpTransfers> transfers;

    public String getEventName() {
        return eventName;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getTransferId() {
        return transferId;
    }

    public void setTransferId(int transferId) {
        this.transferId = transferId;
    }

    public ArrayList<EmvenueTpTransfers> getTransfers() {
        return transfers;
    }

    /**
     * Keeps the reference passed in, so the list stays shared with the caller.
     */
    public void setTransfers(ArrayList<EmvenueTpTransfers> transfers) {
        this.transfers = transfers;
    }
}
