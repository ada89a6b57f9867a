package com.alnovex.emkitmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import androidx.test.core.app.ApplicationProvider;

import com.alnovex.emkitmanager.emkit.holder.EmkitSearchNotifier;
import com.alnovex.emkitmanager.holder.SearchItemType;
import com.alnovex.emkitmanager.holder.SearchResults;
import com.alnovex.initv2.CoreRobolectricTest;
import com.alnovex.localserver.core.CoreServer;

import com.alnovex.emvenue.holder.MenuListNotifier;
import com.alnovex.emvenue.model.EmVenueMenuResponse;
import com.alnovex.initv2.EmkitInstance;
import com.alnovex.initv2.core.SignOutListener;
import com.alnovex.initv2.holder.EmkitDeeplinkNotifier;
import com.alnovex.initv2.holder.EmkitUpdateUserNotifier;
import com.alnovex.initv2.holder.NotificationCatNotifier;
import com.alnovex.initv2.holder.NotificationCategoriesNotifier;
import com.alnovex.initv2.holder.UserDetailsNotifier;
import com.alnovex.initv2.model.EmkitErrorCode;
import com.alnovex.initv2.model.NotificationCategory;
import com.alnovex.initv2.model.NotificationCategoryObject;
import com.alnovex.venueidentity.holder.VzLoginNotifier;
import com.alnovex.venueidentity.model.EmvUserData;
import com.alnovex.venueidentity.model.VzUserProfile;
import androidx.fragment.app.Fragment;
import org.json.JSONObject;
import java.util.Collections;
import java.util.List;
import org.junit.Before;
import org.junit.Test;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicReference;

import localserver.EmkitServer;

// the SDK registers its host application on EventBus: the host subscribes, as the app's does
@org.robolectric.annotation.Config(application = EmkitSyncJobTest.HostApp.class)
public class EmkitMasterTest extends CoreRobolectricTest {
    private EmkitServer server;
    private CoreServer core;
    private Context context;
    private EmkitMaster master;

    @Before
    public void setUp() {
        server = EmkitTestSupport.start();
        core = CoreServer.start();
        context = ApplicationProvider.getApplicationContext();
        master = EmkitMaster.getInstance(context);
    }

    /** Runs the main looper, with its clock, until the condition holds (the maps module posts a step with a delay). */
    private static void await(java.util.function.BooleanSupplier done) {
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for a callback");
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    private String initAnonymous() {
        return EmkitTestSupport.initAnonymous(master);
    }

    @Test
    public void initRegistersAnonymousUser() {
        String userId = initAnonymous();
        assertNotNull(core.platformUsers.get(userId));
        assertTrue(core.platformUsers.get(userId).get("anonymous").getAsBoolean());
        assertEquals(userId, master.getSDKUserId());
    }

    @Test
    public void sdkVersionAndUserId() {
        assertNull(master.getSDKUserId());
        assertNotNull(master.getSDKVersion());
        String userId = initAnonymous();
        assertEquals(userId, EmkitMaster.getInstance().getSDKUserId());
    }

    @Test
    public void searchResultsComeFromTheSearchService() {
        AtomicReference<Object> result = new AtomicReference<>();
        master.getSearchResults("grizzlies vs", 0, 10, new EmkitSearchNotifier() {
            @Override
            public void onSearchResultSuccess(SearchResults searchResults) {
                result.set(searchResults);
            }

            @Override
            public void onSearchResultError() {
                result.set("error");
            }
        });
        await(() -> result.get() != null);
        SearchResults results = (SearchResults) result.get();
        assertEquals(2, results.getTotalElements());
        assertEquals("Grizzlies vs Hawks", results.getResults().get(0).getTitle());
        assertEquals(SearchItemType.EVENTS, results.getResults().get(0).getEntityType());
        assertTrue(server.requests.get(0).contains("criteria=grizzlies%20vs"));
    }
    /** Result of a login call: the profile, or "status message" on failure. */
    private static final class Login implements VzLoginNotifier {
        final AtomicReference<Object> result = new AtomicReference<>();

        @Override
        public void onSuccess(VzUserProfile response) {
            result.set(response);
        }

        @Override
        public void onFailure(int status, String errorMessage) {
            result.set(status + " " + errorMessage);
        }

        Object await() {
            com.alnovex.initv2.CoreTestSupport.await(() -> result.get() != null);
            return result.get();
        }
    }

    private static EmvUserData credentials(String user, String password) {
        EmvUserData data = new EmvUserData();
        data.setUserName(user);
        data.setPassword(password);
        return data;
    }

    private VzUserProfile login() {
        Login login = new Login();
        master.loginUser(credentials("fan@example.com", "Courtside1!"), login);
        return (VzUserProfile) login.await();
    }

    /** Result of a deep link: the fragment (or the link when none), or the error code. */
    private Object deepLink(String link) {
        AtomicReference<Object> result = new AtomicReference<>();
        master.handleDeepLink(link, new EmkitDeeplinkNotifier() {
            @Override
            public void onSuccess(String deeplinkUrl, Fragment fragment) {
                result.set(fragment != null ? fragment : deeplinkUrl);
            }

            @Override
            public void onFailure(EmkitErrorCode errorCode) {
                result.set(errorCode);
            }
        });
        await(() -> result.get() != null);
        return result.get();
    }

    @Test
    public void updateInitValuesSetsTheDeviceToken() {
        initAnonymous();
        HashMap<String, Object> values = new HashMap<>();
        values.put("deviceToken", "device-token-2");
        master.updateInitValues(values);
        assertEquals("device-token-2", EmkitInstance.getInstance(context).getDeviceId());
    }

    @Test
    public void autoSignInFailsForNewDeviceAndSucceedsAfterLogin() {
        initAnonymous();
        Login first = new Login();
        master.autoSignIn(first);
        assertTrue(first.await() instanceof String);

        VzUserProfile profile = login();
        assertTrue(master.isUserSignedIn());
        Login again = new Login();
        master.autoSignIn(again);
        assertEquals(profile.getUuid(), ((VzUserProfile) again.await()).getUuid());
    }

    @Test
    public void registerUserCreatesAccountAndSignsIn() {
        initAnonymous();
        EmvUserData data = credentials(null, "Secret9!");
        data.setEmailAddress("emkit.fan@example.com");
        data.setGivenName("New");
        data.setLastName("Fan");
        Login signup = new Login();
        master.registerUser(data, signup);
        assertEquals("emkit.fan@example.com", ((VzUserProfile) signup.await()).getUsername());
        assertTrue(core.accounts.containsKey("emkit.fan@example.com"));
    }

    @Test
    public void loginWithWrongPasswordReachesOnFailure() {
        Login login = new Login();
        master.loginUser(credentials("fan@example.com", "wrong"), login);
        assertEquals("401 User credentials failed", login.await());
        assertFalse(master.isUserSignedIn());
    }

    @Test
    public void getUserInfoReturnsTheUserRecord() {
        AtomicReference<String> none = new AtomicReference<>();
        master.getUserInfo(userDetails(none));
        assertEquals("failure", none.get());

        String userId = initAnonymous();
        AtomicReference<String> details = new AtomicReference<>();
        master.getUserInfo(userDetails(details));
        await(() -> details.get() != null);
        assertTrue(details.get(), details.get().contains("userProfile"));
    }

    private static UserDetailsNotifier userDetails(AtomicReference<String> result) {
        return new UserDetailsNotifier() {
            @Override
            public void onUserDetailsSuccess(String userDetails) {
                result.set(userDetails);
            }

            @Override
            public void onUserDetailsFailure() {
                result.set("failure");
            }
        };
    }

    @Test
    public void updateUserInfoStoresProperties() {
        initAnonymous();
        AtomicReference<String> updated = new AtomicReference<>();
        master.updateUserInfo(Collections.singletonMap("Triggy opt-in", "true"), new EmkitUpdateUserNotifier() {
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
        assertTrue(updated.get(), updated.get().contains("Triggy opt-in"));
    }

    @Test
    public void signOutClearsTheSession() {
        initAnonymous();
        login();
        AtomicReference<String> result = new AtomicReference<>();
        master.signOut(new SignOutListener() {
            @Override
            public void onSuccess() {
                result.set("ok");
            }

            @Override
            public void onFailure(String errorMessage) {
                result.set("failed " + errorMessage);
            }
        });
        await(() -> result.get() != null);
        assertEquals("ok", result.get());
        assertNull(master.getSDKUserId());
        assertFalse(master.isUserSignedIn());
    }

    private EmVenueMenuResponse menu(boolean byId) {
        AtomicReference<Object> result = new AtomicReference<>();
        MenuListNotifier notifier = new MenuListNotifier() {
            @Override
            public void onMenuListSuccess(EmVenueMenuResponse response) {
                result.set(response);
            }

            @Override
            public void onMenuListFailure() {
                result.set("failure");
            }
        };
        if (byId) {
            master.getMenuListById("home", notifier);
        } else {
            master.getMenuList("home", notifier);
        }
        await(() -> result.get() != null);
        return (EmVenueMenuResponse) result.get();
    }

    @Test
    public void menusComeFromTheVenueService() {
        initAnonymous();
        localserver.EmvenueServer venue = localserver.EmvenueServer.start();
        EmVenueMenuResponse byId = menu(true);
        assertEquals("Tickets", byId.getMenuList().get(0).getSubMenuList().get(0).getValue());
        EmVenueMenuResponse menu = menu(false);
        assertEquals(1, menu.getMenuList().size());
        assertEquals("Home", menu.getMenuList().get(0).getValue());
        // the menu by id goes with the user's post data
        assertTrue(venue.requests.toString(), venue.requests.contains("POST /VenueFwk/v5/MenuList/local-venue-app/1/home"));
        assertTrue(venue.menuBodies.get(venue.menuBodies.size() - 1).contains("appUserId"));
    }

    @Test
    public void notificationCategoriesGetAndSet() {
        initAnonymous();
        AtomicReference<Object> categories = new AtomicReference<>();
        master.getNotificationCategories(new NotificationCategoriesNotifier() {
            @Override
            public void onSuccess(List<NotificationCategoryObject> list) {
                categories.set(list);
            }

            @Override
            public void onFailure(String message) {
                categories.set("failed " + message);
            }
        });
        await(() -> categories.get() != null);
        @SuppressWarnings("unchecked")
        List<NotificationCategoryObject> list = (List<NotificationCategoryObject>) categories.get();
        assertEquals(4, list.size());

        AtomicReference<Object> set = new AtomicReference<>();
        master.setNotificationCategories(Collections.singletonList(new NotificationCategory("general_offers", true)),
                new NotificationCatNotifier() {
                    @Override
                    public void onSuccess(JSONObject response) {
                        set.set(response);
                    }

                    @Override
                    public void onFailure(String message) {
                        set.set("failed " + message);
                    }
                });
        await(() -> set.get() != null);
        assertTrue(String.valueOf(set.get()), set.get() instanceof JSONObject);
    }

    @Test
    public void deepLinksForMapWebAndUnknown() {
        localserver.MapsServer.start();
        String scheme = "emvenue" + context.getString(R.string.emkitAPIKey) + "://";
        assertTrue(deepLink(scheme + "maps/indoor/118") instanceof Fragment);
        assertTrue(deepLink(scheme + "weburl?url=http://127.0.0.1:8089/emkit/about.html") instanceof Fragment);
        assertEquals(EmkitErrorCode.NOT_SUPPORTED, deepLink(scheme + "nosuchplace"));
        assertEquals(EmkitErrorCode.NOT_SUPPORTED, deepLink("https://www.example.com/page"));
    }

    @Test
    public void openWalletAndGetMapReachTheirModules() {
        localserver.MapsServer.start();
        master.openWalletPage(null);
        android.content.Intent started = org.robolectric.Shadows.shadowOf((android.app.Application) context).getNextStartedActivity();
        assertEquals("com.alnovex.venuewallet.EcommerceWalletActivity", started.getComponent().getClassName());

        AtomicReference<Object> map = new AtomicReference<>();
        master.getMap(new EmkitDeeplinkNotifier() {
            @Override
            public void onSuccess(String deeplinkUrl, Fragment fragment) {
                map.set(fragment);
            }

            @Override
            public void onFailure(EmkitErrorCode errorCode) {
                map.set(errorCode);
            }
        });
        await(() -> map.get() != null);
        assertTrue(String.valueOf(map.get()), map.get() instanceof Fragment);
    }
}
