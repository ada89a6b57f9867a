// Stand-in for the ExoPlayer fork (com.bitmovin.android.exoplayer2), a media engine that is not served: only the members the player code uses.
package com.bitmovin.android.exoplayer2.upstream;

import android.net.Uri;
import com.bitmovin.android.exoplayer2.C;
import java.util.Collections;
import java.util.Map;

public final class DataSpec {
    public static final int FLAG_ALLOW_GZIP = 1;
    public static final int FLAG_DONT_CACHE_IF_LENGTH_UNKNOWN = 1 << 1;
    public static final int FLAG_ALLOW_CACHE_FRAGMENTATION = 1 << 2;
    public static final int HTTP_METHOD_GET = 1;
    public static final int HTTP_METHOD_POST = 2;
    public static final int HTTP_METHOD_HEAD = 3;

    public final Uri uri;
    public final int httpMethod;
    public final byte[] httpBody;
    public final Map<String, String> httpRequestHeaders;
    public final long absoluteStreamPosition;
    public final long position;
    public final long length;
    public final String key;
    public final int flags;

    public DataSpec(Uri uri) { this(uri, 0); }
    public DataSpec(Uri uri, int flags) { this(uri, 0, C.LENGTH_UNSET, null, flags); }
    public DataSpec(Uri uri, long absoluteStreamPosition, long length, String key) {
        this(uri, absoluteStreamPosition, absoluteStreamPosition, length, key, 0);
    }
    public DataSpec(Uri uri, long absoluteStreamPosition, long length, String key, int flags) {
        this(uri, absoluteStreamPosition, absoluteStreamPosition, length, key, flags);
    }
    public DataSpec(Uri uri, long absoluteStreamPosition, long position, long length, String key, int flags) {
        this(uri, null, absoluteStreamPosition, position, length, key, flags);
    }
    public DataSpec(Uri uri, byte[] postBody, long absoluteStreamPosition, long position, long length, String key, int flags) {
        this(uri, postBody != null ? HTTP_METHOD_POST : HTTP_METHOD_GET, postBody, absoluteStreamPosition, position,
                length, key, flags);
    }
    public DataSpec(Uri uri, int httpMethod, byte[] httpBody, long absoluteStreamPosition, long position, long length,
                    String key, int flags) {
        this(uri, httpMethod, httpBody, absoluteStreamPosition, position, length, key, flags,
                Collections.<String, String>emptyMap());
    }
    public DataSpec(Uri uri, int httpMethod, byte[] httpBody, long absoluteStreamPosition, long position, long length,
                    String key, int flags, Map<String, String> httpRequestHeaders) {
        // No ranges are checked here, unlike ExoPlayer, whose constructor asserts that both
        // positions are non-negative and that length is positive or C.LENGTH_UNSET.
        this.uri = uri;
        this.httpMethod = httpMethod;
        this.httpBody = (httpBody != null && httpBody.length != 0) ? httpBody : null;
        this.absoluteStreamPosition = absoluteStreamPosition;
        this.position = position;
        this.length = length;
        this.key = key;
        this.flags = flags;
        this.httpRequestHeaders = Collections.unmodifiableMap(httpRequestHeaders);
    }

    public boolean isFlagSet(int flag) { return (flags & flag) == flag; }

    public final String getHttpMethodString() {
        return httpMethod == HTTP_METHOD_POST ? "POST" : httpMethod == HTTP_METHOD_HEAD ? "HEAD" : "GET";
    }

    public DataSpec subrange(long offset) {
        return subrange(offset, length == C.LENGTH_UNSET ? C.LENGTH_UNSET : length - offset);
    }

    public DataSpec subrange(long offset, long length) {
        if (offset == 0 && this.length == length) return this;
        return new DataSpec(uri, httpMethod, httpBody, absoluteStreamPosition + offset, position + offset, length,
                key, flags, httpRequestHeaders);
    }

    public DataSpec withUri(Uri uri) {
        return new DataSpec(uri, httpMethod, httpBody, absoluteStreamPosition, position, length, key, flags,
                httpRequestHeaders);
    }

    public DataSpec withRequestHeaders(Map<String, String> requestHeaders) {
        return new DataSpec(uri, httpMethod, httpBody, absoluteStreamPosition, position, length, key, flags,
                requestHeaders);
    }

    @Override public String toString() {
        return "DataSpec[" + getHttpMethodString() + " " + uri + ", " + absoluteStreamPosition + ", " + position
                + ", " + length + ", " + key + ", " + flags + "]";
    }
}
