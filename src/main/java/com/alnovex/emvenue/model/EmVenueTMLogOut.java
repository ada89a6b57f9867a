/*
 * Holds a single log-out flag, which stays false unless it is set.
 */
package com.alnovex.emvenue.model;

public class EmVenueTMLogOut {


    private boolean logOut;

    public boolean isLogOut() {
        return logOut;
    }

    public void setLogOut(boolean logOut) {
        this.logOut = logOut;
    }
}
