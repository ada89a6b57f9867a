/*
 * Wraps one flag, fetchLocator, which stays false unless it is set or the JSON supplies true.
 */
package com.alnovex.venuewallet.model;

import java.io.Serializable;

public class EcomFetchLocator implements Serializable {
    private boolean fetchLocator;

    public boolean isFetchLocator() {
        return fetchLocator;
    }

    public void setFetchLocator(boolean fetchLocator) {
        this.fetchLocator = fetchLocator;
    }
}
