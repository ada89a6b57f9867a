/*
 * Shows one game's details, opened with a game id and an optional starting tab passed in the
 * intent. onCreate wires the views and starts two independent loads: GameAllDataRequest, which
 * reports back through onSuccess, onError and onComplete, and a weather request handled by
 * weatherNetworkResponse. onSuccess stores the results and derives live and preview flags from the
 * status codes. It then fills the score header and the period table, builds the tab adapter when
 * needed and pushes the data into it. It reschedules requestData on the main-thread handler every
 * 20 s while live and every 60 s in preview; onDestroy clears those pending reloads.
 */
package com.lanmefen.grizzlies.ui.grizzlies.game;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.lanmefen.grizzlies.BrowserActivity;
import com.lanmefen.grizzlies.R;
import com.lanmefen.grizzlies.deeplink.DeeplinkHelper;
import com.lanmefen.grizzlies.helpers.DateHelper;
import com.lanmefen.grizzlies.model.NBANewsResponse;
import com.lanmefen.grizzlies.model.Player;
import com.lanmefen.grizzlies.model.Team;
import com.lanmefen.grizzlies.model.Weather;
import com.lanmefen.grizzlies.model.game.GameDetails;
import com.lanmefen.grizzlies.model.game.GameEvent;
import com.lanmefen.grizzlies.model.game.GameShotsStats;
import com.lanmefen.grizzlies.model.game.GameStatsResponse;
import com.lanmefen.grizzlies.model.game.PeriodScore;
import com.lanmefen.grizzlies.model.media.Media;
import com.lanmefen.grizzlies.model.media.Social;
import com.lanmefen.grizzlies.network.NetworkResponseListener;
import com.lanmefen.grizzlies.network.RetrofitProvider;
import com.lanmefen.grizzlies.network.WeatherRequest;
import com.lanmefen.grizzlies.network.game.GameAllDataRequest;
import com.lanmefen.grizzlies.network.media.services.MediaService;
import com.lanmefen.grizzlies.ui.grizzlies.game.adapters.GamePeriodAdapter;
import com.lanmefen.grizzlies.ui.grizzlies.game.adapters.GameTabFragmentAdapter;
import com.lanmefen.grizzlies.ui.grizzlies.player.TopV2Activity;
import com.lanmefen.grizzlies.utils.NBAPayer.NBAPlayerUtils;
import com.lanmefen.grizzlies.utils.UIHelper;
import com.lanmefen.grizzlies.widgets.TypefacedTabLayout;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GrizzliesGameDetailsActivity extends AppCompatActivity implements GameAllDataRequest.GameAllDataResponseListener {

    /**
     * Intent extra keys: KEY_GAME_ID carries the game id string and KEY_SCREEN carries a
     * SCREEN_TYPE value as a Serializable.
     */
    private static final String KEY_GAME_ID = "game_id";
    private static final String KEY_SCREEN = "GRIZZLIES_GAME_DETAILS_SCREEN_KEY";
    /**
     * Delay in milliseconds between reloads while a game is live; preview games use a literal
     * 60000 in onSuccess instead.
     */
    private static final int UPDATE_TIME = 20000;
    private Group gameHeader;
    private TextView visitorsScore;
    private ImageView visitorsLogo;
    private TextView homeScore;
    private ImageView homeLogo;
    private TextView status;
    private Group previewHeader;
    private TextView previewDate;
    private TextView previewWeather;
    private GamePeriodAdapter mPeriodAdapter;
    private View tuneInButton;
    private View buyTicketButton;
    private ImageView tableVisitorsLogo;
    private TextView tableVisitorsName;
    private TextView tableHomeName;
    private ImageView tableHomeLogo;

    private Weather mWeather;
    private Handler mMainThreadHandler;
    private GameDetails mGameDetails;
    private GameEvent.List mGameEvents;
    private GameShotsStats mGameShotsStats;
    private GameStatsResponse.List mGameStats;
    private Player.List mMemPlayers;
    private View progress;

    private GameTabFragmentAdapter mAdapter;
    /**
     * Both flags are recomputed from the status code on every onSuccess ("2" is live, "1" is
     * preview), so both are false before the first response and for a finished game.
     */
    private boolean isLiveGame;
    private boolean isPrevGame;

    /**
     * Picks the tab selected when the pager is first built; MATCHUP selects the same first tab as
     * OVERVIEW.
     */
    public enum SCREEN_TYPE {
        OVERVIEW,
        BOX_SCORE,
        MEDIA,
        SOCIAL,
        MATCHUP
    }

    /**
     * Without a screen type, onCreate falls back to OVERVIEW.
     */
    public static void showGameDetailsActivity(Activity context, String gameId) {
        Intent intent = new Intent(context, GrizzliesGameDetailsActivity.class);
        intent.putExtra(KEY_GAME_ID, gameId);
        context.startActivity(intent);
        context.overridePendingTransition(R.anim.slide_in_up, R.anim.idle);
    }

    public static void showGameDetailsActivity(Activity context, String gameId, SCREEN_TYPE screenType) {
        Intent intent = new Intent(context, GrizzliesGameDetailsActivity.class);
        intent.putExtra(KEY_GAME_ID, gameId);
        intent.putExtra(KEY_SCREEN, screenType);
        context.startActivity(intent);
        context.overridePendingTransition(R.anim.slide_in_up, R.anim.idle);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.idle, R.anim.slide_down);
    }

    private List<Social> mSocials = new ArrayList<>();
    private String gameId;
    /**
     * Id of the first item in the most recent non-empty social batch; it stays null until one
     * arrives and is sent with every later request.
     */
    private String lastSocialId = null;

    private MediaService mediaService = null;

    private Call<NBANewsResponse> postReportCall = null;

    private SCREEN_TYPE screenType = SCREEN_TYPE.OVERVIEW;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mMainThreadHandler = new Handler(Looper.getMainLooper());
        setContentView(R.layout.activity_game_details);
        progress = findViewById(R.id.base_progress_bar);

        if (getIntent() != null) {
            gameId = getIntent().getStringExtra(KEY_GAME_ID);
            // The cast only runs when the extra is present; a missing extra leaves OVERVIEW
            // selected.
            screenType = getIntent().getSerializableExtra(KEY_SCREEN) != null ? (SCREEN_TYPE) getIntent().getSerializableExtra(KEY_SCREEN) :
                SCREEN_TYPE.OVERVIEW;
        }
        visitorsLogo = findViewById(R.id.visitor_logo);
        visitorsScore = findViewById(R.id.visitor_score);
        status = findViewById(R.id.status);
        homeLogo = findViewById(R.id.home_logo);
        homeScore = findViewById(R.id.home_score);

        tableVisitorsLogo = findViewById(R.id.visitor_team_table_logo);
        tableVisitorsName = findViewById(R.id.visitor_team_table_name);
        tableHomeName = findViewById(R.id.home_team_table_name);
        tableHomeLogo = findViewById(R.id.home_team_table_logo);

        previewDate = findViewById(R.id.preview_date);
        previewWeather = findViewById(R.id.preview_weather);

        previewHeader = findViewById(R.id.preview_header_group);
        gameHeader = findViewById(R.id.game_header_group);
        tuneInButton = findViewById(R.id.preview_tune_in_btn);
        buyTicketButton = findViewById(R.id.preview_buy_tickets_button);
        RecyclerView pointsTable = findViewById(R.id.points_table);
        pointsTable.setAdapter(mPeriodAdapter = new GamePeriodAdapter(LayoutInflater.from(this)));
        mediaService = RetrofitProvider.getMediaService(this);

        findViewById(R.id.nav_close).setOnClickListener(view -> closeWithAnimation());

        tuneInButton.setOnClickListener(view -> {
            BrowserActivity.startBrowserActivity(this, getString(R.string.tune_in_url), true);
        });

        buyTicketButton.setOnClickListener(view -> {
            // Reads the details stored by the latest onSuccess; populatePreviewHeader shows this
            // button only when the tickets URL is non-empty.
            DeeplinkHelper.openPurchaseSDK(this, mGameDetails.getTicketsUrl());
        });

        showProgress();

        // Starts the reload chain; later loads are posted from onSuccess.
        requestData();

        // Runs separately from the game request, so the weather may arrive before or after the
        // game details.
        new WeatherRequest().execute(getApplicationContext(), weatherNetworkResponse);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Returning from TopV2Activity resumes the shared inline video; every other result goes to
        // the default handling.
        if (requestCode == TopV2Activity.REQUEST_CODE) {
            NBAPlayerUtils.INSTANCE.tryToResumeInlineVideo();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the shared player singleton and the pending reloads so they do not outlive this screen.
        NBAPlayerUtils.INSTANCE.resetPlayer();
        mMainThreadHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void initTabAdapter() {
        ViewPager viewPager = findViewById(R.id.game_tabs_container);


        // GameTabFragmentAdapter takes the preview and live flags in its constructor, which is why
        // onSuccess builds this adapter again when the game leaves preview.
        TypefacedTabLayout tabLayout = (TypefacedTabLayout) findViewById(R.id.game_tab_layout);
        viewPager.setAdapter(mAdapter = new GameTabFragmentAdapter(getSupportFragmentManager(),
            isPrevGame, isLiveGame, this));
        if (isPrevGame) {
            viewPager.setOffscreenPageLimit(1);
        }
        // A live game keeps four neighbouring pages alive; every other state ends up with three.
        if (isLiveGame) {
            viewPager.setOffscreenPageLimit(4);
        } else {
            viewPager.setOffscreenPageLimit(3);
        }
        tabLayout.setupWithViewPager(viewPager);

        // Tab positions depend on the game state: MEDIA is the third tab, or the second in
        // preview. SOCIAL is the fourth tab only for a live game; otherwise the first tab is
        // selected.
        switch (screenType) {
            case MATCHUP:
            case OVERVIEW:
                viewPager.setCurrentItem(0);
                break;
            case BOX_SCORE:
                viewPager.setCurrentItem(1);
                break;
            case MEDIA:
                viewPager.setCurrentItem(!isPrevGame ? 2 : 1);
                break;
            case SOCIAL:
                if (isLiveGame) {
                    viewPager.setCurrentItem(3);
                } else {
                    viewPager.setCurrentItem(0);
                }
                break;
            default:
                break;
        }

    }

    /**
     * Returns early until details with both teams are loaded. The checks are ordered: a finished
     * game, meaning status "3" or status text "final", wins over a live game with status "2".
     * Anything else is treated as an upcoming game.
     */
    private void populateView() {
        if (mGameDetails == null ||
            mGameDetails.getHomeTeam() == null || mGameDetails.getVisitorTeam() == null) {
            return;
        }

        final boolean finished =
            "3".equalsIgnoreCase(mGameDetails.getStatus()) ||
                "final".equalsIgnoreCase(mGameDetails.getStatusText());
        boolean isLive = "2".equalsIgnoreCase(mGameDetails.getStatus());
        // An empty clock also counts as half time, so a live game with no clock shows the raw
        // status text instead of the quarter and clock.
        boolean isHalfTime = TextUtils.isEmpty(mGameDetails.getClock()) ||
            "halftime".equalsIgnoreCase(mGameDetails.getStatusText()) ||
            "half time".equalsIgnoreCase(mGameDetails.getStatusText());

        Team home = mGameDetails.getHomeTeam();
        Team visitor = mGameDetails.getVisitorTeam();
        homeLogo.setImageResource(home.getLogo());
        // Scores stay blank for an upcoming game, so a zero score is never shown before tip-off.
        homeScore.setText((isLive || finished) ? String.format(Locale.getDefault(), "%d", mGameDetails.getHomeScore()) : "");
        visitorsLogo.setImageResource(visitor.getLogo());
        visitorsScore.setText((isLive || finished) ? String.format(Locale.getDefault(), "%d", mGameDetails.getVisitorScore()) : "");

        if (finished) {
            status.setText(mGameDetails.getStatusText());
            previewHeader.setVisibility(View.GONE);
            buyTicketButton.setVisibility(View.GONE);
            gameHeader.setVisibility(View.VISIBLE);
        } else if (isLive) {
            // Periods 1 to 4 are quarters and later ones are overtimes. For example, period 6 with
            // clock "2:31" becomes "OT2 | 2:31".
            if (mGameDetails.getPeriod() < 5) {
                status.setText(isHalfTime ? mGameDetails.getStatusText() :
                    String.format(Locale.getDefault(), "Q%d | %s", mGameDetails.getPeriod(), mGameDetails.getClock()));
            } else {
                status.setText(isHalfTime ? mGameDetails.getStatusText() :
                    String.format(Locale.getDefault(), "OT%d | %s", mGameDetails.getPeriod() - 4, mGameDetails.getClock()));
            }
            previewHeader.setVisibility(View.GONE);
            buyTicketButton.setVisibility(View.GONE);
            gameHeader.setVisibility(View.VISIBLE);
        } else {
            // The isBold flag of the home team chooses between the CT and the local start-time
            // formatters.
            final boolean isHomeGame = mGameDetails.getHomeTeam() != null && mGameDetails.getHomeTeam().isBold();
            if (isPrevGame) {
                // calculateTime returns an empty string once the start time has passed, and the
                // status text is then left unchanged.
                if (!calculateTime().equals("")) {
                    status.setText(String.format(Locale.ENGLISH, "TIP OFF IN %s", calculateTime()));
                }
            } else {
                if (isHomeGame) {
                    status.setText(DateHelper.displayGameTimeStartCT(mGameDetails));
                } else {
                    status.setText(DateHelper.displayGameTimeStartLocal(mGameDetails));
                }
            }
            populatePreviewHeader();
        }
    }


    /**
     * When the home team isBold, it is placed in the table's visitor-named views and the visitor
     * team in the home-named views. Otherwise each team stays on its own side. The same flag goes
     * to the adapter.
     */
    private void populatePointsTable() {
        if (mGameDetails == null || mGameDetails.getHomeTeam() == null) {
            return;
        }
        final boolean isHomeGame = mGameDetails.getHomeTeam().isBold();

        Team visitor = isHomeGame ? mGameDetails.getVisitorTeam() : mGameDetails.getHomeTeam();
        Team home = isHomeGame ? mGameDetails.getHomeTeam() : mGameDetails.getVisitorTeam();

        tableVisitorsLogo.setImageResource(home.getLogo());
        tableVisitorsName.setText(home.getName());

        tableHomeLogo.setImageResource(visitor.getLogo());
        tableHomeName.setText(visitor.getName());


        int period;
        final ArrayList<PeriodScore> data = new ArrayList<>(4);
        // Copies one PeriodScore per played period, so getPeriodScores must hold at least
        // getPeriod() entries. For example, at period 2 quarters 1 and 2 are real, 3 and 4 are
        // zero padding, and the total makes 5 columns; at period 6 the list has 6 periods plus the
        // total.
        for (period = 0; period < mGameDetails.getPeriod(); period++) {
            data.add(mGameDetails.getPeriodScores().get(period));
        }
        while (period < 4) {
            // The pre-increment produces 1-based numbers, so with no periods played the padding is
            // quarters 1 to 4.
            data.add(new PeriodScore(++period, 0, 0));
        }

        PeriodScore total = new PeriodScore();
        // The total column is labelled "F" only for status "3", and "T" otherwise.
        total.setP(mGameDetails.getStatus().equals("3") ? "F" : "T");
        total.setH(mGameDetails.getHomeScore());
        total.setV(mGameDetails.getVisitorScore());
        data.add(total);

        RecyclerView pointsTable = findViewById(R.id.points_table);

        RecyclerView.LayoutManager layoutManager = pointsTable.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) { //hack
            GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            // Setting the span count to the column count keeps every period and the total on a
            // single grid row.
            gridLayoutManager.setSpanCount(data.size());
        }

        mPeriodAdapter.updateData(data, data.size(), isHomeGame);
    }

    /**
     * Switches the header to preview mode. The ticket button appears only when the details carry a
     * tickets URL.
     */
    private void populatePreviewHeader() {
        if (mGameDetails == null) {
            return;
        }
        previewDate.setText(mGameDetails.getLongDateWithSeparator());
        previewHeader.setVisibility(View.VISIBLE);
        gameHeader.setVisibility(View.GONE);
        buyTicketButton.setVisibility(TextUtils.isEmpty(mGameDetails.getTicketsUrl()) ? View.GONE : View.VISIBLE);
    }

    private void closeWithAnimation() {
        finish();
        overridePendingTransition(R.anim.idle, R.anim.slide_down);
    }

    private void showProgress() {
        if (progress != null) {
            progress.setVisibility(View.VISIBLE);
        }
    }

    private void hideProgress() {
        if (progress != null) {
            progress.setVisibility(View.GONE);
        }
    }

    /**
     * This activity is the listener for the success, error and completion callbacks. lastSocialId
     * comes from the previous social batch.
     */
    private void requestData() {
        GameAllDataRequest.loadAllGameDetails(this, gameId, lastSocialId, this);
    }

    @Override
    public void onSuccess(GameDetails gameDetails, GameEvent.List gameEvents,
                          GameShotsStats gameShotsStats, GameStatsResponse.List gameStats,
                          Player.List memPlayers, ArrayList<? extends Media> gameVideos,
                          ArrayList<Social> gameSocialNews,
                          ArrayList<? extends Media> gamePostGameReport) {
        // A result that arrives after finish is dropped before anything is stored, so no further
        // reload is posted either.
        if (isFinishing()) {
            return;
        }

        mGameDetails = gameDetails;
        mGameEvents = gameEvents;
        mGameShotsStats = gameShotsStats;
        mGameStats = gameStats;
        mMemPlayers = memPlayers;

        // The previous preview flag is kept to detect a game moving out of preview, which rebuilds
        // the tab adapter below.
        boolean lastIsPrevGame = isPrevGame;
        isLiveGame = gameDetails != null &&
            "2".equalsIgnoreCase(gameDetails.getStatus());
        isPrevGame = mGameDetails != null &&
            "1".equalsIgnoreCase(gameDetails.getStatus());

        populateView();
        populatePointsTable();
        if (!isPrevGame && !isLiveGame) {
            // Only a game that is neither live nor in preview requests the postgame report, once
            // per successful load. The Retrofit callback runs after this method returns, by which
            // time initTabAdapter has set mAdapter. A failed call changes nothing.
            postReportCall = mediaService.getPostGameReport(20, gameId, "Postgame%20Report");
            postReportCall.enqueue(new Callback<NBANewsResponse>() {
                @Override
                public void onResponse(Call<NBANewsResponse> call, Response<NBANewsResponse> response) {
                    if (response.isSuccessful() && response.body() != null && response.body().getResults().size() > 0) {
                        mAdapter.updatePostGameReport(response.body().getResults());
                    }
                }

                @Override
                public void onFailure(Call<NBANewsResponse> call, Throwable t) {

                }
            });
        }
        // Social items build up across loads: each non-empty batch is appended to mSocials and its
        // first item's id becomes lastSocialId. The adapter always receives the full list, not
        // just the new batch.
        if (gameSocialNews != null && gameSocialNews.size() > 0) {
            lastSocialId = gameSocialNews.get(0).getId();
            mSocials.addAll(gameSocialNews);
        }

        // The tabs are built on the first response and rebuilt when the game leaves preview; every
        // other load only updates the existing adapter.
        if (mAdapter == null || (lastIsPrevGame && !isPrevGame)) {
            initTabAdapter();
        }
        if (mAdapter != null) {
            mAdapter.updateData(gameDetails, gameEvents, gameShotsStats, gameStats,
                memPlayers, gameVideos, mSocials, gamePostGameReport);
        }

        // Each successful load posts exactly one next load. onError posts nothing, so the polling
        // chain ends after a failed response.
        if (isLiveGame) {
            mMainThreadHandler.postDelayed(this::requestData, UPDATE_TIME);
        }
        // A preview game reloads every minute, which refreshes the tip-off countdown and picks up
        // the switch to live.
        if (isPrevGame && mGameDetails != null) {
            mMainThreadHandler.postDelayed(this::requestData, 60000);
        }
    }

    /**
     * Returns the time left until the start as "N DAY(S)" or "HH : MM", or an empty string when
     * there are no details or the start has passed. The current instant is epoch milliseconds, so
     * setting the UTC zone does not change the difference.
     */
    public String calculateTime() {
        if (mGameDetails == null) {
            return "";
        }

        Calendar calendarGame = Calendar.getInstance();
        calendarGame.setTimeInMillis(mGameDetails.getDateInMilliseconds());

        Calendar calendarNow = Calendar.getInstance();
        calendarNow.setTimeZone(TimeZone.getTimeZone("UTC"));
        long currentTime = calendarNow.getTimeInMillis();

        long diff = calendarGame.getTimeInMillis() - currentTime;
        long days = TimeUnit.MILLISECONDS.toDays(diff);


        if (diff < 0) return "";

        // Only an exact zero difference gives this value; any later instant falls into the
        // negative case above.
        if (diff == 0) return "00 : 00";

        // TimeUnit truncates. For example, 30 hours left gives "1 DAY" and 50 hours gives "2
        // DAYS"; anything under 24 hours falls through to hours and minutes.
        if (days == 1) return "" + days + " DAY";

        if (days > 1) return "" + days + " DAYS";

        // Whole hours are taken out so the minutes count only the remainder. For example, 3 h 25
        // min 40 s gives hours 3 and minutes 25, which formats as "03 : 25".
        long hours = TimeUnit.MILLISECONDS.toHours(diff);
        if (hours > 0) {
            long newDiff = diff - TimeUnit.HOURS.toMillis(hours);
            diff = newDiff;
        }


        long minutes = TimeUnit.MILLISECONDS.toMinutes(diff);
        if (minutes <= 0) {
            minutes = 0;
        }

        return String.format(Locale.US,
            "%02d : %02d",
            hours,
            minutes);
    }

    @Override
    public void onError(String error) {
        if (isFinishing()) {
            return;
        }
        // Shows a generic message and keeps whatever data was shown from the previous load.
        UIHelper.getInstance(this).showMessage("Server error please try again later", this);
    }

    @Override
    public void onComplete() {
        // Hides the spinner; it is shown only once in onCreate, so later reloads run without it.
        hideProgress();
    }

    /**
     * Sets the weather text only when the response succeeds, details are already loaded and the
     * game isHomeGame; otherwise it clears the text. If the weather arrives before the game
     * details, the line stays empty because nothing applies it later. The format appends the
     * degree Fahrenheit sign after the temperature.
     */
    private NetworkResponseListener<Weather> weatherNetworkResponse = response -> {
        if (response.isSuccess()) {
            mWeather = response.getData();
            if (mWeather != null && mGameDetails != null && mGameDetails.isHomeGame()) {
                previewWeather.setText(String.format(Locale.getDefault(),
                    "%s | %s\u2109",
                    mWeather.getWeatherDescription(),
                    mWeather.getTemperature()));
            } else {
                previewWeather.setText("");
            }
        }
    };
}
