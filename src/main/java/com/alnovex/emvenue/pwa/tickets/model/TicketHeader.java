/*
 * Holds the header of a JSON response: source system type and name and two version strings bound
 * to snake_case keys through Gson's @SerializedName, plus result and ver, which carry no
 * annotation and so bind under their own field names. The accessors only read or write fields, and
 * nothing is validated.
 */
package com.alnovex.emvenue.pwa.tickets.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TicketHeader implements Serializable {

    @SerializedName("src_sys_type")
    private String srcSysType;
    @SerializedName("src_sys_name")
    private String srcSysName;
    @SerializedName("archtics_version")
    private String archticsVersion;
    @SerializedName("ats_version")
    private String atsVersion;
    private String result;
    /**
     * A missing key leaves this int at 0, the same as an explicit 0; Gson accepts either a JSON
     * number or a quoted number such as "3" here.
     */
    int ver;


    public int getVer() {
        return ver;
    }

    public void setVer(int ver) {
        this.ver = ver;
    }

    public String getSrcSysType() {
        return srcSysType;
    }

    public void setSrcSysType(String srcSysType) {
        this.srcSysType = srcSysType;
    }

    public String getSrcSysName() {
        return srcSysName;
    }

    public void setSrcSysName(String srcSysName) {
        this.srcSysName = srcSysName;
    }

    public String getArchticsVersion() {
        return archticsVersion;
    }

    public void setArchticsVersion(String archticsVersion) {
        this.archticsVersion = archticsVersion;
    }

    public String getAtsVersion() {
        return atsVersion;
    }

    public void setAtsVersion(String atsVersion) {
        this.atsVersion = atsVersion;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
