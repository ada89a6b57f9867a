package com.lanmefen.grizzlies.ui.grizzlies.team.playerCards.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.collection.ArrayMap;
import androidx.viewpager.widget.PagerAdapter;

import com.lanmefen.grizzlies.databinding.ViewPlayerBackCardBinding;
import com.lanmefen.grizzlies.helpers.share.ShareListener;
import com.lanmefen.grizzlies.model.Coach;
import com.lanmefen.grizzlies.model.player.CoachBackCardModel;
import com.lanmefen.grizzlies.model.player.PlayerBackCard;
import com.lanmefen.grizzlies.ui.grizzlies.news.MediaClickListener;
import com.lanmefen.grizzlies.ui.grizzlies.team.playerCards.listeners.CardAdapterListener;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Pager adapter that shows one back card per coach. Listeners and the activity are held weakly, so
 * a page whose host is gone just ignores clicks.
 */
public class BackCoachCardAdapter extends PagerAdapter {

    private WeakReference<View.OnClickListener> mCardClickListener;
    private List<Coach> mCoaches;
    private ArrayMap<String, PlayerBackCard> mDetailedPlayers;
    private WeakReference<CardAdapterListener> cardAdapterListener;
    private WeakReference<ShareListener> shareListener;
    private WeakReference<MediaClickListener> mediaClickListener;
    private WeakReference<Activity> activity;

    public BackCoachCardAdapter(List<Coach> coaches, View.OnClickListener cardClickListener, CardAdapterListener cardAdapterListener, ShareListener shareListener, MediaClickListener mediaClickListener, WeakReference<Activity> activity) {
        mCoaches = coaches;
        mCardClickListener = new WeakReference<>(cardClickListener);
        // The map is only sized to the coach count here and is never filled in this class. The
        // constructor needs a non-null list, even though getCount tolerates null.
        mDetailedPlayers = new ArrayMap<>(mCoaches.size());
        this.cardAdapterListener = new WeakReference<>(cardAdapterListener);
        this.shareListener = new WeakReference<>(shareListener);
        this.mediaClickListener = new WeakReference<>(mediaClickListener);
        this.activity = activity;
    }

    /**
     * Return the number of views available.
     */
    @Override
    public int getCount() {
        // A null list gives an empty pager rather than throwing.
        return mCoaches != null ? mCoaches.size() : 0;
    }

    /**
     * Determines whether a page View is associated with a specific key object
     * as returned by {@link # instantiateItem(ViewGroup, int)}. This method is
     * required for a PagerAdapter to function properly.
     *
     * @param view   Page View to check for association with <code>object</code>
     * @param object Object to check for association with <code>view</code>
     * @return true if <code>view</code> is associated with the key object <code>object</code>
     */
    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page key returned by instantiateItem is the root view itself, so identity is the
        // expected match.
        return view == object || view.equals(object);
    }

    /**
     * Create the Page View for the page at <code>position</code>.
     *
     * @param container The containing View in which the Page View will be displayed.
     * @param position  The page position to be instantiated.
     * @return Returns an Object representing the new page. This does not
     * need to be a View, but can be some other container of the page.
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        // Inflated without a parent, so the root is attached by hand below. A new binding is built
        // each time and nothing is recycled.
        ViewPlayerBackCardBinding playerBackCardBinding = ViewPlayerBackCardBinding.inflate(LayoutInflater.from(container.getContext()));
        Coach coach = mCoaches.get(position);
        // Each coach is wrapped in a fresh CoachBackCardModel on every instantiation, so no model
        // state is kept between page rebuilds.
        populateView(playerBackCardBinding, new CoachBackCardModel(coach));
        playerBackCardBinding.getRoot().setOnClickListener(view -> {
            // The referent may have been collected since construction, so it is checked on every
            // click.
            if (mCardClickListener != null && mCardClickListener.get() != null) {
                mCardClickListener.get().onClick(view);
            }
        });
        // The view must be added before returning, otherwise the pager has nothing to show for
        // this key.
        container.addView(playerBackCardBinding.getRoot());

        return playerBackCardBinding.getRoot();
    }


    /**
     * Remove a page for the given position. This is an optional notification
     * fired when the pager either no longer needs to hold the Page object
     * for a given position or to allow the adapter to reposition existing items.
     *
     * @param container The containing View from which the page will be removed.
     * @param position  The page position of the page to be removed.
     * @param object    The Object instantiated by {@link # instantiateItem(ViewGroup, int)}
     *                  to be removed.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The cast holds only because instantiateItem always returns the root View.
        container.removeView((View) object);
    }


    /**
     * Populate the view with the information from the specific player / coach
     */
    private void populateView(final ViewPlayerBackCardBinding playerBinding, PlayerBackCard playerBackCard) {
        // A null card leaves the content list without an adapter, so the page shows empty.
        if(playerBackCard != null) {
            // The weak references are passed on as they are, so nested cells share the same
            // lifetime rules.
            playerBinding.contentContainer.setAdapter(new BackCardContentAdapter(playerBackCard, LayoutInflater.from(playerBinding.getRoot().getContext()), cardAdapterListener, shareListener, mediaClickListener, mCardClickListener, activity));
        }
    }
}
