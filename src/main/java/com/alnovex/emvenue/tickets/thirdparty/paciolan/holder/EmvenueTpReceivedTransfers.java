/*
 * Pairs one numeric transfer id with a list of received transfer entries, each exposed through a
 * plain getter and setter.
 */
package com.alnovex.emvenue.tickets.thirdparty.paciolan.holder;

import java.util.ArrayList;

public class EmvenueTpReceivedTransfers {

    /**
     * Defaults to 0 when never set; the list stays null until setTransfers is called.
     */
    private int transferId;
    private ArrayList<EmvenueTpReceivedTransfersArray> transfers ;

    public int getTransferId() {
        return transferId;
    }

    public void setTransferId(int transferId) {
        this.transferId = transferId;
    }

    public ArrayList<EmvenueTpReceivedTransfersArray> getTransfers() {
        return transfers;
    }

    public void setTransfers(ArrayList<EmvenueTpReceivedTransfersArray> transfers) {
        this.transfers = transfers;
    }
}
