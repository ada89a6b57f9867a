/*
 * Robolectric tests that drive InitCore against the local CoreServer: anonymous start-up registers
 * a user and its device, a profile update reaches the server and log-out ends the session, and
 * log-out with no user fails. Each test starts a server in setUp and reads its platformUsers map
 * to check what the code sent. Callback answers are caught in AtomicReferences that stay null
 * until a callback fires, and await polls them.
 */
package com.alnovex.initv2;

import static com.alnovex.initv2.CoreTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import androidx.test.core.app.ApplicationProvider;

import com.alnovex.initv2.core.EmKitInitListener;
import com.alnovex.initv2.core.InitConfig;
import com.alnovex.initv2.core.InitCore;
import com.alnovex.initv2.core.SignOutListener;
import com.alnovex.initv2.holder.EmkitUpdateUserNotifier;
import com.alnovex.localserver.core.CoreServer;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

public class InitCoreTest extends CoreRobolectricTest {
    private CoreServer server;
    private Context context;

    @Before
    public void setUp() {
        // The returned server holds the platformUsers map that the assertions read after each
        // call.
        server = CoreTestSupport.start();
        context = ApplicationProvider.getApplicationContext();
    }

    private InitCore initAnonymous() {
        // Set before the core is built, so this id is the deviceKey that registration sends and
        // that the first test checks.
        EmkitInstance.getInstance(context).deviceId("device-token-1");
        InitCore core = InitConfig.buildInitCore(context);
        // The value stays null until either callback runs, so await can wait for whichever outcome
        // comes and the assertion then tells them apart.
        AtomicReference<String> result = new AtomicReference<>();
        core.initEmKit(null, new EmKitInitListener() {
            @Override
            public void onSuccess() {
                result.set("ok");
            }

            @Override
            public void onFailure(String errorMessage) {
                // The "failed " prefix puts the error text into the assertion message when
                // start-up does not succeed.
                result.set("failed " + errorMessage);
            }
        });
        await(() -> result.get() != null);
        assertEquals("ok", result.get());
        return core;
    }

    @Test
    public void initEmKitRegistersAnonymousUserAndDevice() {
        InitCore core = initAnonymous();
        String userId = core.getVzUserId();
        assertNotNull(userId);
        JsonObject user = server.platformUsers.get(userId);
        assertTrue(user.get("anonymous").getAsBoolean());
        // The device can be attached after onSuccess has already fired, so this waits for it
        // rather than reading the array at once.
        await(() -> user.getAsJsonArray("devices").size() == 1);
        JsonObject device = user.getAsJsonArray("devices").get(0).getAsJsonObject();
        assertEquals("device-token-1", device.get("deviceKey").getAsString());
        // This is the id that PlayServicesShadows.AdId returns for the advertising id.
        assertEquals("ad-id-1", device.get("adId").getAsString());
        assertTrue(core.getSightingURL().endsWith("/v1/sighting"));
    }

    @Test
    public void updateUserInfoThenLogOut() {
        InitCore core = initAnonymous();
        String userId = core.getVzUserId();
        AtomicReference<String> updated = new AtomicReference<>();
        // The arguments are an app user id, custom profile fields and external ids; the response
        // is expected to echo the custom field value.
        core.updateUserInfo("app-7", Collections.singletonMap("favoriteTeam", "Grizzlies"),
                Collections.singletonMap("Identity_GUID", "guid-7"), new EmkitUpdateUserNotifier() {
                    @Override
                    public void onUpdateUserSuccess(String response) {
                        updated.set(response);
                    }

                    @Override
                    public void onUpdateUserError() {
                        updated.set("error");
                    }
                });
        await(() -> updated.get() != null);
        assertTrue(updated.get(), updated.get().contains("Grizzlies"));
        // The external id map is stored on the server user under externalUserIds.
        assertEquals("guid-7", server.platformUsers.get(userId).getAsJsonObject("externalUserIds").get("Identity_GUID").getAsString());

        AtomicReference<String> loggedOut = new AtomicReference<>();
        // Log-out goes through EmkitInitMaster, not the core, yet the core's user id is null
        // afterwards.
        EmkitInitMaster.getInstance(context).emKitLogOut(listener(loggedOut));
        await(() -> loggedOut.get() != null);
        assertEquals("ok", loggedOut.get());
        assertFalse(server.platformUsers.get(userId).get("session").getAsBoolean());
        assertNull(core.getVzUserId());
    }

    @Test
    public void logOutWithoutUserReportsFailure() {
        AtomicReference<String> loggedOut = new AtomicReference<>();
        // A core that was never initialised has no user id, so log-out fails at once with this
        // message.
        InitConfig.buildInitCore(context).emKitUserLogOut(listener(loggedOut));
        await(() -> loggedOut.get() != null);
        assertEquals("failed the emp2UserId can't be null", loggedOut.get());
    }

    /**
     * Maps success to "ok" and failure to "failed " plus the message, so each test compares a
     * single string.
     */
    private static SignOutListener listener(AtomicReference<String> result) {
        return new SignOutListener() {
            @Override
            public void onSuccess() {
                result.set("ok");
            }

            @Override
            public void onFailure(String errorMessage) {
                result.set("failed " + errorMessage);
            }
        };
    }
}
