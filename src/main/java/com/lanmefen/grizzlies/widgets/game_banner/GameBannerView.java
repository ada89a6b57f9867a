/*
 * Shows a game-day banner with two teams, a clock or status, scores, context buttons and an
 * expandable block of stat leaders, and reports game-day decisions and clicks to a
 * GameBannerListener. onResume starts the flow: a venue check decides whether to subscribe to live
 * scores and load weather, the listen URL and broadcast info, and onPause disconnects the
 * live-score feed. Each live-score callback stores the details and score, recomputes mState with
 * updateStatus, and requests player stats through GameBannerRequest, whose reply picks the points,
 * rebounds and assists leaders for each side. mState is the shared switch that populateButtons,
 * updateTime and updateScore read, and most UI work from the callbacks is queued with post. When
 * the live-score reply is unsuccessful, a schedule entry for today is drawn as a finished game
 * instead.
 */
package com.lanmefen.grizzlies.widgets.game_banner;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Trace;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.collection.ArrayMap;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.alnovex.emkitmanager.EmkitMaster;
import com.alnovex.emvenue.holder.EmkitLiveScoreNotifier;
import com.alnovex.emvenue.model.EmkitLiveScoreCard;
import com.alnovex.emvenue.model.EmkitLiveScoreClub;
import com.alnovex.emvenue.model.EmkitLiveScoreResponse;
import com.alnovex.emvenue.websocket.GameScore;
import com.lanmefen.grizzlies.R;
import com.lanmefen.grizzlies.core.CoreConfig;
import com.lanmefen.grizzlies.core.IVenueCore;
import com.lanmefen.grizzlies.databinding.ViewGameBannerLeaderCellBinding;
import com.lanmefen.grizzlies.helpers.DateHelper;
import com.lanmefen.grizzlies.helpers.TeamHelper;
import com.lanmefen.grizzlies.model.Game;
import com.lanmefen.grizzlies.model.Photo;
import com.lanmefen.grizzlies.model.Player;
import com.lanmefen.grizzlies.model.Weather;
import com.lanmefen.grizzlies.model.broadcast_info.BroadcastInfoResponse;
import com.lanmefen.grizzlies.model.game.GameDetails;
import com.lanmefen.grizzlies.model.game.GameStatsResponse;
import com.lanmefen.grizzlies.model.game.PlayerWithStats;
import com.lanmefen.grizzlies.model.venue.VenueMenuItem;
import com.lanmefen.grizzlies.network.NbaBroadcastInfoRequest;
import com.lanmefen.grizzlies.network.NetworkResponseListener;
import com.lanmefen.grizzlies.network.ScheduleRequest;
import com.lanmefen.grizzlies.network.WeatherRequest;
import com.lanmefen.grizzlies.network.game.GameBannerRequest;
import com.lanmefen.grizzlies.network.game.GameDetailsRequest;
import com.lanmefen.grizzlies.utils.DataCache;
import com.lanmefen.grizzlies.utils.PicassoHelper;
import com.lanmefen.grizzlies.utils.comparators.PlayerStatsAssistsComparator;
import com.lanmefen.grizzlies.utils.comparators.PlayerStatsPointsComparator;
import com.lanmefen.grizzlies.utils.comparators.PlayerStatsReboundsComparator;
import com.lanmefen.grizzlies.utils.data_binding.TextViewAdapters;
import com.lanmefen.grizzlies.utils.listen_live.AudioService;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

/**
 * Root view that inflates its own layout in init; a host has to call onResume and onPause so the
 * live-score subscription starts and stops with it.
 */
public class GameBannerView extends ConstraintLayout {

    private static final int KICK_OFF_REFRESH_TIME = 60 * 1000;
    private static final int GAME_IN_REFRESH_TIME = 20 * 1000;
    private static final String MEDIA_TAG = "media_button_tag";
    private static final String WATCH_TAG = "watch_button_tag";

    //Creating tag for each button for clicks
    private static final String ARROW = "arrow_button_tag";
    /**
     * Tag strings double as click routes: buttonsClickListener switches on the tag, and
     * populateKickOff, populateGameIn and populateStillGame retag the left and right buttons as
     * the state changes, so one button can mean preview, listen, buy ticket, watch or tune in.
     */
    private static final String PREVIEW_TAG = "preview_button_tag";
    private static final String BUY_TICKET_TAG = "buy_ticket_button_tag";
    private static final String LISTEN_TAG = "listen_button_tag";
    private static final String TUNE_IN_TAG = "tune_in_button_tag";
    private static final String FULL_STATS = "full_stats_tag";

    //Game views payload
    private TextView mTime;
    private TextView mQuarterName;
    private TextView mVisitorsScore;
    private TextView mHomeScore;
    private TextView mVisitorsTeam;
    private TextView mHomeTeam;
    private TextView mVisitorsRecord;
    private TextView mHomeRecord;
    private ImageView mHomeLogo;
    private ImageView mVisitorsLogo;
    private TextView mDate;
    private TextView mWeatherInfo;
    private View mLeftButton;
    private TextView mLeftButtonValue;
    private View mRightButton;
    private TextView mRightButtonValue;

    // Stats
    private View mFullStats;
    /**
     * One data-binding cell per stat category, each holding a home and a visitor leader;
     * updateLeaders fills them with type 0, 1 and 2.
     */
    private ViewGameBannerLeaderCellBinding mPointsBinding;
    private ViewGameBannerLeaderCellBinding mReboundsBinding;
    private ViewGameBannerLeaderCellBinding mAssistsBinding;

    // Big ad banner
    private ImageView mAdBigBanner;

    /**
     * Last successful broadcast info reply; WATCH_TAG and MEDIA_TAG clicks read the first game's
     * first video deep link from it.
     */
    private BroadcastInfoResponse mBroadcastInfo;

    /**
     * List of available stats for players
     */
    private GameStatsResponse mHomeStats;
    private GameStatsResponse mVisitorsStats;

    /**
     * Leaders for the game
     */
    private PlayerWithStats mHomePlayerPoints;
    private PlayerWithStats mVisitorPlayerPoints;
    private PlayerWithStats mHomePlayerRebounds;
    private PlayerWithStats mVisitorPlayerRebounds;
    private PlayerWithStats mHomePlayerAssists;
    private PlayerWithStats mVisitorPlayerAssists;


    /**
     * Whether we display full stat block
     */
    private boolean mShowLeaders;

    /**
     * Arrow to expand view
     */
    private View mArrow;
    /**
     * True while the arrow rotation runs; the ARROW click is ignored meanwhile so the leaders
     * block cannot be toggled mid-animation.
     */
    private boolean isAnimating;

    /**
     * Game id shared by fetchData, the ticket lookup and the listener callbacks; set from
     * live-score details or from a schedule entry in populateStillGame.
     */
    private String mGameId;

    /**
     * Current view state, one of the constants below; written by updateStatus and also by
     * calculateTime, and read by populateButtons, updateTime, updateScore and the stats reply.
     */
    int mState;

    @Retention(RetentionPolicy.SOURCE)
    private @interface GameViewState {
    }

    /**
     * States for this view
     */
    private static final int UNKNOWN_STATE = 0;
    private static final int KICK_OFF_STATE = 1;
    private static final int GAME_IN_STATE = 2;
    private static final int GAME_ENDED_STATE = 3;
    private static final int HALFTIME_STATE = 4;

    /**
     * Height animator for the leaders block; cleared when an animation ends.
     */
    private ValueAnimator mAnimator;
    /**
     * Roster from the last stats reply, used by findLeaders to look up leader photos by player id.
     */
    private ArrayList<Player> mMemPlayers;
    /**
     * Ad item kept so onResume can reload its image and clicks on the banner can forward it.
     */
    private VenueMenuItem mAdBigVenueMenuItem;

    private boolean blockDisplayingBanner;
    /**
     * Web URL from the first listen-live venue item; a LISTEN_TAG click needs it non-empty.
     */
    private String listenLiveString;
    private boolean listenLiveError;

    private GameBannerListener mListener;

    private Weather mWeather;
    private EmkitLiveScoreClub mVisitorsClub;
    private EmkitLiveScoreClub mHomeClub;
    /**
     * Created once in init with mBannerResponse as its reply handler; fetchData reuses it for each
     * game id.
     */
    private GameBannerRequest mRequest;
    private EmkitLiveScoreResponse mGameDetails;
    private GameScore mGameScore;
    /**
     * Obtained in setupWebSocket; stays null until the first resume, which removeWebSocket checks.
     */
    private EmkitMaster emkitMaster;
    /**
     * Built in the constructor with CoreConfig; supplies the banner check and the listen-live URL.
     */
    private IVenueCore venueCore;
    /**
     * Ticket URL from live-score details, the cached game details or a details request.
     * isTicketUrlLoaded becomes true only after the cache or request answered, so populateKickOff
     * hides the ticket button just when a lookup has finished and still found no URL.
     */
    private String mTicketUrl;
    private boolean isTicketUrlLoaded = false;

    public GameBannerView(final Context context) {
        this(context, null);
    }

    public GameBannerView(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * init runs before venueCore is built; that works because only setupWebSocket, reached through
     * onResume, uses venueCore.
     */
    public GameBannerView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        init();
        venueCore = CoreConfig.buildVenueCore(context);
    }

    public EmkitLiveScoreResponse getGameDetails() {
        return mGameDetails;
    }

    private void init() {
        // Inflating with attachToRoot set makes the layout's views children of this view, which
        // findViews needs before it can look them up.
        LayoutInflater.from(getContext()).inflate(R.layout.view_game_banner, this, true);
        findViews();
        mArrow.setTag(ARROW);
        mArrow.setOnClickListener(buttonsClickListener);

        mFullStats.setTag(FULL_STATS);
        mFullStats.setOnClickListener(buttonsClickListener);

        // The left and right buttons get no tag here; until populateButtons tags them, the click
        // handler drops their clicks because the tag is not a String.
        mLeftButton.setOnClickListener(buttonsClickListener);
        mRightButton.setOnClickListener(buttonsClickListener);

        mRequest = new GameBannerRequest(getContext(), mBannerResponse);

        // Binds the leader cells with the leader fields, all still null at this point, so the
        // cells start without player data.
        updateLeaders();
    }

    public void onResume() {
        // Every resume repeats the venue check and, on a game day, resubscribes and reloads all
        // data.
        setupWebSocket();
        // Reapplies a banner set earlier so its image is loaded again.
        if (mAdBigVenueMenuItem != null) {
            setAdBigBanner(mAdBigVenueMenuItem);
        }
    }

    public void onPause() {
        // Stops the live-score subscription that setupWebSocket started.
        removeWebSocket();
    }

    public void setListener(GameBannerListener listener) {
        mListener = listener;
    }

    private void setupWebSocket() {

        emkitMaster = EmkitMaster.getInstance(getContext().getApplicationContext());
        // The banner check gates all loading: an empty item list, or a first item whose range
        // covers today, counts as a possible game day; anything else, including a failed check,
        // tells the listener there is no game with onGameDayChecked(false, false).
        venueCore.checkGameBanner(new IVenueCore.VenueMenuListener() {
            @Override
            public void onSuccess(List<VenueMenuItem> response) {
                if (response.size() == 0 || response.get(0).isTodayInRangeOrEmpty()) {
                    // Live-score callbacks come back through liveScoreNotifier; fetchData here
                    // does nothing until a game id is known, which normally comes from those
                    // callbacks.
                    emkitMaster.getLiveScore(liveScoreNotifier);
                    fetchData();
                    new WeatherRequest().execute(getContext(), weatherNetworkResponse);
                    venueCore.getListenLiveUrl(venueMenuListener);
                    new NbaBroadcastInfoRequest().execute(getContext(),
                            broadcastInfoResponseNetworkResponseListener);
                } else {
                    if (mListener != null) {
                        mListener.onGameDayChecked(false, false);
                    }
                }
            }

            @Override
            public void onFailure(String errorMessage) {
                if (mListener != null) {
                    mListener.onGameDayChecked(false, false);
                }
            }
        });
    }

    private void removeWebSocket() {
        // emkitMaster stays null until setupWebSocket has run, so a pause before any resume does
        // nothing.
        if (emkitMaster != null) {
            emkitMaster.disconnectLiveScore();
        }
    }

    /**
     * Receives live-score events: gameDetails handles a full details reply, including the ticket
     * URL lookup and the schedule fallback; onLiveScoreSuccess handles score pushes;
     * onLiveScoreFailure reports no game day on the UI queue.
     */
    private EmkitLiveScoreNotifier liveScoreNotifier = new EmkitLiveScoreNotifier() {
        @Override
        public void gameDetails(EmkitLiveScoreResponse emkitLiveScoreResponse) {
            // A null reply is reported as no game day without touching stored state.
            if (emkitLiveScoreResponse!= null) {
                // All fields are stored before updateStatus and fetchData, which read mGameScore,
                // mGameDetails and mGameId.
                mGameDetails = emkitLiveScoreResponse;
                mGameId = emkitLiveScoreResponse.getGameId();
                mHomeClub = emkitLiveScoreResponse.getHomeClub();
                mVisitorsClub = emkitLiveScoreResponse.getVisitClub();
                // The score card is copied into a GameScore so details and live pushes share one
                // type; a null card leaves mGameScore null.
                mGameScore = getGameScoreFromLiveScore(emkitLiveScoreResponse.getLiveScore());

                mTicketUrl = emkitLiveScoreResponse.getTicketMasterUrl();
                updateStatus();
                fetchData();

                // The ticket fallback runs only on a home game day when the reply had no ticket
                // URL and a game id exists to look one up.
                if (isHomeGameDay(mGameDetails) && TextUtils.isEmpty(mTicketUrl) && !TextUtils.isEmpty(mGameId)) {
                    GameDetails gameDetails = null;
                    // DataCache.grizzliesGamesDetails is a shared map keyed by game id, created by
                    // the first successful request below if it is still null.
                    if (DataCache.grizzliesGamesDetails != null) {
                         gameDetails = DataCache.grizzliesGamesDetails.get(mGameId);
                    }

                    if (gameDetails != null) {
                        mTicketUrl = gameDetails.getTicketsUrl();
                        isTicketUrlLoaded = true;
                    } else {
                        // On a cache miss, a details request fills the cache and the URL, then
                        // redraws the buttons so the ticket button reflects the result; a failed
                        // request leaves isTicketUrlLoaded false, so the button stays visible.
                        GameDetailsRequest request = new GameDetailsRequest(mGameId);
                        request.execute(getContext(), (NetworkResponseListener<GameDetails>) response -> {
                            if (response.isSuccess() && response.getData() != null) {
                                if (DataCache.grizzliesGamesDetails == null) {
                                    DataCache.grizzliesGamesDetails = new ArrayMap<>();
                                }
                                DataCache.grizzliesGamesDetails.put(mGameId, response.getData());
                                mTicketUrl = response.getData().getTicketsUrl();
                                isTicketUrlLoaded = true;
                                populateButtons();
                            }
                        });
                    }
                }
                // An unsuccessful reply falls back to the schedule: the first game for which
                // DateHelper.isGameDay is true is drawn by populateStillGame and reported with its
                // home flag, and the loop returns so the no-game report is skipped.
                if(!emkitLiveScoreResponse.isSuccess()){
                    // Uses the cached schedule when it has entries; otherwise the schedule is
                    // requested below.
                    if(DataCache.grizzliesSchedule != null && DataCache.grizzliesSchedule.size()>0) {
                        for (Game game : DataCache.grizzliesSchedule) {
                            if (DateHelper.isGameDay(game)) {
                                post(() -> populateStillGame(game));
                                if (mListener != null) {
                                    mListener.onGameDayChecked(true, game.isHome());
                                }
                                return;
                            }
                        }
                        // Reached only when no cached game matched today.
                        post(() -> {
                            if (mListener != null) {
                                mListener.onGameDayChecked(false, false);
                            }
                        });
                    } else {
                        // The no-game report after the inner if runs for a null reply, null data,
                        // an empty list or no match; only a match returns before it.
                        new ScheduleRequest().execute(getContext(), (NetworkResponseListener<Game.List>) response -> {
                            if (response != null && response.getData() != null) {
                                if (response.getData().size() > 0) {
                                    for (Game game : response.getData()) {

                                        if (DateHelper.isGameDay(game)) {
                                            post(() -> populateStillGame(game));

                                            if (mListener != null) {
                                                mListener.onGameDayChecked(true, game.isHome());
                                            }
                                            return;
                                        }
                                    }
                                }
                            } post(() -> {
                                if (mListener != null) {
                                    mListener.onGameDayChecked(false, false);
                                }
                            });
                        });
                    }
                } else {
                    // On success the listener hears whether the details succeeded and whether it
                    // is a home game day, then the view is redrawn in this order: populateView,
                    // which also sets the buttons, then clock and score.
                    post(() -> {
                        if (mListener != null)
                            mListener.onGameDayChecked(mGameDetails != null && mGameDetails.isSuccess(), isHomeGameDay(mGameDetails));
                        populateView();
                        updateTime();
                        updateScore();
                    });
                }
            } else {
                if (mListener != null) {
                    mListener.onGameDayChecked(false, false);
                }
            }
        }

        @Override
        public void onLiveScoreSuccess(GameScore gameScore) {
            // Each score push replaces the score, reloads player stats for the known game id and
            // recomputes mState before the UI update is queued, so the posted code sees the new
            // state.
            mGameScore = gameScore;
            fetchData();
            updateStatus();
            post(() -> {
                populateButtons();

                updateTime();
                updateScore();
            });
        }

        @Override
        public void onLiveScoreFailure(String message) {
            post(() -> {
                if (mListener != null) {
                    mListener.onGameDayChecked(false, false);
                }
            });
        }
    };

    /**
     * Handles the listen-live item list: listenLiveError is true when the list has items, and then
     * the first item's web URL becomes listenLiveString; on failure only the flag is set and the
     * buttons are not redrawn.
     */
    private IVenueCore.VenueMenuListener venueMenuListener = new IVenueCore.VenueMenuListener() {
        @Override
        public void onSuccess(List<VenueMenuItem> response) {
            listenLiveError = response != null && !response.isEmpty();
            if (listenLiveError) {
                listenLiveString = response.get(0).getWebUrl();
            }
            populateButtons();
        }

        @Override
        public void onFailure(String errorMessage) {
            listenLiveError = true;
        }
    };

    private void fetchData() {
        // Without a game id there is nothing to load, so calls before the first details reply do
        // nothing; replies arrive in mBannerResponse.
        if (!TextUtils.isEmpty(mGameId)) {
            mRequest.loadData(mGameId);
        }
    }

    /**
     * Writes straight into mWeatherInfo: a successful reply with data shows description and
     * temperature joined by " | " with a unit sign after it, so description Sunny and temperature
     * 72 give Sunny | 72 and the sign. A successful empty reply clears the text; a failed one
     * leaves it.
     */
    private NetworkResponseListener<Weather> weatherNetworkResponse = response -> {
        if (response.isSuccess()) {
            mWeather = response.getData();
            if (mWeather != null) {
                mWeatherInfo.setText(String.format(Locale.getDefault(), "%s | %s\u2109", mWeather.getWeatherDescription(), mWeather.getTemperature()));
            } else {
                mWeatherInfo.setText("");
            }
        }
    };


    /**
     * Keeps the latest successful broadcast info for WATCH and MEDIA clicks; a failure keeps the
     * previous value.
     */
    private NetworkResponseListener<BroadcastInfoResponse> broadcastInfoResponseNetworkResponseListener = response -> {
        if (response.isSuccess()) {
            mBroadcastInfo = response.getData();
        }
    };

    /**
     * Must run after inflation in init; every id looked up here comes from the inflated layout.
     */
    private void findViews() {
        mVisitorsLogo = findViewById(R.id.visitor_logo);
        mVisitorsTeam = findViewById(R.id.visitor_team);
        mVisitorsRecord = findViewById(R.id.visitor_record);
        mVisitorsScore = findViewById(R.id.visitor_score);

        mHomeLogo = findViewById(R.id.home_logo);
        mHomeTeam = findViewById(R.id.home_team);
        mHomeRecord = findViewById(R.id.home_record);
        mHomeScore = findViewById(R.id.home_score);

        mQuarterName = findViewById(R.id.quarter_name);
        mTime = findViewById(R.id.time);
        mDate = findViewById(R.id.date);

        mWeatherInfo = findViewById(R.id.weather_info);

        mLeftButton = findViewById(R.id.left_button);
        mRightButton = findViewById(R.id.right_button);

        mLeftButtonValue = findViewById(R.id.left_button_value);
        mRightButtonValue = findViewById(R.id.right_button_value);
        // mBuyTicketButton is declared at the end of the class; populateKickOff shows it on a home
        // game day while the right button's own text is hidden.
        mBuyTicketButton = findViewById(R.id.buy_tickets_button);

        mArrow = findViewById(R.id.down_arrow);

        mPointsBinding = ViewGameBannerLeaderCellBinding.bind(findViewById(R.id.points_leaders));
        mReboundsBinding = ViewGameBannerLeaderCellBinding.bind(findViewById(R.id.rebounds_leaders));
        mAssistsBinding = ViewGameBannerLeaderCellBinding.bind(findViewById(R.id.assists_leaders));

        // The arrow stays hidden until a stats reply arrives, when mBannerResponse shows it
        // outside the kick-off state.
        mArrow.setVisibility(INVISIBLE);
        mFullStats = findViewById(R.id.stats_button);

        mAdBigBanner = findViewById(R.id.top_banner);
        // Ad clicks are forwarded only once setAdBigBanner has stored an item.
        mAdBigBanner.setOnClickListener(view -> {
                    if (mListener != null && mAdBigVenueMenuItem != null)
                        mListener.onAdBigClicked(mAdBigVenueMenuItem);
                }
        );
    }

    private void populateView() {
        // Logo, abbreviation and season record come from the live-score clubs; a missing club
        // leaves that side as it was.
        if (mVisitorsClub != null) {
            PicassoHelper.loadTeamLogo(mVisitorsLogo, mVisitorsClub.getTeamAbbr());
            mVisitorsTeam.setText(mVisitorsClub.getTeamAbbr());
            mVisitorsRecord.setText(mVisitorsClub.getSeasonRecords());
        }

        if (mHomeClub != null) {
            PicassoHelper.loadTeamLogo(mHomeLogo, mHomeClub.getTeamAbbr());
            mHomeTeam.setText(mHomeClub.getTeamAbbr());
            mHomeRecord.setText(mHomeClub.getSeasonRecords());
        }

        // Weather is shown only on a home game day; INVISIBLE keeps its space in the layout.
        if (isHomeGameDay(mGameDetails)) {
            mWeatherInfo.setVisibility(VISIBLE);
        } else {
            mWeatherInfo.setVisibility(View.INVISIBLE);
        }
        populateButtons();

        // Before tip-off the date line includes the local start time; in every other state only
        // the local date is shown.
        if (mGameDetails != null) {
            if (isHomeGameDay(mGameDetails)) {
                mDate.setText(mState == KICK_OFF_STATE ? DateHelper.displayGameDateTimeWithTimeInLocal(
                        mGameDetails) : DateHelper.displayGameDateInLocal(mGameDetails));
            } else {
                mDate.setText(mState == KICK_OFF_STATE ? DateHelper.displayGameDateTimeWithTimeInLocal(
                        mGameDetails) : DateHelper.displayGameDateInLocal(mGameDetails));
            }
        }
    }

    private void populateButtons() {
        // UNKNOWN_STATE has no case, so the buttons keep whatever an earlier call set;
        // HALFTIME_STATE shares the in-game layout.
        switch (mState) {
            case KICK_OFF_STATE:
                populateKickOff();
                break;

            case GAME_IN_STATE:
            case HALFTIME_STATE:
                populateGameIn();
                break;

            case GAME_ENDED_STATE:
                // An ended game hides the ticket view and both buttons.
                mBuyTicketButton.setVisibility(View.GONE);
                mLeftButton.setVisibility(View.GONE);
                mRightButton.setVisibility(View.GONE);

        }
    }

    private void populateKickOff() {

        // Scores are hidden before tip-off, and the left button becomes the preview button.
        mVisitorsScore.setVisibility(GONE);
        mHomeScore.setVisibility(GONE);

        mLeftButtonValue.setText(R.string.preview);
        mLeftButton.setTag(PREVIEW_TAG);
        mRightButton.setVisibility(View.VISIBLE);
        // On a home game day the right button is the ticket button, hidden only when the lookup
        // has finished with no URL: isTicketUrlLoaded true and mTicketUrl empty gives GONE, while
        // a pending lookup keeps it VISIBLE. Other days it becomes tune in.
        if (isHomeGameDay(mGameDetails)) {
            mRightButtonValue.setVisibility(View.GONE);
            mBuyTicketButton.setVisibility(VISIBLE);
            mRightButton.setVisibility(isTicketUrlLoaded && TextUtils.isEmpty(mTicketUrl) ? View.GONE : View.VISIBLE);
            mRightButton.setTag(BUY_TICKET_TAG);
        } else {
            mBuyTicketButton.setVisibility(View.GONE);
            mRightButtonValue.setVisibility(VISIBLE);
            mRightButtonValue.setText(R.string.tune_in);
            mRightButton.setTag(TUNE_IN_TAG);
        }
    }

    private void populateGameIn() {
        mBuyTicketButton.setVisibility(GONE);
        mVisitorsScore.setVisibility(VISIBLE);
        mHomeScore.setVisibility(VISIBLE);
        // The label reflects whether AudioService is playing at draw time; updateListenButton
        // keeps it current afterwards.
        mLeftButtonValue.setText(AudioService.isPlaying ? R.string.stop : R.string.listen);
        mLeftButton.setTag(LISTEN_TAG);
        mRightButton.setVisibility(VISIBLE);
        mRightButtonValue.setVisibility(VISIBLE);
        mRightButtonValue.setText(R.string.watch);
        mRightButton.setTag(WATCH_TAG);
    }

    private void populateStillGame(Game gameDetails) {
        // Draws a schedule entry as a finished game: its own team data and scores, the final_text
        // string in place of the clock, and listen and watch buttons. Setting mGameId first lets
        // fetchData load its stats; a null entry changes nothing.
        if (gameDetails != null) {
            mGameId = gameDetails.getNbaId();
            PicassoHelper.loadTeamLogo(mVisitorsLogo, gameDetails.getVisitorTeam());
            mVisitorsTeam.setText(gameDetails.getVisitorTeam());
            mVisitorsRecord.setText(gameDetails.getVisitorRecord());
            mVisitorsScore.setText(gameDetails.getVisitorScore()+"");
            PicassoHelper.loadTeamLogo(mHomeLogo, gameDetails.getHomeTeam());
            mHomeTeam.setText(gameDetails.getHomeTeam());
            mHomeRecord.setText(gameDetails.getHomeRecord());
            mHomeScore.setText(gameDetails.getHomeScore()+"");
            mVisitorsScore.setVisibility(VISIBLE);
            mHomeScore.setVisibility(VISIBLE);
            mQuarterName.setText(null);
            mTime.setText(R.string.final_text);
            mBuyTicketButton.setVisibility(GONE);
            mLeftButtonValue.setText(AudioService.isPlaying ? R.string.stop : R.string.listen);
            mLeftButton.setTag(LISTEN_TAG);
            mRightButtonValue.setText(R.string.watch);
            mRightButton.setTag(WATCH_TAG);
            fetchData();
        }
    }

    private OnClickListener buttonsClickListener = new OnClickListener() {
        @Override
        public void onClick(final View view) {
            // Clicks are ignored on views that are not VISIBLE or whose tag is not a String, which
            // covers buttons that populateButtons has not yet tagged.
            if (!(view.getVisibility() == VISIBLE) || !(view.getTag() instanceof String)) {
                return;
            }

            String tag = (String) view.getTag();
            switch (tag) {
                case ARROW:
                    // The toggle flips only when no arrow rotation is running; showLeaders and
                    // hideLeaders set isAnimating through the rotation's listener.
                    if (isAnimating) {
                        return;
                    }
                    mShowLeaders = !mShowLeaders;

                    if (mShowLeaders) {
                        showLeaders();
                    } else {
                        hideLeaders();
                    }
                    break;
                case FULL_STATS:
                    if (mListener != null) {
                        mListener.onFullStatClick(mGameId);
                    }
                    break;
                case PREVIEW_TAG:
                    if (mListener != null) {
                        mListener.onPreviewClick(mGameId);
                    }
                    break;
                case LISTEN_TAG:
                    if (mListener != null) {
                        // Needs a listen URL from venueMenuListener; after forwarding, the label
                        // is refreshed from AudioService.isPlaying, otherwise a short toast is
                        // shown.
                        if (!TextUtils.isEmpty(listenLiveString)) {
                            mListener.onListenClick("Riverside Bears", listenLiveString);
                            mLeftButtonValue.setText(AudioService.isPlaying ? R.string.stop : R.string.listen);
                        } else {
                            Toast.makeText(getContext(), "Feature is temporarily unavailable. Please try again later.", Toast.LENGTH_SHORT)
                                    .show();
                        }
                    }
                    break;
                case WATCH_TAG: {
                    if (mListener != null) {
                        // Uses the first game's first video deep link; if the game list or the
                        // deep-link list is empty, the click does nothing.
                        if (mBroadcastInfo != null && mBroadcastInfo.getGames().size() > 0 && mBroadcastInfo.getGames().get(0).getWatch().getBroadcast().getVideo().getDeepLink().size() > 0) {
                            mListener.onWatchClick(mBroadcastInfo.getGames().get(0).getWatch().getBroadcast().getVideo().getDeepLink().get(0).getBroadcaster(),
                                    mBroadcastInfo.getGames().get(0).getWatch().getBroadcast().getVideo().getDeepLink().get(0).getAndroidApp());
                        }
                    }
                }
                break;
                case BUY_TICKET_TAG:
                    // Needs both a listener and a non-empty ticket URL; populateKickOff may show
                    // the button while the URL lookup is pending, and such a click does nothing.
                    if (mListener != null && !TextUtils.isEmpty(mTicketUrl)) {
                        mListener.onBuyTicketClick(mTicketUrl);
                    }
                    break;
                case TUNE_IN_TAG:
                    if (mListener != null) {
                        mListener.onTuneInClick();
                    }
                    break;
                case MEDIA_TAG: {
                    if (mListener != null) {
                        if (mBroadcastInfo != null && mBroadcastInfo.getGames().size() > 0 && mBroadcastInfo.getGames().get(0).getWatch().getBroadcast().getVideo().getDeepLink().size() > 0) {
                            mListener.onMediaClick(mBroadcastInfo.getGames().get(0).getWatch().getBroadcast().getVideo().getDeepLink().get(0).getBroadcaster(),
                                    mBroadcastInfo.getGames().get(0).getWatch().getBroadcast().getVideo().getDeepLink().get(0).getAndroidApp());
                        }
                    }
                }
                break;
            }

        }
    };

    public void setAdBigBanner(VenueMenuItem item) {
        // The item is stored before loading and must not be null, because its icon URL is read.
        mAdBigVenueMenuItem = item;
        PicassoHelper.loadPicture(mAdBigBanner, item.getIconUrl());
        mAdBigBanner.setVisibility(VISIBLE);
    }

    public void updateListenButton(boolean isPlaying) {

        // Changes the label only while the left button is tagged LISTEN_TAG, so the preview label
        // before tip-off is never overwritten.
        if (mLeftButton.getTag() != null && mLeftButton.getTag().equals(LISTEN_TAG)) {
            mLeftButtonValue.setText(isPlaying ? R.string.stop : R.string.listen);
        }
    }

    /**
     * Calculates Kick off time based on the current device time and game time that comes from Server
     *
     * @return Time till game starts in format HH : MM
     */
    public String calculateTime() {
        // Returns an empty string when there are no details or no start time. The difference is in
        // epoch milliseconds, so setting UTC on the calendar does not change it. A start time
        // already passed switches mState to GAME_IN_STATE and returns 00 : 00; otherwise mState
        // becomes KICK_OFF_STATE.
        if (mGameDetails == null) return "";

        final Calendar startGame = DateHelper.getStartGameCalendar(mGameDetails);
        if (startGame == null) return "";

        final Calendar nowUTC = Calendar.getInstance();
        nowUTC.setTimeZone(TimeZone.getTimeZone("UTC"));
        long timeNow = nowUTC.getTimeInMillis();

        final long timeLeftUntilKickOffMillis = startGame.getTimeInMillis() - timeNow;

        if (timeLeftUntilKickOffMillis < 0) {
            mState = GAME_IN_STATE;
            return "00 : 00";
        }

        mState = KICK_OFF_STATE;

        // Worked example: 9,310,000 ms left gives 2 hours; subtracting 7,200,000 leaves 2,110,000
        // ms, which is 35 whole minutes, so the result is 02 : 35. Seconds are dropped, not
        // rounded.
        long hours = TimeUnit.MILLISECONDS.toHours(timeLeftUntilKickOffMillis);
        long closerToFullHours = timeLeftUntilKickOffMillis;
        if (hours > 0) {
            closerToFullHours -= TimeUnit.HOURS.toMillis(hours);
        }

        long mins = TimeUnit.MILLISECONDS.toMinutes(closerToFullHours);

        return String.format(Locale.US, "%02d : %02d", hours, mins);
    }

    //Determines the view state from the game score and details

    private void updateStatus() {
        // Checks run in priority order: an end status wins over halftime, and halftime over a
        // started game. A game matching none of the score checks is UNKNOWN_STATE when details are
        // missing or failed, else KICK_OFF_STATE.
        if (isEndGame()) {
            mState = GAME_ENDED_STATE;
        } else if (isHalfTime()) {
            mState = HALFTIME_STATE;
        } else if (isStartGame()) {
            mState = GAME_IN_STATE;
        } else if (mGameDetails == null || !mGameDetails.isSuccess()) {
            mState = UNKNOWN_STATE;
        } else {
            mState = KICK_OFF_STATE;
        }
    }

    private void updateTime() {
        // Halftime shows the status text upper-cased in the clock field with no period name; in
        // game the status text and time remaining come from mGameScore; before tip-off the tip_off
        // label and calculateTime's countdown are shown, and that call may itself move mState to
        // GAME_IN_STATE once the start has passed.
        if (mState == HALFTIME_STATE) {
            mQuarterName.setText(null);
            mTime.setText(mGameScore.getGameStatusText() != null ? mGameScore.getGameStatusText().toUpperCase() : null);
        } else if (mState == GAME_ENDED_STATE) {
            mQuarterName.setText(null);
            mTime.setText(R.string.final_text);
        } else if (mState == GAME_IN_STATE) {
            mQuarterName.setText(mGameScore != null ? mGameScore.getGameStatusText() : "");
            mTime.setText(mGameScore != null ? mGameScore.getTimeRemaining() : "");
        } else if (mState == KICK_OFF_STATE) {
            mQuarterName.setText(R.string.tip_off);
            mTime.setText(calculateTime());
        } else {
            mQuarterName.setText("");
            mTime.setText("");
        }
    }

    private void updateScore() {
        // Scores appear only in game, at halftime or after the end, and only when a score exists;
        // otherwise both are cleared.
        if (mGameScore != null && (mState == GAME_IN_STATE || mState == GAME_ENDED_STATE || mState == HALFTIME_STATE)) {
            mVisitorsScore.setText(mGameScore.getAwayScore());
            mHomeScore.setText(mGameScore.getHomeScore());
        } else {
            mVisitorsScore.setText("");
            mHomeScore.setText("");
        }
    }
    private void updateLeaders(){
        // Each cell gets its type number (0 for the points cell, 1 for rebounds, 2 for assists),
        // which is also passed to TextViewAdapters.setPointsWithName for the value text;
        // executePendingBindings applies the bindings at once before those texts are set. A null
        // binding is skipped.
        if(mPointsBinding != null){
            mPointsBinding.setHome(mHomePlayerPoints);
            mPointsBinding.setVisitor(mVisitorPlayerPoints);
            mPointsBinding.setType(0);
            mPointsBinding.executePendingBindings();
            TextViewAdapters.setPointsWithName(mPointsBinding.homePlayerValue, mHomePlayerPoints, 0);
            TextViewAdapters.setPointsWithName(mPointsBinding.visitorPlayerValue, mVisitorPlayerPoints, 0);
        }

        if(mReboundsBinding != null){
            mReboundsBinding.setHome(mHomePlayerRebounds);
            mReboundsBinding.setVisitor(mVisitorPlayerRebounds);
            mReboundsBinding.setType(1);
            mReboundsBinding.executePendingBindings();
            TextViewAdapters.setPointsWithName(mReboundsBinding.homePlayerValue, mHomePlayerRebounds, 1);
            TextViewAdapters.setPointsWithName(mReboundsBinding.visitorPlayerValue, mVisitorPlayerRebounds, 1);
        }

        if(mAssistsBinding != null){
            mAssistsBinding.setHome(mHomePlayerAssists);
            mAssistsBinding.setVisitor(mVisitorPlayerAssists);
            mAssistsBinding.setType(2);
            mAssistsBinding.executePendingBindings();
            TextViewAdapters.setPointsWithName(mAssistsBinding.homePlayerValue, mHomePlayerAssists, 2);
            TextViewAdapters.setPointsWithName(mAssistsBinding.visitorPlayerValue, mVisitorPlayerAssists, 2);
        }
    }

    /**
     * Show leaders and stats block
     */
    private void showLeaders() {
        try {
            // The trace section is closed in finally so it ends even if starting the animations
            // throws.
            Trace.beginSection("Show Leaders");

            // Triangle arrow run animation with layers on finish revert layers to none
            // to make animation more easier to apply
            mArrow.animate().withLayer().rotation(180).setDuration(250).setListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    isAnimating = true;
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    isAnimating = false;
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            }).start();

            // Grows the view from a fixed 220 dp to 500 dp over 250 ms by writing the animated
            // value into the layout params each frame and requesting layout; at density 2.0 that
            // is 440 px to 1000 px. The start is fixed, not the current height.
            ViewGroup.LayoutParams lp = getLayoutParams();
            int oldH = dpToPx(220);
            int medium = dpToPx(500);
            mAnimator = ValueAnimator.ofInt(oldH, medium);

            mAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
            mAnimator.setDuration(250);
            mAnimator.addUpdateListener((ValueAnimator animator) -> {
                lp.height = (int) animator.getAnimatedValue();
                requestLayout();
            });
            mAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    // Hardware layer while the height animates
                    setLayerType(View.LAYER_TYPE_HARDWARE, null);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // The end clears the reference and drops the hardware layer; a cancel clears
                    // only the reference.
                    mAnimator = null;
                    setLayerType(View.LAYER_TYPE_NONE, null);
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    mAnimator = null;
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });
            mAnimator.start();
        } finally {
            Trace.endSection();
        }
    }

    private void hideLeaders() {
        // Rotates the arrow back and shrinks the view from 500 dp to 220 dp, the reverse of
        // showLeaders but without a hardware layer; the listener hears onViewHidden as the
        // collapse starts.
        mArrow.animate().withLayer().rotation(0).setDuration(250).setListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                isAnimating = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                isAnimating = false;
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        }).start();

        mListener.onViewHidden();

        ViewGroup.LayoutParams lp = getLayoutParams();
        int oldH = dpToPx(500);
        int medium = dpToPx(220);
        mAnimator = ValueAnimator.ofInt(oldH, medium);
        mAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        mAnimator.setDuration(250);
        mAnimator.addUpdateListener(animator -> {
            lp.height = (int) animator.getAnimatedValue();
            requestLayout();
        });
        mAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                mAnimator = null;
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        mAnimator.start();
    }

    public void resetArrow() {
        // Resets both flags and turns the arrow back almost at once with a 1 ms rotation; the view
        // height is not changed here.
        isAnimating = false;
        mShowLeaders = false;
        mArrow.animate().rotation(0).setDuration(1).start();
    }

    /**
     * Stats reply from GameBannerRequest. The roster is stored before prepareStatsData because
     * findLeaders reads mMemPlayers for photos; leaders are then rebound and the arrow shown
     * outside KICK_OFF_STATE. Errors leave all stored data as it was.
     */
    private GameBannerRequest.GameBannerResponse mBannerResponse = new GameBannerRequest.GameBannerResponse() {
        @Override
        public void onSuccess(ArrayList<Player> players, ArrayList<GameStatsResponse> stats) {

            mMemPlayers = players;
            prepareStatsData(stats);

            updateLeaders();

            if (mState == KICK_OFF_STATE) {
                mArrow.setVisibility(INVISIBLE);
            } else {
                mArrow.setVisibility(VISIBLE);
            }
        }

        @Override
        public void onError() {

        }
    };

    private void prepareStatsData(ArrayList<GameStatsResponse> list) {
        // Needs at least two team entries: the first is home when its team says so, otherwise the
        // second is taken as home. With entries [A, B] and A not marked home, B becomes mHomeStats
        // and A mVisitorsStats; entries past the second are ignored.
        if (list != null && list.size() > 1) {
            if (list.get(0).getTeam() != null && list.get(0).getTeam().isHomeTeam()) {
                mHomeStats = list.get(0);
                mVisitorsStats = list.get(1);
            } else {
                mHomeStats = list.get(1);
                mVisitorsStats = list.get(0);
            }
            findLeaders();
        }

    }

    private boolean isEndGame() {
        // The status text must equal one of four words, ignoring case; a null score or status is
        // not an end.
        return mGameScore != null && ("fulltimepens".equalsIgnoreCase(mGameScore.getGameStatusText()) || "end".equalsIgnoreCase(mGameScore.getGameStatusText()) || "fulltime".equalsIgnoreCase(mGameScore.getGameStatusText()) || "final".equalsIgnoreCase(mGameScore.getGameStatusText()));
    }

    private boolean isHalfTime() {
        // A status starting with end of, such as End of 1st Qtr, counts as halftime here, as do
        // halftime and half time in any case; isEndGame is checked first, so a status of exactly
        // end stays an end.
        return mGameScore != null && !TextUtils.isEmpty(mGameScore.getGameStatusText()) &&
                (mGameScore.getGameStatusText().toLowerCase().startsWith("end of") ||
                        "halftime".equalsIgnoreCase(mGameScore.getGameStatusText()) ||
                        "half time".equalsIgnoreCase(mGameScore.getGameStatusText()));
    }

    private boolean isStartGame() {
        // A null score counts as not started.
        return mGameScore != null && mGameScore.hasGameStarted();
    }

    private GameScore getGameScoreFromLiveScore(EmkitLiveScoreCard score) {
        // Copies home and away score, status text, quarter number and time remaining; a null card
        // gives null, which makes every score check false.
        if (score != null) {
            GameScore gameScore = new GameScore();
            gameScore.setHomeScore(score.getHomeScore());
            gameScore.setAwayScore(score.getAwayScore());
            gameScore.setGameStatusText(score.getGameStatusText());
            gameScore.setQuarterNumber(score.getQuarterNumber());
            gameScore.setTimeRemaining(score.getTimeRemaining());
            return gameScore;
        }
        return null;
    }

    /**
     * Each sort reorders the shared player list in place and keeps the top entry after it, so the
     * three leader lookups must each follow their own sort. An empty player list (before tip-off)
     * leaves the leaders as they are.
     */
    private void findLeaders() {
        if (mVisitorsStats != null && mHomeStats != null) {

            if (mHomeStats.getPlayerStats() != null && mVisitorsStats.getPlayerStats() != null
                    && !mHomeStats.getPlayerStats().isEmpty() && !mVisitorsStats.getPlayerStats().isEmpty()) {
                Collections.sort(mHomeStats.getPlayerStats(), new PlayerStatsPointsComparator());
                Collections.sort(mVisitorsStats.getPlayerStats(), new PlayerStatsPointsComparator());

                mHomePlayerPoints = mHomeStats.getPlayerStats().get(0);
                mVisitorPlayerPoints = mVisitorsStats.getPlayerStats().get(0);

                Collections.sort(mHomeStats.getPlayerStats(), new PlayerStatsReboundsComparator());
                Collections.sort(mVisitorsStats.getPlayerStats(), new PlayerStatsReboundsComparator());

                mHomePlayerRebounds = mHomeStats.getPlayerStats().get(0);
                mVisitorPlayerRebounds = mVisitorsStats.getPlayerStats().get(0);

                Collections.sort(mHomeStats.getPlayerStats(), new PlayerStatsAssistsComparator());
                Collections.sort(mVisitorsStats.getPlayerStats(), new PlayerStatsAssistsComparator());

                mHomePlayerAssists = mHomeStats.getPlayerStats().get(0);
                mVisitorPlayerAssists = mVisitorsStats.getPlayerStats().get(0);
            }

            // Photos are attached to one side only: the visitor leaders when the visitor team is
            // marked bold, otherwise the home leaders, and only when all three leaders of that
            // side exist. Each photo uses the roster lookup by player id for both of its values,
            // and an empty photo leaves the leader's current photo.
            if (mVisitorsStats.getTeam() != null && mVisitorsStats.getTeam().isBold()) {

                if (mVisitorPlayerPoints != null && mVisitorPlayerAssists != null && mVisitorPlayerRebounds != null) {
                    Photo points = new Photo(TeamHelper.findPlayerPhotoFromModels(mMemPlayers, mVisitorPlayerPoints.getPid()), TeamHelper.findPlayerPhotoFromModels(mMemPlayers, mVisitorPlayerPoints.getPid()));
                    Photo rebounds = new Photo(TeamHelper.findPlayerPhotoFromModels(mMemPlayers, mVisitorPlayerRebounds.getPid()), TeamHelper.findPlayerPhotoFromModels(mMemPlayers, mVisitorPlayerRebounds.getPid()));
                    Photo assists = new Photo(TeamHelper.findPlayerPhotoFromModels(mMemPlayers, mVisitorPlayerAssists.getPid()), TeamHelper.findPlayerPhotoFromModels(mMemPlayers, mVisitorPlayerAssists.getPid()));
                    if (!points.isEmpty()) {
                        mVisitorPlayerPoints.setPhoto(points);
                    }
                    if (!assists.isEmpty()) {
                        mVisitorPlayerAssists.setPhoto(assists);
                    }
                    if (!rebounds.isEmpty()) {
                        mVisitorPlayerRebounds.setPhoto(rebounds);
                    }
                }
            } else {
                if (mHomePlayerPoints != null && mHomePlayerAssists != null && mHomePlayerRebounds != null) {
                    Photo points = new Photo(TeamHelper.findPlayerPhotoFromModels(mMemPlayers, mHomePlayerPoints.getPid()), TeamHelper.findPlayerPhotoFromModels(mMemPlayers, mHomePlayerPoints.getPid()));
                    Photo rebounds = new Photo(TeamHelper.findPlayerPhotoFromModels(mMemPlayers, mHomePlayerRebounds.getPid()), TeamHelper.findPlayerPhotoFromModels(mMemPlayers, mHomePlayerRebounds.getPid()));
                    Photo assists = new Photo(TeamHelper.findPlayerPhotoFromModels(mMemPlayers, mHomePlayerAssists.getPid()), TeamHelper.findPlayerPhotoFromModels(mMemPlayers, mHomePlayerAssists.getPid()));
                    if (!points.isEmpty()) {
                        mHomePlayerPoints.setPhoto(points);
                    }
                    if (!assists.isEmpty()) {
                        mHomePlayerAssists.setPhoto(assists);
                    }
                    if (!rebounds.isEmpty()) {
                        mHomePlayerRebounds.setPhoto(rebounds);
                    }
                }
            }
        }
    }

    private boolean isHomeGameDay(EmkitLiveScoreResponse response) {
        // A home game day needs a successful reply whose home club abbreviation equals mem,
        // ignoring case.
        return response != null && response.isSuccess() && response.getHomeClub() != null && "mem".equalsIgnoreCase(response.getHomeClub().getTeamAbbr());
    }

    private int dpToPx(float dp) {
        // Converts dp to pixels with the display density and rounds; 220 dp at density 2.625 is
        // 577.5, rounded to 578.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics()));
    }

    /**
     * Assigned in findViews; the buy-tickets view that populateKickOff, populateGameIn,
     * populateStillGame and the ended state show or hide.
     */
    private View mBuyTicketButton;
}
