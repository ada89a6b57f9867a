package com.velnodex.android.hls.analytic.advert;

import com.velnodex.android.hls.analytic.Constant;
import com.velnodex.util.YoLog;
import com.velnodex.util.event.Event;
import com.velnodex.util.event.EventListener;
import com.velnodex.util.net.HttpConnection;
import com.velnodex.util.net.HttpRequest;
import com.velnodex.util.net.HttpResponse;

/**
 * Class encapsulating a static resource.
 */
public class StaticResource extends Resource
{
    private final String mCreativeType;
    private final String mUrl;
    private byte[] mByteData = null;

    public StaticResource( String creativeType, String url, boolean prefetch )
    {
        super( prefetch );
        mCreativeType = creativeType;
        mUrl = url;
    }

    /**
     * Fetches only when prefetch is on and no data is held yet. In every other case the listener
     * is called at once with this resource.
     */
    @Override
    public void fetchResource( final EventListener<Resource> listener )
    {
        if( mPrefetch )
        {
            if( null == mByteData )
            {
                // Captured so the callback hands the listener this resource rather than the
                // anonymous HTTP listener.
                final Resource that = this;
                HttpConnection.get( new HttpRequest( mUrl ), new EventListener<HttpResponse>() {
                    @Override
                    public void handle( Event<HttpResponse> event )
                    {
                        HttpResponse response = event.getPayload();
                        // The listener is called after both failure and success. On failure
                        // mByteData stays null, so getByteData shows whether the fetch worked.
                        if( response.isFailed() )
                        {
                            YoLog.e( Constant.getLogTag(), "Request failed, url: "+mUrl+", status: "+response.getStatus()+", error: "+response.getErrorCode() );
                        }
                        else
                        {
                            mByteData = response.getContent();
                        }
                        listener.handle( new Event<Resource>( that ) );
                    }
                } );
                return;
            }
        }
        listener.handle( new Event<Resource>( this ) );
    }

    /**
     * Get the creative type of the resource.
     *
     * @return the creativeType attribute (MIME type of the resource).
     */
    public String getCreativeType()
    {
        return mCreativeType;
    }

    /**
     * Get the URL for this resource.
     *
     * @return the URl.
     */
    @Override
    public String getUrl()
    {
        return mUrl;
    }

    /**
     * @see Resource#getByteData()
     */
    @Override
    public byte[] getByteData()
    {
        return mByteData;
    }

    /**
     * @see Resource#getStringData()
     */
    @Override
    public String getStringData()
    {
        // A static resource holds only binary data, so this always returns null.
        return null;
    }
}
