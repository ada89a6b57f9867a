/*
 * Extends the base handler for adaptive streams by keeping one option state per stream key. States
 * come first from the track state file through onTracksLoaded. After that, download events set
 * every key of a request of this handler's type, and removals reset those keys. getOptions builds
 * video, audio and text entries from the tracks of period 0, plus the thumbnail entry. Each track
 * marked DOWNLOAD becomes a request of its own whose id comes from its key, and each track marked
 * DELETE becomes a delete target with that same id.
 */
package com.bitmovin.player.offline.download;

import android.content.Context;

import com.bitmovin.android.exoplayer2.C;
import com.bitmovin.android.exoplayer2.Format;
import com.bitmovin.android.exoplayer2.offline.Download;
import com.bitmovin.android.exoplayer2.offline.DownloadRequest;
import com.bitmovin.android.exoplayer2.offline.StreamKey;
import com.bitmovin.android.exoplayer2.source.TrackGroup;
import com.bitmovin.android.exoplayer2.source.TrackGroupArray;
import com.bitmovin.player.offline.OfflineContent;
import com.bitmovin.player.offline.OfflineContentSerializer;
import com.bitmovin.player.offline.options.AudioOfflineOptionEntry;
import com.bitmovin.player.offline.options.OfflineContentOptions;
import com.bitmovin.player.offline.options.OfflineOptionEntry;
import com.bitmovin.player.offline.options.OfflineOptionEntryAction;
import com.bitmovin.player.offline.options.OfflineOptionEntryMapper;
import com.bitmovin.player.offline.options.OfflineOptionEntryState;
import com.bitmovin.player.offline.options.TextOfflineOptionEntry;
import com.bitmovin.player.offline.options.VideoOfflineOptionEntry;
import com.bitmovin.player.offline.state.SerializableKey;
import com.bitmovin.player.offline.state.TrackStateEntry;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Download handler of adaptive content: every track of the first period is an option, known by
 * its stream key, and is downloaded on its own.
 */
public abstract class AbstractDownloadHandler extends DownloadHandlerBase {
    /**
     * Keyed by plain StreamKeys of period, stream index and track. getOptions reads a key absent
     * from this map as NOT_DOWNLOADED.
     */
    private final Map<StreamKey, OfflineOptionEntryState> states = new HashMap<>();

    protected AbstractDownloadHandler(OfflineContent offlineContent, String contentId, Context context, int mainThreadId) {
        super(offlineContent, contentId, context, mainThreadId);
    }

    /**
     * The download type of the content's requests.
     */
    protected abstract String getTypeName();

    /**
     * The stream key a stored track state key stands for, null when it is of another kind.
     */
    protected abstract StreamKey toStreamKey(SerializableKey serializableKey);

    /**
     * Called when prepared, before the tracks are read.
     */
    protected void prepareTrackMapping() {
    }

    /**
     * The stream a track of a track group belongs to.
     */
    protected int getStreamIndex(int groupIndex, int trackIndex) {
        // By default each track group is its own stream, so a key's group index is the group's
        // position.
        return groupIndex;
    }

    @Override
    protected void onTracksLoaded(TrackStateEntry[] trackStates) {
        // Runs once per preparation, before the stored keys are read.
        prepareTrackMapping();
        for (TrackStateEntry trackState : trackStates) {
            // Thumbnail state entries are taken by the base class and never enter the stream key
            // map.
            if (restoreThumbnailState(trackState)) {
                continue;
            }
            // Null for keys of another streaming kind, which are then skipped.
            StreamKey key = toStreamKey(trackState.getKey());
            if (key != null) {
                // Copied into a plain StreamKey, so the map key has the same class and fields as
                // the keys that getOptions builds and looks up.
                states.put(new StreamKey(key.periodIndex, key.groupIndex, key.trackIndex),
                        DownloadOptionsHelper.toOptionState(trackState.getIndex()));
            }
        }
    }

    @Override
    protected void onDownloadChanged(Download download) {
        super.onDownloadChanged(download);
        // Thumbnail downloads share the content's id prefix but carry the type "thumb". Requests
        // of any other type only update the base's content state.
        if ("thumb".equals(download.request.type)) {
            updateThumbnailState(download);
        } else if (getTypeName().equals(download.request.type)) {
            for (StreamKey key : download.request.streamKeys) {
                // Each key of the request moves to the option state that matches the download's
                // state, starting from its previous state, which may be absent.
                states.put(key, DownloadOptionsHelper.updateOptionState(states.get(key), download.state));
            }
        }
        // Progress is recomputed over all of the content's current downloads after any change,
        // thumbnail downloads included.
        notifyOptionsChanged();
    }

    @Override
    protected void onDownloadRemoved(Download download) {
        super.onDownloadRemoved(download);
        if ("thumb".equals(download.request.type)) {
            resetThumbnailState();
        } else {
            // Unlike onDownloadChanged, this branch does not check the request type; the base
            // listener calls notifyOptionsChanged afterwards.
            for (StreamKey key : download.request.streamKeys) {
                states.put(key, OfflineOptionEntryState.NOT_DOWNLOADED);
            }
        }
    }

    @Override
    protected void resetOptionState() {
        states.clear();
    }

    @Override
    public OfflineContentOptions getOptions() {
        // Options need the loaded track groups, so this throws until onHelperPrepared has set
        // prepared.
        if (!isPrepared()) {
            throw new IllegalStateException("DownloadHandler not prepared");
        }
        List<VideoOfflineOptionEntry> video = new ArrayList<>();
        List<AudioOfflineOptionEntry> audio = new ArrayList<>();
        List<TextOfflineOptionEntry> text = new ArrayList<>();
        // Only the first period is read, so tracks of later periods never become options.
        TrackGroupArray groups = getDownloadHelper().getTrackGroups(0);
        for (int groupIndex = 0; groupIndex < groups.length; groupIndex++) {
            TrackGroup group = groups.get(groupIndex);
            for (int trackIndex = 0; trackIndex < group.length; trackIndex++) {
                Format format = group.getFormat(trackIndex);
                // With the default mapping, the second track of group 3 gets the key (0, 3, 1),
                // the same form that onTracksLoaded stores.
                StreamKey key = new StreamKey(0, getStreamIndex(groupIndex, trackIndex), trackIndex);
                OfflineOptionEntryState state = states.containsKey(key) ? states.get(key) : OfflineOptionEntryState.NOT_DOWNLOADED;
                String mimeType = format.sampleMimeType;
                // Tracks of any other type get no entry.
                switch (DownloadUtils.getTrackType(format)) {
                    case C.TRACK_TYPE_VIDEO:
                        video.add(OfflineOptionEntryMapper.createVideoEntry(format.id, format.bitrate, mimeType, format.codecs,
                                format.language, format.width, format.height, format.frameRate, key, state));
                        break;
                    case C.TRACK_TYPE_AUDIO:
                        audio.add(OfflineOptionEntryMapper.createAudioEntry(format.id, format.bitrate, mimeType, format.codecs,
                                format.language, format.channelCount, format.sampleRate, key, state));
                        break;
                    case C.TRACK_TYPE_TEXT:
                        text.add(OfflineOptionEntryMapper.createTextEntry(format.id, format.bitrate, mimeType, format.codecs,
                                format.language, key, state));
                        break;
                    default:
                        break;
                }
            }
        }
        // The thumbnail entry is null when the source item has no thumbnail track.
        return OfflineOptionEntryMapper.createOptions(video, audio, text, getThumbnailOptionEntry());
    }

    @Override
    public List<DownloadRequest> createDownloadRequests(OfflineContentOptions options) {
        // Starts from the base's thumbnail request, which is present only when the options ask for
        // one.
        List<DownloadRequest> requests = new ArrayList<>(super.createDownloadRequests(options));
        // The content is serialized once and attached to every request, so each download carries
        // what is needed to rebuild its content.
        byte[] data = OfflineContentSerializer.serialize(getOfflineContent(), contentId);
        for (StreamKey key : keysWithAction(options, OfflineOptionEntryAction.DOWNLOAD)) {
            // One request per selected track: key (0, 3, 1) of content "movie" gets the id
            // "movie-0.3.1" and a key list holding only that key.
            requests.add(new DownloadRequest(createDownloadId(key), getTypeName(), getContentUri(),
                    Collections.singletonList(key), null, data));
        }
        return requests;
    }

    @Override
    public List<String> getDeleteTargets(OfflineContentOptions options) {
        List<String> targets = new ArrayList<>(super.getDeleteTargets(options));
        // Each deleted track is removed by the same id its download request was given.
        for (StreamKey key : keysWithAction(options, OfflineOptionEntryAction.DELETE)) {
            targets.add(createDownloadId(key));
        }
        return targets;
    }

    @SuppressWarnings("unchecked")
    private static List<StreamKey> keysWithAction(OfflineContentOptions options, OfflineOptionEntryAction action) {
        List<OfflineOptionEntry> entries = new ArrayList<>();
        entries.addAll(options.getVideoOptions());
        entries.addAll(options.getAudioOptions());
        entries.addAll(options.getTextOptions());
        // Only video, audio and text entries are scanned, because the base handles the thumbnail.
        // The unchecked cast takes the returned keys to be StreamKeys.
        return (List<StreamKey>) DownloadUtils.getStreamKeys(entries, action);
    }
}
