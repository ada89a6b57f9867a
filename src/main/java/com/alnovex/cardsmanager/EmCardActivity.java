/*
 * Displays one card as a two-sided layout built from server data and lets the user flip, share,
 * close or delete it. onCreate reads the card and user ids from the intent and fetches card
 * details through EmCardApiService; on success the page ids go to EmkitCardsMaster, which parses
 * the page XML and calls back onCardXMLSuccess with the front and back pages. Only then does
 * initView bind the buttons and add one widget per page item, so no button click reaches onClick
 * before the card data exists. The static cardDisplay flag is set true on creation and set false
 * on each path in this class that finishes the screen or handles back, and any failing step
 * finishes the activity.
 */
package com.alnovex.cardsmanager;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.app.ActivityCompat;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.alnovex.cardsmanager.holder.CardResponse;
import com.alnovex.cardsmanager.holder.Item;
import com.alnovex.cardsmanager.holder.PageResponse;
import com.alnovex.cardsmanager.notifier.CardResponseNotifier;
import com.alnovex.cardsmanager.notifier.CardXMLNotifier;
import com.alnovex.cardsmanager.notifier.EmCardDeleteNotifier;
import com.alnovex.cardsmanager.notifier.EmcardPageFlipNotifier;
import com.alnovex.cardsmanager.utils.EmCardApiService;
import com.alnovex.cardsmanager.widget.EmCardButton;
import com.alnovex.cardsmanager.widget.EmCardImage;
import com.alnovex.cardsmanager.widget.EmCardText;
import com.alnovex.cardsmanager.widget.EmCardWebView;
import com.alnovex.initv2.EmkitPermissionActivity;
import com.alnovex.initv2.utility.InitV2Utility;
import com.lanmefen.utils.LanmefenFileProvider;
import com.lanmefen.utils.analytics.VzAnalyticsManager;
import com.lanmefen.utils.analytics.model.LogEvent;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;

public class EmCardActivity extends Activity implements EmcardPageFlipNotifier, View.OnClickListener, EmCardDeleteNotifier, CardXMLNotifier {
    RelativeLayout front_page_layout;
    RelativeLayout back_page_layout;
    ImageView close_Button;
    ImageView share_Button;
    ImageView delete_Button;
    /**
     * Filled from the intent extras card_id and eMpUserId, the keys
     * EmkitCardsMaster.getCardIDDetails writes.
     */
    String cardID = "";
    String eMpUserId = "";
    String campaign_id = "";

    /**
     * Set together in onCardXMLSuccess; createView and the share and delete handlers read
     * cardResponse, so they depend on that callback having run.
     */
    PageResponse frontPageResponse;
    PageResponse backPageResponse;
    CardResponse cardResponse;
    ShimmerFrameLayout shimmerContainer;
    RelativeLayout shimmer_bg;
    /**
     * Public and static, so it is shared across every instance of this screen instead of held per
     * screen.
     */
    public static boolean cardDisplay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_em_card);
        // Set before the ids are checked; the null-id branch below turns it back off.
        cardDisplay = true;

        cardID = getIntent().getStringExtra("card_id");
        eMpUserId = getIntent().getStringExtra("eMpUserId");

        if(cardID == null || eMpUserId == null){
            cardDisplay = false;
            finish();
        }

        // Request parameters for the details call, keyed the same way as the intent extras.
        HashMap<String, String> map = new HashMap<>();
        map.put("card_id", cardID);
        map.put("eMpUserId", eMpUserId);

        getCardResponse(map);
        // Permissions are requested while the card data is still loading.
        requestForPermissions();
        shimmerContainer = findViewById(R.id.shimmer_view_container);
        shimmerContainer.startShimmer();
        shimmer_bg = findViewById(R.id.shimmer_bg);
    }

    /**
     * Asks for both storage permissions only when at least one of them is missing, using request
     * code 1.
     */
    public void requestForPermissions() {

        // Initialize Permissions
        String[] initPermissions = {
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
        };
        /* Check list of permissions which is not granted & request permissions which are not granted */
        if (!hasPermissions(this, initPermissions)) {
            ActivityCompat.requestPermissions(this, initPermissions, 1);
        }
    }

    /**
     * Returns false at the first permission not granted. A null context, a null array or an empty
     * array all yield true because the loop never runs.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        if (context != null && permissions != null) {
            for (String permission : permissions) {
                if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Runs from onCardXMLSuccess once the pages are parsed: it stops the shimmer, hides the
     * loading overlay, binds the three buttons to this activity's onClick, then fills the front
     * and back layouts from their page items. Each null check guards one level of the page tree,
     * so a missing level simply leaves that side empty.
     */
    public void initView(){
        shimmerContainer.stopShimmer();
        findViewById(R.id.overlay_view).setVisibility(View.GONE);
        front_page_layout = findViewById(R.id.front_page_layout);
        back_page_layout = findViewById(R.id.back_page_layout);
        close_Button = findViewById(R.id.card_close_btn);
        share_Button = findViewById(R.id.card_share_btn);
        delete_Button = findViewById(R.id.card_delete_btn);
        close_Button.setOnClickListener(this);
        share_Button.setOnClickListener(this);
        delete_Button.setOnClickListener(this);

        if (frontPageResponse != null && frontPageResponse.getPage() != null && frontPageResponse.getPage().getBody() != null && frontPageResponse.getPage().getBody().getItem() != null) {
            List<Item> items = frontPageResponse.getPage().getBody().getItem();
            for(Item item : items){
                createView(front_page_layout, item);
            }
        }
        // Logged once the front side has been built.
        logEvent("Emcard", "EMCard", "Card Display");

        if (backPageResponse != null && backPageResponse.getPage() != null && backPageResponse.getPage().getBody() != null && backPageResponse.getPage().getBody().getItem() != null) {
            List<Item> items = backPageResponse.getPage().getBody().getItem();
            for(Item item : items){
                createView(back_page_layout, item);
            }
        }
    }

    /**
     * Picks a widget by item type, ignoring case: BUTTON, IMAGE, STATICTEXTDYNAMIC or BROWSER.
     * Each receives the card data and item through UpdateView before being added, and a null,
     * empty or unknown type adds nothing.
     */
    public void createView(RelativeLayout relativeLayout, Item item){
        if (item.getType() != null && item.getType().length() > 0) {
            if (item.getType().equalsIgnoreCase("BUTTON")) {
                EmCardButton emCardButton = new EmCardButton(this);
                emCardButton.UpdateView(cardResponse, item);
                relativeLayout.addView(emCardButton);
            } else if (item.getType().equalsIgnoreCase("IMAGE")) {
                EmCardImage emCardImage = new EmCardImage(this);
                emCardImage.UpdateView(cardResponse, item);
                relativeLayout.addView(emCardImage);
            } else if (item.getType().equalsIgnoreCase("STATICTEXTDYNAMIC")) {
                EmCardText emCardText = new EmCardText(this);
                emCardText.UpdateView(cardResponse, item);
                relativeLayout.addView(emCardText);
            } else if (item.getType().equalsIgnoreCase("BROWSER")) {
                EmCardWebView emCardWebView = new EmCardWebView(this);
                emCardWebView.UpdateView(cardResponse, item);
                relativeLayout.addView(emCardWebView);
            }
        }
    }

    @Override
    public void onPageFlip() {
        if(front_page_layout.getVisibility() == View.VISIBLE) {
            viewAnimation(front_page_layout, back_page_layout);
        } else {
            viewAnimation(back_page_layout, front_page_layout);
        }
    }

    /**
     * Squeezes toHide horizontally from full width to zero over 500 ms; its end listener swaps the
     * visibility of the two layouts and only then starts the second 500 ms animator, so the two
     * never run over the same scaleX at once and a full flip takes about one second.
     */
    public void viewAnimation(final RelativeLayout toHide, final RelativeLayout toShow) {
        final ObjectAnimator hideAnimator = ObjectAnimator.ofFloat(toHide, "scaleX", 1f, 0f);
        // Restores the hidden layout's scale so it can be shown again on the next flip
        final ObjectAnimator showAnimator = ObjectAnimator.ofFloat(toHide, "scaleX",0f, 1f);
        hideAnimator.setDuration(500);
        showAnimator.setDuration(500);

        hideAnimator.setInterpolator(new DecelerateInterpolator());
        showAnimator.setInterpolator(new AccelerateDecelerateInterpolator());

        hideAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);

                toHide.setVisibility(View.GONE);
                toShow.setVisibility(View.VISIBLE);
                showAnimator.start();
            }
        });

        hideAnimator.start();
    }

    /**
     * Enabling the drawing cache lets getDrawingCache build a bitmap from the front layout as
     * currently drawn.
     */
    public Bitmap takeScreenshot() {
        View rootView = findViewById(R.id.front_page_layout);
        rootView.setDrawingCacheEnabled(true);
        return rootView.getDrawingCache();
    }

    /**
     * Writes JPEG data at quality 100 to a file named .png in the app's cache folder; the share
     * intent reads this same path.
     */
    public void saveBitmap(Bitmap bitmap) {
        File imagePath = new File(getCacheDir(), "emcardscreenshot.png");
        FileOutputStream fos;
        try {
            fos = new FileOutputStream(imagePath);
            // Quality 100 asks the JPEG encoder for its highest quality setting.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            Log.e(EmCardActivity.class.getSimpleName(), e.getMessage(), e);
        } catch (IOException e) {
            Log.e(EmCardActivity.class.getSimpleName(), e.getMessage(), e);
        }
    }
    @Override
    public void onClick(View view) {
        if(view.getId() == R.id.card_close_btn){
            // Both sides are hidden before the screen finishes.
            front_page_layout.setVisibility(View.GONE);
            back_page_layout.setVisibility(View.GONE);
            logEvent("Emcard", "EMCard", "Card Close");
            cardDisplay = false;
            finish();
        } else if(view.getId() == R.id.card_share_btn){
            // Without read access it opens the SDK permission screen with type sdcard instead of
            // sharing; the user has to tap share again afterwards.
            if (!verifySDCardPermission()) {
                Intent intent = new Intent(getApplicationContext(), EmkitPermissionActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("type", "sdcard");
                intent.putExtras(bundle);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
            } else {
                saveBitmap(takeScreenshot());
                logEvent("Emcard", "EMCard", "Card Share");

                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("image/*");
                // The subject is the card name, and the text is the share message, or an empty
                // string when any level of it is null.
                share.putExtra(Intent.EXTRA_SUBJECT, cardResponse.getCardName());
                String shareTExt = "";
                if(cardResponse.getDetails() != null && cardResponse.getDetails().getShareTextMessage() != null && cardResponse.getDetails().getShareTextMessage().getValue() != null){
                    shareTExt = cardResponse.getDetails().getShareTextMessage().getValue();
                }
                share.putExtra(Intent.EXTRA_TEXT, shareTExt);
                // Must match the path written in saveBitmap; the app's file provider lends it to the
                // chosen app for reading.
                share.putExtra(Intent.EXTRA_STREAM, LanmefenFileProvider.getUriForFile(this, getPackageName() + ".files.provider", new File(getCacheDir(), "emcardscreenshot.png")));
                share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                startActivity(Intent.createChooser(share, "Share with..."));
            }
        } else if(view.getId() == R.id.card_delete_btn){
            // Deletes only when the card has a non-empty id; the result returns to
            // onCardDeleteSuccess or onCardDeleteFailures on this activity.
            if(cardResponse.getCardId() != null && cardResponse.getCardId().length() > 0) {
                logEvent("Emcard", "EMCard", "Card Delete");
                EmkitCardsMaster.getInstance(this).deleteCard(cardResponse.getCardId(), this);
            }
        }
    }

    @Override
    public void onCardDeleteSuccess() {
        // On success the card is hidden and the screen closes.
        front_page_layout.setVisibility(View.GONE);
        back_page_layout.setVisibility(View.GONE);
        cardDisplay = false;
        finish();
    }

    @Override
    public void onCardDeleteFailures() {
        cardDisplay = false;
        finish();
    }

    @Override
    public void onBackPressed() {
        // Cleared before the default back handling finishes the activity.
        cardDisplay = false;
        super.onBackPressed();
    }

    /**
     * Fetches card details, then passes list entry 0 as the front page id and entry 1 as the back
     * page id. Example: [p1] gives front p1 and an empty back; [null, p2] gives an empty front, so
     * the screen closes without parsing.
     */
    public void getCardResponse(HashMap<String, String> stringHashMap){
        new EmCardApiService(EmCardActivity.this).getCardDetails(stringHashMap, new CardResponseNotifier() {
            @Override
            public void onCardResponseSuccess(CardResponse response) {
                String f_page_id = "";
                String b_page_id = "";
                if(response.getPageId() != null && response.getPageId().size() > 0 && response.getPageId().get(0) != null) {
                    f_page_id = response.getPageId().get(0);
                }
                if(response.getPageId() != null && response.getPageId().size() > 1 && response.getPageId().get(1) != null) {
                    b_page_id = response.getPageId().get(1);
                }
                if(f_page_id.length() > 0) {
                    // This activity is the notifier, so parsed pages return to onCardXMLSuccess or
                    // onCardXMLFailure.
                    EmkitCardsMaster.getInstance(EmCardActivity.this).getCardXMLData(EmCardActivity.this, response, f_page_id, b_page_id);
                } else {
                    cardDisplay = false;
                    finish();
                }
            }

            @Override
            public void onCardResponseFailure() {
                cardDisplay = false;
                finish();
            }
        });
    }

    @Override
    public void onCardXMLSuccess(CardResponse cardResponses, PageResponse frontPageResponses, PageResponse backPageResponses) {
        frontPageResponse = frontPageResponses;
        backPageResponse = backPageResponses;
        cardResponse = cardResponses;
        shimmer_bg.setVisibility(View.GONE);
        initView();
    }

    @Override
    public void onCardXMLFailure() {
        cardDisplay = false;
        finish();
    }


    /**
     * Below API 23 runtime permissions do not exist, since they are granted at install, so it
     * returns true.
     */
    public boolean verifySDCardPermission() {
        int currentapiVersion = Build.VERSION.SDK_INT;
        if (currentapiVersion < Build.VERSION_CODES.M) {
            return true;
        }

        // Only read access is checked here, although saving the screenshot to the cache folder
        // needs no storage access.
        int permissionReadExternalStorage = ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_EXTERNAL_STORAGE);
        if (permissionReadExternalStorage != PackageManager.PERMISSION_GRANTED) {
            return false;
        }
        return true;
    }

    /**
     * Builds an analytics event with the current user id and empty screen and session references,
     * then hands it to VzAnalyticsManager.
     */
    private void logEvent(String eventType, String eventCategory, String eventValue) {
        LogEvent log = new LogEvent();
        log.setEmp2UserId(InitV2Utility.getInstance(getApplicationContext()).getEmp2UserId());
        log.setEventCategory(eventCategory);
        log.setEventType(eventType);
        log.setEventValue(eventValue);
        log.setScreenReference("");
        log.setSessionId("");

        VzAnalyticsManager.logEventFwk(log);
    }

}
