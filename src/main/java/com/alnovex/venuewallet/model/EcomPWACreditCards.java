/*
 * Wraps the wallet's list of credit-card items; items stays null when the JSON has no items key.
 */
package com.alnovex.venuewallet.model;

import java.io.Serializable;
import java.util.ArrayList;

public class EcomPWACreditCards implements Serializable {
    private ArrayList<EcomPWACCItems>items;

    public ArrayList<EcomPWACCItems> getItems() {
        return items;
    }

    public void setItems(ArrayList<EcomPWACCItems> items) {
        this.items = items;
    }
}
