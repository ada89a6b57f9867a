// Stand-in for the Google Cast framework (com.google.android.gms.cast), which is not served: only the members the player code calls. No receiver is ever found, so no session starts.
package com.google.android.gms.cast.framework;

import android.content.Context;
import java.util.concurrent.CopyOnWriteArraySet;

/** The shared Cast context: it finds no receiver, so its state stays NO_DEVICES_AVAILABLE. */
public class CastContext {
    private static CastContext sharedInstance;

    private final Context context;
    private final SessionManager sessionManager = new SessionManager();
    private final CopyOnWriteArraySet<CastStateListener> castStateListeners = new CopyOnWriteArraySet<>();

    private CastContext(Context context) { this.context = context; }

    public static synchronized CastContext getSharedInstance(Context context) {
        if (sharedInstance == null) {
            sharedInstance = new CastContext(context.getApplicationContext());
        }
        return sharedInstance;
    }

    public SessionManager getSessionManager() { return sessionManager; }

    public int getCastState() { return CastState.NO_DEVICES_AVAILABLE; }

    /**
     * Listeners are only stored and never called, whereas the SDK calls them whenever the cast
     * state changes.
     */
    public void addCastStateListener(CastStateListener listener) { castStateListeners.add(listener); }

    public void removeCastStateListener(CastStateListener listener) { castStateListeners.remove(listener); }
}
