// Stand-in for the ExoPlayer fork (com.bitmovin.android.exoplayer2), a media engine that is not served: only the members the player code uses.
package com.bitmovin.android.exoplayer2.offline;

/** Makes the plain stand-in downloader for progressive requests; the streaming types are left to subclasses. */
public class DefaultDownloaderFactory implements DownloaderFactory {
    protected final DownloaderConstructorHelper downloaderConstructorHelper;

    public DefaultDownloaderFactory(DownloaderConstructorHelper downloaderConstructorHelper) {
        this.downloaderConstructorHelper = downloaderConstructorHelper;
    }

    @Override
    public Downloader createDownloader(DownloadRequest request) {
        if (DownloadRequest.TYPE_PROGRESSIVE.equals(request.type)) {
            return new ProgressiveDownloader(request.uri, request.customCacheKey, downloaderConstructorHelper);
        }
        // DASH, HLS and SmoothStreaming requests also throw here; ExoPlayer builds their
        // downloaders when those modules are present.
        throw new IllegalArgumentException("Unsupported type: " + request.type);
    }
}
