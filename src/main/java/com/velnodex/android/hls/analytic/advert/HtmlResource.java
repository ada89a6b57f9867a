/*
 * Serves an inline HTML snippet as a resource: nothing is fetched, and the text comes from the
 * stored snippet, decoded first when it is marked encoded.
 */
package com.velnodex.android.hls.analytic.advert;

import android.text.Html;

import com.velnodex.util.event.Event;
import com.velnodex.util.event.EventListener;

import java.nio.charset.StandardCharsets;

/**
 * An HTML snippet given inline in the VAST document (XML-encoded when encoded is set).
 */
public class HtmlResource extends Resource
{
    private final String mHtml;
    private final boolean mEncoded;

    public HtmlResource( String html, boolean encoded )
    {
        super( false );
        mHtml = html;
        mEncoded = encoded;
    }

    public boolean isEncoded()
    {
        return mEncoded;
    }

    @Override
    public void fetchResource( EventListener<Resource> listener )
    {
        // The content is already at hand, so the listener runs at once on the calling thread.
        listener.handle( new Event<Resource>( this ) );
    }

    @Override
    public String getUrl()
    {
        return null;
    }

    @Override
    public byte[] getByteData()
    {
        String data = getStringData();
        return data == null ? null : data.getBytes( StandardCharsets.UTF_8 );
    }

    @Override
    public String getStringData()
    {
        // Html.fromHtml turns entities into characters and drops markup, so an encoded
        // "&lt;b&gt;hi&lt;/b&gt;" comes back as the text "<b>hi</b>"; a null snippet stays null.
        return ( mEncoded && mHtml != null ) ? Html.fromHtml( mHtml ).toString() : mHtml;
    }

    @Override
    public String toString()
    {
        return "\n  HTMLResource:" + mHtml;
    }
}
