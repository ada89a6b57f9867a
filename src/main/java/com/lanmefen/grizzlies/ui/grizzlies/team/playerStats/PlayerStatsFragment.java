/*
 * Shows the team's stat leaders in eight slots and a full player stats table. Both are loaded
 * through PlayerStatsLeadersRequest unless DataCache already holds them. The network response
 * stores its results in DataCache before filling the views, so a later view creation takes the
 * cached branch in onViewCreated. A toggle button expands or collapses the other-leaders view with
 * a ShowAnimation. The measured height is kept in mOtherLayoutHeight, and mIsAnimated, set by the
 * shared animation listener, blocks clicks while an animation runs.
 */
package com.lanmefen.grizzlies.ui.grizzlies.team.playerStats;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.lanmefen.grizzlies.R;
import com.lanmefen.grizzlies.model.Leaders;
import com.lanmefen.grizzlies.model.PlayerStats;
import com.lanmefen.grizzlies.network.PlayerStatsLeadersRequest;
import com.lanmefen.grizzlies.ui.BaseFragment;
import com.lanmefen.grizzlies.utils.DataCache;
import com.lanmefen.grizzlies.utils.TrackerUtil;
import com.lanmefen.grizzlies.utils.animations.ShowAnimation;
import com.lanmefen.grizzlies.widgets.PlayerStatsTable;

import java.util.List;
import java.util.Locale;

public class PlayerStatsFragment extends BaseFragment {

    private PlayerStatsTable mPlayerStatsTable;
    private View mOtherLeaders;
    /**
     * True between onAnimationStart and onAnimationEnd of either toggle animation; the arrow click
     * listener ignores clicks while it is set.
     */
    private boolean mIsAnimated = false;
    /**
     * Height of the other-leaders view, measured on the first successful expand and reused
     * afterwards; -1 means not measured yet, and any value of 0 or less makes showOtherLeaders
     * measure again.
     */
    private int mOtherLayoutHeight = -1;

    /**
     * Receives loaded data: onNext fills DataCache and then the views, and onComplete hides the
     * progress shown in onViewCreated.
     */
    private PlayerStatsLeadersRequest.PlayerStatsLeadersResponse mPlayerStatsLeadersResponse =
            new PlayerStatsLeadersRequest.PlayerStatsLeadersResponse() {
                @Override
                public void onNext(Leaders leaders, List<PlayerStats> playerStats) {
                    DataCache.leaders = leaders;
                    DataCache.playerStats = playerStats;
                    initTeamLeaders(leaders);
                    initPlayerStats(playerStats);
                }

                @Override
                public void onComplete() {
                    hideProgress();
                }
            };

    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_team_player_stats, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mPlayerStatsTable = view.findViewById(R.id.player_stats_table);
        mOtherLeaders = view.findViewById(R.id.other_leaders);
        view.findViewById(R.id.open_close_btn).setOnClickListener(mArrowClickListener);
        // On the first visit the data is loaded from the network with progress shown; otherwise
        // the views are filled straight from DataCache and progress is never shown.
        if (!DataCache.isPlayerStatsLoaded()) {
            showProgress();
            PlayerStatsLeadersRequest.loadAll(getActivity(),
                    mPlayerStatsLeadersResponse);
        } else {
            initTeamLeaders(DataCache.leaders);
            initPlayerStats(DataCache.playerStats);
        }
    }

    private void initTeamLeaders(Leaders leaders) {
        // getView() is null if the response arrives after the view is gone; returning then avoids
        // findViewById on a missing view.
        View view = getView();
        if (view == null || leaders == null) {
            return;
        }
        initLeader(view.findViewById(R.id.ppg_leader),
                "PPG", leaders.getPts());
        initLeader(view.findViewById(R.id.rpg_leader),
                "RPG", leaders.getReb());
        initLeader(view.findViewById(R.id.apg_leader),
                "APG", leaders.getAst());
        initLeader(view.findViewById(R.id.spg_leader),
                "SPG", leaders.getStl());
        initLeader(view.findViewById(R.id.bpg_leader),
                "BPG", leaders.getBlk());
        // The last three slots pass true, so formatValue scales their fractional values to
        // percentages.
        initLeader(view.findViewById(R.id.tpt_leader),
                "3PT%", leaders.getTpp(), true);
        initLeader(view.findViewById(R.id.fgp_leader),
                "FG%", leaders.getFgp(), true);
        initLeader(view.findViewById(R.id.ftp_leader),
                "FT%", leaders.getFtp(), true);
    }

    private void initPlayerStats(List<PlayerStats> stats) {
        mPlayerStatsTable.initData(stats);
    }

    private void initLeader(View layout, String statNameText, Leaders.Leader leader) {
        initLeader(layout, statNameText, leader, false);
    }

    /**
     * A missing layout is skipped. With a null leader the slot shows a dash, a value of 0.0 and
     * the placeholder photo. Otherwise it shows the player's short name (or a dash) and the
     * formatted value, and, when a thumbnail URL exists, a photo that Picasso resizes to width 180
     * with the height kept in proportion and never enlarges.
     */
    private void initLeader(View layout, String statNameText, Leaders.Leader leader, boolean showPercent) {
        if (layout == null) {
            return;
        }
        layout.setVisibility(View.VISIBLE);
        TextView statNameView = layout.findViewById(R.id.stat_name);
        ImageView photoView = layout.findViewById(com.lanmefen.grizzlies.R.id.photo);
        TextView nameView = layout.findViewById(R.id.name);
        TextView valueView = layout.findViewById(R.id.value);
        statNameView.setText(statNameText);
        if (leader != null) {
            nameView.setText(leader.getPlayer() != null ? leader.getPlayer().getLetterLastName() : "-");
            valueView.setText(formatValue(leader.getValue(), showPercent));
            String thumbUrl = leader.getPlayer() != null ? leader.getPlayer().getPhoto().getThumb() : null;
            if (!TextUtils.isEmpty(thumbUrl)) {
                Picasso.get()
                        .load(thumbUrl)
                        .resize(180, 0)
                        .onlyScaleDown()
                        .into(photoView);
            }
        } else {
            nameView.setText("-");
            valueView.setText(formatValue("0", showPercent));
            photoView.setImageResource(R.drawable.person_place_holder);
        }
    }

    /**
     * Parses the value as a float and prints it with one decimal, multiplying by 100 first for
     * percentages: "0.456" with showPercent gives 45.6 and then "45.6", while "12.34" without it
     * gives "12.3". Empty or unparsable input yields "0.0", and Locale.US keeps the decimal
     * separator a dot on any device locale.
     */
    private String formatValue(String strIn, boolean showPercent) {
        if (TextUtils.isEmpty(strIn)) {
            return "0.0";
        }
        try {
            float floatValue = Float.valueOf(strIn);
            float valueToFormat = showPercent ? (floatValue * 100) : floatValue;
            return String.format(Locale.US, "%.1f", valueToFormat);
        } catch (Exception e) {
            return "0.0";
        }
    }

    private void showOtherLeaders() {
        if (mOtherLeaders == null) {
            return;
        }
        // Measuring with an unspecified height gives the full content height even while the view
        // is collapsed. A result of 0 aborts the expand and leaves the height unmeasured, so the
        // next click retries. The Open event is logged only on this first-measure path.
        if (mOtherLayoutHeight <= 0) {
            mOtherLeaders.measure(mOtherLeaders.getMeasuredWidthAndState(),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            int height = mOtherLeaders.getMeasuredHeight();
            if (height == 0) {
                return;
            }
            mOtherLayoutHeight = height;
            TrackerUtil.getInstance(getContext()).logEvent("Player Stats",
                    "Team_Leader_Toggle", "Open");
        }
        if (mOtherLayoutHeight > 0) {
            mOtherLeaders.startAnimation(new ShowAnimation(mOtherLeaders,
                    0, mOtherLayoutHeight,
                    0f, 1f, mAnimationListener));
        }
    }

    private void hideOtherLeaders() {
        if (mOtherLeaders == null) {
            return;
        }
        // Passes the same height and alpha arguments as showOtherLeaders, in reverse order,
        // starting from the cached height.
        mOtherLeaders.startAnimation(new ShowAnimation(mOtherLeaders,
                mOtherLayoutHeight, 0,
                1f, 0f, mAnimationListener));
        TrackerUtil.getInstance(getContext()).logEvent("Player Stats",
                "Team_Leader_Toggle", "Closed");
    }

    /**
     * Picks the direction from the current visibility of the other-leaders view and swaps the
     * arrow icon; the cast requires the clicked view to be an ImageView.
     */
    private View.OnClickListener mArrowClickListener = v -> {
        if (mOtherLeaders == null || mIsAnimated) {
            return;
        }
        if (mOtherLeaders.getVisibility() == View.VISIBLE) {
            hideOtherLeaders();
            ((ImageView) v).setImageResource(R.drawable.down);
        } else {
            showOtherLeaders();
            ((ImageView) v).setImageResource(R.drawable.up);
        }
    };

    /**
     * Shared by both toggle animations so that mIsAnimated follows whichever animation is running.
     */
    private Animation.AnimationListener mAnimationListener = new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {
            mIsAnimated = true;
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            mIsAnimated = false;
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    };
}
