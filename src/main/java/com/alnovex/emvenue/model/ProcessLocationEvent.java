/*
 * Carries a single start-action flag; it is false unless set, which a reader cannot tell from an
 * explicit stop.
 */
package com.alnovex.emvenue.model;

import java.io.Serializable;

public class ProcessLocationEvent implements Serializable {

    private boolean startAction;

    public boolean isStartAction() {
        return startAction;
    }

    public void setStartAction(boolean startAction) {
        this.startAction = startAction;
    }

}
