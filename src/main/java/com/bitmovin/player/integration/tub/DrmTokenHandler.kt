package com.bitmovin.player.integration.tub

import java.util.concurrent.Future

/**
 * Handler to handle the refresh of the drm token.
 */
interface DrmTokenHandler {

    /**
     * Called whenever a new token is needed by the system.
     *
     * Note: This Future MUST complete and return the drm token!
     *
     * @return Future<String> future to return the new drm token.
     */
    fun refreshDrmToken(): Future<String>
}
