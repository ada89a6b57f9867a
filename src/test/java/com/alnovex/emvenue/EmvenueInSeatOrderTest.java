/*
 * Tests ordering to a seat: choosing section, row and seat in the in-seat screen's dialog,
 * scanning a Base64-encoded seat code on the scan screen, opening the in-seat screen from a link,
 * and the scan-age check. Each test starts from a fresh OrderSaveInfo on the shared
 * EmvenueMobileOrderMaster, with the cached seat sections cleared. The test class subscribes
 * itself to the default EventBus, so the OrderingDeepLink the scan screen posts ends up in the
 * deeplink reference. The saved seat detail and the posted link carry the venue's section, row and
 * seat ids rather than the names shown or scanned.
 */
package com.alnovex.emvenue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Base64;
import android.view.View;
import android.widget.NumberPicker;

import androidx.test.core.app.ApplicationProvider;

import com.alnovex.emvenue.mobileordering.EmvenueMobileOrderMaster;
import com.alnovex.emvenue.mobileordering.activity.InSeatOrderActivity;
import com.alnovex.emvenue.mobileordering.activity.OrderScanActivity;
import com.alnovex.emvenue.mobileordering.activity.OrderingActivity;
import com.alnovex.emvenue.mobileordering.model.OrderSaveInfo;
import com.alnovex.emvenue.mobileordering.model.OrderVendorLocation;
import com.alnovex.emvenue.mobileordering.model.OrderingDeepLink;
import com.alnovex.emvenue.mobileordering.notifier.OrderVendorLocationsNotifier;
import com.alnovex.initv2.CoreTestSupport;
import com.alnovex.venuewallet.VenueWalletManager;
import com.google.zxing.client.android.Intents;
import com.google.zxing.integration.android.IntentIntegrator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.atomic.AtomicReference;

/** Ordering to a seat: picking the seat on the in-seat screen, or scanning the code on it. */
@RunWith(RobolectricTestRunner.class)
public class EmvenueInSeatOrderTest {

    private Application app;
    private EmvenueMobileOrderMaster master;
    /**
     * Set by onDeepLink on the EventBus delivery and read by scannedSeatCode and the scan tests.
     */
    private final AtomicReference<OrderingDeepLink> deeplink = new AtomicReference<>();

    @Subscribe
    public void onDeepLink(OrderingDeepLink link) {
        deeplink.set(link);
    }

    @Before
    public void setUp() {
        EmvenueTestSupport.start();
        app = ApplicationProvider.getApplicationContext();
        master = EmvenueMobileOrderMaster.getInstance(app);
        // Clears the sections cached by an earlier test, so the tests can wait for this screen's
        // own load to set them again.
        master.setInSeatSectionResponse(null);
        OrderSaveInfo info = new OrderSaveInfo();
        info.setTenantAccountId("1");
        info.setLocationID("loc1");
        master.setOrderSaveInfo(info);
        // Registered after the master is prepared, and unregistered in tearDown, so a finished
        // test's instance does not keep receiving links.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        // Clears the data directory that sectionWithoutRowsIsPickedAsAWhole points the local data
        // at, so later tests see the default data.
        System.clearProperty("localserver.data");
    }

    private OrderVendorLocation vendors() {
        // Holds the vendor location or "failure"; a failure makes the cast below throw.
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
        CoreTestSupport.await(() -> result.get() != null);
        return (OrderVendorLocation) result.get();
    }

    @Test
    public void seatPickedOnTheInSeatScreenListsThatSectionsVendors() {
        InSeatOrderActivity activity = Robolectric.buildActivity(InSeatOrderActivity.class).setup().get();
        // Waits for the screen's section load, so the dialog opened below has its pickers filled.
        CoreTestSupport.await(() -> master.getInSeatSectionResponse() != null);
        activity.findViewById(R.id.sort_section_layout).performClick();
        ShadowLooper.idleMainLooper();
        androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        // the pickers' first section, row and seat: 101, A, 4
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // The default picks 101, A and 4 are saved as the ids 5101-71-904; the seats.json in
        // sectionWithoutRowsIsPickedAsAWhole gives the same ids for the same names.
        assertEquals("5101-71-904", master.getOrderSaveInfo().getSelectedSeatDetail());

        View vendorButton = activity.findViewById(R.id.vendor_btn_layout);
        assertEquals(View.VISIBLE, vendorButton.getVisibility());
        vendorButton.performClick();
        // The vendor button's intent goes out through the application, so it is read from the
        // application's shadow.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(OrderingActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("InSeat", started.getStringExtra("fromData"));
        // the vendors serving section 101 only
        assertEquals(1, vendors().getMaps().get(0).getPoiList().size());
    }

    /** A new scan screen gets the scanner's answer, the code's text Base64-encoded, and hands on the ordering link. */
    private OrderScanActivity scannedSeatCode(String text) {
        OrderScanActivity activity = Robolectric.buildActivity(OrderScanActivity.class).setup().get();
        // NO_WRAP keeps line breaks out of the encoded text, so the result extra holds the code as
        // one line.
        String code = Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
        Intent scanned = new Intent(Intents.Scan.ACTION).putExtra(Intents.Scan.RESULT, code);
        // Calls onActivityResult directly with the integrator's request code, in place of a real
        // scanner handing back its result.
        activity.onActivityResult(IntentIntegrator.REQUEST_CODE, Activity.RESULT_OK, scanned);
        // The link is posted through EventBus, so the method waits for onDeepLink to have stored
        // it.
        CoreTestSupport.await(() -> deeplink.get() != null);
        return activity;
    }

    @Test
    public void scannedSeatCodeOpensOrderingForThatSeat() {
        OrderScanActivity activity = scannedSeatCode("sectionName=101&rowName=A&seatName=5");

        // The scanned names 101, A and 5 come back as the ids 5101, 71 and 905 in the link, and in
        // the wallet's section detail as 5101-71-905.
        assertTrue(deeplink.get().getDeeplinkUrl(), deeplink.get().getDeeplinkUrl().contains("sectionName=5101"));
        assertTrue(deeplink.get().getDeeplinkUrl().contains("rowName=71"));
        assertTrue(deeplink.get().getDeeplinkUrl().contains("seatName=905"));
        assertEquals("5101-71-905", VenueWalletManager.getInstance(app).getMyOrderingAppCustomData().getSelectedSectionDetail());
        // Lets the main looper run one second of delayed tasks, after which the scan screen is
        // expected to be finishing.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void scannedSeatUnknownToTheVenueKeepsItsNames() {
        // Section 330 has no match among the venue's sections, so the raw names are kept as
        // "330-Z-9"; the sections themselves are still loaded.
        scannedSeatCode("sectionName=330&rowName=Z&seatName=9");
        assertNotNull(master.getInSeatSectionResponse());
        assertEquals("330-Z-9", VenueWalletManager.getInstance(app).getMyOrderingAppCustomData().getSelectedSectionDetail());
    }

    @Test
    public void anInSeatLinkWithoutAProviderOpensTheInSeatScreen() {
        EmvenueMaster.getInstance(app).handleInSeatOrder(app, android.net.Uri.parse("emvenue://ordering/inseatorder?location=loc1&tenantAccountId=1"));
        AtomicReference<Intent> started = new AtomicReference<>();
        // getNextStartedActivity removes the intent it returns, so updateAndGet holds on to the
        // first non-null one while polling.
        CoreTestSupport.await(() -> started.updateAndGet(i -> i != null ? i : shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(InSeatOrderActivity.class.getName(), started.get().getComponent().getClassName());
    }

    @Test
    public void scannedSeatLinkWithAQueryOpensOrderingForThatSeat() {
        // The code may be a whole URL; only its query's section, row and seat names count, and
        // they give the same ids as the plain query form.
        scannedSeatCode("https://order.example/seat?sectionName=101&rowName=A&seatName=5");

        assertTrue(deeplink.get().getDeeplinkUrl(), deeplink.get().getDeeplinkUrl().contains("sectionName=5101"));
        assertEquals("5101-71-905", VenueWalletManager.getInstance(app).getMyOrderingAppCustomData().getSelectedSectionDetail());
    }

    @Test
    public void sectionWithoutRowsIsPickedAsAWhole() throws Exception {
        // the venue's sections with a third one, 103, that has no rows
        Path data = com.lanmefen.grizzlies.start.FlowsTest.content(Files.createTempDirectory("inseat-sections"));
        // Section 101 has row A and seat 4 with ids 5101, 71 and 904, and section 103, id 5103,
        // has no rows key at all.
        Files.write(data.resolve("emvenue/seats.json"), ("{\"1\":{\"maps\":[{\"sections\":["
                + "{\"sectionName\":\"101\",\"sectionId\":\"5101\",\"rows\":[{\"rowName\":\"A\",\"rowId\":\"71\",\"seats\":[{\"seatName\":\"4\",\"seatId\":\"904\"}]}]},"
                + "{\"sectionName\":\"103\",\"sectionId\":\"5103\"}]}]}}").getBytes(StandardCharsets.UTF_8));
        // Points the local data at this directory; tearDown clears the property again.
        System.setProperty("localserver.data", data.toString());
        InSeatOrderActivity activity = Robolectric.buildActivity(InSeatOrderActivity.class).setup().get();
        CoreTestSupport.await(() -> master.getInSeatSectionResponse() != null);
        activity.findViewById(R.id.sort_section_layout).performClick();
        ShadowLooper.idleMainLooper();
        androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        ((NumberPicker) dialog.findViewById(R.id.number_picker_section)).setValue(1);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        assertEquals("5103", master.getOrderSaveInfo().getSelectedSeatDetail());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.vendor_btn_layout).getVisibility());
    }

    @Test
    public void scanStoredMoreThanADayAgoCountsItsWholeDays() {
        // the last scan 31 and a half hours ago, past the 30 hours the sections are kept
        app.getSharedPreferences("scanTime", android.content.Context.MODE_PRIVATE).edit().putString("scannedDateTime",
                new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date(System.currentTimeMillis() - (31 * 60 + 30) * 60_000L))).commit();
        // A gap of 31 hours 30 minutes, written in the "yyyy-MM-dd HH:mm:ss" form stored under
        // scannedDateTime, is expected to give 31.
        assertEquals(31, com.alnovex.emvenue.mobileordering.utils.OrderUtils.checkTimeDiff(app));
    }
}
