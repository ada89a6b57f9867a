package com.lanmefen.grizzlies.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;

import com.lanmefen.grizzlies.R;
import com.lanmefen.grizzlies.TestGrizzliesApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.function.BooleanSupplier;

/** What the local servers answer for what is asked (a game, a team), seen from the launcher. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestGrizzliesApplication.class, shadows = ShadowFileImageDecoder.class)
public class ServerContentFlowsTest {
    private static final String CLUB = "click:continue_without_account_button;click:grizzlies_app_check_layout;click:next_button_layout;"
            + "click:skip_button;wait:2";

    @Before
    public void freshDevice() {
        new FlowsTest().freshDevice();
    }

    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 20_000; !done.getAsBoolean() && System.currentTimeMillis() < end; Thread.sleep(50)) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    @Test
    public void twoGamesShowTheirOwnPlayByPlayAndBoxScore() throws Exception {
        String spurs = FlowsTest.run("", CLUB + ";scroll:Watch;click:W 109-118", "44/88(50.0%)");
        freshDevice();
        String mavericks = FlowsTest.run("", CLUB + ";scroll:Watch;click:W 111-104", "41/85(48.2%)");

        assertTrue(spurs, spurs.contains("  MEM 118 - SAS 109\n  End of game\n") && spurs.contains("  J. Morant\n  31\n"));
        assertTrue(mavericks, mavericks.contains("  MEM 111 - DAL 104\n  End of game\n") && mavericks.contains("  L. Doncic\n  35\n"));
        assertTrue(mavericks, !mavericks.contains("SAS") && !mavericks.contains("44/88(50.0%)"));
    }

    @Test
    public void theMatchupShowsEachTeamsOwnLeadersAndStats() throws Exception {
        // the tab's pager is laid out with no height, so its texts are read from the views the fragment filled
        FlowsTest.run("", CLUB + ";scroll:Watch;click:Jan 10", "Matchup");
        Activity screen = ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(Stage.RESUMED).iterator().next();
        idleUntil(() -> text(screen.findViewById(R.id.pst_leader)).contains("B. Ingram"));

        assertEquals("PPG B. Ingram 23.6 RPG Z. Williamson 8.1 APG C. McCollum 5.2 ",
                text(screen.findViewById(R.id.pst_leader)) + text(screen.findViewById(R.id.reb_leader)) + text(screen.findViewById(R.id.ast_leader)));
        assertEquals("PPG J. Morant 24.1 RPG J. Jackson Jr. 6.8 APG J. Morant 8.2 ",
                text(screen.findViewById(R.id.pst_leader_s)) + text(screen.findViewById(R.id.reb_leader_s)) + text(screen.findViewById(R.id.ast_leader_s)));
        assertEquals("113.5 117.3 47.0 47.8 ", text(screen.findViewById(R.id.visitor_ppg_stat)) + text(screen.findViewById(R.id.home_ppg_stat))
                + text(screen.findViewById(R.id.visitor_fgp_stat)) + text(screen.findViewById(R.id.home_fgp_stat)));
    }

    @Test
    public void teamStatsShowThePercentagesAsFractionsTimesAHundred() throws Exception {
        String screens = FlowsTest.run("grizzliesapp://teamStats", CLUB, "OFF RATING\n  116.9");

        assertTrue(screens, screens.contains("  3PT%\n  11th\n  36.4\n  FG%\n  6th\n  47.8\n"));
        assertTrue(screens, screens.contains("  REB%\n  51.2\n"));
    }

    /** The texts of a view and its children, each followed by a space. */
    private static String text(View view) {
        StringBuilder texts = new StringBuilder();
        if (view instanceof TextView) texts.append(((TextView) view).getText()).append(' ');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts.append(text(((ViewGroup) view).getChildAt(i)));
        }
        return texts.toString();
    }
}
