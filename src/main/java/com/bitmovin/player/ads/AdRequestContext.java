/*
 * Pairs an ad session with the wall-clock time its request was built; the IMA callbacks read both
 * back to compute the manifest load time.
 */
package com.bitmovin.player.ads;

class AdRequestContext {

    private long startTimeMillis;

    public long getStartTimeMillis() {
        return startTimeMillis;
    }

    public AdSession getSession() {
        return session;
    }

    private AdSession session;

    AdRequestContext(AdSession session) {
        this.session = session;
        this.startTimeMillis = System.currentTimeMillis();
    }
}
