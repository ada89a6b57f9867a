/*
 * Wraps a VideoView in a frame that takes the taps, and a click pauses or starts playback
 * depending on isPlaying. associateSocial loads the post's video URI or hides the frame. getSocial
 * returns the bound post so a caller can match the cell to its item.
 */
package com.lanmefen.grizzlies.widgets;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.VideoView;

import com.lanmefen.grizzlies.model.media.Social;

/**
 * Plays a social post's video in its cell: a tap starts or pauses it; stop() ends playback when
 * the cell is reused.
 */
public class CellVideoView extends FrameLayout {
    private final VideoView videoView;
    private Social social;

    public CellVideoView(Context context) {
        this(context, null);
    }

    public CellVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        videoView = new VideoView(context);
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setOnClickListener(v -> {
            if (videoView.isPlaying()) {
                videoView.pause();
            } else {
                videoView.start();
            }
        });
    }

    /** Shows the post's video, if it has one; the view is hidden otherwise. */
    public void associateSocial(Social social) {
        // Stored before the check, so getSocial returns the post even when the view ends up
        // hidden.
        this.social = social;
        // A null post and an empty video string both hide the view; the VideoView keeps whatever
        // URI it had before.
        if (social == null || TextUtils.isEmpty(social.getPost_video())) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        videoView.setVideoURI(Uri.parse(social.getPost_video()));
    }

    public Social getSocial() {
        return social;
    }

    public void stop() {
        videoView.stopPlayback();
    }
}
