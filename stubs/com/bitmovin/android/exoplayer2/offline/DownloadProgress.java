// Stand-in for the ExoPlayer fork (com.bitmovin.android.exoplayer2), a media engine that is not served: only the members the player code uses.
package com.bitmovin.android.exoplayer2.offline;

import com.bitmovin.android.exoplayer2.C;

public class DownloadProgress {
    public volatile long bytesDownloaded;
    public volatile float percentDownloaded = C.LENGTH_UNSET;
}
