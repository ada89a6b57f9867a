/*
 * Serializable bean of an item name and an item date, both strings; the date stays unparsed text
 * until EmvenueTpUtility's formatters turn it into display form.
 */
package com.alnovex.emvenue.tickets.thirdparty.paciolan.holder;

import java.io.Serializable;

public class EmvenueTpTransfers implements Serializable {

    private String itemDate;
    private String itemName;

    public String getItemDate() {
        return itemDate;
    }

    public void setItemDate(String itemDate) {
        this.itemDate = itemDate;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }
}
