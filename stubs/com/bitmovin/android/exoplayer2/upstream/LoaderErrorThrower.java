// Stand-in for the ExoPlayer fork (com.bitmovin.android.exoplayer2), a media engine that is not served: only the members the player code uses.
package com.bitmovin.android.exoplayer2.upstream;

import java.io.IOException;

public interface LoaderErrorThrower {
    void maybeThrowError() throws IOException;

    void maybeThrowError(int minRetryCount) throws IOException;

    final class Dummy implements LoaderErrorThrower {
        @Override public void maybeThrowError() {}
        @Override public void maybeThrowError(int minRetryCount) {}
    }
}
