/*
 * Wraps an iframe URL as a resource whose page bytes are downloaded only when prefetch is set.
 * fetchResource fills the bytes once and then calls the listener. The getters return whatever was
 * stored, which is null before a download or when prefetch is off.
 */
package com.velnodex.android.hls.analytic.advert;

import com.velnodex.android.hls.analytic.Constant;
import com.velnodex.util.YoLog;
import com.velnodex.util.event.Event;
import com.velnodex.util.event.EventListener;
import com.velnodex.util.net.HttpConnection;
import com.velnodex.util.net.HttpRequest;
import com.velnodex.util.net.HttpResponse;

import java.nio.charset.StandardCharsets;

/**
 * A page shown in an iframe, fetched ahead of time when prefetch is set.
 */
public class IframeResource extends Resource
{
    private final String mUrl;
    /**
     * Stays null until a prefetch succeeds; after that, a later fetchResource skips the request.
     */
    private byte[] mByteData = null;

    public IframeResource( String url, boolean prefetch )
    {
        super( prefetch );
        mUrl = url;
    }

    @Override
    public void fetchResource( final EventListener<Resource> listener )
    {
        // Without prefetch, or once bytes are stored, no request is made and the listener is told
        // straight away.
        if( mPrefetch && null == mByteData )
        {
            final Resource that = this;
            HttpConnection.get( new HttpRequest( mUrl ), new EventListener<HttpResponse>() {
                @Override
                public void handle( Event<HttpResponse> event )
                {
                    HttpResponse response = event.getPayload();
                    if( response.isFailed() )
                    {
                        YoLog.e( Constant.getLogTag(), "Request failed, url: " + mUrl + ", status: " + response.getStatus() );
                    }
                    else
                    {
                        mByteData = response.getContent();
                    }
                    // Called on failure too, so listeners must expect null byte and string data.
                    listener.handle( new Event<Resource>( that ) );
                }
            } );
        }
        else
        {
            listener.handle( new Event<Resource>( this ) );
        }
    }

    @Override
    public String getUrl()
    {
        return mUrl;
    }

    @Override
    public byte[] getByteData()
    {
        return mByteData;
    }

    @Override
    public String getStringData()
    {
        // The bytes are always read as UTF-8, whatever charset was served.
        return mByteData == null ? null : new String( mByteData, StandardCharsets.UTF_8 );
    }

    @Override
    public String toString()
    {
        return "\n  iFrameResource:" + mUrl;
    }
}
