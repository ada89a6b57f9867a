/*
 * Tests the game details activity under Robolectric. Most tests start it the way the app does:
 * showGameDetailsActivity is called on a bare FragmentActivity host, the intent it started is
 * taken from the host's shadow, and the details activity is built from that intent.
 * Screens.feeds() comes first, and Screens.idleUntil polls until the fragment views the test needs
 * exist. boxScore and overview find those views by fragment type among the activity's fragments.
 * One test edits game stats in a temp copy of the data, and the last test calls
 * GameHelper.updateCourt directly.
 */
package com.lanmefen.grizzlies.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lanmefen.grizzlies.R;
import com.lanmefen.grizzlies.databinding.FragmentLiveGameBinding;
import com.lanmefen.grizzlies.helpers.GameHelper;
import com.lanmefen.grizzlies.model.game.GameStatsResponse;
import com.lanmefen.grizzlies.start.FlowsTest;
import com.lanmefen.grizzlies.ui.grizzlies.game.GrizzliesGameDetailsActivity;
import com.lanmefen.grizzlies.ui.grizzlies.game.tabs.BoxScoreFragment;
import com.lanmefen.grizzlies.ui.grizzlies.game.tabs.LiveGameFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import localserver.AppFeedsServer;

/** The club's game details screen: a finished game's box score and overview, an upcoming game's reloads. */
@RunWith(RobolectricTestRunner.class)
public class GameDetailsTest {

    /**
     * Returns null until a BoxScoreFragment has a view, so the idle condition can call it over and
     * over.
     */
    private static RecyclerView boxScore(FragmentActivity activity) {
        return activity.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof BoxScoreFragment && f.getView() != null)
                .map(f -> (RecyclerView) f.requireView().findViewById(R.id.list)).findFirst().orElse(null);
    }

    @Test
    public void finishedGameShowsItsScoreAndBoxScore() {
        // Keeps the server so the requests it received can be checked.
        AppFeedsServer feeds = Screens.feeds();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Asks for the box score tab; the started intent is read from the host's shadow on the
        // next line.
        GrizzliesGameDetailsActivity.showGameDetailsActivity(host, "0022600101", GrizzliesGameDetailsActivity.SCREEN_TYPE.BOX_SCORE);
        Intent started = shadowOf(host).getNextStartedActivity();

        GrizzliesGameDetailsActivity activity = Robolectric.buildActivity(GrizzliesGameDetailsActivity.class, started).setup().get();
        // three fixed rows (the two teams, the period header) and the first period's three plays
        Screens.idleUntil(() -> boxScore(activity) != null && boxScore(activity).getAdapter().getItemCount() == 6
                && feeds.requests.stream().anyMatch(r -> r.contains("/2/team/article?") && r.contains("games=0022600101")));

        // Home and visitor scores and the status come from the finished game's data.
        assertEquals("118", ((TextView) activity.findViewById(R.id.home_score)).getText().toString());
        assertEquals("109", ((TextView) activity.findViewById(R.id.visitor_score)).getText().toString());
        assertEquals("Final", ((TextView) activity.findViewById(R.id.status)).getText().toString());
        // With BOX_SCORE requested, the tab pager must be on page 1.
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.game_tabs_container)).getCurrentItem());
        // The team stats for this game must also have been fetched.
        assertTrue(feeds.requests.stream().anyMatch(r -> r.contains("/api/v2/games/0022600101/team_stats/")));
    }

    /**
     * Returns null until a LiveGameFragment has a view; the group's parent is what the tests bind
     * to.
     */
    private static View overview(FragmentActivity activity) {
        return activity.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof LiveGameFragment && f.getView() != null)
                .map(f -> (View) f.requireView().findViewById(R.id.mode_leader_group)).findFirst().orElse(null);
    }

    @Test
    public void theLeadersOfTheCheckedTeamStayShownWhenTheCourtIsFilteredOrTheChartSwitched() {
        Screens.feeds();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        GrizzliesGameDetailsActivity.showGameDetailsActivity(host, "0022600101");
        GrizzliesGameDetailsActivity activity = Robolectric.buildActivity(GrizzliesGameDetailsActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        // Waits until the home team's name is filled in, so the data has been bound.
        Screens.idleUntil(() -> overview(activity) != null
                && ((TextView) ((View) overview(activity).getParent()).findViewById(R.id.mode_home)).length() > 0);
        // getBinding needs the binding's root view, which this test takes to be the leader group's
        // parent.
        FragmentLiveGameBinding overview = DataBindingUtil.getBinding((View) overview(activity).getParent());

        // the home team's leaders, then a court filter tapped
        overview.modeLeaderGroup.check(R.id.mode_home);
        // A court filter is tapped after the team is checked, and the home leaders must stay
        // shown.
        overview.homeTeamMade.performClick();
        assertEquals(View.VISIBLE, overview.firstLeadersView.getVisibility());
        assertEquals(View.INVISIBLE, overview.secondLeadersView.getVisibility());

        // the visitors' leaders, then the game flow chart and a court filter tapped
        overview.modeLeaderGroup.check(R.id.mode_visitors);
        // The chart is switched as well before the filter tap; the visitors' leaders must stay
        // shown.
        overview.chartSwitchButtons.check(R.id.game_flow_chart);
        overview.homeTeamMade.performClick();
        assertEquals(View.INVISIBLE, overview.firstLeadersView.getVisibility());
        assertEquals(View.VISIBLE, overview.secondLeadersView.getVisibility());
    }

    @Test
    public void theOverviewShowsWithNoLeadersWhileTheStatsListNoPlayers() throws Exception {
        // Works on a temp copy of the content data.
        Path data = FlowsTest.content(Files.createTempDirectory("gamestats"));
        JsonObject stats = JsonParser.parseString(Files.readString(data.resolve("app/game_stats.json"))).getAsJsonObject();
        // Gives each team of game 0022600101 an empty player_stats list.
        stats.getAsJsonArray("0022600101").forEach(team -> team.getAsJsonObject().add("player_stats", new JsonArray()));
        Files.writeString(data.resolve("app/game_stats.json"), stats.toString());
        // Points the local server at the edited copy; the finally block clears it.
        System.setProperty("localserver.data", data.toString());
        try {
            Screens.feeds();
            FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
            GrizzliesGameDetailsActivity.showGameDetailsActivity(host, "0022600101");
            GrizzliesGameDetailsActivity activity = Robolectric.buildActivity(GrizzliesGameDetailsActivity.class,
                    shadowOf(host).getNextStartedActivity()).setup().get();
            Screens.idleUntil(() -> overview(activity) != null
                    && ((TextView) ((View) overview(activity).getParent()).findViewById(R.id.mode_home)).length() > 0);
            FragmentLiveGameBinding overview = DataBindingUtil.getBinding((View) overview(activity).getParent());

            // The team name still shows even though there are no players.
            assertEquals("Spurs", overview.modeHome.getText().toString());
            // Both leader views are GONE because there are no players.
            assertEquals(View.GONE, overview.pstLeader.getVisibility());
            assertEquals(View.GONE, overview.pstLeaderS.getVisibility());
        } finally {
            System.clearProperty("localserver.data");
        }
    }

    @Test
    public void anUpcomingGamesScreenLeavesNoReloadPendingOnceDestroyed() {
        Screens.feeds();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Opens game 0022600388, for which the preview header must be shown.
        GrizzliesGameDetailsActivity.showGameDetailsActivity(host, "0022600388");
        ActivityController<GrizzliesGameDetailsActivity> screen =
                Robolectric.buildActivity(GrizzliesGameDetailsActivity.class, shadowOf(host).getNextStartedActivity()).setup();
        Screens.idleUntil(() -> screen.get().findViewById(R.id.preview_header_group).getVisibility() == View.VISIBLE);
        // The next main-looper task must be due at least 59 seconds from now, which leaves room
        // for a reload scheduled a minute ahead.
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        // while shown, an upcoming game reloads a minute later
        assertTrue(main.getNextScheduledTaskTime().toMillis() >= SystemClock.uptimeMillis() + 59_000);

        // the screen goes (as when the phone is turned): nothing of it is left to run
        screen.pause().stop().destroy();
        // Runs every task that is due, so only delayed tasks could remain.
        main.idle();
        // ShadowLooper reports Duration.ZERO when nothing is scheduled, so the delayed reload was
        // removed when the screen was destroyed.
        assertEquals(Duration.ZERO, main.getNextScheduledTaskTime());
    }

    @Test
    public void theCourtUpdatesWithTheStatsOfOneTeamOnly() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        TextView quarter = new TextView(host);
        // A mutable list holding one default GameStatsResponse stands in for the stats of a single
        // team.
        ArrayList<GameStatsResponse> oneTeam = new ArrayList<>(List.of(new GameStatsResponse()));

        // Passes the all-quarters type with the quarter label as the third argument, and nulls or
        // zeros for everything else.
        GameHelper.updateCourt(false, null, quarter, GameHelper.ALL_QUARTERS_TYPE, 0, oneTeam, null,
                null, null, null, null, 0, null, null, null, null, 0, true, true, true, true);

        // The label must read the all-quarters text even with just one team's stats.
        assertEquals(host.getString(R.string.view_recap_court_cell_all), quarter.getText().toString());
    }
}
