/*
 * Each message comes with a data string, and only the synchronous call returns a reply to the
 * sender.
 */
package com.bitmovin.player.ui;

/**
 * Receives the custom messages the player's user interface sends.
 */
public interface CustomMessageHandler {
    String sendSynchronous(String message, String data);

    void sendAsynchronous(String message, String data);
}
