/*
 * Holds a pair of strings, api and apiPath, with plain accessors and no checks, so either one can
 * be null.
 */
package com.alnovex.venuewallet.model;

import java.io.Serializable;

public class AppSpecificAPI implements Serializable {

    private String api;
    private String apiPath;

    public String getApi() {
        return api;
    }

    public void setApi(String api) {
        this.api = api;
    }

    public String getApiPath() {
        return apiPath;
    }

    public void setApiPath(String apiPath) {
        this.apiPath = apiPath;
    }

}
