/*
 * Stand-in for ua.naiksoftware.stomp.StompClient (StompProtocolAndroid, not served here): a small
 * working STOMP 1.2 client over OkHttp's WebSocket. Topics may be subscribed before connect();
 * their SUBSCRIBE frames are sent once the server answers CONNECTED.
 */
package ua.naiksoftware.stomp;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import io.reactivex.Flowable;
import io.reactivex.processors.FlowableProcessor;
import io.reactivex.processors.PublishProcessor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import ua.naiksoftware.stomp.dto.LifecycleEvent;
import ua.naiksoftware.stomp.dto.StompMessage;

public class StompClient {

    private final String uri;
    private final FlowableProcessor<LifecycleEvent> lifecycle = PublishProcessor.<LifecycleEvent>create().toSerialized();
    private final Map<String, FlowableProcessor<StompMessage>> topics = new ConcurrentHashMap<>();
    private final Map<String, String> subscriptionIds = new ConcurrentHashMap<>();
    private WebSocket webSocket;
    private volatile boolean connected;

    StompClient(String uri) {
        this.uri = uri;
    }

    public Flowable<LifecycleEvent> lifecycle() {
        return lifecycle;
    }

    /**
     * The library sends SUBSCRIBE when the returned Flowable is subscribed and UNSUBSCRIBE when it
     * is disposed. This stub instead subscribes on the first topic() call, or on CONNECTED, and
     * never unsubscribes.
     */
    public Flowable<StompMessage> topic(String destination) {
        FlowableProcessor<StompMessage> processor = topics.get(destination);
        if (processor == null) {
            processor = PublishProcessor.<StompMessage>create().toSerialized();
            topics.put(destination, processor);
            if (connected) subscribe(destination);
        }
        return processor;
    }

    public boolean isConnected() {
        return connected;
    }

    public void connect() {
        Request request = new Request.Builder().url(uri).build();
        webSocket = new OkHttpClient().newWebSocket(request, new WebSocketListener() {
            @Override
            public void onOpen(WebSocket socket, Response response) {
                Map<String, String> headers = new LinkedHashMap<>();
                headers.put("accept-version", "1.1,1.2");
                headers.put("heart-beat", "0,0");
                socket.send(new StompMessage("CONNECT", headers, null).compile());
                lifecycle.onNext(new LifecycleEvent(LifecycleEvent.Type.OPENED));
            }

            @Override
            public void onMessage(WebSocket socket, String text) {
                StompMessage message = StompMessage.from(text);
                if (message == null) return;
                if ("CONNECTED".equals(message.getStompCommand())) {
                    connected = true;
                    for (String destination : topics.keySet()) subscribe(destination);
                } else if ("MESSAGE".equals(message.getStompCommand())) {
                    FlowableProcessor<StompMessage> processor = topics.get(String.valueOf(message.findHeader("destination")));
                    if (processor != null) processor.onNext(message);
                }
            }

            @Override
            public void onClosed(WebSocket socket, int code, String reason) {
                connected = false;
                lifecycle.onNext(new LifecycleEvent(LifecycleEvent.Type.CLOSED));
            }

            @Override
            public void onFailure(WebSocket socket, Throwable t, Response response) {
                connected = false;
                lifecycle.onNext(new LifecycleEvent(LifecycleEvent.Type.ERROR, t instanceof Exception ? (Exception) t : new Exception(t)));
            }
        });
    }

    private void subscribe(String destination) {
        if (subscriptionIds.containsKey(destination) || webSocket == null) return;
        String id = "sub-" + subscriptionIds.size();
        subscriptionIds.put(destination, id);
        Map<String, String> headers = new LinkedHashMap<>();
        headers.put("id", id);
        headers.put("destination", destination);
        webSocket.send(new StompMessage("SUBSCRIBE", headers, null).compile());
    }

    public void disconnect() {
        if (webSocket != null) {
            webSocket.send(new StompMessage("DISCONNECT", new LinkedHashMap<>(), null).compile());
            webSocket.close(1000, null);
        }
        connected = false;
    }
}
