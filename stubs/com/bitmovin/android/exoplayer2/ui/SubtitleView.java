// Stand-in for the ExoPlayer fork (com.bitmovin.android.exoplayer2), a media engine that is not served: only the members the player code uses.
package com.bitmovin.android.exoplayer2.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import com.bitmovin.android.exoplayer2.text.CaptionStyleCompat;
import com.bitmovin.android.exoplayer2.text.Cue;
import com.bitmovin.android.exoplayer2.text.TextOutput;
import java.util.List;

/** Holds the cues and style it is given; the stand-in draws nothing. */
public final class SubtitleView extends View implements TextOutput {
    public static final float DEFAULT_TEXT_SIZE_FRACTION = 0.0533f;
    public static final float DEFAULT_BOTTOM_PADDING_FRACTION = 0.08f;

    private List<Cue> cues;
    private CaptionStyleCompat style = CaptionStyleCompat.DEFAULT;
    private float textSize = DEFAULT_TEXT_SIZE_FRACTION;
    private boolean ignorePadding;
    private boolean applyEmbeddedStyles = true;
    private boolean applyEmbeddedFontSizes = true;
    private float bottomPaddingFraction = DEFAULT_BOTTOM_PADDING_FRACTION;

    public SubtitleView(Context context) { this(context, null); }

    public SubtitleView(Context context, AttributeSet attrs) { super(context, attrs); }

    @Override public void onCues(List<Cue> cues) { setCues(cues); }

    public void setCues(List<Cue> cues) {
        if (this.cues == cues) return;
        this.cues = cues;
        invalidate();
    }

    /**
     * The unit is ignored and the value is stored raw; ExoPlayer converts it to pixels with
     * TypedValue.applyDimension.
     */
    public void setFixedTextSize(int unit, float size) {
        this.textSize = size;
        invalidate();
    }

    /**
     * Uses the plain default fraction; ExoPlayer scales it by the user's system caption font
     * scale.
     */
    public void setUserDefaultTextSize() { setFractionalTextSize(DEFAULT_TEXT_SIZE_FRACTION); }

    public void setFractionalTextSize(float fractionOfHeight) { setFractionalTextSize(fractionOfHeight, false); }

    public void setFractionalTextSize(float fractionOfHeight, boolean ignorePadding) {
        this.textSize = fractionOfHeight;
        this.ignorePadding = ignorePadding;
        invalidate();
    }

    public void setApplyEmbeddedStyles(boolean applyEmbeddedStyles) {
        this.applyEmbeddedStyles = applyEmbeddedStyles;
        invalidate();
    }

    public void setApplyEmbeddedFontSizes(boolean applyEmbeddedFontSizes) {
        this.applyEmbeddedFontSizes = applyEmbeddedFontSizes;
        invalidate();
    }

    public void setUserDefaultStyle() { setStyle(CaptionStyleCompat.DEFAULT); }

    public void setStyle(CaptionStyleCompat style) {
        this.style = style;
        invalidate();
    }

    public void setBottomPaddingFraction(float bottomPaddingFraction) {
        this.bottomPaddingFraction = bottomPaddingFraction;
        invalidate();
    }
}
