/*
 * Base for parsed VMAP or VAST documents, keeping the raw bytes, which kind the document is and a
 * retry interval given in seconds.
 */
package com.velnodex.android.xml;

/**
 * A parsed analytics document (VMAP or VAST) with its raw bytes and the poll interval.
 */
public abstract class AnalyticPayload {

    private static final int DEFAULT_RETRY_MILLIS = 6000;

    protected final byte[] mRaw;
    private final boolean mIsVast;
    private final int mRetrySecs;

    AnalyticPayload(byte[] raw, boolean isVast, int retrySecs) {
        mRaw = raw;
        mIsVast = isVast;
        mRetrySecs = retrySecs;
    }

    public boolean isVastPayload() {
        return mIsVast;
    }

    /**
     * @return the interval in milliseconds after which the analytics document is fetched again
     */
    public int getRetry() {
        // Seconds become milliseconds, so 4 gives 4000; zero or a negative value falls back to
        // 6000.
        return mRetrySecs > 0 ? mRetrySecs * 1000 : DEFAULT_RETRY_MILLIS;
    }
}
