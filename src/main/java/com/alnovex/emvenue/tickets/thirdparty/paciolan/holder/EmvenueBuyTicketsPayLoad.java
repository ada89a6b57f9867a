/*
 * A serializable bundle of what a ticket purchase sends: the cart, its last-modified value, the
 * account id, and the buyer's email and name. The checkout screen sets the cart, lastModified and
 * accountId before passing the payload to the guest checkout. It never calls the email or name
 * setters, so those fields stay null on that path.
 */
package com.alnovex.emvenue.tickets.thirdparty.paciolan.holder;

import java.util.List;

import java.io.Serializable;

public class EmvenueBuyTicketsPayLoad implements Serializable {

    private EmvenueTpCartList cartResponse;
    /**
     * A plain string that the checkout screen copies from its "lastModifiedDate" argument.
     */
    private String lastModified;
    private String accountId;
    private String emailAddress;
    private String firstName;
    private String lastName;

    public EmvenueTpCartList getCartResponse() {
        return cartResponse;
    }

    public void setCartResponse(EmvenueTpCartList cartResponse) {
        this.cartResponse = cartResponse;
    }

    public String getLastModified() {
        return lastModified;
    }

    public void setLastModified(String lastModified) {
        this.lastModified = lastModified;
    }

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public String getEmailAddress() {
        return emailAddress;
    }

    public void setEmailAddress(String emailAddress) {
        this.emailAddress = emailAddress;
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
}
