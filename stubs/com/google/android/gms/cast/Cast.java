// Stand-in for the Google Cast framework (com.google.android.gms.cast), which is not served: only the members the player code calls. No receiver is ever found, so no session starts.
package com.google.android.gms.cast;

public final class Cast {
    private Cast() {}

    public interface MessageReceivedCallback {
        void onMessageReceived(CastDevice castDevice, String namespace, String message);
    }

    public static class Listener {
        public void onApplicationStatusChanged() {}
        public void onApplicationMetadataChanged(Object applicationMetadata) {}
        public void onApplicationDisconnected(int statusCode) {}
        public void onActiveInputStateChanged(int activeInputState) {}
        public void onStandbyStateChanged(int standbyState) {}
        public void onVolumeChanged() {}
    }
}
