/*
 * Describes one playable item and works out its kind. The URL constructor sorts a link by its path
 * suffix, the other constructors take ready source objects, and getType() picks one kind by fixed
 * precedence when several are set. Descriptive fields and codec priorities are plain mutable
 * state, while subtitle and DRM entries are append-only lists handed out read-only. The Parcel
 * constructor must read fields in exactly the order writeToParcel writes them, and JSON goes
 * through the adapter named in the annotation.
 */
package com.bitmovin.player.config.media;

import android.os.Parcel;
import android.os.Parcelable;

import com.bitmovin.player.config.URLResource;
import com.bitmovin.player.config.drm.DRMConfiguration;
import com.bitmovin.player.config.labeling.LabelingConfiguration;
import com.bitmovin.player.config.track.SubtitleTrack;
import com.bitmovin.player.config.track.ThumbnailTrack;
import com.bitmovin.player.config.vr.VRConfiguration;
import com.bitmovin.player.json.SourceItemAdapter;
import com.google.gson.annotations.JsonAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

/**
 * One piece of media: a DASH, HLS or Smooth manifest or progressive files, with its subtitle and
 * thumbnail tracks, DRM and descriptive data.
 */
@JsonAdapter(SourceItemAdapter.class)
public class SourceItem implements Parcelable {
    /**
     * Null means that kind is absent. The single-source constructors set at most one of these, but
     * the four-argument constructor may set several.
     */
    private DASHSource dashSource;
    private HLSSource hlsSource;
    private SmoothSource smoothSource;
    /**
     * Starts empty and is never null, so getType() and the Parcel code use it without a null
     * check.
     */
    private List<ProgressiveSource> progressiveSources = new ArrayList<>();
    private String title;
    private String description;
    private URLResource posterSource;
    private boolean posterPersistent;
    private ThumbnailTrack thumbnailTrack;
    /**
     * Created eagerly, so the getter returns an object until a setter stores something else, null
     * included.
     */
    private LabelingConfiguration labelingConfiguration = new LabelingConfiguration();
    private VRConfiguration vrConfiguration = new VRConfiguration();
    private List<String> videoCodecPriority = new ArrayList<>();
    private List<String> audioCodecPriority = new ArrayList<>();
    /**
     * Final, so entries get in only through the add methods and the Parcel constructor, and the
     * getters wrap them read-only.
     */
    private final List<SubtitleTrack> subtitleTracks = new ArrayList<>();
    private final List<DRMConfiguration> drmConfigurations = new ArrayList<>();

    /**
     * The URL is typed by its extension: .mpd is DASH, .m3u8 is HLS, a Smooth manifest (.ism,
     * /manifest) is Smooth, anything else is progressive.
     */
    public SourceItem(String url) {
        // A null URL leaves every source field empty, so getType() returns null.
        if (url == null) {
            return;
        }
        // Only the part before the first question mark is matched, ignoring case, while the full
        // URL is kept. For example, "Videos/Stream.M3U8?t=1" becomes "videos/stream.m3u8" and
        // yields an HLSSource built from the whole string.
        String path = url.split("\\?")[0].toLowerCase(Locale.ROOT);
        if (path.endsWith(".mpd")) {
            dashSource = new DASHSource(url);
        } else if (path.endsWith(".m3u8")) {
            hlsSource = new HLSSource(url);
        } else if (path.endsWith(".ism") || path.endsWith("/manifest")) {
            // The "/manifest" test catches paths that end in a manifest segment, so
            // "video.ism/Manifest" lowercases to "video.ism/manifest" and counts as Smooth.
            smoothSource = new SmoothSource(url);
        } else {
            // Any other path, such as "clip.mp4" or one with no extension, becomes a single
            // progressive file.
            progressiveSources.add(new ProgressiveSource(url));
        }
    }

    /**
     * A null argument or an AdaptiveSource of another subtype sets nothing, so getType() returns
     * null.
     */
    public SourceItem(AdaptiveSource adaptiveSource) {
        if (adaptiveSource instanceof DASHSource) {
            dashSource = (DASHSource) adaptiveSource;
        } else if (adaptiveSource instanceof HLSSource) {
            hlsSource = (HLSSource) adaptiveSource;
        } else if (adaptiveSource instanceof SmoothSource) {
            smoothSource = (SmoothSource) adaptiveSource;
        }
    }

    public SourceItem(ProgressiveSource progressiveSource) {
        if (progressiveSource != null) {
            progressiveSources.add(progressiveSource);
        }
    }

    /**
     * The elements are copied into the item's own list, so later changes to the caller's list do
     * not reach the item. A null list leaves the item's list empty.
     */
    public SourceItem(List<ProgressiveSource> progressiveSources) {
        if (progressiveSources != null) {
            this.progressiveSources.addAll(progressiveSources);
        }
    }

    public SourceItem(DASHSource dashSource, HLSSource hlsSource, SmoothSource smoothSource, List<ProgressiveSource> progressiveSources) {
        this(progressiveSources);
        this.dashSource = dashSource;
        this.hlsSource = hlsSource;
        this.smoothSource = smoothSource;
    }

    /**
     * The type follows from the kind of source the item has; null without one.
     */
    public MediaSourceType getType() {
        // The checks run in a fixed order. An item built with both a DASH and an HLS source
        // reports DASH, and progressive counts only when no adaptive source is set.
        if (dashSource != null) {
            return MediaSourceType.DASH;
        } else if (hlsSource != null) {
            return MediaSourceType.HLS;
        } else if (smoothSource != null) {
            return MediaSourceType.SMOOTH;
        } else if (!progressiveSources.isEmpty()) {
            return MediaSourceType.PROGRESSIVE;
        }
        return null;
    }

    public DASHSource getDashSource() {
        return dashSource;
    }

    public HLSSource getHlsSource() {
        return hlsSource;
    }

    public SmoothSource getSmoothSource() {
        return smoothSource;
    }

    public List<ProgressiveSource> getProgressiveSources() {
        return Collections.unmodifiableList(progressiveSources);
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public URLResource getPosterSource() {
        return posterSource;
    }

    public boolean isPosterPersistent() {
        return posterPersistent;
    }

    public void setPosterImage(String url, boolean keepPersistent) {
        // A null URL clears the poster, but the persistence flag is still stored.
        posterSource = url == null ? null : new URLResource(url);
        posterPersistent = keepPersistent;
    }

    public ThumbnailTrack getThumbnailTrack() {
        return thumbnailTrack;
    }

    public void setThumbnailTrack(ThumbnailTrack thumbnailTrack) {
        this.thumbnailTrack = thumbnailTrack;
    }

    public LabelingConfiguration getLabelingConfiguration() {
        return labelingConfiguration;
    }

    public void setLabelingConfiguration(LabelingConfiguration labelingConfiguration) {
        this.labelingConfiguration = labelingConfiguration;
    }

    public VRConfiguration getVrConfiguration() {
        return vrConfiguration;
    }

    public void setVrConfiguration(VRConfiguration vrConfiguration) {
        this.vrConfiguration = vrConfiguration;
    }

    public List<String> getVideoCodecPriority() {
        // Returned as the live list, unlike the subtitle and DRM getters, so a caller's edits
        // change this item directly.
        return videoCodecPriority;
    }

    public void setVideoCodecPriority(List<String> videoCodecPriority) {
        this.videoCodecPriority = videoCodecPriority;
    }

    public List<String> getAudioCodecPriority() {
        return audioCodecPriority;
    }

    public void setAudioCodecPriority(List<String> audioCodecPriority) {
        this.audioCodecPriority = audioCodecPriority;
    }

    public List<SubtitleTrack> getSubtitleTracks() {
        // The view shows later additions, but add or remove calls on it throw
        // UnsupportedOperationException.
        return Collections.unmodifiableList(subtitleTracks);
    }

    public void addSubtitleTrack(SubtitleTrack subtitleTrack) {
        subtitleTracks.add(subtitleTrack);
    }

    public List<DRMConfiguration> getDrmConfigurations() {
        return Collections.unmodifiableList(drmConfigurations);
    }

    public void addDRMConfiguration(DRMConfiguration drmConfiguration) {
        drmConfigurations.add(drmConfiguration);
    }

    public DRMConfiguration getDrmConfiguration(UUID uuid) {
        // Scans in insertion order and returns the first entry with an equal UUID, so a later
        // duplicate is never returned. No match gives null.
        for (DRMConfiguration configuration : drmConfigurations) {
            if (configuration.getUuid().equals(uuid)) {
                return configuration;
            }
        }
        return null;
    }

    /**
     * Each read consumes the next value written by writeToParcel, so both methods must list the
     * fields in the same order. Moving one line on either side shifts every later read onto the
     * wrong data.
     */
    protected SourceItem(Parcel in) {
        dashSource = in.readParcelable(DASHSource.class.getClassLoader());
        hlsSource = in.readParcelable(HLSSource.class.getClassLoader());
        smoothSource = in.readParcelable(SmoothSource.class.getClassLoader());
        in.readTypedList(progressiveSources, ProgressiveSource.CREATOR);
        title = in.readString();
        description = in.readString();
        posterSource = in.readParcelable(URLResource.class.getClassLoader());
        posterPersistent = in.readByte() != 0;
        thumbnailTrack = in.readParcelable(ThumbnailTrack.class.getClassLoader());
        in.readTypedList(subtitleTracks, SubtitleTrack.CREATOR);
        in.readStringList(videoCodecPriority);
        in.readStringList(audioCodecPriority);
        // DRMConfiguration's class loader lets Parcel resolve the class recorded for each element
        // by writeList.
        in.readList(drmConfigurations, DRMConfiguration.class.getClassLoader());
    }

    /**
     * writeParcelable and writeString accept null and record it, so an absent source, title or
     * poster comes back as null from the matching reads.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(dashSource, flags);
        dest.writeParcelable(hlsSource, flags);
        dest.writeParcelable(smoothSource, flags);
        dest.writeTypedList(progressiveSources);
        dest.writeString(title);
        dest.writeString(description);
        dest.writeParcelable(posterSource, flags);
        dest.writeByte((byte) (posterPersistent ? 1 : 0));
        dest.writeParcelable(thumbnailTrack, flags);
        dest.writeTypedList(subtitleTracks);
        dest.writeStringList(videoCodecPriority);
        dest.writeStringList(audioCodecPriority);
        dest.writeList(drmConfigurations);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SourceItem> CREATOR = new Creator<SourceItem>() {
        @Override
        public SourceItem createFromParcel(Parcel in) {
            return new SourceItem(in);
        }

        @Override
        public SourceItem[] newArray(int size) {
            return new SourceItem[size];
        }
    };
}
