package com.lanmefen.grizzlies.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

import com.squareup.picasso.Transformation;

/**
 * Used for restricting pictures to a circle
 */
public class CircleTransformation implements Transformation {
    @Override
    public Bitmap transform(Bitmap source) {
        int size = Math.min(source.getWidth(), source.getHeight());

        // The offset is half the excess, so a 300x200 source gives x=50, y=0 and keeps the
        // centre part.
        int x = (source.getWidth() - size) / 2;
        int y = (source.getHeight() - size) / 2;

        Bitmap squaredBitmap = Bitmap.createBitmap(source, x, y, size, size);

        Bitmap output = Bitmap.createBitmap(size, size, source.getConfig());

        Canvas canvas = new Canvas(output);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        BitmapShader shader = new BitmapShader(squaredBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        paint.setShader(shader);

        float r = size / 2f;

        canvas.drawCircle(r, r, r, paint);
        // Picasso requires recycling the source when a new bitmap is returned; the square crop is
        // no longer needed once drawn.
        source.recycle();
        squaredBitmap.recycle();

        return output;
    }

    @Override
    public String key() {
        // Picasso caches by this key, so every instance counts as the same transformation.
        return CircleTransformation.class.getSimpleName();
    }
}
