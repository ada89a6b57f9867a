// Stand-in for the Google Cast framework (com.google.android.gms.cast), which is not served: only the members the player code calls. No receiver is ever found, so no session starts.
package com.google.android.gms.cast;

import android.os.Bundle;
import com.google.android.gms.common.images.WebImage;
import java.util.ArrayList;
import java.util.List;

public class MediaMetadata {
    public static final int MEDIA_TYPE_GENERIC = 0;
    public static final int MEDIA_TYPE_MOVIE = 1;
    public static final int MEDIA_TYPE_TV_SHOW = 2;
    public static final String KEY_TITLE = "com.google.android.gms.cast.metadata.TITLE";
    public static final String KEY_SUBTITLE = "com.google.android.gms.cast.metadata.SUBTITLE";

    private final int mediaType;
    private final Bundle bundle = new Bundle();
    private final List<WebImage> images = new ArrayList<>();

    public MediaMetadata() { this(MEDIA_TYPE_GENERIC); }

    public MediaMetadata(int mediaType) { this.mediaType = mediaType; }

    public int getMediaType() { return mediaType; }

    /**
     * Stores any key without the type check the SDK makes, which throws IllegalArgumentException
     * for a key that is not a string field.
     */
    public void putString(String key, String value) { bundle.putString(key, value); }

    public String getString(String key) { return bundle.getString(key); }

    public boolean containsKey(String key) { return bundle.containsKey(key); }

    public void addImage(WebImage image) { images.add(image); }

    public List<WebImage> getImages() { return images; }

    public void clearImages() { images.clear(); }
}
