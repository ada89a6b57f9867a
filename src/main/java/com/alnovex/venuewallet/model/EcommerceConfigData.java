/*
 * Top-level record of a commerce configuration: id, name, code, a sandbox flag, a nested
 * EcommerceConfigDict, a root endpoint, a login background image and a logo. Gson binds the
 * annotated fields to snake_case keys and the rest to their own names.
 */
package com.alnovex.venuewallet.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class EcommerceConfigData implements Serializable {

    /**
     * Primitive fields stay 0 or false when their key is missing, while String and object fields
     * stay null.
     */
    int id;
    String name;
    String code;
    /**
     * Gson reads the field, not getIsSandbox, so the getter's name has no effect on the
     * "is_sandbox" key.
     */
    @SerializedName("is_sandbox")
    @Expose
    boolean isSandbox;
    @SerializedName("config_dict")
    @Expose
    EcommerceConfigDict configDict;
    @SerializedName("wso2_root_endpoint")
    @Expose
    String wsoRootEndpoint;
    @SerializedName("login_page_background_image")
    @Expose
    String loginPageBackgroundImage;
    String logo;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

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

    public boolean getIsSandbox() {
        return isSandbox;
    }

    public void setIsSandbox(boolean isSandbox) {
        this.isSandbox = isSandbox;
    }

    public EcommerceConfigDict getConfigDict() {
        return configDict;
    }

    public void setConfigDict(EcommerceConfigDict configDict) {
        this.configDict = configDict;
    }

    public String getWsoRootEndpoint() {
        return wsoRootEndpoint;
    }

    public void setWsoRootEndpoint(String wsoRootEndpoint) {
        this.wsoRootEndpoint = wsoRootEndpoint;
    }

    public String getLoginPageBackgroundImage() {
        return loginPageBackgroundImage;
    }

    public void setLoginPageBackgroundImage(String loginPageBackgroundImage) {
        this.loginPageBackgroundImage = loginPageBackgroundImage;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }
}
