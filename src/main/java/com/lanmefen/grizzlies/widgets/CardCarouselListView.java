/*
 * Stacks two ViewPagers in one FrameLayout, one of card fronts and one of card backs, and shows
 * only one of them at a time. A single page listener on both keeps them on the same index and
 * moves the dots, so the hidden pager is already on the right page when toggleCards swaps them.
 * initializeView must run first: it supplies the adapters, the start page and the CarouselLogic
 * hooks. toggleCards calls those hooks before the flip and to fill the card being turned up.
 */
package com.lanmefen.grizzlies.widgets;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.lanmefen.grizzlies.R;

import java.util.ArrayList;

/**
 * A carousel of two-sided cards: a pager of fronts and a pager of backs kept on the same page.
 * toggleCards flips the cards over with the flip animation; the dots follow the current page.
 */
public class CardCarouselListView extends FrameLayout {

    /** Hooks for the screen around the carousel. */
    public interface CarouselLogic {
        /**
         * Called with the current page before the sides swap and before either pager changes
         * visibility.
         */
        void beforeChangeAnimation(int position);

        /**
         * Receives the current page's view from the pager now showing, or null when that page has
         * no touchable views.
         */
        void populateFrontView(View content, int position);

        void populateBackView(View content, int position);
    }

    /**
     * ViewPager needs an id of its own, for example to save its state; these pagers are built in
     * code, so ids are generated for them.
     */
    private final ViewPager frontPager;
    private final ViewPager backPager;
    private CarouselLogic logic;
    private DotsIndicator dotsIndicator;
    /**
     * True while the front pager is the visible one. toggleCards flips it and initializeView sets
     * it back to true.
     */
    private boolean frontShow = true;

    public CardCarouselListView(Context context) {
        this(context, null);
    }

    public CardCarouselListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        frontPager = new ViewPager(context);
        frontPager.setId(View.generateViewId());
        backPager = new ViewPager(context);
        backPager.setId(View.generateViewId());
        backPager.setVisibility(GONE);
        addView(frontPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(backPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // One listener serves both pagers, so a swipe on the visible pager also moves the hidden
        // one.
        ViewPager.SimpleOnPageChangeListener sync = new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The index checks end the loop: moving the other pager fires this listener again,
                // and that second call finds both pagers already on the page.
                if (frontPager.getCurrentItem() != position) {
                    frontPager.setCurrentItem(position, false);
                }
                if (backPager.getCurrentItem() != position) {
                    backPager.setCurrentItem(position, false);
                }
                // Swipes move the dot with animation; initializeView places it without.
                if (dotsIndicator != null) {
                    dotsIndicator.goToPosition(position, true);
                }
            }
        };
        frontPager.addOnPageChangeListener(sync);
        backPager.addOnPageChangeListener(sync);
    }

    public void setDotsIndicator(DotsIndicator dotsIndicator) {
        this.dotsIndicator = dotsIndicator;
    }

    /** Shows the given fronts and backs, starting at the given page, front side up. */
    public void initializeView(CarouselLogic logic, int start, PagerAdapter frontAdapter, PagerAdapter backAdapter) {
        this.logic = logic;
        frontPager.setAdapter(frontAdapter);
        backPager.setAdapter(backAdapter);
        // Both pagers jump straight to the start page, with no smooth scroll, so they agree before
        // any swipe.
        frontPager.setCurrentItem(start, false);
        backPager.setCurrentItem(start, false);
        frontShow = true;
        frontPager.setVisibility(VISIBLE);
        backPager.setVisibility(GONE);
        if (dotsIndicator != null) {
            // The dots count the front adapter's pages. Both pagers share one index, so the back
            // adapter must have as many pages.
            dotsIndicator.setCount(frontAdapter.getCount());
            dotsIndicator.goToPosition(start, false);
        }
    }

    /**
     * Both pagers hold the same index, so the front pager gives the right page even while the
     * backs are showing.
     */
    public int getCurrentItem() {
        return frontPager.getCurrentItem();
    }

    public boolean isFrontShow() {
        return frontShow;
    }

    /** Turns all cards over. */
    public void toggleCards() {
        if (logic != null) {
            logic.beforeChangeAnimation(getCurrentItem());
        }
        // Chosen before frontShow flips: out is the side now showing and in is the side about to
        // show.
        final ViewPager out = frontShow ? frontPager : backPager;
        final ViewPager in = frontShow ? backPager : frontPager;
        frontShow = !frontShow;
        // Only the incoming pager is animated; the outgoing one is hidden at once.
        Animator inAnim = AnimatorInflater.loadAnimator(getContext(), R.animator.flip_horizontal_left_in);
        in.setVisibility(VISIBLE);
        out.setVisibility(GONE);
        if (logic != null) {
            // the pager hands out the touchable views of its current page alone; the card is the page holding them
            ArrayList<View> touchables = new ArrayList<>();
            in.addTouchables(touchables);
            // If the page has no touchable views, current stays null and the hook receives null.
            View current = touchables.isEmpty() ? null : touchables.get(0);
            // Climbs from the touchable view until it reaches the pager's direct child, which is
            // the page view.
            while (current != null && current.getParent() != in) {
                current = (View) current.getParent();
            }
            // frontShow already names the new side here, so this picks the hook for the side being
            // turned up.
            if (frontShow) {
                logic.populateFrontView(current, getCurrentItem());
            } else {
                logic.populateBackView(current, getCurrentItem());
            }
        }
        // The animator is loaded again on every toggle and starts only after the incoming page has
        // been filled.
        inAnim.setTarget(in);
        inAnim.start();
    }
}
