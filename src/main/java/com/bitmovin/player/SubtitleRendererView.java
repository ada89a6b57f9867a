/*
 * An abstract FrameLayout base that fixes the operations every subtitle renderer must offer:
 * binding a player, applying caption styles and sizing text. Being a FrameLayout lets it be
 * stacked over a video surface.
 */
package com.bitmovin.player;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.bitmovin.android.exoplayer2.text.CaptionStyleCompat;

/**
 * A view that renders the subtitles of a player, styled by its setters.
 */
public abstract class SubtitleRendererView extends FrameLayout {

    /**
     * The (Context, AttributeSet) constructor lets subclasses be inflated from layout XML.
     */
    public SubtitleRendererView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public abstract void setApplyEmbeddedFontSizes(boolean applyEmbeddedFontSizes);

    public abstract void setApplyEmbeddedStyles(boolean applyEmbeddedStyles);

    public abstract void setBottomPaddingFraction(float bottomPaddingFraction);

    public abstract void setFixedTextSize(int unit, float size);

    public abstract void setFractionalTextSize(float fractionalTextSize);

    /**
     * The second overload adds an ignorePadding flag to the fractional text size.
     */
    public abstract void setFractionalTextSize(float fractionalTextSize, boolean ignorePadding);

    public abstract void setPlayer(BitmovinPlayer player);

    public abstract void setStyle(CaptionStyleCompat style);

    public abstract void setUserDefaultStyle();

    public abstract void setUserDefaultTextSize();
}
