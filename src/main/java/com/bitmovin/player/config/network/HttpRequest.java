package com.bitmovin.player.config.network;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.Validate;

/**
 * Http Request POJO
 */
public class HttpRequest {
    private byte[] body;
    private Map<String, String> headers;
    private String url;
    private String httpMethod;

    public HttpRequest(String url) {
        // Defaults to a GET with an empty mutable header map and no body, so callers can add
        // headers without replacing the map.
        this(url, new HashMap<>(), null, "GET");
    }

    /**
     * Gets a body
     *
     * @return Body
     */
    public byte[] getBody() {
        return body;
    }

    /**
     * Gets a headers
     *
     * @return Headers
     */
    public Map<String, String> getHeaders() {
        return headers;
    }

    /**
     * Gets a http method
     *
     * @return Http method (GET, POST)
     */
    public String getMethod() {
        return httpMethod;
    }

    /**
     * Gets a url
     *
     * @return Url
     */
    public String getUrl() {
        return url;
    }

    /**
     * Sets a body
     *
     * @param body Body
     */
    public void setBody(byte[] body) {
        this.body = body;
    }

    /**
     * Sets a headers
     *
     * @param headers Headers
     */
    public void setHeaders(Map<String, String> headers) {
        // Stores the given map itself and accepts null, so getHeaders may return null after this
        // call.
        this.headers = headers;
    }

    /**
     * Sets a http method
     *
     * @param method Http method (GET, POST)
     */
    public void setMethod(String method) {
        // Rejects null so that getMethod never returns null. Any other string, including one in
        // lower case, is accepted unchanged.
        Validate.notNull(method);
        this.httpMethod = method;
    }

    /**
     * Sets a url
     *
     * @param url Url
     */
    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * The url and method must not be null, while headers and body may be null. The header map is
     * stored as given, so later changes by the caller show up here.
     */
    public HttpRequest(String url, Map<String, String> headers, byte[] body, String method) {
        Validate.notNull(url);
        Validate.notNull(method);
        this.body = body;
        this.headers = headers;
        this.url = url;
        this.httpMethod = method;
    }
}
