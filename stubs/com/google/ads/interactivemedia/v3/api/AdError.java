// Stand-in for the IMA SDK (com.google.ads.interactivemedia.v3), which is not served: only the members the player code calls. The ad service is not reachable: every ad request answers with an ad error.
package com.google.ads.interactivemedia.v3.api;

public final class AdError extends Exception {
    public enum AdErrorType { LOAD, PLAY }

    public enum AdErrorCode {
        INTERNAL_ERROR(-1), VAST_LOAD_TIMEOUT(301), VAST_EMPTY_RESPONSE(1009), FAILED_TO_REQUEST_ADS(1005),
        UNKNOWN_ERROR(900);

        private final int errorNumber;

        AdErrorCode(int errorNumber) { this.errorNumber = errorNumber; }

        public int getErrorNumber() { return errorNumber; }
    }

    private final AdErrorType errorType;
    private final AdErrorCode errorCode;

    public AdError(AdErrorType errorType, AdErrorCode errorCode, String message) {
        super(message);
        this.errorType = errorType;
        this.errorCode = errorCode;
    }

    public AdErrorType getErrorType() { return errorType; }

    public AdErrorCode getErrorCode() { return errorCode; }

    public int getErrorCodeNumber() { return errorCode.getErrorNumber(); }
}
