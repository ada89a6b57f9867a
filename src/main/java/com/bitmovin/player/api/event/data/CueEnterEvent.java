/*
 * Carries the single cue that has just started. The cue is either built here from start and end
 * times with text and HTML, built with an image, or supplied ready-made. The time, text, HTML and
 * image getters all read through to that cue. JSON conversion goes through the adapter named in
 * the JsonAdapter annotation.
 */
package com.bitmovin.player.api.event.data;

import android.graphics.Bitmap;

import com.bitmovin.player.config.track.Cue;
import com.bitmovin.player.json.CueEnterEventAdapter;
import com.google.gson.annotations.JsonAdapter;

import org.apache.commons.lang3.Validate;

/**
 * The event object sent when a cue has started and should be displayed.
 *
 */
@JsonAdapter(CueEnterEventAdapter.class)
public class CueEnterEvent extends BitmovinPlayerEvent {

    private Cue cue;

    public CueEnterEvent(double start, double end, String text, String html) {
        this.cue = new Cue(start, end, text, html);
    }

    public CueEnterEvent(double start, double end, Bitmap image) {
        this.cue = new Cue(start, end, image);
    }

    public CueEnterEvent(Cue cue) {
        // Validate.notNull throws NullPointerException on a null cue, so each constructor leaves
        // the field set for the delegating getters.
        Validate.notNull(cue);
        this.cue = cue;
    }

    public Cue getCue() {
        return cue;
    }

    public double getEnd() {
        return cue.getEnd();
    }

    public String getHtml() {
        return cue.getHtml();
    }

    public Bitmap getImage() {
        return cue.getImage();
    }

    public double getStart() {
        return cue.getStart();
    }

    public String getText() {
        return cue.getText();
    }
}
