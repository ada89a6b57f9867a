// Stand-in for the ExoPlayer fork (com.bitmovin.android.exoplayer2), a media engine that is not served: only the members the player code uses.
package com.bitmovin.android.exoplayer2.offline;

import java.io.File;
import java.io.IOException;

public final class ActionFileUpgradeUtil {
    private ActionFileUpgradeUtil() {}

    public interface DownloadIdProvider {
        String getId(DownloadRequest downloadRequest);
    }

    /**
     * Moves the requests of a legacy action file into the index. The stand-in engine reads no legacy action
     * file format; such a file is treated as unreadable and, with deleteOnFailure, deleted.
     */
    public static void upgradeAndDelete(File actionFilePath, DownloadIdProvider downloadIdProvider,
            WritableDownloadIndex downloadIndex, boolean deleteOnFailure, boolean addNewDownloadsAsCompleted)
            throws IOException {
        if (actionFilePath == null || !actionFilePath.exists()) {
            return;
        }
        // Adds nothing and never throws, unlike ExoPlayer; without deleteOnFailure the file stays.
        if (deleteOnFailure) {
            actionFilePath.delete();
        }
    }
}
