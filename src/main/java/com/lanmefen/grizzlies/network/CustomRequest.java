/*
 * Adapts a request description to Volley. Content-Type and Accept headers come from ContentType
 * values, with a JSON header as the default. The body is encoded by content type: TEXT sends form
 * parameters taken from a Map, XML sends a ready string, and anything else is serialized with
 * Gson. The raw Volley response is passed unparsed to the listener on the main delivery path.
 */
package com.lanmefen.grizzlies.network;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

public class CustomRequest<T> extends Request<T> {

    public static final String CHARSET = "UTF-8";
    private final Map<String, String> headers = new HashMap<>();
    private final ContentType contentType;
    private final Object postBody;
    /**
     * Raw type holding the typed listener passed to the constructor.
     */
    private final Response.Listener listener;

    public CustomRequest(final int method, final String url,
                         final ContentType accept, final ContentType contentType, Object postBody,
                         final Response.Listener<T> listener,
                         final Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.contentType = contentType;
        this.postBody = postBody;
        this.listener = listener;
        // Runs after contentType is assigned because getBodyContentType reads it; a null content
        // type or accept value makes the switch throw NullPointerException.
        addDefaultHeaders(accept);
    }

    private void addDefaultHeaders(ContentType accept) {
        headers.put("Content-Type", getBodyContentType());
        headers.put("Accept", getHttpContentType(accept));
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        return (headers == null) ? super.getHeaders() : headers;
    }

    /**
     * Shares the map with the defaults, so adding Content-Type or Accept here replaces the default
     * value.
     */
    public void addHeader(String type, String value) {
        headers.put(type, value);
    }

    @Override
    public String getBodyContentType() {
        return getHttpContentType(contentType);
    }

    private String getHttpContentType(ContentType type) {
        switch (type) {
            case XML:
                return String.format("text/xml; charset=%s", CHARSET);
            case TEXT:
                // Volley's default is form-urlencoded with the params encoding, which matches the
                // TEXT body built from getParams.
                return super.getBodyContentType();
            default:
                return String.format("application/json; charset=%s", CHARSET);
        }
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        // The Map body is used only for TEXT; other types never reach Volley's form encoding.
        if (contentType == ContentType.TEXT && (postBody instanceof Map)) {
            return (Map<String, String>) postBody;
        }
        return super.getParams();
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        if (contentType == ContentType.TEXT) {
            // Volley form-encodes getParams here and returns null when there are no params.
            return super.getBody();
        }
        String json = null;
        if (contentType == ContentType.XML) {
            // XML requires postBody to already be a String; any other type throws
            // ClassCastException.
            json = (String) postBody;
        } else {
            // Gson turns a null body into the text null, so only the XML branch can yield no body.
            json = new Gson().toJson(postBody);
        }
        try {
            return (json == null) ? null : json.getBytes(CHARSET);
        } catch (UnsupportedEncodingException uee) {
            return null;
        }
    }

    @Override
    protected void deliverResponse(final T response) {
        // With no listener the response is dropped without error.
        if (listener != null) {
            listener.onResponse(response);
        }
    }

    @Override
    protected Response<T> parseNetworkResponse(com.android.volley.NetworkResponse response) {
        // Passes Volley's raw NetworkResponse through an unchecked cast with no cache entry, so
        // status, headers and bytes are left to the listener to decode.
        return Response.success((T) response, null);
    }
}
