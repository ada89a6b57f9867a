/*
 * Holds one mutable auto sign-in flag, reachable both as a public field and through its accessors.
 */
package com.alnovex.emkitmanager.holder;

public class EmkitAutoSignIn {

    public boolean autoSignIn;

    public boolean isAutoSignIn() {
        return autoSignIn;
    }

    public void setAutoSignIn(boolean autoSignIn) {
        this.autoSignIn = autoSignIn;
    }
}
