/*
 * Wraps a StompSocket for live jackpot updates. Callers chain setJackpotListener and setEndPoint,
 * then call connect, which subscribes to the endpoint with the inner SocketListener. That listener
 * records when the connection opens and forwards each message to the JackpotListener. It closes
 * the socket on a connection error.
 */
package com.lanmefen.grizzlies.network;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

public class JackpotSocket {
    private JackpotListener jackpotListener;
    private StompSocket stompSocket;

    private String topicEndpoint;

    /**
     * Set by onConnectionOpened and read by isConnected.
     */
    private boolean isConnectionOpened = false;

    private SocketListener listener = new SocketListener() {
        @Override
        public void onConnectionOpened() {
            isConnectionOpened = true;
        }

        @Override
        public void onUpdateReceived(String message) {
            try {
                // A malformed message is caught and ignored, and the listener is still notified.
                new JSONObject(message);

            } catch (JSONException e) {
                //do nothing because we can't perform any operation here
            }
            if (jackpotListener != null) {
                // The update payload is not parsed, so listeners receive no values
                jackpotListener.onJackpotUpdate(null);
            }
        }

        @Override
        public void onConnectionError() {
            // Calls the same disconnect as disconnect().
            stompSocket.disconnectStomp();
        }
    };

    public JackpotSocket(Context context) {
        stompSocket = new StompSocket();
    }

    public JackpotSocket setJackpotListener(JackpotListener listener) {
        jackpotListener = listener;
        return this;
    }

    public JackpotSocket setEndPoint(String endPoint) {
        this.topicEndpoint = endPoint;
        return this;
    }

    public void connect() {
        // setEndPoint must run first; otherwise a null endpoint is passed.
        stompSocket.connectStomp(topicEndpoint, listener);
    }

    public void disconnect() {
        stompSocket.disconnectStomp();
    }

    public boolean isConnected() {
        return isConnectionOpened;
    }

    interface SocketListener {
        void onConnectionOpened();

        void onUpdateReceived(String message);

        void onConnectionError();
    }


}
