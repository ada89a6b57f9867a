/* Stand-in for the ticket vendor's SDK (not available here); plain stand-in: it asks the vendor's Discovery service, which stubs/localserver/DiscoveryServer.java answers. */
package com.dranotix.voltron;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** One GET to the vendor's service, off the main thread; its answer (the JSON as the type, or the failure) comes back on it. */
public class NetworkCall<T> {
    private final String url;
    private final Class<T> type;
    private volatile boolean cancelled;

    NetworkCall(String url, Class<T> type) {
        this.url = url;
        this.type = type;
    }

    public void execute(NetworkCallback<T> callback) {
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            int code;
            String body;
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                code = connection.getResponseCode();
                try (InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream()) {
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    if (in != null) in.transferTo(out);
                    body = out.toString(StandardCharsets.UTF_8);
                }
            } catch (Exception e) {
                code = 0;
                body = String.valueOf(e.getMessage());
            }
            final int status = code;
            final String answer = body;
            main.post(() -> {
                if (cancelled) return;
                if (status == 200) {
                    callback.onSuccess(new Gson().fromJson(answer, type));
                } else {
                    callback.onFail(new NetworkFailure(status, answer));
                }
            });
        }, "voltron-call").start();
    }

    public void cancel() {
        cancelled = true;
    }
}
