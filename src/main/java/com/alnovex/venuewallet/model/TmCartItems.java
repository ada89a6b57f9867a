/*
 * A Serializable cart entry for TmPaymentRequestCmd's cart_items list, carrying a dm_code and an
 * order line item string.
 */
package com.alnovex.venuewallet.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TmCartItems implements Serializable
{
    /**
     * Keys match TicketPurchaseRequestTmPaymentRequestCmdCartItems, so the same JSON fits either
     * type.
     */
    @SerializedName("dm_code")
    String dmCode;
    @SerializedName("order_line_item")
    String orderLineItem;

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
