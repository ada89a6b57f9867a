/*
 * Static factory for offline option entries and for the options object that bundles them, plus a
 * reader of an entry's stream key. Each create method forwards its arguments unchanged to the
 * matching entry constructor, so the argument order here must follow those constructors.
 * createOptions collects one list per media kind and a single thumbnail entry. map turns any entry
 * back into the StreamKey that selects its stream for download.
 */
package com.bitmovin.player.offline.options;

import com.bitmovin.android.exoplayer2.offline.StreamKey;

import java.util.List;

/**
 * Creates offline options and reads the stream keys of their entries.
 */
public final class OfflineOptionEntryMapper {
    /**
     * Private, so no instance can be created; every member is static.
     */
    private OfflineOptionEntryMapper() {
    }

    /**
     * Returns the entry's StreamKey, which DashDownloader and HlsDownloader take in their stream
     * key lists.
     */
    public static StreamKey map(OfflineOptionEntry entry) {
        return entry.getStreamKey();
    }

    public static VideoOfflineOptionEntry createVideoEntry(String id, int bitrate, String mimeType, String codecs, String language,
                                                           int width, int height, float frameRate, StreamKey streamKey,
                                                           OfflineOptionEntryState state) {
        return new VideoOfflineOptionEntry(id, bitrate, mimeType, codecs, language, width, height, frameRate, streamKey, state);
    }

    public static AudioOfflineOptionEntry createAudioEntry(String id, int bitrate, String mimeType, String codecs, String language,
                                                           int channelCount, int sampleRate, StreamKey streamKey, OfflineOptionEntryState state) {
        return new AudioOfflineOptionEntry(id, bitrate, mimeType, codecs, language, channelCount, sampleRate, streamKey, state);
    }

    public static TextOfflineOptionEntry createTextEntry(String id, int bitrate, String mimeType, String codecs, String language,
                                                         StreamKey streamKey, OfflineOptionEntryState state) {
        return new TextOfflineOptionEntry(id, bitrate, mimeType, codecs, language, streamKey, state);
    }

    /**
     * Thumbnail entries carry only an id, a stream key and a state, with no bitrate, codec or
     * language.
     */
    public static ThumbnailOfflineOptionEntry createThumbnailEntry(String id, StreamKey streamKey, OfflineOptionEntryState state) {
        return new ThumbnailOfflineOptionEntry(id, streamKey, state);
    }

    public static OfflineContentOptions createOptions(List<VideoOfflineOptionEntry> videoOptions,
                                                      List<AudioOfflineOptionEntry> audioOptions,
                                                      List<TextOfflineOptionEntry> textOptions,
                                                      ThumbnailOfflineOptionEntry thumbnailOption) {
        return new OfflineContentOptions(videoOptions, audioOptions, textOptions, thumbnailOption);
    }
}
