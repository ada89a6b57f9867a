package com.alnovex.venuewallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.alnovex.initv2.CoreRobolectricTest;
import com.alnovex.initv2.CoreTestSupport;
import com.alnovex.venueidentity.LanmefenIdentityManager;
import com.alnovex.venuewallet.adapter.EcommerceWalletCategoryAdapterList;
import com.alnovex.venuewallet.adapter.EcommerceWalletCategoryViewHolder;
import com.alnovex.venuewallet.fragments.EcommerceQRCodeFullScreenFragment;
import com.alnovex.venuewallet.fragments.EcommerceWalletAddFragment;
import com.alnovex.venuewallet.model.EcommerceWalletCategory;
import com.alnovex.venuewallet.holder.VenueWalletAddCardNotifier;
import com.alnovex.venuewallet.model.VenueWalletCardsData;
import com.alnovex.venuewallet.model.ordering.PayCheckoutResponse;
import com.alnovex.venuewallet.model.ordering.PayError;
import com.alnovex.venuewallet.notifiers.EcommercePayTransIDNotifier;
import com.alnovex.venuewallet.notifiers.EcommerceUpdateOrderStatusNotifier;
import com.alnovex.venuewallet.notifiers.EcommerceWalletPayNotifier;
import com.alnovex.venuewallet.utils.EcommerceWalletUtility;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReference;

import localserver.WalletServer;

public class VenueWalletManagerTest extends CoreRobolectricTest {
    private WalletServer server;
    private Application app;

    @Before
    public void setUp() {
        server = WalletTestSupport.start();
        app = ApplicationProvider.getApplicationContext();
    }

    /** Opens the wallet as the app's wallet entry does and waits for its card list. */
    private EcommerceWalletActivity openWallet() {
        VenueWalletManager.getInstance(app).openWallet(app);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull(started);
        EcommerceWalletActivity activity = Robolectric.buildActivity(EcommerceWalletActivity.class, started).setup().get();
        RecyclerView list = activity.findViewById(R.id.walletrecyclerview);
        CoreTestSupport.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
        return activity;
    }

    @Test
    public void openWalletShowsCardsAndStoredValueCards() {
        openWallet();
        ArrayList<VenueWalletCardsData> cards = VenueWalletManager.getInstance(app).getMainCardsList();
        ArrayList<VenueWalletCardsData> svCards = VenueWalletManager.getInstance(app).getSvCardList();
        assertEquals("1111", cards.get(0).getLast4());
        assertEquals("50.00", svCards.get(0).getBalance());
    }

    @Test
    public void aCategoryHeaderReusedAfterTheGooglePayAllCardsRowShowsItsTitle() {
        RecyclerView list = openWallet().findViewById(R.id.walletrecyclerview);
        EcommerceWalletCategoryAdapterList adapter = (EcommerceWalletCategoryAdapterList) list.getAdapter();
        EcommerceWalletCategoryViewHolder header = adapter.onCreateParentViewHolder(list);
        VenueWalletManager.getInstance(app).setGooglePayEnabled(true);
        adapter.onBindParentViewHolder(header, 0, new EcommerceWalletCategory("Payment", EcommerceWalletCategory.ALL_CARDS, new ArrayList<>()));
        adapter.onBindParentViewHolder(header, 0, new EcommerceWalletCategory("Loaded cards", EcommerceWalletCategory.LOADED_CARD, new ArrayList<>()));
        assertEquals(View.VISIBLE, header.itemView.findViewById(R.id.header_title_textView).getVisibility());
    }

    @Test
    public void addCardFromTheWalletThenDeleteIt() {
        EcommerceWalletActivity activity = openWallet();
        activity.findViewById(R.id.ecom_addcard_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.frameLayout) instanceof EcommerceWalletAddFragment);
        ((EditText) activity.findViewById(R.id.wallet_card_number)).setText("5555555555554444");
        ((EditText) activity.findViewById(R.id.wallet_card_expiry_date)).setText("11/31");
        ((EditText) activity.findViewById(R.id.wallet_card_cvv)).setText("123");
        ((EditText) activity.findViewById(R.id.wallet_card_first_name)).setText("Demo");
        ((EditText) activity.findViewById(R.id.wallet_card_last_name)).setText("Fan");
        ((EditText) activity.findViewById(R.id.wallet_card_zip)).setText("38103");
        activity.findViewById(R.id.save_btn).performClick();
        CoreTestSupport.await(() -> server.cards.size() == 2);
        assertEquals("4444", server.cards.get(1).get("last4").getAsString());
        assertTrue(VenueWalletManager.getInstance(app).isDataChangedInCreditDebitlist());

        String cardId = server.cards.get(1).get("id").getAsString();
        AtomicReference<String> deleted = new AtomicReference<>();
        VenueWalletManager.getInstance(app).getWalletDeleteCard(app, cardId, new VenueWalletAddCardNotifier() {
            @Override
            public void onAddCardSuccess(String message) {
                deleted.set(message);
            }

            @Override
            public void onAddCardsFailure() {
                deleted.set("failure");
            }

            @Override
            public void getRefreshTokenFailure(String message) {
                deleted.set("token");
            }
        });
        CoreTestSupport.await(() -> deleted.get() != null);
        assertEquals(cardId, deleted.get());
        assertEquals(1, server.cards.size());
    }

    @Test
    public void leavingACardWhileItIsBeingDeletedStillDeletesIt() {
        EcommerceWalletActivity activity = openWallet();
        VenueWalletCardsData card = VenueWalletManager.getInstance(app).getMainCardsList().get(0);
        card.setCreditCard(true);
        Bundle args = new Bundle();
        args.putSerializable("configResponse", VenueWalletManager.getInstance(app).getConfigResponse());
        args.putSerializable("walletCardData", card);
        EcommerceQRCodeFullScreenFragment details = new EcommerceQRCodeFullScreenFragment();
        details.setArguments(args);
        FragmentManager fm = activity.getSupportFragmentManager();
        fm.beginTransaction().replace(R.id.frameLayout, details).addToBackStack(null).commit();
        fm.executePendingTransactions();
        activity.findViewById(R.id.delete_btn).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        for (int i = 0; i < 100 && confirm.isShowing(); i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        // the delete is asked for; back, before it is answered
        fm.popBackStackImmediate();
        // the answer clears the cached config so the wallet reloads its cards
        CoreTestSupport.await(() -> VenueWalletManager.getInstance(app).getConfigResponse() == null);
        assertEquals(0, server.cards.size());
    }

    @Test
    public void cardSetupBodyIsBuiltWithoutAnInfoMap() {
        String body = EcommerceWalletUtility.getTransactionPostData(app, null);
        assertTrue(body, body.contains("<BillingAddress1></BillingAddress1>") && body.endsWith("</TransactionSetup>"));
    }

    @Test
    public void walletFlagOffKeepsTheWalletClosed() {
        Resources resources = app.getResources();
        Context flagOff = new ContextWrapper(app) {
            @Override
            public Resources getResources() {
                return new Resources(resources.getAssets(), resources.getDisplayMetrics(), resources.getConfiguration()) {
                    @Override
                    public boolean getBoolean(int id) {
                        return id != R.bool.ecommerce_wallet_flag && super.getBoolean(id);
                    }
                };
            }
        };
        VenueWalletManager manager = VenueWalletManager.getInstance(app);
        manager.openWallet(flagOff);
        manager.payWithWallet(flagOff, WalletPaymentTest.cart(12.5f), new WalletPaymentTest.Payment());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void deletingACardNotInTheWalletFails() {
        AtomicReference<String> deleted = new AtomicReference<>();
        VenueWalletManager.getInstance(app).getWalletDeleteCard(app, "card-404", new VenueWalletAddCardNotifier() {
            @Override
            public void onAddCardSuccess(String message) {
                deleted.set(message);
            }

            @Override
            public void onAddCardsFailure() {
                deleted.set("failure");
            }

            @Override
            public void getRefreshTokenFailure(String message) {
                deleted.set("token");
            }
        });
        CoreTestSupport.await(() -> deleted.get() != null);
        assertEquals("failure", deleted.get());
        assertEquals(1, server.cards.size());
    }

    @Test
    public void aCardSavedDuringAPaymentAfterTheSessionEndedReportsTheFailureToBoth() {
        AtomicReference<String> payment = new AtomicReference<>();
        VenueWalletManager manager = VenueWalletManager.getInstance(app);
        manager.payWithWallet(app, WalletPaymentTest.cart(12.5f), new EcommerceWalletPayNotifier() {
            public void onAuthorizeError(PayError payError) {
                payment.set("declined");
            }

            public void onPaySuccess(PayCheckoutResponse response) {
                payment.set("paid");
            }

            public void onPayFailure() {
                payment.set("failed");
            }

            public void onWalletClosed(int position) {
                payment.set("closed");
            }
        });
        LanmefenIdentityManager.getInstance(app).clearIdentityInformation();
        AtomicReference<String> saved = new AtomicReference<>();
        manager.updateAddTransaction("{}", new EcommercePayTransIDNotifier() {
            public void onPaymentAccountCreateWithTransIDSuccess(String body) {
                saved.set(body);
            }

            public void onPaymentAccountCreateWithTransIDFailure() {
                saved.set("failure");
            }
        });
        CoreTestSupport.await(() -> saved.get() != null);
        assertEquals("failure", saved.get());
        assertEquals("declined", payment.get());
    }

    @Test
    public void anOrderStatusUpdateFromTheAppContextIsSent() {
        AtomicReference<String> status = new AtomicReference<>();
        VenueWalletManager.getInstance(app).updateOrderStatus("key-1", "A1", "R9", new EcommerceUpdateOrderStatusNotifier() {
            public void onEcommerceUpdateOrderStatusSuccess() {
                status.set("updated");
            }

            public void onEcommerceUpdateOrderStatusFailure() {
                status.set("failure");
            }
        });
        CoreTestSupport.await(() -> status.get() != null);
        assertTrue(server.requests.stream().anyMatch(r -> r.contains("orders/status")));
    }
}
