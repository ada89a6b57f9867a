/*
 * Success hands over a userGuid string; failure carries no details.
 */
package com.alnovex.emvenue.holder;

public interface GetAppUserID {
    void getAppUserIDSuccess(String userGuid);

    void getAppUserIDFailure();
}
