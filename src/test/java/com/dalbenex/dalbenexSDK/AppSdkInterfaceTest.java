/*
 * Checks that starting the store from an AppSdkInterface ends in AESEncrytion.HiddenValueException
 * and opens no activity. The failure is thrown on another thread, so the test catches it through
 * the default uncaught exception handler and waits for it on a latch.
 */
package com.dalbenex.dalbenexSDK;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.dalbenex.dalbenexSDK.utils.crypto.AESEncrytion;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The store starts from the SDK's encrypted app token. That token is one of the SDK's hidden
 * strings and this build holds no decoder, so the launch (run off the caller's thread) stops
 * there and no store opens.
 */
@RunWith(RobolectricTestRunner.class)
public class AppSdkInterfaceTest {

    @Test
    public void storeLaunchStopsAtTheHiddenAppToken() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        final AtomicReference<Throwable> thrown = new AtomicReference<>();
        final CountDownLatch stopped = new CountDownLatch(1);
        // The old handler is kept so that finally can restore the process-wide default; otherwise
        // later tests would keep reporting into this test's latch.
        Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> {
            thrown.set(e);
            stopped.countDown();
        });
        try {
            new AppSdkInterface(app, "encrypted-app-token").startDalbenexStore();
            // Waits up to 10 s for the background failure; if it never comes, await returns false
            // and the assertion fails.
            assertTrue(stopped.await(10, TimeUnit.SECONDS));
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(previous);
        }
        // no decoder for the hidden token
        assertTrue(String.valueOf(thrown.get()), thrown.get() instanceof AESEncrytion.HiddenValueException);
        // Draining the main looper runs anything already posted before checking that no activity
        // was started.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
