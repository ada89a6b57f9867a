/*
 * A WebView that watches touches while it is clickable. A down event records the start point and
 * time. Each move event sets hasMoved according to whether the finger is now more than 10 px from
 * the start on either axis. An up event measures horizontal direction and duration. Callers read
 * didMove and clear it with resetMove, and every event still reaches the WebView's own handling.
 */
package com.alnovex.mapsmanager.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

public class EmkitCustomWebview extends WebView {


	public EmkitCustomWebview(Context context) {
		super(context);
	}

	public EmkitCustomWebview(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	private boolean hasMoved = false;
	private float lastTouchX;
	private float lastTouchY;
	float downXValue;
	long downTime;



	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// When the view is not clickable, no tracking happens and hasMoved keeps its previous
		// value.
		if (isClickable()) {
			switch (ev.getAction()) {
				case MotionEvent.ACTION_DOWN:
					// record the starting position when the user starts pressing
					// down
					lastTouchX = ev.getX();
					lastTouchY = ev.getY();
					downXValue = ev.getX();
					downTime = ev.getEventTime();
					hasMoved = false;
					break;
				// Up does not clear hasMoved, so didMove after a gesture reflects the last move
				// event seen.
				case MotionEvent.ACTION_UP:
					float currentX = ev.getX();
					long eventTime = ev.getEventTime();
					float diffX = Math.abs(downXValue - currentX);
					long timeDifference = (eventTime - downTime);
					if (downXValue < currentX) {
						if(timeDifference < 220L) {

						}
					}
					if (downXValue > currentX) {
						if(timeDifference < 220L) {

						}
					}
					break;
				case MotionEvent.ACTION_MOVE:

					// test if the distance is satisfying to claim that the move has
					// happened
					hasMoved = moved(ev);
					break;
			}
		}
		return super.onTouchEvent(ev);

	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
	}

	/**
	 * For example, a start at (100,100) and a move to (105,112) differ by 12 on y, which is more
	 * than 10, so the result is true.
	 */
	private boolean moved(MotionEvent event) {
		final double MOVEMENT_TOLERANCE_IN_PIXELS = 10.0d;
		return Math.abs(event.getX() - lastTouchX) > MOVEMENT_TOLERANCE_IN_PIXELS ||
				Math.abs(event.getY() - lastTouchY) > MOVEMENT_TOLERANCE_IN_PIXELS;
	}

	public boolean didMove() {
		return hasMoved;
	}

	public void resetMove() {
		hasMoved = false;
	}
}
