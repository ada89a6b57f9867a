// Stand-in for com.bumptech.glide.RequestBuilder (Glide is not served). Only the members the
// project calls; the request runs through the served Picasso.
package com.bumptech.glide;

import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

public class RequestBuilder {
    private final Picasso picasso;
    private RequestCreator request;

    RequestBuilder(Picasso picasso) {
        this.picasso = picasso;
    }

    public RequestBuilder load(Integer resourceId) {
        request = picasso.load(resourceId);
        return this;
    }

    public RequestBuilder load(String url) {
        request = picasso.load(url);
        return this;
    }

    /**
     * Options apply only to an already loaded request, and a later load drops them; Glide keeps
     * options whatever the order.
     */
    public RequestBuilder apply(com.bumptech.glide.request.RequestOptions options) {
        if (request != null) {
            if (options.overrideWidth > 0 || options.overrideHeight > 0) {
                request.resize(Math.max(options.overrideWidth, 0), Math.max(options.overrideHeight, 0));
                if (options.centerCrop && options.overrideWidth > 0 && options.overrideHeight > 0) {
                    request.centerCrop();
                }
            }
            if (options.placeholderId != 0) {
                request.placeholder(options.placeholderId);
            }
            if (options.errorId != 0) {
                request.error(options.errorId);
            }
        }
        return this;
    }

    public void into(ImageView view) {
        if (request != null) {
            request.into(view);
        }
    }
}
