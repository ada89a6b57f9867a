package com.velnodex.android.hls.analytic.advert;

import com.velnodex.util.event.EventListener;

/**
 * Abstract class encapsulating a creative resource.
 */
public abstract class Resource
{
    /**
     * Keys for resource maps. Code that reads these maps casts each value to the subclass matching
     * its key.
     */
    public enum ResourceType {
        STATIC,
        HTML,
        IFRAME;
    }

    /**
     * Decides whether fetchResource may load the data; fixed at construction.
     */
    final boolean mPrefetch;

    Resource( boolean fetch )
    {
        mPrefetch = fetch;
    }

    /**
     * Loads the resource data and notifies the listener. Whether a call does anything depends on
     * the subclass and on the prefetch flag.
     */
    public abstract void fetchResource( EventListener<Resource> listener );

    /**
     * Get the URL for this resource.
     * 
     * @return the URl.
     */
    public abstract String getUrl();

    /**
     * Get the binary data for a resource, if prefetched or fetched using the fetchResource method.
     *
     * @return the data as a byte array or null if the data is not in memory. In such cases the caller should use the URL and custom loader as appropriate. 
     */
    public abstract byte[] getByteData();

    /**
     * Get the String data for a resource, if prefetched using the fetchResource method.
     *
     * @return the data as a String or null if the data is not in memory. In such cases the caller should use the URL and custom loader as appropriate. 
     */
    public abstract String getStringData();

}
