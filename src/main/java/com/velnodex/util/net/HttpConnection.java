package com.velnodex.util.net;

import android.text.TextUtils;

import com.velnodex.util.Constant;
import com.velnodex.util.YoLog;
import com.velnodex.util.event.EventListener;
import com.velnodex.util.event.EventSourceImpl;

import java.io.IOException;
import java.io.InputStream;
import java.net.CookieManager;
import java.net.CookieStore;
import java.net.HttpCookie;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Provides the functionality to execute HTTP requests
 * <br/>
 * Requests are provided by the caller and fed into the HttpConnection. Once the connection
 * has been terminated and a response is available or an error occurred, the response (or the error)
 * is returned via the caller specified EventListener.
 */
public class HttpConnection {

    public static CookieManager COOKIE_MANAGER = new CookieManager();

    /**
     * Event listener
     */
    private final EventSourceImpl<HttpResponse> mHttpResultSource;

    /**
     * The HTTP request
     */
    private final HttpRequest mRequest;

    /**
     * List of url redirects
     */
    private ArrayList<String> mRedirects;

    /**
     * Default constructor
     *
     * @param request - the HTTP request to be executed
     */
    private HttpConnection(HttpRequest request, EventListener<HttpResponse> eventListener) {

        mHttpResultSource = new EventSourceImpl<HttpResponse>();

        mRedirects = new ArrayList<String>();
        mRequest = request;

        if (eventListener != null) {
            mHttpResultSource.addListener(eventListener);
        }
    }


    /**
     * Constructs the HttpConnection and executes a GET request
     */
    public static void get(HttpRequest request, EventListener<HttpResponse> listener) {
        if(request == null) {
            YoLog.e(Constant.getLogTag(), "HTTP Request is null");
            return;
        }

        HttpConnection connection = new HttpConnection(request, listener);
        connection.executeGet(0);
    }


    public static void getForget(HttpRequest request) {
        HttpConnection.get(request, null);
    }


    private void executeGet(final int redirectIndex) {
        // Progress of the request, logged on failure: 0 before connecting, 1 once connected,
        // 2 once the response stream is open, 3 once the response headers have been read
        int stage = 0;
        ExecutorService executor = Executors.newSingleThreadExecutor();
        URL url = null;
        HttpResponse result = null;
        HttpURLConnection connection = null;
        String responseMessage = "";
        int responseCode = 0;

        try {
            url = new URL(mRequest.getUrl());
            connection = (HttpURLConnection) url.openConnection();

            // The watchdog disconnects the connection once the overall request timeout elapses,
            // independent of the separate connect and read timeouts set below.
            InterruptThread thread = new InterruptThread(connection, mRequest.getRequestTimeout());

            connection.setReadTimeout(mRequest.getReadTimeout());
            connection.setConnectTimeout(mRequest.getConnectTimeout());
            connection.setRequestMethod("GET");
            connection.setDoInput(true);
            // Redirects are followed manually in finishRequest so that cookies and the loop check
            // apply to every hop.
            connection.setInstanceFollowRedirects(false);
            connection.setAllowUserInteraction(true);

            //Add the request headers, except Cookie which is taken from the cookie store below
            for (Map.Entry<String, String> header : mRequest.getHeaderMap().entrySet()) {
                // A caller-supplied Cookie header is ignored in every letter case; cookies come
                // only from the shared store.
                if (!header.getKey().equalsIgnoreCase("Cookie")) {
                    connection.setRequestProperty(header.getKey(), header.getValue());
                }
            }

            //Add any stored cookies for this URL
            CookieStore store = COOKIE_MANAGER.getCookieStore();
            // The store lookup needs a URI; toURI can throw URISyntaxException for URLs that URL
            // itself accepts.
            List<HttpCookie> cookies = store.get(url.toURI());
            if (cookies != null && cookies.isEmpty() == false) {
                connection.setRequestProperty("Cookie", TextUtils.join(";", cookies));
            }

            // The watchdog starts only after headers are set, so the timeout covers connect and
            // response reading but not setup.
            executor.execute(thread);

            YoLog.d(YoLog.DEBUG_HTTP, Constant.getLogTag(), "Executing HTTP request:" + mRequest.getUrl());

            connection.connect();
            stage = 1;
            responseCode = connection.getResponseCode();

            InputStream responseStream;

            // For status 400 and above the body comes from the error stream, which may be null
            // when there is no body.
            if (responseCode >= HttpURLConnection.HTTP_BAD_REQUEST) {
                //The response is valid but indicates an error has occurred
                responseStream = connection.getErrorStream();
            } else {
                responseStream = connection.getInputStream();
            }
            stage = 2;

            responseMessage = connection.getResponseMessage();

            Map<String, List<String>> headerMap = connection.getHeaderFields();
            stage = 3;
            YoLog.d(YoLog.DEBUG_HTTP, Constant.getLogTag(), "The response is: " + responseCode);

            if (responseCode == HttpURLConnection.HTTP_MOVED_TEMP) {
                YoLog.d(YoLog.DEBUG_HTTP, Constant.getLogTag(), "it's a 302");
            }

            //Create the response object
            result = new HttpResponse(headerMap, responseStream, responseCode, responseMessage);

            //Update the cookie store with any cookies returned in the response
            result.updateCookieStore(COOKIE_MANAGER.getCookieStore(), url.getHost());

        } catch (URISyntaxException e) {
            YoLog.e(Constant.getLogTag(), "******* Malformed URL exception:" + e.getMessage());
            result = new HttpResponse(Constant.ResponseErrorCode.ERR_MALFORMED_URL, responseCode, responseMessage);

        } catch (MalformedURLException e) {
            YoLog.e(Constant.getLogTag(), "******* Malformed URL exception:" + e.getMessage());
            result = new HttpResponse(Constant.ResponseErrorCode.ERR_MALFORMED_URL, responseCode, responseMessage);

        } catch (SocketTimeoutException e) {
            YoLog.e(Constant.getLogTag(), "******* Socket Timeout exception:" + e.getMessage() + ", FLAG:" + stage);
            // A timeout before connect() returned counts as a failure to connect; any later stage
            // counts as a read timeout.
            result = new HttpResponse(stage != 0 ? Constant.ResponseErrorCode.ERR_READ_TIMEOUT : Constant.ResponseErrorCode.ERR_CONNECTION_FAILED, responseCode, responseMessage);

        } catch (UnknownHostException e) {
            YoLog.e(Constant.getLogTag(), "******* Unknown host exception:" + e.getMessage() + ", FLAG:" + stage);
            result = new HttpResponse(Constant.ResponseErrorCode.ERR_UNRESOLVABLE_HOST, responseCode, responseMessage);

        } catch (IOException e) {
            YoLog.e(Constant.getLogTag(), "******* Server connection exception:" + e.getMessage() + ", FLAG:" + stage);
            // The response message is dropped here, unlike the other error paths, even if it was
            // read before the failure.
            result = new HttpResponse(Constant.ResponseErrorCode.ERR_CONNECTION_FAILED, responseCode, "");

        } finally {
            finishRequest(executor, connection, url, result, responseCode, redirectIndex);
        }
    }

    private void finishRequest(ExecutorService executor, HttpURLConnection connection, URL url, HttpResponse result, int responseCode, int redirectIndex) {
        // Interrupting the sleeping InterruptThread makes it return without disconnecting, so the
        // request-timeout watchdog ends here whatever path led to this point.
        executor.shutdownNow();

        // A 3xx response is followed only while fewer than 10 redirects have been taken and a
        // response object exists; the 11th redirect is delivered to the listener as a normal
        // response.
        if (HttpURLConnection.HTTP_MULT_CHOICE <= responseCode && responseCode <= 399 &&
                redirectIndex < 10 && result != null) {
            // Handle redirect

            //Store the requested URL
            mRedirects.add(mRequest.getUrl());

            List<String> locationHeaders = result.getHeader("Location");

            //Update the URL with the updated "Location" request header
            if (locationHeaders != null && locationHeaders.size() == 1) {
                YoLog.w(Constant.getLogTag(), "Location header:" + locationHeaders.get(0));
                // With zero or several Location headers the URL is unchanged, so the loop check
                // below stops the chain.
                updateRequestUrl(locationHeaders.get(0), url);
            }

            //Stop execution if the "Location" (new URL) has already been requested
            if (hasAlreadyRequested(mRequest.getUrl())) {
                YoLog.w(Constant.getLogTag(), "Stopping redirect to avoid infinite loop");
                mRedirects.clear();

                // When the chain stops, the redirect response is delivered as the final response.
                if (mHttpResultSource.hasListeners()) {
                    mHttpResultSource.notify(result);
                } else {
                    result.close();
                }

                if (connection != null) {
                    connection.disconnect();
                }

            } else {
                // The redirect response body is not delivered, so it is closed here before the next
                // request reuses mRequest.
                result.close();

                if (connection != null) {
                    connection.disconnect();
                }

                // Recursion runs on the caller's thread, so each hop adds a stack frame and a new
                // executor, bounded by the redirect limit above.
                executeGet(redirectIndex + 1);
            }

        } else {
            // Handle original request

            if (mHttpResultSource.hasListeners()) {
                // After any redirect, mRequest holds the final URL, which is passed to the
                // listener as the redirect URL.
                if (redirectIndex > 0 && result != null) {

                    YoLog.d(YoLog.DEBUG_HTTP, Constant.getLogTag(), "Redirect: " + mRequest.getUrl());
                    result.setRedirectUrl(mRequest.getUrl());
                }

                // Ownership of the response and its stream passes to the listener; without
                // listeners it is closed below instead.
                mHttpResultSource.notify(result);

            } else if (result != null) {
                result.close();
            }

            mRedirects.clear();

            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * Update the request url using the 'new' redirected url taken from the redirect
     * response header Location field.
     *
     * @param urlString a URL string potentially relative
     * @param parent    canonical URL that will be used to resolve any relative URL's
     */
    private void updateRequestUrl(String urlString, URL parent) {
        try {
            URI uri = new URI(urlString);

            if (uri.isAbsolute()) {
                mRequest.seturl(urlString);

            } else if (parent != null) {

                StringBuilder s = new StringBuilder();
                s.append(parent.getProtocol());

                if (urlString.startsWith("/")) {
                    s.append(":");

                    if (!urlString.startsWith("//")) {
                        s.append("//").append(parent.getAuthority());
                    }
                } else {
                    String path = parent.getPath();
                    String dir = path.substring(0, path.lastIndexOf('/') + 1);
                    s.append("://").append(parent.getAuthority()).append(dir.isEmpty() ? "/" : dir);
                }

                s.append(urlString);
                mRequest.seturl(s.toString());

            } else {
                // With no parent URL a relative location cannot be resolved and is used unchanged.
                mRequest.seturl(urlString);
                YoLog.w(Constant.getLogTag(), "Redirect request likely to fail:" + mRequest.getUrl());
            }
        } catch (Exception e) {
            // An unparsable location is still stored as is, so the next hop reports its own error.
            mRequest.seturl(urlString);
        }
    }


    /**
     * Ensure that the current request has not already been requested. This stops infinite loop scenarios.
     *
     * @param url requested URL
     * @return boolean true if request has already been actioned otherwise false
     */
    private boolean hasAlreadyRequested(String url) {
        boolean result = false;

        for (String oldUrl : mRedirects) {
            if (oldUrl.equals(url)) {
                result = true;
                break;
            }
        }

        return result;
    }


    /**
     * Resolves relative against base per java.net.URL rules; a malformed base or relative is
     * rethrown unchecked.
     */
    public static String getAbsolute(String relative, String base) {
        try {
            return new URL(new URL(base), relative).toString();
        } catch (Throwable t) {
            throw new RuntimeException(t);
        }
    }

    /**
     * Returns null instead of throwing for any unparsable string, including null.
     */
    public static URL getUrl(String url) {
        try {
            return new URL(url);
        } catch (Throwable t) {
            return null;
        }
    }

    public static String getHost(String url) {
        URL parsedUrl = getUrl(url);
        return parsedUrl == null ? null : parsedUrl.getHost();
    }

    /**
     * Inner class that provides the HTTP connection with a mechanism to time out.
     * This is required to allow the caller to enforce a maximum response time for
     * an HTTP request and to interrupt the connection if it does not complete within
     * the response time.
     */
    private class InterruptThread implements Runnable {
        /** Connection we want to interrupt, if necessary */
        final HttpURLConnection mConnection;
        /** The timeout value in ms, after which the connection will be interrupted */
        private final Integer mTimeout;

        /**
         * Default constructor
         * @param connection - the connection
         * @param timeout - the timeout, in ms
         */
        InterruptThread(HttpURLConnection connection, Integer timeout) {
            mConnection = connection;
            mTimeout = timeout;
        }

        @Override
        public void run() {
            try {
                // The timeout is unboxed here, so a null request timeout ends the watchdog with an
                // exception rather than a sleep.
                Thread.sleep(mTimeout);
            } catch (InterruptedException e) {
                return;
            }
            // Reached only if the sleep was not interrupted, meaning the request outlived its
            // timeout.
            mConnection.disconnect();
            YoLog.e(Constant.getLogTag(), "Timer thread closed HTTP connection, exiting");
        }


    }

}
