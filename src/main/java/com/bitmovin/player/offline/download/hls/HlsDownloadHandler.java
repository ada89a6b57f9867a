/*
 * Supplies the HLS specifics of the shared download flow: the URL of the item's HLS source, a
 * DownloadHelper built over an HlsMediaSource, pass-through conversion of stored keys to
 * StreamKeys, and the type name "hls".
 */
package com.bitmovin.player.offline.download.hls;

import android.content.Context;
import android.net.Uri;

import com.bitmovin.android.exoplayer2.RendererCapabilities;
import com.bitmovin.android.exoplayer2.offline.DownloadHelper;
import com.bitmovin.android.exoplayer2.offline.StreamKey;
import com.bitmovin.android.exoplayer2.source.hls.HlsMediaSource;
import com.bitmovin.android.exoplayer2.upstream.DataSource;
import com.bitmovin.player.config.media.SourceItem;
import com.bitmovin.player.offline.OfflineContent;
import com.bitmovin.player.offline.download.AbstractDownloadHandler;
import com.bitmovin.player.offline.state.SerializableKey;

public class HlsDownloadHandler extends AbstractDownloadHandler {

    public HlsDownloadHandler(OfflineContent offlineContent, String contentId, Context context, int mainThreadId) {
        super(offlineContent, contentId, context, mainThreadId);
    }


    @Override
    protected Uri getSourceUri(SourceItem sourceItem) {
        return Uri.parse(sourceItem.getHlsSource().getUrl());
    }


    @Override
    protected DownloadHelper createDownloadHelper(DataSource.Factory dataSourceFactory) {
        // Unlike the DASH handler, no custom manifest parser is set, so the factory's default
        // playlist parser is used.
        HlsMediaSource mediaSource = new HlsMediaSource.Factory(dataSourceFactory)
                .createMediaSource(getContentUri());

        // No custom cache key, default selection parameters that need no Context, and no renderer
        // capabilities.
        return new DownloadHelper(getTypeName(), getContentUri(), null, mediaSource, DownloadHelper.DEFAULT_TRACK_SELECTOR_PARAMETERS_WITHOUT_CONTEXT, new RendererCapabilities[0]);
    }


    @Override
    protected StreamKey toStreamKey(SerializableKey serializableKey) {
        // Keys that are not StreamKeys map to null.
        return serializableKey instanceof StreamKey ? (StreamKey) serializableKey : null;
    }


    @Override
    protected String getTypeName() {
        return "hls";
    }

}
