/*
 * Supplies the back faces of player cards to the carousel, one page per Player. Each page inflates
 * its own binding and looks up the player's detail data in a cache keyed by league player id. A
 * miss shows that page's progress view and requests the data, caching it on success. Cached data,
 * fetched data, and a fallback model on failure all go to populateView, which installs a
 * BackCardContentAdapter on the page's content list.
 */
package com.lanmefen.grizzlies.ui.grizzlies.team.playerCards.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.collection.ArrayMap;
import androidx.viewpager.widget.PagerAdapter;

import com.lanmefen.grizzlies.databinding.ViewPlayerBackCardBinding;
import com.lanmefen.grizzlies.helpers.share.ShareListener;
import com.lanmefen.grizzlies.model.Player;
import com.lanmefen.grizzlies.model.player.PlayerBackCard;
import com.lanmefen.grizzlies.model.player.PlayerBackCardModel;
import com.lanmefen.grizzlies.network.player_back_card.PlayerBackCardAllDataRequest;
import com.lanmefen.grizzlies.ui.grizzlies.news.MediaClickListener;
import com.lanmefen.grizzlies.ui.grizzlies.team.playerCards.listeners.CardAdapterListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class BackCardAdapter extends PagerAdapter {

    private List<Player> mPlayers;
    private WeakReference<View.OnClickListener> mCardClickListener;
    /**
     * Cache of fetched back-card data, keyed by getLeaguePlayerId and kept for the adapter's
     * lifetime, so revisiting a page does not fetch again.
     */
    private ArrayMap<String, PlayerBackCard> mDetailedPlayers;
    private WeakReference<CardAdapterListener> cardAdapterListener;
    private WeakReference<ShareListener> shareListener;
    private WeakReference<MediaClickListener> mediaClickListener;
    private WeakReference<Activity> activity;


    /**
     * Listeners are wrapped in weak references, so this adapter does not keep them alive. players
     * must not be null, since its size sets the cache capacity.
     */
    public BackCardAdapter(List<Player> players, View.OnClickListener cardClickListener, CardAdapterListener cardAdapterListener, ShareListener shareListener, MediaClickListener mediaClickListener, WeakReference<Activity> activity) {
        mPlayers = players;
        mCardClickListener = new WeakReference<View.OnClickListener>(cardClickListener);
        mDetailedPlayers = new ArrayMap<>(mPlayers.size());
        this.cardAdapterListener = new WeakReference<CardAdapterListener>(cardAdapterListener);
        this.shareListener = new WeakReference<ShareListener>(shareListener);
        this.mediaClickListener = new WeakReference<MediaClickListener>(mediaClickListener);
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return mPlayers!= null? mPlayers.size() : 0;
    }

    /**
     * Each page's key object is the root view that instantiateItem returns.
     */
    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object || view.equals(object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        final ViewPlayerBackCardBinding playerBinding = ViewPlayerBackCardBinding.inflate(LayoutInflater.from(container.getContext()));
        final Player player = mPlayers.get(position);
        PlayerBackCard playerBackCard = null;
        // A cached entry is shown at once, with the progress view hidden.
        if (mDetailedPlayers.get(player.getLeaguePlayerId()) != null) {
            playerBackCard = mDetailedPlayers.get(player.getLeaguePlayerId());
            playerBinding.progressView.setVisibility(View.GONE);
            populateView(playerBinding, playerBackCard);
        } else {
            playerBinding.progressView.setVisibility(View.VISIBLE);
            // onComplete hides this page's progress view, and onSuccess caches the data before
            // populating. onFailure builds a model from an empty list, the bare player and nulls,
            // so the page still gets content.
            PlayerBackCardAllDataRequest.getPlayerDetailData(container.getContext(), player, new PlayerBackCardAllDataRequest.PlayerDetailResponseListener() {
                @Override
                public void onComplete() {
                    playerBinding.progressView.setVisibility(View.GONE);
                }

                @Override
                public void onSuccess(PlayerBackCard data) {
                    //storing in map to avoid future network calls
                    mDetailedPlayers.put(player.getLeaguePlayerId(), data);

                    populateView(playerBinding, data);
                }

                @Override
                public void onFailure(String message) {
                    populateView(playerBinding, new PlayerBackCardModel(new ArrayList<>(), player, null, null, null));
                }
            });
        }

        // Taps on the page go to the card click listener while it is still reachable, which flips
        // the cards.
        playerBinding.getRoot().setOnClickListener(view -> {
            if ( mCardClickListener != null && mCardClickListener.get() != null )
                mCardClickListener.get().onClick(view);
        });

        container.addView(playerBinding.getRoot());
        return playerBinding.getRoot();
    }

    @Override
    public void destroyItem(ViewGroup collection, int position, Object view) {
        collection.removeView((View) view);
    }

    /**
     * A null back card leaves the content list without an adapter.
     */
    private void populateView(final ViewPlayerBackCardBinding playerBinding, PlayerBackCard playerBackCard) {
        if ( playerBackCard != null ) {
            playerBinding.contentContainer.setAdapter(new BackCardContentAdapter(playerBackCard, LayoutInflater.from(playerBinding.getRoot().getContext()), cardAdapterListener, shareListener, mediaClickListener, mCardClickListener, activity));
        }
    }
}
