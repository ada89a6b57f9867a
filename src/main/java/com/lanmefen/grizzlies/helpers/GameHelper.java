/*
 * Static helpers that fill game-screen widgets from box-score and shot data. Two NumberPicker
 * wheels are loaded with player names and period labels, and three leader cells show the points,
 * rebounds and assists leaders. The court path labels the quarter, team and player buttons first,
 * then passes the same selection to filterCourt. filterCourt gathers the shots for the chosen
 * period, narrows each team's shots to a selected player and pushes the result to the court view.
 * A period is passed as a QuarterType constant plus a zero-based overtime index, and home and
 * visitor entries are told apart by the team's isBold flag.
 */
package com.lanmefen.grizzlies.helpers;

import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.IntDef;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.shawnlin.numberpicker.NumberPicker;
import com.lanmefen.grizzlies.R;
import com.lanmefen.grizzlies.model.Team;
import com.lanmefen.grizzlies.model.game.GameShotsStats;
import com.lanmefen.grizzlies.model.game.GameStatsResponse;
import com.lanmefen.grizzlies.model.game.PlayerWithStats;
import com.lanmefen.grizzlies.model.game.Shot;
import com.lanmefen.grizzlies.widgets.court.BasketballCourtView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Holds no state of its own; every method works only on its arguments and the views it is handed.
 */
public class GameHelper {
    /**
     * Stat selectors for initLeader; they choose whether the player's points, rebounds or assists
     * total is written into the cell.
     */
    public static final @StatType
    int POINTS_TYPE = 0;
    public static final int REBOUNDS_TYPE = 1;
    public static final int ASSISTS_TYPE = 2;

    /**
     * Period selectors: 0 is the whole game, 1 to 4 are the regular quarters, and 5 means
     * overtime, with the specific overtime period given by a separate zero-based index.
     */
    public static final @QuarterType
    int ALL_QUARTERS_TYPE = 0;
    public static final int FIRST_QUARTER_TYPE = 1;
    public static final int SECOND_QUARTER_TYPE = 2;
    public static final int THIRD_QUARTER_TYPE = 3;
    public static final int FOURTH_QUARTER_TYPE = 4;
    public static final int OVERTIME_TYPE = 5;

    /**
     * Lint-checked value sets, so an int parameter annotated with StatType or QuarterType is
     * flagged when given a value outside the listed constants.
     */
    @IntDef({POINTS_TYPE, REBOUNDS_TYPE, ASSISTS_TYPE})
    public @interface StatType {
    }

    @IntDef({ALL_QUARTERS_TYPE, FIRST_QUARTER_TYPE, SECOND_QUARTER_TYPE, THIRD_QUARTER_TYPE, FOURTH_QUARTER_TYPE, OVERTIME_TYPE})
    public @interface QuarterType {
    }

    /**
     * Fills the player wheel for one team and returns the player list its labels were built from.
     * It returns null and leaves the picker untouched unless there are at least two stat entries
     * and shot data is present.
     */
    public static List<PlayerWithStats> preparePlayersPicker(NumberPicker mPicker, ArrayList<GameStatsResponse> mGameStats, GameShotsStats mGameShot, int mQuarterType, int mOverTimeIndex, boolean isHomeType) {
        if (mGameStats != null && mGameStats.size() > 1 && mGameShot != null) {
            //TODO: Should be new sistem that when have isBold value true means is visitor, isBold false means Home
            GameStatsResponse game = mGameStats.get(1) != null && mGameStats.get(1).getTeam() != null && mGameStats.get(1).getTeam().isBold() != isHomeType ? mGameStats.get(1) : mGameStats.get(0);
            List<PlayerWithStats> playerStats = game.getPlayerStats();
            // For a single period the list is narrowed through the shot data, so the wheel only
            // offers players tied to that period.
            if (mQuarterType != ALL_QUARTERS_TYPE) {
                playerStats = TeamHelper.findPlayersByQuarter(playerStats, mGameShot, mQuarterType, mOverTimeIndex);
            }
            String[] playerName = TeamHelper.findPlayersName(playerStats);

            // The old labels are cleared before the range changes, so a previous, differently
            // sized label array is never applied against the new bounds.
            mPicker.setDisplayedValues(null);
            mPicker.setMinValue(0);
            // The wheel's values run from 0 to names minus one, so a selected value is a position
            // in the returned list.
            mPicker.setMaxValue(playerName.length - 1);
            mPicker.setWrapSelectorWheel(false);
            mPicker.setDisplayedValues(playerName);
            mPicker.setVisibility(View.VISIBLE);
            return playerStats;
        }
        return null;
    }

    public static void prepareQuarterPicker(NumberPicker mPicker, GameShotsStats mGameShot) {
        // One slot per period plus the leading "All" slot. For example, getSize 6 gives 7 labels;
        // missing shot data leaves just "All".
        int size = mGameShot != null ? mGameShot.getSize() + 1 : 1;
        String[] qs = new String[size];
        for (int i = 0; i < size; i++) {
            if (i == 0) {
                qs[i] = "All";
            } else if (i <= 4) {
                qs[i] = String.format(Locale.ENGLISH, "%dQ", i);
            } else {
                // Slots past 4 are overtimes counted from 1, so slot 5 is "OT1" and slot 6 is
                // "OT2".
                qs[i] = String.format(Locale.ENGLISH, "OT%d", i - 4);
            }
        }
        mPicker.setDisplayedValues(null);
        mPicker.setMinValue(0);
        mPicker.setMaxValue(qs.length - 1);
        mPicker.setWrapSelectorWheel(false);
        mPicker.setDisplayedValues(qs);
        mPicker.setVisibility(View.VISIBLE);
    }

    /**
     * Fills one leader cell. A null root does nothing, and a null player hides the cell. Otherwise
     * the cell is shown and its label, short name, stat value and photo are set.
     */
    public static void initLeader(View root, String statType, PlayerWithStats player, String imageUrl, @StatType int type) {
        if (root == null) {
            return;
        }
        if (player == null) {
            root.setVisibility(View.GONE);
            return;
        } else {
            root.setVisibility(View.VISIBLE);
        }
        TextView mStatType = root.findViewById(R.id.stat_name);
        ImageView mImage = root.findViewById(com.lanmefen.grizzlies.R.id.photo);
        TextView mName = root.findViewById(R.id.name);
        TextView mStatValue = root.findViewById(R.id.value);
        mStatType.setText(statType);
        // The name is shortened to the first character of the first name plus the last name, for
        // example "J. Smith".
        mName.setText(String.format(Locale.getDefault(), "%s. %s", player.getFn().charAt(0), player.getLn()));
        // The type selects which total is printed. Any value outside the three stat constants
        // blanks the value text.
        switch (type) {
            case POINTS_TYPE:
                mStatValue.setText(String.format(Locale.getDefault(), "%d", player.getPts()));
                break;
            case REBOUNDS_TYPE:
                mStatValue.setText(String.format(Locale.getDefault(), "%d", player.getReb()));
                break;
            case ASSISTS_TYPE:
                mStatValue.setText(String.format(Locale.getDefault(), "%d", player.getAst()));
                break;
            default:
                mStatValue.setText("");
                break;
        }
        if (!TextUtils.isEmpty(imageUrl)) {
            // 70dp is converted to pixels for the current screen density and used as the target
            // width of the decoded photo.
            float width = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 70, mImage.getResources().getDisplayMetrics());
            // Glide shows the placeholder while loading and again if loading fails. RESOURCE disk
            // caching keeps the decoded, resized image rather than the original download.
            Glide.with(mImage.getContext())
                    .load(imageUrl)
                    .apply(new RequestOptions().override((int) width, 0).diskCacheStrategy(DiskCacheStrategy.RESOURCE).error(R.drawable.person_place_holder).placeholder(R.drawable.person_place_holder))
                    .into(mImage);
        } else {
            // Without a URL the placeholder is set directly, which also replaces whatever image
            // the view held before.
            mImage.setImageDrawable(ContextCompat.getDrawable(mImage.getContext(), R.drawable.person_place_holder));
        }
    }

    /**
     * Fills the three leader cells in one call, pairing each container with its leader, photo URL,
     * label and stat type.
     */
    public static void updateLeadersCell(View mPointsContainer, View mReboundContainer, View mAssistsContainer, PlayerWithStats pointsLeader, PlayerWithStats reboundLeader, PlayerWithStats assistsLeader, String pointsLeaderUrl, String reboundLeaderUrl, String assistsLeaderUrl) {
        initLeader(mPointsContainer, "PTS", pointsLeader, pointsLeaderUrl, POINTS_TYPE);
        initLeader(mReboundContainer, "REB", reboundLeader, reboundLeaderUrl, REBOUNDS_TYPE);
        initLeader(mAssistsContainer, "AST", assistsLeader, assistsLeaderUrl, ASSISTS_TYPE);
    }

    /**
     * Refreshes the whole court section. The quarter label is set whenever its button exists; team
     * names, logos and player buttons are set only when at least two stat entries exist. The shot
     * filtering runs whenever a court view is given, even without stat entries.
     */
    public static void updateCourt(boolean courtReverseLogic,
                                   BasketballCourtView mCourt,
                                   TextView mQuarterButton,
                                   int mQuarterType,
                                   int mOverTimeIndex,
                                   ArrayList<GameStatsResponse> mGameStats,
                                   GameShotsStats mGameShot,
                                   TextView mNameTeamVisitor,
                                   ImageView mLogoTeamVisitor,
                                   TextView mVisitorPlayerButton,
                                   Team mVisitorTeam,
                                   int mPlayerVisitorId,
                                   TextView mHomePlayerButton,
                                   TextView mNameTeamHome,
                                   ImageView mLogoTeamHome,
                                   Team mHomeTeam,
                                   int mPlayerHomeId,
                                   boolean mMadeHome,
                                   boolean mMissHome,
                                   boolean mMissVisitor,
                                   boolean mMadeVisitor) {
        if (mQuarterButton != null) {
            // An unrecognised quarter type leaves the button's current text unchanged.
            switch (mQuarterType) {
                case GameHelper.ALL_QUARTERS_TYPE:
                    mQuarterButton.setText(R.string.view_recap_court_cell_all);
                    break;
                case GameHelper.FIRST_QUARTER_TYPE:
                    mQuarterButton.setText(R.string._1q);
                    break;
                case GameHelper.SECOND_QUARTER_TYPE:
                    mQuarterButton.setText(R.string._2q);
                    break;
                case GameHelper.THIRD_QUARTER_TYPE:
                    mQuarterButton.setText(R.string._3q);
                    break;
                case GameHelper.FOURTH_QUARTER_TYPE:
                    mQuarterButton.setText(R.string._4q);
                    break;
                case GameHelper.OVERTIME_TYPE:
                    // The overtime index is zero-based, so index 0 shows "OT1".
                    mQuarterButton.setText(String.format(Locale.US, "OT%d", mOverTimeIndex + 1));
                    break;
            }
        }
        if (mGameStats != null && mGameStats.size() > 1) {
            //TODO: Should be new sistem that when have isBold value true means is visitor, isBold false means Home
            GameStatsResponse homeGame = mGameStats.get(0) != null && mGameStats.get(0).getTeam() != null && mGameStats.get(0).getTeam().isBold() == false ? mGameStats.get(0) : mGameStats.get(1);
            GameStatsResponse visitorGame = mGameStats.get(1) != null && mGameStats.get(1).getTeam() != null && mGameStats.get(1).getTeam().isBold() == true ? mGameStats.get(1) : mGameStats.get(0);

            if (mNameTeamVisitor != null && mLogoTeamVisitor != null && mVisitorTeam != null) {
                mNameTeamVisitor.setText(mVisitorTeam.getName());
                int logo = Team.getLogo(mVisitorTeam.getAbbr());
                // A logo id of 0 means no drawable matched the abbreviation, so the existing image
                // is kept.
                if (logo != 0) {
                    mLogoTeamVisitor.setImageResource(logo);
                }
            }
            if (mVisitorPlayerButton != null) {
                // A player id of 0 or below means no player is selected, and the button reads as
                // all players.
                if (mPlayerVisitorId <= 0) {
                    mVisitorPlayerButton.setText(R.string.view_recap_court_cell_all_players);
                } else {
                    mVisitorPlayerButton.setText(TeamHelper.findPlayerNameFromId(visitorGame.getPlayerStats(), mPlayerVisitorId));
                }
            }
            if (mNameTeamHome != null && mLogoTeamHome != null && mHomeTeam != null) {
                mNameTeamHome.setText(mHomeTeam.getName());
                int logo = Team.getLogo(mHomeTeam.getAbbr());
                if (logo != 0) {
                    mLogoTeamHome.setImageResource(logo);
                }
            }
            if (mHomePlayerButton != null) {
                if (mPlayerHomeId <= 0) {
                    mHomePlayerButton.setText(R.string.view_recap_court_cell_all_players);
                } else {
                    mHomePlayerButton.setText(TeamHelper.findPlayerNameFromId(homeGame.getPlayerStats(), mPlayerHomeId));
                }
            }
        }

        if (mCourt != null) {
            filterCourt(courtReverseLogic, mCourt,
                    mGameShot,
                    mQuarterType,
                    mOverTimeIndex,
                    mPlayerVisitorId,
                    mVisitorTeam,
                    mPlayerHomeId,
                    mHomeTeam,
                    mMadeHome,
                    mMissHome,
                    mMissVisitor,
                    mMadeVisitor);
        }
    }

    /**
     * Builds the shot list for the court from the period selection and player filters, then
     * applies the made/missed toggles, team colours and reverse flag before setting the data last.
     * It does nothing without shot data or a court view.
     */
    public static void filterCourt(boolean courtReverseLogic,
                                   BasketballCourtView mCourt,
                                   GameShotsStats mGameShot,
                                   int mQuarterType,
                                   int mOverTimeIndex,
                                   int mPlayerVisitorId,
                                   Team mVisitorTeam,
                                   int mPlayerHomeId,
                                   Team mHomeTeam,
                                   boolean mMadeHome,
                                   boolean mMissHome,
                                   boolean mMissVisitor,
                                   boolean mMadeVisitor) {
        if (mGameShot == null || mCourt == null) {
            return;
        }
        List<Shot> filterShots = new ArrayList<>();
        // An unrecognised quarter type adds no shots, so the court is given an empty list.
        switch (mQuarterType) {
            case GameHelper.ALL_QUARTERS_TYPE:
                // The whole game is gathered from the fourth quarter back to the first, limited by
                // getSize, followed by each overtime. For example, getSize 6 with overtime adds
                // Q4, Q3, Q2, Q1, then overtime periods 0 and 1.
                if (mGameShot.getSize() >= 4) {
                    filterShots.addAll(mGameShot.getFourthQuarter());
                }
                if (mGameShot.getSize() >= 3) {
                    filterShots.addAll(mGameShot.getThirdQuarter());
                }
                if (mGameShot.getSize() >= 2) {
                    filterShots.addAll(mGameShot.getSecondQuarter());
                }
                if (mGameShot.getSize() >= 1) {
                    filterShots.addAll(mGameShot.getFirstQuarter());
                }
                if (mGameShot.hasOverTime()) {
                    // Overtime periods are those beyond the four regular quarters, so the count is
                    // getSize minus 4.
                    int count = mGameShot.getSize() - 4;
                    for (int index = 0; index < count; index++) {
                        filterShots.addAll(mGameShot.getOT(index));
                    }
                }
                break;
            case GameHelper.FIRST_QUARTER_TYPE:
                Shot.List firstQuarter = mGameShot.getFirstQuarter();
                if (firstQuarter != null && !firstQuarter.isEmpty()) {
                    filterShots.addAll(firstQuarter);
                }
                break;
            case GameHelper.SECOND_QUARTER_TYPE:
                Shot.List secondQuarter = mGameShot.getSecondQuarter();
                if (secondQuarter != null && !secondQuarter.isEmpty()) {
                    filterShots.addAll(secondQuarter);
                }
                break;
            case GameHelper.THIRD_QUARTER_TYPE:
                Shot.List thirdQuarter = mGameShot.getThirdQuarter();
                if (thirdQuarter != null && !thirdQuarter.isEmpty()) {
                    filterShots.addAll(thirdQuarter);
                }
                break;
            case GameHelper.FOURTH_QUARTER_TYPE:
                Shot.List fourthQuarter = mGameShot.getFourthQuarter();
                if (fourthQuarter != null && !fourthQuarter.isEmpty()) {
                    filterShots.addAll(fourthQuarter);
                }
                break;
            case GameHelper.OVERTIME_TYPE:
                // A negative overtime index selects nothing.
                if (mOverTimeIndex >= 0) {
                    Shot.List overTime = mGameShot.getOT(mOverTimeIndex);
                    if (overTime != null && !overTime.isEmpty()) {
                        filterShots.addAll(overTime);
                    }
                }
                break;
        }

        // Only the selected team's shots are narrowed to the chosen player; the other team's shots are kept
        if (mPlayerVisitorId > 0 && mVisitorTeam != null) {
            List<Shot> playerFilter = new ArrayList();
            for (Shot shot : filterShots) {
                // A shot is dropped only when its team code matches the visitor abbreviation,
                // ignoring case, and its player id differs from the selected one. With visitor id
                // 23, other visitors' shots go while all home shots stay.
                if (mVisitorTeam.getAbbr().equalsIgnoreCase(shot.getT()) && shot.getPid() != mPlayerVisitorId) {
                    continue;
                }
                playerFilter.add(shot);
            }
            filterShots = playerFilter;
        }
        // Runs on the list already narrowed for the visitor, so both teams can be filtered to one
        // player each.
        if (mPlayerHomeId > 0 && mHomeTeam != null) {
            List<Shot> playerFilter = new ArrayList();
            for (Shot shot : filterShots) {
                if (mHomeTeam.getAbbr().equalsIgnoreCase(shot.getT()) && shot.getPid() != mPlayerHomeId) {
                    continue;
                }
                playerFilter.add(shot);
            }
            filterShots = playerFilter;
        }
        // The arguments are passed in the order miss home, made home, miss visitor, made visitor,
        // which differs from this method's parameter order.
        mCourt.showShot(mMissHome, mMadeHome, mMissVisitor, mMadeVisitor);
        // Colours are updated only when both teams are known; otherwise the court keeps its
        // previous colours.
        if (mHomeTeam != null && mVisitorTeam != null) {
            mCourt.setTeamsColors(mHomeTeam.getTeamColor(), mVisitorTeam.getTeamColor());
        }
        mCourt.setReverseLogic(courtReverseLogic);
        mCourt.setData(filterShots);
    }

    /**
     * Turns a period number into a display label: 1 to 4 become ordinals, 0 or below gives an
     * empty string, and 5 and above become overtime labels, for example 5 as "OT1" and 7 as "OT3".
     */
    public static String findNameForPeriod(int period) {
        switch (period) {
            case 1:
                return "1st";
            case 2:
                return "2nd";
            case 3:
                return "3rd";
            case 4:
                return "4th";
            default:
                if (period < 1) {
                    return "";
                }
                return "OT" + (period - 4);
        }
    }
}
