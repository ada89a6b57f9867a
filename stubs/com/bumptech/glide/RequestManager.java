// Stand-in for com.bumptech.glide.RequestManager (Glide is not served). Only the members the
// project calls.
package com.bumptech.glide;

import com.squareup.picasso.Picasso;

public class RequestManager {
    private final Picasso picasso;

    RequestManager(Picasso picasso) {
        this.picasso = picasso;
    }

    /** Picasso shows the first frame of an animated image. */
    public RequestBuilder asGif() {
        return new RequestBuilder(picasso);
    }

    public RequestBuilder load(String url) {
        return new RequestBuilder(picasso).load(url);
    }
}
