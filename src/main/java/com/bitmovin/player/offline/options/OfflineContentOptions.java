/*
 * Groups the video, audio and text option lists and the single thumbnail option for one piece of
 * offline content. Callers read the lists through unmodifiable views, so they can't add or remove
 * entries, but they can still set each entry's action through those views. clone builds a separate
 * set in which every entry is recreated by its own clone, so any action already chosen is dropped
 * from the copy.
 */
package com.bitmovin.player.offline.options;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Class that contains all the options information
 */
@SuppressWarnings("WeakerAccess")
public final class OfflineContentOptions {

    private List<VideoOfflineOptionEntry> videoOptions;
    private List<AudioOfflineOptionEntry> audioOptions;
    private List<TextOfflineOptionEntry> textOptions;
    private ThumbnailOfflineOptionEntry thumbnailOption;

    OfflineContentOptions(List<VideoOfflineOptionEntry> videoOptions,
                          List<AudioOfflineOptionEntry> audioOptions,
                          List<TextOfflineOptionEntry> textOptions,
                          ThumbnailOfflineOptionEntry thumbnailOption) {
        this.videoOptions = videoOptions;
        this.audioOptions = audioOptions;
        this.textOptions = textOptions;
        this.thumbnailOption = thumbnailOption;
    }

    /**
     * A raw list is used because the base class declares clone as returning Object; each added
     * element is the subclass's own clone, so the list holds T in practice. A null list throws
     * NullPointerException here.
     */
    private <T extends OfflineOptionEntry> List<T> cloneList(List<T> list) {
        List clone = new ArrayList<T>();
        for (T obj : list) {
            clone.add(obj.clone());
        }
        return clone;
    }

    /**
     * Returns all available audio options
     */
    public List<AudioOfflineOptionEntry> getAudioOptions() {
        // The view is backed by the stored list, so later changes to that list show through, and
        // the entries it returns are the stored ones, not copies.
        return Collections.unmodifiableList(audioOptions);
    }

    /**
     * Returns all available text options
     */
    public List<TextOfflineOptionEntry> getTextOptions() {
        return Collections.unmodifiableList(textOptions);
    }

    /**
     * Returns available thumbnails option
     */
    public ThumbnailOfflineOptionEntry getThumbnailOption() {
        return thumbnailOption;
    }

    /**
     * Returns all available video options
     */
    public List<VideoOfflineOptionEntry> getVideoOptions() {
        return Collections.unmodifiableList(videoOptions);
    }

    @Override
    protected OfflineContentOptions clone() {
        List<VideoOfflineOptionEntry> videoOptionsClone = cloneList(videoOptions);
        List<AudioOfflineOptionEntry> audioOptionsClone = cloneList(audioOptions);
        List<TextOfflineOptionEntry> textOptionsClone = cloneList(textOptions);
        // The thumbnail option may be absent, so it stays null instead of being cloned; the three
        // lists get no such null check.
        ThumbnailOfflineOptionEntry thumbnailOptionsClone = null;
        if (thumbnailOption != null) {
            thumbnailOptionsClone = thumbnailOption.clone();
        }

        return new OfflineContentOptions(videoOptionsClone, audioOptionsClone, textOptionsClone, thumbnailOptionsClone);
    }
}
