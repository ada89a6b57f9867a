/* Stand-in for the ticket vendor's SDK (not available here); plain stand-in, answers signed-out. */
package com.dranotix.voltron;

public class NetworkCall<T> {
    private final NetworkFailure failure;

    NetworkCall(NetworkFailure failure) {
        this.failure = failure;
    }

    public void execute(NetworkCallback<T> callback) {
        callback.onFail(failure);
    }

    public void cancel() {
    }
}
