// Stand-in for com.bumptech.glide.request.RequestOptions (Glide is not served). Only the members
// the project calls; the options are applied to the Picasso request by RequestBuilder.apply.
package com.bumptech.glide.request;

import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class RequestOptions {
    public int overrideWidth;
    public int overrideHeight;
    public int placeholderId;
    public int errorId;
    public boolean centerCrop;

    public RequestOptions override(int width, int height) {
        overrideWidth = width;
        overrideHeight = height;
        return this;
    }

    public RequestOptions override(int size) {
        return override(size, size);
    }

    public RequestOptions placeholder(int resourceId) {
        placeholderId = resourceId;
        return this;
    }

    public RequestOptions error(int resourceId) {
        errorId = resourceId;
        return this;
    }

    /**
     * Takes effect only with both override sizes set, unlike Glide, which crops to the view's
     * size.
     */
    public RequestOptions centerCrop() {
        centerCrop = true;
        return this;
    }

    /** Picasso keeps its own disk cache. */
    public RequestOptions diskCacheStrategy(DiskCacheStrategy strategy) {
        return this;
    }

    /** Picasso decodes in ARGB_8888. */
    public RequestOptions format(DecodeFormat format) {
        return this;
    }
}
