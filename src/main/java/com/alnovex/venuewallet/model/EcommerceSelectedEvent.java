/*
 * Wraps a list of EcommerceSelectedEventObject items so that the whole selection can travel as one
 * Serializable object.
 */
package com.alnovex.venuewallet.model;

import java.io.Serializable;
import java.util.ArrayList;

public class EcommerceSelectedEvent implements Serializable {

    /**
     * ArrayList is Serializable, but writing this object succeeds only if each element's class is
     * Serializable too; the list reference is stored and returned as is, so callers share it.
     */
    ArrayList<EcommerceSelectedEventObject> selectedEventItem;

    public ArrayList<EcommerceSelectedEventObject> getSelectedEventItem() {
        return selectedEventItem;
    }

    public void setSelectedEventItem(ArrayList<EcommerceSelectedEventObject> selectedEventItem) {
        this.selectedEventItem = selectedEventItem;
    }
}
