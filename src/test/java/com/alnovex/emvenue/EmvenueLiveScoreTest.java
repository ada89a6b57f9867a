/*
 * Tests the live score and live stats sockets against a local STOMP server. Each test subscribes a
 * fresh EmkitLiveScoreSocket to its own topic and waits until the server counts exactly one
 * subscriber and the socket reports connected, so published messages cannot be lost or reach
 * another client. Scores reach a listener that stores either the parsed GameScore or the marker
 * "unreadable"; the tests cover delivery, unparsable input, topic isolation, and a delayed
 * reconnect after the server drops the subscription.
 */
package com.alnovex.emvenue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import androidx.test.core.app.ApplicationProvider;

import com.alnovex.emvenue.websocket.EmkitLiveScoreSocket;
import com.alnovex.emvenue.websocket.GameScore;
import com.alnovex.initv2.CoreTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

import localserver.StompScoreServer;

/**
 * Live scores published on the STOMP endpoint reach the socket's listener. Each test follows a topic of its own, which
 * no other client (an earlier test's socket, the app's) follows, and waits until the server holds its subscription.
 */
@RunWith(RobolectricTestRunner.class)
public class EmvenueLiveScoreTest {

    /**
     * nanoTime makes the topic different for each test instance, so the subscriber count of 1
     * refers to this test's socket only.
     */
    private final String topic = "/topic/scores/" + System.nanoTime();
    private StompScoreServer server;
    private EmkitLiveScoreSocket socket;
    private final AtomicReference<Object> received = new AtomicReference<>();

    @Before
    public void setUp() {
        EmvenueTestSupport.start();
        server = StompScoreServer.start();
        Context context = ApplicationProvider.getApplicationContext();
        // The listener turns a null score into "unreadable", so the non-null wait ends both for a
        // parsed score and for a failed parse.
        socket = new EmkitLiveScoreSocket(context).setEndPoint(topic).setScoreListener(score -> received.set(score == null ? "unreadable" : score));
        socket.connect();
        // Publishing before the server holds the subscription would send the message to nobody, so
        // setUp waits for both conditions.
        CoreTestSupport.await(() -> server.subscribers(topic) == 1 && socket.isConnected());
    }

    @After
    public void tearDown() {
        socket.disconnect();
    }

    @Test
    public void publishedScoreReachesTheListener() {
        // The field names include spaces and capitals, and every value, including gameEnded, is a
        // string.
        server.publish(topic, "{\"Away Score\":\"98\",\"Home Score\":\"104\",\"Quarter Number\":\"4\",\"Time remaining\":\"0:00\","
                + "\"Timestamp\":\"2027-01-10T21:45:00\",\"GameStatusText\":\"Final\",\"gameEnded\":\"true\"}");
        CoreTestSupport.await(() -> received.get() != null);
        GameScore score = (GameScore) received.get();
        assertEquals("104", score.getHomeScore());
        assertEquals("98", score.getAwayScore());
        assertEquals("true", score.getGameEnded());
    }

    @Test
    public void scoreWithoutTheRequiredFieldsReachesTheListenerAsNull() {
        // Holds only the home score; the listener is expected to be called with null, which it
        // records as "unreadable".
        server.publish(topic, "{\"Home Score\":\"3\"}");
        CoreTestSupport.await(() -> received.get() != null);
        assertEquals("unreadable", received.get());
    }

    @Test
    public void otherTopicsAreNotDelivered() {
        // A topic no one follows is expected to reach 0 subscribers, and the listener stays
        // untouched.
        assertEquals(0, server.publish("/topic/scores/999", "{}"));
        assertNull(received.get());
    }

    @Test
    public void aLostConnectionIsOpenedAgainAfterAPauseNotAtOnce() throws InterruptedException {
        // Drops the subscription on the server side. After a real second and the pending
        // main-looper tasks, there is still no subscriber, so the socket has not reconnected at
        // once.
        server.drop(topic);
        Thread.sleep(1000);
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertEquals(0, server.subscribers(topic));
        // Moving the main looper's clock 5 seconds ahead runs the delayed reconnect, after which
        // exactly one subscriber is expected again.
        org.robolectric.shadows.ShadowLooper.idleMainLooper(5, java.util.concurrent.TimeUnit.SECONDS);
        CoreTestSupport.await(() -> server.subscribers(topic) == 1);
    }

    @Test
    public void unreadableStatsAreDroppedAndLaterStatsStillArrive() {
        String statsTopic = topic + "/stats";
        AtomicReference<Object> stats = new AtomicReference<>();
        com.alnovex.emvenue.websocket.EmkitLiveStatsSocket statsSocket = new com.alnovex.emvenue.websocket.EmkitLiveStatsSocket(ApplicationProvider.getApplicationContext())
                .setEndPoint(statsTopic).setStatsListener(stats::set);
        statsSocket.connect();
        try {
            CoreTestSupport.await(() -> server.subscribers(statsTopic) == 1 && statsSocket.isConnected());
            // Unparsable text is sent first; the wait passes only if the later "{}" still produces
            // a non-null value for the listener.
            server.publish(statsTopic, "not stats");
            server.publish(statsTopic, "{}");
            CoreTestSupport.await(() -> stats.get() != null);
        } finally {
            statsSocket.disconnect();
        }
    }
}
