// Stand-in for the ExoPlayer fork (com.bitmovin.android.exoplayer2), a media engine that is not served: only the members the player code uses.
package com.bitmovin.android.exoplayer2.drm;

import android.os.Handler;
import android.os.Looper;
import com.bitmovin.android.exoplayer2.C;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps the DRM setup it is given. The stand-in engine decrypts nothing: it opens no media DRM and fetches no
 * licence; a session it hands out reports an error saying so.
 */
public class DefaultDrmSessionManager<T extends ExoMediaCrypto> implements DrmSessionManager<T> {
    public static final int MODE_PLAYBACK = 0;
    public static final int MODE_QUERY = 1;
    public static final int MODE_DOWNLOAD = 2;
    public static final int MODE_RELEASE = 3;
    public static final int INITIAL_DRM_REQUEST_RETRY_COUNT = 3;

    public static final class Builder {
        private final HashMap<String, String> keyRequestParameters = new HashMap<>();
        private UUID uuid = C.WIDEVINE_UUID;
        /**
         * Stays null until setUuidAndExoMediaDrmProvider is called, unlike the library's builder,
         * which starts with FrameworkMediaDrm's default provider.
         */
        private ExoMediaDrm.Provider<ExoMediaCrypto> exoMediaDrmProvider;
        private boolean multiSession;
        private int[] useDrmSessionsForClearContentTrackTypes = new int[0];
        private boolean playClearSamplesWithoutKeys;

        @SuppressWarnings("unchecked")
        public Builder setUuidAndExoMediaDrmProvider(UUID uuid, ExoMediaDrm.Provider<?> exoMediaDrmProvider) {
            this.uuid = uuid;
            this.exoMediaDrmProvider = (ExoMediaDrm.Provider<ExoMediaCrypto>) exoMediaDrmProvider;
            return this;
        }

        public Builder setKeyRequestParameters(Map<String, String> keyRequestParameters) {
            this.keyRequestParameters.clear();
            if (keyRequestParameters != null) this.keyRequestParameters.putAll(keyRequestParameters);
            return this;
        }

        public Builder setMultiSession(boolean multiSession) {
            this.multiSession = multiSession;
            return this;
        }

        public Builder setUseDrmSessionsForClearContent(int... useDrmSessionsForClearContentTrackTypes) {
            this.useDrmSessionsForClearContentTrackTypes = useDrmSessionsForClearContentTrackTypes;
            return this;
        }

        public Builder setPlayClearSamplesWithoutKeys(boolean playClearSamplesWithoutKeys) {
            this.playClearSamplesWithoutKeys = playClearSamplesWithoutKeys;
            return this;
        }

        /**
         * Passes neither the clear-content track types nor the clear-samples flag on, so those two
         * setters have no effect here; the library's builder hands both to the manager.
         */
        public DefaultDrmSessionManager<ExoMediaCrypto> build(MediaDrmCallback mediaDrmCallback) {
            return new DefaultDrmSessionManager<>(uuid, exoMediaDrmProvider, mediaDrmCallback, keyRequestParameters,
                    multiSession);
        }
    }

    private final UUID uuid;
    private final ExoMediaDrm.Provider<T> exoMediaDrmProvider;
    private final MediaDrmCallback callback;
    private final HashMap<String, String> keyRequestParameters;
    private final boolean multiSession;
    private final CopyOnWriteArrayList<ListenerAndHandler> listeners = new CopyOnWriteArrayList<>();
    private int mode;
    private byte[] offlineLicenseKeySetId;

    protected DefaultDrmSessionManager(UUID uuid, ExoMediaDrm.Provider<T> exoMediaDrmProvider,
            MediaDrmCallback callback, HashMap<String, String> keyRequestParameters, boolean multiSession) {
        this.uuid = uuid;
        this.exoMediaDrmProvider = exoMediaDrmProvider;
        this.callback = callback;
        this.keyRequestParameters = keyRequestParameters;
        this.multiSession = multiSession;
        this.mode = MODE_PLAYBACK;
    }

    public final void addListener(Handler handler, DefaultDrmSessionEventListener eventListener) {
        listeners.add(new ListenerAndHandler(handler, eventListener));
    }

    public final void removeListener(DefaultDrmSessionEventListener eventListener) {
        for (ListenerAndHandler l : listeners) {
            if (l.listener == eventListener) listeners.remove(l);
        }
    }

    /**
     * Stores the mode and key set ID with no check, and nothing here reads the mode; the library
     * requires a key set ID for the query and release modes.
     */
    public void setMode(int mode, byte[] offlineLicenseKeySetId) {
        this.mode = mode;
        this.offlineLicenseKeySetId = offlineLicenseKeySetId;
    }

    public UUID getUuid() { return uuid; }

    public MediaDrmCallback getMediaDrmCallback() { return callback; }

    @Override
    public boolean canAcquireSession(DrmInitData drmInitData) {
        if (offlineLicenseKeySetId != null) return true;
        for (int i = 0; i < drmInitData.schemeDataCount; i++) {
            DrmInitData.SchemeData data = drmInitData.get(i);
            if (data.matches(uuid) || (C.CLEARKEY_UUID.equals(uuid) && data.matches(C.COMMON_PSSH_UUID))) {
                return true;
            }
        }
        return false;
    }

    @Override
    public DrmSession<T> acquireSession(Looper playbackLooper, DrmInitData drmInitData) {
        final DrmSession.DrmSessionException error = new DrmSession.DrmSessionException(
                new UnsupportedDrmException(UnsupportedDrmException.REASON_INSTANTIATION_ERROR));
        for (ListenerAndHandler l : listeners) {
            l.handler.post(() -> l.listener.onDrmSessionManagerError(error));
        }
        return new DrmSession<T>() {
            @Override public int getState() { return STATE_ERROR; }
            @Override public DrmSessionException getError() { return error; }
            @Override public T getMediaCrypto() { return null; }
            @Override public Map<String, String> queryKeyStatus() { return null; }
            @Override public byte[] getOfflineLicenseKeySetId() { return offlineLicenseKeySetId; }
            @Override public void acquire() {}
            @Override public void release() {}
        };
    }

    /**
     * Gives a fixed FrameworkMediaCrypto class whenever a session can be acquired, where the
     * library asks its media DRM for the type.
     */
    @Override
    public Class<? extends ExoMediaCrypto> getExoMediaCryptoType(DrmInitData drmInitData) {
        return canAcquireSession(drmInitData) ? FrameworkMediaCrypto.class : null;
    }

    private static final class ListenerAndHandler {
        final Handler handler;
        final DefaultDrmSessionEventListener listener;

        ListenerAndHandler(Handler handler, DefaultDrmSessionEventListener listener) {
            this.handler = handler;
            this.listener = listener;
        }
    }
}
