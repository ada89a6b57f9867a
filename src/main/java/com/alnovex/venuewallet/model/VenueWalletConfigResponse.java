/*
 * Holds a configuration response read through Gson: name, code, a root endpoint string, a sandbox
 * flag and a nested config_dict object. Values are stored as received; nothing here checks or
 * combines them.
 */
package com.alnovex.venuewallet.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class VenueWalletConfigResponse implements Serializable {
    String name;
    String code;
    /**
     * Kept as raw text; no endpoint is built or validated here.
     */
    @SerializedName("wso2_root_endpoint")
    String wso2RootEndpoint;
    /**
     * Primitive boolean, so a response missing "is_sandbox" leaves it false; its accessors are
     * isSandbox() and setSandbox().
     */
    @SerializedName("is_sandbox")
    boolean isSandbox;
    @SerializedName("config_dict")
    VenueWalletConfigData configDict;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getWso2RootEndpoint() {
        return wso2RootEndpoint;
    }

    public void setWso2RootEndpoint(String wso2RootEndpoint) {
        this.wso2RootEndpoint = wso2RootEndpoint;
    }

    public boolean isSandbox() {
        return isSandbox;
    }

    public void setSandbox(boolean sandbox) {
        isSandbox = sandbox;
    }

    public VenueWalletConfigData getConfigDict() {
        return configDict;
    }

    public void setConfigDict(VenueWalletConfigData configDict) {
        this.configDict = configDict;
    }
}
