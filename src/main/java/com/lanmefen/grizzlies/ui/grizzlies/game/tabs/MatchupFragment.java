/*
 * Shows the pre-game matchup for one game. updateGame ignores null or an equal game; otherwise it
 * stores the game and starts every step: the betting banner on the first call only, one combined
 * request for the season name, leaders and team stats, the team names, time and place, and a
 * search of the schedule for earlier games with the other team. The combined request's listener
 * fills the season title, leaders and stat rows. The search's listener refreshes the last-games
 * list and hides it when empty. The schedule is read from the shared DataCache when present;
 * otherwise it is requested, and the reply runs the waiting search. These steps write to binding
 * without checking it, so the view must exist when updateGame is called.
 */
package com.lanmefen.grizzlies.ui.grizzlies.game.tabs;

import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.squareup.picasso.Picasso;
import com.lanmefen.grizzlies.R;
import com.lanmefen.grizzlies.databinding.FragmentMatchupBinding;
import com.lanmefen.grizzlies.helpers.DateHelper;
import com.lanmefen.grizzlies.model.Game;
import com.lanmefen.grizzlies.model.Leaders;
import com.lanmefen.grizzlies.model.Statistic;
import com.lanmefen.grizzlies.model.Team;
import com.lanmefen.grizzlies.model.game.GameDetails;
import com.lanmefen.grizzlies.model.sports_betting_odds.SportsBettingType;
import com.lanmefen.grizzlies.model.youtube.TeamStatsMap;
import com.lanmefen.grizzlies.network.NetworkResponseListener;
import com.lanmefen.grizzlies.network.ScheduleRequest;
import com.lanmefen.grizzlies.network.game.GameMatchupAdapter;
import com.lanmefen.grizzlies.network.game.GameMatchupAllRequest;
import com.lanmefen.grizzlies.ui.BaseFragment;
import com.lanmefen.grizzlies.ui.grizzlies.game.GrizzliesGameDetailsActivity;
import com.lanmefen.grizzlies.ui.grizzlies.schedule.GrizzliesScheduleListItemClickListener;
import com.lanmefen.grizzlies.ui.share.triggy.TriggyListener;
import com.lanmefen.grizzlies.utils.DataCache;
import com.lanmefen.grizzlies.utils.GetLastGamesWithTeam;
import com.lanmefen.grizzlies.utils.extensions.FragmentExtensionsKt;
import com.lanmefen.grizzlies.utils.triggy_banner.SportsBettingBannerExtensionsKt;
import com.lanmefen.grizzlies.utils.triggy_banner.SportsBettingOddsUtils;
import com.lanmefen.grizzlies.utils.triggy_banner.TriggyWebViewClient;

import java.util.List;
import java.util.Locale;

import kotlin.Unit;

public class MatchupFragment extends BaseFragment {

    private FragmentMatchupBinding binding;

    private GameMatchupAdapter gamesAdapter;
    private GetLastGamesWithTeam gamesWithTeam;

    private String seasonName;
    private Leaders homeLeaders;
    private Leaders visitorLeaders;
    private GameDetails gameDetails;
    private TeamStatsMap homeStats;
    private TeamStatsMap visitorStats;

    /**
     * Only recap clicks act, opening the game details screen by the game's NBA id; the other three
     * clicks do nothing.
     */
    private final GrizzliesScheduleListItemClickListener itemClickListener = new GrizzliesScheduleListItemClickListener() {
        @Override
        public void onBuyTicketClick(Game game) {

        }

        @Override
        public void onTuneInClick(Game game) {

        }

        @Override
        public void onPreviewClick(Game game) {

        }

        @Override
        public void onRecapClick(Game game) {
            GrizzliesGameDetailsActivity.showGameDetailsActivity(getActivity(), game.getNbaId());
        }
    };

    /**
     * Switches which leader panel shows; INVISIBLE keeps the hidden panel's space in the layout,
     * and any other checked id leaves both panels as they are.
     */
    private RadioGroup.OnCheckedChangeListener leaderTeamModeListener = (group, checkedId) -> {
        switch (checkedId) {
            case R.id.mode_home:
                binding.leaders.firstLeadersView.setVisibility(View.VISIBLE);
                binding.leaders.secondLeadersView.setVisibility(View.INVISIBLE);
                break;
            case R.id.mode_visitors:
                binding.leaders.firstLeadersView.setVisibility(View.INVISIBLE);
                binding.leaders.secondLeadersView.setVisibility(View.VISIBLE);
                break;
        }
    };

    public static MatchupFragment newInstance() {
        Bundle args = new Bundle();
        MatchupFragment fragment = new MatchupFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateContentView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentMatchupBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A new games adapter is made on each view creation, so the last-games list starts empty
        // until findGames delivers results to it.
        binding.leaders.modeLeaderGroup.setOnCheckedChangeListener(leaderTeamModeListener);
        gamesAdapter = new GameMatchupAdapter(itemClickListener);
        binding.lastGamesList.setAdapter(gamesAdapter);

    }

    public void updateGame(GameDetails game) {
        // An equal game returns at once, so no request, task or banner setup is repeated for it.
        if (game == null || game.equals(gameDetails))
            return;
        gameDetails = game;

        tryToInitTriggy(game);
        fetchData();
        populateTeamNames();
        populateGameInformation();
        findGames();
    }

    private void fetchData() {
        // Without an attached activity nothing is fetched and no progress is shown, so there is no
        // onComplete to hide it.
        if (gameDetails == null || getActivity() == null) {
            return;
        }
        showProgress();
        GameMatchupAllRequest.fetchAllData(getActivity(), gameDetails, gameResponseListener);
    }

    private GameMatchupAllRequest.GameMatchupAllResponseListener gameResponseListener =
            new GameMatchupAllRequest.GameMatchupAllResponseListener() {
        @Override
        public void onSuccess(String season, Leaders leadersForHome, Leaders leadersForVis, TeamStatsMap statsForHome, TeamStatsMap statsForVis) {
            // With isHomeGame true, homeLeaders gets leadersForVis and visitorLeaders gets
            // leadersForHome, and the reverse when false; the stats below go the other way, so
            // with isHomeGame true homeStats gets statsForHome.
            homeLeaders = gameDetails.isHomeGame() ? leadersForVis : leadersForHome;
            visitorLeaders = !gameDetails.isHomeGame() ? leadersForVis : leadersForHome;
            homeStats = gameDetails.isHomeGame() ? statsForHome : statsForVis;
            visitorStats = gameDetails.isHomeGame() ? statsForVis : statsForHome;
            seasonName = season;
            binding.seasonName.setText(String.format(Locale.ENGLISH, "%s RESULTS", seasonName));
            populateLeaders();
            populateStats();
        }

        @Override
        public void onError(String message) {

        }

        @Override
        public void onComplete() {
            // Hides the progress shown in fetchData, whether the request succeeded or not.
            hideProgress();
        }
    };

    private void findGames() {
        // An earlier search still running is cancelled, and the field then holds the new task,
        // which scheduleListener may run later if the schedule is not cached.
        if (gamesWithTeam != null) {
            gamesWithTeam.cancel(true);
        }
        // With isHomeGame true the game's visitor team is searched for, otherwise its home team;
        // its abbreviation filters the schedule.
        Team team = gameDetails.isHomeGame()?
                gameDetails.getVisitorTeam() : gameDetails.getHomeTeam();
        gamesWithTeam = new GetLastGamesWithTeam(team.getAbbr(), listener);

        // DataCache.grizzliesSchedule is a shared cache; when it is filled the search runs at
        // once, otherwise the request's listener stores the schedule there and runs the search.
        if (DataCache.grizzliesSchedule != null) {
            gamesWithTeam.execute(DataCache.grizzliesSchedule.toArray(new Game[] {}));
        } else {
            ScheduleRequest req = new ScheduleRequest();
            req.execute(getActivity(), scheduleListener);
        }
    }

    private GetLastGamesWithTeam.LastGamesWithTeamTaskListener listener =
            new GetLastGamesWithTeam.LastGamesWithTeamTaskListener() {
                @Override
                public void onCompleted(List<Game> game) {
                    if (gamesAdapter != null) {
                        gamesAdapter.refresh(game);
                        // Hides the season title along with the list when no earlier games match,
                        // and shows both again when some do.
                        if (gamesAdapter.getItemCount() == 0) {
                            binding.seasonName.setVisibility(View.GONE);
                            binding.lastGamesList.setVisibility(View.GONE);
                        } else {
                            binding.seasonName.setVisibility(View.VISIBLE);
                            binding.lastGamesList.setVisibility(View.VISIBLE);
                        }
                    }
                    // Clearing the field after completion leaves scheduleListener no task to run
                    // if a schedule reply arrives later.
                    gamesWithTeam = null;
                }
            };

    /**
     * A failed request or a reply with no data hides the season title and the last-games list.
     */
    private NetworkResponseListener<Game.List> scheduleListener = response -> {
        if (response.isSuccess()) {
            DataCache.grizzliesSchedule = response.getData();
            if (DataCache.grizzliesSchedule != null) {
                // This runs the task created in findGames; a newer findGames call before the reply
                // replaces it, so the reply feeds the newest task if it has not started yet.
                if (gamesWithTeam != null && gamesWithTeam.getStatus() == AsyncTask.Status.PENDING) {
                    gamesWithTeam.execute(DataCache.grizzliesSchedule.toArray(new Game[] {}));
                }
            } else {
                binding.seasonName.setVisibility(View.GONE);
                binding.lastGamesList.setVisibility(View.GONE);
            }
        } else {
            binding.seasonName.setVisibility(View.GONE);
            binding.lastGamesList.setVisibility(View.GONE);
        }
    };

    private void populateTeamNames() {
        // With isHomeGame true the local homeTeam is the game's visitor team; its name goes on the
        // home toggle and the visitor stat header, and the other team's name goes on the visitor
        // toggle and the home stat header.
        Team homeTeam = gameDetails.isHomeGame()?
                gameDetails.getVisitorTeam() : gameDetails.getHomeTeam();
        Team visitorTeam = gameDetails.isHomeGame()?
                gameDetails.getHomeTeam() : gameDetails.getVisitorTeam();
        if (homeTeam == null || visitorTeam == null)
            return;
        binding.leaders.modeHome.setText(homeTeam.getName());
        binding.leaders.modeVisitors.setText(visitorTeam.getName());
        binding.teamStatHomeTeamName.setText(visitorTeam.getName());
        binding.teamStatVisitorTeamName.setText(homeTeam.getName());
    }

    private void populateGameInformation() {
        if (gameDetails != null) {
            // The date is multiplied by 1000 as seconds to milliseconds, for example 60 becomes
            // 60000; the 1000L keeps the product in long arithmetic.
            long dateField = gameDetails.getDate() * 1000L;
            String time = DateHelper.getGameInformationTime(dateField);
            binding.gameTime.setText(time);
            String location = gameDetails.getLocation();
            if(TextUtils.isEmpty(location))
                return;
            // Splits at the first comma and drops the comma and the one character after it, so
            // "City, ST" gives "City" and "ST"; a location without a comma sets neither field.
            int index = location.indexOf(",");
            if (index >= 0) {
                binding.gameLocation.setText(location.substring(0, index));
                binding.gameLocation2.setText(location.substring(index + 2));
            }
        }
    }

    private void populateLeaders() {
        initLeader(binding.leaders.pstLeader, "PPG", homeLeaders.getPts());
        initLeader(binding.leaders.rebLeader, "RPG", homeLeaders.getReb());
        initLeader(binding.leaders.astLeader, "APG", homeLeaders.getAst());
        initLeader(binding.leaders.pstLeaderS, "PPG", visitorLeaders.getPts());
        initLeader(binding.leaders.rebLeaderS, "RPG", visitorLeaders.getReb());
        initLeader(binding.leaders.astLeaderS, "APG", visitorLeaders.getAst());
    }

    /**
     * Fills one leader card: label, the player's short name or "-", and the value to one decimal.
     * The photo is loaded at 180 px wide with the height following the aspect ratio, and
     * onlyScaleDown keeps smaller images from being enlarged. With no URL the photo is left
     * unchanged, while a null leader gets a placeholder, "-" and "0.0".
     */
    private void initLeader(View v, String statName, Leaders.Leader leader) {
        if (v == null)
            return;

        v.setVisibility(View.VISIBLE);

        TextView statNameText = (TextView) v.findViewById(R.id.stat_name);
        ImageView photo = (ImageView) v.findViewById(com.lanmefen.grizzlies.R.id.photo);
        TextView name = (TextView) v.findViewById(R.id.name);
        TextView value = (TextView) v.findViewById(R.id.value);

        statNameText.setText(statName);

        if (leader != null) {
            name.setText((leader.getPlayer() != null)?
                    leader.getPlayer().getLetterLastName() : "-");
            value.setText(formatValue(leader.getValue()));

            String url = (leader.getPlayer() != null)?
                    leader.getPlayer().getPhoto().getThumb() : null;
            if(!TextUtils.isEmpty(url)) {
                Picasso.get().load(url)
                        .resize(180, 0)
                        .onlyScaleDown()
                        .into(photo);
            }
        } else {
            name.setText("-");
            value.setText(formatValue("0"));
            photo.setImageResource(R.drawable.person_place_holder);
        }
    }

    /**
     * Parses the text as a float and prints it with one decimal in US locale, so "12.345" becomes
     * "12.3"; empty or null input gives "0" without a decimal, and unparsable text also gives "0".
     */
    private String formatValue(String value) {
        String result = "0";
        if(TextUtils.isEmpty(value))
            return result;
        try {
            float parsedValue = Float.parseFloat(value);
            result = String.format(Locale.US, "%.1f", parsedValue);
        } catch (Exception e) {}
        return result;
    }

    /**
     * The last three keys of each team are fractions, flagged true so populateStat scales them to
     * percentages.
     */
    private void populateStats() {
        populateStat(binding.homePpgStat, homeStats.get("pts"), false);
        populateStat(binding.homeRpgStat, homeStats.get("reb"), false);
        populateStat(binding.homeApgStat, homeStats.get("ast"), false);
        populateStat(binding.homeSpgStat, homeStats.get("stl"), false);
        populateStat(binding.homeBpgStat, homeStats.get("blk"), false);
        populateStat(binding.homeFgpStat, homeStats.get("fgp"), true);
        populateStat(binding.homeTppStat, homeStats.get("tpp"), true);
        populateStat(binding.homeFtpStat, homeStats.get("ftp"), true);

        populateStat(binding.visitorPpgStat, visitorStats.get("pts"), false);
        populateStat(binding.visitorRpgStat, visitorStats.get("reb"), false);
        populateStat(binding.visitorApgStat, visitorStats.get("ast"), false);
        populateStat(binding.visitorSpgStat, visitorStats.get("stl"), false);
        populateStat(binding.visitorBpgStat, visitorStats.get("blk"), false);
        populateStat(binding.visitorFgpStat, visitorStats.get("fgp"), true);
        populateStat(binding.visitorTppStat, visitorStats.get("tpp"), true);
        populateStat(binding.visitorFtpStat, visitorStats.get("ftp"), true);
    }

    /**
     * A fraction of 0.456 with percent set is shown as "45.6"; a null statistic is shown as "0.0".
     */
    private void populateStat(TextView view, Statistic statistic, boolean percent) {
        double value = 0;
        if (statistic != null) {
            value = statistic.getVal();
            if (percent) {
                value *= 100.0;
            }
        }
        view.setText(String.format(Locale.ENGLISH, "%.1f", value));
    }

    //Triggy
    private Boolean isTriggyInitialized = false;
    private void tryToInitTriggy(GameDetails gameDetails) {
        if(isTriggyInitialized)
            return;

        // The flag is set before configure, so the banner is configured once per fragment instance
        // and keeps the start time of the first game even when later games differ.
        isTriggyInitialized = true;
        SportsBettingBannerExtensionsKt.configure(binding.banner,
                new SportsBettingType.Matchup(gameDetails.getStartCalendar()), triggyWebViewClient);
    }

    /**
     * A link with the app's own scheme and the opt-in host opens a dialog; the answer is saved and
     * the banner is reloaded for the current game, and the method returns true. Links whose scheme
     * starts with "http" are opened in an external browser but still return false, as does any
     * other URL.
     */
    private final TriggyListener triggyListener = new TriggyListener() {
        @Override
        public boolean overrideWebViewRequest(@NonNull Uri url) {
            if(url.getScheme().equalsIgnoreCase("grizzliesapp")) {
                if(url.getHost().equalsIgnoreCase("wynnbet_optin")) {
                    FragmentExtensionsKt.showTriggyAlertDialog(MatchupFragment.this, (optIn) -> {
                        if (getActivity() != null) {
                            SportsBettingOddsUtils.INSTANCE.updateTriggyValue(getActivity(), optIn);
                            SportsBettingBannerExtensionsKt.reload(binding.banner,
                                    new SportsBettingType.Matchup(gameDetails.getStartCalendar()));
                        }
                        return Unit.INSTANCE;
                    });
                    return true;
                }
            } else if(url.getScheme().startsWith("http")) {
                FragmentExtensionsKt.openExternalBrowser(MatchupFragment.this, url);
            }

            return false;
        }
    };

    /**
     * Field initializers run in textual order, so triggyListener is already set when passed here;
     * declaring this field above it would pass null.
     */
    private TriggyWebViewClient triggyWebViewClient = new TriggyWebViewClient(triggyListener);
}
