package com.lanmefen.pathsdk.interfaces;

import com.lanmefen.pathsdk.PathManager;

public interface PathSDKCallback {

    /**
     * Receives the manager once the SDK has finished its setup, or null when the downloaded paths
     * could not be read.
     */
    void onSdkReady(PathManager manager);
}
