/*
 * Stand-in for ua.naiksoftware.stomp.Stomp (StompProtocolAndroid, not served here): a small
 * working STOMP client factory over OkHttp's WebSocket. Only the members the project calls.
 */
package ua.naiksoftware.stomp;

public class Stomp {

    public enum ConnectionProvider {
        OKHTTP, JWS
    }

    /**
     * The provider is ignored here and OkHttp is always used, unlike the library, which also
     * offers a JWS connection.
     */
    public static StompClient over(ConnectionProvider connectionProvider, String uri) {
        return new StompClient(uri);
    }
}
