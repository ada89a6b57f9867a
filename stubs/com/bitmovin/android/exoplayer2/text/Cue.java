// Stand-in for the ExoPlayer fork (com.bitmovin.android.exoplayer2), a media engine that is not served: only the members the player code uses.
package com.bitmovin.android.exoplayer2.text;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.Layout.Alignment;

public class Cue {
    /**
     * Float.MIN_VALUE is the smallest positive float, so unset dimensions here are a tiny positive
     * number, while ExoPlayer uses -Float.MAX_VALUE. A dimension compared against ExoPlayer's
     * constant will therefore not be seen as unset.
     */
    public static final float DIMEN_UNSET = Float.MIN_VALUE;
    public static final int TYPE_UNSET = Integer.MIN_VALUE;
    public static final int ANCHOR_TYPE_START = 0;
    public static final int ANCHOR_TYPE_MIDDLE = 1;
    public static final int ANCHOR_TYPE_END = 2;
    public static final int LINE_TYPE_FRACTION = 0;
    public static final int LINE_TYPE_NUMBER = 1;

    public final CharSequence text;
    public final Alignment textAlignment;
    public final Bitmap bitmap;
    public final float line;
    public final int lineType;
    public final int lineAnchor;
    public final float position;
    public final int positionAnchor;
    public final float size;
    public final float bitmapHeight;
    public final boolean windowColorSet;
    public final int windowColor;

    public Cue(Bitmap bitmap, float horizontalPosition, int horizontalPositionAnchor, float verticalPosition,
            int verticalPositionAnchor, float width, float height) {
        this(null, null, bitmap, verticalPosition, LINE_TYPE_FRACTION, verticalPositionAnchor, horizontalPosition,
                horizontalPositionAnchor, width, height, false, Color.BLACK);
    }

    public Cue(CharSequence text) {
        this(text, null, DIMEN_UNSET, TYPE_UNSET, TYPE_UNSET, DIMEN_UNSET, TYPE_UNSET, DIMEN_UNSET);
    }

    public Cue(CharSequence text, Alignment textAlignment, float line, int lineType, int lineAnchor, float position,
            int positionAnchor, float size) {
        this(text, textAlignment, line, lineType, lineAnchor, position, positionAnchor, size, false, Color.BLACK);
    }

    public Cue(CharSequence text, Alignment textAlignment, float line, int lineType, int lineAnchor, float position,
            int positionAnchor, float size, boolean windowColorSet, int windowColor) {
        this(text, textAlignment, null, line, lineType, lineAnchor, position, positionAnchor, size, DIMEN_UNSET,
                windowColorSet, windowColor);
    }

    private Cue(CharSequence text, Alignment textAlignment, Bitmap bitmap, float line, int lineType, int lineAnchor,
            float position, int positionAnchor, float size, float bitmapHeight, boolean windowColorSet,
            int windowColor) {
        this.text = text;
        this.textAlignment = textAlignment;
        this.bitmap = bitmap;
        this.line = line;
        this.lineType = lineType;
        this.lineAnchor = lineAnchor;
        this.position = position;
        this.positionAnchor = positionAnchor;
        this.size = size;
        this.bitmapHeight = bitmapHeight;
        this.windowColorSet = windowColorSet;
        this.windowColor = windowColor;
    }
}
