/*
 * One cart entry of a payment request: an order line item string and a dm_code string, each stored
 * and returned unchanged.
 */
package com.alnovex.venuewallet.model;

import com.google.gson.annotations.SerializedName;

public class TicketPurchaseRequestTmPaymentRequestCmdCartItems
{
    /**
     * Same keys as TmCartItems, but this type is not Serializable.
     */
    @SerializedName("order_line_item")
    String orderLineItem;
    @SerializedName("dm_code")
    String dmCode;

    public String getOrderLineItem() {
        return orderLineItem;
    }

    public void setOrderLineItem(String orderLineItem) {
        this.orderLineItem = orderLineItem;
    }

    public String getDmCode() {
        return dmCode;
    }

    public void setDmCode(String dmCode) {
        this.dmCode = dmCode;
    }
}
