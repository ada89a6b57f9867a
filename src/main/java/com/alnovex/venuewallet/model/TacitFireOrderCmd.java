/*
 * Bundles an external order id, an integer table order id, a table reference and a list of
 * EcommerceOrderMenuItems. It is Serializable but has no JSON annotations, so Gson would use the
 * field names as keys.
 */
package com.alnovex.venuewallet.model;

import java.io.Serializable;
import java.util.ArrayList;

public class TacitFireOrderCmd implements Serializable {
    private String externalOrderId;
    /**
     * tableOrderID is a primitive int and stays 0 until set.
     */
    private int tableOrderID;
    private String tableRef;

    public String getExternalOrderId() {
        return externalOrderId;
    }

    public void setExternalOrderId(String externalOrderId) {
        this.externalOrderId = externalOrderId;
    }

    public int getTableOrderID() {
        return tableOrderID;
    }

    public void setTableOrderID(int tableOrderID) {
        this.tableOrderID = tableOrderID;
    }

    public String getTableRef() {
        return tableRef;
    }

    public void setTableRef(String tableRef) {
        this.tableRef = tableRef;
    }

    /**
     * This field is declared after the first accessors. getOrderMenuItems returns the stored list
     * reference, which is null until set.
     */
    private ArrayList<EcommerceOrderMenuItems> orderMenuItems;

    public ArrayList<EcommerceOrderMenuItems> getOrderMenuItems() {
        return orderMenuItems;
    }

    public void setOrderMenuItems(ArrayList<EcommerceOrderMenuItems> orderMenuItems) {
        this.orderMenuItems = orderMenuItems;
    }
}
