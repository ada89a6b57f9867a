/*
 * Opens the ordering menu and the ticket details the way the venue module does, and reads what
 * they show from the local venue server's data. The ordering tests set the order info before
 * building the screen, wait for the vendor list, and tap vendors. rowTexts lays each list out so
 * that its rows exist before they are read or clicked. The ticket test goes through the shop view
 * to the base ticket activity and waits for the event title.
 */
package com.alnovex.emvenue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.alnovex.emvenue.mobileordering.EmvenueMobileOrderMaster;
import com.alnovex.emvenue.mobileordering.activity.OrderingActivity;
import com.alnovex.emvenue.mobileordering.model.OrderSaveInfo;
import com.alnovex.emvenue.tickets.EmVenue;
import com.alnovex.emvenue.tickets.EmVenueBaseTicketActivity;
import com.alnovex.emvenue.tickets.EmVenueViewType;
import com.alnovex.initv2.CoreTestSupport;
import com.alnovex.venuewallet.WalletTestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/** The ordering menu and the ticket details, opened as the venue module opens them, on the local venue server's data. */
@RunWith(RobolectricTestRunner.class)
public class VenueScreensTest {
    private Application app;

    @Before
    public void setUp() {
        // The venue test support starts before the wallet support, and the context is fetched once
        // both are running.
        EmvenueTestSupport.start();
        // the menu screen asks the wallet for the vendor's checkout offerings first
        WalletTestSupport.start();
        app = ApplicationProvider.getApplicationContext();
    }

    /** The texts the list's rows show, once it is laid out. */
    private static List<String> rowTexts(RecyclerView list, int id) {
        // A 4000-pixel-tall layout lets the list bind enough rows for the menu. Only rows inside
        // that height are read.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 4000);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(id);
            // Rows without a view of this id are skipped, so section headers and items can be read
            // apart from each other.
            if (text != null) texts.add(text.getText().toString());
        }
        return texts;
    }

    /** The ordering screen of the team's location, once it lists its two vendors. */
    private OrderingActivity orderingWithItsTwoVendors() {
        OrderSaveInfo info = new OrderSaveInfo();
        info.setTenantAccountId("team1");
        info.setLocationID("loc1");
        // Must be set before the screen is built, because the screen loads the vendors of this
        // team and location.
        EmvenueMobileOrderMaster.getInstance(app).setOrderSaveInfo(info);
        OrderingActivity ordering = Robolectric.buildActivity(OrderingActivity.class).setup().get();
        RecyclerView vendors = ordering.findViewById(R.id.order_categories_recycler);
        // Waits until exactly two vendors are listed, not just until an adapter exists.
        CoreTestSupport.await(() -> vendors.getAdapter() != null && vendors.getAdapter().getItemCount() == 2);
        return ordering;
    }

    @Test
    public void aTappedVendorOpensItsMenuWithCategoriesAndProducts() {
        OrderingActivity ordering = orderingWithItsTwoVendors();
        RecyclerView vendors = ordering.findViewById(R.id.order_categories_recycler);
        assertTrue(rowTexts(vendors, R.id.order_vendor_name_txt).contains("Beale Street Burgers"));
        // The first row is taken as the vendor to open; the rowTexts call above has already laid
        // it out.
        vendors.getChildAt(0).findViewById(R.id.order_vendor_list_main_layout).performClick();

        CoreTestSupport.await(() -> {
            RecyclerView shown = ordering.findViewById(R.id.order_menu_category_recycler);
            // More than two rows means products and headers have arrived, not just an initial pair
            // of rows.
            return shown != null && shown.getAdapter() != null && shown.getAdapter().getItemCount() > 2;
        });
        RecyclerView menu = ordering.findViewById(R.id.order_menu_category_recycler);
        assertTrue(rowTexts(menu, R.id.order_item_name).contains("Classic Burger"));
        assertTrue(rowTexts(menu, R.id.order_section_header).contains("Burgers"));
    }

    @Test
    public void aVendorTappedInTheMenusBottomBarOpensItsOwnMenu() {
        OrderingActivity ordering = orderingWithItsTwoVendors();
        RecyclerView vendors = ordering.findViewById(R.id.order_categories_recycler);
        // Called only to lay the list out, so that getChildAt(0) has a row to click.
        rowTexts(vendors, R.id.order_vendor_name_txt);
        vendors.getChildAt(0).findViewById(R.id.order_vendor_list_main_layout).performClick();
        CoreTestSupport.await(() -> {
            RecyclerView shown = ordering.findViewById(R.id.order_menu_category_recycler);
            return shown != null && shown.getAdapter() != null && rowTexts(shown, R.id.order_item_name).contains("Classic Burger");
        });

        // the bottom bar lists the other vendor only: Riverside Drinks (no status metadata)
        RecyclerView others = ordering.findViewById(R.id.order_menu_recycler);
        // Lays out the bottom bar so its first row exists.
        rowTexts(others, R.id.order_item_txt);
        others.getChildAt(0).findViewById(R.id.order_image).performClick();
        CoreTestSupport.await(() -> rowTexts(ordering.findViewById(R.id.order_menu_category_recycler), R.id.order_item_name).contains("Iced Tea"));
        // After the tap, the master holds the vendor whose menu is showing.
        assertEquals("Riverside Drinks", EmvenueMobileOrderMaster.getInstance(app).getOrderLevelName());
    }

    @Test
    public void ticketDetailsShowTheEventOnSale() {
        HashMap<String, String> shop = new HashMap<>();
        // The external event id and the tickets category select the ticket details branch of the
        // shop view.
        shop.put("eMExternalEventID", "GOLF-120");
        shop.put("eMShopCategory", "tickets");
        // True means the view type and data were accepted and a screen was started.
        assertTrue(EmVenue.getInstance(app).displayeMVenueView(EmVenueViewType.EMVENUEVIEW_SHOP, shop));
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(EmVenueBaseTicketActivity.class.getName(), started.getComponent().getClassName());
        EmVenueBaseTicketActivity details = Robolectric.buildActivity(EmVenueBaseTicketActivity.class, started).setup().get();
        TextView title = details.findViewById(R.id.event_title_textView);
        // The title arrives from the server after set-up, so the test waits for it.
        CoreTestSupport.await(() -> "Grizzlies vs Hawks".contentEquals(title.getText()));
        assertEquals(View.VISIBLE, title.getVisibility());
        assertTrue(((RecyclerView) details.findViewById(R.id.recycler)).getAdapter() != null);
    }
}
