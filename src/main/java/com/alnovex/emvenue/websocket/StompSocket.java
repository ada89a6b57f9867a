/*
 * Opens a STOMP connection over OkHttp to the /SportsFwk/scores path and forwards lifecycle events
 * and topic payloads to one of two listener types. connectStomp serves the score socket and
 * connectStatsStomp the stats socket. Both pick the server from a resource integer, build a fresh
 * client, subscribe to the lifecycle and topic streams, then connect. Each call replaces
 * stompClient, so disconnectStomp only closes the most recent client.
 */
package com.alnovex.emvenue.websocket;

import android.annotation.SuppressLint;
import android.content.Context;

import com.alnovex.emvenue.R;
import com.lanmefen.utils.logs.Logger;

import io.reactivex.FlowableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import ua.naiksoftware.stomp.Stomp;
import ua.naiksoftware.stomp.StompClient;

class StompSocket {

    public static final String TAG = "STOMP_SOCKET";

    /**
     * Appended to every server choice, including the custom one.
     */
    private static final String PORT = "8080";
    /**
     * Static, so every instance shares the last server chosen; a resource value outside 0 to 3
     * leaves the previous value, which starts empty.
     */
    private static String server = "";

    private StompClient stompClient;
    /**
     * One field per socket type; each connect method sets and reads only its own.
     */
    private EmkitLiveScoreSocket.SocketListener socketListener;
    private EmkitLiveStatsSocket.SocketListener statsSocketListener;

    @SuppressLint("CheckResult")
    void connectStomp(Context context, String topicEndpoint, EmkitLiveScoreSocket.SocketListener listener) {

        socketListener = listener;

        // Resource value 3 uses the custom server string, giving that string plus
        // :8080/SportsFwk/scores as the URL; values 0 to 2 pick the fixed hosts.
        switch(context.getResources().getInteger(R.integer.emkit_sportsfwk_server)){
            case 0:
                server = "http://scores-qa.example";
                break;
            case 1:
                server = "http://scores-stg.example";
                break;
            case 2:
                server = "http://scores-prd.example";
                break;
            case 3:
                server = context.getResources().getString(R.string.emkit_custom_sportsfwk_server);
                break;
        }

        stompClient = Stomp.over(Stomp.ConnectionProvider.OKHTTP, server+":"+PORT+"/SportsFwk/scores");

        // OPENED and ERROR go to the listener, and ERROR makes the score socket post a reconnect
        // that calls this method again; CLOSED is only logged. Exceptions thrown inside the
        // handler are caught and ignored.
        stompClient.lifecycle().subscribe(lifecycleEvent -> {
            try {
                switch (lifecycleEvent.getType()) {

                    case OPENED:
                        Logger.d(TAG, "Connection OPENED");
                        if (socketListener != null)
                            socketListener.onConnectionOpened();
                        break;

                    case ERROR:
                        Logger.d(TAG, "Connection ERROR: " + lifecycleEvent.getException());
                        if (socketListener != null)
                            socketListener.onConnectionError();
                        break;

                    case CLOSED:
                        Logger.d(TAG, "Connection CLOSED");
                        break;
                }

            } catch (Exception e) {
            }
        });

        // The topic stream is subscribed before connect(); each payload is passed on as raw text,
        // and only when a listener is set.
        stompClient.topic(topicEndpoint).subscribe(topicMessage -> {
            if (socketListener != null) {
                Logger.d(TAG, "REAL Received " + topicMessage.getPayload());
                socketListener.onUpdateReceived(topicMessage.getPayload());
            }
        });

        stompClient.connect();

    }

    /**
     * Uses the same URL path and server choice as connectStomp; it differs only in storing and
     * calling the stats listener.
     */
    @SuppressLint("CheckResult")
    void connectStatsStomp(Context context, String topicEndpoint, EmkitLiveStatsSocket.SocketListener listener) {

        statsSocketListener = listener;

        switch(context.getResources().getInteger(R.integer.emkit_sportsfwk_server)){
            case 0:
                server = "http://scores-qa.example";
                break;
            case 1:
                server = "http://scores-stg.example";
                break;
            case 2:
                server = "http://scores-prd.example";
                break;
            case 3:
                server = context.getResources().getString(R.string.emkit_custom_sportsfwk_server);
                break;
        }

        stompClient = Stomp.over(Stomp.ConnectionProvider.OKHTTP, server+":"+PORT+"/SportsFwk/scores");

        stompClient.lifecycle().subscribe(lifecycleEvent -> {
            try {
                switch (lifecycleEvent.getType()) {

                    case OPENED:
                        Logger.d(TAG, "Connection OPENED");
                        if (statsSocketListener != null)
                            statsSocketListener.onConnectionOpened();
                        break;

                    case ERROR:
                        Logger.d(TAG, "Connection ERROR: " + lifecycleEvent.getException());
                        if (statsSocketListener != null)
                            statsSocketListener.onConnectionError();
                        break;

                    case CLOSED:
                        Logger.d(TAG, "Connection CLOSED");
                        break;
                }

            } catch (Exception e) {
            }
        });

        stompClient.topic(topicEndpoint).subscribe(topicMessage -> {
            if (statsSocketListener != null) {
                Logger.d(TAG, "REAL Received " + topicMessage.getPayload());
                statsSocketListener.onUpdateReceived(topicMessage.getPayload());
            }
        });

        stompClient.connect();

    }

    /**
     * Transformer that subscribes on the IO scheduler, delivers on the Android main thread and
     * unsubscribes on a new thread.
     */
    protected <T> FlowableTransformer<T, T> applySchedulers() {
        return flowable -> flowable
                .unsubscribeOn(Schedulers.newThread())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Does nothing before the first connect.
     */
    void disconnectStomp() {
        if (stompClient != null)
            stompClient.disconnect();
    }

}
