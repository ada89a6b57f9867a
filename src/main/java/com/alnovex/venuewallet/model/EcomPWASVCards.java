/*
 * Wraps the list of items behind the wallet's svCards field; items stays null when the JSON has no
 * items key.
 */
package com.alnovex.venuewallet.model;

import java.io.Serializable;
import java.util.ArrayList;

public class EcomPWASVCards implements Serializable {
    private ArrayList<EcomPWASVItems>items;

    public ArrayList<EcomPWASVItems> getItems() {
        return items;
    }

    public void setItems(ArrayList<EcomPWASVItems> items) {
        this.items = items;
    }
}
