/*
 * Fetches the bodies of several URLs as strings over one process-wide Volley queue and hands the
 * caller a map from URL to body once every URL has finished. A cached body younger than a day is
 * used without a request, and each fresh body is written back to the cache. A counter of
 * outstanding URLs goes down once per URL, whether by cache hit, response or error, and the
 * listener fires when it reaches zero; failed URLs are absent from the map. The constructor starts
 * everything, and when every URL is cached the listener runs before the constructor returns.
 */
package com.lanmefen.pathsdk;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.lanmefen.pathsdk.cache.Cache;

import java.util.HashMap;
import java.util.Map;

class JsonDownloader
{
    /**
     * Created once, under the class lock, from the application context, and shared by every
     * instance.
     */
    private static RequestQueue sQueue;
    private RequestQueue mQueue;
    private Map<String, String> mResponses;
    private JsonDownloaderResponse mListener;
    /**
     * URLs still outstanding; the listener fires at zero or below.
     */
    private int mCounter = 0;

    /**
     * One day in milliseconds: 86,400,000.
     */
    private static final long DAY = 1000L * 60 * 60 * 24;

    JsonDownloader(Context context, JsonDownloaderResponse listener, String... urls)
    {
        synchronized (JsonDownloader.class)
        {
            if (sQueue == null)
                sQueue = Volley.newRequestQueue(context.getApplicationContext());
            mQueue = sQueue;
        }
        mResponses = new HashMap<>();
        mListener = listener;
        // No URLs: the listener gets the empty map at once.
        if (urls == null || urls.length <= 0)
        {
            returnResponse();
            return;
        }
        // Set to the full count before downloading starts, so a cache hit on an early URL cannot
        // fire the listener while later URLs are still pending.
        mCounter = urls.length;
        download(context, urls);
    }

    private void download(final Context context, String... urls)
    {
        for (final String url : urls)
        {
            Cache.CacheEntry entry = Cache.getEntry(context, url);
            // Usable only when non-empty and stored less than a day ago: stored 23 hours ago is
            // used, 25 hours ago is fetched again.
            if (entry != null && !TextUtils.isEmpty(entry.getData()) && entry.time + DAY > System.currentTimeMillis())
            {
                mCounter--;
                mResponses.put(url, entry.getData());
                returnResponse();
                continue;
            }

            CustomStringRequestResponse<String> response = new CustomStringRequestResponse<String>()
            {
                @Override
                void onResponse(String url, String response)
                {
                    mCounter--;
                    mResponses.put(url, response);
                    Cache.putEntry(context, url, "json", response);
                    returnResponse();
                }
            };

            Response.ErrorListener errorListener = new Response.ErrorListener()
            {
                @Override
                public void onErrorResponse(VolleyError error)
                {
                    // The counter still drops on failure, so the listener still fires, just
                    // without this URL.
                    error.printStackTrace();
                    mCounter--;
                    returnResponse();
                }
            };

            CustomStringRequest request = new CustomStringRequest(Request.Method.GET, url, response, errorListener);
            mQueue.add(request);
        }
    }

    private void returnResponse()
    {
        if (mCounter <= 0)
        {
            // With a null listener the results are dropped.
            if (mListener != null)
                mListener.onDownloadFinished(mResponses);
        }
    }

    interface JsonDownloaderResponse
    {
        void onDownloadFinished(Map<String, String> responses);
    }

    /**
     * Passes null as the normal listener and sends the body to CustomStringRequestResponse
     * instead, so the callback also learns which URL answered.
     */
    private static class CustomStringRequest extends StringRequest
    {
        private CustomStringRequestResponse mListener;

        CustomStringRequest(int method, String url, CustomStringRequestResponse<String> response, Response.ErrorListener listener)
        {
            super(method, url, null, listener);
            mListener = response;
            // Each request has its own anonymous response object, so storing the URL here does not
            // clash between requests.
            mListener.url = url;
        }

        @Override
        protected void deliverResponse(String response)
        {
            if (mListener != null)
                mListener.onResponse(response);
        }
    }

    /**
     * Adapts Volley's one-argument callback into one that also receives the URL set by
     * CustomStringRequest.
     */
    private abstract class CustomStringRequestResponse<T> implements Response.Listener<T>
    {
        private String url;

        @Override
        public void onResponse(T response)
        {
            onResponse(url, response);
        }

        abstract void onResponse(String url, T response);
    }
}
