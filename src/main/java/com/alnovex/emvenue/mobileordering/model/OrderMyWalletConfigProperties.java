/*
 * Holds two menu identifiers, one for sponsorship and one for the account, as strings that stay
 * null until their setters are called.
 */
package com.alnovex.emvenue.mobileordering.model;

public class OrderMyWalletConfigProperties
{

    private String sponsorshipMenuId;
    private String accountMenuId;

    public String getSponsorshipMenuId() {
        return sponsorshipMenuId;
    }

    public void setSponsorshipMenuId(String sponsorshipMenuId) {
        this.sponsorshipMenuId = sponsorshipMenuId;
    }

    public String getAccountMenuId() {
        return accountMenuId;
    }

    public void setAccountMenuId(String accountMenuId) {
        this.accountMenuId = accountMenuId;
    }

}
