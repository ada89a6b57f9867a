// Stand-in for the Google Cast framework (com.google.android.gms.cast), which is not served: only the members the player code calls. No receiver is ever found, so no session starts.
package com.google.android.gms.cast.framework;

import java.util.concurrent.CopyOnWriteArraySet;

/** Keeps its listeners; no receiver is found, so it never has a session. */
public class SessionManager {
    private final CopyOnWriteArraySet<SessionManagerListener<?>> listeners = new CopyOnWriteArraySet<>();

    public CastSession getCurrentCastSession() { return null; }

    public Session getCurrentSession() { return null; }

    /**
     * Ignores sessionClass and never calls listeners; the SDK calls listeners registered for that
     * session type.
     */
    public <T extends Session> void addSessionManagerListener(SessionManagerListener<T> listener, Class<T> sessionClass) {
        listeners.add(listener);
    }

    public <T extends Session> void removeSessionManagerListener(SessionManagerListener<T> listener,
            Class<T> sessionClass) {
        listeners.remove(listener);
    }

    public void endCurrentSession(boolean stopCasting) {}
}
