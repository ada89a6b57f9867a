/*
 * Serializable config holder for three Strings: client_id, dsn and socialShareText. The accessors
 * follow the field names as written, including getClient_id, and store values as given with no
 * checks.
 */
package com.alnovex.emvenue.model;

import java.io.Serializable;

public class EmvneueBuyTicketsAccountManagerConfig implements Serializable {

    private String client_id;
    private String dsn;
    private String socialShareText;

    public String getClient_id() {
        return client_id;
    }

    public void setClient_id(String client_id) {
        this.client_id = client_id;
    }

    public String getDsn() {
        return dsn;
    }

    public void setDsn(String dsn) {
        this.dsn = dsn;
    }

    public String getSocialShareText() {
        return socialShareText;
    }

    public void setSocialShareText(String socialShareText) {
        this.socialShareText = socialShareText;
    }
}
