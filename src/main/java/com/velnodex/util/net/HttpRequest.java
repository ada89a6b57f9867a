package com.velnodex.util.net;

import android.text.TextUtils;

import com.velnodex.util.Constant;

import java.io.BufferedReader;
import java.net.CookieStore;
import java.security.cert.Certificate;
import java.util.HashMap;
import java.util.Map;
import java.util.StringTokenizer;

/**
 * HTTP request object encapsulating URL and headers.
 * <p>
 * Use {@link #create(BufferedReader, int, int, int)} as a convenience factory method.
 */
public class HttpRequest {
    private HttpRequest() {}

    /**
     * Bespoke request object constructor with URL
     *
     * @param url
     *            {@link String} containing a valid URL.
     */
    public HttpRequest(String url) {
        this.mUrl = url;
    }

    /**
     * Bespoke request object constructor with URL and user agent
     *
     * @param url
     *            {@link String} containing a valid URL.
     * @param userAgent
     *            {@link String} representing the user agent.
     * @param redirects
     *            number of redirects.
     */
    public HttpRequest(String url, String userAgent, int redirects) {
        this(url);
        this.mRedirects = redirects;
        if (!TextUtils.isEmpty(userAgent)) {
            setUserAgent(userAgent);
        }
    }

    /**
     * Bespoke request object constructor with URL and user agent
     *
     * @param url
     *            {@link String} containing a valid URL.
     * @param userAgent
     *            {@link String} representing the user agent.
     * @param connectTimeout
     *            Timeout in milliseconds for the time taken to connect to resource
     * @param readTimeout
     *            Timeout in milliseconds for the time taken for resource retrieval
     * @param requestTimeout
     *            Timeout in milliseconds for this request to fulfill, or fail, from resource
     */
    public HttpRequest(String url, String userAgent,
                       int connectTimeout, int readTimeout,
                       int requestTimeout) {
        this (url, userAgent, Constant.MAX_NUM_REDIRECTS);
        mConnectTimeout = connectTimeout;
        mReadTimeout = readTimeout;
        mRequestTimeout = requestTimeout;
    }

    /**
     * Create an instance of a <code>HttpRequest</code> from a
     * {@link java.io.BufferedReader} with connection data.
     *
     * <p>
     *   If there is a fault in creating the <code>HttpRequest</code> from input stream then this will
     *   always return null
     *
     * @param inputStream
     *            A buffered input stream from a connection in the form:
     *            <pre>RequestUrl+ newline+key:value+newline. eg
     *                   http://www.example.com/some/path
     *                   User-Agent:Some-Agent
     *                   Accept:*&#8203;/*
     *                   Accept-Encoding:gzip
     *                   Accept-Language:en-GB,en-US;q=0.8,en;q=0.6
     *                   Connection:close
     *            </pre>
     * @param connectTimeout
     *            Timeout in milliseconds for the time taken to connect to resource
     * @param readTimeout
     *            Timeout in milliseconds for the time taken for resource retrieval
     * @param requestTimeout
     *            Timeout in milliseconds for this request to fulfill, or fail, from resource
     * @return A <code>HttpRequest</code> with headers from the {@link java.io.BufferedReader}
     *          or null if there was a problem in creating the object from the input stream
     */
    public static HttpRequest create (BufferedReader inputStream,
                                      int connectTimeout, int readTimeout,
                                      int requestTimeout) {
        Map<String, String> hashMap = new HashMap<String, String>();
        String urlStr = HttpRequest.decodeRequest(inputStream, hashMap);
        if (TextUtils.isEmpty(urlStr)) {
            return null;
        }

        // Fills in the device agent only when the incoming request has none. The key match is
        // case-sensitive, so "user-agent" does not count.
        if (!hashMap.containsKey("User-Agent")) {
            hashMap.put("User-Agent", Constant.USER_AGENT);
        }

        // The private constructor passes an empty agent and then replaces the header map, so these
        // headers are the whole set.
        return new HttpRequest (urlStr, hashMap,
                                connectTimeout, readTimeout,
                                requestTimeout);
    }

    /**
     * User for factory creation of an <code>HttpRequest</code> from
     * {@link java.io.BufferedReader}
     *
     * @param url
     *            Url of the request
     * @param headerMap
     *            Headermap of the incoming http request headers
     *            (mapped to the header value)
     * @param connectTimeout
     *            Timeout in milliseconds for the time taken to connect to resource
     * @param readTimeout
     *            Timeout in milliseconds for the time taken for resource retrieval
     * @param requestTimeout
     *            Timeout in milliseconds for this request to fulfill, or fail, from resource
     */
    private HttpRequest(String url, Map<String, String> headerMap,
                        int connectTimeout, int readTimeout,
                        int requestTimeout) {
        this (url, "", connectTimeout, readTimeout, requestTimeout);
        this.mHeaderMap = headerMap;
    }
    /**
     * The first line must be an HTTP request line; its second space-separated token is the URL,
     * and one leading "/" is stripped. Header lines containing extra colons are dropped, e.g.
     * "Host:a:80". On an IO error the URL read so far is returned unstripped.
     */
    static String decodeRequest (BufferedReader bReader, Map<String, String> headerMap) {
        String urlStr = "";
        String currentLine;
        try {
            int i = 0;
            while (true) {
                currentLine = bReader.readLine ();
                // stop at end of stream or at the blank line ending the headers
                if ((currentLine == null) || !new StringTokenizer (currentLine).hasMoreTokens ()) {
                    break;
                }
                if (i == 0) {
                    // A first line with no space throws here, and the catch then returns "", so
                    // create() returns null.
                    urlStr = currentLine.split (" ")[1];
                } else {
                    String[] tokens = currentLine.split (":");
                    if (tokens.length == 2 && headerMap != null) {
                        headerMap.put (tokens[0], tokens[1]);
                    }
                }
                i++;
            }
        } catch (Exception io) {
            return urlStr;
        }
        if (urlStr.startsWith ("/")) {
            return urlStr.substring (1);
        }
        return urlStr;
    }

    Certificate[] getServerCertificates () {
        return this.mServerCaCerts;
    }

    /**
     * @return {@link CookieStore} used in this request.
     */
    public CookieStore getCookieStore () {
        return mCookieStore;
    }

    /**
     * @return {@link HashMap} relating header name to values for the {@link HttpRequest}
     */
    Map<String, String> getHeaderMap () {
        return mHeaderMap;
    }

    /**
     * @return the connection timeout in milliseconds
     */
    public int getConnectTimeout () {
        return mConnectTimeout;
    }

    /**
     * @return the number of redirects in this request chain.
     */
    public int getNumberOfRedirects () {
        return mRedirects;
    }

    /**
     * @return the read timeout in milliseconds
     */
    public int getReadTimeout () {
        return mReadTimeout;
    }

    /**
     * @return the request timeout in milliseconds
     */
    public int getRequestTimeout () {
        return mRequestTimeout;
    }

    /**
     * @return the url for the request.
     */
    public String getUrl () {
        return mUrl;
    }

    /**
     * @return the user's agent.
     */
    public String getUserAgent () {
        // Reads the header map, so the value is null unless a user agent was set or copied in.
        return mHeaderMap.get ("User-Agent");
    }

    void setServerCaCerts (Certificate[] certs) {
        this.mServerCaCerts = certs;
    }

    /**
     * Set the {@link CookieStore} to use
     *
     * @param store
     *            A cookie store.
     */
    public void setCookieStore (CookieStore store) {
        this.mCookieStore = store;
    }

    /**
     * @param header
     *            Http request header
     * @param value
     *            Associated http header value
     */
    void setHeader (String header, String value) {
        mHeaderMap.put (header, value);
    }

    /**
     * Set the Url of the request
     *
     * @param urlStr
     *            the url to request.
     */
    public void seturl (String urlStr) {
        this.mUrl = urlStr;
    }

    /**
     * Set the User-Agent header
     *
     * @param userAgent
     *            User agent
     */
    public void setUserAgent (String userAgent) {
        setHeader ("User-Agent", userAgent);
    }

    private CookieStore mCookieStore;
    private Certificate[] mServerCaCerts;
    private Map<String, String> mHeaderMap = new HashMap<String, String>();
    /**
     * These defaults are used by the URL-only constructors.
     */
    private int mConnectTimeout = Constant.CONNECTION_TIMEOUT;
    private int mReadTimeout = Constant.READ_TIMEOUT;
    private int mRequestTimeout = Constant.REQUEST_TIMEOUT;
    private int mRedirects = Constant.MAX_NUM_REDIRECTS;
    private String mUrl;
}
