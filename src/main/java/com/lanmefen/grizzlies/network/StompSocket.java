/*
 * Wraps a STOMP client over a websocket and forwards its events to a JackpotSocket.SocketListener.
 * connectStomp stores the listener, subscribes to lifecycle events and to a topic, and only then
 * connects. disconnectStomp closes the client created by the latest connect.
 */
package com.lanmefen.grizzlies.network;

import ua.naiksoftware.stomp.Stomp;
import ua.naiksoftware.stomp.StompClient;

class StompSocket {
    private static final String PORT = "8080";

    /**
     * Both fields are replaced on each connectStomp call, so a second connect leaves only the
     * newest client reachable from disconnectStomp.
     */
    private StompClient stompClient;
    private JackpotSocket.SocketListener socketListener;

    void connectStomp(String baseUrl, JackpotSocket.SocketListener socketListener){

        this.socketListener = socketListener;
        stompClient = Stomp.over(Stomp.ConnectionProvider.JWS, baseUrl);
        stompClient.lifecycle().subscribe(lifecycleEvent -> {
            try {
                // Only the OPENED and ERROR lifecycle events are forwarded. Other event types fall
                // through the switch and are ignored.
                switch (lifecycleEvent.getType()) {

                    case OPENED:
                        if (this.socketListener != null)
                            this.socketListener.onConnectionOpened();
                        break;

                    case ERROR:
                        if (this.socketListener != null)
                            this.socketListener.onConnectionError();
                        break;
                }
            }catch (Exception e){
            }
        });

        // The endpoint also serves as the subscribed topic
        stompClient.topic(baseUrl).subscribe(message -> {
            if (this.socketListener != null)
                this.socketListener.onUpdateReceived(message.getPayload());
        });

        stompClient.connect();
    }

    /**
     * Calling this before any connect does nothing, because stompClient is still null.
     */
    void disconnectStomp( ){
        if (stompClient != null)
            stompClient.disconnect();
    }
}
