/*
 * Carries one sign-in flag that starts false; the field is public, so it can be read or written
 * without the accessors.
 */
package com.alnovex.emvenue.pwa.tickets.model;

public class CloseSignIn {

    public boolean closeSignIn = false;

    public boolean isCloseSignIn() {
        return closeSignIn;
    }

    public void setCloseSignIn(boolean closeSignIn) {
        this.closeSignIn = closeSignIn;
    }

}
