package com.alnovex.venuewallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.test.core.app.ApplicationProvider;

import com.alnovex.initv2.CoreRobolectricTest;
import com.alnovex.initv2.CoreTestSupport;
import com.alnovex.venuewallet.fragments.EcommercePayAndManageFragment;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import localserver.WalletServer;

/** Pay and manage: the wallet's payment code for the default card, to be scanned at a stand. */
public class PayAndManageTest extends CoreRobolectricTest {
    private WalletServer server;
    private Application app;

    @Before
    public void setUp() {
        server = WalletTestSupport.start();
        app = ApplicationProvider.getApplicationContext();
        Settings.System.putInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 128);
    }

    @Test
    public void payAndManageShowsAPaymentCodeForTheDefaultCard() {
        server.defaultCardId = "card-1";
        assertEquals("ready", WalletServicesManagerTest.prepare(app));
        VenueWalletManager.getInstance(app).openPayAndManage();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals("payandmanage", started.getStringExtra("fromFlag"));
        EcommerceMainActivity activity = Robolectric.buildActivity(EcommerceMainActivity.class, started).setup().get();
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("payandmanage") instanceof EcommercePayAndManageFragment);
        CoreTestSupport.await(() -> server.requests.stream().anyMatch(r -> r.startsWith("POST /pwa/wallet/paymentcode")));
        assertEquals("card-1", VenueWalletManager.getInstance(app).getDefaultCard().getId());
        // the payment code view is shown in the code area
        ViewGroup codeArea = activity.findViewById(R.id.barcode_lyt_custom);
        CoreTestSupport.await(() -> codeArea.getChildCount() > 0);
    }

    @Test
    public void leavingThePaymentCodeHandsTheBrightnessBackAndReturningBoostsItAgain() {
        server.defaultCardId = "card-1";
        assertEquals("ready", WalletServicesManagerTest.prepare(app));
        VenueWalletManager.getInstance(app).openPayAndManage();
        Intent started = shadowOf(app).getNextStartedActivity();
        ActivityController<EcommerceMainActivity> screen = Robolectric.buildActivity(EcommerceMainActivity.class, started).setup();
        Window window = screen.get().getWindow();
        CoreTestSupport.await(() -> window.getAttributes().screenBrightness == 0.99f);

        screen.pause();
        assertEquals(WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE, window.getAttributes().screenBrightness, 0f);
        screen.resume();
        assertEquals(0.99f, window.getAttributes().screenBrightness, 0f);
        screen.pause().stop().destroy();
        assertEquals(WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE, window.getAttributes().screenBrightness, 0f);
    }

    @Test
    public void aPaymentCodeArrivingAfterTheScreenIsLeftIsDropped() throws InterruptedException {
        server.defaultCardId = "card-1";
        assertEquals("ready", WalletServicesManagerTest.prepare(app));
        VenueWalletManager.getInstance(app).openPayAndManage();
        ActivityController<EcommerceMainActivity> screen = Robolectric.buildActivity(EcommerceMainActivity.class,
                shadowOf(app).getNextStartedActivity()).create().start().postCreate(null).resume();
        // one main looper task at a time, until the card's code is asked for (the add card block goes)
        View addCard = screen.get().findViewById(R.id.ecom_addcard_layout);
        long end = System.currentTimeMillis() + 15000;
        while (addCard.getVisibility() != View.GONE) {
            assertTrue(System.currentTimeMillis() < end);
            if (shadowOf(Looper.getMainLooper()).isIdle()) Thread.sleep(10);
            else shadowOf(Looper.getMainLooper()).runOneTask();
        }
        screen.pause().stop().destroy();
        idleFor(1000);
        assertTrue(server.requests.contains("POST /pwa/wallet/paymentcode"));
    }

    @Test
    public void aDefaultCardArrivingAfterTheScreenIsLeftStartsNoCrashingRefresh() throws InterruptedException {
        server.defaultCardId = "card-1";
        assertEquals("ready", WalletServicesManagerTest.prepare(app));
        VenueWalletManager.getInstance(app).openPayAndManage();
        Robolectric.buildActivity(EcommerceMainActivity.class, shadowOf(app).getNextStartedActivity())
                .create().start().postCreate(null).resume().pause().stop().destroy();
        List<Throwable> crashes = new CopyOnWriteArrayList<>();
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        try {
            // the default card reaches the closed screen, which starts its refresh thread
            CoreTestSupport.await(() -> VenueWalletManager.getInstance(app).getDefaultCard() != null);
            idleFor(1000);
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
        assertTrue(crashes.toString(), crashes.isEmpty());
    }

    /** Runs the main looper for a while, so answers still on their way arrive. */
    private static void idleFor(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
