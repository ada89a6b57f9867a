package com.bitmovin.player.config;

/**
 * Has no members, so nothing here is ever referenced or stored.
 */
public class Thumbnail_$$ExternalSynthetic0 {
}
