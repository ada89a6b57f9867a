/*
 * Serializable wrapper around one list of AuthorizeConfigData entries; the list stays null until
 * setAuthorizeConfig is called.
 */
package com.alnovex.venuewallet.authorizedotnet.model;

import java.io.Serializable;
import java.util.ArrayList;

public class AuthorizeConfigList implements Serializable {

    private ArrayList<AuthorizeConfigData> authorizeConfig;

    public ArrayList<AuthorizeConfigData> getAuthorizeConfig() {
        return authorizeConfig;
    }

    public void setAuthorizeConfig(ArrayList<AuthorizeConfigData> authorizeConfig) {
        this.authorizeConfig = authorizeConfig;
    }

}
