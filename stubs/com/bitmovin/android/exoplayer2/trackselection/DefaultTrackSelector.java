// Stand-in for the ExoPlayer fork (com.bitmovin.android.exoplayer2), a media engine that is not served: only the members the player code uses.
package com.bitmovin.android.exoplayer2.trackselection;

import android.content.Context;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import com.bitmovin.android.exoplayer2.C;
import com.bitmovin.android.exoplayer2.Format;
import com.bitmovin.android.exoplayer2.source.TrackGroup;
import com.bitmovin.android.exoplayer2.source.TrackGroupArray;
import com.bitmovin.android.exoplayer2.util.Util;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class DefaultTrackSelector extends MappingTrackSelector {

    public static final class SelectionOverride {
        public final int groupIndex;
        public final int[] tracks;
        public final int length;
        public final int reason;
        public final int data;

        public SelectionOverride(int groupIndex, int... tracks) {
            this(groupIndex, tracks, C.SELECTION_REASON_MANUAL, 0);
        }

        public SelectionOverride(int groupIndex, int[] tracks, int reason, int data) {
            this.groupIndex = groupIndex;
            this.tracks = Arrays.copyOf(tracks, tracks.length);
            this.length = tracks.length;
            this.reason = reason;
            this.data = data;
            Arrays.sort(this.tracks);
        }

        public boolean containsTrack(int track) {
            for (int overrideTrack : tracks) {
                if (overrideTrack == track) return true;
            }
            return false;
        }

        @Override public boolean equals(Object obj) {
            if (this == obj) return true;
            if (obj == null || getClass() != obj.getClass()) return false;
            SelectionOverride other = (SelectionOverride) obj;
            return groupIndex == other.groupIndex && Arrays.equals(tracks, other.tracks) && reason == other.reason
                    && data == other.data;
        }

        @Override public int hashCode() {
            return 31 * (31 * (31 * groupIndex + Arrays.hashCode(tracks)) + reason) + data;
        }
    }

    public static final class Parameters {
        public static final Parameters DEFAULT_WITHOUT_CONTEXT = new ParametersBuilder().build();
        @Deprecated
        public static final Parameters DEFAULT = DEFAULT_WITHOUT_CONTEXT;

        public final int maxVideoWidth;
        public final int maxVideoHeight;
        public final int maxVideoBitrate;
        public final int viewportWidth;
        public final int viewportHeight;
        public final boolean viewportOrientationMayChange;
        public final String preferredAudioLanguage;
        public final String preferredTextLanguage;
        private final SparseArray<Map<TrackGroupArray, SelectionOverride>> selectionOverrides;
        private final SparseBooleanArray rendererDisabledFlags;

        Parameters(ParametersBuilder b) {
            maxVideoWidth = b.maxVideoWidth;
            maxVideoHeight = b.maxVideoHeight;
            maxVideoBitrate = b.maxVideoBitrate;
            viewportWidth = b.viewportWidth;
            viewportHeight = b.viewportHeight;
            viewportOrientationMayChange = b.viewportOrientationMayChange;
            preferredAudioLanguage = b.preferredAudioLanguage;
            preferredTextLanguage = b.preferredTextLanguage;
            selectionOverrides = b.selectionOverrides;
            rendererDisabledFlags = b.rendererDisabledFlags;
        }

        /**
         * The context is ignored here; in ExoPlayer the context-based defaults take the viewport
         * size from the device display.
         */
        public static Parameters getDefaults(Context context) { return DEFAULT_WITHOUT_CONTEXT; }

        public final boolean getRendererDisabled(int rendererIndex) { return rendererDisabledFlags.get(rendererIndex); }

        public final boolean hasSelectionOverride(int rendererIndex, TrackGroupArray groups) {
            Map<TrackGroupArray, SelectionOverride> overrides = selectionOverrides.get(rendererIndex);
            return overrides != null && overrides.containsKey(groups);
        }

        public final SelectionOverride getSelectionOverride(int rendererIndex, TrackGroupArray groups) {
            Map<TrackGroupArray, SelectionOverride> overrides = selectionOverrides.get(rendererIndex);
            return overrides != null ? overrides.get(groups) : null;
        }

        public ParametersBuilder buildUpon() { return new ParametersBuilder(this); }
    }

    public static final class ParametersBuilder {
        private int maxVideoWidth = Integer.MAX_VALUE;
        private int maxVideoHeight = Integer.MAX_VALUE;
        private int maxVideoBitrate = Integer.MAX_VALUE;
        private int viewportWidth = Integer.MAX_VALUE;
        private int viewportHeight = Integer.MAX_VALUE;
        private boolean viewportOrientationMayChange = true;
        private String preferredAudioLanguage;
        private String preferredTextLanguage;
        private final SparseArray<Map<TrackGroupArray, SelectionOverride>> selectionOverrides;
        private final SparseBooleanArray rendererDisabledFlags;

        public ParametersBuilder() {
            selectionOverrides = new SparseArray<>();
            rendererDisabledFlags = new SparseBooleanArray();
        }

        /**
         * Same as the no-argument builder here, unlike ExoPlayer, which fills settings such as the
         * viewport size from the context.
         */
        public ParametersBuilder(Context context) { this(); }

        private ParametersBuilder(Parameters p) {
            maxVideoWidth = p.maxVideoWidth;
            maxVideoHeight = p.maxVideoHeight;
            maxVideoBitrate = p.maxVideoBitrate;
            viewportWidth = p.viewportWidth;
            viewportHeight = p.viewportHeight;
            viewportOrientationMayChange = p.viewportOrientationMayChange;
            preferredAudioLanguage = p.preferredAudioLanguage;
            preferredTextLanguage = p.preferredTextLanguage;
            selectionOverrides = new SparseArray<>();
            for (int i = 0; i < p.selectionOverrides.size(); i++) {
                selectionOverrides.put(p.selectionOverrides.keyAt(i), new HashMap<>(p.selectionOverrides.valueAt(i)));
            }
            rendererDisabledFlags = p.rendererDisabledFlags.clone();
        }

        public ParametersBuilder setMaxVideoSize(int maxVideoWidth, int maxVideoHeight) {
            this.maxVideoWidth = maxVideoWidth;
            this.maxVideoHeight = maxVideoHeight;
            return this;
        }

        public ParametersBuilder setMaxVideoBitrate(int maxVideoBitrate) {
            this.maxVideoBitrate = maxVideoBitrate;
            return this;
        }

        public ParametersBuilder setViewportSize(int viewportWidth, int viewportHeight, boolean orientationMayChange) {
            this.viewportWidth = viewportWidth;
            this.viewportHeight = viewportHeight;
            this.viewportOrientationMayChange = orientationMayChange;
            return this;
        }

        public ParametersBuilder setPreferredAudioLanguage(String preferredAudioLanguage) {
            this.preferredAudioLanguage = preferredAudioLanguage;
            return this;
        }

        public ParametersBuilder setPreferredTextLanguage(String preferredTextLanguage) {
            this.preferredTextLanguage = preferredTextLanguage;
            return this;
        }

        public final ParametersBuilder setRendererDisabled(int rendererIndex, boolean disabled) {
            if (rendererDisabledFlags.get(rendererIndex) == disabled) return this;
            if (disabled) {
                rendererDisabledFlags.put(rendererIndex, true);
            } else {
                rendererDisabledFlags.delete(rendererIndex);
            }
            return this;
        }

        public final ParametersBuilder setSelectionOverride(int rendererIndex, TrackGroupArray groups,
                SelectionOverride override) {
            Map<TrackGroupArray, SelectionOverride> overrides = selectionOverrides.get(rendererIndex);
            if (overrides == null) {
                overrides = new HashMap<>();
                selectionOverrides.put(rendererIndex, overrides);
            }
            overrides.put(groups, override);
            return this;
        }

        public final ParametersBuilder clearSelectionOverride(int rendererIndex, TrackGroupArray groups) {
            Map<TrackGroupArray, SelectionOverride> overrides = selectionOverrides.get(rendererIndex);
            if (overrides != null) {
                overrides.remove(groups);
                if (overrides.isEmpty()) selectionOverrides.remove(rendererIndex);
            }
            return this;
        }

        public final ParametersBuilder clearSelectionOverrides(int rendererIndex) {
            selectionOverrides.remove(rendererIndex);
            return this;
        }

        public final ParametersBuilder clearSelectionOverrides() {
            selectionOverrides.clear();
            return this;
        }

        public Parameters build() { return new Parameters(this); }
    }

    public static final int FORMAT_HANDLED = 4;

    private final TrackSelection.Factory trackSelectionFactory;
    private volatile Parameters parameters;

    public DefaultTrackSelector() { this(new AdaptiveTrackSelection.Factory()); }

    public DefaultTrackSelector(TrackSelection.Factory trackSelectionFactory) {
        this(Parameters.DEFAULT_WITHOUT_CONTEXT, trackSelectionFactory);
    }

    public DefaultTrackSelector(Context context) { this(context, new AdaptiveTrackSelection.Factory()); }

    public DefaultTrackSelector(Context context, TrackSelection.Factory trackSelectionFactory) {
        this(Parameters.getDefaults(context), trackSelectionFactory);
    }

    public DefaultTrackSelector(Parameters parameters, TrackSelection.Factory trackSelectionFactory) {
        this.trackSelectionFactory = trackSelectionFactory;
        this.parameters = parameters;
    }

    public void setParameters(Parameters parameters) {
        // Parameters does not override equals here, so this compares by identity and any newly
        // built Parameters invalidates even when its values match; ExoPlayer compares them field
        // by field.
        if (!parameters.equals(this.parameters)) {
            this.parameters = parameters;
            invalidate();
        }
    }

    public void setParameters(ParametersBuilder parametersBuilder) { setParameters(parametersBuilder.build()); }

    public Parameters getParameters() { return parameters; }

    public ParametersBuilder buildUponParameters() { return getParameters().buildUpon(); }

    @Override
    protected TrackSelection[] selectTracks(MappedTrackInfo mappedTrackInfo) {
        Parameters params = parameters;
        int rendererCount = mappedTrackInfo.getRendererCount();
        TrackSelection.Definition[] definitions = new TrackSelection.Definition[rendererCount];
        for (int i = 0; i < rendererCount; i++) {
            TrackGroupArray groups = mappedTrackInfo.getTrackGroups(i);
            if (params.getRendererDisabled(i) || groups.length == 0) {
                continue;
            }
            SelectionOverride override = params.getSelectionOverride(i, groups);
            // An override whose group index is out of range falls to the next branch and leaves
            // the renderer without a selection, and an override with no tracks selects every track
            // of the group; ExoPlayer uses the index and the track list as given.
            if (override != null && override.groupIndex >= 0 && override.groupIndex < groups.length) {
                TrackGroup group = groups.get(override.groupIndex);
                definitions[i] = new TrackSelection.Definition(group,
                        override.length > 0 ? override.tracks : allTracks(group), override.reason, override.data);
            } else if (params.hasSelectionOverride(i, groups)) {
                continue;
            } else {
                definitions[i] = selectByType(mappedTrackInfo.getRendererType(i), groups, params);
            }
        }
        TrackSelection[] selections = trackSelectionFactory.createTrackSelections(definitions, getBandwidthMeter());
        return selections.length == rendererCount ? selections : Arrays.copyOf(selections, rendererCount);
    }

    /**
     * Picks by simple rules instead of ExoPlayer's scoring and ignores renderer format support:
     * text takes the first group in the preferred text language or flagged default or forced, else
     * none; other types take the first group that has the default flag or, for audio only, the
     * preferred audio language, else group 0.
     */
    private static TrackSelection.Definition selectByType(int trackType, TrackGroupArray groups, Parameters params) {
        if (trackType == C.TRACK_TYPE_TEXT) {
            for (int g = 0; g < groups.length; g++) {
                Format format = groups.get(g).getFormat(0);
                boolean preferred = params.preferredTextLanguage != null
                        && Util.areEqual(params.preferredTextLanguage, format.language);
                if (preferred || (format.selectionFlags & (C.SELECTION_FLAG_DEFAULT | C.SELECTION_FLAG_FORCED)) != 0) {
                    return new TrackSelection.Definition(groups.get(g), 0);
                }
            }
            return null;
        }
        int chosen = 0;
        for (int g = 0; g < groups.length; g++) {
            Format format = groups.get(g).getFormat(0);
            if (trackType == C.TRACK_TYPE_AUDIO && params.preferredAudioLanguage != null
                    && Util.areEqual(params.preferredAudioLanguage, format.language)) {
                chosen = g;
                break;
            }
            if ((format.selectionFlags & C.SELECTION_FLAG_DEFAULT) != 0) {
                chosen = g;
                break;
            }
        }
        TrackGroup group = groups.get(chosen);
        if (trackType == C.TRACK_TYPE_VIDEO) {
            int[] tracks = new int[group.length];
            int count = 0;
            for (int t = 0; t < group.length; t++) {
                Format f = group.getFormat(t);
                // Only the max width, height and bitrate filter video tracks here; ExoPlayer also
                // limits them by the viewport size and orientation, which this stub stores but
                // never reads.
                if ((f.width == Format.NO_VALUE || f.width <= params.maxVideoWidth)
                        && (f.height == Format.NO_VALUE || f.height <= params.maxVideoHeight)
                        && (f.bitrate == Format.NO_VALUE || f.bitrate <= params.maxVideoBitrate)) {
                    tracks[count++] = t;
                }
            }
            return new TrackSelection.Definition(group, count == 0 ? allTracks(group) : Arrays.copyOf(tracks, count));
        }
        return new TrackSelection.Definition(group, trackType == C.TRACK_TYPE_AUDIO ? allTracks(group) : new int[] {0});
    }

    private static int[] allTracks(TrackGroup group) {
        int[] tracks = new int[group.length];
        for (int t = 0; t < tracks.length; t++) tracks[t] = t;
        return tracks;
    }
}
