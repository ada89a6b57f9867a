/*
 * Holds header values from JSON: four version and source strings under snake_case keys, plus
 * result and ver. The last two have no annotation and map by field name.
 */
package com.alnovex.venuewallet.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TMHeader implements Serializable {

    @SerializedName ( "archtics_version")
    private String archticsVersion;

    @SerializedName ( "ats_version")
    private String atsVersion;

    @SerializedName ("src_sys_name")
    private String srcSysName;


    @SerializedName ( "src_sys_type")
    private String srcSysType;

    private String result;
    /**
     * ver is a primitive int, so it reads as 0 when the key is absent, and an absent key cannot be
     * told apart from an explicit 0.
     */
    private int ver;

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

    public String getSrcSysName() {
        return srcSysName;
    }

    public void setSrcSysName(String srcSysName) {
        this.srcSysName = srcSysName;
    }

    public String getSrcSysType() {
        return srcSysType;
    }

    public void setSrcSysType(String srcSysType) {
        this.srcSysType = srcSysType;
    }

    public int getVer() {
        return ver;
    }

    public void setVer(int ver) {
        this.ver = ver;
    }
}
