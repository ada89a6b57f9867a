/*
 * Supplies the Smooth Streaming specifics for the shared download handler: the manifest URI taken
 * from the source item, a DownloadHelper built over an SsMediaSource, the conversion of stored
 * keys into stream keys, and the type tag "ss". The base class receives the offline content, key,
 * context and notification id, and decides when these hooks run.
 */
package com.bitmovin.player.offline.smooth;

import android.content.Context;
import android.net.Uri;

import com.bitmovin.android.exoplayer2.RendererCapabilities;
import com.bitmovin.android.exoplayer2.offline.DownloadHelper;
import com.bitmovin.android.exoplayer2.offline.StreamKey;
import com.bitmovin.android.exoplayer2.source.smoothstreaming.SsMediaSource;
import com.bitmovin.android.exoplayer2.upstream.DataSource;
import com.bitmovin.player.config.media.SourceItem;
import com.bitmovin.player.offline.OfflineContent;
import com.bitmovin.player.offline.download.AbstractDownloadHandler;
import com.bitmovin.player.offline.state.SerializableKey;

/**
 * @hide
 * Smooth Streaming implementation of @{@link com.bitmovin.player.offline.download.AbstractDownloadHandler}
 */

public class SmoothOfflineHelper extends AbstractDownloadHandler {

    public SmoothOfflineHelper(OfflineContent offlineContent,
                               String key,
                               Context context,
                               int notificationId) {

        super(offlineContent, key, context, notificationId);
    }

    @Override
    protected Uri getSourceUri(SourceItem sourceItem) {
        return Uri.parse(sourceItem.getSmoothSource().getUrl());
    }

    @Override
    protected DownloadHelper createDownloadHelper(DataSource.Factory dataSourceFactory) {
        // The media source loads the manifest at getContentUri() through the supplied factory, and
        // the helper gets the same URI together with the "ss" tag from getTypeName().
        SsMediaSource mediaSource = new SsMediaSource.Factory(dataSourceFactory).createMediaSource(getContentUri());

        return new DownloadHelper(getTypeName(), getContentUri(),null, mediaSource,
                DownloadHelper.DEFAULT_TRACK_SELECTOR_PARAMETERS_WITHOUT_CONTEXT, new RendererCapabilities[0]);
    }

    @Override
    protected StreamKey toStreamKey(SerializableKey key) {
        // Keys that already extend StreamKey, such as SmoothStreamKey, pass through unchanged,
        // while any other key, for example ProgressiveStreamKey, yields null.
        return key instanceof StreamKey ? (StreamKey) key : null;
    }

    @Override
    protected String getTypeName() {
        return "ss";
    }
}
