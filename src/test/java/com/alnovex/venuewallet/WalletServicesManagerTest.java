package com.alnovex.venuewallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.app.Application;
import android.view.View;

import androidx.test.core.app.ApplicationProvider;

import com.alnovex.initv2.CoreRobolectricTest;
import com.alnovex.initv2.CoreTestSupport;
import com.alnovex.initv2.model.EmkitErrorCode;
import com.alnovex.venueidentity.LanmefenIdentityManager;
import com.alnovex.venuewallet.holder.PrepareWalletNotifier;
import com.alnovex.venuewallet.model.EcommerceVZPayButtonStyle;
import com.alnovex.venuewallet.model.VenueWalletCardsData;
import com.alnovex.venuewallet.notifiers.EcommercePayButtonNotifier;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.atomic.AtomicReference;

import localserver.WalletServer;

public class WalletServicesManagerTest extends CoreRobolectricTest {
    private WalletServer server;
    private Application app;

    @Before
    public void setUp() {
        server = WalletTestSupport.start();
        app = ApplicationProvider.getApplicationContext();
    }

    /** Preloads the wallet as the app does before its wallet screens open; returns the outcome. */
    static String prepare(Application app) {
        AtomicReference<String> result = new AtomicReference<>();
        WalletServicesManager.getInstance(app).callWalletAPI(new PrepareWalletNotifier() {
            public void onWalletPrepareSuccess() {
                result.set("ready");
            }

            public void onWalletPrepareError(EmkitErrorCode errorCode) {
                result.set("error " + errorCode);
            }

            public void onWalletPrepareError() {
                result.set("error");
            }
        });
        CoreTestSupport.await(() -> result.get() != null);
        return result.get();
    }

    @Test
    public void callWalletApiPreloadsConfigAndCards() {
        assertEquals("ready", prepare(app));
        VenueWalletManager manager = VenueWalletManager.getInstance(app);
        assertNotNull(manager.getConfigResponse());
        assertEquals("Grizzlies Wallet", manager.getConfigResponse().getName());
        assertEquals("card-1", manager.getMainCardsList().get(0).getId());
        assertEquals("sv-1", manager.getSvCardList().get(0).getId());
    }

    @Test
    public void payingWithTheDefaultCardAfterTheSessionEndedReportsAnAuthorizeError() {
        VenueWalletCardsData card = new VenueWalletCardsData();
        card.setId("card-1");
        WalletServicesManager manager = WalletServicesManager.getInstance(app);
        manager.setDefaultCardData(card);
        LanmefenIdentityManager.getInstance(app).clearIdentityInformation();
        WalletPaymentTest.Payment payment = new WalletPaymentTest.Payment();
        manager.payWithDefault("cart-1", "location-1", payment);
        assertEquals("declined", payment.await());
    }

    @Test
    public void aPayButtonAskedForAfterTheFirstCallersScreenClosedIsNotBuiltOnThatScreen() {
        ActivityController<Activity> first = Robolectric.buildActivity(Activity.class).setup();
        WalletServicesManager.getInstance(first.get());
        first.pause().stop().destroy();
        AtomicReference<View> button = new AtomicReference<>();
        WalletServicesManager.getInstance(app).getDefaultPayButton(EcommerceVZPayButtonStyle.SWIPEBUTTON.value, 0, new EcommercePayButtonNotifier() {
            public void onViewSuccess(View view) {
                button.set(view);
            }

            public void onPreAuthSuccess(String tokenType, String accessToken, String accountId) {
            }

            public void onPreAuthFailure() {
            }

            public void onPayChargeSuccess() {
            }

            public void onPayChargeFailure() {
            }
        });
        CoreTestSupport.await(() -> button.get() != null);
        assertSame(app, button.get().getContext());
    }
}
