/*
 * Runs BaseNetworkRequest objects through one Volley queue and reports results as app
 * NetworkResponse objects. processRequest first checks an in-memory map from URL to raw body. On a
 * hit it parses the cached text and calls the listener straight away. Otherwise it builds a
 * CustomRequest whose success path and HTTP error path both go through VolleyPareserAsync. Errors
 * that carry no HTTP response become a fixed 400 result instead. After a successful parse, the raw
 * body is stored in the map when the request asks for caching.
 */
package com.lanmefen.grizzlies.network;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;

import fr.arnaudguyon.xmltojsonlib.XmlToJson;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.GZIPInputStream;

public class VolleyNetworkProcessor {
    /**
     * The singleton is created lazily inside the synchronized getInstance. volatile makes the
     * assignment visible to other threads.
     */
    private static volatile VolleyNetworkProcessor INSTANCE = null;
    private RequestQueue requestQueue;
    /**
     * Static and process-wide: it maps a request URL to the decoded body text. It stays null until
     * the first cache write and is never persisted.
     */
    public static Map<String, String> mCache;

    /**
     * Get a static instance of this class can be used everywhere.
     *
     * @return  class instance
     */
    public synchronized static VolleyNetworkProcessor getInstance(Context context) {

        if (INSTANCE == null) {
            // The application context is used so the singleton's queue does not keep the caller's
            // Activity alive.
            INSTANCE = new VolleyNetworkProcessor(context.getApplicationContext());
        }
        return INSTANCE;
    }

    private VolleyNetworkProcessor(Context context) {
        requestQueue = Volley.newRequestQueue( context );
        requestQueue.start();
    }

    /**
     * Process a request using volley.
     *
     * @param networkRequest  the request to be processed
     * @param networkResponseListener listener waiting for the result
     */
    void processRequest(final BaseNetworkRequest networkRequest, final NetworkResponseListener networkResponseListener) {
        int httpMethod = getVolleyHttpMethod(networkRequest.getMethod());

        String url = networkRequest.getURL();
        boolean mIsResponseCached = mCache != null && mCache.containsKey(url);
        // A cache hit needs the request's load flag, an existing map, and a non-empty string under
        // this exact URL. Any query difference in the URL is a miss.
        if(networkRequest.loadFromCacheIfAvailable() && (mCache != null) && mCache.containsKey(url) && mCache.get(url) != null && mCache.get(url).length() > 0) {
            String jsonResponse = mCache.get(url);

            NetworkResponse networkResponse = new NetworkResponse();
            // On a hit no network call is made, and the listener runs synchronously on the
            // caller's thread. Each hit parses the stored text into getDataClass again.
            networkResponse.setHttpStatus(999); // cached will return 999
            Gson gson = new Gson();
            networkResponse.setData((gson.fromJson(jsonResponse, networkRequest.getDataClass())));
            networkResponseListener.onComplete(networkResponse);
            return;
        }


        // HTTP failures that carry a response, such as a 404 or 500, go through the same parser as
        // success, so the listener sees the real status and body. Failures with no response, such
        // as a timeout or no connection, go to handleError.
        CustomRequest request = new CustomRequest<com.android.volley.NetworkResponse>( httpMethod,
                networkRequest.getURL(), networkRequest.getAccept(), networkRequest.getContentType(), networkRequest.getPostBody(),
                response -> processNetworkResponse(response, networkRequest, networkResponseListener),
                error -> {
                    if (error.networkResponse != null) {
                        processNetworkResponse(error.networkResponse, networkRequest, networkResponseListener);
                    } else {
                        handleError(error, networkResponseListener);
                    }
                });

        // Volley's own response cache is turned off, so mCache is the only cache involved.
        request.setShouldCache( false );
        // Default policy: the initial timeout is 1,000,000 ms (about 16.7 minutes) with up to 6
        // retries. A backoff multiplier of 1 keeps the timeout the same for every retry.
        request.setRetryPolicy(new DefaultRetryPolicy(1000000, 6, 1f));

        Map<String, String> headers = networkRequest.getExtraHeaders();
        if (headers != null) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                request.addHeader(entry.getKey(), entry.getValue());
            }
        }

        // A request-specific retry policy replaces the default set above.
        if (networkRequest.getCustomRetryPolicy() != null){
            request.setRetryPolicy(networkRequest.getCustomRetryPolicy());
        }

        // Requests that implement AuthNetworkRequest also get an Authorization header, added after
        // any extra headers.
        if (networkRequest instanceof AuthNetworkRequest) {
            request.addHeader("Authorization", ((AuthNetworkRequest)networkRequest).getAuthorization());
        }

        requestQueue.add( request );
    }

    /**
     * Parsing runs on an AsyncTask. The callback runs when the task finishes, and its cache write
     * happens before the listener is told.
     */
    private void processNetworkResponse(com.android.volley.NetworkResponse response, BaseNetworkRequest networkRequest, NetworkResponseListener networkResponseListener) {
        new VolleyPareserAsync(networkRequest, parsedResponse -> {
            // Only a body that parsed into data is cached, so the cache hit above can parse it again.
            if (networkRequest.saveToCache() && parsedResponse != null && parsedResponse.getData() != null
                    && response.statusCode >= 200 && response.statusCode < 300) {
                try {
                    // The parser's string is not handed back, so the body is decoded again here
                    // for storage under the request URL.
                    cacheIfNeeded(networkRequest, parseResponseIntoString(response));
                } catch (IOException ignored) {
                }
            }
            if (networkResponseListener != null) {
                networkResponseListener.onComplete(parsedResponse);
            }
        }).execute(response);
    }

    /**
     * The VolleyError's details are dropped. Every failure with no response reaches the listener
     * as status 400 with the message "Unknown Error" and no data.
     */
    private void handleError(VolleyError error, final NetworkResponseListener networkResponseListener) {
        NetworkResponse networkResponse = new NetworkResponse();
        networkResponse.setHttpStatus(400);
        networkResponse.setErrorMessage("Unknown Error");
        networkResponseListener.onComplete(networkResponse);
    }

    private static int getVolleyHttpMethod(HttpMethod httpMethod) {
        switch (httpMethod) {
            // The default label sits with GET, so any HttpMethod value without its own case is
            // sent as a GET.
            default:
            case GET:
                return Request.Method.GET;
            case POST:
                return Request.Method.POST;
            case PUT:
                return Request.Method.PUT;
            case DELETE:
                return Request.Method.DELETE;
        }
    }

    /**
     * Empty bodies are never stored. A later response for the same URL replaces the earlier entry.
     */
    private void cacheIfNeeded(BaseNetworkRequest networkRequest, String data){
        if (data != null && data.length() > 0 && networkRequest.saveToCache()) {
            if (mCache == null) {
                mCache = new HashMap<>();
            }
            mCache.put(networkRequest.getURL(), data);
        }
    }

    /**
     * The checks run in order: a null response gives an empty string, a gzip Content-Encoding is
     * decompressed, an rss Content-Type is turned into JSON text, and anything else is decoded
     * with the header charset or UTF-8. The gzip check comes first, so a gzipped rss body is
     * decompressed but not converted to JSON.
     */
    private String parseResponseIntoString(com.android.volley.NetworkResponse response) throws IOException {
        String parsed;
        if (response == null) {
            parsed = "";
        } else if (response.headers != null && response.headers.size() > 0 && "gzip".equals(response.headers.get("Content-Encoding"))) {
            parsed = handleGZipResponse(response);
        } else {
            if (response.headers != null && response.headers.size() > 0 && response.headers.get("Content-Type") != null && response.headers.get("Content-Type").contains("rss")) {
                String xmlString = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
                XmlToJson xmlToJson = new XmlToJson.Builder(xmlString).build();
                parsed = xmlToJson.toString();
            } else {
                parsed = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
            }
        }
        return parsed;
    }

    /**
     * Lines are joined without their terminators, so the result has no newlines. The reader uses
     * the platform default charset rather than one from the headers.
     */
    private String handleGZipResponse(com.android.volley.NetworkResponse response) throws IOException {
        StringBuilder outStr = new StringBuilder();
        GZIPInputStream gis = new GZIPInputStream(new ByteArrayInputStream(response.data));

        InputStreamReader isr = new InputStreamReader(gis);
        BufferedReader bufferedReader = new BufferedReader(isr);

        String line;
        while ((line = bufferedReader.readLine()) != null) {
            outStr.append(line);
        }
        isr.close();
        bufferedReader.close();
        gis.close();

        return outStr.toString();
    }
}
