// Stand-in for com.bumptech.glide.Glide (Glide is not served). Only the members the project
// calls; images load through the served Picasso.
package com.bumptech.glide;

import android.content.Context;

import com.squareup.picasso.Picasso;

/**
 * Unlike Glide, requests go to one shared Picasso and follow no activity or fragment lifecycle.
 */
public class Glide {
    private static Picasso picasso;

    public static RequestManager with(android.view.View view) {
        return with(view.getContext());
    }

    public static RequestManager with(Context context) {
        return new RequestManager(picasso(context));
    }

    static synchronized Picasso picasso(Context context) {
        if (picasso == null) {
            Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
            picasso = new Picasso.Builder(app).build();
        }
        return picasso;
    }
}
