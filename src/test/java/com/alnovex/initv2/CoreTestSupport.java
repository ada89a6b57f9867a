/*
 * Sets up the core module tests. It points the app's network endpoints at a local server on a free
 * port, clears SDK singletons left from an earlier application, and makes Retrofit deliver
 * callbacks on the main thread. start must run before any code under test uses these singletons or
 * endpoints, because it resets them and then returns the started CoreServer. await then pumps the
 * main looper until a callback's effect is visible, with a 15-second limit.
 */
package com.alnovex.initv2;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.telephony.TelephonyManager;

import androidx.test.core.app.ApplicationProvider;

import com.alnovex.localserver.core.CoreServer;
import com.lanmefen.utils.LanmefenContextProvider;
import com.lanmefen.utils.network.endpoints.EndPoints;
import com.lanmefen.utils.network.endpoints.VzDomain;
import com.lanmefen.utils.network.endpoints.VzDomainValues;

import localserver.LocalServer;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.ServerSocket;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Shared set-up of the core module tests: the local server, a fresh application context for the
 * SDK singletons, and waiting on callbacks that come back through the main looper.
 */
public final class CoreTestSupport {
    private CoreTestSupport() {
    }

    public static CoreServer start() {
        Application app = ApplicationProvider.getApplicationContext();
        // The shared context provider is given this test's application before anything reads it.
        LanmefenContextProvider.context = app;
        // a device with a network operator, as the device registration reads its name
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setNetworkOperatorName("Local Carrier");
        // The singletons to clear, by name. A class that cannot be loaded makes reset throw.
        for (String name : new String[]{
                "com.alnovex.initv2.EmkitInitMaster", "com.alnovex.initv2.EmkitInstance",
                "com.alnovex.initv2.utility.InitV2Utility", "com.alnovex.venueidentity.utils.IdentityUtility",
                "com.alnovex.venueidentity.LanmefenIdentityManager", "com.alnovex.chat.EmkitChatMaster",
                "com.alnovex.chat.utils.EmkitChatAPIService", "com.alnovex.cardsmanager.EmkitCardsMaster",
                "com.alnovex.cardsmanager.utils.EmCardUtility", "com.alnovex.emkitproximity.ProximityMaster",
                "com.alnovex.emkitproximity.EmProximity", "com.alnovex.emkitproximity.EmkitGeoMaster",
                "com.alnovex.emkitproximity.manager.ProximityController"}) {
            reset(name);
        }
        // The port moves before the region URLs are rewritten and before the server starts, so all
        // three agree on LocalServer.PORT.
        movePort();
        deliverOnMainThread();
        return CoreServer.start();
    }

    /** Drops a singleton (and the context it kept) left over from an earlier test's application. */
    private static void reset(String className) {
        try {
            Class<?> c = Class.forName(className);
            for (Field f : c.getDeclaredFields()) {
                // Only fields holding the class's own instance or a Context are cleared. These
                // must also be static and not final, since a final field cannot be set to null
                // this way.
                boolean own = f.getType() == c || Context.class.isAssignableFrom(f.getType());
                if (Modifier.isStatic(f.getModifiers()) && !Modifier.isFinal(f.getModifiers()) && own) {
                    f.setAccessible(true);
                    f.set(null, null);
                }
            }
        } catch (ReflectiveOperationException e) {
            // A missing class or a refused field fails the set-up, rather than leaving stale state
            // in place.
            throw new IllegalStateException(e);
        }
    }

    /**
     * The local server of this test sandbox listens on a port of its own (Robolectric loads the
     * server class once per sandbox, and other runs may hold the usual port); the region
     * settings' URLs are pointed at it.
     */
    private static void movePort() {
        String previous = System.getProperty("localserver.port");
        // Port 0 lets the system pick a free port. The probe socket is closed before the server
        // binds to that port.
        try (ServerSocket probe = new ServerSocket(0)) {
            System.setProperty("localserver.port", String.valueOf(probe.getLocalPort()));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        try {
            // Forcing initialization while the property holds the new port makes LocalServer take
            // that port. The finally block restores the earlier property value, or clears it if
            // there was none.
            Class.forName("localserver.LocalServer", true, CoreTestSupport.class.getClassLoader());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        } finally {
            if (previous == null) System.clearProperty("localserver.port");
            else System.setProperty("localserver.port", previous);
        }
        String host = "127.0.0.1:" + LocalServer.PORT;
        try {
            EndPoints.INSTANCE.init();
            Field data = EndPoints.class.getDeclaredField("vzDomainData");
            data.setAccessible(true);
            for (Object domain : (List<?>) data.get(EndPoints.INSTANCE)) {
                VzDomainValues values = ((VzDomain) domain).getRegionParams().getDomains();
                for (Field f : VzDomainValues.class.getDeclaredFields()) {
                    // Only instance String fields hold URLs; other types and static fields are
                    // left alone.
                    if (f.getType() != String.class || Modifier.isStatic(f.getModifiers())) continue;
                    f.setAccessible(true);
                    String url = (String) f.get(values);
                    if (url != null) f.set(values, url.replaceAll("127\\.0\\.0\\.1:\\d+", host));
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Retrofit hands callbacks to the main thread only when it sees an Android VM; on the test JVM
     * it would call back on OkHttp's threads, which the modules' UI code does not expect. Retrofit
     * picks its platform once, so the VM name is shown as on a device just for that moment.
     */
    private static void deliverOnMainThread() {
        String vm = System.getProperty("java.vm.name");
        try {
            System.setProperty("java.vm.name", "Dalvik");
            // Loading the class with initialization runs its platform choice while the VM name
            // reads Dalvik.
            Class.forName("retrofit2.Platform", true, CoreTestSupport.class.getClassLoader());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        } finally {
            // Restored in finally, so the real VM name comes back even if loading fails.
            System.setProperty("java.vm.name", vm);
        }
    }

    /** Runs the main looper until the condition holds (network callbacks arrive through it). */
    public static void await(BooleanSupplier done) {
        // Fifteen seconds from now; after that, the wait fails with an AssertionError.
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for a callback");
            // Runs the main-thread work that is due, which includes callbacks posted from the
            // network threads.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                // The short sleep gives the network threads time to respond before the next check.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                // An interrupt restores the flag and returns without the condition holding; the
                // caller's asserts then decide.
                return;
            }
        }
        // One more idle runs any work posted by the callback that made the condition true.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
