// Stand-in for the Google Cast framework (com.google.android.gms.cast), which is not served: only the members the player code calls. No receiver is ever found, so no session starts.
package com.google.android.gms.cast.framework;

public final class CastState {
    public static final int NO_DEVICES_AVAILABLE = 1;
    public static final int NOT_CONNECTED = 2;
    public static final int CONNECTING = 3;
    public static final int CONNECTED = 4;

    private CastState() {}
}
