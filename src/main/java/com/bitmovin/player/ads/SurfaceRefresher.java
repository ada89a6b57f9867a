/*
 * Forces a SurfaceView's surface to refresh by switching its holder's pixel format to one value
 * and then to another.
 */
package com.bitmovin.player.ads;

import android.view.SurfaceHolder;
import android.view.SurfaceView;

public final class SurfaceRefresher {
    public static final void refresh(SurfaceView view) {
        applyFormatToggle(view);
    }

    private static final void applyFormatToggle(SurfaceView view) {
        SurfaceHolder holder = view.getHolder();
        holder.setFormat(-2);
        holder.setFormat(-1);
    }
}
