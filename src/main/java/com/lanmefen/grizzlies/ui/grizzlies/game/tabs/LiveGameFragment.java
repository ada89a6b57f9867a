/*
 * Shows one game's live view: a flow chart or shot court, per-team leaders, a team stats table,
 * game time and location, and a linked news item. The host pushes data through update(), which
 * stores it, picks the points, rebounds and assists leaders and their photos, binds names, colors
 * and picker listeners in populateView, then redraws court, leaders and stats in updateView. The
 * court filter checkboxes, the quarter and player pickers and the leader-team tab all write fields
 * that updateView reads. Picker changes are debounced on a main-thread handler and applied a
 * second after the last move. Which team counts as home or visitor is decided by each Team's
 * isBold flag, not by the home and visitor getters alone.
 */
package com.lanmefen.grizzlies.ui.grizzlies.game.tabs;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioGroup;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import com.lanmefen.grizzlies.R;
import com.lanmefen.grizzlies.databinding.FragmentLiveGameBinding;
import com.lanmefen.grizzlies.helpers.DateHelper;
import com.lanmefen.grizzlies.helpers.GameHelper;
import com.lanmefen.grizzlies.helpers.TeamHelper;
import com.lanmefen.grizzlies.helpers.share.BranchShareHelper;
import com.lanmefen.grizzlies.model.Player;
import com.lanmefen.grizzlies.model.Team;
import com.lanmefen.grizzlies.model.game.GameDetails;
import com.lanmefen.grizzlies.model.game.GameEvent;
import com.lanmefen.grizzlies.model.game.GameShotsStats;
import com.lanmefen.grizzlies.model.game.GameStatsResponse;
import com.lanmefen.grizzlies.model.game.GameTeamStats;
import com.lanmefen.grizzlies.model.game.PlayerPhoto;
import com.lanmefen.grizzlies.model.game.PlayerWithStats;
import com.lanmefen.grizzlies.model.media.MEDIA_TYPE;
import com.lanmefen.grizzlies.model.media.Media;
import com.lanmefen.grizzlies.ui.BaseFragment;
import com.lanmefen.grizzlies.ui.grizzlies.news.details.MediaDetailActivity;
import com.lanmefen.grizzlies.utils.comparators.PlayerStatsAssistsComparator;
import com.lanmefen.grizzlies.utils.comparators.PlayerStatsPointsComparator;
import com.lanmefen.grizzlies.utils.comparators.PlayerStatsReboundsComparator;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Data lives in fields rather than in the binding, so onViewCreated can draw it again when the
 * view is rebuilt; update() ignores data while no binding exists.
 */
public class LiveGameFragment extends BaseFragment {

    private static final String KEY_LIVE_GAME = "live_game";
    /**
     * Period filter for the court and player pickers; starts on all quarters and is changed only
     * by the quarter picker.
     */
    private int mQuarterType = GameHelper.ALL_QUARTERS_TYPE;
    /**
     * Overtime period used when mQuarterType is the overtime type: picker position 5 gives 0,
     * position 6 gives 1. Stays -1 until an overtime is picked.
     */
    private int mOverTimeIndex = -1;
    /**
     * Player filters for the court; -1 means no single player. The player pickers set them, and
     * any quarter pick other than all quarters resets both to -1.
     */
    private int mPlayerHomeId = -1;
    private int mPlayerVisitorId = -1;
    private GameEvent.List mGameEvents;
    private GameDetails mGameDetails;
    private GameStatsResponse.List mGameStats;
    private GameShotsStats mGameShotsStats;
    /**
     * Roster players searched first for visitor leader photos, ahead of the shot-stats photo list.
     */
    private Player.List mMemPlayers;
    private Media mMedia;
    /**
     * Per-team leaders chosen in findBestPlayers; they keep their last values when a later update
     * has an empty player list.
     */
    private PlayerWithStats mHomePlayerPoints, mHomePlayerRebounds, mHomePlayerAssists;
    private PlayerWithStats mVisitorPlayerPoints, mVisitorPlayerRebounds, mVisitorPlayerAssists;
    /**
     * Photo strings for those leaders, filled by findPhotoToBestPlayers; the home ones come only
     * from the shot-stats players.
     */
    private String mHomePlayerPointsPhoto, mHomePlayerReboundsPhoto, mHomePlayerAssistsPhoto;
    private String mVisitorPlayerPointsPhoto, mVisitorPlayerReboundsPhoto, mVisitorPlayerAssistsPhoto;
    private FragmentLiveGameBinding binding;
    /**
     * Main-thread handler that debounces picker changes through mRunnable.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Starts on the visitors tab, so the second leaders view shows first; updateView reapplies
     * this value on every redraw.
     */
    private int mCheckedLeaderTab = R.id.mode_visitors;

    /**
     * Any court filter checkbox change redraws the whole view with the new checked states.
     */
    private CompoundButton.OnCheckedChangeListener checkedChangeListener = (buttonView, isChecked) -> updateView();
    /**
     * Switches between the game flow chart and the shot court; other ids change nothing.
     */
    private RadioGroup.OnCheckedChangeListener listener = (radioGroup, id) -> {
        switch (id) {
            case R.id.game_flow_chart:
                binding.chartView.setVisibility(View.VISIBLE);
                binding.courtContainer.setVisibility(View.GONE);
                break;

            case R.id.shot_chart:
                binding.chartView.setVisibility(View.GONE);
                binding.courtContainer.setVisibility(View.VISIBLE);
                break;
        }
    };
    /**
     * Shows one team's leader cells and remembers the tab for updateView; INVISIBLE keeps the
     * hidden view's space in the layout, so switching does not shift it.
     */
    private RadioGroup.OnCheckedChangeListener leaderTeamModeListener = (radioGroup, id) -> {
        switch (id) {
            case R.id.mode_home:
                binding.firstLeadersView.setVisibility(View.VISIBLE);
                binding.secondLeadersView.setVisibility(View.INVISIBLE);
                break;

            case R.id.mode_visitors:
                binding.firstLeadersView.setVisibility(View.INVISIBLE);
                binding.secondLeadersView.setVisibility(View.VISIBLE);
                break;
        }
        mCheckedLeaderTab = id;
    };

    /**
     * Runs once, a second after the last picker change: applies the new filter by redrawing, then
     * hides the picker.
     */
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            updateView();
            binding.picker.setVisibility(View.GONE);
        }
    };

    public LiveGameFragment() {
    }

    /**
     * Stores the live flag in the arguments bundle, which the framework keeps when it recreates
     * the fragment.
     */
    public static LiveGameFragment newInstance(boolean liveGame) {
        Bundle args = new Bundle();
        LiveGameFragment fragment = new LiveGameFragment();
        args.putBoolean(KEY_LIVE_GAME, liveGame);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Shares the first media item from the last update; does nothing before one arrives.
     */
    private View.OnClickListener mediaShareListener = view -> {
        if (mMedia != null) {
            BranchShareHelper.shareMediaContent(getActivity(), mMedia);
        }
    };

    /**
     * Inflates the layout and wires the listeners that only touch the binding, so they work before
     * any data arrives. Listeners that need data, such as the picker triggers, are set later in
     * populateView.
     */
    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentLiveGameBinding.inflate(inflater, container, false);
        binding.chartSwitchButtons.setOnCheckedChangeListener(listener);
        binding.homeTeamMiss.setOnCheckedChangeListener(checkedChangeListener);
        binding.homeTeamMade.setOnCheckedChangeListener(checkedChangeListener);
        binding.visitorTeamMade.setOnCheckedChangeListener(checkedChangeListener);
        binding.visitorTeamMiss.setOnCheckedChangeListener(checkedChangeListener);
        binding.picker.setDividerColorResource(R.color.dark_blue);
        binding.picker.setTextColorResource(R.color.dark_blue);
        binding.newsContainer.share.setOnClickListener(mediaShareListener);
        // Opens the news item the container holds, not mMedia, so a post-game report set later is
        // the one that opens.
        binding.newsContainer.getRoot().setOnClickListener(view -> {
            if (getActivity() != null && binding.newsContainer.getNews() != null) {
                Intent intent = MediaDetailActivity.newIntent(getContext(), binding.newsContainer.getNews().getNid(), MEDIA_TYPE.NEWS.toString());
                getActivity().startActivity(intent);
                getActivity().overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
            }
        });
        // A font that fails to load is caught and logged, leaving the picker on its default
        // typeface.
        try {
            binding.picker.setTypeface(ResourcesCompat.getFont(getActivity(), R.font.praktika_medium));
        } catch (Exception e) {
            e.printStackTrace();
        }
        binding.modeLeaderGroup.setOnCheckedChangeListener(leaderTeamModeListener);

        return binding.getRoot();
    }

    /**
     * Draws stored data again when the view is recreated; on the first creation the fields are
     * still null, because update() skips while binding is null.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (mGameDetails != null && mGameEvents != null && mGameShotsStats != null && mGameStats != null && mMemPlayers != null) {
            populateView();
            updateView();
        }
    }

    /**
     * Redraws the parts that filters and tabs change. The court block runs only with details,
     * shots, events and both teams present; leaders, tab visibility and team stats are redrawn
     * whether or not that check passes.
     */
    private void updateView() {
        if (mGameDetails != null && mGameShotsStats != null && mGameEvents != null && mGameDetails.getVisitorTeam() != null && mGameDetails.getHomeTeam() != null) {
            binding.chartView.populateWithData(mGameEvents);
            // The local names are swapped relative to the argument slots they fill. When the home
            // team is bold, the details' home team goes with the visitor views; otherwise the
            // details' visitor team does. This matches the team populateView puts in those same
            // views.
            boolean isVisitorBold = mGameDetails.getHomeTeam().isBold();
            Team visitorTeam = (isVisitorBold) ? mGameDetails.getVisitorTeam() : mGameDetails.getHomeTeam();
            Team homeTeam = (!isVisitorBold) ? mGameDetails.getVisitorTeam() : mGameDetails.getHomeTeam();
            GameHelper.updateCourt(true, binding.basketballCourt, binding.quarterName, mQuarterType, mOverTimeIndex, mGameStats,
                    mGameShotsStats, binding.visitorTeamName, binding.visitorTeamLogo, binding.visitorPlayer,
                    homeTeam, mPlayerVisitorId, binding.homePlayer, binding.homeTeamName, binding.homeTeamLogo,
                    visitorTeam, mPlayerHomeId, binding.homeTeamMade.isChecked(), binding.homeTeamMiss.isChecked(),
                    binding.visitorTeamMiss.isChecked(), binding.visitorTeamMade.isChecked());
        }
        // Visitor leaders go into the S-suffixed cells and home leaders into the others; the
        // values come from findBestPlayers, so it must run before this.
        GameHelper.updateLeadersCell(binding.pstLeaderS, binding.rebLeaderS, binding.astLeaderS, mVisitorPlayerPoints,
                mVisitorPlayerRebounds, mVisitorPlayerAssists, mVisitorPlayerPointsPhoto, mVisitorPlayerReboundsPhoto, mVisitorPlayerAssistsPhoto);
        GameHelper.updateLeadersCell(binding.pstLeader, binding.rebLeader, binding.astLeader, mHomePlayerPoints,
                mHomePlayerRebounds, mHomePlayerAssists, mHomePlayerPointsPhoto, mHomePlayerReboundsPhoto, mHomePlayerAssistsPhoto);

        // The leader-team tab is restored from mCheckedLeaderTab on every refresh. That field is
        // assigned by the leader-team listener, so mode_home shows the first leaders view.
        if (mCheckedLeaderTab == R.id.mode_visitors) {
            binding.firstLeadersView.setVisibility(View.INVISIBLE);
            binding.secondLeadersView.setVisibility(View.VISIBLE);
        } else {
            binding.firstLeadersView.setVisibility(View.VISIBLE);
            binding.secondLeadersView.setVisibility(View.INVISIBLE);
        }
        updateTeamStats();
    }

    /**
     * Binds the parts that change only with new data: names, logos, tinted filter icons, picker
     * triggers, tab labels, news and game information. Returns early without an activity, so
     * nothing here updates while detached.
     */
    private void populateView() {
        if (getActivity() == null) {
            return;
        }
        if (mGameDetails != null && mGameShotsStats != null && mGameEvents != null && mGameDetails.getVisitorTeam() != null && mGameDetails.getHomeTeam() != null) {
            // When the home team is bold, home and visitor swap for names, logos and colors
            // together, so each filter icon's tint matches the team shown beside it.
            boolean invert = mGameDetails.getHomeTeam().isBold();
            Team homeTeam = (invert) ? mGameDetails.getVisitorTeam() : mGameDetails.getHomeTeam();
            Team visitorTeam = (!invert) ? mGameDetails.getVisitorTeam() : mGameDetails.getHomeTeam();
            String homeColor = (invert) ? mGameDetails.getVisitorColor() : mGameDetails.getHomeColor();
            String visitorColor = (!invert) ? mGameDetails.getVisitorColor() : mGameDetails.getHomeColor();
            // The flow chart gets the teams unswapped, in the order the details give them.
            binding.chartView.initTeams(mGameDetails.getHomeTeam(), mGameDetails.getVisitorTeam());
            binding.homeTeamName.setText(homeTeam != null ? homeTeam.getName() : "");
            binding.homeTeamLogo.setBackgroundResource(homeTeam != null ? homeTeam.getLogo() : R.color.transparent);
            binding.visitorTeamName.setText(visitorTeam != null ? visitorTeam.getName() : "");
            binding.visitorTeamLogo.setBackgroundResource(visitorTeam != null ? visitorTeam.getLogo() : R.color.transparent);
            prepareCourtFilterViews(homeColor, R.drawable.made_icon, binding.homeTeamMade);
            prepareCourtFilterViews(homeColor, R.drawable.missed_icon, binding.homeTeamMiss);
            prepareCourtFilterViews(visitorColor, R.drawable.made_icon, binding.visitorTeamMade);
            prepareCourtFilterViews(visitorColor, R.drawable.missed_icon, binding.visitorTeamMiss);
            binding.quarterName.setOnClickListener(view -> prepareQuarterPicker());
            binding.homePlayer.setOnClickListener(view -> prepareHomePlayersPicker());
            binding.visitorPlayer.setOnClickListener(view -> prepareVisitorPlayersPicker());
            // Tab labels follow the swapped teams, so mode_home is labelled with the same team as
            // homeTeamName.
            binding.modeVisitors.setText(visitorTeam != null ? visitorTeam.getName() : null);
            binding.modeHome.setText(homeTeam != null ? homeTeam.getName() : null);
            binding.basketballCourt.setHomeTeam(mGameDetails.getHomeTeam().getAbbr());
        }
        // The news container hides when the last update had no media.
        if (mMedia != null) {
            binding.newsContainer.setNews(mMedia);
            binding.newsContainer.getRoot().setVisibility(View.VISIBLE);
        } else {
            binding.newsContainer.getRoot().setVisibility(View.GONE);
        }
        populateGameInformation();
    }

    /**
     * Builds a filter checkbox with the result icon, tinted in the team color, on the left and the
     * check box drawable on the right. mutate() gives this checkbox its own drawable state, so the
     * tint does not recolor other users of the same resource. An empty color leaves the icon
     * untinted. A color string parseColor rejects throws, is caught and logged, and leaves the
     * checkbox as it was.
     */
    private void prepareCourtFilterViews(String color, @DrawableRes int leftIconId, AppCompatCheckBox checkBox) {
        try {
            Drawable leftIcon = ContextCompat.getDrawable(checkBox.getContext(), leftIconId).mutate();
            if (!TextUtils.isEmpty(color)) {
                leftIcon.setTint(Color.parseColor(color));
            }
            checkBox.setCompoundDrawablesWithIntrinsicBounds(leftIcon, null, ContextCompat.getDrawable(checkBox.getContext(),
                    R.drawable.game_check_box), null);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Fills the shared picker with periods from the shot stats and maps the chosen position to a
     * period. Picking a single period also clears both player filters; position 0 keeps them.
     */
    private void prepareQuarterPicker() {
        GameHelper.prepareQuarterPicker(binding.picker, mGameShotsStats);
        binding.picker.setOnValueChangedListener((picker, oldValue, position) -> {
            switch (position) {
                case 0:
                    mQuarterType = GameHelper.ALL_QUARTERS_TYPE;
                    break;

                case 1:
                    mQuarterType = GameHelper.FIRST_QUARTER_TYPE;
                    mPlayerVisitorId = -1;
                    mPlayerHomeId = -1;
                    break;

                case 2:
                    mQuarterType = GameHelper.SECOND_QUARTER_TYPE;
                    mPlayerVisitorId = -1;
                    mPlayerHomeId = -1;
                    break;

                case 3:
                    mQuarterType = GameHelper.THIRD_QUARTER_TYPE;
                    mPlayerVisitorId = -1;
                    mPlayerHomeId = -1;
                    break;

                case 4:
                    mQuarterType = GameHelper.FOURTH_QUARTER_TYPE;
                    mPlayerVisitorId = -1;
                    mPlayerHomeId = -1;
                    break;

                default:
                    // positions past the fourth quarter are overtime periods
                    mQuarterType = GameHelper.OVERTIME_TYPE;
                    mOverTimeIndex = position - 5;
                    mPlayerVisitorId = -1;
                    mPlayerHomeId = -1;
                    break;
            }
            // Restarting the one-second timer on each change means scrolling through several
            // values triggers one redraw, for the last value.
            if (mHandler != null) {
                mHandler.removeCallbacks(mRunnable);
                mHandler.postDelayed(mRunnable, 1000);
            }
        });
        binding.picker.setVisibility(View.VISIBLE);
    }

    /**
     * Fills the shared picker with visitor players for the current period. Position 0 clears the
     * filter and position n picks list entry n-1. A position past the end leaves the filter
     * unchanged: with three players, position 4 needs index 3 and is ignored.
     */
    private void prepareVisitorPlayersPicker() {
        List<PlayerWithStats> mPlayerStats = GameHelper.preparePlayersPicker(binding.picker, mGameStats, mGameShotsStats, mQuarterType, mOverTimeIndex, false);
        if (mPlayerStats != null) {
            binding.picker.setOnValueChangedListener((picker, oldValue, position) -> {
                if (position == 0) {
                    mPlayerVisitorId = -1;
                } else if (mPlayerStats.size() > position - 1) {
                    mPlayerVisitorId = mPlayerStats.get(position - 1).getPid();
                }
                if (mHandler != null) {
                    mHandler.removeCallbacks(mRunnable);
                    mHandler.postDelayed(mRunnable, 1000);
                }
            });
        }
        binding.picker.setVisibility(View.VISIBLE);
    }

    /**
     * Works like the visitor picker, with true asking for home players and the choice stored in
     * mPlayerHomeId.
     */
    private void prepareHomePlayersPicker() {
        List<PlayerWithStats> mPlayerStats = GameHelper.preparePlayersPicker(binding.picker, mGameStats, mGameShotsStats, mQuarterType, mOverTimeIndex, true);
        if (mPlayerStats != null) {
            binding.picker.setOnValueChangedListener((picker, oldValue, position) -> {
                if (position == 0) {
                    mPlayerHomeId = -1;
                } else if (mPlayerStats.size() > position - 1) {
                    mPlayerHomeId = mPlayerStats.get(position - 1).getPid();
                }
                if (mHandler != null) {
                    mHandler.removeCallbacks(mRunnable);
                    mHandler.postDelayed(mRunnable, 1000);
                }
            });
        }
        binding.picker.setVisibility(View.VISIBLE);
    }

    /**
     * Picks each team's first player in points, rebounds and assists, then looks up their photos.
     * Needs at least two stat entries. Entry 0 is home when its team is not bold, otherwise entry
     * 1; entry 1 is visitor when its team is bold, otherwise entry 0.
     */
    public void findBestPlayers() {
        if (mGameStats != null && mGameStats.size() > 1) {
            GameStatsResponse mHomeStats = (mGameStats.get(0) != null && mGameStats.get(0).getTeam() != null && !mGameStats.get(0).getTeam().isBold()) ? mGameStats.get(0) : mGameStats.get(1);
            GameStatsResponse mVisitorStats = (mGameStats.get(1) != null && mGameStats.get(1).getTeam() != null && mGameStats.get(1).getTeam().isBold()) ? mGameStats.get(1) : mGameStats.get(0);
            if (mHomeStats.getPlayerStats() != null && mVisitorStats.getPlayerStats() != null
                    && !mHomeStats.getPlayerStats().isEmpty() && !mVisitorStats.getPlayerStats().isEmpty()) {
                // Sorting rearranges the shared player list in place. Each leader is read right
                // after its own sort, so the three sorts must stay in this order, sort then read,
                // for each stat. An empty player list (before tip-off) leaves the leaders as they
                // are.
                Collections.sort(mHomeStats.getPlayerStats(), new PlayerStatsPointsComparator());
                Collections.sort(mVisitorStats.getPlayerStats(), new PlayerStatsPointsComparator());
                // get(0) is the first player under the comparator just applied.
                mHomePlayerPoints = mHomeStats.getPlayerStats().get(0);
                mVisitorPlayerPoints = mVisitorStats.getPlayerStats().get(0);
                Collections.sort(mHomeStats.getPlayerStats(), new PlayerStatsReboundsComparator());
                Collections.sort(mVisitorStats.getPlayerStats(), new PlayerStatsReboundsComparator());
                mHomePlayerRebounds = mHomeStats.getPlayerStats().get(0);
                mVisitorPlayerRebounds = mVisitorStats.getPlayerStats().get(0);
                Collections.sort(mHomeStats.getPlayerStats(), new PlayerStatsAssistsComparator());
                Collections.sort(mVisitorStats.getPlayerStats(), new PlayerStatsAssistsComparator());
                mHomePlayerAssists = mHomeStats.getPlayerStats().get(0);
                mVisitorPlayerAssists = mVisitorStats.getPlayerStats().get(0);
            }
            // The photo lookup runs even when the player lists were empty, so kept leaders are
            // matched against the newest photo lists.
            findPhotoToBestPlayers();
        }
    }

    /**
     * Home leader photos are looked up only in the shot-stats player list; if that list is missing
     * or empty, the home photo fields keep their old values. Visitor leaders use the roster list
     * when it has players, and fall back to the shot-stats list otherwise.
     */
    private void findPhotoToBestPlayers() {
        ArrayList<PlayerPhoto> photos = (mGameShotsStats != null) ? mGameShotsStats.getPlayers() : null;
        if (photos != null && photos.size() > 0) {
            mHomePlayerPointsPhoto = (mHomePlayerPoints != null) ? TeamHelper.findPlayerPhoto(photos, mHomePlayerPoints.getPid()) : null;
            mHomePlayerReboundsPhoto = (mHomePlayerRebounds != null) ? TeamHelper.findPlayerPhoto(photos, mHomePlayerRebounds.getPid()) : null;
            mHomePlayerAssistsPhoto = (mHomePlayerAssists != null) ? TeamHelper.findPlayerPhoto(photos, mHomePlayerAssists.getPid()) : null;
        }
        if (mMemPlayers != null && mMemPlayers.size() > 0) {
            mVisitorPlayerPointsPhoto = (mVisitorPlayerPoints != null) ? TeamHelper.findPlayerPhotoFromModels(mMemPlayers, mVisitorPlayerPoints.getPid()) : null;
            mVisitorPlayerReboundsPhoto = (mVisitorPlayerRebounds != null) ? TeamHelper.findPlayerPhotoFromModels(mMemPlayers, mVisitorPlayerRebounds.getPid()) : null;
            mVisitorPlayerAssistsPhoto = (mVisitorPlayerAssists != null) ? TeamHelper.findPlayerPhotoFromModels(mMemPlayers, mVisitorPlayerAssists.getPid()) : null;
        } else if (photos != null && photos.size() > 0) {
            mVisitorPlayerPointsPhoto = (mVisitorPlayerPoints != null) ? TeamHelper.findPlayerPhoto(photos, mVisitorPlayerPoints.getPid()) : null;
            mVisitorPlayerReboundsPhoto = (mVisitorPlayerRebounds != null) ? TeamHelper.findPlayerPhoto(photos, mVisitorPlayerRebounds.getPid()) : null;
            mVisitorPlayerAssistsPhoto = (mVisitorPlayerAssists != null) ? TeamHelper.findPlayerPhoto(photos, mVisitorPlayerAssists.getPid()) : null;
        }
    }


    /**
     * Fills the team comparison table. Entry 0 decides the split: if its team is bold it is the
     * visitor and entry 1 the home, otherwise the reverse, so the two sides are always different
     * entries.
     */
    private void updateTeamStats() {
        if (mGameStats != null && mGameStats.size() > 1 && mGameStats.get(0).getTeam() != null) {
            GameStatsResponse visitorTeam = (mGameStats.get(0).getTeam().isBold()) ? mGameStats.get(0) : mGameStats.get(1);
            GameStatsResponse homeTeam = (!mGameStats.get(0).getTeam().isBold()) ? mGameStats.get(0) : mGameStats.get(1);
            if (homeTeam != null && visitorTeam != null) {
                Team vTeam = visitorTeam.getTeam();
                Team hTeam = homeTeam.getTeam();
                GameTeamStats vStats = visitorTeam.getStats();
                GameTeamStats hStats = homeTeam.getStats();
                if (hTeam != null && hStats != null && vStats != null && vTeam != null) {
                    // Each percentage is made times 100 over attempted: 30 made of 70 attempted
                    // gives 42.857, shown as 30/70(42.9%). Field goals test attempts for zero,
                    // while the three-point and free-throw lines test makes, so zero makes show
                    // 0.0% without dividing.
                    float hfgp = (hStats.getFga() == 0) ? 0 : hStats.getFgm() * 100f / hStats.getFga();
                    float vfgp = (vStats.getFga() == 0) ? 0 : vStats.getFgm() * 100f / vStats.getFga();
                    float hp3fg = (hStats.getTpm() == 0) ? 0 : hStats.getTpm() * 100f / hStats.getTpa();
                    float vp3fq = (vStats.getTpm() == 0) ? 0 : vStats.getTpm() * 100f / vStats.getTpa();
                    float hftp = (hStats.getFtm() == 0) ? 0 : hStats.getFtm() * 100f / hStats.getFta();
                    float vftp = (vStats.getFtm() == 0) ? 0 : vStats.getFtm() * 100f / vStats.getFta();

                    binding.teamStatVisitorTeamName.setText(vTeam.getName());
                    binding.teamStatHomeTeamName.setText(hTeam.getName());
                    // Locale.US keeps a dot as the decimal separator whatever the device language.
                    binding.visitorFgStat.setText(String.format(Locale.US, "%d/%d(%.1f%%)", vStats.getFgm(), vStats.getFga(), vfgp));
                    binding.homeFgStat.setText(String.format(Locale.US, "%d/%d(%.1f%%)", hStats.getFgm(), hStats.getFga(), hfgp));
                    binding.visitorTpStat.setText(String.format(Locale.US, "%d/%d(%.1f%%)", vStats.getTpm(), vStats.getTpa(), vp3fq));
                    binding.homeTpStat.setText(String.format(Locale.US, "%d/%d(%.1f%%)", hStats.getTpm(), hStats.getTpa(), hp3fg));
                    binding.visitorFtStat.setText(String.format(Locale.US, "%d/%d(%.1f%%)", vStats.getFtm(), vStats.getFta(), vftp));
                    binding.homeFtStat.setText(String.format(Locale.US, "%d/%d(%.1f%%)", hStats.getFtm(), hStats.getFta(), hftp));
                    binding.visitorDrebStat.setText(String.format(Locale.US, "%d", vStats.getDreb()));
                    binding.homeDrebStat.setText(String.format(Locale.US, "%d", hStats.getDreb()));
                    binding.visitorOrebStat.setText(String.format(Locale.US, "%d", vStats.getOreb()));
                    binding.homeOrebStat.setText(String.format(Locale.US, "%d", hStats.getOreb()));
                    binding.visitorAstStat.setText(String.format(Locale.US, "%d", vStats.getAst()));
                    binding.homeAstStat.setText(String.format(Locale.US, "%d", hStats.getAst()));
                    binding.visitorBlkStat.setText(String.format(Locale.US, "%d", vStats.getBlk()));
                    binding.homeBlkStat.setText(String.format(Locale.US, "%d", hStats.getBlk()));
                    binding.visitorStlStat.setText(String.format(Locale.US, "%d", vStats.getStl()));
                    binding.homeStlStat.setText(String.format(Locale.US, "%d", hStats.getStl()));
                    binding.visitorTrnStat.setText(String.format(Locale.US, "%d", vStats.getTov()));
                    binding.homeTrnStat.setText(String.format(Locale.US, "%d", hStats.getTov()));
                }
            }
        }
    }

    /**
     * Shows the game time and splits the location at its first comma into two lines, so "City, ST"
     * becomes "City" and "ST". With an empty location or no comma, the location views keep their
     * previous text.
     */
    private void populateGameInformation() {
        if (mGameDetails != null) {
            // Multiplying by 1000L does the arithmetic in long, so the scaled date cannot overflow
            // int.
            binding.gameTime.setText(DateHelper.getGameInformationTime(mGameDetails.getDate() * 1000L));
            String location = mGameDetails.getLocation();
            if (TextUtils.isEmpty(location)) {
                return;
            }
            int indexOfComa = location.indexOf(",");
            if (indexOfComa >= 0) {
                binding.gameLocation.setText(location.substring(0, indexOfComa));
                // skip the comma and the space after it
                binding.gameLocation2.setText(location.substring(indexOfComa + 2));
            }
        }
    }

    /**
     * Shows attendance while the status code is "3", or when the status text is final and
     * attendance is positive. The US grouping pattern turns 18119 into 18,119.
     */
    private void updateGameInformation() {
        if (mGameDetails != null) {
            boolean isInProgress = "3".equals(mGameDetails.getStatus());
            boolean isFinished = "final".equalsIgnoreCase(mGameDetails.getStatusText()) && mGameDetails.getAttendance() > 0;
            boolean showInformation = isInProgress || isFinished;
            DecimalFormat decimalFormat = (DecimalFormat) DecimalFormat.getInstance(Locale.US);
            decimalFormat.applyPattern("#,###,###");
            binding.gameAttendance.setText(decimalFormat.format(mGameDetails.getAttendance()));
            binding.gameAttendance.setVisibility(showInformation ? View.VISIBLE : View.GONE);
            binding.gameAttendanceHeader.setVisibility(showInformation ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Entry point for new data. Ignored while the view is gone. Otherwise it stores everything and
     * keeps only the first media item. It then finds leaders before populateView and updateView,
     * because updateView reads the leader fields that findBestPlayers sets.
     */
    public void update(GameDetails gameDetails, GameEvent.List gameEvents, GameShotsStats gameShotsStats,
                       GameStatsResponse.List gameStats, Player.List memPlayers, ArrayList<? extends Media> medias) {
        if (binding != null) {
            mGameDetails = gameDetails;
            mGameEvents = gameEvents;
            mGameShotsStats = gameShotsStats;
            mGameStats = gameStats;
            mMemPlayers = memPlayers;
            mMedia = (medias != null && medias.size() > 0) ? medias.get(0) : null;
            findBestPlayers();
            populateView();
            updateView();
        }
    }

    /**
     * Shows a report in the news container without changing mMedia, so the share button still
     * shares the media from the last update. Uses binding without a check, so it must be called
     * only while the view exists.
     */
    public void updatePostGameReport(Media media) {
        binding.newsContainer.setNews(media);
        binding.newsContainer.getRoot().setVisibility(View.VISIBLE);
    }
}
