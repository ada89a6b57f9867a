/* Stand-in for the ticket vendor's SDK (not available here); plain stand-in, answers signed-out. */
package com.dranotix.voltron;

public interface NetworkCallback<T> {
    void onFail(NetworkFailure networkFailure);

    void onSuccess(T data);
}
