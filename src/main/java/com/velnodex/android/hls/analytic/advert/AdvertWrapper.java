/*
 * Records the chain of VAST wrappers an advert came through as a singly linked list. Each node
 * holds an id, a creative id and an ad system name, and points to the next level through setChild.
 */
package com.velnodex.android.hls.analytic.advert;

/**
 * One level of VAST wrapping around an advert; child is the wrapper it wraps in turn.
 */
public class AdvertWrapper
{
    private final String mId;
    private final String mCreativeId;
    private final String mAdSystem;
    private AdvertWrapper mChild;

    public AdvertWrapper( String id, String creativeId, String adSystem )
    {
        mId = id;
        mCreativeId = creativeId;
        mAdSystem = adSystem;
    }

    public void setChild( AdvertWrapper child )
    {
        mChild = child;
    }

    @Override
    public String toString()
    {
        // Recurses through the children, so one call prints the whole chain, e.g. "Wrapper(a, c1,
        // sysA) > Wrapper(b, c2, sysB)".
        return "Wrapper(" + mId + ", " + mCreativeId + ", " + mAdSystem + ")" + ( mChild == null ? "" : " > " + mChild );
    }
}
