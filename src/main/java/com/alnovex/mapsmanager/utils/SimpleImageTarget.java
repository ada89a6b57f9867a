package com.alnovex.mapsmanager.utils;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.lanmefen.utils.network.images.ImageLoader;
import com.lanmefen.utils.network.images.ImageTarget;

/**
 * A simple ImageTarget listener that supplies default implementation to only
 * the onBitmapFailed method.  Eliminates the need for child classes to instantiate with the @Override methods
 * which may not be needed.
 */
public class SimpleImageTarget implements ImageTarget{
    /**
     * Empty on purpose; subclasses override only the callbacks they need.
     */
    @Override
    public void onPrepareLoad(Drawable placeHolderDrawable) {
        
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, ImageLoader.LoadedFrom loadedFrom) {

    }

    @Override
    public void onBitmapFailed(Exception e, Drawable errorDrawable) {
        // Failures are only logged; a null exception is skipped so the callback never throws.
        if(e != null)e.printStackTrace();
    }
}
