/*
 * Pages a ViewPager through talents, inflating one back card per talent whose content is filled in
 * asynchronously. Each page shows a progress view, registers a video listener keyed by the
 * talent's profile name, and then starts the fetch. On success, after a 300 ms delay, or on
 * failure, with an empty video list, the progress view is hidden and the talent and its videos go
 * to a TalentBackCardContentAdapter. destroyItem unregisters that listener before removing the
 * page. Listeners and the activity are held through weak references, and those dereferenced here
 * are checked before use.
 */
package com.lanmefen.grizzlies.ui.grindCity.talent;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.collection.ArrayMap;
import androidx.viewpager.widget.PagerAdapter;

import com.lanmefen.grizzlies.core.CoreConfig;
import com.lanmefen.grizzlies.core.TalentVideoCore;
import com.lanmefen.grizzlies.databinding.ViewPlayerBackCardBinding;
import com.lanmefen.grizzlies.helpers.share.ShareListener;
import com.lanmefen.grizzlies.model.Talent;
import com.lanmefen.grizzlies.model.gcm_wordpress.article.GCMWordpressArticleItem;
import com.lanmefen.grizzlies.model.player.PlayerBackCard;
import com.lanmefen.grizzlies.model.talent.TalentBackCardModel;
import com.lanmefen.grizzlies.model.youtube.YoutubeVideoItem;
import com.lanmefen.grizzlies.ui.grindCity.home.adapter.GrindCityHomeAdapter;
import com.lanmefen.grizzlies.ui.grizzlies.team.playerCards.listeners.CardAdapterListener;
import com.lanmefen.grizzlies.utils.RecyclerItemClickListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

class TalentBackCardAdapter extends PagerAdapter {

    private WeakReference<View.OnClickListener> mCardClickListener;
    private WeakReference<CardAdapterListener> cardAdapterListener;
    private WeakReference<RecyclerItemClickListener<GCMWordpressArticleItem>> mediaClickListener;
    private WeakReference<ShareListener> shareListener;
    private WeakReference<GrindCityHomeAdapter.YtFullScreenListener> ytFullScreenListenerWeakReference;
    private WeakReference<AppCompatActivity> activity;
    private List<Talent> mTalents;
    private ArrayMap<String, PlayerBackCard> mDetailedPlayers;

    public TalentBackCardAdapter(List<Talent> talents, View.OnClickListener cardClickListener,
                                 CardAdapterListener listener, ShareListener shareListener,
                                 RecyclerItemClickListener<GCMWordpressArticleItem> mediaClickListener,
                                 WeakReference<GrindCityHomeAdapter.YtFullScreenListener> ytFullScreenListenerWeakReference,
                                 WeakReference<AppCompatActivity> activity) {
        mTalents = talents;
        mCardClickListener = new WeakReference<>(cardClickListener);
        // Requires a non-null talent list, since its size is read here.
        mDetailedPlayers = new ArrayMap<>(mTalents.size());
        cardAdapterListener = new WeakReference<>(listener);
        this.shareListener = new WeakReference<>(shareListener);
        this.mediaClickListener = new WeakReference<>(mediaClickListener);
        // These two arrive already weak and are stored as given, then shared with every content
        // adapter built later.
        this.ytFullScreenListenerWeakReference = ytFullScreenListenerWeakReference;
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return mTalents != null ? mTalents.size() : 0;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // Pages are keyed by their root view, which instantiateItem both adds to the container and
        // returns, so the object handed back is that same view.
        return view == object || view.equals(object);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        ViewPlayerBackCardBinding playerBinding = ViewPlayerBackCardBinding.inflate(LayoutInflater.from(container.getContext()));
        Talent talent = mTalents.get(position);
        // The progress view stays visible until the video fetch completes; for a null talent, it
        // is never hidden.
        playerBinding.progressView.setVisibility(View.VISIBLE);
       if (talent != null) {
            // The listener is registered before fetchVideosForTalent is called, so a result
            // delivered by the fetch has a receiver for this profile name.
            CoreConfig.buildTalentVideoCore(container.getContext()).registerListenerForPlayer(talent.getProfileName(), new TalentVideoCore.TalentVideoListener() {
                @Override
                public void onSuccess(List<YoutubeVideoItem> response) {
                    // Success waits 300 ms on the progress view's handler before swapping in
                    // content. Failure posts immediately and still builds the card, just with no
                    // videos.
                    playerBinding.progressView.postDelayed(() -> {
                        playerBinding.progressView.setVisibility(View.GONE);
                        populateView(playerBinding, new TalentBackCardModel(talent), response);
                    }, 300);
                }

                @Override
                public void onFailure(String errorMessage) {
                    playerBinding.progressView.post(() -> {
                        playerBinding.progressView.setVisibility(View.GONE);
                        populateView(playerBinding, new TalentBackCardModel(talent), new ArrayList<>());
                    });
                }
            });
           CoreConfig.buildTalentVideoCore(container.getContext()).fetchVideosForTalent(talent.getProfileName());
        }
        // A tap on the page root is forwarded to the card click listener only while it can still
        // be reached.
        playerBinding.getRoot().setOnClickListener(view -> {
            if (mCardClickListener != null && mCardClickListener.get() != null) {
                mCardClickListener.get().onClick(view);
            }
        });
        container.addView(playerBinding.getRoot());
        return playerBinding.getRoot();
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Removes the listener so a page that has been torn down stops receiving results; it is
        // looked up by the profile name used for registration.
        Talent talent = mTalents.get(position);
        if (talent != null) {
            CoreConfig.buildTalentVideoCore(container.getContext()).removeListenerForPlayer(talent.getProfileName());
        }
        container.removeView((View) object);
    }

    /**
     * Sets the page's content adapter built from the back card and videos. If the activity
     * reference is gone nothing is set, because the new adapter needs the activity's lifecycle.
     */
    private void populateView(final ViewPlayerBackCardBinding playerBinding, PlayerBackCard playerBackCard, List<YoutubeVideoItem> items) {

        if (playerBackCard != null && this.activity != null && this.activity.get() != null) {
            playerBinding.contentContainer.setAdapter(new TalentBackCardContentAdapter(playerBackCard,
                    items,
                    LayoutInflater.from(playerBinding.getRoot().getContext()),
                    cardAdapterListener,
                    shareListener,
                    mCardClickListener,
                    activity,ytFullScreenListenerWeakReference, activity.get().getLifecycle()
            ));

        }
    }
}
