package com.lanmefen.grizzlies.deeplink;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.lanmefen.grizzlies.ui.grizzlies.team.playerCards.PlayerCardsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DeeplinkMappingTest {

    @Test
    public void scheduleLinkMapsToTheSchedule() {
        assertEquals(DeeplinkSchemes.DEEPLINK_TYPE.GRIZZLIES_SCHEDULE, DeeplinkSchemes.DEEPLINK_TYPE.fromValue("schedule"));
    }

    @Test
    public void unknownLinkMapsToNone() {
        assertEquals(DeeplinkSchemes.DEEPLINK_TYPE.NONE, DeeplinkSchemes.DEEPLINK_TYPE.fromValue("tickets-for-nothing"));
    }

    @Test
    public void playerProfilePathOpensThePlayerCard() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Intent link = new Intent().putExtra("EXTRA_DEEPLINK_PATH", "profiles/1/23");

        DeeplinkHelper.handleBranchDeeplink(activity, link);

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlayerCardsActivity.class.getName(), started.getComponent().getClassName());
    }
}
