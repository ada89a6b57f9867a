// Stand-in for the ExoPlayer fork (com.bitmovin.android.exoplayer2), a media engine that is not served: only the members the player code uses.
package com.bitmovin.android.exoplayer2.drm;

import java.util.Arrays;
import java.util.List;
import java.util.UUID;

public final class DrmInitData {

    public static final class SchemeData {
        public final UUID uuid;
        public final String licenseServerUrl;
        public final String mimeType;
        public final byte[] data;

        public SchemeData(UUID uuid, String mimeType, byte[] data) {
            this(uuid, null, mimeType, data);
        }

        public SchemeData(UUID uuid, String licenseServerUrl, String mimeType, byte[] data) {
            this.uuid = uuid;
            this.licenseServerUrl = licenseServerUrl;
            this.mimeType = mimeType;
            this.data = data;
        }

        public boolean matches(UUID schemeUuid) { return uuid.equals(schemeUuid); }

        public boolean hasData() { return data != null; }
    }

    private final SchemeData[] schemeDatas;
    public final String schemeType;
    public final int schemeDataCount;

    public DrmInitData(List<SchemeData> schemeDatas) { this(null, schemeDatas.toArray(new SchemeData[0])); }

    public DrmInitData(SchemeData... schemeDatas) { this(null, schemeDatas); }

    /**
     * Keeps the given array uncopied and unsorted; the library clones it and sorts it by UUID.
     */
    public DrmInitData(String schemeType, SchemeData... schemeDatas) {
        this.schemeType = schemeType;
        this.schemeDatas = schemeDatas;
        this.schemeDataCount = schemeDatas.length;
    }

    public SchemeData get(int index) { return schemeDatas[index]; }

    public DrmInitData copyWithSchemeType(String schemeType) { return new DrmInitData(schemeType, schemeDatas); }

    /**
     * SchemeData has no equals in this stub, so entries match only by identity; the library
     * compares their fields.
     */
    @Override public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof DrmInitData)) return false;
        DrmInitData other = (DrmInitData) obj;
        return java.util.Objects.equals(schemeType, other.schemeType) && Arrays.equals(schemeDatas, other.schemeDatas);
    }

    @Override public int hashCode() { return Arrays.hashCode(schemeDatas); }
}
