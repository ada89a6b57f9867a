package com.alnovex.mapsmanager.notifier;

/**
 * Callback for the map response.
 */

public interface MapResponseNotifier {
    /**
     *
     * @param mapResponse Map Response
     */
    void mapResponseSuccess(String mapResponse);

    /**
     * Error signal carries no detail, so callers cannot tell network from parse failure.
     */
    void mapResponseError();

}
