/*
 * Sends one tracking event as a form-encoded POST to a fixed URL through OkHttp, asynchronously.
 * The result is only logged: the response body on success, or a message on error. Nothing is
 * returned to the caller or retried.
 */
package com.fenlelia.adrenderer;

import android.util.Log;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

class Tracker {
    private static final String CLASSTAG = "TruexAdRenderer:v1.0.8";

    public final static MediaType urlEncodedForm = MediaType.parse("application/x-www-form-urlencoded; charset=UTF-8");

    OkHttpClient httpClient;
    String mUrl;

    public Tracker(String url, OkHttpClient client) {
        mUrl = url;
        httpClient = client;
    }

    public void track(String category, String action, String value, Map<String,String> sessionData) {
        try {
            StringBuilder postBody = new StringBuilder();
            // sessionData must hold placementHash, advertisingID and vastSessionID; a missing key
            // gives null, URLEncoder.encode throws, the catch logs it and nothing is sent.
            postBody.append("tracking_event[placement_hash]=" + URLEncoder.encode(sessionData.get("placementHash"), "UTF-8"));
            postBody.append("&");
            postBody.append("tracking_event[network_user_id]=" + URLEncoder.encode(sessionData.get("advertisingID"), "UTF-8"));
            postBody.append("&");
            postBody.append("tracking_event[session_id]=" + URLEncoder.encode(sessionData.get("vastSessionID"), "UTF-8"));
            postBody.append("&");
            postBody.append("tracking_event[category]=" + URLEncoder.encode(category, "UTF-8"));
            postBody.append("&");
            // Example: category "ad", action "start" and value "a b" end the body with
            // tracking_event[category]=ad&tracking_event[name]=start&tracking_event[value]=a+b.
            postBody.append("tracking_event[name]=" + URLEncoder.encode(action, "UTF-8"));
            // value is optional; when it is null the field is left out entirely.
            if (value != null) {
                postBody.append("&");
                postBody.append("tracking_event[value]=" + URLEncoder.encode(value, "UTF-8"));
            }
            RequestBody body = RequestBody.create(urlEncodedForm, postBody.toString());
            Request request = new Request.Builder()
                    .url(mUrl)
                    .tag("truexTracking")
                    .post(body)
                    .header("Accept", "application/json")
                    .build();

            // enqueue returns at once; the callbacks run later on an OkHttp worker thread.
            httpClient.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    onErrorResponse(e);
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // Any status outside 200 to 299 is logged with its code instead of the body.
                    if (!response.isSuccessful()) {
                        onErrorResponse(new Exception("Tracking Error: statusCode=" + response.code()));
                    }
                    else {
                        Tracker.this.onResponse(response.body().string());
                    }
                }
            });
        }
        catch(Exception ex){
            // Only errors raised while building the request land here; network failures arrive
            // through onFailure.
            onErrorResponse(ex);
        }
    }

    private void onResponse(String response) {
        Log.d(CLASSTAG, "Tracking Response: " + response);
    }

    private void onErrorResponse(Exception error) {
        Log.e(CLASSTAG, "Tracking Error");
        Log.d(CLASSTAG, "Tracking Error Message: " + error.getMessage());
    }
}
