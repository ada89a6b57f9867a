// Stand-in for the ExoPlayer fork (com.bitmovin.android.exoplayer2), a media engine that is not served: only the members the player code uses.
package com.bitmovin.android.exoplayer2.offline;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class DownloadRequest implements Parcelable {
    public static final String TYPE_PROGRESSIVE = "progressive";
    public static final String TYPE_DASH = "dash";
    public static final String TYPE_HLS = "hls";
    public static final String TYPE_SS = "ss";

    public final String id;
    public final String type;
    public final Uri uri;
    public final List<StreamKey> streamKeys;
    public final String customCacheKey;
    public final byte[] data;

    /**
     * Any type and cache key are accepted here. ExoPlayer instead rejects a non-null
     * customCacheKey for the dash, hls and ss types.
     */
    public DownloadRequest(String id, String type, Uri uri, List<StreamKey> streamKeys, String customCacheKey,
            byte[] data) {
        this.id = id;
        this.type = type;
        this.uri = uri;
        ArrayList<StreamKey> keys = new ArrayList<>(streamKeys);
        Collections.sort(keys);
        this.streamKeys = Collections.unmodifiableList(keys);
        this.customCacheKey = customCacheKey;
        this.data = data != null ? Arrays.copyOf(data, data.length) : new byte[0];
    }

    DownloadRequest(Parcel in) {
        id = in.readString();
        type = in.readString();
        uri = Uri.parse(in.readString());
        int streamKeyCount = in.readInt();
        ArrayList<StreamKey> keys = new ArrayList<>(streamKeyCount);
        for (int i = 0; i < streamKeyCount; i++) {
            keys.add(in.readParcelable(StreamKey.class.getClassLoader()));
        }
        streamKeys = Collections.unmodifiableList(keys);
        customCacheKey = in.readString();
        data = in.createByteArray();
    }

    public DownloadRequest copyWithId(String newId) {
        return new DownloadRequest(newId, type, uri, streamKeys, customCacheKey, data);
    }

    /**
     * Requests with a different id or type are merged without complaint in this stub. ExoPlayer
     * throws an IllegalArgumentException for them.
     */
    public DownloadRequest copyWithMergedRequest(DownloadRequest newRequest) {
        List<StreamKey> mergedKeys;
        if (streamKeys.isEmpty() || newRequest.streamKeys.isEmpty()) {
            mergedKeys = Collections.emptyList();
        } else {
            mergedKeys = new ArrayList<>(streamKeys);
            for (StreamKey key : newRequest.streamKeys) {
                if (!mergedKeys.contains(key)) mergedKeys.add(key);
            }
        }
        return new DownloadRequest(id, type, newRequest.uri, mergedKeys, newRequest.customCacheKey, newRequest.data);
    }

    @Override public String toString() { return type + ":" + id; }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof DownloadRequest)) return false;
        DownloadRequest that = (DownloadRequest) o;
        return id.equals(that.id) && type.equals(that.type) && uri.equals(that.uri)
                && streamKeys.equals(that.streamKeys) && java.util.Objects.equals(customCacheKey, that.customCacheKey)
                && Arrays.equals(data, that.data);
    }

    @Override
    public int hashCode() {
        // customCacheKey is left out of the hash here, though ExoPlayer folds it in. Equal
        // requests still hash alike.
        int result = type.hashCode();
        result = 31 * result + id.hashCode();
        result = 31 * result + uri.hashCode();
        result = 31 * result + streamKeys.hashCode();
        return 31 * result + Arrays.hashCode(data);
    }

    @Override public int describeContents() { return 0; }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(type);
        dest.writeString(uri.toString());
        dest.writeInt(streamKeys.size());
        for (StreamKey key : streamKeys) {
            dest.writeParcelable(key, 0);
        }
        dest.writeString(customCacheKey);
        dest.writeByteArray(data);
    }

    public static final Parcelable.Creator<DownloadRequest> CREATOR = new Parcelable.Creator<DownloadRequest>() {
        @Override public DownloadRequest createFromParcel(Parcel in) { return new DownloadRequest(in); }
        @Override public DownloadRequest[] newArray(int size) { return new DownloadRequest[size]; }
    };
}
