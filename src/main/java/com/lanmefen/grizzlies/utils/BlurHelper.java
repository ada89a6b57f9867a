package com.lanmefen.grizzlies.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

/**
 * Provides helper functions for blurring images
 */
public class BlurHelper {
    private static final float BLUR_RADIUS = 7.5f;
    private static final float BITMAP_SCALE = 0.4f;

    /**
     * blur image with default radius and scale
     * @param context context used to create renderscript
     * @param image bitmap to blur
     * @return blurred bitmap
     */
    public static Bitmap blur(Context context, Bitmap image) {
        return blur(context, image, BLUR_RADIUS);
    }

    /**
     * blur image with radius specified and default scale
     * @param context context used to create renderscript
     * @param image bitmap to blur
     * @param radius radius for doing blur
     * @return bitmap blurred
     */
    public static Bitmap blur(Context context, Bitmap image, float radius) {
        // Scaling to 0.4 first means fewer pixels to blur and a softer result; a 1000x500 image
        // becomes 400x200, so the output is smaller than the input.
        int width = Math.round(image.getWidth() * BITMAP_SCALE);
        int height = Math.round(image.getHeight() * BITMAP_SCALE);
        Bitmap input = Bitmap.createScaledBitmap(image, width, height, false);
        final Bitmap output = Bitmap.createBitmap(input);

        // Each call creates a new RenderScript context and allocations; the radius must be within
        // the range ScriptIntrinsicBlur accepts (above 0, at most 25).
        final RenderScript rs = RenderScript.create(context);
        final ScriptIntrinsicBlur intrinsicBlur = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
        final Allocation tmpIn = Allocation.createFromBitmap(rs, input);
        final Allocation tmpOut = Allocation.createFromBitmap(rs, output);
        intrinsicBlur.setRadius(radius);
        intrinsicBlur.setInput(tmpIn);
        intrinsicBlur.forEach(tmpOut);
        // Copies the blurred pixels back from the allocation into the bitmap that is returned.
        tmpOut.copyTo(output);
        return output;
    }
}
