/*
 * Slide-up panel listing the players on a hole through a fixed-size RecyclerView. setDataAndShow
 * puts the given text into the header view, hands both name lists and the tournament type to
 * PlayerGroupAdapter, then calls show. show itself only animates the panel in and loads nothing. A
 * shared animation listener keeps mAnimated true during a slide, so show and hide ignore calls
 * until it ends.
 */
package com.alnovex.mapsmanager.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alnovex.mapsmanager.R;
import com.alnovex.mapsmanager.adapter.PlayerGroupAdapter;

import java.util.ArrayList;

/**
 * This view shows list of players who are playing on a particular hole.
 */
public class PlayerGroupView extends FrameLayout {

    private PlayerGroupAdapter mAdapter;

    /**
     * Header text view that setDataAndShow refills from its noPlayers argument on every call.
     */
    private TextView mPlayersText;

    // false-initial |  true-animating
    private boolean mAnimated = false;

    public PlayerGroupView(Context context) {
        super(context);
        init();
    }

    public PlayerGroupView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PlayerGroupView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.emkit_map_players_dialog, this);

        mPlayersText= (TextView) findViewById(R.id.plyers_text);

        RecyclerView list = (RecyclerView) findViewById(R.id.recycler_view);
        // A fixed size tells the RecyclerView that adapter changes never alter its own size, so
        // updates need not relayout it.
        list.setHasFixedSize(true);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        list.setAdapter(mAdapter = new PlayerGroupAdapter());
        findViewById(R.id.cross).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hide();
            }
        });

    }

    /**
     * The header and adapter are updated before show runs, so the new data is in place even when
     * show returns early because a slide is still running.
     */
    public void setDataAndShow(ArrayList<String> players, ArrayList<String> players_fl, String tournamentType, String noPlayers) {

        if(mPlayersText!=null){
            mPlayersText.setText(noPlayers);
        }

        if (mAdapter != null) {
            mAdapter.setData(players, players_fl, tournamentType);
        }

        show();
    }

    public void show() {
        if (mAnimated) return;
        setVisibility(VISIBLE);
        Animation slideIn = AnimationUtils.loadAnimation(getContext(), R.anim.slide_in_from_bottom);
        slideIn.setAnimationListener(showHideAnimationListener);
        startAnimation(slideIn);
    }

    public void hide() {
        if (mAnimated || getVisibility() != VISIBLE) return;

        Animation slideDown = AnimationUtils.loadAnimation(getContext(), R.anim.slide_out_to_bottom);
        slideDown.setAnimationListener(showHideAnimationListener);
        startAnimation(slideDown);
        // Visibility becomes GONE right after the slide-out starts, and the guard above checks it,
        // so a second hide before the next show does nothing.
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

}
