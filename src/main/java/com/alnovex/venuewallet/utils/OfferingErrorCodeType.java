/*
 * Each offering-share error kind is tied to the integer code it stands for. Most use codes 48100
 * to 48107, and the last two carry the plain values 422 and 400.
 */
package com.alnovex.venuewallet.utils;

public enum OfferingErrorCodeType {
    OfferingShareException (48100),
    OfferingShareNoAccessException (48101),
    OfferingShareAlreadySharedException (48102),
    OfferingShareNotSharableException (48103),
    OfferingShareMismatchPayLoadException (48104),
    OfferingShareLimitExceedException (48105),
    OfferingShareDateProvideException (48106),
    OfferingShareDateNotProvideException (48107),
    OfferingShare422Exception (422),
    OfferingShare400Exception (400);

    private final int errorCode;

    OfferingErrorCodeType(int type){
        errorCode = type;
    }

    /**
     * Returns the stored error code, for example 48105 for OfferingShareLimitExceedException.
     */
    public int getTypeCode(){
        return errorCode;
    }
}
