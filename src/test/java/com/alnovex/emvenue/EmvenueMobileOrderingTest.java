/*
 * Tests mobile ordering against the local server: the vendor list, a vendor's menu, a cart's
 * create, add, update, remove and fetch steps, a stale cart being cleared when the ordering screen
 * opens, and the cart item screen's image pager. Every test shares the EmvenueMobileOrderMaster
 * singleton, whose OrderSaveInfo is set in setUp to tenant "team1" at location "loc1". Each
 * request writes its result or "failure" into an AtomicReference, which the await helper polls and
 * unwraps. The cart steps run in order on one cart id, so each step's expected contents and
 * subtotal depend on the step before.
 */
package com.alnovex.emvenue;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.test.core.app.ApplicationProvider;
import androidx.viewpager.widget.ViewPager;

import com.alnovex.emvenue.mobileordering.EmvenueMobileOrderMaster;
import com.alnovex.emvenue.mobileordering.activity.OrderFullScreenViewActivity;
import com.alnovex.emvenue.mobileordering.activity.OrderingActivity;
import com.alnovex.emvenue.mobileordering.fragments.OrderCartItemFragment;
import com.alnovex.emvenue.mobileordering.model.OrderCartResponse;
import com.alnovex.emvenue.mobileordering.model.OrderMenuListItems;
import com.alnovex.emvenue.mobileordering.model.OrderSaveInfo;
import com.alnovex.emvenue.mobileordering.model.OrderVendorLocation;
import com.alnovex.emvenue.mobileordering.notifier.OrderCreateCartNotifier;
import com.alnovex.emvenue.mobileordering.notifier.OrderGetCartNotifier;
import com.alnovex.emvenue.mobileordering.notifier.OrderMenuItemsNotifier;
import com.alnovex.emvenue.mobileordering.notifier.OrderRemoveCartItemNotifier;
import com.alnovex.emvenue.mobileordering.notifier.OrderUpdateCartNotifier;
import com.alnovex.emvenue.mobileordering.notifier.OrderVendorLocationsNotifier;
import com.alnovex.emvenue.mobileordering.utils.OrderUtils;
import com.alnovex.initv2.CoreTestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.concurrent.atomic.AtomicReference;

/** Mobile ordering: vendors, a vendor's menu, and a cart that keeps what is added, updated and removed. */
@RunWith(RobolectricTestRunner.class)
public class EmvenueMobileOrderingTest {

    private EmvenueMobileOrderMaster master;

    @Before
    public void setUp() {
        EmvenueTestSupport.start();
        Context context = ApplicationProvider.getApplicationContext();
        master = EmvenueMobileOrderMaster.getInstance(context);
        OrderSaveInfo info = new OrderSaveInfo();
        info.setTenantAccountId("team1");
        info.setLocationID("loc1");
        master.setOrderSaveInfo(info);
    }

    /**
     * Polls until a callback has run and throws AssertionError on "failure". Otherwise it hands
     * back the result cast to the caller's type, unchecked, so a wrong type surfaces as
     * ClassCastException at the caller.
     */
    private static <T> T await(AtomicReference<Object> result) {
        CoreTestSupport.await(() -> result.get() != null);
        if ("failure".equals(result.get())) throw new AssertionError("request failed");
        @SuppressWarnings("unchecked") T value = (T) result.get();
        return value;
    }

    private OrderCartResponse createCart() {
        AtomicReference<Object> result = new AtomicReference<>();
        // Creates a cart at vendor v1 holding two of product p1; the expected subtotal 19.00 works
        // out to 9.50 per p1.
        master.orderCreateCart("{\"externalVendorId\":\"v1\",\"contents\":[{\"productId\":\"p1\",\"quantity\":2}]}", new OrderCreateCartNotifier() {
            @Override
            public void onCreateCartSuccess(OrderCartResponse cart) {
                result.set(cart);
            }

            @Override
            public void onCreateCartFailure() {
                result.set("failure");
            }
        });
        return await(result);
    }

    /**
     * Builds the update notifier used by both update calls, writing into the caller's own
     * reference so the two results stay apart.
     */
    private OrderUpdateCartNotifier updateInto(AtomicReference<Object> result) {
        return new OrderUpdateCartNotifier() {
            @Override
            public void onUpdateSuccess(OrderCartResponse cart) {
                result.set(cart);
            }

            @Override
            public void onUpdateFailure() {
                result.set("failure");
            }
        };
    }

    @Test
    public void vendorsAreListed() {
        AtomicReference<Object> result = new AtomicReference<>();
        master.getVendorList(new OrderVendorLocationsNotifier() {
            @Override
            public void onOrderVendorLocationSuccess(OrderVendorLocation location) {
                result.set(location);
            }

            @Override
            public void onOrderVendorLocationFailure() {
                result.set("failure");
            }
        });
        OrderVendorLocation vendors = await(result);
        // The location's first map is expected to hold two vendors, with "Beale Street Burgers"
        // first.
        assertEquals(2, vendors.getMaps().get(0).getPoiList().size());
        assertEquals("Beale Street Burgers", vendors.getMaps().get(0).getPoiList().get(0).getPoiTitle());
    }

    @Test
    public void vendorMenuHasCategoriesAndProducts() {
        AtomicReference<Object> result = new AtomicReference<>();
        master.getVendorMenusList("v1", new OrderMenuItemsNotifier() {
            @Override
            public void onOrderMenuItemsDataSuccess(OrderMenuListItems items) {
                result.set(items);
            }

            @Override
            public void onOrderMenuItemsFailure(String errorMessage) {
                result.set("failure");
            }
        });
        OrderMenuListItems menu = await(result);
        // Vendor v1's menu is expected to have two categories, with "Classic Burger" as its first
        // product.
        assertEquals(2, menu.getCategories().size());
        assertEquals("Classic Burger", menu.getProducts().get(0).getProductName());
    }

    @Test
    public void cartKeepsAddedUpdatedAndRemovedItems() {
        OrderCartResponse cart = createCart();
        assertEquals("19.00", cart.getSubTotal());

        AtomicReference<Object> added = new AtomicReference<>();
        // Adding one p3 gives the cart a second line.
        master.orderUpdateCartProduct(cart.getCartId(), "{\"contents\":[{\"productId\":\"p3\",\"quantity\":1}]}", updateInto(added));
        assertEquals(2, ((OrderCartResponse) await(added)).getContents().size());

        AtomicReference<Object> updated = new AtomicReference<>();
        // Setting p1 to 3 gives 32.50: 3 × 9.50 = 28.50 for p1 plus 4.00, which the figures imply
        // for the one p3.
        master.orderUpdateCart(cart.getCartId(), "p1", "{\"quantity\":3}", updateInto(updated));
        assertEquals("32.50", ((OrderCartResponse) await(updated)).getSubTotal());

        AtomicReference<Object> removed = new AtomicReference<>();
        // Removing p3 takes out the 4.00 line, leaving p1 alone.
        master.orderRemoveCartItem(cart.getCartId(), "p3", new OrderRemoveCartItemNotifier() {
            @Override
            public void onRemoveSuccess(OrderCartResponse response) {
                removed.set(response);
            }

            @Override
            public void onRemoveFailure() {
                removed.set("failure");
            }
        });
        assertEquals(1, ((OrderCartResponse) await(removed)).getContents().size());

        AtomicReference<Object> fetched = new AtomicReference<>();
        master.orderGetCreateCart(cart.getCartId(), new OrderGetCartNotifier() {
            @Override
            public void onGetCartSuccess(OrderCartResponse response) {
                fetched.set(response);
            }

            @Override
            public void onGetCartFailure() {
                fetched.set("failure");
            }
        });
        OrderCartResponse kept = await(fetched);
        assertEquals(1, kept.getContents().size());
        assertEquals(3, kept.getContents().get(0).getQuantity());
        // The fetched cart keeps every earlier step: a single line, p1 at quantity 3, and 3 × 9.50
        // = 28.50.
        assertEquals("28.50", kept.getSubTotal());
    }

    @Test
    public void unknownCartIsNotFound() {
        AtomicReference<Object> fetched = new AtomicReference<>();
        master.orderGetCreateCart("cart-none", new OrderGetCartNotifier() {
            @Override
            public void onGetCartSuccess(OrderCartResponse response) {
                fetched.set(response);
            }

            @Override
            public void onGetCartFailure() {
                fetched.set("failure");
            }
        });
        CoreTestSupport.await(() -> fetched.get() != null);
        // An id the server does not know is expected to reach onGetCartFailure.
        assertEquals("failure", fetched.get());
    }

    @Test
    public void cartMadeMoreThanADayAgoIsClearedWhenTheVendorsShowInTheEvening() {
        java.util.TimeZone zone = java.util.TimeZone.getDefault();
        // a zone where it is now 21:xx, the evening
        int hour = java.time.ZonedDateTime.now(java.time.ZoneOffset.UTC).getHour();
        // Gives an offset from -12 to +11 that makes the local hour 21; for example, at 03 UTC,
        // (21 - 3 + 36) % 24 - 12 = -6, so "GMT-06:00" and 3 - 6 gives 21 on the previous day.
        // Locale.US keeps the digits ASCII in the zone id.
        java.util.TimeZone.setDefault(java.util.TimeZone.getTimeZone(String.format(java.util.Locale.US, "GMT%+03d:00", (21 - hour + 36) % 24 - 12)));
        try {
            OrderUtils orderUtils = OrderUtils.getInstance(ApplicationProvider.getApplicationContext());
            // Stores a real cart id from the server, so the screen acts on a cart that exists.
            orderUtils.saveOrderKey(OrderUtils.ORDER_CART_ID, createCart().getCartId());
            // the time the menu screen keeps for the cart it made, 25 hours ago
            orderUtils.saveOrderKey(OrderUtils.ORDER_CART_CREATED_DATE, new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss.z")
                    .format(new java.util.Date(System.currentTimeMillis() - 25 * 3_600_000L)));
            // Opening the ordering screen is expected to clear the stored cart id, which the wait
            // below checks.
            Robolectric.buildActivity(OrderingActivity.class).setup();
            CoreTestSupport.await(() -> orderUtils.getOrderKey(OrderUtils.ORDER_CART_ID) == null);
        } finally {
            // Restores the JVM-wide default zone for the tests that follow, even on failure.
            java.util.TimeZone.setDefault(zone);
        }
    }

    @Test
    public void cartItemScreenPagesTheProductsImagesAndShowsThemFullScreen() {
        // The two URLs are expected to give the pager two pages, both inline and full screen.
        String[] images = {"http://127.0.0.1:8089/VenueFwk/img/101.png", "http://127.0.0.1:8089/VenueFwk/img/102.png"};
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        OrderCartItemFragment item = new OrderCartItemFragment();
        Bundle arguments = new Bundle();
        arguments.putStringArray("productImages", images);
        item.setArguments(arguments);
        // commitNow builds the fragment's views before the pager is looked up.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, item).commitNow();
        assertEquals(2, ((ViewPager) host.findViewById(R.id.order_item_pager)).getAdapter().getCount());

        host.findViewById(R.id.order_full_size).performClick();
        // The full-size click's intent is recorded by the host and used to build the viewer, so
        // the viewer gets the same image array.
        OrderFullScreenViewActivity viewer = Robolectric.buildActivity(OrderFullScreenViewActivity.class,
                Shadows.shadowOf(host).getNextStartedActivity()).setup().get();
        assertEquals(2, ((ViewPager) viewer.findViewById(R.id.order_item_pager_full)).getAdapter().getCount());
    }
}
