/*
 * Wraps a StompSocket to receive live score messages on a topic and turn each one into a GameScore
 * for a LiveScoreListener. Callers set the listener and endpoint through chained setters, then
 * call connect(). The inner listener object receives events from StompSocket, records the open
 * state, parses payloads and schedules reconnects on errors.
 */
package com.alnovex.emvenue.websocket;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class EmkitLiveScoreSocket {

    //================
    //  constructors
    //================

    public EmkitLiveScoreSocket(Context context) {
        this.context = context;
        this.stompSocket = new StompSocket();
    }

    //==========
    //  fields
    //==========
    Context context;
    private String topicEndpoint;
    private LiveScoreListener scoreListener;
    private StompSocket stompSocket;
    private boolean isConnectionOpened = false;
    private static final long RECONNECT_DELAY_MS = 5000;
    /**
     * Reconnects are posted to the main thread; disconnect() clears every pending callback on this
     * handler.
     */
    private final Handler reconnectHandler = new Handler(Looper.getMainLooper());

    //================
    //  setters
    //================

    public EmkitLiveScoreSocket setScoreListener(LiveScoreListener scoreListener) {
        this.scoreListener = scoreListener;
        return this;
    }

    /**
     * Set the endpoint before connect(), since connect and every scheduled reconnect read this
     * field at the time they run.
     */
    public EmkitLiveScoreSocket setEndPoint(String topicEndpoint) {
        this.topicEndpoint = topicEndpoint;
        return this;
    }

    //=====================
    //  connection methods
    //=====================

    public void connect() {
        this.stompSocket.connectStomp(context, topicEndpoint, listener);
    }

    public void disconnect() {
        reconnectHandler.removeCallbacksAndMessages(null);
        this.stompSocket.disconnectStomp();
    }

    /**
     * True once an OPENED event has arrived; nothing in this class sets the flag back to false.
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
            // getString coerces non-string values, so a numeric field such as 21 becomes "21". If
            // any of the six required keys is missing, a JSONException is thrown and the listener
            // receives null instead of a partial score. gameEnded is optional and stays null when
            // absent.
            GameScore gameScore = new GameScore();
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject(payload);
                gameScore.setAwayScore(jsonObject.getString("Away Score"));
                gameScore.setHomeScore(jsonObject.getString("Home Score"));
                gameScore.setQuarterNumber(jsonObject.getString("Quarter Number"));
                gameScore.setTimeRemaining(jsonObject.getString("Time remaining"));
                gameScore.setTimestamp(jsonObject.getString("Timestamp"));
                gameScore.setGameStatusText(jsonObject.getString("GameStatusText"));
                if (jsonObject.has("gameEnded")) {
                    gameScore.setGameEnded(jsonObject.getString("gameEnded"));
                }
            } catch (JSONException e) {

                gameScore = null;
            }
            if (scoreListener != null)
                scoreListener.onScoreUpdate(gameScore);

        }

        @Override
        public void onConnectionError() {
            // Every error reconnects after RECONNECT_DELAY_MS, with no retry limit; disconnect()
            // drops a reconnect not yet made.
            reconnectHandler.postDelayed(() -> stompSocket.connectStomp(context, topicEndpoint, listener), RECONNECT_DELAY_MS);

        }
    };

    /**
     * Implemented by the inner listener and called by StompSocket.
     */
    interface SocketListener {
        void onConnectionOpened();

        void onUpdateReceived(String payload);
        void onConnectionError();
    }
}
