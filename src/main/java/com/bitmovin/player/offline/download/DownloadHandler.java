/*
 * Contract for a per-format offline handler: it reports preparation and download status, exposes
 * selectable options, and turns chosen options into download requests or delete targets.
 */
package com.bitmovin.player.offline.download;

import com.bitmovin.android.exoplayer2.offline.DownloadRequest;
import com.bitmovin.player.offline.options.OfflineContentOptions;

import java.util.List;

public interface DownloadHandler {

    boolean isPrepared();


    boolean isDownloading();


    void release();


    void addListener(DownloadListener listener);

    OfflineContentOptions getOptions();

    List<String> getDeleteTargets(OfflineContentOptions options);

    List<DownloadRequest> createDownloadRequests(OfflineContentOptions options);

}
