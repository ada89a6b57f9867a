package com.velnodex.android.hls.analytic.advert;

import android.text.TextUtils;

import com.velnodex.android.hls.analytic.advert.Resource.ResourceType;
import com.velnodex.android.xml.XmlNode;

import java.util.Collections;
import java.util.Map;
import java.util.Map.Entry;

/**
 * Non-linear creative. It starts inactive and becomes active only through setActive, which VPAID
 * creatives ignore. A null resource map becomes an empty map, and a null or empty api framework
 * becomes "".
 */
public class NonLinearCreative extends Creative
{
    private final int mMinimumDuration;
    private final int mWidth;
    private final int mHeight;
    private final int mExpandedWidth;
    private final int mExpandedHeight;
    private final boolean mScalable;
    private final boolean mMaintainAspectRatio;
    private final String mApiFramework;
    private boolean mActive = false;
    private Map<ResourceType, Resource> mNonlinearResources;

    public NonLinearCreative( String id, 
                              String sequence, 
                              int adId,
                              String title,
                              VideoClicks videoClicks, 
                              Map<ResourceType, Resource> nonlinearResources,
                              int width,
                              int height,
                              int expandedWidth,
                              int expandedHeight,
                              boolean scalable,
                              boolean maintainAspectRatio,
                              String apiFramework,
                              int duration,
                              XmlNode node )
    {
        super( id, sequence, adId, title, videoClicks, node );
        
        // The map is stored without copying; getResources returns a read-only view of it.
        mNonlinearResources = ( null == nonlinearResources ) ? Collections.<ResourceType, Resource>emptyMap() : nonlinearResources;
        mWidth = width;        
        mHeight = height;
        mExpandedWidth = expandedWidth;
        mExpandedHeight = expandedHeight;
        
        mScalable = scalable;
        mMaintainAspectRatio = maintainAspectRatio;
        mApiFramework = TextUtils.isEmpty( apiFramework ) ? "" : apiFramework;
        // The duration argument is kept as the minimum display duration, in whatever units the
        // caller passed.
        mMinimumDuration = duration;
    }

    /**
     * Get the minimum required display duration for this non-linear advertisement.
     * 
     * @return minimum duration.
     */
    public int getMinimumDuration()
    {
        return mMinimumDuration;
    }

    /**
     * Get the width of the non-linear creative.
     * 
     * @return width.
     */
    public int getWidth()
    {
        return mWidth;
    }
    
    /**
     * Get the height of the non-linear creative.
     * 
     * @return height.
     */
    public int getHeight()
    {
        return mHeight;
    }

    /**
     * Get the expanded width of the non-linear creative.
     * 
     * @return expanded width.
     */
    public int getExpandedWidth()
    {
        return mExpandedWidth;
    }

    /**
     * Get the expanded height of the non-linear creative.
     * 
     * @return expanded height.
     */
    public int getExpandedHeight()
    {
        return mExpandedHeight;
    }

    /**
     * Indicates whether the non-linear creative is scalable
     * 
     * @return TRUE if the non-linear creative is scalable, or FALSE otherwise.
     */
    public boolean isScalable()
    {
        return mScalable;
    }

    /**
     * Indicates whether the aspect ratio of the non-linear creative must be maintained.
     * 
     * @return TRUE if the aspect ratio of the non-linear which must be maintained, or FALSE otherwise.
     */
    public boolean isMaintainAspectRatio()
    {
        return mMaintainAspectRatio;
    }

    /**
     * Get the API framework associated with the non-linear creative.
     * 
     * @return the api framework name.
     */
    public String getApiFramework()
    {
        return mApiFramework;
    }

    /**
     * Get the 'ResourceType/Resource' map for this non-linear creative.
     * 
     * @return map.
     */
    public Map<ResourceType, Resource> getResources()
    {
        return Collections.unmodifiableMap( mNonlinearResources );
    }

    /**
     * Get a 'Resource' from the resource map based on the 'ResourceType' provided.
     * 
     * @param resourceType the resource type to use as the key to the resource from the map.
     * @return the matching 'Resource', or null if there is none.
     */
    public Resource getResource( ResourceType resourceType )
    {
        return mNonlinearResources.get( resourceType );
    }

    /**
     * The match is case-insensitive, so "vpaid" is also blocked. Both true and false are ignored
     * for such a creative, and since mActive starts false it stays inactive. In a NonLinearAds
     * group it then never enables that group's tracking reports on its own.
     */
    @Override
    public void setActive( boolean active )
    {
        // VPAID creatives never become active here
        if( TextUtils.isEmpty( mApiFramework ) || !mApiFramework.equalsIgnoreCase( "VPAID" ) )
        {
            mActive = active;
        }
    }

    @Override
    public boolean isActive()
    {
        return mActive;
    }

    @Override
    public String toString()
    {
        // Output looks like "(w:300,h:50,xw:600,xh:100,scalable,maintain aspect)
        // minimumDuration:10".
        final StringBuilder sb = new StringBuilder( "\n*Nonlinear creative - " );
        sb.append( "(" );
        sb.append( "w:" ).append( mWidth );
        sb.append( ",h:" ).append( mHeight );
        sb.append( ",xw:" ).append( mExpandedWidth );
        sb.append( ",xh:" ).append( mExpandedHeight );
        sb.append( mScalable ? ",scalable" : ",not scalable" );
        sb.append( mMaintainAspectRatio ? ",maintain aspect" : ",do not maintain aspect" );
        sb.append( ")" );
        sb.append( " minimumDuration:" ).append( mMinimumDuration );

        sb.append( TextUtils.isEmpty( mApiFramework ) ? " " : "\n - APIFramework:" + mApiFramework );
        
        // The key decides the cast, so STATIC must map to StaticResource, HTML to HtmlResource and
        // IFRAME to IframeResource, or a ClassCastException is thrown.
        for( Entry<ResourceType, Resource> entry : mNonlinearResources.entrySet() )
        {
            if( entry.getKey() == ResourceType.STATIC ) 
            {
                StaticResource staticResource = (StaticResource)entry.getValue();
                sb.append( "\n - Static Resource, MIME type:" );
                sb.append( staticResource.getCreativeType() );
                sb.append( ", Url:" );
                sb.append( entry.getValue().getUrl() );
            }
            else if( entry.getKey() == ResourceType.HTML ) 
            {
                HtmlResource htmlResource = (HtmlResource)entry.getValue();
                sb.append( "\n - HTML Resource " );
                sb.append( htmlResource.isEncoded() ? "(encoded data)" : "(unencoded)" );
            }
            else if( entry.getKey() == ResourceType.IFRAME )
            {
                IframeResource iframeResource = (IframeResource)entry.getValue();
                sb.append( "\n - IFrame Resource, Url: " );
                sb.append( entry.getValue().getUrl() );
            }
            
        }

        // The base creative description is appended after the non-linear details.
        sb.append( super.toString() );        
        
        return sb.toString();
    }

    @Override
    public boolean isLinear()
    {
        return false;
    }
}
