package com.alnovex.emvenue;

import com.alnovex.initv2.CoreTestSupport;
import com.squareup.picasso.PicassoProvider;

import org.robolectric.Robolectric;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import localserver.EmvenueServer;
import localserver.StompScoreServer;

/**
 * Venue module test set-up: the core's local server, the venue routes with their data files'
 * content, the live score's STOMP endpoint (without it the app's score socket reconnects five
 * seconds after each failure, over and over, and follows its game's topic whenever a later test
 * starts the endpoint) and fresh module singletons.
 */
public final class EmvenueTestSupport {
    private EmvenueTestSupport() {
    }

    public static EmvenueServer start() {
        CoreTestSupport.start();
        // the app's providers, as Android creates them at start
        Robolectric.setupContentProvider(PicassoProvider.class);
        for (String name : new String[]{"com.alnovex.emvenue.EmvenueMaster", "com.alnovex.emvenue.mobileordering.EmvenueMobileOrderMaster",
                "com.alnovex.emvenue.EmvenueExtMaster", "com.alnovex.emvenue.utils.EmvenueUtility",
                "com.alnovex.emvenue.pwa.tickets.EmVenueTicketMaster", "com.alnovex.emvenue.tickets.EmvenueExternalTicketMaster"}) {
            reset(name);
        }
        StompScoreServer.start();
        return EmvenueServer.start();
    }

    /**
     * Serves the shipped data with the test's own venue events (an events.json text) in place of
     * the shipped ones; the test clears "localserver.data" when it ends.
     */
    public static void serveEvents(String events) {
        try {
            Path data = com.lanmefen.grizzlies.start.FlowsTest.content(Files.createTempDirectory("venue-events"));
            Files.write(data.resolve("emvenue/events.json"), events.getBytes(StandardCharsets.UTF_8));
            System.setProperty("localserver.data", data.toString());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Drops a singleton (and the context it kept) left over from an earlier test's application. */
    private static void reset(String className) {
        try {
            Class<?> c = Class.forName(className);
            for (Field f : c.getDeclaredFields()) {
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
