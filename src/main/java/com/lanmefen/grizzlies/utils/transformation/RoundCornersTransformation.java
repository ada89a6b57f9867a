/*
 * Redraws a Picasso bitmap with rounded corners by painting it through a shader into a rounded
 * rectangle.
 */
package com.lanmefen.grizzlies.utils.transformation;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.squareup.picasso.Transformation;

/**
 * Picasso transformation that rounds the image's corners by the given radius in pixels.
 */
public class RoundCornersTransformation implements Transformation {
    private final float radius;

    public RoundCornersTransformation(float radius) {
        this.radius = radius;
    }

    @Override
    public Bitmap transform(Bitmap source) {
        // A new ARGB_8888 bitmap has an alpha channel, so the cut corners stay transparent.
        Bitmap output = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        new Canvas(output).drawRoundRect(new RectF(0, 0, source.getWidth(), source.getHeight()), radius, radius, paint);
        if (output != source) {
            // Picasso requires the source to be recycled when a different bitmap is returned.
            source.recycle();
        }
        return output;
    }

    @Override
    public String key() {
        // Picasso caches by this key, so radius 8 gives "round_corners(8.0)", and each radius gets
        // its own cache entry.
        return "round_corners(" + radius + ")";
    }
}
