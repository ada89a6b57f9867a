package com.velnodex.util.net;

import android.text.TextUtils;

import com.velnodex.util.Constant;
import com.velnodex.util.ConversionUtils;
import com.velnodex.util.YoLog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.CookieStore;
import java.net.HttpCookie;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.zip.GZIPInputStream;

/**
 * Http response class.
 *
 */
public class HttpResponse {


    /**
     * @param status
     *            status Response status code
     * @param statusMessage
     *            statusMessage Associated status message string
     */
    public HttpResponse(int status, String statusMessage) {
        this.mStatus = status;
        this.mStatusMessage = statusMessage;
    }

    /**
     * HTTP response object created from the http connection
     *
     * @param headers
     *            headers
     * @param inStream
     *            inStream
     * @param status
     *            status
     * @param statusMessage
     *            statusMessage
     */
    HttpResponse(Map<String, List<String>> headers, InputStream inStream, int status, String statusMessage) {
        this(headers, status, statusMessage);

        List<String> contentHeader = this.getHeader("Content-Encoding");
        // Only the first Content-Encoding value is checked. If the GZIP header cannot be read, the
        // raw stream is used instead.
        if (contentHeader != null && contentHeader.get(0).toLowerCase().contains("gzip")) {
            try {
                this.mResponseStream = new GZIPInputStream(inStream);
            } catch (IOException io) {
                this.mResponseStream = inStream;
            }
        } else {
            this.mResponseStream = inStream;
        }
    }

    /**
     * Used when passing internal, custom http responses.
     *
     * @param headers
     *            headers
     * @param status
     *            status
     * @param statusMessage
     *            statusMessage
     */
    HttpResponse(Map<String, List<String>> headers, int status, String statusMessage) {
        this(status, statusMessage);

        // Create a sorted hashmap (using Treemap) with a case insensitive ordering
        // this will also override duplicate key entries e.g. Accept AND accept.
        this.mHeaderMap = new TreeMap<String, List<String>>(String.CASE_INSENSITIVE_ORDER);

        for (Map.Entry<String, List<String>> entry : headers.entrySet()) {
            // HttpURLConnection reports the status line under a null key, so it is skipped here.
            if (entry.getKey() != null) {
                mHeaderMap.put(entry.getKey(), entry.getValue());
            }
        }
    }

    /**
     * @param error
     *            error
     * @param status
     *            status
     * @param statusMessage
     *            statusMessage
     */
    HttpResponse(Constant.ResponseErrorCode error, int status, String statusMessage) {
        this(status, statusMessage);
        setErrorCode(error);
    }

    /**
     * Close the http response, should be called when the {@link HttpResponse} has been used
     */
    public void close() {
        // Not idempotent on content: a cached mContent survives close(), but the headers are
        // cleared.
        if (mResponseStream != null) {
            try {
                mResponseStream.close();
                mResponseStream = null;
            } catch (Exception e) { }
        }
        if (mHeaderMap != null) {
            mHeaderMap.clear();
        }
    }

    /**
     * @return the content in the body of the http response
     */
    public byte[] getContent() {
        // The body stream is consumed once and cached. Later calls return the same array, even if
        // that is an empty array left by a failed read.
        if (mContent != null) {
            return mContent;
        }

        ByteArrayOutputStream opBuffer = new ByteArrayOutputStream();
        try {
            byte[] buffer = new byte[65536];
            int chars = this.mResponseStream.read(buffer);
            while (chars != -1) {
                opBuffer.write(buffer, 0, chars);
                chars = this.mResponseStream.read(buffer);
            }
            opBuffer.flush();
            this.mContent = opBuffer.toByteArray();
            opBuffer.close();

            // update headers to include the real content-length
            mHeaderMap.put("Content-Length", Collections.singletonList(Integer.toString(this.mContent.length)));
            mHeaderMap.remove("Content-Encoding");
        } catch (Exception io) {
            YoLog.e(Constant.getLogTag(), "getContent exception: " + io.getMessage());
            setErrorCode(Constant.ResponseErrorCode.ERR_READ_STREAM);
            mContent = new byte[0];
        }
        return mContent;
    }

    /**
     * @return the length of the content
     */
    public Integer getContentLength() {
        // Once the body has been read, the real byte count wins over the header value.
        if (mContent != null){
            return mContent.length;
        }

        List<String> contentLengthHeader = this.getHeader("Content-Length");
        Integer contentLength = null;

        if (contentLengthHeader != null) {
            contentLength = ConversionUtils.toInteger(contentLengthHeader.get(0));
        }
        return contentLength;
    }

    /**
     * @return the type of the content
     */
    public String getContentType() {
        List<String> contentHeader = this.getHeader("Content-Type");

        if (contentHeader == null) {
            return "";
        }
        return contentHeader.get(0);
    }

    public Constant.ResponseErrorCode getErrorCode() {
        return mError;
    }

    /**
     * @param key
     *            key for the header.
     * @return the header value for the corresponding <code>key</code> or null.
     */
    public List<String> getHeader(String key) {
        return mHeaderMap == null ? null : mHeaderMap.get(key);
    }

    /**
     * @return the redirected url.
     */
    public String getRedirectUrl () {
        return mRedirectUrl;
    }

    public Map<String, List<String>> getHeaders() {
        return mHeaderMap;
    }

    private byte[] getHeaderString() {
        StringBuilder buffer = new StringBuilder ();

        buffer.append("HTTP/1.1 ").append(this.mStatus).append(" ").append(this.mStatusMessage).append("\r\n");

        // append other headers
        for (Map.Entry<String, List<String>> entry : mHeaderMap.entrySet()) {

            // skip headers we explicitly remove
            if (REMOVE_RESPONSE_HEADERS.contains(entry.getKey())) {
                continue;
            }

            // List.toString gives "[a, b]", and the brackets are trimmed, so multiple values are
            // written comma-joined on one line.
            buffer.append(entry.getKey()).append(": ").append(entry.getValue().toString ().substring (1, entry.getValue().toString ().length () - 1)).append("\r\n");
        }

        buffer.append("\r\n");
        return buffer.toString().getBytes();
    }

    /**
     * @return the status response for the request.
     */
    public int getStatus() {
        return this.mStatus;
    }

    public boolean isFailed() {
        return !isSuccess();
    }

    public boolean isSuccess() {
        // Only 2xx counts as success. Error-code responses built with status 0 count as failed.
        return this.mStatus >= 200 && this.mStatus < 300;
    }

    public void setContent(byte[] content) {
        this.mContent = content;

        // update headers to include the real content-length
        if (mHeaderMap != null) {
            mHeaderMap.put("Content-Length", Collections.singletonList(Integer.toString(content.length)));
            mHeaderMap.remove("Content-Encoding");
        }
    }

    private void setErrorCode(Constant.ResponseErrorCode error) {
        this.mError = error;
    }

    void setRedirectUrl (String urlStr) {
        this.mRedirectUrl = urlStr;
    }

    /**
     * Update a cookie store with information from this response
     *
     * @param cookieStore
     *            CookieStore to store the http cookie
     * @param domain
     *            the current domain of the url of the request
     */
    void updateCookieStore(CookieStore cookieStore, String domain) {
        if (mHeaderMap == null)
            return;
        List<String> cookies = mHeaderMap.get("Set-Cookie");
        if (cookies != null) {
            for (String cookiestring : cookies) {
                try {
                    List<HttpCookie> parsedCookies = HttpCookie.parse(cookiestring);
                    if (parsedCookies != null && !parsedCookies.isEmpty()) {
                        final HttpCookie cookie = parsedCookies.get(0);
                        if (TextUtils.isEmpty(cookie.getDomain())) {
                            cookie.setDomain(domain);
                        }
                        // When the cookie has no domain, the request domain is used as the URI.
                        // Parse and URI errors drop only that one cookie.
                        cookieStore.add(new URI(cookie.getDomain()), cookie);
                    }
                } catch (NullPointerException np) { // cookies not used in
                    // response
                } catch (URISyntaxException use) {
                } catch (IllegalArgumentException iae) { }
            }
        }
    }

    /**
     * Output the http response to an {@link OutputStream}.
     *
     * @param stream
     *            stream to output response.
     * @return number of bytes output
     */
    public int writeTo(OutputStream stream) {
        int numBytes = 0;
        try {
            List<String> contentHeader = this.getHeader("Content-Encoding");
            // A gzip body is decoded up front so that the written headers match the decoded bytes.
            // This check is case-sensitive, unlike the one in the constructor.
            if (contentHeader != null && contentHeader.get(0).contains("gzip")) {
                this.getContent();
            }
            // Headers must be written before the body, and getContent must already have fixed
            // Content-Length.
            stream.write(this.getHeaderString());
            if (this.mContent != null) {
                stream.write(this.mContent);
                numBytes = this.mContent.length;
            } else if (this.mResponseStream != null) {
                byte[] buffer = new byte[65536];
                int chars = this.mResponseStream.read(buffer);
                while (chars != -1) {
                    numBytes += chars;
                    stream.write(buffer, 0, chars);
                    chars = this.mResponseStream.read(buffer);
                }
            }
            stream.flush();
        } catch (Exception io) {
            YoLog.e(Constant.getLogTag(), "******* writeTo exception: " + io.getMessage());
            setErrorCode(Constant.ResponseErrorCode.ERR_READ_STREAM);
        }
        return numBytes;
    }

    /**
     * Headers that are left out when the response headers are written.
     */
    private static final List REMOVE_RESPONSE_HEADERS = Collections.singletonList("Transfer-Encoding");

    private Map<String, List<String>> mHeaderMap;
    private String mRedirectUrl;
    private InputStream mResponseStream;
    private Constant.ResponseErrorCode mError = Constant.ResponseErrorCode.NONE;

    private int mStatus = 0;
    private String mStatusMessage;
    private byte[] mContent;
}
