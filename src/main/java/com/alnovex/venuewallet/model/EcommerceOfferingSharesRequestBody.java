/*
 * Request body for sharing offerings with another user: an array of offering Strings, the target
 * user, a transfer flag, the recipient's first and last names, a message, and a start and end
 * date. It only holds values, and the getters and setters pass everything through untouched.
 */
package com.alnovex.venuewallet.model;

import java.io.Serializable;

public class EcommerceOfferingSharesRequestBody implements Serializable {
    /**
     * The array is stored and returned by reference, so changing its elements after setOfferings
     * also changes this request.
     */
    private String[] offerings;
    private String toUser;
    /**
     * This is a primitive boolean, so it stays false unless setTransfer(true) is called.
     */
    private boolean transfer;
    private String firstName;
    private String lastName;
    private String userMessage;

    public String[] getOfferings() {
        return offerings;
    }

    public void setOfferings(String[] offerings) {
        this.offerings = offerings;
    }

    public String getToUser() {
        return toUser;
    }

    public void setToUser(String toUser) {
        this.toUser = toUser;
    }

    public boolean getTransfer() {
        return transfer;
    }

    public void setTransfer(boolean transfer) {
        this.transfer = transfer;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getUserMessage() {
        return userMessage;
    }

    public void setUserMessage(String userMessage) {
        this.userMessage = userMessage;
    }
    private String startDate;
    private String endDate;

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }
}
