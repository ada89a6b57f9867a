/*
 * Serializable holder for three string settings, a login, a transaction key and a merchant token,
 * each read and written through plain getters and setters and null until set.
 */
package com.alnovex.venuewallet.authorizedotnet.model;

import java.io.Serializable;

public class AuthorizeConfigData implements Serializable {

    private String authorizeNetLogin;

    private String authorizeTransactionKey;

    private String merchantToken;

    public String getAuthorizeNetLogin() {
        return authorizeNetLogin;
    }

    public void setAuthorizeNetLogin(String authorizeNetLogin) {
        this.authorizeNetLogin = authorizeNetLogin;
    }

    public String getAuthorizeTransactionKey() {
        return authorizeTransactionKey;
    }

    public void setAuthorizeTransactionKey(String authorizeTransactionKey) {
        this.authorizeTransactionKey = authorizeTransactionKey;
    }

    public String getMerchantToken() {
        return merchantToken;
    }

    public void setMerchantToken(String merchantToken) {
        this.merchantToken = merchantToken;
    }
}
