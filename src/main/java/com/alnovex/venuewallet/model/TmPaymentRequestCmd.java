/*
 * Holds a Serializable payment command: command, reference, order and account ids, an external
 * transaction id, lists of payment entries, cart items and service charges, and the uid, site_name
 * and dsn strings also found on TmSeatsHoldCmd. Getters and setters pass values and lists through
 * without copying or checking, so callers own the list contents and must set every field the
 * receiver needs.
 */
package com.alnovex.venuewallet.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class TmPaymentRequestCmd implements Serializable
{
    String cmd;
    String ref;
    @SerializedName("Order_num")
    String OrderNum;
    @SerializedName("Acct_id")
    String AcctId;
    /**
     * No annotation, so the key is the field name "Ext_trans_id"; renaming the field renames the
     * key.
     */
    String Ext_trans_id;
    ArrayList<TmMop>mop;
    ArrayList<TmCartItems>cart_items;

    @SerializedName("service_charges")
    ArrayList<CartServiceCharges> serviceCharges;

    /**
     * Keys are the field names as written, so site_name stays snake_case here while TmSeatsHoldCmd
     * needs an annotation for the same key.
     */
    String uid;
    String site_name;
    String dsn;

    public ArrayList<TmMop> getMop() {
        return mop;
    }

    public void setMop(ArrayList<TmMop> mop) {
        this.mop = mop;
    }

    public ArrayList<TmCartItems> getCart_items() {
        return cart_items;
    }

    public void setCart_items(ArrayList<TmCartItems> cart_items) {
        this.cart_items = cart_items;
    }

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

    public ArrayList<CartServiceCharges> getServiceCharges() {
        return serviceCharges;
    }

    public void setServiceCharges(ArrayList<CartServiceCharges> serviceCharges) {
        this.serviceCharges = serviceCharges;
    }

    public String getExt_trans_id() {
        return Ext_trans_id;
    }

    public void setExt_trans_id(String ext_trans_id) {
        Ext_trans_id = ext_trans_id;
    }

    public String getDsn() {
        return dsn;
    }

    public void setDsn(String dsn) {
        this.dsn = dsn;
    }

    public String getSite_name() {
        return site_name;
    }

    public void setSite_name(String site_name) {
        this.site_name = site_name;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
