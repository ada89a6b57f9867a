/*
 * Fills the scrolling content of one back card. Row 0 is always the top cell; below it come either
 * the bio row or the news rows. showBio and showNews switch between them by changing contentToShow
 * and rebinding every row. The top view holder receives this adapter as its BackCardListener, so
 * its close and social-link taps come back here and go to the card listener or to SocialHelper.
 * Listeners and the activity are weak references, read only after a null check.
 */
package com.lanmefen.grizzlies.ui.grizzlies.team.playerCards.adapters;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.lanmefen.grizzlies.R;
import com.lanmefen.grizzlies.databinding.CellBackCardBioBinding;
import com.lanmefen.grizzlies.databinding.CellBackCardTopBinding;
import com.lanmefen.grizzlies.databinding.CellMediaBinding;
import com.lanmefen.grizzlies.helpers.SocialHelper;
import com.lanmefen.grizzlies.helpers.share.ShareListener;
import com.lanmefen.grizzlies.model.media.Media;
import com.lanmefen.grizzlies.model.player.PlayerBackCard;
import com.lanmefen.grizzlies.ui.grizzlies.news.MediaClickListener;
import com.lanmefen.grizzlies.ui.grizzlies.news.NewsViewHolder;
import com.lanmefen.grizzlies.ui.grizzlies.team.playerCards.listeners.BackCardListener;
import com.lanmefen.grizzlies.ui.grizzlies.team.playerCards.listeners.CardAdapterListener;
import com.lanmefen.grizzlies.ui.grizzlies.team.playerCards.viewholders.PlayerBackCardBioViewHolder;
import com.lanmefen.grizzlies.ui.grizzlies.team.playerCards.viewholders.PlayerBackCardTopViewHolder;

import java.lang.ref.WeakReference;

public class BackCardContentAdapter extends RecyclerView.Adapter implements BackCardListener {

    /**
     * Content modes stored in contentToShow; the bio mode is the default.
     */
    private static final int WEBVIEW_CONTENT = 0;
    private static final int NEWS_CONTENT = 1;

    private PlayerBackCard playerBackCard;
    private LayoutInflater inflater;
    private WeakReference<CardAdapterListener> listener;
    private int contentToShow = WEBVIEW_CONTENT;
    private WeakReference<ShareListener> shareListener;
    private WeakReference<MediaClickListener> mediaClickListener;
    private WeakReference<View.OnClickListener> mCardClickListener;
    private WeakReference<Activity> activity;

    public BackCardContentAdapter(PlayerBackCard playerBackCard, LayoutInflater inflater, WeakReference<CardAdapterListener> listener, WeakReference<ShareListener> shareListener, WeakReference<MediaClickListener> mediaClickListener, WeakReference<View.OnClickListener> mCardClickListener, WeakReference<Activity> activity) {
        this.playerBackCard = playerBackCard;
        this.inflater = inflater;
        this.listener = listener;
        this.shareListener = shareListener;
        this.mediaClickListener = mediaClickListener;
        this.mCardClickListener = mCardClickListener;
        this.activity = activity;
    }

    /**
     * Maps an adapter position to a news index by subtracting the top row, giving null when out of
     * range. Example: with 3 news items, position 2 returns item 1 and position 4 returns null.
     */
    private Media getNews(int position) {
        int adjustedPosition = position -1;
        return playerBackCard != null && playerBackCard.getPlayerNews() != null && playerBackCard.getPlayerNews().size() > adjustedPosition? playerBackCard.getPlayerNews().get(adjustedPosition) : null;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // View types are layout resource ids from getItemViewType, and any type other than the top
        // or bio layout becomes a news row.
        if (viewType == R.layout.cell_back_card_top) {
            return new PlayerBackCardTopViewHolder(CellBackCardTopBinding.inflate(inflater, parent, false), this, mCardClickListener);
        } else if (viewType == R.layout.cell_back_card_bio) {
            return new PlayerBackCardBioViewHolder(CellBackCardBioBinding.inflate(inflater, parent, false), mCardClickListener);
        } else {
            // playerBackCard is non-null here, because getItemCount returns 0 without it and then
            // no holders are created.
            return new NewsViewHolder(CellMediaBinding.inflate(inflater, parent, false), shareListener != null ? shareListener.get() : null, mediaClickListener != null ? mediaClickListener.get() : null, NewsViewHolder.ENTRY_SOURCE.PLAYER_CARD, playerBackCard.getFullName());
        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // The top and bio holders bind the whole back card, while news rows bind the item at their
        // own position.
        if (holder instanceof PlayerBackCardTopViewHolder) {
            ((PlayerBackCardTopViewHolder) holder).bind(playerBackCard);
        }
        if (holder instanceof PlayerBackCardBioViewHolder) {
            ((PlayerBackCardBioViewHolder) holder).bind(playerBackCard);
        }
        if (holder instanceof NewsViewHolder) {
            ((NewsViewHolder) holder).bind(getNews(position));
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Position 1 is the bio only in bio mode. In news mode, every row after the top is a media
        // cell.
        if (position == 0) {
            return R.layout.cell_back_card_top;
        } else if (contentToShow == WEBVIEW_CONTENT && position == 1) {
            return R.layout.cell_back_card_bio;
        } else {
            return R.layout.cell_media;
        }
    }

    @Override
    public int getItemCount() {

        // News mode has the top row plus one row per news item, for example 1 + 3 = 4. Bio mode
        // has 2 rows only when the bio text is non-empty, otherwise just the top row.
        if (playerBackCard == null) return 0;

        if (contentToShow == NEWS_CONTENT) {
            return playerBackCard.getPlayerNews() != null? 1 + playerBackCard.getPlayerNews().size() : 1;
        } else if (contentToShow == WEBVIEW_CONTENT && !TextUtils.isEmpty(playerBackCard.getPlayerBIO())) {
            return 2;
        } else {
            return 1;
        }

    }

    /**
     * Both the row count and the view type at position 1 depend on the mode, so switching rebinds
     * the whole list.
     */
    @Override
    public void showBio() {
        contentToShow = WEBVIEW_CONTENT;
        this.notifyDataSetChanged();
    }

    @Override
    public void showNews() {
        contentToShow = NEWS_CONTENT;
        this.notifyDataSetChanged();
    }

    /**
     * Forwards the close tap to the card listener, which on the roster screen finishes the
     * activity.
     */
    @Override
    public void closeView() {
        if (listener != null && listener.get() != null) {
            listener.get().closeButtonClicked();
        }
    }

    /**
     * Instagram, Twitter and Spotify links all go through SocialHelper.openSocialLink and are
     * dropped once the activity is gone.
     */
    @Override
    public void openInstagram(String profileUrl) {
        if ( activity!= null && activity.get() != null)
            SocialHelper.openSocialLink(activity.get(), profileUrl);
    }

    @Override
    public void openTwitter(String profileUrl) {
        if ( activity!= null && activity.get() != null)
            SocialHelper.openSocialLink(activity.get(), profileUrl);
    }

    @Override
    public void openSpotify(String spotifyUrl) {
        if ( activity!= null && activity.get() != null)
            SocialHelper.openSocialLink(activity.get(), spotifyUrl);
    }
}
