/*
 * Robolectric tests that open each of the three apps' main activities against local feed servers
 * and wait for their tabs to fill. Before each test the servers start, and their request log is
 * kept in feeds. Each test picks the app with GrizzliesApplication.setCurrentOpenApp, builds the
 * matching activity, and polls with Screens.idleUntil until the fragment in
 * R.id.fragment_container has a view and its list has items. Most tests then check the request log
 * for the expected path. Some tests serve altered data through the "localserver.data" system
 * property, which is cleared after every test. Some null a static DataCache field so the screen
 * cannot reuse a value an earlier test left there.
 */
package com.lanmefen.grizzlies.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.lanmefen.grizzlies.GrizzliesApplication;
import com.lanmefen.grizzlies.R;
import com.lanmefen.grizzlies.utils.DataCache;
import com.lanmefen.grizzlies.start.FlowsTest;
import com.lanmefen.grizzlies.ui.fedex.FedExActivity;
import com.lanmefen.grizzlies.ui.fedex.calendar.FedexCalendarFragment;
import com.lanmefen.grizzlies.ui.fedex.home.FedexHomeFragment;
import com.lanmefen.grizzlies.ui.grindCity.GrindCityActivity;
import com.lanmefen.grizzlies.ui.grindCity.home.GrindCityHomeFragment;
import com.lanmefen.grizzlies.ui.grindCity.talent.TalentFragment;
import com.lanmefen.grizzlies.ui.grizzlies.GrizzliesActivity;
import com.lanmefen.grizzlies.ui.grizzlies.home.GrizzliesHomeFragment;
import com.lanmefen.grizzlies.ui.grizzlies.schedule.GrizzliesScheduleFragment;
import com.lanmefen.grizzlies.ui.grizzlies.team.TeamFragment;
import com.lanmefen.grizzlies.ui.grizzlies.team.roster.RosterFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.time.Duration;
import java.util.ArrayList;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;

import localserver.AppFeedsServer;

/** Each app's main screen with its menu bar, and one tab per app showing the items its request returned. */
@RunWith(RobolectricTestRunner.class)
// the SDK registers its host application on EventBus: the host subscribes, as the app's does
@org.robolectric.annotation.Config(application = com.alnovex.emkitmanager.EmkitSyncJobTest.HostApp.class)
public class SectionActivitiesTest {
    /**
     * Server handle whose requests list holds the requested paths; tests match substrings against
     * it to show a screen's data came from a request.
     */
    private AppFeedsServer feeds;

    /**
     * Runs before each test so that every activity built afterwards finds the servers answering.
     */
    @Before
    public void startFeeds() {
        feeds = Screens.feeds();
    }

    @After
    public void shippedContent() {
        // Returns later tests to the shipped data; without this, a feed file removed or edited by
        // one test would stay changed for the tests after it.
        System.clearProperty("localserver.data");
    }

    /** The shipped data, in a copy without the one feed's file, which the local servers then fail to answer. */
    private static void withoutFeed(String file) throws IOException {
        // FlowsTest.content fills a fresh temporary directory with the shipped data. The file is
        // resolved against that copy, for example "app/roster.json", and Files.delete throws if it
        // is not there. This must run before the activity is built so its requests reach the copy.
        Path copy = FlowsTest.content(Files.createTempDirectory("feeds"));
        Files.delete(copy.resolve(file));
        System.setProperty("localserver.data", copy.toString());
    }

    private static Fragment tab(FragmentActivity activity) {
        // Null until a fragment is committed to the container; the idleUntil predicates test
        // instanceof first, which is false for null, before going further.
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    private static RecyclerView list(FragmentActivity activity, int id) {
        // requireView throws while the fragment's view is not yet created, which is why most
        // predicates check getView() before calling this.
        return tab(activity).requireView().findViewById(id);
    }

    @Test
    public void grizzliesOpensHomeAndTheScheduleTabListsTheGames() {
        // The number selects the app, paired here and below with the activity built next: 1 with
        // GrizzliesActivity, 2 with FedExActivity, 3 with GrindCityActivity.
        GrizzliesApplication.setCurrentOpenApp(1);
        GrizzliesActivity activity = Robolectric.buildActivity(GrizzliesActivity.class).setup().get();
        ViewGroup bar = activity.findViewById(R.id.menu_bar);
        // Labels are compared in bar order, so item2 is "Schedule" and item4 is "Team" for this
        // app.
        assertEquals(Arrays.asList("Home", "Schedule", "Me", "Team", "More"), Screens.labels(bar));
        assertTrue(tab(activity) instanceof GrizzliesHomeFragment);

        // Switches tab by a direct call rather than a click; the predicate then waits for the
        // fragment swap, its view and the asynchronously filled adapter, in that order, so each
        // later check is reached only once the earlier one holds.
        activity.openScheduleList();
        Screens.idleUntil(() -> tab(activity) instanceof GrizzliesScheduleFragment && tab(activity).getView() != null
                && list(activity, R.id.list).getAdapter().getItemCount() > 0);

        // The bar must follow a switch made in code, not only a tap, so the second button is
        // expected selected.
        assertTrue(bar.findViewById(R.id.item2).isSelected());
        // Proves the schedule items were fetched from the games endpoint and not just present.
        assertTrue(feeds.requests.stream().anyMatch(r -> r.contains("/api/v2/games/")));
    }

    @Test
    public void fedExOpensHomeAndTheCalendarTabListsTheEvents() {
        GrizzliesApplication.setCurrentOpenApp(2);
        FedExActivity activity = Robolectric.buildActivity(FedExActivity.class).setup().get();
        ViewGroup bar = activity.findViewById(R.id.menu_bar);
        assertEquals(Arrays.asList("Home", "Calendar", "Me", "Arena", "More"), Screens.labels(bar));
        assertTrue(tab(activity) instanceof FedexHomeFragment);

        // The second button is "Calendar" in this app's bar.
        bar.findViewById(R.id.item2).performClick();
        Screens.idleUntil(() -> tab(activity) instanceof FedexCalendarFragment && tab(activity).getView() != null
                && list(activity, R.id.list).getAdapter().getItemCount() > 0);

        assertTrue(feeds.requests.stream().anyMatch(r -> r.contains("/VenueFwk/")));
    }

    @Test
    public void fedExCalendarSwitchedToTheListBeforeItsEventsAreSortedListsThem() {
        GrizzliesApplication.setCurrentOpenApp(2);
        // Clears cached events so the calendar must fetch them and start a fresh background sort.
        DataCache.fedExCalendarEvents = null;
        FedExActivity activity = Robolectric.buildActivity(FedExActivity.class).setup().get();
        // the calendar sorts its events in the background: that waits until the list is laid out
        List<Runnable> sorting = new ArrayList<>();
        // Every AsyncTask queued from now on is collected instead of run, so the sort stays
        // pending while the list is switched to and laid out.
        ShadowPausedAsyncTask.overrideExecutor(sorting::add);
        try {
            activity.findViewById(R.id.item2).performClick();
            Screens.idleUntil(() -> tab(activity) instanceof FedexCalendarFragment && tab(activity).getView() != null);
            // Switches the calendar from its default mode to its list while the sort is still held
            // back.
            tab(activity).requireView().findViewById(R.id.mode_list).performClick();
            // Advances the main looper by one second so that the layout pass runs.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            // A height above zero shows the list was laid out while it still had no sorted events.
            assertTrue(list(activity, R.id.list).getMeasuredHeight() > 0);

            // Later tasks run at once on the calling thread; the held sorts then run, and the list
            // must pick up their result even though it was laid out first.
            ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
            sorting.forEach(Runnable::run);
            Screens.idleUntil(() -> list(activity, R.id.list).getAdapter().getItemCount() > 0);
        } finally {
            // Restores the default executor even when an assertion fails, so later tests are not
            // left with captured or inline tasks.
            ShadowPausedAsyncTask.overrideExecutor(null);
        }
    }

    @Test
    public void grindCityOpensHomeAndTheTalentTabListsTheTalent() {
        GrizzliesApplication.setCurrentOpenApp(3);
        GrindCityActivity activity = Robolectric.buildActivity(GrindCityActivity.class).setup().get();
        ViewGroup bar = activity.findViewById(R.id.menu_bar);
        assertEquals(Arrays.asList("Home", "Events", "Me", "Talent", "More"), Screens.labels(bar));
        assertTrue(tab(activity) instanceof GrindCityHomeFragment);

        // The fourth button is "Talent" in this app's bar.
        bar.findViewById(R.id.item4).performClick();
        Screens.idleUntil(() -> tab(activity) instanceof TalentFragment && tab(activity).getView() != null
                && list(activity, R.id.recycler).getAdapter().getItemCount() == 3);
    }

    @Test
    public void grizzliesHomeListsTheNews() {
        GrizzliesApplication.setCurrentOpenApp(1);
        GrizzliesActivity activity = Robolectric.buildActivity(GrizzliesActivity.class).setup().get();

        // Home is the tab shown on start, so no click is needed; this waits only for its list to
        // fill.
        Screens.idleUntil(() -> list(activity, R.id.recycler).getAdapter().getItemCount() > 0);

        assertTrue(feeds.requests.stream().anyMatch(r -> r.contains("/article")));
    }

    @Test
    public void theSwitcherTakesTheClubScreensPictureOnTheMainThread() {
        GrizzliesApplication.setCurrentOpenApp(1);
        GrizzliesActivity activity = Robolectric.buildActivity(GrizzliesActivity.class).setup().get();
        // a view of the screen that notes each thread it is drawn on
        List<Thread> drawnOn = new java.util.concurrent.CopyOnWriteArrayList<>();
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(new View(activity) {
            @Override
            protected void onDraw(android.graphics.Canvas canvas) {
                drawnOn.add(Thread.currentThread());
            }
        }, 10, 10);
        // Runs the first draw before the tap, so the list is not empty even if taking the picture
        // draws nothing.
        shadowOf(Looper.getMainLooper()).idle();

        // Tapping the left toolbar image opens the switcher; waiting for a started activity marks
        // that the switch has happened.
        activity.findViewById(R.id.toolbarImageLeft).performClick();
        Screens.idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);

        // Every recorded draw must be on the test thread, which under Robolectric is the main
        // looper thread, and at least one draw must exist. The list itself is the failure message.
        assertTrue(drawnOn.toString(), !drawnOn.isEmpty() && drawnOn.stream().allMatch(thread -> thread == Thread.currentThread()));
    }

    @Test
    public void grizzliesTeamTabListsTheRoster() {
        GrizzliesApplication.setCurrentOpenApp(1);
        GrizzliesActivity activity = Robolectric.buildActivity(GrizzliesActivity.class).setup().get();

        activity.findViewById(R.id.item4).performClick();
        // The roster is a child fragment inside TeamFragment, so the predicate searches the team
        // tab's child fragments for a RosterFragment whose recycler has items.
        Screens.idleUntil(() -> tab(activity) instanceof TeamFragment && tab(activity).getView() != null
                && tab(activity).getChildFragmentManager().getFragments().stream().anyMatch(f -> f instanceof RosterFragment
                && f.getView() != null && ((RecyclerView) f.requireView().findViewById(R.id.recycler)).getAdapter().getItemCount() > 0));

        assertTrue(feeds.requests.stream().anyMatch(r -> r.contains("/SportsFwk_Profile/v2/playerList")));
    }

    @Test
    public void grizzliesTeamTabEndsItsProgressWhenTheRosterFails() throws Exception {
        // Deleting the roster file makes the playerList request fail; clearing the cached players
        // makes the tab send that request instead of reusing old data.
        withoutFeed("app/roster.json");
        DataCache.playerList = null;
        GrizzliesApplication.setCurrentOpenApp(1);
        GrizzliesActivity activity = Robolectric.buildActivity(GrizzliesActivity.class).setup().get();

        activity.findViewById(R.id.item4).performClick();
        // Passes once the roster's progress bar is GONE, showing the failure path also ends the
        // progress.
        Screens.idleUntil(() -> tab(activity) instanceof TeamFragment && tab(activity).getView() != null
                && tab(activity).getChildFragmentManager().getFragments().stream().anyMatch(f -> f instanceof RosterFragment
                && f.getView() != null && f.requireView().findViewById(R.id.base_progress_bar).getVisibility() == View.GONE));

        // Confirms the failing request was actually sent, so the hidden bar comes from handling
        // the failure.
        assertTrue(feeds.requests.stream().anyMatch(r -> r.contains("/SportsFwk_Profile/v2/playerList")));
    }

    @Test
    public void fedExHomeListsTheStories() {
        GrizzliesApplication.setCurrentOpenApp(2);
        FedExActivity activity = Robolectric.buildActivity(FedExActivity.class).setup().get();

        // Home is the start tab; its stories fill content_list rather than the list id used by the
        // calendar.
        Screens.idleUntil(() -> tab(activity).getView() != null && list(activity, R.id.content_list).getAdapter().getItemCount() > 0);

        assertTrue(feeds.requests.stream().anyMatch(r -> r.contains("/VenueFwk/story/")));
    }

    @Test
    public void fedExHomeListsAComingEventThatHasNoTags() throws Exception {
        Path data = FlowsTest.content(Files.createTempDirectory("feeds"));
        // The events file is parsed and edited in the copy: the first event under key "202" loses
        // its "tags" member, and the file is rewritten before the servers read it.
        com.google.gson.JsonObject events = com.google.gson.JsonParser.parseString(new String(Files.readAllBytes(data.resolve("app/events.json")))).getAsJsonObject();
        // the arena's concert, its one coming event without RSVP, comes without a tag list
        events.getAsJsonArray("202").get(0).getAsJsonObject().remove("tags");
        Files.write(data.resolve("app/events.json"), events.toString().getBytes());
        System.setProperty("localserver.data", data.toString());
        // Cleared so the home must fetch the edited events instead of reusing cached ones.
        DataCache.fedExHomeEvents = null;
        GrizzliesApplication.setCurrentOpenApp(2);
        FedExActivity activity = Robolectric.buildActivity(FedExActivity.class).setup().get();

        // the home keeps the events its filter let through (the RSVP ones are gone then)
        Screens.idleUntil(() -> DataCache.fedExHomeEvents != null && tab(activity).getView() != null
                && DataCache.fedExHomeEvents.getEventList().stream().noneMatch(com.lanmefen.grizzlies.model.venue.VenueEvent::tagsContentRSVP));

        RecyclerView.Adapter<?> shown = list(activity, R.id.content_list).getAdapter();
        // Exactly one item is shown, and its view type is the event cell layout, so the event
        // without tags passes the RSVP filter and shows as an event.
        assertEquals(1, shown.getItemCount());
        assertEquals(R.layout.cell_fedex_event, shown.getItemViewType(0));
    }

    @Test
    public void grindCityHomeListsTheArticles() {
        GrizzliesApplication.setCurrentOpenApp(3);
        GrindCityActivity activity = Robolectric.buildActivity(GrindCityActivity.class).setup().get();

        Screens.idleUntil(() -> tab(activity).getView() != null && list(activity, R.id.content_list).getAdapter().getItemCount() > 0);

        assertTrue(feeds.requests.stream().anyMatch(r -> r.contains("/wp-json/wp/v2/posts")));
    }

    @Test
    public void grindCityHomeListsTheArticlesWhenThePodcastsFail() throws Exception {
        // Removing the podcast feed makes that request fail while the posts are still served.
        withoutFeed("app/podcast.rss");
        GrizzliesApplication.setCurrentOpenApp(3);
        GrindCityActivity activity = Robolectric.buildActivity(GrindCityActivity.class).setup().get();

        Screens.idleUntil(() -> tab(activity).getView() != null && list(activity, R.id.content_list).getAdapter().getItemCount() > 0);

        // Shows that the podcast feed was requested, so the articles filled the list after that
        // request failed.
        assertTrue(feeds.requests.stream().anyMatch(r -> r.contains("/sounds.rss")));
    }
}
