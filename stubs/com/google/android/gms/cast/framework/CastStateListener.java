// Stand-in for the Google Cast framework (com.google.android.gms.cast), which is not served: only the members the player code calls. No receiver is ever found, so no session starts.
package com.google.android.gms.cast.framework;

public interface CastStateListener {
    void onCastStateChanged(int newState);
}
