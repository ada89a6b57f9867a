/*
 * Stand-in for ua.naiksoftware.stomp.dto.LifecycleEvent (StompProtocolAndroid, not served here).
 */
package ua.naiksoftware.stomp.dto;

public class LifecycleEvent {

    public enum Type {
        /**
         * These stubs never emit FAILED_SERVER_HEARTBEAT, unlike the library.
         */
        OPENED, CLOSED, ERROR, FAILED_SERVER_HEARTBEAT
    }

    private final Type type;
    private final Exception exception;

    public LifecycleEvent(Type type) {
        this(type, null);
    }

    public LifecycleEvent(Type type, Exception exception) {
        this.type = type;
        this.exception = exception;
    }

    public Type getType() {
        return type;
    }

    public Exception getException() {
        return exception;
    }
}
