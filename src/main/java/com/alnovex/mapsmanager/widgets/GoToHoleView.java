/*
 * Slide-up panel that lists holes in a RecyclerView and reports the one tapped. show fills the
 * PoiListAdapter with the given holes in descending order and starts a slide-in. The adapter
 * reports taps to this view, which forwards them to the listener given to show and then hides
 * itself. A shared animation listener sets mAnimated while either slide runs, and show and hide
 * return early while it is set.
 */
package com.alnovex.mapsmanager.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alnovex.mapsmanager.R;
import com.alnovex.mapsmanager.adapter.PoiListAdapter;
import com.alnovex.mapsmanager.model.HolePojo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * This is kind of a dialog which shows holes
 */
public class GoToHoleView extends FrameLayout implements PoiListAdapter.HoleClickListener {

	/**
	 * Created in init with this view as its click listener, so taps in the list reach
	 * onHoleClicked first.
	 */
	private PoiListAdapter mAdapter;
	// false-initial |  true-animating
	private boolean mAnimated = false;

	// listener which listens for hole clicks
	private PoiListAdapter.HoleClickListener mHoleClickListener;

	public GoToHoleView(Context context) {
		super(context);
		init();
	}

	public GoToHoleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public GoToHoleView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}

	private void init() {
		inflate(getContext(), R.layout.gotoholes_dialog, this);
		findViewById(R.id.cross).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				hide();
			}
		});

		RecyclerView list = (RecyclerView) findViewById(R.id.list);
		list.setLayoutManager(new LinearLayoutManager(getContext()));
		list.setAdapter(mAdapter = new PoiListAdapter(this));
	}

	public void show(List<HolePojo> data, PoiListAdapter.HoleClickListener listener) {
		if (mAnimated) return;
		setVisibility(VISIBLE);
		Animation slideIn = AnimationUtils.loadAnimation(getContext(), R.anim.slide_in_from_bottom);
		slideIn.setAnimationListener(showHideAnimationListener);
		startAnimation(slideIn);

		// A null list becomes an empty one, so the sort and the adapter always receive a list.
		if (data == null) {
			data = new ArrayList<HolePojo>();
		}

		mHoleClickListener = listener;

		// sort the list before setting data
		Collections.sort(data);
		// Sorting in ascending natural order and then reversing leaves the holes in descending
		// order; both calls work in place, so the caller's own list is reordered too.
		Collections.reverse(data);

		if (mAdapter != null) {
			mAdapter.setData(data);
		}
	}


	public void hide() {
		// Skipped while a slide runs or when the panel is already hidden, so repeated cross taps
		// start no second slide-out.
		if (mAnimated || getVisibility() != VISIBLE) return;

		Animation slideDown = AnimationUtils.loadAnimation(getContext(), R.anim.slide_out_to_bottom);
		slideDown.setAnimationListener(showHideAnimationListener);
		startAnimation(slideDown);
		setVisibility(GONE);
	}

	@Override
	public void onHoleClicked(HolePojo holePojo) {
		if (mHoleClickListener != null) {
			// send click call to callback listener
			mHoleClickListener.onHoleClicked(holePojo);
		}
		// Hides even when show was given no listener, so every tap closes the panel.
		hide();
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
