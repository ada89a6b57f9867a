/*
 * Shows talent profiles as a carousel of cards that flip between a front pager and a back pager.
 * The card list comes from the launching intent ("data", with an optional "start" card). Only when
 * that list is missing or empty does a TalentListRequest fetch it, cache it and register the names
 * before the adapters are built. setupAdapter stores the list in mData, which the info, share and
 * tracking handlers index with the carousel's current item. Full-screen video requests arrive
 * through onFullScreenClicked, which keeps the player wrapper so onActivityResult can restore its
 * position and play state.
 */
package com.lanmefen.grizzlies.ui.grindCity.talent;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants;
import com.lanmefen.grizzlies.R;
import com.lanmefen.grizzlies.core.CoreConfig;
import com.lanmefen.grizzlies.helpers.share.BranchShareHelper;
import com.lanmefen.grizzlies.helpers.share.MediaSharable;
import com.lanmefen.grizzlies.helpers.share.ShareListener;
import com.lanmefen.grizzlies.model.CardModel;
import com.lanmefen.grizzlies.model.Talent;
import com.lanmefen.grizzlies.model.YtPlayerWrapper;
import com.lanmefen.grizzlies.model.gcm_wordpress.article.GCMWordpressArticleItem;
import com.lanmefen.grizzlies.network.NetworkResponseListener;
import com.lanmefen.grizzlies.network.TalentListRequest;
import com.lanmefen.grizzlies.ui.grindCity.home.adapter.GrindCityHomeAdapter;
import com.lanmefen.grizzlies.ui.grindCity.you_tube.YouTubeFullScreenActivity;
import com.lanmefen.grizzlies.ui.grizzlies.news.details.MediaDetailActivity;
import com.lanmefen.grizzlies.ui.grizzlies.team.playerCards.listeners.CardAdapterListener;
import com.lanmefen.grizzlies.utils.DataCache;
import com.lanmefen.grizzlies.utils.RecyclerItemClickListener;
import com.lanmefen.grizzlies.utils.TrackerUtil;
import com.lanmefen.grizzlies.widgets.CardCarouselListView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class TalentCardsActivity extends AppCompatActivity implements GrindCityHomeAdapter.YtFullScreenListener {

    /**
     * Extra key for the profile id that newIntent sets and onCreate reads.
     */
    private static final String EXTRA_PLAYER_ID = "EXTRA PLAYER ID";

    /**
     * -1 means no profile id was passed, so setupAdapter keeps the start position taken from the
     * "start" card.
     */
    private int playerId = -1;
    private TextView switchButton;
    private View progressView;
    /**
     * Card passed as the "start" extra; its index in the list becomes the opening card unless a
     * profile id overrides it.
     */
    private CardModel mStartObject;
    /**
     * Stays null until setupAdapter runs, and the click and share handlers check for that before
     * indexing it.
     */
    private List<CardModel> mData;
    /**
     * Set in onFullScreenClicked and read in onActivityResult to resume the inline player.
     */
    private YtPlayerWrapper playerWrapper;
    private ImageView shareButton;

    /**
     * Carries only a profile id, so onCreate finds no "data" extra, requests the list, and
     * findIndex later picks the opening card.
     */
    public static Intent newIntent(Activity from, int playerId) {
        Intent intent = new Intent(from, TalentCardsActivity.class);
        intent.putExtra(EXTRA_PLAYER_ID, playerId);
        return intent;
    }

    /**
     * All callbacks are empty; the pager adapters bind the card content themselves.
     */
    private CardCarouselListView.CarouselLogic mLogic = new CardCarouselListView.CarouselLogic() {
        @Override
        public void populateFrontView(View frontView, int position) {}
        @Override
        public void populateBackView(View backView, int position) {}
        @Override
        public void beforeChangeAnimation(int position) {}
    };

    // Views
    private CardCarouselListView mList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read only when present, so playerId stays -1 when the extra is absent.
        if (getIntent().hasExtra(EXTRA_PLAYER_ID)){
            playerId = getIntent().getIntExtra(EXTRA_PLAYER_ID, -1);
        }
        setContentView(R.layout.activity_talent_cards);


        Window window = this.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.setStatusBarColor(Color.BLACK);
        //dark status bar icons
        window.getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        );

        progressView = findViewById(R.id.progress_view);

        // Views
        mList = findViewById(R.id.player_list);
        // Pairs the page dots with the carousel before any adapter is attached.
        mList.setDotsIndicator(findViewById(R.id.dots));

        // List data
        List<? extends CardModel> data = null;
        if (getIntent() != null) {
            if (getIntent().hasExtra("data"))
                data = getIntent().getParcelableArrayListExtra("data");
            if (getIntent().hasExtra("start"))
                mStartObject = getIntent().getParcelableExtra("start");
        }
        // A missing or empty list triggers a fetch, and setupAdapter then runs from
        // mTalentListResponse, so mData is null until the response arrives.
        if (data == null || data.isEmpty()){
            new TalentListRequest().execute(this, mTalentListResponse);
        }else {
            setupAdapter(data);
        }


        //share buttons listeners
        shareButton = findViewById(R.id.share);
        // Shares the card currently shown; see mShareClickListener.
        shareButton.setOnClickListener(mShareClickListener);

        //info button listener
        switchButton = findViewById(R.id.switch_content_button);
        switchButton.setOnClickListener(mCardClickListener);
    }

    /**
     * Picks the opening card by precedence. Example: the start card sits at index 3 and playerId
     * is -1, so start is 3. If playerId matches a Talent at index 5, start is 5. If playerId
     * matches nothing, start is 0 and the start card's index is dropped.
     */
    private void setupAdapter(List<? extends CardModel> data){
        int start = 0;
        // contains and indexOf compare by equals, so the parcelled start card is located only if
        // equals treats it as a match.
        if (mStartObject != null && data != null && data.contains(mStartObject))
        {
            start = data.indexOf(mStartObject);
        }
        if (data == null)
            data = new ArrayList<>();
        // The same list object goes into mData and the front adapter.
        mData = (List<CardModel>) data;

        // findIndex searches mData, so this check must follow the assignment above.
        if (playerId != -1)
            start = findIndex(playerId) != -1 ? findIndex(playerId) : 0;

        // The back adapter receives only the Talent entries, while the front adapter receives
        // every CardModel in data.
        List<Talent> talentsList = new ArrayList<>();
        for (CardModel object : data){
            if (object instanceof Talent){
                talentsList.add((Talent) object);
            }
        }

        mList.initializeView(mLogic, start,
                new TalentFrontCardAdapter(data, mCardClickListener, cardAdapterListener),
                new TalentBackCardAdapter(talentsList, mCardClickListener, cardAdapterListener,
                        shareListener, mediaClickListener,
                        new WeakReference<>(this),
                        new WeakReference<>(this)));
    }

    /**
     * The position in mData of the Talent with this profile id. Returns -1 when nothing matches.
     */
    private int findIndex(int playerId){
        // Counts every CardModel, not only Talents, so the index lines up with mData and the front
        // pages.
        int i = 0;
        for (CardModel object : mData) {
            if (object instanceof Talent && ((Talent) object).getProfileId() == playerId)
                return i;
            i++;

        }
        return -1;
    }

    /**
     * Handles the fetch started in onCreate; a null response or null data leaves the carousel
     * without an adapter.
     */
    private NetworkResponseListener<Talent.List> mTalentListResponse = response -> {
        if (response != null && response.getData() != null) {
            DataCache.talentList = response.getData();
            // The talents' names, registered as TalentFragment does, so their videos are sorted to them.
            List<String> names = new ArrayList<>();
            for (Talent talent : response.getData()) names.add(talent.getProfileName());
            CoreConfig.buildTalentVideoCore(this).registerTalentsName(names);
            // Copies the data into a new ArrayList, so mData is a list separate from the cached
            // Talent.List.
            setupAdapter(response.getData() == null ? new ArrayList<>() : new ArrayList<>(response.getData()));
        }
    };

    //click listeners
    private View.OnClickListener mCardClickListener = view -> {
        // Flips the cards first, so the isFrontShow calls below see the side now showing.
        mList.toggleCards();

        if (switchButton != null){
            // Front side: white "tap for info" text. Back side: dot-coloured "tap to return" text.
            switchButton.setTextColor(ContextCompat.getColor(this, mList.isFrontShow() ? R.color.white : R.color.default_dot_color));
            switchButton.setText(mList.isFrontShow() ? R.string.tap_for_info : R.string.tap_to_return);
            // Logs only when switching to the back, and only when the current index is valid for
            // mData.
            if (!mList.isFrontShow()){
                if (mData != null && mList.getCurrentItem() >= 0 && mList.getCurrentItem() < mData.size()) {
                    TrackerUtil.getInstance(this).logEvent("Talent", "Talent_Info_Icon_Clicked", "Talent - " + mData.get(mList.getCurrentItem()).getFullName() + " - Info Clicked");
                }
            }
        }

        if (shareButton != null){
            // The share icon turns black over the back side and white over the front.
            shareButton.setColorFilter(ContextCompat.getColor(this, !mList.isFrontShow() ? R.color.black : R.color.white));
        }
    };

    private View.OnClickListener mShareClickListener = view -> {

        // Acts only when the current card implements MediaSharable; any other card type is
        // ignored.
        if(mList != null && mData != null){
            int position = mList.getCurrentItem();
            if(position >= 0 && position < mData.size()){
                Object object = mData.get(position);
                if (object instanceof MediaSharable)
                    BranchShareHelper.shareMediaContent(TalentCardsActivity.this, (MediaSharable) object);
            }
        }
    };

    /**
     * Given to the back adapter, so content shared from a back card goes through the same share
     * helper.
     */
    private ShareListener shareListener = sharableObject -> {
        BranchShareHelper.shareMediaContent(this, sharableObject);
    };

    /**
     * Opens the tapped article's detail screen with a slide-in transition.
     */
    private RecyclerItemClickListener<GCMWordpressArticleItem> mediaClickListener = article -> {
        startActivity(MediaDetailActivity.newIntent(TalentCardsActivity.this, article));
        overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
    };

    private CardAdapterListener cardAdapterListener = new CardAdapterListener() {
        @Override
        public void showProgress(int position) {
            // Reacts only to the page now showing, so loading on neighbouring pages does not
            // toggle the overlay.
            if (mList.getCurrentItem() == position) {
                if (progressView != null && progressView.getVisibility() != View.VISIBLE)
                    progressView.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void hideProgress(int position) {
            // Hides the overlay only for the current page, matching showProgress.
            if (mList.getCurrentItem() == position) {
                if (progressView != null && progressView.getVisibility() != View.GONE)
                    progressView.setVisibility(View.GONE);
            }
        }

        @Override
        public void closeButtonClicked() {
            // The close button on a card ends the whole screen.
            finish();
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the full-screen result is handled here; every other request code goes to the
        // superclass.
        if (requestCode == YouTubeFullScreenActivity.FULL_SCREEN_REQUEST) {
            if (resultCode == RESULT_OK && data.hasExtra("EXTRA_YT_PLAYER_PROGRESS") && playerWrapper != null) {
                float currentTime = data.getFloatExtra("EXTRA_YT_PLAYER_PROGRESS", 0f);

                PlayerConstants.PlayerState stateOut = (PlayerConstants.PlayerState)data.getSerializableExtra("EXTRA_STATE_OUT");

                if (playerWrapper.getPlayerView() != null && playerWrapper.getPlayer() != null) {
                    // Seeks to the returned time, then plays, then pauses unless the full-screen
                    // state was PLAYING or ENDED. Example: PAUSED at 12.5 seconds leads to
                    // seekTo(12.5), play(), then pause().
                    playerWrapper.getPlayer().seekTo(currentTime);
                    playerWrapper.getPlayer().play();
                    if (stateOut != PlayerConstants.PlayerState.PLAYING && stateOut != PlayerConstants.PlayerState.ENDED)
                        playerWrapper.getPlayer().pause();
                }
            }
        }else
            super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onFullScreenClicked(YtPlayerWrapper wrapper, String youtubeId, float startTime, PlayerConstants.PlayerState playerState) {
        // Kept so onActivityResult knows which inline player to resume.
        playerWrapper = wrapper;
        this.startActivityForResult(YouTubeFullScreenActivity.newIntent(this, youtubeId, startTime, playerState), YouTubeFullScreenActivity.FULL_SCREEN_REQUEST);
        overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_fade_out);
        // Leaves full screen on the inline view once the full-screen activity has been started.
        wrapper.getPlayerView().exitFullScreen();
    }
}
