/*
 * Runs GET and POST requests over HttpURLConnection on a shared cached thread pool and reports the
 * outcome through a NetworkClientCallback. get and post check the URL on the caller's thread and
 * report bad input to onFailure at once; otherwise they submit an AsyncHurlRequest. That runnable
 * calls open, connect and readResponse in order. After one of the whitelisted network exceptions
 * it retries once, then calls onSuccess for 200, 201, 202 or 204 and onFailure for anything else,
 * on a pool thread. Cookies are sent and stored either in the WebView cookie store or in a
 * process-wide in-memory CookieManager, chosen per request.
 */
package com.valdano.android.utils;

import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;
import android.webkit.CookieSyncManager;
import android.webkit.URLUtil;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.net.CookieManager;
import java.net.HttpCookie;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.Charset;
import java.security.InvalidParameterException;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;

public class NetworkClient {
    private static final String CONTENT_TYPE_JSON = "application/json";
    private static final String CHARSET_UTF8 = "UTF-8";
    private static final int DEFAULT_SOCKET_BUFFER_SIZE = 8 * 1024;
    /**
     * Milliseconds, applied to both the connect timeout and the read timeout.
     */
    public static final int DEFAULT_SOCKET_TIMEOUT = 20 * 1000;
    /**
     * Static, so setSocketTimeout affects every client, but only connections opened after the
     * change.
     */
    private static int socketTimeout = DEFAULT_SOCKET_TIMEOUT;
    private static final String USER_AGENT = "AndroidCvpPlayer(Linux; U; Android " + Build.VERSION.RELEASE + "; en-us)";
    private static final int DEFAULT_MAX_CONNECTIONS = 10;
    private static final String SYS_PROP_MAX_CONNECTIONS = "http.maxConnections";
    private static final int RETRY_SLEEP_TIME_MILLIS = 1500;
    /**
     * Exception classes that earn one retry. run matches them by exact class, so a subclass such
     * as ConnectException, which extends SocketException, is not retried.
     */
    private static HashSet<Class<?>> exceptionWhitelist = new HashSet<>();
    /**
     * One pool serves every instance, and it adds threads as concurrent requests need them.
     */
    private static ThreadPoolExecutor threadPool = (ThreadPoolExecutor) Executors.newCachedThreadPool();

    private static final String HEADER_COOKIE = "Cookie";
    private static final String HEADER_SET_COOKIE = "Set-Cookie";
    private static final String HEADER_USER_AGENT = "User-Agent";
    private static final String HEADER_ACCEPT_CHARSET = "Accept-Charset";
    private static final String HEADER_CONTENT_TYPE = "Content-Type";

    // HTTP Methods supported
    private static final String GET = "GET";
    private static final String POST = "POST";

    // Other HTTP methods, rejected by makeRequest
    private static final String DELETE = "DELETE";
    private static final String HEAD = "HEAD";
    private static final String OPTIONS = "OPTIONS";
    private static final String PUT = "PUT";
    private static final String TRACE = "TRACE";

    /**
     * In-memory cookie jar shared by all requests that do not persist cookies; its contents last
     * only as long as the process.
     */
    private static CookieManager javaCookieManager = new CookieManager();


    static {
        exceptionWhitelist.add(SocketTimeoutException.class);
        exceptionWhitelist.add(UnknownHostException.class);
        exceptionWhitelist.add(SocketException.class);
    }


    /**
     * Source-retention marker on the method parameter of AsyncHurlRequest; it is discarded at
     * compile time.
     */
    @Retention( RetentionPolicy.SOURCE )
    private @interface HttpMethod {

    }

    public static void setSocketTimeout(int socketTimeout) {
        NetworkClient.socketTimeout = socketTimeout;
    }

    public static int getSocketTimeout() {
        return socketTimeout;
    }


    /**
     * Every construction sets the JVM-wide http.maxConnections property to 10, which applies to
     * every HttpURLConnection user in the process.
     */
    public NetworkClient() {
        System.setProperty(SYS_PROP_MAX_CONNECTIONS, Integer.toString(DEFAULT_MAX_CONNECTIONS));
    }

    public void get(String url, NetworkClientCallback responseHandler) {
        get(url, null, responseHandler);
    }

    /**
     * Appends params as a query string, then submits a GET that never stores cookies in the
     * WebView store. Errors found before submission call onFailure synchronously on the calling
     * thread, so responseHandler must not be null.
     */
    public void get(String url, Map<String, String> params, NetworkClientCallback responseHandler) {
        boolean validUrl = URLUtil.isNetworkUrl(url);

        if (validUrl) {
            try {
                Runnable networkClientImpl = new AsyncHurlRequest(new URL(getUrlWithQueryString(url, params)), GET, null, responseHandler, false);
                threadPool.submit(networkClientImpl);
            } catch (MalformedURLException e) {
                responseHandler.onFailure(e, "get failed");
            } catch (UnsupportedEncodingException e) {
                responseHandler.onFailure(e, "get failed");
            }
        } else {
            //invalid network url
            responseHandler.onFailure(new InvalidParameterException("get url is not a valid network url"), "get failed");
        }
    }

    public void post(String url, String paramsJson, NetworkClientCallback responseHandler) {
        post(url, paramsJson, responseHandler, false);
    }

    /**
     * paramsJson becomes the UTF-8 request body with a JSON content type. saveCookies selects the
     * WebView cookie store instead of the in-memory jar.
     */
    public void post(String url, String paramsJson, NetworkClientCallback responseHandler, boolean saveCookies) {
        boolean isValidUrl = URLUtil.isNetworkUrl(url);

        if (isValidUrl) {
            try {
                Runnable networkClientImpl = new AsyncHurlRequest(new URL(url), POST, paramsJson, responseHandler, saveCookies);
                threadPool.submit(networkClientImpl);
            } catch (MalformedURLException e) {
                responseHandler.onFailure(e, "post failed");
            }

        } else {
            //invalid network url
            responseHandler.onFailure(new InvalidParameterException("post url is not a valid network url"), "post failed");
        }

    }

    /**
     * Encodes each key and value with URLEncoder and joins the pairs with '&': url u with {q: "a
     * b"} gives "u?q=a+b". Pairs follow the map's iteration order, and '?' is added without
     * checking whether url already has a query.
     */
    protected String getUrlWithQueryString(String url, Map<String, String> params) throws UnsupportedEncodingException {
        if (params != null && !params.isEmpty()) {
            StringBuilder builder = new StringBuilder();
            for (Map.Entry<String, String> p : params.entrySet()) {
                if (builder.length() > 0) {
                    builder.append("&");
                }
                builder.append(URLEncoder.encode(p.getKey(), CHARSET_UTF8));
                builder.append("=");
                builder.append(URLEncoder.encode(p.getValue(), CHARSET_UTF8));
            }
            url += "?" + builder.toString();
        }

        return url;
    }

    /**
     * Carries a single request. connect and readResponse write the response fields, and sendResult
     * reads them after makeRequest returns.
     */
    private class AsyncHurlRequest implements Runnable {
        private final URL url;
        private final String method;
        private final String requestBody;
        private final NetworkClientCallback responseHandler;
        private HttpURLConnection hurlConnection;
        private boolean persistCookies = false;
        /**
         * Stays -1 until connect reads a status. connect throws instead of keeping -1, so
         * sendResult never sees it with a body.
         */
        private int responseCode = -1;
        private String responseMessage = null;
        private String responseBody = null;

        public AsyncHurlRequest(URL url, @HttpMethod String method, String requestBody, NetworkClientCallback responseHandler, boolean persistCookies) {
            this.url = url;
            this.method = method;
            this.requestBody = requestBody;
            this.responseHandler = responseHandler;
            this.persistCookies = persistCookies;
        }

        @Override
        public void run() {
            boolean shouldReportResult = true;
            try {
                makeRequest();
            } catch (Exception e) {
                //retry
                if (exceptionWhitelist.contains(e.getClass())) {
                    try {
                        SystemClock.sleep(RETRY_SLEEP_TIME_MILLIS);
                        makeRequest();
                    } catch (Exception e2) {
                        if (responseHandler != null) {
                            responseHandler.onFailure(new RuntimeException(url.toString(), e2), null);
                        }
                        shouldReportResult = false;
                    }
                } else {
                    if (responseHandler != null) {
                        responseHandler.onFailure(new RuntimeException(url.toString(), e), null);
                    }
                    shouldReportResult = false;
                }
            }
            if (shouldReportResult) {
                sendResult();
            }
        }

        /**
         * Only these four codes count as success. The connection follows redirects itself, so any
         * other final status, including other 2xx codes, is reported as a failure.
         */
        private boolean isResponseOk() {
            return responseCode == HttpURLConnection.HTTP_OK
                    || responseCode == HttpURLConnection.HTTP_CREATED
                    || responseCode == HttpURLConnection.HTTP_ACCEPTED
                    || responseCode == HttpURLConnection.HTTP_NO_CONTENT;
        }

        /**
         * A non-success status goes to onFailure as an IOException such as "404:Not Found-<url>",
         * with the body as the second argument. Nothing is reported while responseBody is null.
         */
        private void sendResult() {
            if ((responseBody != null) && (responseHandler != null)) {
                if (isResponseOk()) {
                    responseHandler.onSuccess(responseBody);
                } else {
                    responseHandler.onFailure(new IOException(responseCode + ":" + responseMessage + "-" + url.toString()), responseBody);
                }
            }
        }


        /**
         * Saves Set-Cookie headers only from successful responses. With persistCookies, each
         * cookie is set under the host in the WebView CookieManager and then flushed, using
         * CookieSyncManager before Lollipop. Otherwise the cookies go to the in-memory jar keyed
         * by the request URI, and a failure there is only printed.
         */
        private void storeCookies() {
            if (isResponseOk()) {
                Map<String, List<String>> headers = hurlConnection.getHeaderFields();
                List<String> cookieList = headers.get(HEADER_SET_COOKIE);
                if (cookieList != null && !cookieList.isEmpty()) {
                    if (persistCookies) {
                        android.webkit.CookieManager cookieManager = android.webkit.CookieManager.getInstance();
                        for (String cookie : cookieList) {
                            cookieManager.setCookie(url.getHost(), cookie);
                        }
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            android.webkit.CookieManager.getInstance().flush();
                        }
                        else {
                            CookieSyncManager.getInstance().sync();
                        }
                    } else {
                        //in memory only java cookies
                        try {
                            javaCookieManager.put(url.toURI(), Collections.singletonMap(HEADER_SET_COOKIE, cookieList));
                        } catch (IOException | URISyntaxException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }

        /**
         * Must run before the connection connects, because request headers cannot be set
         * afterwards. It reads from the same store that storeCookies writes to under this
         * request's persistCookies choice.
         */
        private void retrieveCookies() {
            if (persistCookies) {
                android.webkit.CookieManager cookieManager = android.webkit.CookieManager.getInstance();
                String cookieValue = cookieManager.getCookie(url.getHost());
                if (!StringUtils.isEmptyOrNull(cookieValue)) {
                    hurlConnection.setRequestProperty(HEADER_COOKIE, cookieValue);
                }
            } else {
                //in memory only java cookies
                try {
                    List<HttpCookie> cookies = javaCookieManager.getCookieStore().get(url.toURI());
                    if (!cookies.isEmpty()) {
                        // TextUtils.join formats each HttpCookie with its toString.
                        hurlConnection.setRequestProperty(HEADER_COOKIE, TextUtils.join("; ", cookies));
                    }
                } catch (URISyntaxException e) {
                    e.printStackTrace();
                }
            }
        }

        /**
         * Sets timeouts, method, headers and cookies, then writes the body for a POST.
         * getOutputStream connects implicitly, so every header must be set before it is called.
         */
        private void open() throws IOException {
            hurlConnection = (HttpURLConnection) url.openConnection();
            hurlConnection.setConnectTimeout(socketTimeout);
            hurlConnection.setReadTimeout(socketTimeout);
            hurlConnection.setInstanceFollowRedirects(true);
            hurlConnection.setRequestMethod(method);
            hurlConnection.setDoInput(true);
            hurlConnection.setRequestProperty(HEADER_ACCEPT_CHARSET, CHARSET_UTF8);
            hurlConnection.addRequestProperty(HEADER_USER_AGENT, USER_AGENT);

            // add cookies
            retrieveCookies();

            // A POST whose body StringUtils.isEmptyOrNull accepts is sent with no body and no
            // Content-Type.
            if (POST.equals(method)) {
                if (!StringUtils.isEmptyOrNull(requestBody)) {
                    hurlConnection.setDoOutput(true);
                    hurlConnection.addRequestProperty(HEADER_CONTENT_TYPE, CONTENT_TYPE_JSON);
                    ByteBuffer encoded = Charset.forName(CHARSET_UTF8).newEncoder().encode(CharBuffer.wrap(requestBody));
                    // The streaming length is the encoded byte count, not the string length: "é"
                    // is one char but two UTF-8 bytes.
                    hurlConnection.setFixedLengthStreamingMode(encoded.limit());
                    BufferedOutputStream outputStream = new BufferedOutputStream(hurlConnection.getOutputStream());
                    outputStream.write(encoded.array(), 0, encoded.limit());
                    try {
                        outputStream.close();
                    } catch (IOException ignore) {
                    }
                }
            }
        }

        /**
         * getResponseCode returns -1 when the response is not valid HTTP. The plain IOException
         * thrown here is not whitelisted, so it is not retried.
         */
        private void connect() throws IOException {
            hurlConnection.connect();
            responseCode = hurlConnection.getResponseCode();
            if (responseCode != -1) {
                responseMessage = hurlConnection.getResponseMessage();
            } else {
                throw new IOException("Could not retrieve response code from HttpUrlConnection.");
            }
        }

        /**
         * Stores cookies first, then reads the whole body into memory and decodes it as UTF-8. For
         * status 400 and above it reads the error stream and falls back to getInputStream when
         * that is null. A 404 that carries an HTML page therefore ends up as responseBody and is
         * passed to onFailure.
         */
        private void readResponse() throws IOException {
            storeCookies();

            InputStream inputStream;

            if (responseCode < 400) {
                inputStream = hurlConnection.getInputStream();
            } else {
                inputStream = hurlConnection.getErrorStream();
                if (inputStream==null){
                    inputStream = hurlConnection.getInputStream();
                }
            }
            BufferedInputStream bis = new BufferedInputStream(inputStream);
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();

            int nRead;
            byte[] data = new byte[DEFAULT_SOCKET_BUFFER_SIZE];

            while ((nRead = bis.read(data)) != -1) {
                buffer.write(data, 0, nRead);
            }
            responseBody = buffer.toString(CHARSET_UTF8);

            try {
                bis.close();
                buffer.close();
            } catch (IOException ioe) {
                //ignore it
            }
        }

        /**
         * Runs from makeRequest's finally block, so the connection is released after failures as
         * well, before any retry opens a new one.
         */
        private void close() {
            if (hurlConnection != null) {
                hurlConnection.disconnect();
            }
        }

        /**
         * Does nothing if the thread is already interrupted, which leaves responseBody null.
         * Methods other than GET and POST throw UnsupportedOperationException, which run reports
         * without a retry. A second interrupt check skips reading a response that has already
         * arrived.
         */
        private void makeRequest() throws IOException {
            // Pre-connection; take action to get ready for connection
            if (! Thread.currentThread().isInterrupted()) {
                switch (method) {
                    case GET:
                    case POST:
                        break;
                    default:
                        throw new UnsupportedOperationException("Unsupported Request Method:" + method);
                }
                try {
                    open();
                    connect();
                    if (! Thread.currentThread().isInterrupted()) {
                        // Connection handling
                        readResponse();
                    }
                } finally {
                    close();
                }
            }
        }

    }
}
