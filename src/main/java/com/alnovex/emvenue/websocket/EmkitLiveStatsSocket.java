/*
 * Uses the same connection pattern as the score socket, but for live stats: connect() goes through
 * connectStatsStomp, and Gson maps each payload onto GameStats before it reaches the
 * LiveStatsListener. Set the listener and endpoint before connect(). Errors schedule a reconnect
 * on the main thread, and disconnect() clears any reconnect still pending.
 */
package com.alnovex.emvenue.websocket;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

public class EmkitLiveStatsSocket {

    //================
    //  constructors
    //================

    public EmkitLiveStatsSocket(Context context) {
        this.context = context;
        this.stompSocket = new StompSocket();
    }

    //==========
    //  fields
    //==========
    Context context;
    private String topicEndpoint;
    private LiveStatsListener statsListener;
    private StompSocket stompSocket;
    private boolean isConnectionOpened = false;
    private static final long RECONNECT_DELAY_MS = 5000;
    private final Handler reconnectHandler = new Handler(Looper.getMainLooper());

    //================
    //  setters
    //================

    public EmkitLiveStatsSocket setStatsListener(LiveStatsListener statsListener) {
        this.statsListener = statsListener;
        return this;
    }

    /**
     * Read by connect() and by every scheduled reconnect.
     */
    public EmkitLiveStatsSocket setEndPoint(String topicEndpoint) {
        this.topicEndpoint = topicEndpoint;
        return this;
    }

    //=====================
    //  connection methods
    //=====================

    public void connect() {
        this.stompSocket.connectStatsStomp(context, topicEndpoint, listener);
    }

    public void disconnect() {
        reconnectHandler.removeCallbacksAndMessages(null);
        this.stompSocket.disconnectStomp();
    }

    /**
     * Becomes true on the first OPENED event and is not reset by this class.
     */
    public boolean isConnected() {
        return isConnectionOpened;
    }

    //================
    //  interfaces
    //================

    private SocketListener listener = new SocketListener() {
        @Override
        public void onConnectionOpened() {
            isConnectionOpened = true;
        }

        @Override
        public void onUpdateReceived(String payload) {
            Log.d(StompSocket.TAG, "REAL UPDATE RECEIVED: " + payload);
            // A new Gson is made for each message. JSON fields map by name onto GameStats, unknown
            // fields are ignored and missing ones stay null. An empty payload yields null, which
            // is still passed to the listener.
            Gson gson = new Gson();
            // A malformed payload makes Gson throw here; it is logged and the update is dropped.
            GameStats gameStats;
            try {
                gameStats = gson.fromJson(payload, GameStats.class);
            } catch (JsonParseException e) {
                Log.e(StompSocket.TAG, "Could not parse stats payload", e);
                return;
            }
            // Without a listener the parsed update is dropped.
            if (statsListener != null)
                statsListener.onStatsUpdate(gameStats);

        }

        @Override
        public void onConnectionError() {
            // Every error reconnects after RECONNECT_DELAY_MS, with no retry limit; disconnect()
            // drops a reconnect not yet made.
            reconnectHandler.postDelayed(() -> stompSocket.connectStatsStomp(context, topicEndpoint, listener), RECONNECT_DELAY_MS);

        }
    };

    /**
     * Kept separate from the score socket's interface so StompSocket can hold one listener of each
     * kind.
     */
    interface SocketListener {
        void onConnectionOpened();

        void onUpdateReceived(String payload);
        void onConnectionError();
    }
}
