// Stand-in for the ExoPlayer fork (com.bitmovin.android.exoplayer2), a media engine that is not served: only the members the player code uses.
package com.bitmovin.android.exoplayer2.source.dash.manifest;

import android.net.Uri;

public final class RangedUri {
    public final long start;
    public final long length;
    private final String referenceUri;

    public RangedUri(String referenceUri, long start, long length) {
        this.referenceUri = referenceUri == null ? "" : referenceUri;
        this.start = start;
        this.length = length;
    }

    public Uri resolveUri(String baseUri) { return Uri.parse(resolveUriString(baseUri)); }

    public String resolveUriString(String baseUri) {
        if (baseUri == null || baseUri.isEmpty() || referenceUri.contains("://")) return referenceUri;
        return java.net.URI.create(baseUri).resolve(referenceUri).toString();
    }
}
