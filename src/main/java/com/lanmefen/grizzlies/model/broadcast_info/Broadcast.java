/*
 * Wraps the video part of a game's broadcast data; the video stays null until set, so callers must
 * check it first.
 */
package com.lanmefen.grizzlies.model.broadcast_info;


/**
 * Broadcast information of a game.
 */
public class Broadcast {
    private BroadcastVideo video;

    public Broadcast() {
    }

    public BroadcastVideo getVideo() {
        return video;
    }

    public void setVideo(BroadcastVideo video) {
        this.video = video;
    }

}
