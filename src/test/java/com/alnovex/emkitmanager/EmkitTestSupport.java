/*
 * Sets up tests of the SDK facade. start() brings up the venue routes, clears leftover static
 * singleton and Context fields of five SDK classes and the maps field by reflection, then starts
 * EmkitServer and returns it. initAnonymous runs EmkitMaster.init with anonymous-user values and
 * blocks until either callback fires. Call start() before getting an EmkitMaster, so the instance
 * it returns is built for the current application.
 */
package com.alnovex.emkitmanager;

import com.alnovex.emvenue.EmvenueTestSupport;
import com.alnovex.initv2.CoreTestSupport;
import com.alnovex.initv2.holder.EmkitInitNotifier;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicReference;

import localserver.EmkitServer;

/**
 * SDK facade test set-up: the core and venue routes (with fresh module singletons), the facade's
 * own routes (search, transport config, about page) and a fresh EmkitMaster.
 */
public final class EmkitTestSupport {
    private EmkitTestSupport() {
    }

    public static EmkitServer start() {
        // Venue set-up runs first; the facade's own server starts only after every singleton has
        // been cleared.
        EmvenueTestSupport.start();
        for (String name : new String[]{"com.alnovex.emkitmanager.EmkitMaster", "com.alnovex.emkitmanager.utils.EmkitUtility",
                "com.alnovex.mapsmanager.EmkitMapsMaster", "com.alnovex.venuewallet.VenueWalletManager",
                "com.alnovex.venuewallet.WalletServicesManager"}) {
            reset(name);
        }
        try {
            // getField reaches only a public field, and setting it with a null target means it is
            // static; any reflective failure stops the test set-up.
            Class.forName("com.alnovex.mapsmanager.utils.EmkitMapUtility").getField("maps").set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return EmkitServer.start();
    }

    /** Inits as the app's sign-in screen does for an anonymous user; returns the SDK user id. */
    public static String initAnonymous(EmkitMaster master) {
        HashMap<String, Object> values = new HashMap<>();
        values.put("deviceToken", "device-token-1");
        values.put("notificationIcon", android.R.drawable.ic_dialog_info);
        values.put("anonymous_user", true);
        // Set from the callback, which may run on another thread; failure stores "failed" so the
        // wait ends either way and the caller gets "failed" instead of an id.
        AtomicReference<String> result = new AtomicReference<>();
        master.init(values, new EmkitInitNotifier() {
            @Override
            public void sdkInitSuccess(String emp2UserId) {
                result.set(emp2UserId);
            }

            @Override
            public void sdkInitFailure() {
                result.set("failed");
            }
        });
        CoreTestSupport.await(() -> result.get() != null);
        return result.get();
    }

    /** Drops a singleton (and the context it kept) left over from an earlier test's application. */
    private static void reset(String className) {
        try {
            Class<?> c = Class.forName(className);
            for (Field f : c.getDeclaredFields()) {
                // A field counts when its type is the class itself (its instance holder) or any
                // Context subtype. A static non-final EmkitMaster field is nulled, while static
                // finals and other static fields keep their values.
                boolean own = f.getType() == c || android.content.Context.class.isAssignableFrom(f.getType());
                if (Modifier.isStatic(f.getModifiers()) && !Modifier.isFinal(f.getModifiers()) && own) {
                    f.setAccessible(true);
                    f.set(null, null);
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
