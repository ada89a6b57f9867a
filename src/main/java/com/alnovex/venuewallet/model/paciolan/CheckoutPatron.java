/*
 * Serializable bean for one patron's details at checkout: account, name parts, company,
 * organization flag, address, phone number and e-mail. Every field starts null and is read and
 * written only through its plain getter and setter, which neither check nor change what they hold.
 */
package com.alnovex.venuewallet.model.paciolan;

import java.io.Serializable;

public class CheckoutPatron implements Serializable {
    private String account;
    private String address;
    private String companyName;
    /**
     * The only nested object. The getter hands back the very instance that was set, so later
     * changes to it show through this patron.
     */
    private CheckoutEmailAddress emailAddress;
    private String firstName;
    /**
     * Kept as text rather than a boolean, so whatever string the caller or a deserializer supplies
     * is stored unchanged; nothing here reads it.
     */
    private String isOrganization;
    private String lastName;
    private String middleInitial;
    /**
     * A plain string here, not the separate phone number type of this package, so any type,
     * country code or extension has to fit inside this one text.
     */
    private String phoneNumber;

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public CheckoutEmailAddress getEmailAddress() {
        return emailAddress;
    }

    public void setEmailAddress(CheckoutEmailAddress emailAddress) {
        this.emailAddress = emailAddress;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getIsOrganization() {
        return isOrganization;
    }

    public void setIsOrganization(String isOrganization) {
        this.isOrganization = isOrganization;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getMiddleInitial() {
        return middleInitial;
    }

    public void setMiddleInitial(String middleInitial) {
        this.middleInitial = middleInitial;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }
}
