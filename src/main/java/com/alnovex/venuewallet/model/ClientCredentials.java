/*
 * Groups the payment configuration for one environment: two lists of PaymentConfigData and one
 * list of AuthorizeConfigData. ClientCredentialsList keeps one such group per environment.
 */
package com.alnovex.venuewallet.model;

import com.alnovex.venuewallet.authorizedotnet.model.AuthorizeConfigData;
import com.alnovex.venuewallet.external.googlepay.model.PaymentConfigData;

import java.io.Serializable;
import java.util.ArrayList;

public class ClientCredentials implements Serializable {

    /**
     * Each list is null until set, so callers must check before iterating. Getters return the
     * stored list, so edits made through them change this object.
     */
    private ArrayList<PaymentConfigData> worldPayConfig;
    private ArrayList<PaymentConfigData> freedomPayConfig;
    private ArrayList<AuthorizeConfigData> authorizeConfig;

    public ArrayList<PaymentConfigData> getWorldPayConfig() {
        return worldPayConfig;
    }

    public void setWorldPayConfig(ArrayList<PaymentConfigData> worldPayConfig) {
        this.worldPayConfig = worldPayConfig;
    }

    public ArrayList<PaymentConfigData> getFreedomPayConfig() {
        return freedomPayConfig;
    }

    public void setFreedomPayConfig(ArrayList<PaymentConfigData> freedomPayConfig) {
        this.freedomPayConfig = freedomPayConfig;
    }

    public ArrayList<AuthorizeConfigData> getAuthorizeConfig() {
        return authorizeConfig;
    }

    public void setAuthorizeConfig(ArrayList<AuthorizeConfigData> authorizeConfig) {
        this.authorizeConfig = authorizeConfig;
    }
}
