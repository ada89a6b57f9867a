/*
 * Base for an advert's creatives, holding the identifiers, sequence, ad parameters, click URLs and
 * extensions it was built with; subclasses decide whether the creative is linear and keep the
 * active flag through the abstract methods.
 */
package com.velnodex.android.hls.analytic.advert;

import com.velnodex.android.xml.XmlNode;

/**
 * A creative of an advert: linear (the video itself) or non-linear (an overlay).
 */
public abstract class Creative
{
    private final String mId;
    private final String mAdvertId;
    private final int mSequence;
    private final String mAdParameters;
    private final VideoClicks mVideoClicks;
    private final XmlNode mExtensions;

    /**
     * Package-private, so only subclasses in this package can build one; every field is final and
     * stored exactly as passed, null included.
     */
    Creative( String id, String advertId, int sequence, String adParameters, VideoClicks videoClicks, XmlNode extensions )
    {
        mId = id;
        mAdvertId = advertId;
        mSequence = sequence;
        mAdParameters = adParameters;
        mVideoClicks = videoClicks;
        mExtensions = extensions;
    }

    public String getId()
    {
        return mId;
    }

    public VideoClicks getVideoClicks()
    {
        return mVideoClicks;
    }

    public abstract boolean isActive();

    public abstract void setActive( boolean active );

    public abstract boolean isLinear();

    @Override
    public String toString()
    {
        return "\n - id:" + mId + " adId:" + mAdvertId + " sequence:" + mSequence
                + ( mVideoClicks == null ? "" : mVideoClicks.toString() );
    }
}
