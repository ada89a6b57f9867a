/*
 * Holds only a list of EcommerceConfigCardItems. The same list object is stored and returned, and
 * it is null until set.
 */
package com.alnovex.venuewallet.model;

import java.util.ArrayList;
import java.io.Serializable;

public class EcommerceConfigPayWithCash implements Serializable {
    private ArrayList<EcommerceConfigCardItems> items;

    public ArrayList<EcommerceConfigCardItems> getItems() {
        return items;
    }

    public void setItems(ArrayList<EcommerceConfigCardItems> items) {
        this.items = items;
    }
}
