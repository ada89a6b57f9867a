/*
 * Lays out the scrolling content of a talent back card as a RecyclerView: a fixed top row followed
 * by either a bio row or a list of videos. The mode starts as bio and is switched by the top row's
 * tabs through the BackCardListener callbacks. Each callback sets contentToShow and redraws the
 * whole list. Row count and row types both come from that mode, and the layout id returned for
 * each position doubles as the view type that onCreateViewHolder matches. Close and social-link
 * callbacks go to the card listener or the activity only while their weak references still
 * resolve.
 */
package com.lanmefen.grizzlies.ui.grindCity.talent;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.RecyclerView;

import com.lanmefen.grizzlies.R;
import com.lanmefen.grizzlies.databinding.CellBackCardBioBinding;
import com.lanmefen.grizzlies.databinding.CellGcmVideoBinding;
import com.lanmefen.grizzlies.databinding.CellTalentBackCardTopBinding;
import com.lanmefen.grizzlies.helpers.SocialHelper;
import com.lanmefen.grizzlies.helpers.share.ShareListener;
import com.lanmefen.grizzlies.model.player.PlayerBackCard;
import com.lanmefen.grizzlies.model.youtube.YoutubeVideoItem;
import com.lanmefen.grizzlies.ui.grindCity.home.adapter.GrindCityHomeAdapter;
import com.lanmefen.grizzlies.ui.grindCity.home.view_holders.GrindCityVideoViewHolder;
import com.lanmefen.grizzlies.ui.grizzlies.team.playerCards.listeners.BackCardListener;
import com.lanmefen.grizzlies.ui.grizzlies.team.playerCards.listeners.CardAdapterListener;
import com.lanmefen.grizzlies.ui.grizzlies.team.playerCards.viewholders.PlayerBackCardBioViewHolder;

import java.lang.ref.WeakReference;
import java.util.List;

public class TalentBackCardContentAdapter extends RecyclerView.Adapter implements BackCardListener {

    private static final int WEBVIEW_CONTENT = 0;
    private static final int MEDIA_CONTENT = 1;
    private PlayerBackCard playerBackCard;
    private LayoutInflater mInflater;
    /**
     * Current mode; it starts on bio, matching the top row's default tab.
     */
    private int contentToShow = WEBVIEW_CONTENT;
    private WeakReference<CardAdapterListener> listener;
    private WeakReference<View.OnClickListener> mCardClickListener;
    private WeakReference<ShareListener> shareListener;
    private WeakReference<AppCompatActivity> activity;
    private WeakReference<GrindCityHomeAdapter.YtFullScreenListener> ytFullScreenListenerWeakReference;
    private List<YoutubeVideoItem> mediaItems;
    private Lifecycle lifecycle;

    public TalentBackCardContentAdapter(PlayerBackCard playerBackCard, List<YoutubeVideoItem>mediaItems, LayoutInflater mInflater, WeakReference<CardAdapterListener> listener, WeakReference<ShareListener> shareListener, WeakReference<View.OnClickListener> mCardClickListener, WeakReference<AppCompatActivity> activity, WeakReference<GrindCityHomeAdapter.YtFullScreenListener> ytFullScreenListenerWeakReference, Lifecycle lifecycle) {
        this.playerBackCard = playerBackCard;
        this.mInflater = mInflater;
        this.listener = listener;
        this.shareListener = shareListener;
        this.mCardClickListener = mCardClickListener;
        this.activity = activity;
        this.mediaItems = mediaItems;
        this.ytFullScreenListenerWeakReference = ytFullScreenListenerWeakReference;
        this.lifecycle = lifecycle;
    }

    // Row 0 is the top card, so media rows start at position 1.
    private YoutubeVideoItem getMedia(int position) {
        // Example: position 3 maps to index 2. An index at or past the list size, or a null list,
        // yields null for the video holder to bind.
        int index = position - 1;
        if (mediaItems != null && mediaItems.size() > index) {
            return mediaItems.get(index);
        }
        return null;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType is a layout id from getItemViewType, so the match uses the same layout
        // constants.
        if (viewType == R.layout.cell_talent_back_card_top)
            return new TalentBackCardTopViewHolder(CellTalentBackCardTopBinding.inflate(mInflater, parent, false), this, mCardClickListener);
        if (viewType == R.layout.cell_back_card_bio)
            return new PlayerBackCardBioViewHolder(CellBackCardBioBinding.inflate(mInflater, parent, false), mCardClickListener);

        // Any other type becomes a video row, which gets the share listener dereferenced at this
        // moment plus the activity's lifecycle.
        return new GrindCityVideoViewHolder(CellGcmVideoBinding.inflate(mInflater, parent, false), shareListener.get(), lifecycle, ytFullScreenListenerWeakReference);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof TalentBackCardTopViewHolder)
            ((TalentBackCardTopViewHolder) holder).bind(playerBackCard);

        if (holder instanceof PlayerBackCardBioViewHolder)
            ((PlayerBackCardBioViewHolder) holder).bind(playerBackCard);

        if (holder instanceof GrindCityVideoViewHolder) {
            ((GrindCityVideoViewHolder) holder).bind(getMedia(position));
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0)
            return R.layout.cell_talent_back_card_top;
        // In bio mode, position 1 is the bio row. Every other non-zero position is a video row, so
        // in media mode videos start at position 1.
        if (contentToShow == WEBVIEW_CONTENT && position == 1) {
            return R.layout.cell_back_card_bio;
        }
        return R.layout.cell_gcm_video;
    }


    @Override
    public int getItemCount() {
        // With no back card there are no rows at all, not even the top row.
        if (playerBackCard == null)
            return 0;
        if (contentToShow == MEDIA_CONTENT){
            // Media mode shows the top row plus at most 20 videos: 25 items give 21 rows, 3 items
            // give 4, and a null list gives only the top row.
            return mediaItems != null ? 1 + Math.min(mediaItems.size(), 20) : 1;
        }
        // Bio mode adds the bio row only when the bio text is non-empty, giving 2 rows; otherwise
        // only the top row remains.
        if (contentToShow == WEBVIEW_CONTENT && !TextUtils.isEmpty(playerBackCard.getPlayerBIO())) {
            return 2;
        }
        return 1;
    }

    @Override
    public void showBio() {
        contentToShow = WEBVIEW_CONTENT;
        // A full refresh is needed because both the row count and the row types change with the
        // mode.
        notifyDataSetChanged();
    }

    @Override
    public void showNews() {
        contentToShow = MEDIA_CONTENT;
        notifyDataSetChanged();

    }

    @Override
    public void closeView() {
        // Closing is delegated to the card listener and is ignored once that listener has been
        // collected.
        if (listener != null && listener.get() != null) {
            listener.get().closeButtonClicked();
        }
    }

    @Override
    public void openInstagram(String profileUrl) {
        // Each of the social callbacks opens its URL through SocialHelper with the activity and
        // does nothing once the activity is gone.
        if (activity != null && activity.get() != null) {
            SocialHelper.openSocialLink(activity.get(), profileUrl);
        }
    }

    @Override
    public void openTwitter(String profileUrl) {
        if (activity != null && activity.get() != null) {
            SocialHelper.openSocialLink(activity.get(), profileUrl);
        }
    }

    @Override
    public void openSpotify(String spotifyUrl) {
        if (activity != null && activity.get() != null) {
            SocialHelper.openSocialLink(activity.get(), spotifyUrl);
        }
    }
}
