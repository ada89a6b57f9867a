/*
 * Slide-up panel that fetches matchplay team statistics each time it is shown and renders them as
 * grouped rows. show starts the slide-in, reveals the progress layout and asks a new MapAPIService
 * for the data. On success the progress hides and the response goes to continueWithData; on
 * failure the whole panel hides. continueWithData fills a round title and four header values, then
 * rebuilds the linear layout with one group per section and one row per entry. An mAnimated flag,
 * set by the shared animation listener, keeps show and hide from acting while a slide runs.
 */
package com.alnovex.mapsmanager.widgets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alnovex.mapsmanager.R;
import com.alnovex.mapsmanager.holder.MapTeamStatsResponse;
import com.alnovex.mapsmanager.holder.MapsStatsSectionData;
import com.alnovex.mapsmanager.holder.MapsStatsSections;
import com.alnovex.mapsmanager.notifier.MapTeamStatsNotifier;
import com.alnovex.mapsmanager.utils.MapAPIService;
import com.lanmefen.utils.logs.Logger;

import java.util.ArrayList;

/**
 * Class gives data about the Matchplay Leaderboard and simply informs it to user
 */
public class GroupDataView extends FrameLayout{

    /**
     * Progress layout shown while team data loads and hidden once a successful response arrives;
     * on failure the whole panel hides instead.
     */
    private View mProgress;
    // false-initial |  true-animating
    private boolean mAnimated = false;

    public GroupDataView(Context context) {
        super(context);
        init();
    }

    public GroupDataView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public GroupDataView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.groupdatapopup, this);

        mProgress=findViewById(R.id.progress_layout);
        findViewById(R.id.cross).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hide();
            }
        });

    }

    public void show() {
        // Returns only while a slide runs; otherwise every call, even on a panel that is already
        // visible, restarts the animation and starts another fetch.
        if (mAnimated) return;
        setVisibility(VISIBLE);
        Animation slideIn = AnimationUtils.loadAnimation(getContext(), R.anim.slide_in_from_bottom);
        slideIn.setAnimationListener(showHideAnimationListener);
        startAnimation(slideIn);

        if(mProgress!=null){
            mProgress.setVisibility(VISIBLE);
        }

        // Fetch team data for matchplay
        MapAPIService apiService=new MapAPIService(getContext());
        apiService.getTeamStatsData(new MapTeamStatsNotifier() {
            @Override
            public void mapTeamSuccess(MapTeamStatsResponse response) {
                if(mProgress!=null){
                    mProgress.setVisibility(GONE);
                }
                continueWithData(response);
            }

            @Override
            public void mapTeamFailure() {
                // A failed fetch closes the panel; the guard in hide makes this a no-op if the
                // panel is mid-slide or already gone.
                hide();
            }
        });
    }

    public void hide() {
        if (mAnimated || getVisibility() != VISIBLE) return;

        Animation slideDown = AnimationUtils.loadAnimation(getContext(), R.anim.slide_out_to_bottom);
        slideDown.setAnimationListener(showHideAnimationListener);
        startAnimation(slideDown);
        setVisibility(GONE);
    }

    private Animation.AnimationListener showHideAnimationListener = new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {
            mAnimated = true;
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            mAnimated = false;
        }

        @Override public void onAnimationRepeat(Animation animation) { }
    };

    @SuppressLint("SetTextI18n")
    private void continueWithData(MapTeamStatsResponse teamStatsInfo) {

        // A response with no stats info leaves the views exactly as an earlier fetch left them.
        if (teamStatsInfo.getTeamStatsInfo() != null) {
            Logger.i(GroupDataView.class.getSimpleName(), " teamStatsInfo " + teamStatsInfo.getTeamStatsInfo().getRoundNumber());

            ArrayList<MapsStatsSections> sections = teamStatsInfo.getTeamStatsInfo().getSections();


            TextView roundgroup = (TextView) findViewById(R.id.roundgroup);
            // For round 2 in state Playing the title reads " Round 2 - Playing", leading space
            // included.
            roundgroup.setText(" Round " + teamStatsInfo.getTeamStatsInfo().getRoundNumber() + " - " + teamStatsInfo.getTeamStatsInfo().getRoundState() + "");

            TextView textkey1 = (TextView) findViewById(R.id.textkey1);
            TextView textkey2 = (TextView) findViewById(R.id.textkey2);
            TextView textkey3 = (TextView) findViewById(R.id.textkey3);
            TextView textkey4 = (TextView) findViewById(R.id.textkey4);
            // Needs at least one section, and that first section must carry at least four key
            // values, since get(3) would otherwise throw IndexOutOfBoundsException.
            if (teamStatsInfo.getTeamStatsInfo().getSections().size() > 0) {
                // the first section carries the four header values
                textkey1.setText(teamStatsInfo.getTeamStatsInfo().getSections().get(0).getKeyValues().get(0).getValue());
                textkey2.setText(teamStatsInfo.getTeamStatsInfo().getSections().get(0).getKeyValues().get(1).getValue());
                textkey3.setText(teamStatsInfo.getTeamStatsInfo().getSections().get(0).getKeyValues().get(2).getValue());
                textkey4.setText(teamStatsInfo.getTeamStatsInfo().getSections().get(0).getKeyValues().get(3).getValue());

                // Layout for inflation
                LinearLayout layout = (LinearLayout) findViewById(R.id.linearlayout);
                // Clearing first keeps repeated shows from stacking groups from earlier fetches
                // above the new ones.
                layout.removeAllViews();

                // Every section, the first one included, gets its own group, so two sections of
                // three entries each yield two groups holding three rows apiece.
                for (MapsStatsSections item : sections) {

                    //Inflate the group from the layout
                    LayoutInflater vi = LayoutInflater.from(getContext());
                    // Inflated with the container as parent so its layout params apply, but left
                    // unattached; addView below attaches it once its rows are filled.
                    View v = vi.inflate(R.layout.list_group, layout, false);

                    TextView headername = (TextView) v.findViewById(R.id.lblListHeader);
                    TextView headernameup = (TextView) v.findViewById(R.id.lblListHeadercorner);
                    headernameup.setText(item.getHoleName());
                    LinearLayout grp = (LinearLayout) v.findViewById(R.id.layoutgroup);

                    //Set the header text for the group layout
                    headername.setText(item.getSectionName());

                    //Inflate a row for each player in the group
                    for (MapsStatsSectionData data : item.getSectionData()) {

                        View childview = vi.inflate(R.layout.list_item, grp, false);

                        TextView pos = (TextView) childview.findViewById(R.id.pos);
                        TextView heading = (TextView) childview.findViewById(R.id.players);
                        TextView subheading = (TextView) childview.findViewById(R.id.oner);
                        TextView attachment = (TextView) childview.findViewById(R.id.toat);

                        pos.setText(data.getCurrentPosition());
                        subheading.setText(data.getPlayerCurrentRound());
                        attachment.setText(data.getTournamentStatus());
                        heading.setText(data.getFLName());

                        //Add the child row to the group
                        grp.addView(childview);

                    }
                    // Each group is added only after all of its player rows are in place.
                    layout.addView(v);

                }

            }

        }

    }
}
