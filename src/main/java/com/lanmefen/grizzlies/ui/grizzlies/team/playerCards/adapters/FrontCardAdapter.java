package com.lanmefen.grizzlies.ui.grizzlies.team.playerCards.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.lanmefen.grizzlies.databinding.ViewPlayerFrontCardBinding;
import com.lanmefen.grizzlies.model.CardModel;
import com.lanmefen.grizzlies.model.Coach;
import com.lanmefen.grizzlies.model.Player;
import com.lanmefen.grizzlies.ui.grizzlies.team.playerCards.listeners.CardAdapterListener;
import com.lanmefen.grizzlies.widgets.CustomImageView;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Pager of front cards for any CardModel list. Coaches and players differ only in image scaling
 * and view z-order.
 */
public class FrontCardAdapter extends PagerAdapter {

    private WeakReference<View.OnClickListener> mCardClickListener;
    private WeakReference<CardAdapterListener> cardAdapterListener;
    private List<? extends CardModel> mData;

    public FrontCardAdapter(List<? extends CardModel> data, View.OnClickListener cardClickListener, CardAdapterListener cardAdapterListener) {
        mData = data;
        mCardClickListener = new WeakReference<>(cardClickListener);
        this.cardAdapterListener = new WeakReference<>(cardAdapterListener);
    }

    /**
     * Return the number of views available.
     */
    @Override
    public int getCount() {
        // A null list yields zero pages.
        return mData != null ? mData.size() : 0;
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
        // The root view is used as its own page key.
        return view == object || view.equals(object);
    }

    /**
     * Create the Page View for the page at <code>position</code>.
     * <p>
     * <p>When creating the sepcified Page the adapter should ensure the page is properly added to
     * the container.</p>
     *
     * @param container The containing View in which the Page View will be displayed.
     * @param position  The page position to be instantiated.
     * @return Returns an Object representing the new page. This does not
     * need to be a View, but can be some other container of the page.
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        ViewPlayerFrontCardBinding playerFrontCardBinding = ViewPlayerFrontCardBinding.inflate(LayoutInflater.from(container.getContext()));
        // Binding the model before the type checks lets the layout fill in its fields first.
        playerFrontCardBinding.setPlayer(mData.get(position));
        if(mData.get(position) instanceof Coach){
            // Coach photos are aligned to the bottom of the frame, while other models keep the
            // view's default scaling.
            playerFrontCardBinding.playerFrontCardPhoto.setCustomScapeType(CustomImageView.CUSTOM_SCALE_TYPE.BOTTOM_INSIDE);
        }
        // The page is attached before the listeners are set. The order has no effect, because
        // nothing fires until it is laid out.
        container.addView(playerFrontCardBinding.getRoot());

        playerFrontCardBinding.getRoot().setOnClickListener(view -> {
            // The listener is held weakly, so a collected host makes the tap a no-op.
            if (mCardClickListener != null && mCardClickListener.get() != null) {
                mCardClickListener.get().onClick(view);
            }
        });
        playerFrontCardBinding.closeButton.setOnClickListener(view -> {
            // The close button reports through CardAdapterListener rather than the generic card
            // click.
            if (cardAdapterListener != null && cardAdapterListener.get() != null) {
                cardAdapterListener.get().closeButtonClicked();
            }
        });

        // For players, the photo is raised above the other children and then the close button
        // above it, so the button stays tappable on top of the photo.
        if(mData.get(position) instanceof Player){
            playerFrontCardBinding.playerFrontCardPhoto.bringToFront();
            playerFrontCardBinding.closeButton.bringToFront();
        }


        return playerFrontCardBinding.getRoot();
    }


    /**
     * Remove a page for the given position. The adapter is responsible
     * for removing the view from its container, although it only must ensure
     * this is done by the time it returns from {@link # finishUpdate(ViewGroup)}.
     *
     * @param container The containing View from which the page will be removed.
     * @param position  The page position to be removed.
     * @param object    The same object that was returned by
     *                  {@link # instantiateItem(ViewGroup, int)}.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // This relies on instantiateItem returning a View.
        container.removeView((View) object);
    }
}
