/*
 * Carries a single authorization flag that starts false until set to true.
 */
package com.alnovex.emvenue.model;

import java.io.Serializable;

public class PaciolanUnAuthorized implements Serializable {

    private boolean unAuthorized = false;

    public boolean isUnAuthorized() {
        return unAuthorized;
    }

    public void setUnAuthorized(boolean unAuthorized) {
        this.unAuthorized = unAuthorized;
    }
}
