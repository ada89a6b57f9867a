/*
 * Turns a raw Volley response into an app NetworkResponse off the main thread and delivers it on
 * the main thread. doInBackground decodes the body into a string, records the status, and then
 * stores either an error message or data shaped by the request's accept type and data class.
 * onPostExecute passes the result, or null if no response was given, to the listener.
 */
package com.lanmefen.grizzlies.network;

import android.os.AsyncTask;

import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.JsonSyntaxException;
import com.lanmefen.grizzlies.helpers.GsonHelper;

import fr.arnaudguyon.xmltojsonlib.XmlToJson;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.zip.GZIPInputStream;

/**
 * The type arguments are: the Volley response as input, no progress updates, and the app's
 * NetworkResponse as the result.
 */
public class VolleyPareserAsync extends AsyncTask<com.android.volley.NetworkResponse, Void, NetworkResponse>{
    BaseNetworkRequest request;
    NetworkResponseListener listener;

    public VolleyPareserAsync(BaseNetworkRequest networkRequest, NetworkResponseListener networkResponseListener) {
        this.request = networkRequest;
        this.listener = networkResponseListener;
    }

    @Override
    protected NetworkResponse doInBackground( com.android.volley.NetworkResponse... networkResponses) {
        // With no argument the task returns null, and the listener receives that null.
        // VolleyNetworkProcessor checks for it before caching.
        if (networkResponses.length > 0){
            com.android.volley.NetworkResponse response = networkResponses[0];

            NetworkResponse networkResponse = new NetworkResponse();

            try {
                String parsed = parseResponseIntoString(response);

                networkResponse.setHttpStatus(response.statusCode);

                // Any status of 400 or more counts as a failure, and the decoded body becomes the
                // error message with no data. Lower statuses, including 3xx, go to the success
                // branch.
                if (response.statusCode >= 400) {
                    // Unsuccessful request
                    networkResponse.setErrorMessage(parsed);
                } else {
                    // Successful
                    switch (request.getAccept()) {
                        case TEXT:
                        case XML: {
                            networkResponse.setData(parsed);
                            break;
                        }
                        default: {
                            Class clazz = request.getDataClass();
                            // With no data class the raw string is kept. Otherwise GsonHelper's
                            // Gson parses the string into that class.
                            if (clazz == null) {
                                networkResponse.setData(parsed);
                            } else {
                                networkResponse.setData(GsonHelper.getGson().fromJson(parsed, clazz));
                            }

                            break;
                        }
                    }
                }
            } catch (JsonSyntaxException | IOException jx) {
                // A malformed JSON body or a failed decompression replaces the real HTTP status
                // with 415 and records the exception message. Data stays unset.
                networkResponse.setHttpStatus(415);
                networkResponse.setErrorMessage(jx.getLocalizedMessage());


            }

            return networkResponse;
        } else {
            return null;
        }
    }

    @Override
    protected void onPostExecute(NetworkResponse networkResponse) {
        // This runs on the main thread after doInBackground, so listeners may touch the UI here.
        if (listener != null) {
            listener.onComplete(networkResponse);
        }
    }

    /**
     * Uses the same decoding steps as VolleyNetworkProcessor.parseResponseIntoString, so the
     * parsed data and the cached text come from the same body string.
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

    private String handleGZipResponse(com.android.volley.NetworkResponse response) throws IOException {
        StringBuilder outStr = new StringBuilder();
        GZIPInputStream gis = new GZIPInputStream(new ByteArrayInputStream(response.data));

        InputStreamReader isr = new InputStreamReader(gis);
        BufferedReader bufferedReader = new BufferedReader(isr);

        String line;
        // Lines are appended without terminators, so the string holds the decompressed text with
        // its newlines removed.
        while ((line = bufferedReader.readLine()) != null) {
            outStr.append(line);
        }
        isr.close();
        bufferedReader.close();
        gis.close();

        return outStr.toString();
    }
}
