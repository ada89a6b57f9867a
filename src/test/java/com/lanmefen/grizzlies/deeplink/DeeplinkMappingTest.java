package com.lanmefen.grizzlies.deeplink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.alnovex.emkitmanager.EmkitTestSupport;
import com.lanmefen.grizzlies.GrizzliesApplication;
import com.lanmefen.grizzlies.R;
import com.lanmefen.grizzlies.ui.grizzlies.GrizzliesActivity;
import com.lanmefen.grizzlies.ui.grizzlies.schedule.GrizzliesScheduleFragment;
import com.lanmefen.grizzlies.ui.grizzlies.team.playerCards.PlayerCardsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
// the SDK registers its host application on EventBus: the host subscribes, as the app's does
@org.robolectric.annotation.Config(application = com.alnovex.emkitmanager.EmkitSyncJobTest.HostApp.class)
public class DeeplinkMappingTest {

    @Test
    public void scheduleLinkOpensTheScheduleTab() {
        // The open app and the SDK are set up before the activity is built, so its creation finds
        // both in place.
        GrizzliesApplication.setCurrentOpenApp(1);
        EmkitTestSupport.start();
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("grizzlies://schedule"));

        GrizzliesActivity activity = Robolectric.buildActivity(GrizzliesActivity.class, link).setup().get();
        // Idling runs any work the link posted to the main thread before the checks.
        shadowOf(Looper.getMainLooper()).idle();

        // The schedule link has to put GrizzliesScheduleFragment in the container and also mark
        // item2 as selected.
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof GrizzliesScheduleFragment);
        assertTrue(activity.findViewById(R.id.item2).isSelected());
    }

    @Test
    public void unknownLinkMapsToNone() {
        // A value with no matching entry falls back to NONE instead of failing.
        assertEquals(DeeplinkSchemes.DEEPLINK_TYPE.NONE, DeeplinkSchemes.DEEPLINK_TYPE.fromValue("tickets-for-nothing"));
    }

    @Test
    public void playerProfilePathOpensThePlayerCard() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // handleBranchDeeplink reads the path from the EXTRA_DEEPLINK_PATH extra; with 23 as its
        // last segment it leads to a player card.
        Intent link = new Intent().putExtra("EXTRA_DEEPLINK_PATH", "profiles/1/23");

        DeeplinkHelper.handleBranchDeeplink(activity, link);

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlayerCardsActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void playerProfilePathWithANameOpensNothing() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The same path shape with a name where the number was: no activity is started.
        Intent link = new Intent().putExtra("EXTRA_DEEPLINK_PATH", "profiles/1/ja-morant");

        DeeplinkHelper.handleBranchDeeplink(activity, link);

        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
