/*
 * Exercises deep-link handling in four ways: a custom-scheme intent that chooses the home screen's
 * tab, the mapping of an unknown type value, Branch-style paths that open a player card only for a
 * numeric id, and a game link whose target URL gets the signed-in user's details added as query
 * parameters. Activities are built with Robolectric, and started intents are read back from the
 * shadow activity rather than launched.
 */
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
import com.alnovex.initv2.CoreTestSupport;
import com.alnovex.venueidentity.core.IdentityConfig;
import com.alnovex.venueidentity.holder.VzLoginNotifier;
import com.alnovex.venueidentity.model.IdentityNameObject;
import com.alnovex.venueidentity.model.VzUserProfile;
import com.it.gcmvp.GcmvpCordovaActivity;
import com.lanmefen.grizzlies.GrizzliesApplication;
import com.lanmefen.grizzlies.R;
import com.lanmefen.grizzlies.model.IdentityUserObjectLocal;
import com.lanmefen.grizzlies.ui.grizzlies.GrizzliesActivity;
import com.lanmefen.grizzlies.ui.grizzlies.schedule.GrizzliesScheduleFragment;
import com.lanmefen.grizzlies.ui.grizzlies.team.playerCards.PlayerCardsActivity;
import com.lanmefen.grizzlies.utils.DataCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicBoolean;

@RunWith(RobolectricTestRunner.class)
// the SDK registers its host application on EventBus: the host subscribes, as the app's does
@org.robolectric.annotation.Config(application = com.alnovex.emkitmanager.EmkitSyncJobTest.HostApp.class)
public class DeeplinkMappingTest {

    @Test
    public void scheduleLinkOpensTheScheduleTab() {
        GrizzliesApplication.setCurrentOpenApp(1);
        EmkitTestSupport.start();
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("grizzlies://schedule"));

        GrizzliesActivity activity = Robolectric.buildActivity(GrizzliesActivity.class, link).setup().get();
        // Draining the main looper runs the work the activity posted during setup before the
        // fragment container is inspected.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof GrizzliesScheduleFragment);
        assertTrue(activity.findViewById(R.id.item2).isSelected());
    }

    @Test
    public void unknownLinkMapsToNone() {
        // A value that matches no type falls back to NONE rather than failing.
        assertEquals(DeeplinkSchemes.DEEPLINK_TYPE.NONE, DeeplinkSchemes.DEEPLINK_TYPE.fromValue("tickets-for-nothing"));
    }

    @Test
    public void playerProfilePathOpensThePlayerCard() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The path's last segment is numeric here; the next test puts a name in the same place and
        // expects no activity to start.
        Intent link = new Intent().putExtra("EXTRA_DEEPLINK_PATH", "profiles/1/23");

        DeeplinkHelper.handleBranchDeeplink(activity, link);

        // Nothing is really launched; the shadow records the intent so its target class can be
        // checked.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlayerCardsActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void playerProfilePathWithANameOpensNothing() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Intent link = new Intent().putExtra("EXTRA_DEEPLINK_PATH", "profiles/1/ja-morant");

        DeeplinkHelper.handleBranchDeeplink(activity, link);

        // A null next intent means the helper started no activity at all for a non-numeric id.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void gameChangerLinkHandsTheSignedInUsersDetailsIntact() {
        EmkitTestSupport.start();
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        AtomicBoolean signedIn = new AtomicBoolean();
        // A real sign-in through the identity core comes first; only onSuccess sets the flag that
        // the await below polls.
        IdentityConfig.buildIdentityCore(activity).signInUser("fan@example.com", "Courtside1!", new VzLoginNotifier() {
            @Override
            public void onSuccess(VzUserProfile response) {
                signedIn.set(true);
            }

            @Override
            public void onFailure(int status, String errorMessage) {
            }
        });
        // Waits until the asynchronous sign-in callback has set the flag.
        CoreTestSupport.await(signedIn::get);
        IdentityUserObjectLocal user = new IdentityUserObjectLocal();
        // In a query string a raw plus decodes as a space and a raw ampersand starts a new
        // parameter, so these values, like the space in the given name, read back intact only if
        // the helper encodes them.
        user.setEmails(new String[]{"fan+games@example.com"});
        IdentityNameObject name = new IdentityNameObject();
        name.setGivenName("Mary Ann");
        name.setFamilyName("Smith & Jones");
        user.setName(name);
        user.setId("u1");
        DataCache.identityUserObjectLocal = user;
        // The finally puts an empty user back in the static cache, so later tests do not inherit
        // this one even if handling throws.
        try {
            // The target URL is percent-encoded inside the link's url parameter; the assertions
            // expect it decoded, with host games.example.com.
            DeeplinkHelper.handleDeepLink(activity, "grizzliesapp://gamechanger?url=https%3A%2F%2Fgames.example.com%2Fplay", null);
        } finally {
            DataCache.identityUserObjectLocal = new IdentityUserObjectLocal();
        }

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(GcmvpCordovaActivity.class.getName(), started.getComponent().getClassName());
        // The gcmvp_url extra holds the full URL handed to the started activity; getQueryParameter
        // decodes each value before the comparison.
        Uri url = Uri.parse(started.getStringExtra("gcmvp_url"));
        assertEquals("games.example.com", url.getHost());
        assertEquals("fan+games@example.com", url.getQueryParameter("email"));
        assertEquals("Mary Ann", url.getQueryParameter("firstName"));
        assertEquals("Smith & Jones", url.getQueryParameter("lastName"));
        assertEquals("u1", url.getQueryParameter("vuid"));
    }
}
