/*
 * Wraps one flag saying whether to start or stop. The primitive defaults to false, so an unset
 * instance means stop.
 */
package com.alnovex.emvenue.model;

import java.io.Serializable;

public class RadiusLocatorAction implements Serializable {

    /**
     * Gets/sets start or stop action
     */
    private boolean startAction;

    public boolean isStartAction() {
        return startAction;
    }

    public void setStartAction(boolean startAction) {
        this.startAction = startAction;
    }

}
