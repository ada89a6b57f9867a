/*
 * Holds one ClientCredentials per environment, named dev, stage and prod. Choosing which one to
 * use is left to the caller.
 */
package com.alnovex.venuewallet.model;

import java.io.Serializable;

public class ClientCredentialsList implements Serializable {

    /**
     * Any of the three entries may be null if never set, so the caller must check the one it
     * selects before reading its lists.
     */
    private ClientCredentials dev;
    private ClientCredentials stage;
    private ClientCredentials prod;

    public ClientCredentials getDev() {
        return dev;
    }

    public void setDev(ClientCredentials dev) {
        this.dev = dev;
    }

    public ClientCredentials getStage() {
        return stage;
    }

    public void setStage(ClientCredentials stage) {
        this.stage = stage;
    }

    public ClientCredentials getProd() {
        return prod;
    }

    public void setProd(ClientCredentials prod) {
        this.prod = prod;
    }
}
