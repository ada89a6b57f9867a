/*
 * Models the reply to a cart checkout: account and PIN, orders, transactions, an error object,
 * cart id, expiration, money values as strings, comments, tags, offers, charges, user-defined
 * fields, sale code, surcharges, available payment and delivery methods, and payment results. The
 * class only stores what a deserialiser or caller sets through its setters and computes nothing.
 * Each list and nested object stays null until something sets it.
 */
package com.alnovex.venuewallet.model.paciolan;

import com.alnovex.venuewallet.model.AvailableDeliveryMethods;
import com.alnovex.venuewallet.model.AvailablePaymentMethods;

import java.io.Serializable;
import java.util.ArrayList;

public class CheckoutCartResponse implements Serializable {

    /**
     * Account identifier and PIN returned with the cart, held as strings.
     */
    private  String account;
    private  String accountPIN;
    private  ArrayList<CheckoutOrders> orders;
    private ArrayList<CheckoutTransaction> transactions;
    /**
     * Stays null unless the reply or a caller sets it, so any caller reading an error code from it
     * must check for null first.
     */
    private  CheckoutError error;
    /**
     * An upper-case ID field exposed through getID and setID. With mapping by field name, the JSON
     * key is ID, not id.
     */
    private String ID;
    private String expiration;
    /**
     * Balance, paid and value are strings, not numbers. Any arithmetic on them needs parsing first
     * and fails if a value is null or not numeric.
     */
    private String balance;
    private String paid;
    private String value;
    private String comments;
    private ArrayList<String> tags;
    private ArrayList<CheckoutOffers> offers;
    /**
     * Charges, user-defined fields and available surcharges are lists of plain Object. Their
     * elements carry no fixed type, so each use must cast or inspect them.
     */
    private ArrayList<Object> charges;
    private ArrayList<Object> userDefinedFields;
    /**
     * The field is named saleCode while its type is CheckoutSalesCode; the accessors follow the
     * field name.
     */
    private CheckoutSalesCode saleCode;
    private ArrayList<Object> availableSurcharges;
    /**
     * Payment and delivery methods offered for this cart, typed with classes from the shared model
     * package.
     */
    private ArrayList<AvailablePaymentMethods> availablePaymentMethods;
    private ArrayList<AvailableDeliveryMethods> availableDeliveryMethods;
    /**
     * Payment results use CheckoutPaymentResponse, which is a different type from the payment
     * entries sent in CheckoutCartPayload.
     */
    private ArrayList<CheckoutPaymentResponse> payments;


    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getAccountPIN() {
        return accountPIN;
    }

    public void setAccountPIN(String accountPIN) {
        this.accountPIN = accountPIN;
    }

    public ArrayList<CheckoutOrders> getOrders() {
        return orders;
    }

    public void setOrders(ArrayList<CheckoutOrders> orders) {
        this.orders = orders;
    }

    public ArrayList<CheckoutTransaction> getTransactions() {
        return transactions;
    }

    public void setTransactions(ArrayList<CheckoutTransaction> transactions) {
        this.transactions = transactions;
    }

    public CheckoutError getError() {
        return error;
    }

    public void setError(CheckoutError error) {
        this.error = error;
    }

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getExpiration() {
        return expiration;
    }

    public void setExpiration(String expiration) {
        this.expiration = expiration;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    /**
     * Returns the paid amount as the unparsed string it was given.
     */
    public String getPaid() {
        return paid;
    }

    public void setPaid(String paid) {
        this.paid = paid;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public ArrayList<String> getTags() {
        return tags;
    }

    public void setTags(ArrayList<String> tags) {
        this.tags = tags;
    }

    public ArrayList<CheckoutOffers> getOffers() {
        return offers;
    }

    public void setOffers(ArrayList<CheckoutOffers> offers) {
        this.offers = offers;
    }

    public ArrayList<Object> getCharges() {
        return charges;
    }

    public void setCharges(ArrayList<Object> charges) {
        this.charges = charges;
    }

    public ArrayList<Object> getUserDefinedFields() {
        return userDefinedFields;
    }

    public void setUserDefinedFields(ArrayList<Object> userDefinedFields) {
        this.userDefinedFields = userDefinedFields;
    }

    public CheckoutSalesCode getSaleCode() {
        return saleCode;
    }

    public void setSaleCode(CheckoutSalesCode saleCode) {
        this.saleCode = saleCode;
    }

    public ArrayList<Object> getAvailableSurcharges() {
        return availableSurcharges;
    }

    public void setAvailableSurcharges(ArrayList<Object> availableSurcharges) {
        this.availableSurcharges = availableSurcharges;
    }

    public ArrayList<AvailablePaymentMethods> getAvailablePaymentMethods() {
        return availablePaymentMethods;
    }

    public void setAvailablePaymentMethods(ArrayList<AvailablePaymentMethods> availablePaymentMethods) {
        this.availablePaymentMethods = availablePaymentMethods;
    }

    public ArrayList<AvailableDeliveryMethods> getAvailableDeliveryMethods() {
        return availableDeliveryMethods;
    }

    public void setAvailableDeliveryMethods(ArrayList<AvailableDeliveryMethods> availableDeliveryMethods) {
        this.availableDeliveryMethods = availableDeliveryMethods;
    }

    public ArrayList<CheckoutPaymentResponse> getPayments() {
        return payments;
    }

    public void setPayments(ArrayList<CheckoutPaymentResponse> payments) {
        this.payments = payments;
    }
}
