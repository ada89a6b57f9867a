// Stand-in for the ExoPlayer fork (com.bitmovin.android.exoplayer2), a media engine that is not served: only the members the player code uses.
package com.bitmovin.android.exoplayer2.drm;

import android.media.MediaDrmException;
import java.util.UUID;

public interface ExoMediaDrm<T extends ExoMediaCrypto> {

    interface Provider<T extends ExoMediaCrypto> {
        ExoMediaDrm<T> acquireExoMediaDrm(UUID uuid);
    }

    final class KeyRequest {
        private final byte[] data;
        private final String licenseServerUrl;

        public KeyRequest(byte[] data, String licenseServerUrl) {
            this.data = data;
            this.licenseServerUrl = licenseServerUrl;
        }

        public byte[] getData() { return data; }

        public String getLicenseServerUrl() { return licenseServerUrl; }
    }

    final class ProvisionRequest {
        private final byte[] data;
        private final String defaultUrl;

        public ProvisionRequest(byte[] data, String defaultUrl) {
            this.data = data;
            this.defaultUrl = defaultUrl;
        }

        public byte[] getData() { return data; }

        public String getDefaultUrl() { return defaultUrl; }
    }

    byte[] openSession() throws MediaDrmException;

    void closeSession(byte[] sessionId);

    String getPropertyString(String propertyName);

    void setPropertyString(String propertyName, String value);

    void acquire();

    void release();
}
