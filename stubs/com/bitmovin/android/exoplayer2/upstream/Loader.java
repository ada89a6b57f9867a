// Stand-in for the ExoPlayer fork (com.bitmovin.android.exoplayer2), a media engine that is not served: only the members the player code uses.
package com.bitmovin.android.exoplayer2.upstream;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import com.bitmovin.android.exoplayer2.C;
import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Runs one loadable at a time on its own thread and reports back on the thread that started it. */
public final class Loader implements LoaderErrorThrower {

    public static final class UnexpectedLoaderException extends IOException {
        public UnexpectedLoaderException(Throwable cause) {
            super("Unexpected " + cause.getClass().getSimpleName() + ": " + cause.getMessage(), cause);
        }
    }

    public interface Loadable {
        void cancelLoad();

        void load() throws IOException, InterruptedException;
    }

    public interface Callback<T extends Loadable> {
        void onLoadCompleted(T loadable, long elapsedRealtimeMs, long loadDurationMs);

        void onLoadCanceled(T loadable, long elapsedRealtimeMs, long loadDurationMs, boolean released);

        LoadErrorAction onLoadError(T loadable, long elapsedRealtimeMs, long loadDurationMs, IOException error,
                int errorCount);
    }

    public interface ReleaseCallback {
        void onLoaderReleased();
    }

    private static final int ACTION_TYPE_RETRY = 0;
    private static final int ACTION_TYPE_RETRY_AND_RESET_ERROR_COUNT = 1;
    private static final int ACTION_TYPE_DONT_RETRY = 2;
    private static final int ACTION_TYPE_DONT_RETRY_FATAL = 3;

    public static final LoadErrorAction RETRY = createRetryAction(false, C.TIME_UNSET);
    public static final LoadErrorAction RETRY_RESET_ERROR_COUNT = createRetryAction(true, C.TIME_UNSET);
    public static final LoadErrorAction DONT_RETRY = new LoadErrorAction(ACTION_TYPE_DONT_RETRY, C.TIME_UNSET);
    public static final LoadErrorAction DONT_RETRY_FATAL = new LoadErrorAction(ACTION_TYPE_DONT_RETRY_FATAL, C.TIME_UNSET);

    public static final class LoadErrorAction {
        private final int type;
        private final long retryDelayMillis;

        private LoadErrorAction(int type, long retryDelayMillis) {
            this.type = type;
            this.retryDelayMillis = retryDelayMillis;
        }

        public boolean isRetry() {
            return type == ACTION_TYPE_RETRY || type == ACTION_TYPE_RETRY_AND_RESET_ERROR_COUNT;
        }
    }

    public static LoadErrorAction createRetryAction(boolean resetErrorCount, long retryDelayMillis) {
        return new LoadErrorAction(resetErrorCount ? ACTION_TYPE_RETRY_AND_RESET_ERROR_COUNT : ACTION_TYPE_RETRY,
                retryDelayMillis);
    }

    private final ExecutorService executor;
    private Loadable current;
    private IOException fatalError;

    public Loader(final String threadName) {
        executor = Executors.newSingleThreadExecutor(r -> new Thread(r, threadName));
    }

    public boolean isLoading() { return current != null; }

    public <T extends Loadable> long startLoading(final T loadable, final Callback<T> callback, final int defaultMinRetryCount) {
        // Falls back to the main looper when the calling thread has none, unlike ExoPlayer, whose
        // Loader fails a state check there.
        Looper looper = Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper();
        final Handler handler = new Handler(looper);
        final long startTimeMs = SystemClock.elapsedRealtime();
        fatalError = null;
        current = loadable;
        run(loadable, callback, handler, startTimeMs, 0, 0);
        return startTimeMs;
    }

    private <T extends Loadable> void run(final T loadable, final Callback<T> callback, final Handler handler,
            final long startTimeMs, final long delayMs, final int errorCount) {
        handler.postDelayed(() -> executor.execute(() -> {
            IOException error = null;
            try {
                loadable.load();
            } catch (IOException e) {
                error = e;
            } catch (InterruptedException e) {
                error = new UnexpectedLoaderException(e);
            } catch (RuntimeException e) {
                error = new UnexpectedLoaderException(e);
            }
            final IOException loadError = error;
            handler.post(() -> {
                if (current != loadable) {
                    return;
                }
                long now = SystemClock.elapsedRealtime();
                if (loadError == null) {
                    current = null;
                    callback.onLoadCompleted(loadable, now, now - startTimeMs);
                    return;
                }
                int count = errorCount + 1;
                LoadErrorAction action = callback.onLoadError(loadable, now, now - startTimeMs, loadError, count);
                if (action.type == ACTION_TYPE_DONT_RETRY_FATAL) {
                    fatalError = loadError;
                    current = null;
                } else if (action.type == ACTION_TYPE_DONT_RETRY) {
                    current = null;
                } else {
                    long retryDelayMs = action.retryDelayMillis != C.TIME_UNSET
                            ? action.retryDelayMillis : Math.min((count - 1) * 1000, 5000);
                    run(loadable, callback, handler, startTimeMs, retryDelayMs,
                            action.type == ACTION_TYPE_RETRY_AND_RESET_ERROR_COUNT ? 0 : count);
                }
            });
        }), delayMs);
    }

    public void cancelLoading() {
        Loadable loadable = current;
        current = null;
        if (loadable != null) {
            // Here a canceled load never reaches callback.onLoadCanceled, because its posted
            // result is dropped once current no longer matches. ExoPlayer reports canceled loads
            // through onLoadCanceled.
            loadable.cancelLoad();
        }
    }

    public void release() { release(null); }

    public void release(ReleaseCallback callback) {
        cancelLoading();
        executor.shutdown();
        if (callback != null) {
            callback.onLoaderReleased();
        }
    }

    @Override public void maybeThrowError() throws IOException { maybeThrowError(Integer.MIN_VALUE); }

    /**
     * Ignores minRetryCount and throws only a fatal error. ExoPlayer also throws the current
     * load's last error once its error count passes the minimum retry count, using
     * defaultMinRetryCount from startLoading when called with Integer.MIN_VALUE; that argument is
     * unused here.
     */
    @Override
    public void maybeThrowError(int minRetryCount) throws IOException {
        if (fatalError != null) {
            throw fatalError;
        }
    }
}
