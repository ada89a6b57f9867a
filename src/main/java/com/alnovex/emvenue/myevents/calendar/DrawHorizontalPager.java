package com.alnovex.emvenue.myevents.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

/**
 * This class is a horizontal View that draws its own pages, with the following features:
 * <ul>
 * <li>It can contain any number of screens.</li>
 * <li>The screen width is determined by the width of the DrawHorizontalPager itself.</li>
 * <li>It can be swiped from side to side to reveal any of the screens.</li>
 * </ul>
 * 
 */
public abstract class DrawHorizontalPager extends View {

	private static final int INVALID_SCREEN = -1;

	/**
	 * The velocity at which a fling gesture will cause us to snap to the next screen
	 */
	private static final int SNAP_VELOCITY_DIP_PER_SECOND = 600;

	/**
	 * The velocity units we will be using when tracking our scroll velocity
	 */
	private static final int VELOCITY_UNIT_PIXELS_PER_SECOND = 1000;

	private static final int ANIMATION_SCREEN_SET_DURATION_MILLIS = 500;
	private static final int TOUCH_STATE_REST = 0;
	private static final int TOUCH_STATE_VERTICAL_SCROLLING = -1;
	private static final int TOUCH_STATE_CLICK = 100;

	private static final int FRACTION_OF_SCREEN_WIDTH_FOR_SWIPE = 4;

	// Set on layout
	private int widthScreen;

	private float lastMotionX;
	private int touchState = TOUCH_STATE_REST;
	private int touchSlop;
	private int maximumVelocity;

	protected int currentScreen = 0;
	private int nextScreen = INVALID_SCREEN;

	// Number of pages
	private int screenCount = 5;

	private Scroller scroller;
	private VelocityTracker velocityTracker;

	// determined by density
	private int densityAdjustedSnapVelocity;

	// Reuse this object
	private Rect bounds = new Rect();

	public DrawHorizontalPager(Context context) {
		super(context);
		init();
	}

	public DrawHorizontalPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public DrawHorizontalPager(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		scroller = new Scroller(getContext());
		final ViewConfiguration configuration = ViewConfiguration.get(getContext());
		touchSlop = configuration.getScaledTouchSlop();
		maximumVelocity = configuration.getScaledMaximumFlingVelocity();
		final float density = getResources().getDisplayMetrics().density;

		// Converts the fling threshold from density-independent pixels to device pixels; at
		// density 2.0 a fling must exceed 1200 pixels per second.
		densityAdjustedSnapVelocity = (int) (density * SNAP_VELOCITY_DIP_PER_SECOND);
	}

	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// The page width equals the view's own width, so every screen offset below is a multiple
		// of this value.
		widthScreen = r - l;
		super.onLayout(changed, l, t, r, b);
		// Keeps the current screen aligned after a size change; with screen 2 and width 480 the
		// view scrolls to x = 960.
		final int newX = currentScreen * widthScreen;
		scrollTo(newX, 0);
	}

	public boolean onTouchEvent(MotionEvent event) {

		// The tracker is obtained lazily and is only released after a horizontal drag ends, so
		// taps reuse the same instance.
		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(event);

		final int action = event.getAction();
		final float x = event.getX();
		final float y = event.getY();

		switch (action) {
		case MotionEvent.ACTION_DOWN:
			lastMotionX = x;
			touchState = TOUCH_STATE_CLICK;
			// Touch coordinates are shifted by the scroll offset so subclasses receive positions
			// in page space, not view space.
			pressed(x + getScrollX(), y);
			break;
		case MotionEvent.ACTION_MOVE:
			// Movement within the system touch slop still counts as a tap; only a larger
			// horizontal move starts dragging.
			boolean xMoved = (int) Math.abs(x - lastMotionX) > touchSlop;
			if (xMoved) {
				// Scroll if the user moved far enough along the X axis
				if (touchState == TOUCH_STATE_CLICK) {
					released(getScrollX() + x, y);
				}
				touchState = TOUCH_STATE_VERTICAL_SCROLLING;
			}
			if (touchState == TOUCH_STATE_VERTICAL_SCROLLING) {
				// Scroll to follow the motion event
				final int deltaX = (int) (lastMotionX - x);
				lastMotionX = x;

				final int scrollX = getScrollX();
				if (deltaX < 0) {
					if (scrollX > 0) {
						// Clamping with -scrollX stops a rightward drag from scrolling past the
						// left edge at x = 0.
						scrollBy(Math.max(-scrollX, deltaX), 0);
					}
				} else if (deltaX > 0) {
					// This bound is the full content width, not the remaining distance, so it only
					// caps a single step and does not stop scrolling past the last page.
					final int availableToScroll = screenCount * widthScreen;
					if (availableToScroll > 0) {
						scrollBy(Math.min(availableToScroll, deltaX), 0);
					}
				}
			}
			break;
		case MotionEvent.ACTION_UP:
			if (touchState == TOUCH_STATE_VERTICAL_SCROLLING) {
				final VelocityTracker velocityTracker = this.velocityTracker;
				velocityTracker.computeCurrentVelocity(VELOCITY_UNIT_PIXELS_PER_SECOND, maximumVelocity);
				final int velocityX = (int) velocityTracker.getXVelocity();

				// A positive X velocity is a rightward swipe, which moves back to the previous
				// page; the screen bounds stop a fling past either end.
				if (velocityX > densityAdjustedSnapVelocity && currentScreen > 0) {
					// Fling hard enough to move left
					snapToScreen(currentScreen - 1);
				} else if (velocityX < -densityAdjustedSnapVelocity && currentScreen < screenCount - 1) {
					// Fling hard enough to move right
					snapToScreen(currentScreen + 1);
				} else {
					snapToDestination();
				}

				if (velocityTracker != null) {
					velocityTracker.recycle();
					this.velocityTracker = null;
				}
			}
			// Only an uninterrupted down and up, with no drag past the slop, is reported as a
			// click.
			if (touchState == TOUCH_STATE_CLICK) {
				clicked(x + getScrollX(), y);
			}
			touchState = TOUCH_STATE_REST;
			break;
		case MotionEvent.ACTION_CANCEL:
			// A cancelled gesture resets the state without snapping or reporting a click.
			touchState = TOUCH_STATE_REST;
		}
		return true;
	}

	public void computeScroll() {
		// While the scroller runs, each frame moves the view and asks for another frame; the
		// current screen only changes once the animation ends.
		if (scroller.computeScrollOffset()) {
			scrollTo(scroller.getCurrX(), scroller.getCurrY());
			postInvalidate();
		} else if (nextScreen != INVALID_SCREEN) {
			// The pending target is clamped again because the screen count may have changed during
			// the animation.
			currentScreen = Math.max(0, Math.min(nextScreen, screenCount - 1));
			nextScreen = INVALID_SCREEN;
		}
	}

	/**
	 * Returns the index of the currently displayed screen.
	 * 
	 * @return The index of the currently displayed screen.
	 */
	public int getCurrentScreen() {
		return currentScreen;
	}

	/**
	 * Sets the current screen.
	 * 
	 * @param currentScreen
	 *            The new screen.
	 * @param animate
	 *            True to smoothly scroll to the screen, false to snap instantly
	 */
	public void setCurrentScreen(int currentScreen, boolean animate) {
		// Clamps the requested index into [0, screenCount - 1].
		this.currentScreen = Math.max(0, Math.min(currentScreen, screenCount - 1));
		if (animate) {
			// The unclamped argument is passed here, and snapToScreen clamps it again.
			snapToScreen(currentScreen, ANIMATION_SCREEN_SET_DURATION_MILLIS);
		} else {
			scrollTo(this.currentScreen * widthScreen, 0);
		}
		invalidate();
	}

	public int getScreenCount() {
		return screenCount;
	}

	public void setScreenCount(int screenCount) {
		this.screenCount = screenCount;
		// When the current index is no longer below the new count, the view jumps without animation to
		// the last screen.
		if (currentScreen >= screenCount) {
			setCurrentScreen(screenCount - 1, false);
		}
	}

	/**
	 * Snaps to the screen we think the user wants (the current screen for very small movements; the next/prev screen for bigger
	 * movements)
	 */
	public void snapToDestination() {
		final int screenWidth = widthScreen;
		int whichScreen = currentScreen;
		// Offset of the scroll position from the current page's left edge; negative means the user
		// dragged toward the previous page.
		final int deltaX = getScrollX() - (screenWidth * whichScreen);
		// A drag must pass a quarter of the width to change page; with width 480, more than 120
		// pixels is needed.
		int minWidth = screenWidth / FRACTION_OF_SCREEN_WIDTH_FOR_SWIPE;

		if (deltaX < 0 && whichScreen != 0 && minWidth < -deltaX) {
			// Fling left enough
			whichScreen--;
		} else if (deltaX > 0 && whichScreen + 1 != screenCount && minWidth < deltaX) {
			// Fling right enough
			whichScreen++;
		}

		snapToScreen(whichScreen);
	}

	/**
	 * Snap to a specific screen, animating automatically for a duration proportional to the horizontal distance.
	 * 
	 * @param whichScreen
	 *            The screen to snap to
	 */
	private void snapToScreen(int whichScreen) {
		snapToScreen(whichScreen, -1);
	}

	/**
	 * Snap to a specific screen, animating for a given duration, or for a duration proportional to the
	 * horizontal distance if the given duration is negative.
	 * 
	 * @param whichScreen
	 *            The screen to snap to
	 */
	private void snapToScreen(int whichScreen, int transitionDuration) {
		// The target is clamped so the scroller never animates beyond the first or last page.
		nextScreen = Math.max(0, Math.min(whichScreen, screenCount - 1));
		final int newX = nextScreen * widthScreen;
		final int delta = newX - getScrollX();
		if (transitionDuration < 0) {
			// Duration proportional to the distance to scroll
			scroller.startScroll(getScrollX(), 0, delta, 0, (int) (((float) Math.abs(delta) / widthScreen) * ANIMATION_SCREEN_SET_DURATION_MILLIS));

		} else {
			scroller.startScroll(getScrollX(), 0, delta, 0, transitionDuration);
		}
		invalidate();
		// Listeners get the requested index, which may differ from the clamped nextScreen.
		selectedPage(whichScreen);
	}

	/**
	 * This is called once before the visible pages are drawn.
	 */
	protected abstract void beforeDraw();

	/**
	 * This should be called when a given page should be drawn
	 */
	protected abstract void drawPage(Canvas canvas, int whichPage, int xOffset, int top, int xOffsetRight, int bottom);

	/**
	 * This should trigger when the user presses down
	 */
	protected abstract void pressed(float x, float y);

	/**
	 * This should trigger when the user cancels a click
	 */
	protected abstract void released(float x, float y);

	/**
	 * This should trigger when the user clicks, which is down and then immediately up
	 */
	protected abstract void clicked(float x, float y);

	/**
	 * This should trigger when a new page is selected
	 */
	protected abstract void selectedPage(int pageNum);

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		beforeDraw();

		canvas.getClipBounds(bounds);
		int widthScreen = this.widthScreen;
		// Integer division finds the leftmost visible page; this requires widthScreen to be
		// non-zero, so layout must happen before drawing.
		int firstPage = bounds.left / widthScreen;

		// The clip is at most one page wide, so it can span no more than two pages at once.
		for (int i = firstPage; i < firstPage + 2; i++) {
			int xOffset = i * widthScreen;
			int xOffsetRight = xOffset + widthScreen;
			// Pages that do not overlap the clip are skipped.
			if (xOffsetRight > bounds.left && xOffset < bounds.right) {
				drawPage(canvas, i, xOffset, bounds.top, xOffsetRight, bounds.bottom);
			}
		}
	}
}
