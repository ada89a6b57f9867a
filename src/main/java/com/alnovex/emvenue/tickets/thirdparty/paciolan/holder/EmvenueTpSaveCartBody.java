/*
 * Serializable bean of patron and contact strings, lastModified and expiry text, and a list of
 * integer offer ids. Every setter stores its argument unchanged, and no field is required or
 * checked.
 */
package com.alnovex.emvenue.tickets.thirdparty.paciolan.holder;

import java.util.ArrayList;

import java.io.Serializable;

public class EmvenueTpSaveCartBody implements Serializable {

    private String patronId;
    private String firstName;
    private String lastName;
    private String email;
    private String lastModified;
    /**
     * Boxed Integer elements, so the list may hold null entries as well as duplicates; nothing
     * here filters either.
     */
    private ArrayList<Integer> offerIds;
    private String expiryDate;

    public String getPatronId() {
        return patronId;
    }

    public void setPatronId(String patronId) {
        this.patronId = patronId;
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

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getLastModified() {
        return lastModified;
    }

    public void setLastModified(String lastModified) {
        this.lastModified = lastModified;
    }

    public ArrayList<Integer> getOfferIds() {
        return offerIds;
    }

    public void setOfferIds(ArrayList<Integer> offerIds) {
        // Stores the caller's list rather than a copy, so offer ids added to it afterwards also
        // change this body.
        this.offerIds = offerIds;
    }

    public String getExpiryDate() {
        return expiryDate;
    }

    public void setExpiryDate(String expiryDate) {
        this.expiryDate = expiryDate;
    }
}
