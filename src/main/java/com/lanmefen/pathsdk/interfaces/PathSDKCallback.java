package com.lanmefen.pathsdk.interfaces;

import com.lanmefen.pathsdk.PathManager;

public interface PathSDKCallback {

    /**
     * Receives the manager once the SDK has finished its setup.
     */
    void onSdkReady(PathManager manager);
}
