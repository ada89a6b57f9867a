/*
 * Renders a BitmovinPlayer's subtitle cues by wrapping an ExoPlayer SubtitleView that fills this
 * view, and forwards every styling and sizing setter to it unchanged. setPlayer moves five event
 * listeners from the previous player to the new one and empties the display. On cue enter, each
 * cue is converted with PlayerUtils.toExoCue and stored in a map keyed by the original cue, and
 * cue exit removes that entry. After each change, the map's current values are pushed to the
 * SubtitleView. Loading or unloading a source clears all cues, and a player error detaches the
 * view from its player.
 */
package com.bitmovin.player;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.bitmovin.android.exoplayer2.text.CaptionStyleCompat;
import com.bitmovin.android.exoplayer2.ui.SubtitleView;
import com.bitmovin.player.api.event.data.CueEnterEvent;
import com.bitmovin.player.api.event.data.CueExitEvent;
import com.bitmovin.player.api.event.data.ErrorEvent;
import com.bitmovin.player.api.event.data.SourceLoadedEvent;
import com.bitmovin.player.api.event.data.SourceUnloadedEvent;
import com.bitmovin.player.api.event.listener.OnCueEnterListener;
import com.bitmovin.player.api.event.listener.OnCueExitListener;
import com.bitmovin.player.api.event.listener.OnErrorListener;
import com.bitmovin.player.api.event.listener.OnSourceLoadedListener;
import com.bitmovin.player.api.event.listener.OnSourceUnloadedListener;
import com.bitmovin.player.config.track.Cue;
import com.bitmovin.player.util.equality.PlayerUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * A view to render subtitles to while using the BitmovinPlayer.
 */
public class BitmovinSubtitleView extends SubtitleRendererView {

    private BitmovinPlayer player;
    private SubtitleView subtitleView;

    /**
     * Each listener is held in a field so setPlayer can pass to removeEventListener the same
     * instance it earlier passed to addEventListener.
     */
    private OnCueEnterListener cueEnterListener = new OnCueEnterListener() {
        @Override
        public void onCueEnter(CueEnterEvent cueEnterEvent) {
            addCue(cueEnterEvent.getCue());
        }
    };

    private OnCueExitListener cueExitListener = new OnCueExitListener() {
        @Override
        public void onCueExit(CueExitEvent cueExitEvent) {
            removeCue(cueExitEvent.getCue());
        }
    };

    private OnErrorListener errorListener = new OnErrorListener() {
        @Override
        public void onError(ErrorEvent errorEvent) {
            // An error detaches the view through setPlayer(null), which unregisters all five
            // listeners, including this one, and leaves no cues shown until a player is set again.
            setPlayer(null);
        }
    };

    private OnSourceUnloadedListener sourceUnloadedListener = new OnSourceUnloadedListener() {
        @Override
        public void onSourceUnloaded(SourceUnloadedEvent sourceUnloadedEvent) {
            // Both source unloading and loading drop every cue, so cues from a previous source are
            // not left on screen.
            clearCues();
        }
    };

    private OnSourceLoadedListener sourceLoadedListener = new OnSourceLoadedListener() {
        @Override
        public void onSourceLoaded(SourceLoadedEvent sourceLoadedEvent) {
            clearCues();
        }
    };

    /**
     * Active cues, keyed by the player's own cue, so a later exit event for an equal cue removes
     * the converted form. An enter for an equal cue replaces the stored entry instead of adding a
     * second one. HashMap iteration order is unspecified, so cues shown at the same time do not
     * reach the view in arrival order.
     */
    private Map<Cue, com.bitmovin.android.exoplayer2.text.Cue> cues = new HashMap<>();

    public BitmovinSubtitleView(Context context) {
        this(context, null);
    }

    public BitmovinSubtitleView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // The same attribute set goes to the inner SubtitleView as well as to the superclass, so
        // both are built from the same layout attributes.
        subtitleView = new SubtitleView(context, attrs);
        subtitleView.setLayoutParams(new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));

        addView(subtitleView);
    }

    @Override
    public void setApplyEmbeddedFontSizes(boolean applyEmbeddedFontSizes) {
        subtitleView.setApplyEmbeddedFontSizes(applyEmbeddedFontSizes);
    }

    @Override
    public void setApplyEmbeddedStyles(boolean applyEmbeddedStyles) {
        subtitleView.setApplyEmbeddedStyles(applyEmbeddedStyles);
    }

    @Override
    public void setBottomPaddingFraction(float bottomPaddingFraction) {
        subtitleView.setBottomPaddingFraction(bottomPaddingFraction);
    }

    @Override
    public void setFixedTextSize(int unit, float size) {
        subtitleView.setFixedTextSize(unit, size);
    }

    @Override
    public void setFractionalTextSize(float fractionalTextSize) {
        subtitleView.setFractionalTextSize(fractionalTextSize);
    }

    @Override
    public void setFractionalTextSize(float fractionalTextSize, boolean ignorePadding) {
        subtitleView.setFractionalTextSize(fractionalTextSize, ignorePadding);
    }

    @Override
    public void setPlayer(BitmovinPlayer player) {
        // Listeners must come off the old player before the field is overwritten, since after that
        // the old player is no longer reachable here to unregister from.
        if (this.player != null) {
            this.player.removeEventListener(cueExitListener);
            this.player.removeEventListener(cueEnterListener);
            this.player.removeEventListener(sourceLoadedListener);
            this.player.removeEventListener(sourceUnloadedListener);
            this.player.removeEventListener(errorListener);
        }

        // Cues from the previous player are dropped and the empty state is pushed to the view
        // before the new player can deliver any events.
        cues.clear();
        subtitleView.setCues(new ArrayList<>(cues.values()));

        this.player = player;

        // A null player leaves the view detached with an empty cue list.
        if (this.player == null) {
            return;
        }

        this.player.addEventListener(cueExitListener);
        this.player.addEventListener(cueEnterListener);
        this.player.addEventListener(sourceLoadedListener);
        this.player.addEventListener(sourceUnloadedListener);
        this.player.addEventListener(errorListener);
    }

    @Override
    public void setStyle(CaptionStyleCompat style) {
        subtitleView.setStyle(style);
    }

    @Override
    public void setUserDefaultStyle() {
        subtitleView.setUserDefaultStyle();
    }

    @Override
    public void setUserDefaultTextSize() {
        subtitleView.setUserDefaultTextSize();
    }

    private void addCue(com.bitmovin.player.config.track.Cue cue) {
        // The cue is converted once, on enter; removeCue only discards the stored converted copy,
        // so exit needs no conversion.
        com.bitmovin.android.exoplayer2.text.Cue exoCue = PlayerUtils.toExoCue(cue);
        cues.put(cue, exoCue);

        // A new list of the map's values is passed, so later map changes do not alter the list
        // already handed to the view.
        subtitleView.setCues(new ArrayList<>(cues.values()));
    }

    private void removeCue(com.bitmovin.player.config.track.Cue cue) {
        cues.remove(cue);

        subtitleView.setCues(new ArrayList<>(cues.values()));
    }

    /**
     * Unlike setPlayer, this passes null to setCues rather than an empty list, and it leaves the
     * listeners attached.
     */
    private void clearCues() {
        cues.clear();
        subtitleView.setCues(null);
    }
}
