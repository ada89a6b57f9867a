/*
 * Holds a patron's email and id plus a first-time-cart flag. The email and id carry Gson's
 * @SerializedName and @Expose, so their JSON keys are fixed to patronEmail and patronId.
 */
package com.alnovex.emvenue.tickets.thirdparty.paciolan.holder;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class EmkitPaciolanInfo {

    private boolean firstTimeCartFlag;

    @SerializedName("patronEmail")
    @Expose
    private String patronEmail;

    @SerializedName("patronId")
    @Expose
    private String patronId;

    public String getPatronEmail() {
        return patronEmail;
    }

    public void setPatronEmail(String patronEmail) {
        this.patronEmail = patronEmail;
    }

    public String getPatronId() {
        return patronId;
    }

    public void setPatronId(String patronId) {
        this.patronId = patronId;
    }

    public boolean isFirstTimeCartFlag() {
        return firstTimeCartFlag;
    }

    public void setFirstTimeCartFlag(boolean firstTimeCartFlag) {
        this.firstTimeCartFlag = firstTimeCartFlag;
    }

}
