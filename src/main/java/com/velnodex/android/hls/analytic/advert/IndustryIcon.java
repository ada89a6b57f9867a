/*
 * Holds one industry icon of an advert as read-only values: size, position, timing, API framework,
 * resources keyed by type, click data and view-tracking URLs. The constructor replaces null or
 * empty inputs with empty strings, empty collections or a blank VideoClicks, so the getters and
 * toString can use the fields without null checks. Offset and duration arrive as time strings and
 * are kept as the millisecond ints that ConversionUtils returns. toString builds a multi-line
 * summary for logging.
 */
package com.velnodex.android.hls.analytic.advert;

import android.text.TextUtils;

import com.velnodex.android.hls.analytic.advert.Resource.ResourceType;
import com.velnodex.util.ConversionUtils;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

public class IndustryIcon
{
    private final String mProgram;
    private final int mWidth;
    private final int mHeight;
    private final String mXPosition;
    private final String mYPosition;
    private final int mOffset;
    private final int mDuration;
    private final String mApiFramework;
    /**
     * Stored as the caller's map, not copied, so later changes the caller makes to that map show
     * through getResources and getResource.
     */
    private Map<ResourceType, Resource> mIconResources;
    private final VideoClicks mVideoClicks;
    private final List<String> mViewTrackings;  

    public IndustryIcon( String program,
                         int width,
                         int height,
                         String xPosition,
                         String yPosition,
                         String offset,
                         String duration,
                         String apiFramework,
                         Map<ResourceType, Resource> resources,
                         VideoClicks videoClicks,                         
                         List<String> viewTrackings )
    {
        // Null and empty both become an empty string, so callers should test with isEmpty rather
        // than for null.
        mProgram = TextUtils.isEmpty( program ) ? "" : program;
        mWidth = width;
        mHeight = height;
        mXPosition = TextUtils.isEmpty( xPosition ) ? "" : xPosition;
        mYPosition = TextUtils.isEmpty( yPosition ) ? "" : yPosition;
        // Offset and duration are parsed once here; the getters return the converted millisecond
        // values, not the original strings.
        mOffset  = ConversionUtils.timeStringtoMillis( offset );
        mDuration = ConversionUtils.timeStringtoMillis( duration );
        mApiFramework = TextUtils.isEmpty( apiFramework ) ? "" : apiFramework;
        mIconResources = null == resources ? Collections.<ResourceType, Resource>emptyMap() : resources;
        mVideoClicks = null == videoClicks ? new VideoClicks( "", null, null ) : videoClicks;
        // The caller's list is wrapped in a read-only view, so changes the caller makes to it
        // still show through getViewTrackings.
        mViewTrackings = null == viewTrackings ? Collections.<String>emptyList() : Collections.unmodifiableList( viewTrackings );
    }

    public String getProgram()
    {
        return mProgram;
    }

    public int getWidth()
    {
        return mWidth;
    }

    public int getHeight()
    {
        return mHeight;
    }

    public String getXPosition()
    {
        return mXPosition;
    }

    public String getYPosition()
    {
        return mYPosition;
    }

    public int getOffset()
    {
        return mOffset;
    }

    public int getDuration()
    {
        return mDuration;
    }
    
    public String getApiFramework()
    {
        return mApiFramework;
    }

    public Map<ResourceType, Resource> getResources()
    {
        // Returns a read-only view; the underlying map can still be changed only by whoever
        // supplied it.
        return Collections.unmodifiableMap( mIconResources );
    }

    public Resource getResource( ResourceType resourceType )
    {
        // Returns null when no resource of that type was given.
        return mIconResources.get( resourceType );
    }

    public List<String> getViewTrackings()
    {
        return mViewTrackings;
    }

    public VideoClicks getVideoClicks()
    {
        return mVideoClicks;
    }

    @Override
    public String toString()
    {
        StringBuilder sb = new StringBuilder();

        sb.append( "\n    (" );
        sb.append( mWidth );
        sb.append( "," );
        sb.append( mHeight );
        sb.append( "," );
        sb.append( mXPosition );
        sb.append( "," );
        sb.append( mYPosition );
        sb.append( ") " );
        sb.append( "Program:" );
        sb.append( mProgram );
        sb.append( " Offset:" );
        sb.append( mOffset );
        sb.append( " Duration:" );
        sb.append( mDuration );
        // An empty framework or click-through URL adds a single space instead of a labelled line.
        sb.append( TextUtils.isEmpty( mApiFramework ) ? " " : "\n - APIFramework:" + mApiFramework );
        sb.append( TextUtils.isEmpty( mVideoClicks.getClickThroughUrl() ) ? " " : "\n - ClickThroughUrl:" + mVideoClicks.getClickThroughUrl() );

        for( Entry<ResourceType, Resource> entry : mIconResources.entrySet() )
        {
            // The value is cast according to its key, so each key must hold the matching Resource
            // subclass: STATIC a StaticResource, HTML an HtmlResource and IFRAME an
            // IframeResource.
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
                // Only whether the HTML content is encoded is printed, not the content itself.
                sb.append( htmlResource.isEncoded() ? "(encoded data)" : "(unencoded)" );
            }
            else if( entry.getKey() == ResourceType.IFRAME )
            {
                IframeResource iframeResource = (IframeResource)entry.getValue();
                sb.append( "\n - IFrame Resource, Url: " );
                sb.append( entry.getValue().getUrl() );
            }
        }
        
        // The click-tracking and view-tracking sections are written only when their lists are
        // non-empty.
        if( mVideoClicks.getClicktrackings().size() > 0 )
        {
            sb.append( "\n    *Icon click tracking - " );
            for( String uri : mVideoClicks.getClicktrackings() )
            {
                sb.append( "\n     Url:" );
                sb.append( uri );
            }
        }
        
        if( mViewTrackings.size() > 0 )
        {
            sb.append( "\n    *Icon view tracking - " );
            for( String uri : mViewTrackings )
            {
                sb.append( "\n     Url:" );
                sb.append( uri );
            }
        }

        return sb.toString();
    }    
    
}
