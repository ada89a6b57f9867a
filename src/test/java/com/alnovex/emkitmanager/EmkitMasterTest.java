/*
 * Drives EmkitMaster end to end in Robolectric against local servers, some started in setUp and
 * others per test, checking both what the callbacks deliver and what the servers recorded. Each
 * asynchronous call puts its success or failure into an AtomicReference, and await runs the main
 * looper until that is set. Screens the SDK starts are read as the application's next started
 * intent and built with Robolectric.buildActivity. Helpers read texts from laid-out lists, serve
 * event data dated from today and answer a gallery pick, so the tests can check what a user would
 * see.
 */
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
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicReference;

import localserver.EmkitServer;

// the SDK registers its host application on EventBus: the host subscribes, as the app's does
@org.robolectric.annotation.Config(application = EmkitSyncJobTest.HostApp.class)
public class EmkitMasterTest extends CoreRobolectricTest {
    /**
     * Keeps the requests it served; the search test checks the encoded query string there.
     */
    private EmkitServer server;
    /**
     * Its platformUsers and accounts maps are inspected after init, registration and the code
     * sign-in.
     */
    private CoreServer core;
    private Context context;
    private EmkitMaster master;

    @Before
    public void setUp() {
        server = EmkitTestSupport.start();
        core = CoreServer.start();
        context = ApplicationProvider.getApplicationContext();
        // The same instance is later reached through getInstance() without a context in
        // sdkVersionAndUserId.
        master = EmkitMaster.getInstance(context);
    }

    /** Runs the main looper, with its clock, until the condition holds (the maps module posts a step with a delay). */
    private static void await(java.util.function.BooleanSupplier done) {
        // The deadline is wall-clock time, but each round moves the looper clock 50 ms and sleeps
        // only 20 ms. So looper time runs ahead of real time, and delayed posts come due sooner
        // than 15 real seconds.
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for a callback");
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            try {
                // The short real sleep gives work on other threads, such as server replies, time
                // to post back to the looper.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // On interrupt the flag is restored and the wait returns without failing, leaving
                // the decision to the caller's assertions.
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    /**
     * Runs SDK init as an anonymous user and returns the new user id, which the first test checks
     * on the core server.
     */
    private String initAnonymous() {
        return EmkitTestSupport.initAnonymous(master);
    }

    @Test
    public void initRegistersAnonymousUser() {
        String userId = initAnonymous();
        // The core server keeps the new user under the returned id and marks it anonymous.
        assertNotNull(core.platformUsers.get(userId));
        assertTrue(core.platformUsers.get(userId).get("anonymous").getAsBoolean());
        assertEquals(userId, master.getSDKUserId());
    }

    @Test
    public void sdkVersionAndUserId() {
        // Before init there is no user id, but the SDK version is available at once.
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
        // The space in the query is sent percent-encoded as %20.
        assertTrue(server.requests.get(0).contains("criteria=grizzlies%20vs"));
    }
    /** Result of a login call: the profile, or "status message" on failure. */
    private static final class Login implements VzLoginNotifier {
        /**
         * Set once by either callback, so await returns on failure as well as success; callers
         * tell the two apart by type.
         */
        final AtomicReference<Object> result = new AtomicReference<>();

        @Override
        public void onSuccess(VzUserProfile response) {
            result.set(response);
        }

        @Override
        public void onFailure(int status, String errorMessage) {
            // A failure becomes the status and message joined by a space. For example, 401 with
            // "User credentials failed" gives "401 User credentials failed".
            result.set(status + " " + errorMessage);
        }

        Object await() {
            // Blocks on the core module's await until one of the callbacks has fired.
            com.alnovex.initv2.CoreTestSupport.await(() -> result.get() != null);
            return result.get();
        }
    }

    /**
     * Only user name and password are set; registration fills in more fields on the same object.
     */
    private static EmvUserData credentials(String user, String password) {
        EmvUserData data = new EmvUserData();
        data.setUserName(user);
        data.setPassword(password);
        return data;
    }

    /**
     * Signs in with the test account. If the login fails, the cast throws a ClassCastException on
     * the failure string.
     */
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
                // A success without a fragment stores the link itself, so callers get a String for
                // links that open no screen.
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
        // The value given under "deviceToken" must come back as the instance's device id.
        master.updateInitValues(values);
        assertEquals("device-token-2", EmkitInstance.getInstance(context).getDeviceId());
    }

    @Test
    public void autoSignInFailsForNewDeviceAndSucceedsAfterLogin() {
        initAnonymous();
        Login first = new Login();
        // A new device has no stored session, so the first autoSignIn reports failure, which
        // becomes a String.
        master.autoSignIn(first);
        assertTrue(first.await() instanceof String);

        VzUserProfile profile = login();
        assertTrue(master.isUserSignedIn());
        Login again = new Login();
        master.autoSignIn(again);
        // After an explicit login, autoSignIn returns the same profile, compared by uuid.
        assertEquals(profile.getUuid(), ((VzUserProfile) again.await()).getUuid());
    }

    @Test
    public void signInCreatesOneAppUserWithTheProfile() {
        // The venue server starts before init here, so it sees the app user that init creates.
        localserver.EmvenueServer venue = localserver.EmvenueServer.start();
        initAnonymous();
        await(() -> venue.appUsers.size() == 1);
        VzUserProfile profile = login();
        await(() -> venue.appUsers.size() > 1);
        // After a second app user appears, one more looper second gives time for any further user
        // to appear; exactly two must exist.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertEquals(2, venue.appUsers.size());
        // One stored body carries the signed-in profile's email.
        assertTrue(venue.appUsers.values().stream().anyMatch(body -> body.contains(profile.getEmail())));
    }

    @Test
    public void registerUserCreatesAccountAndSignsIn() {
        initAnonymous();
        // No user name is given; the assertion below expects the email address to become the
        // username.
        EmvUserData data = credentials(null, "Secret9!");
        data.setEmailAddress("emkit.fan@example.com");
        data.setGivenName("New");
        data.setLastName("Fan");
        Login signup = new Login();
        master.registerUser(data, signup);
        assertEquals("emkit.fan@example.com", ((VzUserProfile) signup.await()).getUsername());
        // Registration also creates the account on the core server under that email.
        assertTrue(core.accounts.containsKey("emkit.fan@example.com"));
    }

    @Test
    public void loginWithWrongPasswordReachesOnFailure() {
        Login login = new Login();
        master.loginUser(credentials("fan@example.com", "wrong"), login);
        // A wrong password reaches onFailure with status 401 and leaves the user signed out.
        assertEquals("401 User credentials failed", login.await());
        assertFalse(master.isUserSignedIn());
    }

    @Test
    public void getUserInfoReturnsTheUserRecord() {
        AtomicReference<String> none = new AtomicReference<>();
        master.getUserInfo(userDetails(none));
        // Before init, getUserInfo fails without waiting, which is why this check has no await.
        assertEquals("failure", none.get());

        String userId = initAnonymous();
        AtomicReference<String> details = new AtomicReference<>();
        master.getUserInfo(userDetails(details));
        await(() -> details.get() != null);
        // The message argument prints the returned body if it lacks "userProfile".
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
        // One property with a free-form key; the service's reply must echo that key.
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
        // Sign-out after a real login must clear both the SDK user id and the signed-in state.
        assertNull(master.getSDKUserId());
        assertFalse(master.isUserSignedIn());
    }

    /**
     * One helper covers both menu calls; a failure string makes the cast throw, which fails the
     * test.
     */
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
        // By id, the menu is sent as a POST with the user's data; by name it is a plain fetch. The
        // last test assertion checks the POST and its body.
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
        // The first menu's first submenu entry reads Tickets.
        assertEquals("Tickets", byId.getMenuList().get(0).getSubMenuList().get(0).getValue());
        EmVenueMenuResponse menu = menu(false);
        assertEquals(1, menu.getMenuList().size());
        assertEquals("Home", menu.getMenuList().get(0).getValue());
        // the menu by id goes with the user's post data
        assertTrue(venue.requests.toString(), venue.requests.contains("POST /VenueFwk/v5/MenuList/local-venue-app/1/home"));
        // The latest menu body sent must carry the app user's id.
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
        // The served categories number four.
        assertEquals(4, list.size());

        AtomicReference<Object> set = new AtomicReference<>();
        // Sets one category by its id and flag; any JSONObject in reply counts as success.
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
        // SDK links use "emvenue" followed by the API key string resource, then "://".
        String scheme = "emvenue" + context.getString(R.string.emkitAPIKey) + "://";
        assertTrue(deepLink(scheme + "maps/indoor/118") instanceof Fragment);
        assertTrue(deepLink(scheme + "weburl?url=http://127.0.0.1:8089/emkit/about.html") instanceof Fragment);
        // An unknown host under the SDK scheme and a link with another scheme both give
        // NOT_SUPPORTED.
        assertEquals(EmkitErrorCode.NOT_SUPPORTED, deepLink(scheme + "nosuchplace"));
        assertEquals(EmkitErrorCode.NOT_SUPPORTED, deepLink("https://www.example.com/page"));
    }

    @Test
    public void aMapLinkWithoutItsLocationIsNotSupported() {
        assertEquals(EmkitErrorCode.NOT_SUPPORTED, deepLink("emvenue" + context.getString(R.string.emkitAPIKey) + "://maps/indoor"));
    }

    @Test
    public void openWalletAndGetMapReachTheirModules() {
        localserver.MapsServer.start();
        // Called with null and checked only through the activity it starts from the application
        // context.
        master.openWalletPage(null);
        android.content.Intent started = org.robolectric.Shadows.shadowOf((android.app.Application) context).getNextStartedActivity();
        assertEquals("com.alnovex.venuewallet.EcommerceWalletActivity", started.getComponent().getClassName());

        AtomicReference<Object> map = new AtomicReference<>();
        // getMap answers through the same deep-link notifier; success must carry a fragment.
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

    /** Opens the venue ticket shop of the event as an outside caller does; returns the shop's screen. */
    private androidx.fragment.app.FragmentActivity openTicketShop(String externalEventId) {
        // Parameters as an outside caller passes them: the event's external id and the shop
        // category.
        HashMap<String, String> params = new HashMap<>();
        params.put("eMExternalEventID", externalEventId);
        params.put("eMShopCategory", "tickets");
        AtomicReference<Object> result = new AtomicReference<>();
        master.displayeMVenueView(com.alnovex.emvenue.tickets.EmVenueViewType.EMVENUEVIEW_SHOP, params, new com.alnovex.emvenue.holder.EmVenueViewDisplayNotifier() {
            @Override
            public void success(Fragment fragment) {
                result.set("shown");
            }

            @Override
            public void failure(EmkitErrorCode errorCode) {
                result.set(errorCode);
            }
        });
        await(() -> result.get() != null);
        // success only means the SDK took the request; the shop is the activity it started, which
        // is built below from that intent.
        assertEquals("shown", result.get());
        android.content.Intent started = org.robolectric.Shadows.shadowOf((android.app.Application) context).getNextStartedActivity();
        return org.robolectric.Robolectric.buildActivity(com.alnovex.emvenue.tickets.EmVenueBaseTicketActivity.class, started).setup().get();
    }

    /** Lays the list out and returns the texts its rows show, in order. */
    private static List<String> shownTexts(android.view.View view, List<String> texts) {
        // A RecyclerView creates row views only when laid out, so it is measured and laid out at
        // 1000 by 4000 px first.
        if (view instanceof androidx.recyclerview.widget.RecyclerView) {
            view.measure(android.view.View.MeasureSpec.makeMeasureSpec(1000, android.view.View.MeasureSpec.EXACTLY), android.view.View.MeasureSpec.makeMeasureSpec(4000, android.view.View.MeasureSpec.EXACTLY));
            view.layout(0, 0, 1000, 4000);
        }
        // Only visible TextViews count, so hidden labels do not appear in the lists.
        if (view instanceof android.widget.TextView && view.getVisibility() == android.view.View.VISIBLE) texts.add(((android.widget.TextView) view).getText().toString());
        if (view instanceof android.view.ViewGroup) {
            // Descends through every child, so nested row layouts are included in document order.
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) shownTexts(((android.view.ViewGroup) view).getChildAt(i), texts);
        }
        return texts;
    }

    @Test
    public void venueTicketShopShowsEachEventsPricesAndHoldsAChoiceInTheCart() {
        com.alnovex.emvenue.tickets.EmVenue.eMVenue = null; // the venue module keeps the context of the first caller
        initAnonymous();
        androidx.fragment.app.FragmentActivity shop = openTicketShop("GOLF-120");
        androidx.recyclerview.widget.RecyclerView events = shop.findViewById(com.alnovex.emvenue.R.id.recycler);
        // Waits until the adapter holds both events' rows.
        await(() -> events.getAdapter() != null && events.getAdapter().getItemCount() == 2);
        // This first pass only lays the list out, so getChildAt returns rows.
        shownTexts(events, new java.util.ArrayList<>()); // lays the rows out
        List<String> game1 = shownTexts(events.getChildAt(0), new java.util.ArrayList<>());
        // Each row shows only its own event's levels and prices: game 1 has no $120.00 and game 2
        // has no $45.00.
        assertTrue(game1.toString(), game1.containsAll(java.util.Arrays.asList("Game 1", "Lower Level", "Adult", "$45.00", "Child", "$25.00",
                "Upper Level", "Upper Adult", "$30.00", "Add to cart")) && !game1.contains("$120.00"));
        List<String> game2 = shownTexts(events.getChildAt(1), new java.util.ArrayList<>());
        assertTrue(game2.toString(), game2.containsAll(java.util.Arrays.asList("Game 2", "Courtside", "$120.00", "Lower Level", "Adult", "$55.00")) && !game2.contains("$45.00"));

        // two adult tickets of game 1's lower level
        android.view.ViewGroup prices = events.getChildAt(0).findViewById(com.alnovex.emvenue.R.id.price_layout);
        // Two clicks on the first price row's plus raise its count to 2 before the row is added to
        // the cart.
        prices.getChildAt(0).findViewById(com.alnovex.emvenue.R.id.plus_textview).performClick();
        prices.getChildAt(0).findViewById(com.alnovex.emvenue.R.id.plus_textview).performClick();
        events.getChildAt(0).findViewById(com.alnovex.emvenue.R.id.add_textview).performClick();
        // The cart fragment is found by its tag and is ready once its list has an adapter.
        await(() -> {
            androidx.fragment.app.Fragment cart = shop.getSupportFragmentManager().findFragmentByTag("ticketCartFragment");
            return cart != null && cart.getView() != null && ((androidx.recyclerview.widget.RecyclerView) cart.getView().findViewById(com.alnovex.emvenue.R.id.recycler_view)).getAdapter() != null;
        });
        android.view.View cart = shop.getSupportFragmentManager().findFragmentByTag("ticketCartFragment").getView();
        List<String> line = shownTexts(cart.findViewById(com.alnovex.emvenue.R.id.recycler_view), new java.util.ArrayList<>());
        // 2 × $45.00 gives the line's $90.00, and as the only line it is also the cart total.
        assertTrue(line.toString(), line.containsAll(java.util.Arrays.asList("HAWKS1. Lower Level Adult", "2", "($45.00)", "$90.00")));
        assertEquals("$90.00", ((android.widget.TextView) cart.findViewById(com.alnovex.emvenue.R.id.total_ans_textview)).getText().toString());

        // an event the shop sells no tickets for
        openTicketShop("EV-102");
        // openTicketShop still asserts "shown" for this event; the error comes afterwards as an
        // alert dialog with the ticket list error text.
        await(() -> org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog() != null && org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertEquals(context.getString(com.alnovex.emvenue.R.string.ticket_list_error),
                org.robolectric.Shadows.shadowOf(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void cardListShowsEachCardUnderItsOwnGroup() {
        initAnonymous();
        // The card list screen is read as the next started activity and built from that intent.
        master.openCardListActivity();
        android.content.Intent started = org.robolectric.Shadows.shadowOf((android.app.Application) context).getNextStartedActivity();
        com.alnovex.cardsmanager.CardListActivity activity = org.robolectric.Robolectric.buildActivity(com.alnovex.cardsmanager.CardListActivity.class, started).setup().get();
        // Each group has a header view and child rows; only the first child of each group is read.
        android.widget.ExpandableListView list = activity.findViewById(com.alnovex.cardsmanager.R.id.cardlistexpandablistview);
        await(() -> list.getExpandableListAdapter() != null);
        android.widget.ExpandableListAdapter groups = list.getExpandableListAdapter();
        // the shipped cards: Welcome Offer in group G1 "Offers", Seat Upgrade in group G2 "Tickets"
        HashMap<String, String> firstCardOf = new HashMap<>();
        // Maps each group's header to its first card, so the order of the groups does not matter.
        for (int group = 0; group < groups.getGroupCount(); group++) {
            android.widget.TextView header = groups.getGroupView(group, true, null, list).findViewById(com.alnovex.cardsmanager.R.id.title_textView);
            android.widget.TextView card = groups.getChildView(group, 0, true, null, list).findViewById(com.alnovex.cardsmanager.R.id.cardname);
            firstCardOf.put(header.getText().toString(), card.getText().toString());
        }
        assertEquals("Welcome Offer", firstCardOf.get("Offers"));
        assertEquals("Seat Upgrade", firstCardOf.get("Tickets"));
    }

    @After
    public void shippedData() {
        // Clears the localserver.data system property after each test, so a value set in one test
        // does not reach the next.
        System.clearProperty("localserver.data");
    }

    /** Texts of the views of that id in the list's rows, as laid out on a screen. */
    private static List<String> rowTexts(android.view.ViewGroup list, int id) {
        // 1080 by 4000 px, so all rows of these short lists are laid out as children.
        list.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(4000, android.view.View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        List<String> texts = new java.util.ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Rows without a view of that id are skipped.
            android.widget.TextView text = list.getChildAt(i).findViewById(id);
            if (text != null) texts.add(text.getText().toString());
        }
        return texts;
    }

    /**
     * The venue's events, dated from today: the basketball tournament's final tomorrow (its external id the tag's name)
     * and its opener yesterday (with its navigation services), and a concert tomorrow.
     */
    private static void tournamentEvents() {
        // Dates relative to today keep the yesterday and tomorrow split true whenever the test
        // runs.
        String yesterday = java.time.LocalDate.now().minusDays(1).toString(), tomorrow = java.time.LocalDate.now().plusDays(1).toString();
        // The tag and empty wallet config shared by both tournament events.
        String basketball = "\"tags\":[{\"tagId\":\"7\",\"name\":\"Basketball\"}],\"walletConfig\":{}";
        // 303 has a different category and tag, so a Basketball filter must leave it out. The link
        // in 302's service keeps {lat} and {lng} for the event's coordinates.
        com.alnovex.emvenue.EmvenueTestSupport.serveEvents("{\"eventList\":["
                + "{\"eventId\":\"301\",\"externalEventId1\":\"Basketball\",\"categoryId\":\"54\",\"eventTitle\":\"Hoops Classic Final\","
                + "\"eventStartDate\":\"" + tomorrow + " 19:00:00\"," + basketball + "},"
                + "{\"eventId\":\"302\",\"externalEventId1\":\"EV-302\",\"categoryId\":\"54\",\"eventTitle\":\"Hoops Classic Opener\","
                + "\"eventStartDate\":\"" + yesterday + " 19:00:00\"," + basketball + ",\"venue\":{\"placeNames\":[{\"placeName\":\"Main Entrance\"}]},"
                + "\"transportNavigationTrafficConfig\":{\"destinationAddress\":{\"latitude\":\"35.1381\",\"longitude\":\"-90.0506\"},"
                + "\"transportServices\":[{\"serviceName\":\"Waze\",\"deepLink\":\"waze://?ll={lat},{lng}&navigate=yes\"}]}},"
                + "{\"eventId\":\"303\",\"externalEventId1\":\"EV-303\",\"categoryId\":\"60\",\"eventTitle\":\"Winter Concert\","
                + "\"eventStartDate\":\"" + tomorrow + " 20:00:00\",\"tags\":[{\"tagId\":\"8\",\"name\":\"Concert\"}],\"walletConfig\":{}}]}");
    }

    /** Opens the venue view with these parameters; returns "success" or the error code. */
    private Object displayVenueView(com.alnovex.emvenue.tickets.EmVenueViewType type, String... keysAndValues) {
        HashMap<String, String> params = new HashMap<>();
        // Keys and values alternate; an odd number of arguments throws
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < keysAndValues.length; i += 2) params.put(keysAndValues[i], keysAndValues[i + 1]);
        AtomicReference<Object> result = new AtomicReference<>();
        master.displayeMVenueView(type, params, new com.alnovex.emvenue.holder.EmVenueViewDisplayNotifier() {
            @Override
            public void success(Fragment fragment) {
                result.set("success");
            }

            @Override
            public void failure(EmkitErrorCode errorCode) {
                result.set(errorCode);
            }
        });
        await(() -> result.get() != null);
        return result.get();
    }

    @Test
    public void aTagsTournamentListsOnlyItsOwnEventsFromToday() {
        tournamentEvents();
        android.app.Application app = (android.app.Application) context;
        // A calendar provider under the com.android.calendar authority, with both calendar
        // permissions granted, unlike the declined case below.
        org.robolectric.Robolectric.buildContentProvider(com.alnovex.emvenue.EmvenueCombinedEventsTest.DeviceCalendar.class).create("com.android.calendar");
        org.robolectric.Shadows.shadowOf(app).grantPermissions(android.Manifest.permission.READ_CALENDAR, android.Manifest.permission.WRITE_CALENDAR);
        assertEquals("success", displayVenueView(com.alnovex.emvenue.tickets.EmVenueViewType.EMVENUEVIEW_EVENTS, "eMExternalEventID", "Basketball"));
        android.content.Intent started = org.robolectric.Shadows.shadowOf(app).getNextStartedActivity();
        // The events view answers success and starts EmkitTournamentEventsActivity, built here
        // from that intent.
        com.alnovex.emvenue.myevents.ui.EmkitTournamentEventsActivity tournament = org.robolectric.Robolectric
                .buildActivity(com.alnovex.emvenue.myevents.ui.EmkitTournamentEventsActivity.class, started).setup().get();
        androidx.recyclerview.widget.RecyclerView list = tournament.findViewById(com.alnovex.emvenue.R.id.event_schedule_list);
        await(() -> list.getAdapter() != null);
        // the day's header, then its event
        String tomorrow = java.time.LocalDate.now().plusDays(1).format(java.time.format.DateTimeFormatter.ofPattern("EEEE | MMMM d")).toUpperCase();
        // The header is tomorrow's date as weekday, a bar, then month and day, upper-cased. Only
        // the final shows: the opener was yesterday and the concert has another tag.
        assertEquals(List.of(tomorrow, "Hoops Classic Final"), rowTexts(list, com.alnovex.emvenue.R.id.title));
    }

    @Test
    public void aTournamentListLoadsWhenTheCalendarPermissionIsDeclined() {
        tournamentEvents();
        android.app.Application app = (android.app.Application) context;
        // With the permissions denied, the screen asks through EmkitPermissionsActivity, started
        // for a result.
        org.robolectric.Shadows.shadowOf(app).denyPermissions(android.Manifest.permission.READ_CALENDAR, android.Manifest.permission.WRITE_CALENDAR);
        assertEquals("success", displayVenueView(com.alnovex.emvenue.tickets.EmVenueViewType.EMVENUEVIEW_EVENTS, "eMExternalEventID", "Basketball"));
        android.content.Intent started = org.robolectric.Shadows.shadowOf(app).getNextStartedActivity();
        com.alnovex.emvenue.myevents.ui.EmkitTournamentEventsActivity tournament = org.robolectric.Robolectric
                .buildActivity(com.alnovex.emvenue.myevents.ui.EmkitTournamentEventsActivity.class, started).setup().get();
        org.robolectric.shadows.ShadowActivity.IntentForResult asked = org.robolectric.Shadows.shadowOf(tournament).getNextStartedActivityForResult();
        assertEquals(com.alnovex.emvenue.myevents.utils.EmkitPermissionsActivity.class.getName(), asked.intent.getComponent().getClassName());
        // Cleared so the check below sees only activities started after the refusal.
        org.robolectric.Shadows.shadowOf(app).clearNextStartedActivities();
        // the user declines: the list loads and the permission screen is not shown again
        org.robolectric.Shadows.shadowOf(tournament).receiveResult(asked.intent, android.app.Activity.RESULT_CANCELED, null);
        // A declined result must not start the permission screen again.
        assertNull(org.robolectric.Shadows.shadowOf(app).getNextStartedActivity());
        androidx.recyclerview.widget.RecyclerView list = tournament.findViewById(com.alnovex.emvenue.R.id.event_schedule_list);
        await(() -> list.getAdapter() != null);
        assertTrue(rowTexts(list, com.alnovex.emvenue.R.id.title).contains("Hoops Classic Final"));
    }

    @Test
    public void transportNavigationListsTheEventsServicesAndOneOpensAtTheVenue() {
        tournamentEvents();
        android.app.Application app = (android.app.Application) context;
        assertEquals("success", displayVenueView(com.alnovex.emvenue.tickets.EmVenueViewType.EMVENUEVIEW_TRANSPORT,
                "eMExternalEventID", "EV-302", "eMServiceType", "eMVNavigate"));
        // The navigate service type opens EmvenueVerticalTransportActivity for the event's
        // services.
        android.content.Intent started = org.robolectric.Shadows.shadowOf(app).getNextStartedActivity();
        com.alnovex.emvenue.EmvenueVerticalTransportActivity options = org.robolectric.Robolectric
                .buildActivity(com.alnovex.emvenue.EmvenueVerticalTransportActivity.class, started).setup().get();
        androidx.recyclerview.widget.RecyclerView list = options.findViewById(com.alnovex.emvenue.R.id.recycler_view);
        // Only the event's one configured service is listed.
        assertEquals(List.of("Waze"), rowTexts(list, com.alnovex.emvenue.R.id.emvenue_transport_title));
        list.getChildAt(0).performClick();
        // {lat} and {lng} in the service's link are replaced by the event's destination latitude
        // and longitude.
        assertEquals("waze://?ll=35.1381,-90.0506&navigate=yes", org.robolectric.Shadows.shadowOf(options).getNextStartedActivity().getDataString());
    }

    @Test
    public void transportWithoutAServiceTypeAnswersAndOpensNothing() {
        tournamentEvents();
        // Without eMServiceType the call still reports success but starts no screen.
        assertEquals("success", displayVenueView(com.alnovex.emvenue.tickets.EmVenueViewType.EMVENUEVIEW_TRANSPORT, "eMExternalEventID", "EV-302"));
        assertNull(org.robolectric.Shadows.shadowOf((android.app.Application) context).getNextStartedActivity());
    }

    @Test
    public void aTmwebLinkOpensItsPage() {
        // The link parameter carries the page URL, which the web view must load unchanged.
        master.openTicketMaster(android.net.Uri.parse("emvenue" + context.getString(R.string.emkitAPIKey)
                + "://ticketmaster?provider=tmweb&link=http://127.0.0.1:8089/emkit/mytickets.html"));
        android.content.Intent started = org.robolectric.Shadows.shadowOf((android.app.Application) context).getNextStartedActivity();
        assertEquals(com.alnovex.emvenue.TMWebViewActivity.class.getName(), started.getComponent().getClassName());
        com.alnovex.emvenue.TMWebViewActivity page = org.robolectric.Robolectric.buildActivity(com.alnovex.emvenue.TMWebViewActivity.class, started).setup().get();
        android.webkit.WebView web = page.findViewById(com.alnovex.emvenue.R.id.info_webview);
        assertEquals("http://127.0.0.1:8089/emkit/mytickets.html", org.robolectric.Shadows.shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void profilePictureUploadOffersTheCameraAndTheGallery() {
        org.robolectric.Shadows.shadowOf((android.app.Application) context).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE);
        master.initiateProfilePictureUpload(null);
        android.content.Intent started = org.robolectric.Shadows.shadowOf((android.app.Application) context).getNextStartedActivity();
        EmkitProfilePictureActivity picker = org.robolectric.Robolectric.buildActivity(EmkitProfilePictureActivity.class, started).setup().get();
        // The picker shows its choice dialog as soon as it is built.
        android.app.AlertDialog dialog = (android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        android.widget.ListView items = dialog.getListView();
        assertEquals(List.of("Take Photo", "Choose from Gallery"), rowTexts(items, android.R.id.text1));
        // Position 1 is "Choose from Gallery".
        items.performItemClick(items.getChildAt(1), 1, 1);
        android.content.Intent gallery = org.robolectric.Shadows.shadowOf(picker).getNextStartedActivityForResult().intent;
        assertEquals(android.content.Intent.ACTION_PICK, gallery.getAction());
        // the user's own pictures: the shared storage's images, not the system's built-in ones
        assertEquals(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI, gallery.getData());
    }

    /** The device's gallery: its pictures are the one file named here. */
    public static class DeviceGallery extends android.content.ContentProvider {
        /**
         * Set by each test before the upload; query answers every request with this file's
         * absolute path in one row, whatever the URI or selection.
         */
        static java.io.File picture;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public android.database.Cursor query(android.net.Uri uri, String[] projection, String selection, String[] args, String sort) {
            // A one-column cursor named after the caller's projection, holding the path.
            android.database.MatrixCursor cursor = new android.database.MatrixCursor(projection);
            cursor.addRow(new Object[]{picture.getAbsolutePath()});
            return cursor;
        }

        @Override
        public String getType(android.net.Uri uri) {
            return null;
        }

        @Override
        public android.net.Uri insert(android.net.Uri uri, android.content.ContentValues values) {
            return null;
        }

        @Override
        public int delete(android.net.Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(android.net.Uri uri, android.content.ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** Chooses the gallery in the profile picture dialog, which answers with the picture (null: closed without one); the upload's result goes to results. */
    private void uploadFromTheGallery(List<String> results, android.net.Uri picture) {
        // Granted so the picker can read the picked file.
        org.robolectric.Shadows.shadowOf((android.app.Application) context).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE);
        master.initiateProfilePictureUpload(new com.alnovex.venueidentity.holder.IdentityProfilePictureNotifier() {
            @Override
            public void onUploadStart() {
            }

            @Override
            public void onUploadSuccess(String pictureUrl) {
                results.add("success " + pictureUrl);
            }

            @Override
            public void onUploadFailure(String message) {
                results.add("failure " + message);
            }
        });
        android.content.Intent started = org.robolectric.Shadows.shadowOf((android.app.Application) context).getNextStartedActivity();
        EmkitProfilePictureActivity picker = org.robolectric.Robolectric.buildActivity(EmkitProfilePictureActivity.class, started).setup().get();
        // The same dialog as in the previous test; position 1 opens the gallery.
        android.widget.ListView items = ((android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getListView();
        items.performItemClick(items.getChildAt(1), 1, 1);
        // Answers the gallery request: RESULT_OK with the picture's URI as data, or
        // RESULT_CANCELED with no data when picture is null.
        org.robolectric.Shadows.shadowOf(picker).receiveResult(org.robolectric.Shadows.shadowOf(picker).getNextStartedActivityForResult().intent,
                picture != null ? android.app.Activity.RESULT_OK : android.app.Activity.RESULT_CANCELED,
                picture != null ? new android.content.Intent().setData(picture) : null);
    }

    @Test
    public void aPictureChosenFromTheGalleryIsUploadedAsACopyAndTheGalleryKeepsItsOwn() throws Exception {
        org.robolectric.Robolectric.buildContentProvider(DeviceGallery.class).create("media");
        DeviceGallery.picture = new java.io.File(context.getCacheDir(), "beach.png");
        // A blank 600 by 800 PNG written with java.awt, since the test runs on the JVM.
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(600, 800, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", DeviceGallery.picture);
        // The original bytes, kept to show that the upload leaves the gallery's file unchanged.
        byte[] own = java.nio.file.Files.readAllBytes(DeviceGallery.picture.toPath());
        List<String> results = new java.util.ArrayList<>();

        uploadFromTheGallery(results, android.net.Uri.parse("content://media/external/images/media/42"));

        org.junit.Assert.assertArrayEquals(own, java.nio.file.Files.readAllBytes(DeviceGallery.picture.toPath()));
        assertTrue(results.toString(), results.size() == 1 && results.get(0).startsWith("success "));
        // The success value is a URI whose path must name an existing file other than the
        // gallery's own.
        java.io.File uploaded = new java.io.File(android.net.Uri.parse(results.get(0).substring("success ".length())).getPath());
        assertTrue(results.get(0), uploaded.exists() && !uploaded.equals(DeviceGallery.picture));
    }

    @Test
    public void theGalleryClosedWithoutAPictureReportsNoPictureSelectedAlsoAfterAnEarlierPicture() throws Exception {
        org.robolectric.Robolectric.buildContentProvider(DeviceGallery.class).create("media");
        DeviceGallery.picture = new java.io.File(context.getCacheDir(), "beach.png");
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(600, 800, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", DeviceGallery.picture);
        List<String> results = new java.util.ArrayList<>();

        // Cancel, pick, then cancel again: the last cancel must not reuse the earlier picture.
        uploadFromTheGallery(results, null);
        uploadFromTheGallery(results, android.net.Uri.parse("content://media/external/images/media/42"));
        uploadFromTheGallery(results, null);

        assertEquals("failure No picture selected", results.get(0));
        assertTrue(results.toString(), results.get(1).startsWith("success "));
        assertEquals("failure No picture selected", results.get(2));
    }

    @Test
    public void processWalletFromTmWebSignsInWithTheCodeAndOpensTheWallet() {
        initAnonymous();
        // The test expects the core server to gain an account keyed "tm-sso:" followed by the
        // code.
        master.processWalletFromTmWeb("tm-code-1", "http://127.0.0.1:8089/tm/redirect");
        android.content.Intent progress = org.robolectric.Shadows.shadowOf((android.app.Application) context).getNextStartedActivity();
        // Builds the progress screen the call started; the wallet's start is awaited after it.
        org.robolectric.Robolectric.buildActivity(com.alnovex.emkitmanager.utils.EmkitProgressActivity.class, progress).setup();
        AtomicReference<android.content.Intent> wallet = new AtomicReference<>();
        // updateAndGet keeps the first intent found, so later polls, which consume the queue,
        // cannot overwrite it with null.
        await(() -> wallet.updateAndGet(w -> w != null ? w : org.robolectric.Shadows.shadowOf((android.app.Application) context).getNextStartedActivity()) != null);
        assertEquals("com.alnovex.venuewallet.EcommerceWalletActivity", wallet.get().getComponent().getClassName());
        assertTrue(core.accounts.containsKey("tm-sso:tm-code-1"));
    }

    /** The geofences kept in the device's database. */
    private static List<? extends com.lanmefen.utils.android.geofence.VzGeofence> storedGeofences() {
        try {
            // Blocks on a coroutine to call the Room DAO's suspend getAll from Java; the lambda
            // receives the continuation that getAll needs.
            return kotlinx.coroutines.BuildersKt.<List<? extends com.lanmefen.utils.android.geofence.VzGeofence>>runBlocking(kotlin.coroutines.EmptyCoroutineContext.INSTANCE,
                    (scope, continuation) -> com.lanmefen.utils.android.geofence.repository.VzRoomsClient.INSTANCE.getDatabase().geofenceDao().getAll(continuation));
        } catch (InterruptedException e) {
            // runBlocking declares InterruptedException; it is rethrown as an unchecked exception.
            throw new IllegalStateException(e);
        }
    }

    @Test
    public void startProximityKeepsTheVenuesGeofences() {
        // startProximity stores the venue's fences; the test polls the database until the Parking
        // fence appears.
        master.startProximity(context);
        // the venue's fences (the database may hold an earlier test's too)
        await(() -> storedGeofences().stream().anyMatch(fence -> "Parking".equals(fence.getId()) && "Parking Garage".equals(fence.getName())));
    }
}
