// Stand-in for the ExoPlayer fork (com.bitmovin.android.exoplayer2), a media engine that is not served: only the members the player code uses.
package com.bitmovin.android.exoplayer2.drm;

import android.media.MediaDrmException;
import com.bitmovin.android.exoplayer2.C;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/** The platform DRM of the stand-in engine: it knows the scheme IDs and opens no session (no content is decrypted). */
public final class FrameworkMediaDrm implements ExoMediaDrm<FrameworkMediaCrypto> {
    private final UUID uuid;
    private final Map<String, String> properties = new HashMap<>();
    private int referenceCount = 1;

    public static FrameworkMediaDrm newInstance(UUID uuid) throws UnsupportedDrmException {
        // A fixed list of four schemes decides support here; the library asks the device's
        // MediaDrm instead.
        if (!C.WIDEVINE_UUID.equals(uuid) && !C.CLEARKEY_UUID.equals(uuid) && !C.PLAYREADY_UUID.equals(uuid)
                && !C.COMMON_PSSH_UUID.equals(uuid)) {
            throw new UnsupportedDrmException(UnsupportedDrmException.REASON_UNSUPPORTED_SCHEME);
        }
        return new FrameworkMediaDrm(uuid);
    }

    private FrameworkMediaDrm(UUID uuid) {
        this.uuid = uuid;
    }

    public UUID getUuid() { return uuid; }

    @Override
    public byte[] openSession() throws MediaDrmException {
        throw new MediaDrmException("No DRM sessions in the stand-in engine");
    }

    @Override public void closeSession(byte[] sessionId) {}

    /**
     * Properties live in a map here, not in the platform MediaDrm.
     */
    @Override public String getPropertyString(String propertyName) { return properties.get(propertyName); }

    @Override public void setPropertyString(String propertyName, String value) { properties.put(propertyName, value); }

    @Override public synchronized void acquire() { referenceCount++; }

    @Override public synchronized void release() { referenceCount--; }
}
