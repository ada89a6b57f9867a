/*
 * Makes a circular copy of a bitmap: it crops the centred square, paints it through a shader into
 * a new bitmap and returns that, recycling the intermediate bitmaps.
 */
package com.alnovex.mapsmanager.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.lanmefen.utils.network.images.ImageTransformation;

/**
 * Crops a loaded picture to a centred circle (profile pictures).
 */
public class CircleTransform implements ImageTransformation {

    @Override
    public Bitmap transform(Bitmap source) {
        int size = Math.min(source.getWidth(), source.getHeight());
        // The crop offsets centre the square. For a 300×200 picture, size is 200, x starts at 50
        // and y at 0.
        Bitmap squared = Bitmap.createBitmap(source, (source.getWidth() - size) / 2, (source.getHeight() - size) / 2, size, size);
        // createBitmap may return the source itself when the crop covers all of it, as with a
        // square picture. Recycling it here would free the bitmap about to be drawn, so the source
        // is recycled only when a separate copy was made.
        if (squared != source) {
            source.recycle();
        }
        // ARGB_8888 keeps an alpha channel, so the area outside the circle stays transparent.
        Bitmap result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(squared, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
        new Canvas(result).drawCircle(size / 2f, size / 2f, size / 2f, paint);
        // After drawing, the square is no longer needed. When it is the source itself, this is
        // where the source gets recycled.
        squared.recycle();
        return result;
    }

    @Override
    public String key() {
        return "circle";
    }
}
