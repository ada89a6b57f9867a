/*
 * Handles a single progressive file plus thumbnails, whose state lives in DownloadHandlerBase.
 * Persisted track states restore the file's option state, download updates of type "progressive"
 * or "thumb" advance the file or thumbnail state, and removals reset it. The chosen action turns
 * into one extra download request or delete target, both built from the same StreamKey(0, 0, 0)
 * id, so a delete reaches the download that the request created.
 */
package com.bitmovin.player.offline.download.progressive;

import android.content.Context;
import android.net.Uri;

import com.bitmovin.android.exoplayer2.RendererCapabilities;
import com.bitmovin.android.exoplayer2.offline.Download;
import com.bitmovin.android.exoplayer2.offline.DownloadHelper;
import com.bitmovin.android.exoplayer2.offline.DownloadRequest;
import com.bitmovin.android.exoplayer2.offline.StreamKey;
import com.bitmovin.android.exoplayer2.source.ProgressiveMediaSource;
import com.bitmovin.android.exoplayer2.upstream.DataSource;
import com.bitmovin.player.config.media.SourceItem;
import com.bitmovin.player.offline.OfflineContent;
import com.bitmovin.player.offline.OfflineContentSerializer;
import com.bitmovin.player.offline.download.DownloadHandlerBase;
import com.bitmovin.player.offline.download.DownloadOptionsHelper;
import com.bitmovin.player.offline.options.OfflineContentOptions;
import com.bitmovin.player.offline.options.OfflineOptionEntryAction;
import com.bitmovin.player.offline.options.OfflineOptionEntryState;
import com.bitmovin.player.offline.options.ThumbnailOfflineOptionEntry;
import com.bitmovin.player.offline.state.TrackStateEntry;
import com.bitmovin.player.util.equality.PlayerUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ProgressiveDownloadHandler extends DownloadHandlerBase {

    /**
     * State of the progressive file: null until onTracksLoaded sees a non-thumbnail entry or a
     * reset or removal sets NOT_DOWNLOADED.
     */
    private OfflineOptionEntryState optionState;


    public ProgressiveDownloadHandler(OfflineContent offlineContent, String contentId, Context context, int mainThreadId) {
        super(offlineContent, contentId, context, mainThreadId);
    }

    @Override
    protected void onTracksLoaded(TrackStateEntry[] trackStates) {

        for (TrackStateEntry trackState : trackStates) {
            // Entries consumed by restoreThumbnailState are skipped; each other entry overwrites
            // optionState, so the last one wins.
            if (restoreThumbnailState(trackState)) {
                continue;
            }

            optionState = DownloadOptionsHelper.toOptionState(trackState.getIndex());
        }
    }

    @Override
    protected void onDownloadChanged(Download download) {
        super.onDownloadChanged(download);

        boolean stateChanged = false;

        // equalsNullSafe lets a request with a null type match neither branch.
        if (PlayerUtils.equalsNullSafe(download.request.type, "progressive")) {

            OfflineOptionEntryState newOptionState = DownloadOptionsHelper.updateOptionState(optionState, download.state);
            // Compared by reference, so only a different state object counts as a change.
            stateChanged = newOptionState != optionState;

            contentState = newOptionState;
            optionState = newOptionState;
        } else if (PlayerUtils.equalsNullSafe(download.request.type, "thumb")) {
            stateChanged = updateThumbnailState(download);
        }

        // A change that ends in STATE_COMPLETED does not call notifyOptionsChanged here.
        if (stateChanged && download.state != Download.STATE_COMPLETED) {
            notifyOptionsChanged();
        }
    }

    @Override
    protected void onDownloadRemoved(Download download) {
        super.onDownloadRemoved(download);

        if (PlayerUtils.equalsNullSafe(download.request.type, "progressive")) {
            contentState = OfflineOptionEntryState.NOT_DOWNLOADED;

            optionState = OfflineOptionEntryState.NOT_DOWNLOADED;

        } else if (PlayerUtils.equalsNullSafe(download.request.type, "thumb")) {
            resetThumbnailState();
        }
    }

    @Override
    protected void resetOptionState() {
        optionState = OfflineOptionEntryState.NOT_DOWNLOADED;
    }

    @Override
    protected Uri getSourceUri(SourceItem sourceItem) {
        // Only the first progressive source is downloaded; an empty list throws
        // IndexOutOfBoundsException.
        return Uri.parse(sourceItem.getProgressiveSources().get(0).getUrl());
    }

    @Override
    protected DownloadHelper createDownloadHelper(DataSource.Factory dataSourceFactory) {
        ProgressiveMediaSource mediaSource = new ProgressiveMediaSource.Factory(dataSourceFactory)
                .createMediaSource(getContentUri());

        // The type is the literal "progressive" that onDownloadChanged and onDownloadRemoved match
        // against.
        return new DownloadHelper("progressive", getContentUri(), null, mediaSource, DownloadHelper.DEFAULT_TRACK_SELECTOR_PARAMETERS_WITHOUT_CONTEXT, new RendererCapabilities[0]);
    }

    @Override
    public List<DownloadRequest> createDownloadRequests(OfflineContentOptions options) {

        // Base requests are copied into a new list so the progressive request can be appended.
        List<DownloadRequest> downloadRequests = new ArrayList<>(super.createDownloadRequests(options));

        // Serialized before the action check, so this runs even when no request is added.
        byte[] requestData = OfflineContentSerializer.serialize(getOfflineContent(), contentId);

        OfflineOptionEntryAction action = DownloadOptionsHelper.getAction(options);
        // A null action leaves only the base requests.
        if (action == null) {
            return downloadRequests;
        }

        if (action == OfflineOptionEntryAction.DOWNLOAD) {
            // No stream keys and no custom cache key; the serialized content travels as the
            // request's data.
            downloadRequests.add(new DownloadRequest(this.createDownloadId(new StreamKey(0, 0, 0)), "progressive", this.getContentUri(), Collections.emptyList(), null, requestData));
        }

        return downloadRequests;
    }

    @Override
    public OfflineContentOptions getOptions() {
        // Options need loaded track state, so calling before preparation throws.
        if (!isPrepared()) {
            throw new IllegalStateException("DownloadHandler not prepared");
        }

        ThumbnailOfflineOptionEntry entry = getThumbnailOptionEntry();
        return DownloadOptionsHelper.createOptions(optionState, entry);
    }


    @Override
    public List<String> getDeleteTargets(OfflineContentOptions options) {
        List<String> deleteTargets = new ArrayList<>(super.getDeleteTargets(options));

        OfflineOptionEntryAction action = DownloadOptionsHelper.getAction(options);
        if (action == null) {
            return deleteTargets;
        }

        // Only DELETE adds the file's id; any other action leaves the base targets unchanged.
        if (action == OfflineOptionEntryAction.DELETE) {
            deleteTargets.add(createDownloadId(new StreamKey(0, 0, 0)));
        }

        return deleteTargets;
    }


}
