package com.bitmovin.player.castplayer;

import com.bitmovin.player.api.event.listener.EventListener;
import com.bitmovin.player.core.Playback;

/**
 * Playback on a cast receiver, driven by named remote method calls.
 */
public interface CastPlayer extends Playback {

    /**
     * The method name and arguments are sent to the receiver as JSON; any result comes back as an
     * event.
     */
    void callRemoteMethod(String method, Object ...args);

    void addEventListener(EventListener listener);

    void removeEventListener(EventListener listener);

    /**
     * Sends the custom receiver configuration of the current source.
     */
    void sendReceiverConfig();
}
