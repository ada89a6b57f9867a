/*
 * Each test sets which app is open, builds that app's main activity, taps one menu bar item, and
 * waits until the tab's list holds an exact number of entries. The venue server records every
 * request, and asked checks that a menu list POST ended in that tab's menu id. startServers brings
 * up the feeds and the SDK's servers before the venue server, so both are running before any
 * activity is built. list searches the tab's view tree, because not every tab's list has an id.
 */
package com.lanmefen.grizzlies.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.lanmefen.grizzlies.GrizzliesApplication;
import com.lanmefen.grizzlies.R;
import com.lanmefen.grizzlies.ui.fedex.FedExActivity;
import com.lanmefen.grizzlies.ui.fedex.arena.FedexArenaFragment;
import com.lanmefen.grizzlies.ui.grindCity.GrindCityActivity;
import com.lanmefen.grizzlies.ui.grindCity.schedule.GrindCityCalendarFragment;
import com.lanmefen.grizzlies.ui.grizzlies.GrizzliesActivity;
import com.lanmefen.grizzlies.ui.share.me.MeFragment;
import com.lanmefen.grizzlies.ui.share.more.MoreFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import localserver.EmvenueServer;

/** The tabs whose items are venue menus: each asks the menu service for its own menu id and lists that menu's entries. */
@RunWith(RobolectricTestRunner.class)
// the SDK registers its host application on EventBus: the host subscribes, as the app's does
@org.robolectric.annotation.Config(application = com.alnovex.emkitmanager.EmkitSyncJobTest.HostApp.class)
public class MenuTabsTest {
    /**
     * Started fresh before each test; its request log is what asked searches.
     */
    private EmvenueServer venue;

    @Before
    public void startServers() {
        // The returned feeds server is not kept. The call is made to reset the caches and start
        // the SDK's servers and the feeds.
        Screens.feeds();
        venue = EmvenueServer.start();
    }

    private static Fragment tab(FragmentActivity activity) {
        // The fragment in the activity's container is the tab currently open.
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    /** The first list in the tab's view (the Me tab's list has no id). */
    private static RecyclerView list(View view) {
        // Depth-first over the children in order, so the first list in layout order wins; null
        // when the tree has none.
        if (view instanceof RecyclerView) return (RecyclerView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = list(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Opens a menu bar item and waits until the tab of the given type lists the given number of entries. */
    private static RecyclerView open(FragmentActivity activity, int item, Class<? extends Fragment> type, int count) {
        // The click switches tabs, but the entries arrive later, so the wait below is needed.
        activity.findViewById(item).performClick();
        // Waits for an exact count rather than a non-empty list, so a missing or extra entry fails
        // through the timeout.
        Screens.idleUntil(() -> type.isInstance(tab(activity)) && tab(activity).getView() != null
                && list(tab(activity).getView()).getAdapter().getItemCount() == count);
        // requireView is safe to call here, because the wait only ends once the tab has a view.
        return list(tab(activity).requireView());
    }

    private boolean asked(String menuId) {
        // A request counts for id 332 when it starts with the MenuList path and ends with "/332".
        return venue.requests.stream().anyMatch(r -> r.startsWith("POST /VenueFwk/v5/MenuList/") && r.endsWith("/" + menuId));
    }

    @Test
    public void meTabListsTheGuestMenu() {
        // The open-app number is set before the activity is built: 1 goes with the club's
        // activity, 2 with the arena's and 3 with Grind City's.
        GrizzliesApplication.setCurrentOpenApp(1);
        GrizzliesActivity activity = Robolectric.buildActivity(GrizzliesActivity.class).setup().get();

        // item3 opens the Me tab, which must list four entries.
        open(activity, R.id.item3, MeFragment.class, 4);

        // On failure, the message shows every venue request that was made.
        assertTrue(venue.requests.toString(), asked("332"));
    }

    @Test
    public void moreTabOfTheArenaListsTheArenaMenuTitles() {
        GrizzliesApplication.setCurrentOpenApp(2);
        FedExActivity activity = Robolectric.buildActivity(FedExActivity.class).setup().get();

        RecyclerView more = open(activity, R.id.item5, MoreFragment.class, 6);

        List<String> titles = new ArrayList<>();
        // Reads laid-out child rows, not adapter items, so all six titles must be bound on screen
        // and in this order.
        for (int i = 0; i < more.getChildCount(); i++) {
            titles.add(((TextView) more.getChildAt(i).findViewById(R.id.title)).getText().toString());
        }
        assertEquals(Arrays.asList("ARENA GUIDE", "PREMIUM SEATING", "BOX OFFICE TICKETS", "OFFERS", "SETTINGS", "ABOUT"), titles);
        assertTrue(asked("302"));
    }

    @Test
    public void arenaTabListsTheArenaUtilities() {
        GrizzliesApplication.setCurrentOpenApp(2);
        FedExActivity activity = Robolectric.buildActivity(FedExActivity.class).setup().get();

        RecyclerView arena = open(activity, R.id.item4, FedexArenaFragment.class, 7);

        // Child views again: all seven entries must be laid out, not merely present in the
        // adapter.
        assertEquals(7, arena.getChildCount());
        assertTrue(asked("317"));
    }

    @Test
    public void grindCityEventsTabListsTheEvents() {
        GrizzliesApplication.setCurrentOpenApp(3);
        GrindCityActivity activity = Robolectric.buildActivity(GrindCityActivity.class).setup().get();

        RecyclerView events = open(activity, R.id.item2, GrindCityCalendarFragment.class, 3);

        assertEquals(3, events.getChildCount());
        assertTrue(asked("334"));
    }
}
