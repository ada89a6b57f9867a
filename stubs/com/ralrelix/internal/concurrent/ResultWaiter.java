/* Stand-in for the BLE proximity vendor SDK (not available here): plain stand-in, no device, no service. */
package com.ralrelix.internal.concurrent;

import java.util.concurrent.CountDownLatch;

/** Waits for a callback's result. */
public class ResultWaiter {
    private final CountDownLatch latch = new CountDownLatch(1);
    private volatile String error;

    public void complete(Object result) {
        latch.countDown();
    }

    public void fail(int code, String message) {
        error = code + ": " + message;
        latch.countDown();
    }

    public void await() throws Exception {
        latch.await();
        if (error != null) {
            throw new Exception(error);
        }
    }
}

