/*
 * Builds a fresh wallet test world in a fixed order. First the core test support starts, then the
 * image loader's provider is set up, the two wallet singletons are stripped of their static state,
 * a fan signs in through the identity core and the call waits for that to finish, and only then is
 * the wallet server started and returned. A failed sign-in stops the test at once with an
 * AssertionError instead of letting later wallet calls fail for no clear reason.
 */
package com.alnovex.venuewallet;

import android.content.Context;

import androidx.test.core.app.ApplicationProvider;

import com.alnovex.initv2.CoreTestSupport;
import com.alnovex.venueidentity.core.IdentityConfig;
import com.alnovex.venueidentity.core.IdentityCore;
import com.alnovex.venueidentity.model.VzUserProfile;
import com.alnovex.venueidentity.holder.VzLoginNotifier;

import com.squareup.picasso.PicassoProvider;

import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.concurrent.atomic.AtomicReference;

import localserver.WalletServer;

/**
 * Wallet test set-up: the core's local server with a signed-in fan, the wallet routes with their
 * data files' content, and fresh wallet singletons.
 */
public final class WalletTestSupport {
    private WalletTestSupport() {
    }

    public static WalletServer start() {
        // Core support must start first; the identity core built below depends on it.
        CoreTestSupport.start();
        // the app's providers, as Android creates them at start
        Robolectric.setupContentProvider(PicassoProvider.class);
        // Both singletons are reset before sign-in so nothing from an earlier test can observe the
        // new session.
        for (Class<?> c : new Class<?>[]{VenueWalletManager.class, WalletServicesManager.class}) {
            reset(c);
        }
        Context context = ApplicationProvider.getApplicationContext();
        IdentityCore identity = IdentityConfig.buildIdentityCore(context);
        AtomicReference<Object> result = new AtomicReference<>();
        // Signs in with the local server's test account; the result is either the profile or a
        // "status message" string.
        identity.signInUser("fan@example.com", "Courtside1!", new VzLoginNotifier() {
            @Override
            public void onSuccess(VzUserProfile response) {
                result.set(response);
            }

            @Override
            public void onFailure(int status, String errorMessage) {
                result.set(status + " " + errorMessage);
            }
        });
        CoreTestSupport.await(() -> result.get() != null);
        if (!(result.get() instanceof VzUserProfile)) {
            throw new AssertionError("sign-in failed: " + result.get());
        }
        // The wallet server starts last, after a session exists, and is returned so tests can read
        // and change its cards, stored-value cards and orders.
        return WalletServer.start();
    }

    /** Drops static state of a wallet singleton left by an earlier test. */
    private static void reset(Class<?> c) {
        try {
            for (Field f : c.getDeclaredFields()) {
                // Only static, non-final reference fields other than String are nulled: finals
                // cannot be set, primitives cannot hold null, and String fields are kept, so a
                // held instance or cached list is dropped while constants stay.
                if (Modifier.isStatic(f.getModifiers()) && !Modifier.isFinal(f.getModifiers()) && !f.getType().isPrimitive()
                        && f.getType() != String.class) {
                    f.setAccessible(true);
                    f.set(null, null);
                }
            }
        } catch (ReflectiveOperationException e) {
            // A reflection failure here means the reset cannot be trusted, so it aborts the test
            // instead of going on with leftover state.
            throw new IllegalStateException(e);
        }
    }
}
