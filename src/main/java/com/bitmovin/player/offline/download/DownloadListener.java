/*
 * Callbacks reporting download preparation, percentage progress, coded errors, start, stop and
 * completion.
 */
package com.bitmovin.player.offline.download;

public interface DownloadListener {

    void onPrepared();

    void onProgress(float percentage);

    void onError(int code, String... messages);

    void onStarted();

    void onStopped();

    void onCompleted();

}
