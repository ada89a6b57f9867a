/*
 * Single callback that takes no arguments and returns nothing.
 */
package com.dranotix.presencesdk.resale.resalesdk;

/**
 * Told when the resale flow is done.
 */
public interface ResaleSdkListener {
    void done();
}
