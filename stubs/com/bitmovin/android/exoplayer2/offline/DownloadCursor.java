// Stand-in for the ExoPlayer fork (com.bitmovin.android.exoplayer2), a media engine that is not served: only the members the player code uses.
package com.bitmovin.android.exoplayer2.offline;

import java.io.Closeable;

public interface DownloadCursor extends Closeable {
    Download getDownload();

    int getCount();

    int getPosition();

    boolean moveToPosition(int position);

    default boolean moveToFirst() { return moveToPosition(0); }

    default boolean moveToNext() { return moveToPosition(getPosition() + 1); }

    boolean isClosed();

    @Override
    void close();
}
