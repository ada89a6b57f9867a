/*
 * Carries one boolean refetch flag through Java serialization; a new instance reports false until
 * setRefetchFlag(true) is called.
 */
package com.alnovex.venuewallet.model;

import java.io.Serializable;

public class UpdateLocationData implements Serializable{
    private boolean refetchFlag = false;

    public boolean isRefetchFlag() {
        return refetchFlag;
    }

    public void setRefetchFlag(boolean refetchFlag) {
        this.refetchFlag = refetchFlag;
    }
}
