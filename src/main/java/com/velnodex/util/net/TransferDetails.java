/*
 * Records the HTTP status and error code of a transfer done outside the SDK, and judges whether it
 * failed.
 */
package com.velnodex.util.net;

import com.velnodex.util.Constant;

/**
 * Outcome of a transfer done outside the SDK (e.g. by a proxy): HTTP status and error code.
 */
public class TransferDetails {

    private final int mStatus;
    private final Constant.ResponseErrorCode mResponseErrorCode;

    public TransferDetails(int status, Constant.ResponseErrorCode responseErrorCode) {
        mStatus = status;
        // A null code becomes NONE, so getResponseErrorCode never returns null.
        mResponseErrorCode = responseErrorCode == null ? Constant.ResponseErrorCode.NONE : responseErrorCode;
    }

    public int getStatus() {
        return mStatus;
    }

    public Constant.ResponseErrorCode getResponseErrorCode() {
        return mResponseErrorCode;
    }

    /**
     * An error is a failed connection or a status outside 2xx.
     */
    public boolean isError() {
        // For example, 204 is no error and 304 is one, and 200 still counts as one when a code
        // other than NONE is set.
        return mResponseErrorCode != Constant.ResponseErrorCode.NONE || mStatus < 200 || mStatus >= 300;
    }
}
