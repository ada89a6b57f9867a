/*
 * Checks the venue master's story lookup by id and the API service's category feed against the
 * local venue server. storyById turns the details notifier's three outcomes into "found", "empty"
 * or "failure" and polls until one is set, so the tests compare plain strings. The server's
 * request log confirms which path the lookup hit.
 */
package com.alnovex.emvenue;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import androidx.test.core.app.ApplicationProvider;

import com.alnovex.emvenue.holder.EmVenueStoryDetailsNotifier;
import com.alnovex.emvenue.holder.EmVenueStoryFeedNotifier;
import com.alnovex.emvenue.model.EmvenueStoryDetailsbyId;
import com.alnovex.emvenue.utils.VenueAPIService;
import com.alnovex.initv2.CoreTestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReference;

import localserver.EmvenueServer;

/** Stories: the feed kept to a category, and one story looked up by its id. */
@RunWith(RobolectricTestRunner.class)
public class EmvenueStoriesTest {

    private Application app;
    private EmvenueServer server;

    @Before
    public void setUp() {
        server = EmvenueTestSupport.start();
        app = ApplicationProvider.getApplicationContext();
    }

    private String storyById(String id) {
        AtomicReference<String> result = new AtomicReference<>();
        EmvenueMaster.getInstance(app).getEmVenueStoryDetailsById("venue1", id, new EmVenueStoryDetailsNotifier() {
            @Override
            public void onStoryDetailsSuccess(EmvenueStoryDetailsbyId story) {
                // A success that carries null is kept apart from a real story, so "found" proves a
                // story object arrived.
                result.set(story == null ? "empty" : "found");
            }

            @Override
            public void onStoryDetailsFailure() {
                result.set("failure");
            }
        });
        CoreTestSupport.await(() -> result.get() != null);
        return result.get();
    }

    @Test
    public void storyFeedOfACategoryAndAStoryById() {
        AtomicReference<Object> feed = new AtomicReference<>();
        new VenueAPIService(app).getEmVenueStoryCategory("Team", "venue1", new EmVenueStoryFeedNotifier() {
            @Override
            public void onStoryFeedSuccess(ArrayList<EmvenueStoryDetailsbyId> stories) {
                feed.set(stories);
            }

            @Override
            public void onStoryFeedFailure() {
                feed.set("failure");
            }
        });
        CoreTestSupport.await(() -> feed.get() != null);
        // Exactly one story of venue1 is expected in the Team category.
        assertEquals(1, ((ArrayList<?>) feed.get()).size());
        assertEquals("found", storyById("s2"));
        // The last logged request is the id lookup. The regex drops everything from the "?" on, so
        // only the method and path are compared.
        assertEquals("GET /VenueFwk/story/venue1/s2", server.requests.get(server.requests.size() - 1).replaceAll("\\?.*", ""));
    }

    @Test
    public void unknownStoryIsNotFound() {
        // s9 is not in the server's data, and the lookup is expected to end in the failure
        // callback rather than a null success.
        assertEquals("failure", storyById("s9"));
    }
}
