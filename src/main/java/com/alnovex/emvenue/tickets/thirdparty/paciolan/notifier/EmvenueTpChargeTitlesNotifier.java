package com.alnovex.emvenue.tickets.thirdparty.paciolan.notifier;

import com.alnovex.emvenue.tickets.thirdparty.paciolan.holder.EmvenueTpChargeTitles;

/**
 * Interface to notify the class where the charge titles retrieved is parsed
 */
public interface EmvenueTpChargeTitlesNotifier {
    /**
     * Notified on charge titles success retrieval
     *
     * @param response parsed charge titles
     */
    void onChargeTitleSuccess(EmvenueTpChargeTitles response);

    /**
     * Notified on charge titles failure
     *
     * @param errorMessage error message
     */
    void onChargeTitleFailure(String errorMessage);
}
