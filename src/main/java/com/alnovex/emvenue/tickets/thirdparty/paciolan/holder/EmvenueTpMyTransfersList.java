/*
 * Holds one list of EmvenueTpMyTransfers in a package-private field. The setter stores the
 * caller's list by reference, and the field is null until set.
 */
package com.alnovex.emvenue.tickets.thirdparty.paciolan.holder;

import java.util.ArrayList;

public class EmvenueTpMyTransfersList {

    ArrayList<EmvenueTpMyTransfers> myTransfers;

    public ArrayList<EmvenueTpMyTransfers> getMyTransfers() {
        return myTransfers;
    }

    public void setMyTransfers(ArrayList<EmvenueTpMyTransfers> myTransfers) {
        this.myTransfers = myTransfers;
    }
}
