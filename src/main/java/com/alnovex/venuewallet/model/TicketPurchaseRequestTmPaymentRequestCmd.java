/*
 * Holds a payment request command as Gson-mapped fields: command and reference strings, order,
 * account and external transaction ids, a list of payment entries (mop) and a list of cart items.
 * The id keys use leading capitals exactly as annotated.
 */
package com.alnovex.venuewallet.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class TicketPurchaseRequestTmPaymentRequestCmd
{
    /**
     * No annotation, so the keys are the field names "cmd" and "ref".
     */
    String cmd;
    String ref;
    /**
     * Gson matches keys case-sensitively, so "Order_num" and "order_num" are different keys.
     */
    @SerializedName("Order_num")
    String OrderNum;
    @SerializedName("Acct_id")
    String AcctId;
    @SerializedName("Ext_trans_id")
    String ExtTransId;
    /**
     * The getters return the stored lists themselves, so a caller that adds entries changes this
     * object.
     */
    ArrayList<TicketPurchaseRequestTmPaymentRequestCmdMop>mop;

    @SerializedName("cart_items")
    ArrayList<TicketPurchaseRequestTmPaymentRequestCmdCartItems>cartItems;


    public String getCmd() {
        return cmd;
    }

    public void setCmd(String cmd) {
        this.cmd = cmd;
    }

    public String getRef() {
        return ref;
    }

    public void setRef(String ref) {
        this.ref = ref;
    }

    public String getOrderNum() {
        return OrderNum;
    }

    public void setOrderNum(String orderNum) {
        OrderNum = orderNum;
    }

    public String getAcctId() {
        return AcctId;
    }

    public void setAcctId(String acctId) {
        AcctId = acctId;
    }

    public String getExtTransId() {
        return ExtTransId;
    }

    public void setExtTransId(String extTransId) {
        ExtTransId = extTransId;
    }

    public ArrayList<TicketPurchaseRequestTmPaymentRequestCmdMop> getMop() {
        return mop;
    }

    public void setMop(ArrayList<TicketPurchaseRequestTmPaymentRequestCmdMop> mop) {
        this.mop = mop;
    }

    public ArrayList<TicketPurchaseRequestTmPaymentRequestCmdCartItems> getCartItems() {
        return cartItems;
    }

    public void setCartItems(ArrayList<TicketPurchaseRequestTmPaymentRequestCmdCartItems> cartItems) {
        this.cartItems = cartItems;
    }
}
