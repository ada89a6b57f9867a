package com.bitmovin.player.offline.service;

/**
 * Empty class with no members.
 */
public class BitmovinDownloadState_$$ExternalSynthetic0 {
}
