/*
 * Mutable bean with a name, avatar, phone number, id and email, all strings with no defaults.
 * Every value stays null until its setter is called, and no setter checks or changes what it
 * stores.
 */
package com.lanmefen.grizzlies.model;

public class ContactRep {

    private String repName;
    private String repAvatar;
    private String repPhoneNo;
    /**
     * Id and email share one declaration but are otherwise separate fields with their own getters
     * and setters.
     */
    private String repID, repEmail;

    public String getRepID() {
        return repID;
    }

    public void setRepID(String repID) {
        this.repID = repID;
    }

    public String getRepName() {
        return repName;
    }

    public void setRepName(String repName) {
        this.repName = repName;
    }

    public String getRepAvatar() {
        return repAvatar;
    }

    public void setRepAvatar(String repAvatar) {
        this.repAvatar = repAvatar;
    }

    public String getRepPhoneNo() {
        return repPhoneNo;
    }

    public void setRepPhoneNo(String repPhoneNo) {
        this.repPhoneNo = repPhoneNo;
    }

    public String getRepEmail() {
        return repEmail;
    }

    public void setRepEmail(String repEmail) {
        this.repEmail = repEmail;
    }
}
