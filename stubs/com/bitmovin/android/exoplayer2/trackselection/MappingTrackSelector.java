// Stand-in for the ExoPlayer fork (com.bitmovin.android.exoplayer2), a media engine that is not served: only the members the player code uses.
package com.bitmovin.android.exoplayer2.trackselection;

import com.bitmovin.android.exoplayer2.ExoPlaybackException;
import com.bitmovin.android.exoplayer2.RendererCapabilities;
import com.bitmovin.android.exoplayer2.Timeline;
import com.bitmovin.android.exoplayer2.source.MediaSource.MediaPeriodId;
import com.bitmovin.android.exoplayer2.source.TrackGroup;
import com.bitmovin.android.exoplayer2.source.TrackGroupArray;
import java.util.ArrayList;
import java.util.List;

/** Maps each track group to the first renderer that handles its first format, then lets the subclass select. */
public abstract class MappingTrackSelector extends TrackSelector {

    public static final class MappedTrackInfo {
        public static final int RENDERER_SUPPORT_NO_TRACKS = 0;
        public static final int RENDERER_SUPPORT_UNSUPPORTED_TRACKS = 1;
        public static final int RENDERER_SUPPORT_PLAYABLE_TRACKS = 3;

        private final int[] rendererTrackTypes;
        private final TrackGroupArray[] rendererTrackGroups;
        private final TrackGroupArray unmappedTrackGroups;

        public MappedTrackInfo(int[] rendererTrackTypes, TrackGroupArray[] rendererTrackGroups,
                TrackGroupArray unmappedTrackGroups) {
            this.rendererTrackTypes = rendererTrackTypes;
            this.rendererTrackGroups = rendererTrackGroups;
            this.unmappedTrackGroups = unmappedTrackGroups;
        }

        public int getRendererCount() { return rendererTrackTypes.length; }
        public int getRendererType(int rendererIndex) { return rendererTrackTypes[rendererIndex]; }
        public TrackGroupArray getTrackGroups(int rendererIndex) { return rendererTrackGroups[rendererIndex]; }
        public TrackGroupArray getUnmappedTrackGroups() { return unmappedTrackGroups; }

        /**
         * Reports playable for any renderer with groups; ExoPlayer derives this from format
         * support and can report unsupported tracks.
         */
        public int getRendererSupport(int rendererIndex) {
            return rendererTrackGroups[rendererIndex].length == 0 ? RENDERER_SUPPORT_NO_TRACKS
                    : RENDERER_SUPPORT_PLAYABLE_TRACKS;
        }

        /**
         * Always FORMAT_HANDLED here; ExoPlayer returns the support the renderer reported for that
         * track.
         */
        public int getTrackSupport(int rendererIndex, int groupIndex, int trackIndex) {
            return RendererCapabilities.FORMAT_HANDLED;
        }
    }

    private MappedTrackInfo currentMappedTrackInfo;

    public final MappedTrackInfo getCurrentMappedTrackInfo() { return currentMappedTrackInfo; }

    @Override
    public final void onSelectionActivated(Object info) {
        currentMappedTrackInfo = (MappedTrackInfo) info;
    }

    @Override
    public final TrackSelectorResult selectTracks(RendererCapabilities[] rendererCapabilities,
            TrackGroupArray trackGroups, MediaPeriodId periodId, Timeline timeline) throws ExoPlaybackException {
        List<List<TrackGroup>> rendererGroups = new ArrayList<>();
        int[] rendererTrackTypes = new int[rendererCapabilities.length];
        for (int i = 0; i < rendererCapabilities.length; i++) {
            rendererGroups.add(new ArrayList<>());
            rendererTrackTypes[i] = rendererCapabilities[i].getTrackType();
        }
        List<TrackGroup> unmapped = new ArrayList<>();
        for (int g = 0; g < trackGroups.length; g++) {
            TrackGroup group = trackGroups.get(g);
            int rendererIndex = -1;
            // A group goes to the first renderer that fully handles any of its formats, else to
            // unmapped; ExoPlayer picks the renderer with the best support level.
            for (int r = 0; r < rendererCapabilities.length && rendererIndex == -1; r++) {
                for (int t = 0; t < group.length; t++) {
                    if (rendererCapabilities[r].supportsFormat(group.getFormat(t)) == RendererCapabilities.FORMAT_HANDLED) {
                        rendererIndex = r;
                        break;
                    }
                }
            }
            if (rendererIndex == -1) {
                unmapped.add(group);
            } else {
                rendererGroups.get(rendererIndex).add(group);
            }
        }
        TrackGroupArray[] rendererTrackGroups = new TrackGroupArray[rendererCapabilities.length];
        for (int i = 0; i < rendererCapabilities.length; i++) {
            rendererTrackGroups[i] = new TrackGroupArray(rendererGroups.get(i).toArray(new TrackGroup[0]));
        }
        MappedTrackInfo mappedTrackInfo = new MappedTrackInfo(rendererTrackTypes, rendererTrackGroups,
                new TrackGroupArray(unmapped.toArray(new TrackGroup[0])));
        return new TrackSelectorResult(selectTracks(mappedTrackInfo), mappedTrackInfo);
    }

    /** Returns one selection (or null) per renderer of the mapped track info. */
    protected abstract TrackSelection[] selectTracks(MappedTrackInfo mappedTrackInfo) throws ExoPlaybackException;
}
