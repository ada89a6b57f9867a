// Stand-in for the Google Cast framework (com.google.android.gms.cast), which is not served: only the members the player code calls. No receiver is ever found, so no session starts.
package com.google.android.gms.cast.framework;

import com.google.android.gms.cast.Cast;
import com.google.android.gms.cast.CastDevice;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.PendingResults;
import com.google.android.gms.common.api.Status;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArraySet;

public class CastSession extends Session {
    private final CastDevice castDevice;
    private final RemoteMediaClient remoteMediaClient = new RemoteMediaClient();
    private final CopyOnWriteArraySet<Cast.Listener> castListeners = new CopyOnWriteArraySet<>();
    private final Map<String, Cast.MessageReceivedCallback> messageCallbacks = new HashMap<>();
    private double volume = 1.0;
    private boolean mute;

    public CastSession(String sessionId, CastDevice castDevice) {
        super(sessionId);
        this.castDevice = castDevice;
    }

    public CastDevice getCastDevice() { return castDevice; }

    public RemoteMediaClient getRemoteMediaClient() { return remoteMediaClient; }

    public void addCastListener(Cast.Listener listener) { castListeners.add(listener); }

    public void removeCastListener(Cast.Listener listener) { castListeners.remove(listener); }

    public double getVolume() { return volume; }

    public void setVolume(double volume) throws java.io.IOException {
        // Sets the value locally and calls every listener at once; the SDK sends it to the
        // receiver and reports the change when the receiver does.
        this.volume = volume;
        for (Cast.Listener listener : castListeners) listener.onVolumeChanged();
    }

    public boolean isMute() { return mute; }

    public void setMute(boolean mute) throws java.io.IOException {
        // As with setVolume, the flag is only kept locally and listeners are called at once.
        this.mute = mute;
        for (Cast.Listener listener : castListeners) listener.onVolumeChanged();
    }

    public void setMessageReceivedCallbacks(String namespace, Cast.MessageReceivedCallback callback) {
        messageCallbacks.put(namespace, callback);
    }

    public void removeMessageReceivedCallbacks(String namespace) { messageCallbacks.remove(namespace); }

    /** There is no receiver to take the message: the result reports the session as not connected. */
    public PendingResult<Status> sendMessage(String namespace, String message) {
        return PendingResults.immediatePendingResult(new Status(CommonStatusCodes.API_NOT_CONNECTED));
    }
}
