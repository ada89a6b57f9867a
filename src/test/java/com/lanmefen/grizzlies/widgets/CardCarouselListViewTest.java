/*
 * Checks which front card the carousel asks its logic to fill when the cards are turned back from
 * the backs. The carousel is set up with two adapters of five text cards each, and the logic
 * records the text of every front it is asked to populate. The test turns to the backs, moves the
 * back pager two pages with the main looper idled after each step, then turns the cards back. The
 * record must then hold only the card of the current page.
 */
package com.lanmefen.grizzlies.widgets;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The card carousel hands its screen the card of the current page when the cards turn over. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CardCarouselListViewTest {

    @Test
    public void turningBackAfterMovingOnTheBacksHandsTheScreenTheCurrentFront() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        CardCarouselListView carousel = new CardCarouselListView(activity);
        activity.setContentView(carousel);
        // Collects the text of each front view handed to populateFrontView, in call order.
        List<String> fronts = new ArrayList<>();
        carousel.initializeView(new CardCarouselListView.CarouselLogic() {
            @Override
            public void beforeChangeAnimation(int position) {
            }

            @Override
            public void populateFrontView(View content, int position) {
                fronts.add(((TextView) content).getText().toString());
            }

            @Override
            public void populateBackView(View content, int position) {
            }
        }, 0, cards("front"), cards("back"));
        // Lets the initial layout and page setup run before the first toggle.
        shadowOf(Looper.getMainLooper()).idle();

        // on the backs the user moves on two pages, the pager keeping their neighbours, then turns the cards back
        carousel.toggleCards();
        shadowOf(Looper.getMainLooper()).idle();
        // The carousel's second child is taken as the backs' pager.
        ViewPager backs = (ViewPager) carousel.getChildAt(1);
        backs.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        backs.setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        carousel.toggleCards();

        // Exactly one population with "front 2": the card of the page reached on the backs, not
        // page 0 and not one of the neighbour pages the pager kept.
        assertEquals(Collections.singletonList("front 2"), fronts);
    }

    /**
     * Builds a pager adapter of five cards whose text is the side plus position, for example "back
     * 3".
     */
    private static PagerAdapter cards(String side) {
        return new PagerAdapter() {
            @Override
            public int getCount() {
                return 5;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page's key object is its view, as returned by instantiateItem.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                TextView card = new TextView(container.getContext());
                card.setText(side + " " + position);
                // as the app's cards, each answers a tap
                card.setOnClickListener(view -> { });
                container.addView(card);
                return card;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Called when the pager drops a page beyond its kept neighbours; the card view is
                // taken out of the container.
                container.removeView((View) object);
            }
        };
    }
}
