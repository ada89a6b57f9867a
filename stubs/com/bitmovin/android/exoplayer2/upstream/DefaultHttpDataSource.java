// Stand-in for the ExoPlayer fork (com.bitmovin.android.exoplayer2), a media engine that is not served: only the members the player code uses.
package com.bitmovin.android.exoplayer2.upstream;

import android.net.Uri;
import com.bitmovin.android.exoplayer2.C;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/** A plain HttpURLConnection data source. */
public class DefaultHttpDataSource extends BaseDataSource implements HttpDataSource {
    public static final int DEFAULT_CONNECT_TIMEOUT_MILLIS = 8000;
    public static final int DEFAULT_READ_TIMEOUT_MILLIS = 8000;

    private final String userAgent;
    private final int connectTimeoutMillis;
    private final int readTimeoutMillis;
    private final boolean allowCrossProtocolRedirects;
    private final RequestProperties defaultRequestProperties;
    private final RequestProperties requestProperties = new RequestProperties();
    private HttpURLConnection connection;
    private InputStream inputStream;
    private DataSpec dataSpec;
    private int responseCode = -1;

    public DefaultHttpDataSource(String userAgent) {
        this(userAgent, DEFAULT_CONNECT_TIMEOUT_MILLIS, DEFAULT_READ_TIMEOUT_MILLIS, false, null);
    }

    public DefaultHttpDataSource(String userAgent, int connectTimeoutMillis, int readTimeoutMillis,
            boolean allowCrossProtocolRedirects, RequestProperties defaultRequestProperties) {
        super(true);
        this.userAgent = userAgent;
        this.connectTimeoutMillis = connectTimeoutMillis;
        this.readTimeoutMillis = readTimeoutMillis;
        this.allowCrossProtocolRedirects = allowCrossProtocolRedirects;
        this.defaultRequestProperties = defaultRequestProperties;
    }

    @Override
    public long open(DataSpec dataSpec) throws HttpDataSourceException {
        this.dataSpec = dataSpec;
        transferInitializing(dataSpec);
        try {
            connection = (HttpURLConnection) new URL(dataSpec.uri.toString()).openConnection();
            connection.setConnectTimeout(connectTimeoutMillis);
            connection.setReadTimeout(readTimeoutMillis);
            // HttpURLConnection does not follow redirects that switch between http and https.
            // allowCrossProtocolRedirects is stored but ignored here, unlike ExoPlayer, which
            // follows such redirects itself when the flag is set.
            connection.setInstanceFollowRedirects(true);
            if (defaultRequestProperties != null) {
                for (Map.Entry<String, String> e : defaultRequestProperties.getSnapshot().entrySet()) {
                    connection.setRequestProperty(e.getKey(), e.getValue());
                }
            }
            for (Map.Entry<String, String> e : requestProperties.getSnapshot().entrySet()) {
                connection.setRequestProperty(e.getKey(), e.getValue());
            }
            for (Map.Entry<String, String> e : dataSpec.httpRequestHeaders.entrySet()) {
                connection.setRequestProperty(e.getKey(), e.getValue());
            }
            if (dataSpec.position != 0 || dataSpec.length != C.LENGTH_UNSET) {
                String range = "bytes=" + dataSpec.position + "-"
                        + (dataSpec.length != C.LENGTH_UNSET ? (dataSpec.position + dataSpec.length - 1) : "");
                connection.setRequestProperty("Range", range);
            }
            if (userAgent != null) {
                connection.setRequestProperty("User-Agent", userAgent);
            }
            connection.setRequestMethod(dataSpec.getHttpMethodString());
            if (dataSpec.httpBody != null) {
                connection.setDoOutput(true);
                OutputStream os = connection.getOutputStream();
                os.write(dataSpec.httpBody);
                os.close();
            }
            responseCode = connection.getResponseCode();
            if (responseCode < 200 || responseCode > 299) {
                Map<String, List<String>> headers = connection.getHeaderFields();
                String message = connection.getResponseMessage();
                closeConnectionQuietly();
                throw new InvalidResponseCodeException(responseCode, message, headers, dataSpec);
            }
            // A server may ignore Range and answer 200 with the whole resource. This stub then
            // reads from byte 0, whereas ExoPlayer skips ahead to dataSpec.position.
            inputStream = connection.getInputStream();
        } catch (HttpDataSourceException e) {
            throw e;
        } catch (IOException e) {
            closeConnectionQuietly();
            throw new HttpDataSourceException("Unable to connect to " + dataSpec.uri, e, dataSpec,
                    HttpDataSourceException.TYPE_OPEN);
        }
        transferStarted(dataSpec);
        long contentLength = connection.getContentLengthLong();
        return dataSpec.length != C.LENGTH_UNSET ? dataSpec.length : (contentLength >= 0 ? contentLength : C.LENGTH_UNSET);
    }

    @Override
    public int read(byte[] buffer, int offset, int readLength) throws HttpDataSourceException {
        if (readLength == 0) return 0;
        try {
            // Reading goes on until the stream ends, even past dataSpec.length, unlike ExoPlayer,
            // which stops after the requested byte count.
            int read = inputStream.read(buffer, offset, readLength);
            if (read == -1) return C.RESULT_END_OF_INPUT;
            bytesTransferred(read);
            return read;
        } catch (IOException e) {
            throw new HttpDataSourceException(e, dataSpec, HttpDataSourceException.TYPE_READ);
        }
    }

    @Override
    public Uri getUri() {
        return connection == null ? null : Uri.parse(connection.getURL().toString());
    }

    @Override
    public Map<String, List<String>> getResponseHeaders() {
        return connection == null ? Collections.<String, List<String>>emptyMap() : connection.getHeaderFields();
    }

    @Override
    public void close() throws HttpDataSourceException {
        try {
            if (inputStream != null) inputStream.close();
        } catch (IOException e) {
            throw new HttpDataSourceException(e, dataSpec, HttpDataSourceException.TYPE_CLOSE);
        } finally {
            inputStream = null;
            boolean opened = connection != null;
            closeConnectionQuietly();
            if (opened) transferEnded();
        }
    }

    @Override public void setRequestProperty(String name, String value) { requestProperties.set(name, value); }
    @Override public void clearRequestProperty(String name) { requestProperties.remove(name); }
    @Override public void clearAllRequestProperties() { requestProperties.clear(); }
    @Override public int getResponseCode() { return responseCode; }

    private void closeConnectionQuietly() {
        if (connection != null) {
            connection.disconnect();
            connection = null;
        }
    }
}
