// Stand-in for the ExoPlayer fork (com.bitmovin.android.exoplayer2), a media engine that is not served: only the members the player code uses.
package com.bitmovin.android.exoplayer2;

import com.bitmovin.android.exoplayer2.drm.DrmInitData;
import com.bitmovin.android.exoplayer2.metadata.Metadata;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

public final class Format {
    public static final int NO_VALUE = -1;
    public static final long OFFSET_SAMPLE_RELATIVE = Long.MAX_VALUE;

    public final String id;
    public final String label;
    public final int selectionFlags;
    public final int roleFlags;
    public final int bitrate;
    public final String codecs;
    public final Metadata metadata;
    public final String containerMimeType;
    public final String sampleMimeType;
    public final int maxInputSize;
    public final List<byte[]> initializationData;
    public final DrmInitData drmInitData;
    public final long subsampleOffsetUs;
    public final int width;
    public final int height;
    public final float frameRate;
    public final int rotationDegrees;
    public final float pixelWidthHeightRatio;
    public final int channelCount;
    public final int sampleRate;
    public final String language;
    public final int accessibilityChannel;

    /**
     * Unlike ExoPlayer, which normalizes the language code when a Format is built, this stub
     * stores language exactly as passed, so two spellings of one language stay distinct here.
     */
    public Format(String id, String label, int selectionFlags, int roleFlags, int bitrate, String codecs,
                  Metadata metadata, String containerMimeType, String sampleMimeType, int maxInputSize,
                  List<byte[]> initializationData, DrmInitData drmInitData, long subsampleOffsetUs,
                  int width, int height, float frameRate, int rotationDegrees, float pixelWidthHeightRatio,
                  int channelCount, int sampleRate, String language, int accessibilityChannel) {
        this.id = id;
        this.label = label;
        this.selectionFlags = selectionFlags;
        this.roleFlags = roleFlags;
        this.bitrate = bitrate;
        this.codecs = codecs;
        this.metadata = metadata;
        this.containerMimeType = containerMimeType;
        this.sampleMimeType = sampleMimeType;
        this.maxInputSize = maxInputSize;
        this.initializationData = initializationData == null ? Collections.<byte[]>emptyList() : initializationData;
        this.drmInitData = drmInitData;
        this.subsampleOffsetUs = subsampleOffsetUs;
        this.width = width;
        this.height = height;
        this.frameRate = frameRate;
        this.rotationDegrees = rotationDegrees == NO_VALUE ? 0 : rotationDegrees;
        this.pixelWidthHeightRatio = pixelWidthHeightRatio == NO_VALUE ? 1 : pixelWidthHeightRatio;
        this.channelCount = channelCount;
        this.sampleRate = sampleRate;
        this.language = language;
        this.accessibilityChannel = accessibilityChannel;
    }

    public static Format createVideoContainerFormat(String id, String label, String containerMimeType,
            String sampleMimeType, String codecs, Metadata metadata, int bitrate, int width, int height,
            float frameRate, List<byte[]> initializationData, int selectionFlags, int roleFlags) {
        return new Format(id, label, selectionFlags, roleFlags, bitrate, codecs, metadata, containerMimeType,
                sampleMimeType, NO_VALUE, initializationData, null, OFFSET_SAMPLE_RELATIVE, width, height,
                frameRate, NO_VALUE, NO_VALUE, NO_VALUE, NO_VALUE, null, NO_VALUE);
    }

    public static Format createVideoSampleFormat(String id, String sampleMimeType, String codecs, int bitrate,
            int maxInputSize, int width, int height, float frameRate, List<byte[]> initializationData,
            DrmInitData drmInitData) {
        return new Format(id, null, 0, 0, bitrate, codecs, null, null, sampleMimeType, maxInputSize,
                initializationData, drmInitData, OFFSET_SAMPLE_RELATIVE, width, height, frameRate, NO_VALUE,
                NO_VALUE, NO_VALUE, NO_VALUE, null, NO_VALUE);
    }

    public static Format createAudioContainerFormat(String id, String label, String containerMimeType,
            String sampleMimeType, String codecs, Metadata metadata, int bitrate, int channelCount,
            int sampleRate, List<byte[]> initializationData, int selectionFlags, int roleFlags, String language) {
        return new Format(id, label, selectionFlags, roleFlags, bitrate, codecs, metadata, containerMimeType,
                sampleMimeType, NO_VALUE, initializationData, null, OFFSET_SAMPLE_RELATIVE, NO_VALUE, NO_VALUE,
                NO_VALUE, NO_VALUE, NO_VALUE, channelCount, sampleRate, language, NO_VALUE);
    }

    public static Format createAudioSampleFormat(String id, String sampleMimeType, String codecs, int bitrate,
            int maxInputSize, int channelCount, int sampleRate, List<byte[]> initializationData,
            DrmInitData drmInitData, int selectionFlags, String language) {
        return new Format(id, null, selectionFlags, 0, bitrate, codecs, null, null, sampleMimeType, maxInputSize,
                initializationData, drmInitData, OFFSET_SAMPLE_RELATIVE, NO_VALUE, NO_VALUE, NO_VALUE, NO_VALUE,
                NO_VALUE, channelCount, sampleRate, language, NO_VALUE);
    }

    public static Format createTextContainerFormat(String id, String label, String containerMimeType,
            String sampleMimeType, String codecs, int bitrate, int selectionFlags, int roleFlags, String language,
            int accessibilityChannel) {
        return new Format(id, label, selectionFlags, roleFlags, bitrate, codecs, null, containerMimeType,
                sampleMimeType, NO_VALUE, null, null, OFFSET_SAMPLE_RELATIVE, NO_VALUE, NO_VALUE, NO_VALUE,
                NO_VALUE, NO_VALUE, NO_VALUE, NO_VALUE, language, accessibilityChannel);
    }

    public static Format createTextSampleFormat(String id, String sampleMimeType, int selectionFlags, String language) {
        return createTextSampleFormat(id, sampleMimeType, selectionFlags, language, NO_VALUE);
    }

    public static Format createTextSampleFormat(String id, String sampleMimeType, int selectionFlags, String language,
            int accessibilityChannel) {
        return new Format(id, null, selectionFlags, 0, NO_VALUE, null, null, null, sampleMimeType, NO_VALUE, null,
                null, OFFSET_SAMPLE_RELATIVE, NO_VALUE, NO_VALUE, NO_VALUE, NO_VALUE, NO_VALUE, NO_VALUE, NO_VALUE,
                language, accessibilityChannel);
    }

    public static Format createSampleFormat(String id, String sampleMimeType, long subsampleOffsetUs) {
        return new Format(id, null, 0, 0, NO_VALUE, null, null, null, sampleMimeType, NO_VALUE, null, null,
                subsampleOffsetUs, NO_VALUE, NO_VALUE, NO_VALUE, NO_VALUE, NO_VALUE, NO_VALUE, NO_VALUE, null, NO_VALUE);
    }

    public static Format createContainerFormat(String id, String label, String containerMimeType,
            String sampleMimeType, String codecs, int bitrate, int selectionFlags, int roleFlags, String language) {
        return new Format(id, label, selectionFlags, roleFlags, bitrate, codecs, null, containerMimeType,
                sampleMimeType, NO_VALUE, null, null, OFFSET_SAMPLE_RELATIVE, NO_VALUE, NO_VALUE, NO_VALUE,
                NO_VALUE, NO_VALUE, NO_VALUE, NO_VALUE, language, NO_VALUE);
    }

    public Format copyWithLabel(String label) {
        return new Format(id, label, selectionFlags, roleFlags, bitrate, codecs, metadata, containerMimeType,
                sampleMimeType, maxInputSize, initializationData, drmInitData, subsampleOffsetUs, width, height,
                frameRate, rotationDegrees, pixelWidthHeightRatio, channelCount, sampleRate, language,
                accessibilityChannel);
    }

    public Format copyWithDrmInitData(DrmInitData drmInitData) {
        return new Format(id, label, selectionFlags, roleFlags, bitrate, codecs, metadata, containerMimeType,
                sampleMimeType, maxInputSize, initializationData, drmInitData, subsampleOffsetUs, width, height,
                frameRate, rotationDegrees, pixelWidthHeightRatio, channelCount, sampleRate, language,
                accessibilityChannel);
    }

    /**
     * Unlike ExoPlayer, whose equals also compares maxInputSize, rotationDegrees,
     * pixelWidthHeightRatio, metadata and the initialization data byte by byte, this stub skips
     * those fields, so formats that differ only there compare equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Format)) return false;
        Format f = (Format) o;
        return selectionFlags == f.selectionFlags && roleFlags == f.roleFlags && bitrate == f.bitrate
                && width == f.width && height == f.height && Float.compare(frameRate, f.frameRate) == 0
                && channelCount == f.channelCount && sampleRate == f.sampleRate
                && subsampleOffsetUs == f.subsampleOffsetUs && accessibilityChannel == f.accessibilityChannel
                && Objects.equals(id, f.id) && Objects.equals(label, f.label) && Objects.equals(codecs, f.codecs)
                && Objects.equals(containerMimeType, f.containerMimeType)
                && Objects.equals(sampleMimeType, f.sampleMimeType) && Objects.equals(language, f.language)
                && Objects.equals(drmInitData, f.drmInitData);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, label, selectionFlags, roleFlags, bitrate, codecs, containerMimeType,
                sampleMimeType, width, height, frameRate, channelCount, sampleRate, language);
    }

    @Override
    public String toString() {
        return "Format(" + id + ", " + label + ", " + containerMimeType + ", " + sampleMimeType + ", " + codecs
                + ", " + bitrate + ", " + language + ", [" + width + ", " + height + ", " + frameRate + "], ["
                + channelCount + ", " + sampleRate + "])";
    }
}
