// Stand-in for the Google Cast framework (com.google.android.gms.cast), which is not served: only the members the player code calls. No receiver is ever found, so no session starts.
package com.google.android.gms.cast.framework;

public abstract class Session {
    private final String sessionId;
    private boolean connected;

    protected Session(String sessionId) { this.sessionId = sessionId; }

    public final String getSessionId() { return sessionId; }

    public boolean isConnected() { return connected; }

    /**
     * Always false here; the SDK's session is true while connecting.
     */
    public boolean isConnecting() { return false; }

    protected final void setConnected(boolean connected) { this.connected = connected; }
}
