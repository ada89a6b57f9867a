/*
 * Recomputes the image matrix whenever one of its inputs changes: the custom scale type, the frame
 * size or the drawable. applyMatrix returns early unless BOTTOM_INSIDE is set and both the view
 * and the drawable have positive sizes. Calls made before layout or before an image is set
 * therefore change nothing.
 */
package com.lanmefen.grizzlies.widgets;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image view with one more scale type: BOTTOM_INSIDE fits the whole image in the view and
 * keeps it on the bottom edge, centred across (player photos standing on the card's edge).
 */
public class CustomImageView extends AppCompatImageView {

    public enum CUSTOM_SCALE_TYPE {
        NONE, BOTTOM_INSIDE
    }

    private CUSTOM_SCALE_TYPE customScaleType = CUSTOM_SCALE_TYPE.NONE;

    public CustomImageView(Context context) {
        this(context, null);
    }

    public CustomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCustomScapeType(CUSTOM_SCALE_TYPE type) {
        customScaleType = type;
        if (type == CUSTOM_SCALE_TYPE.BOTTOM_INSIDE) {
            // The matrix only takes effect under MATRIX; choosing NONE leaves the scale type as it
            // was.
            setScaleType(ScaleType.MATRIX);
        }
        applyMatrix();
    }

    @Override
    protected boolean setFrame(int l, int t, int r, int b) {
        // Rebuilt after super so getWidth and getHeight already report the new frame.
        boolean changed = super.setFrame(l, t, r, b);
        applyMatrix();
        return changed;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        applyMatrix();
    }

    private void applyMatrix() {
        Drawable d = getDrawable();
        if (customScaleType != CUSTOM_SCALE_TYPE.BOTTOM_INSIDE || d == null || getWidth() == 0 || getHeight() == 0
                || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) {
            return;
        }
        // The smaller ratio makes the whole image fit: a 600x600 drawable in a 300x400 view gets
        // min(0.5, 0.667) = 0.5 and is drawn 300x300.
        float scale = Math.min((float) getWidth() / d.getIntrinsicWidth(), (float) getHeight() / d.getIntrinsicHeight());
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        // Continuing the example, x offset is (300 - 300) / 2 = 0 and y offset is 400 - 300 = 100,
        // so the image rests on the bottom edge.
        matrix.postTranslate((getWidth() - d.getIntrinsicWidth() * scale) / 2f, getHeight() - d.getIntrinsicHeight() * scale);
        setImageMatrix(matrix);
    }
}
