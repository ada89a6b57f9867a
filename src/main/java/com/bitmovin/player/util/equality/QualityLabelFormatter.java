/*
 * Each method reads the source item's labeling configuration, treated as absent when the source
 * item is null. It asks the labeler for that type if one is set and falls back to the object's own
 * label. Subtitle labels differ in one way: a missing own label becomes an empty string, which is
 * why cast code can call equals on the result without a null check.
 */
package com.bitmovin.player.util.equality;

import com.bitmovin.player.config.labeling.LabelingConfiguration;
import com.bitmovin.player.config.media.SourceItem;
import com.bitmovin.player.config.quality.AudioQuality;
import com.bitmovin.player.config.quality.Quality;
import com.bitmovin.player.config.quality.VideoQuality;
import com.bitmovin.player.config.track.AudioTrack;
import com.bitmovin.player.config.track.SubtitleTrack;

/**
 * Gives tracks and qualities the labels the source item's labeling configuration asks for; without
 * a labeler, or when it answers null, the own label stays.
 */
public final class QualityLabelFormatter {
    private QualityLabelFormatter() {
    }

    public static String createLabel(SourceItem sourceItem, Quality quality) {
        LabelingConfiguration labeling = sourceItem == null ? null : sourceItem.getLabelingConfiguration();
        String label = null;
        // Only video and audio qualities have labelers, so any other Quality subtype goes straight
        // to its own label. Example: an AudioQuality without an audio quality labeler returns
        // quality.getLabel().
        if (labeling != null && quality instanceof VideoQuality && labeling.getVideoQualityLabeler() != null) {
            label = labeling.getVideoQualityLabeler().getVideoQualityLabel((VideoQuality) quality);
        } else if (labeling != null && quality instanceof AudioQuality && labeling.getAudioQualityLabeler() != null) {
            label = labeling.getAudioQualityLabeler().getAudioQualityLabel((AudioQuality) quality);
        }
        // The own label is passed on even when it is null.
        return label != null ? label : quality.getLabel();
    }

    public static String formatLabel(SourceItem sourceItem, Quality quality) {
        return createLabel(sourceItem, quality);
    }

    public static String formatAudioLabel(SourceItem sourceItem, AudioTrack audioTrack) {
        LabelingConfiguration labeling = sourceItem == null ? null : sourceItem.getLabelingConfiguration();
        String label = null;
        if (labeling != null && labeling.getAudioLabeler() != null) {
            label = labeling.getAudioLabeler().getAudioLabel(audioTrack);
        }
        return label != null ? label : audioTrack.getLabel();
    }

    public static String formatSubtitleLabel(SourceItem sourceItem, SubtitleTrack subtitleTrack) {
        return resolveLabel(sourceItem, subtitleTrack);
    }

    public static String resolveLabel(SourceItem sourceItem, SubtitleTrack subtitleTrack) {
        LabelingConfiguration labeling = sourceItem == null ? null : sourceItem.getLabelingConfiguration();
        String label = null;
        if (labeling != null && labeling.getSubtitleLabeler() != null) {
            label = labeling.getSubtitleLabeler().getSubtitleLabel(subtitleTrack);
        }
        if (label == null) {
            label = subtitleTrack.getLabel();
        }
        // Example: with no labeler and a track whose label is null, the result is an empty string.
        return label != null ? label : "";
    }

    /**
     * A copy of the track that differs only in its label.
     */
    public static SubtitleTrack withLabel(SubtitleTrack track, String label) {
        // Uses the full constructor, so mime type, forced flag and roles are kept, unlike the
        // five-argument constructor used when cast tracks are relabelled.
        return new SubtitleTrack(track.getUrl(), track.getMimeType(), label, track.getId(), track.isDefault(),
                track.getLanguage(), track.isForced(), track.getRoles());
    }
}
