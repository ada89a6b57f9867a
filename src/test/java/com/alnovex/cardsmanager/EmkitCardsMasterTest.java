/*
 * Robolectric tests of the cards module. They fetch a user's card list through EmkitCardsMaster,
 * fetch one card's details and then its two pages, and open EmCardActivity on a card id to check
 * that both page layouts fill. They also check that sharing hands out a screenshot through the
 * app's FileProvider, and that an unknown card closes the screen. Each asynchronous result goes
 * into an AtomicReference, and await runs until it is set.
 */
package com.alnovex.cardsmanager;

import static com.alnovex.initv2.CoreTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.RelativeLayout;

import androidx.test.core.app.ApplicationProvider;

import com.alnovex.cardsmanager.holder.CardResponse;
import com.alnovex.cardsmanager.holder.Cards;
import com.alnovex.cardsmanager.holder.PageResponse;
import com.alnovex.cardsmanager.notifier.CardResponseNotifier;
import com.alnovex.cardsmanager.notifier.CardXMLNotifier;
import com.alnovex.cardsmanager.utils.EmCardApiService;
import com.alnovex.cardsmanager.notifier.CardListNotifier;
import com.alnovex.initv2.CoreRobolectricTest;
import com.alnovex.initv2.CoreTestSupport;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicReference;

public class EmkitCardsMasterTest extends CoreRobolectricTest {
    @Before
    public void setUp() {
        CoreTestSupport.start();
    }

    @Test
    public void cardListComesFromCardsApi() {
        // Holds either the Cards or the string "failed", so a failure also ends the wait, and the
        // cast below then throws.
        AtomicReference<Object> result = new AtomicReference<>();
        EmkitCardsMaster.getInstance(ApplicationProvider.getApplicationContext()).getCardList("vz-cards-1", new CardListNotifier() {
            @Override
            public void onCardListSuccess(Cards cards) {
                result.set(cards);
            }

            @Override
            public void onCardListFailure() {
                result.set("failed");
            }
        });
        await(() -> result.get() != null);
        Cards cards = (Cards) result.get();
        assertEquals(2, cards.getCards().size());
        assertEquals("Welcome Offer", cards.getCards().get(0).getCardName());
    }

    /**
     * Starts EmCardActivity the way callers do, with the card id and user id as extras, and takes
     * it through Robolectric's setup to a resumed, visible state.
     */
    private ActivityController<EmCardActivity> openCard(String cardId) {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), EmCardActivity.class);
        intent.putExtra("card_id", cardId);
        intent.putExtra("eMpUserId", "vz-cards-1");
        return Robolectric.buildActivity(EmCardActivity.class, intent).setup();
    }

    @Test
    public void cardDetailComesWithBothPagesFromMainmenu() {
        Context context = ApplicationProvider.getApplicationContext();
        HashMap<String, String> request = new HashMap<>();
        request.put("card_id", "C1");
        request.put("eMpUserId", "vz-cards-1");
        AtomicReference<CardResponse> card = new AtomicReference<>();
        new EmCardApiService(context).getCardDetails(request, new CardResponseNotifier() {
            @Override
            public void onCardResponseSuccess(CardResponse response) {
                card.set(response);
            }

            @Override
            public void onCardResponseFailure() {
            }
        });
        // The card's page ids feed the next call, so the detail fetch must finish first.
        await(() -> card.get() != null);
        assertEquals("Welcome Offer", card.get().getDetails().getTitle().getValue());

        AtomicReference<PageResponse[]> pages = new AtomicReference<>();
        // No await follows this call, so the assertions below need onCardXMLSuccess to have run
        // before getCardXMLData returns.
        EmkitCardsMaster.getInstance(context).getCardXMLData(new CardXMLNotifier() {
            @Override
            public void onCardXMLSuccess(CardResponse cardResponse, PageResponse frontPage, PageResponse backPage) {
                pages.set(new PageResponse[]{frontPage, backPage});
            }

            @Override
            public void onCardXMLFailure() {
            }
        }, card.get(), card.get().getPageId().get(0), card.get().getPageId().get(1));
        // Front page with three items and back page with two; the next test checks the same counts
        // as child counts of the two page layouts.
        assertEquals(3, pages.get()[0].getPage().getBody().getItem().size());
        assertEquals("title", pages.get()[0].getPage().getBody().getItem().get(1).getNm());
        assertEquals(2, pages.get()[1].getPage().getBody().getItem().size());
    }

    @Test
    public void cardScreenLaysOutBothPages() {
        EmCardActivity activity = openCard("C1").get();
        RelativeLayout front = activity.findViewById(R.id.front_page_layout);
        // The pages arrive after setup, so the test waits for the front layout's third child
        // instead of checking right away.
        await(() -> front.getChildCount() == 3);
        assertEquals(2, ((RelativeLayout) activity.findViewById(R.id.back_page_layout)).getChildCount());
    }

    @Test
    public void sharedCardScreenshotIsLentThroughTheAppsFileProvider() {
        Application app = ApplicationProvider.getApplicationContext();
        // Granted before the card opens, so the share step runs with storage read permission.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        EmCardActivity activity = openCard("C1").get();
        RelativeLayout front = activity.findViewById(R.id.front_page_layout);
        await(() -> front.getChildCount() == 3);

        activity.findViewById(R.id.card_share_btn).performClick();

        // The share click starts a chooser; the share intent itself travels as the chooser's
        // EXTRA_INTENT.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        Uri stream = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", stream.getScheme());
        // The stream must be a content URI whose authority is the package name plus
        // ".files.provider", not a file path.
        assertEquals(app.getPackageName() + ".files.provider", stream.getAuthority());
        // Without the read-grant flag, the app receiving the share could not open the content URI.
        assertTrue((share.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // The screenshot is written as emcardscreenshot.png in the cache directory; a non-empty
        // file shows something was drawn into it.
        assertTrue(new File(app.getCacheDir(), "emcardscreenshot.png").length() > 0);
    }

    @Test
    public void unknownCardClosesTheScreen() {
        EmCardActivity activity = openCard("NO-SUCH-CARD").get();
        // The screen closes itself for an unknown id; await runs the looper until that happens.
        await(activity::isFinishing);
        assertTrue(activity.isFinishing());
    }
}
