/*
 * Pager adapter for the front side of the talent carousel, where each page is a data-bound card
 * for one CardModel and that page's root view serves as its key. The click and adapter listeners
 * are held weakly, so taps are ignored once those listeners have been collected. The host receives
 * two events: a tap on the card and a tap on its close button.
 */
package com.lanmefen.grizzlies.ui.grindCity.talent;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.lanmefen.grizzlies.databinding.ViewTalentFrontCardBinding;
import com.lanmefen.grizzlies.model.CardModel;
import com.lanmefen.grizzlies.model.Player;
import com.lanmefen.grizzlies.ui.grizzlies.team.playerCards.listeners.CardAdapterListener;

import java.lang.ref.WeakReference;
import java.util.List;

public class TalentFrontCardAdapter extends PagerAdapter {

    /**
     * Weakly held; each click checks get() before forwarding.
     */
    private WeakReference<View.OnClickListener> mCardClickListener;
    private List<? extends CardModel> mData;
    private WeakReference<CardAdapterListener> cardAdapterListener;

    public TalentFrontCardAdapter(List<? extends CardModel> data, View.OnClickListener cardClickListener, CardAdapterListener listener) {
        mData = data;
        mCardClickListener = new WeakReference<>(cardClickListener);
        cardAdapterListener = new WeakReference<>(listener);
    }

    @Override
    public int getCount() {
        // A null list yields zero pages instead of an exception.
        return mData != null ? mData.size() : 0;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the root view itself, so a page matches only its own view.
        return (view == object) || view.equals(object);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {

        ViewTalentFrontCardBinding binding = ViewTalentFrontCardBinding.inflate(LayoutInflater.from(container.getContext()));
        binding.setPlayer(mData.get(position));
        binding.playerFrontCardPhoto.setScaleType(ImageView.ScaleType.FIT_CENTER);
        container.addView(binding.getRoot());
        // A tap anywhere on the card is forwarded to the host's card listener, which
        // TalentCardsActivity uses to flip the cards.
        binding.getRoot().setOnClickListener(view -> {
            if (mCardClickListener != null && mCardClickListener.get() != null)
                mCardClickListener.get().onClick(view);
        });

        binding.closeButton.setOnClickListener(view -> {
            if (cardAdapterListener != null && cardAdapterListener.get() != null)
                cardAdapterListener.get().closeButtonClicked();
        });

        // For Player cards, the photo and close button are raised to the top of the drawing order.
        if (mData.get(position) instanceof Player){
            binding.playerFrontCardPhoto.bringToFront();
            binding.closeButton.bringToFront();
        }

        return binding.getRoot();
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Removes the root view that instantiateItem returned for this page.
        container.removeView((View) object);
    }
}
