/*
 * Shows a swipeable carousel of roster cards for players or coaches, each with a front and a back
 * face. The card list comes from a "data" extra, or, when that is absent or empty, from a player
 * or coach list request chosen by the mode extra. Both paths end in setupAdapter, which picks the
 * starting card and builds the front and back adapters on the carousel. The switch button flips
 * every card and relabels itself, and the share button shares the current card. The back-card
 * adapters report progress, close, share and media clicks through listener fields held here.
 */
package com.lanmefen.grizzlies.ui.grizzlies.team.playerCards;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.lanmefen.grizzlies.R;
import com.lanmefen.grizzlies.helpers.CardsHelper;
import com.lanmefen.grizzlies.helpers.share.BranchShareHelper;
import com.lanmefen.grizzlies.helpers.share.MediaSharable;
import com.lanmefen.grizzlies.helpers.share.ShareListener;
import com.lanmefen.grizzlies.model.CardModel;
import com.lanmefen.grizzlies.model.Coach;
import com.lanmefen.grizzlies.model.Player;
import com.lanmefen.grizzlies.model.media.Gallery;
import com.lanmefen.grizzlies.model.media.MEDIA_TYPE;
import com.lanmefen.grizzlies.model.media.Social;
import com.lanmefen.grizzlies.network.CoachListRequest;
import com.lanmefen.grizzlies.network.NetworkResponseListener;
import com.lanmefen.grizzlies.network.PlayerListRequest;
import com.lanmefen.grizzlies.ui.grizzlies.news.MediaClickListener;
import com.lanmefen.grizzlies.ui.grizzlies.news.details.MediaDetailActivity;
import com.lanmefen.grizzlies.ui.grizzlies.player.TopV2Activity;
import com.lanmefen.grizzlies.ui.grizzlies.team.playerCards.adapters.BackCardAdapter;
import com.lanmefen.grizzlies.ui.grizzlies.team.playerCards.adapters.BackCoachCardAdapter;
import com.lanmefen.grizzlies.ui.grizzlies.team.playerCards.adapters.FrontCardAdapter;
import com.lanmefen.grizzlies.ui.grizzlies.team.playerCards.listeners.CardAdapterListener;
import com.lanmefen.grizzlies.utils.NBAPayer.NBAPlayerUtils;
import com.lanmefen.grizzlies.utils.TrackerUtil;
import com.lanmefen.grizzlies.widgets.CardCarouselListView;
import com.lanmefen.grizzlies.widgets.DotsIndicator;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class PlayerCardsActivity extends Activity {

    /**
     * Mode values come from the "mode" extra. mMode stays 0 (players mode) when the extra is
     * missing, and any other value loads and labels nothing.
     */
    public static final int MODE_PLAYERS = 0;
    public static final int MODE_COACHES = 1;

    private static final String EXTRA_MODE = "mode";
    private CardCarouselListView mList;
    private CardModel mStartObject;
    private int mMode;
    private TextView switchButton;
    private List<CardModel> mData;
    private View progressView;
    /**
     * Profile id of the card to open on, or -1 when none was passed. When set, it overrides the
     * "start" object in setupAdapter.
     */
    private int playerId = -1;

    private static final String EXTRA_PLAYER_ID = "EXTRA PLAYER ID";
    /**
     * Builds the launch intent with a profile id to open on and one of the MODE_ constants. No
     * "data" list is put in it, so the activity fetches the list over the network.
     */
    public static Intent newIntent(Activity activity, int dataId, int mode) {
        Intent intent = new Intent(activity, PlayerCardsActivity.class);
        intent.putExtra(EXTRA_PLAYER_ID, dataId);
        intent.putExtra(EXTRA_MODE, mode);
        return intent;
    }

    /**
     * All three carousel hooks are no-ops. The card views are filled by the FrontCardAdapter and
     * the back adapters built in setupAdapter.
     */
    private CardCarouselListView.CarouselLogic mLogic = new CardCarouselListView.CarouselLogic() {
        @Override
        public void beforeChangeAnimation(int position) {
        }

        @Override
        public void populateFrontView(View content, int position) {

        }

        @Override
        public void populateBackView(View content, int position) {

        }
    };


    /**
     * Player results are copied into a new CardModel list and handed to setupAdapter. A null
     * response or null data leaves the carousel without cards.
     */
    private NetworkResponseListener<Player.List> mPlayerListResponse = response -> {
        if ( response != null && response.getData() != null ) {
            setupAdapter(response.getData() == null ? new ArrayList<CardModel>() : new ArrayList<CardModel>(response.getData()));
        }
    };

    /**
     * Coach results are filtered by CardsHelper.getFilteredCoachList before being copied and
     * shown. As with players, a null response or null data shows nothing.
     */
    private NetworkResponseListener<Coach.List> mCoachListResponse = response -> {
        if ( response != null && response.getData() != null ) {
            setupAdapter(response.getData() == null ? new ArrayList<CardModel>() : new ArrayList<CardModel>(CardsHelper.getFilteredCoachList(response.getData())));

        }
    };

    /**
     * Flips every card, then relabels the switch button from the new face. On the front, players
     * mode shows tap_for_stats and coaches mode shows tap_for_info; on the back it shows
     * tap_to_return. The back card adapter also forwards card taps here.
     */
    private View.OnClickListener mCardClickListener = view -> {
        mList.toggleCards();
        if (switchButton != null) {
            switchButton.setText(mList.isFrontShow()? mMode == MODE_PLAYERS? R.string.tap_for_stats: R.string.tap_for_info : R.string.tap_to_return);

            //ANALYTICS

            if(!mList.isFrontShow() && mData != null && mList.getCurrentItem() < mData.size()) {
                // Logs an analytics event with the card's full name only when the flip revealed
                // the back and the current index lies within mData.
                CardModel model = mData.get(mList.getCurrentItem());
                TrackerUtil.getInstance(this).logEvent("Roster", mMode == MODE_PLAYERS? "Player_Stats_Icon_Clicked" : "Coach_Stats_Icon_Clicked", "Roster "+model.getFullName() + " Stats Clicked");
            }

            // The label is black while the front shows and default_dot_color while the back shows.
            switchButton.setTextColor(ContextCompat.getColor(this,mList.isFrontShow() ? R.color.black : R.color.default_dot_color));
        }
    };

    /**
     * Shares the card at the carousel's current index. It does nothing before data has loaded
     * (mData null), for an index outside mData, and for models that do not implement
     * MediaSharable.
     */
    private View.OnClickListener mShareClickListener = view -> {
        if (mList != null && mData != null) {
            int currentItem = mList.getCurrentItem();
            if (currentItem < 0 || currentItem >= mData.size()) {
                return;
            }
            Object model = mData.get(currentItem);

            if (model instanceof MediaSharable) {
                BranchShareHelper.shareMediaContent(PlayerCardsActivity.this, (MediaSharable) model);
            }
        }
    };

    // Back Card

    private ShareListener shareListener = sharable -> {
      // Items shared from inside a back card, such as news rows, go through the same
      // BranchShareHelper path as the share button.
      BranchShareHelper.shareMediaContent(PlayerCardsActivity.this, sharable);
    };

    /**
     * Opens media and gallery items from back cards in MediaDetailActivity with a right-to-left
     * slide. Video and social clicks are ignored here.
     */
    private MediaClickListener mediaClickListener = new MediaClickListener() {
        @Override
        public void onMediaClick(String mediaId, MEDIA_TYPE mediaType) {
            Intent intent = MediaDetailActivity.newIntent(PlayerCardsActivity.this, mediaId, mediaType.toString());
            startActivity(intent);
            overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);

        }

        @Override
        public void onVideoClick(String videoId, int popupMenuPosition) {

        }

        @Override
        public void onSocialItemClick(Social social) {

        }

        @Override
        public void onGalleryItemClick(Gallery gallery) {
            Intent intent = MediaDetailActivity.newIntent(PlayerCardsActivity.this, gallery);
            startActivity(intent);
            overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
        }
    };

    /**
     * Progress calls from the back adapters change the shared progress view only when they concern
     * the card currently shown. Calls that would not change its visibility are skipped.
     * closeButtonClicked ends the activity.
     */
    private CardAdapterListener cardAdapterListener = new CardAdapterListener() {
        @Override
        public void showProgress(int position) {
            if (mList.getCurrentItem() != position || progressView == null || progressView.getVisibility() == View.VISIBLE)
                return;
            progressView.setVisibility(View.VISIBLE);
        }

        @Override
        public void hideProgress(int position) {
            if (mList.getCurrentItem() != position || progressView == null || progressView.getVisibility() == View.GONE)
                return;
            progressView.setVisibility(View.GONE);
        }

        @Override
        public void closeButtonClicked() {
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // A missing extra leaves playerId at -1, meaning no card is singled out by id.
        if(getIntent().hasExtra(EXTRA_PLAYER_ID))
            playerId = getIntent().getIntExtra(EXTRA_PLAYER_ID, -1);

        setContentView(R.layout.activity_player_cards);
        Window window = getWindow();
        // Lets the layout draw under a transparent status bar. The window draws the bar
        // background, translucency is cleared so setStatusBarColor takes effect, and the decor
        // flags lay content out full-screen with light-bar status icons.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        // finally change the color
        window.setStatusBarColor(Color.TRANSPARENT);

        int flags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        flags |= View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        window.getDecorView().setSystemUiVisibility(flags);

        progressView = findViewById(R.id.progress_view);
        mList = findViewById(R.id.player_list);
        mList.setDotsIndicator((DotsIndicator) findViewById(R.id.dots));

        // A list passed in the "data" extra wins. The "start" extra names which of its cards to
        // open on, matched by equals in setupAdapter.
        List<CardModel> list = null;
        if (getIntent() != null) {
            if (getIntent().hasExtra("data")) {
                list = getIntent().getParcelableArrayListExtra("data");
            }
            if (getIntent().hasExtra("start")) {
                mStartObject = getIntent().getParcelableExtra("start");
            }
            if (getIntent().hasExtra(EXTRA_MODE)) {
                mMode = getIntent().getIntExtra(EXTRA_MODE, -1);
            }
        }

        // A missing or empty list starts a network fetch for the current mode. setupAdapter then
        // runs later from the response listener, so mData stays null until the response arrives.
        if (list != null && !list.isEmpty()) {
            setupAdapter(list);
        } else {
            if (mMode == MODE_PLAYERS) {
                new PlayerListRequest().execute(this, mPlayerListResponse);
            } else if (mMode == MODE_COACHES) {
                new CoachListRequest().execute(this, mCoachListResponse);
            }
        }

        // Sets the front-face label, the same text mCardClickListener restores after flipping back
        // to the front.
        if (mMode == MODE_PLAYERS) {
            ((TextView) findViewById(R.id.switch_content_button)).setText(R.string.tap_for_stats);
        } else if (mMode == MODE_COACHES) {
            ((TextView) findViewById(R.id.switch_content_button)).setText(R.string.tap_for_info);
        }

        //share click listener
        findViewById(R.id.share).setOnClickListener(mShareClickListener);

        // switchButton is assigned only here; mCardClickListener checks it for null before
        // relabelling.
        switchButton = findViewById(R.id.switch_content_button);
        switchButton.setOnClickListener(mCardClickListener);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Returning from TopV2Activity's request tries to resume the inline video. Other results
        // go to the default handling.
        if (requestCode == TopV2Activity.REQUEST_CODE) {
            NBAPlayerUtils.INSTANCE.tryToResumeInlineVideo();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        // Resets the shared NBAPlayerUtils player before the activity is torn down.
        NBAPlayerUtils.INSTANCE.resetPlayer();
        super.onDestroy();
    }

    /**
     * Chooses the start index, stores the list in mData, and builds the front and back adapters
     * for the mode. The start object's position is found by equals; a playerId then overrides it
     * through findIndex, falling back to 0 when the id is not found. Example: with playerId 9 and
     * data [Player id 5, Player id 9], findIndex returns 1 and the carousel opens on the second
     * card.
     */
    private void setupAdapter(List<CardModel> data) {
        int index = 0;
        if (mStartObject != null && data != null && data.contains(mStartObject))
            index = data.indexOf(mStartObject);

        // A null list becomes empty so the adapters and findIndex always get a list to iterate.
        data = data != null? data : new ArrayList<>();
        mData = data;
        if ( playerId != -1 )
            index = findIndex(playerId) != -1 ? findIndex(playerId) : 0;
        // The front adapter gets the full list, while the back adapter gets only entries of the
        // mode's type, Player or Coach.
        if (mMode == MODE_PLAYERS) {
            List<Player> playersData = new ArrayList<>();
            for (CardModel coach : data) {
                if (coach instanceof Player) {
                    playersData.add((Player) coach);
                }
            }
            mList.initializeView(mLogic, index, new FrontCardAdapter(data, mCardClickListener, cardAdapterListener), new BackCardAdapter(playersData, mCardClickListener, cardAdapterListener, shareListener, mediaClickListener, new WeakReference<Activity>(this)));
        } else if (mMode == MODE_COACHES) {
            List<Coach> coachData = new ArrayList<>();
            for (CardModel coach : data) {
                if (coach instanceof Coach) {
                    coachData.add((Coach) coach);
                }
            }

            mList.initializeView(mLogic, index, new FrontCardAdapter(data, mCardClickListener, cardAdapterListener), new BackCoachCardAdapter(coachData, mCardClickListener, cardAdapterListener, shareListener, mediaClickListener, new WeakReference<Activity>(this)));
        }
    }

    /**
     * Returns the position of the matching profile id, counted only among entries of the mode's
     * type. It returns -1 when nothing matches or the mode is neither constant. Entries of another
     * type do not advance the count, so with [Coach, Player id 4] in players mode, id 4 gives 0.
     */
    private int findIndex(int objectId) {
        int index = 0;
        switch (mMode) {
            case MODE_COACHES:
                for ( CardModel cardModel : mData ) {
                    if ( cardModel instanceof Coach ) {
                        if ( ((Coach)cardModel).getProfileId() == objectId )
                            return index;
                        index++;
                    }
                }
                break;
            case MODE_PLAYERS:
                for ( CardModel cardModel : mData ) {
                    if ( cardModel instanceof Player ) {
                        if ( ((Player)cardModel).getProfileId() == objectId )
                            return index;
                        index++;
                    }
                }
                break;
            default:
                break;
        }
        return -1;
    }


}
