/*
 * Renders the mixed home feed in a RecyclerView. Items are sorted into cell layouts by concrete
 * class and by marker strings, and each layout resource id also serves as the view type that picks
 * the view holder. The app-rating cell reports its step changes through onRatingChange, which
 * redraws it or removes the row once the step is HIDDEN. Podcast playback progress reaches its row
 * as a partial-bind payload through updateProgress, not as a full rebind. refresh replaces the
 * list and resets the rating step.
 */
package com.lanmefen.grizzlies.ui.grindCity.home.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.RecyclerView;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants;
import com.lanmefen.grizzlies.R;
import com.lanmefen.grizzlies.databinding.CellAppRatingsEncouragementBinding;
import com.lanmefen.grizzlies.databinding.CellGcmArticleBinding;
import com.lanmefen.grizzlies.databinding.CellGcmPodcastBinding;
import com.lanmefen.grizzlies.databinding.CellGcmVideoBinding;
import com.lanmefen.grizzlies.databinding.CellGoogleAdvBinding;
import com.lanmefen.grizzlies.databinding.CellPagerLoaderBinding;
import com.lanmefen.grizzlies.helpers.SocialListHelper;
import com.lanmefen.grizzlies.helpers.share.ShareListener;
import com.lanmefen.grizzlies.model.YtPlayerWrapper;
import com.lanmefen.grizzlies.model.gcm_wordpress.YtItem;
import com.lanmefen.grizzlies.model.gcm_wordpress.article.GCMWordpressArticleItem;
import com.lanmefen.grizzlies.model.media.Social;
import com.lanmefen.grizzlies.model.rss.PodcastItem;
import com.lanmefen.grizzlies.model.youtube.YoutubeItem;
import com.lanmefen.grizzlies.ui.grindCity.home.GrindCityHomeModel;
import com.lanmefen.grizzlies.ui.grindCity.home.view_holders.GrindCityArticleViewHolder;
import com.lanmefen.grizzlies.ui.grindCity.home.view_holders.GrindCityPodcastViewHolder;
import com.lanmefen.grizzlies.ui.grindCity.home.view_holders.GrindCityVideoViewHolder;
import com.lanmefen.grizzlies.ui.grizzlies.home.CellPagerLoaderViewHolder;
import com.lanmefen.grizzlies.ui.grizzlies.home.SwipeViewHolder;
import com.lanmefen.grizzlies.ui.share.GoogleAdsCellViewHolder;
import com.lanmefen.grizzlies.ui.share.rating.CellAppRatingViewHolder;
import com.lanmefen.grizzlies.ui.share.rating.RatingActionListener;
import com.lanmefen.grizzlies.utils.RecyclerItemClickListener;
import com.lanmefen.grizzlies.utils.audio.AudioControlInfo;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class GrindCityHomeAdapter extends RecyclerView.Adapter {
    /**
     * Fixed position where the rating cell is looked for; onRatingChange acts only when the item
     * at this index is an APP_RATING_CELL article.
     */
    private static final int RATING_CELL_INDEX = 5;
    private List<GrindCityHomeModel> mData;
    private LayoutInflater mInflater;
    private RecyclerItemClickListener<GrindCityHomeModel> mListener;
    private ShareListener shareListener;
    private Lifecycle lifecycle;
    private AudioControlInfo info;
    /**
     * Held weakly so the adapter does not keep the full-screen handler alive; each video view
     * holder is given the reference itself, not the listener.
     */
    private WeakReference<YtFullScreenListener> ytFullScreenListenerWeakReference;
    private View.OnClickListener onClickListener;
    private RatingActionListener ratingActionListener;
    /**
     * One step shared by every rating view holder bind; it starts at MAIN and goes back to MAIN on
     * refresh.
     */
    private CellAppRatingViewHolder.RATING_STEP ratingCellStep = CellAppRatingViewHolder.RATING_STEP.MAIN;
    /**
     * Given to each rating view holder as its step-change callback. It always stores the new step,
     * but it only touches the row when the list has at least seven items, so the rating cell at
     * index 5 must not be the last row. HIDDEN removes the row; any other step redraws it so that
     * bind reads the new step.
     */
    private Function1<CellAppRatingViewHolder.RATING_STEP, Unit> onRatingChange = ratingStep -> {
        ratingCellStep = ratingStep;
        if (mData.size() > RATING_CELL_INDEX + 1 && mData.get(RATING_CELL_INDEX) instanceof GCMWordpressArticleItem
                && ((GCMWordpressArticleItem) mData.get(RATING_CELL_INDEX)).getType().equalsIgnoreCase("APP_RATING_CELL")) {
            GCMWordpressArticleItem item = (GCMWordpressArticleItem) mData.get(RATING_CELL_INDEX);
            if (ratingCellStep == CellAppRatingViewHolder.RATING_STEP.HIDDEN) {
                // The item is removed by object and then notified at the same fixed index, so the
                // removal animation matches the list; the rating listener, if one was given, is
                // then told the prompt is done.
                mData.remove(item);
                notifyItemRemoved(RATING_CELL_INDEX);
                if (ratingActionListener != null)
                    ratingActionListener.markAsDone();
            } else
                notifyItemChanged(RATING_CELL_INDEX);
        }
        return null;
    };

    public GrindCityHomeAdapter(LayoutInflater inf, RecyclerItemClickListener<GrindCityHomeModel> listener,
                                ShareListener shareListener, Lifecycle lifecycle, YtFullScreenListener ytFullScreenListener, View.OnClickListener onClickListener, RatingActionListener ratingActionListener) {
        mInflater = inf;
        mData = new ArrayList<>();
        mListener = listener;
        this.shareListener = shareListener;
        this.lifecycle = lifecycle;
        this.info = new AudioControlInfo();
        this.ytFullScreenListenerWeakReference = new WeakReference<>(ytFullScreenListener);
        this.onClickListener = onClickListener;
        this.ratingActionListener = ratingActionListener;
    }

    /**
     * Copies the new items into the adapter's own list, so later changes to nData are not seen;
     * null or empty input leaves the feed empty. The step goes back to MAIN so a re-fetched rating
     * cell opens on its first screen.
     */
    public void refresh(List<? extends GrindCityHomeModel> nData) {
        mData.clear();
        if (nData != null && nData.size() > 0)
            mData.addAll(nData);
        ratingCellStep = CellAppRatingViewHolder.RATING_STEP.MAIN;
        notifyDataSetChanged();
    }

    private GrindCityHomeModel getItem(int pos) {
        return mData.get(pos);
    }

    @Override
    public int getItemViewType(int position) {
        // Layout ids double as view types, so onCreateViewHolder switches on the same values.
        // Placeholder rows reuse the model classes with marker strings, matched ignoring case. For
        // example, an article whose type is "loader" maps to cell_pager_loader, and GOOGLE_ADV as
        // a podcast link, article type or video id maps to the ad cell.
        GrindCityHomeModel item = getItem(position);
        if (item instanceof Social) {
            return SocialListHelper.getSocialViewType((Social) item);
        } else if (item instanceof PodcastItem) {
            PodcastItem podcastItem = (PodcastItem) item;
            // Assumes the link is non-null, since equalsIgnoreCase is called on it; the article
            // type and the video id below are used the same way.
            if (podcastItem.getLink().equalsIgnoreCase("GOOGLE_ADV"))
                return R.layout.cell_google_adv;
            else
                return R.layout.cell_gcm_podcast;
        } else if (item instanceof GCMWordpressArticleItem) {
            GCMWordpressArticleItem articleItem = (GCMWordpressArticleItem) item;
            if (articleItem.getType().equalsIgnoreCase("GOOGLE_ADV"))
                return R.layout.cell_google_adv;
            else if (articleItem.getType().equalsIgnoreCase("APP_RATING_CELL"))
                return R.layout.cell_app_ratings_encouragement;
            else if (articleItem.getType().equalsIgnoreCase("LOADER"))
                return R.layout.cell_pager_loader;
            else
                return R.layout.cell_gcm_article;
        } else if (item instanceof YoutubeItem) {
            YoutubeItem ytItem = (YoutubeItem) item;
            if (ytItem.getVideoId().equalsIgnoreCase("GOOGLE_ADV"))
                return R.layout.cell_google_adv;
            else
                return R.layout.cell_gcm_video;
        }
        // Any other class gets the default type 0. onCreateViewHolder returns an article holder
        // for any type that neither it nor SocialListHelper handles.
        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        return mData != null && mData.size() > 0 ? mData.size() : 0;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int type) {
        // The swipe container is matched before the social helper is asked and is inflated as a
        // plain view.
        if (type == R.layout.view_swipe_container) {
            return new SwipeViewHolder(mInflater.inflate(type, viewGroup, false));
        }
        // A non-null holder from SocialListHelper takes priority; otherwise the type is matched
        // against this adapter's own layouts, with the article cell as the fallback.
        RecyclerView.ViewHolder socialViewHolder = SocialListHelper.getSocialViewHolder(mInflater, type, viewGroup, onClickListener, lifecycle);
        if (socialViewHolder != null)
            return socialViewHolder;
        else {
            if (type == R.layout.cell_gcm_podcast)
                return new GrindCityPodcastViewHolder(CellGcmPodcastBinding.inflate(mInflater, viewGroup, false), mListener, shareListener);
            else if (type == R.layout.cell_gcm_video)
                return new GrindCityVideoViewHolder(CellGcmVideoBinding.inflate(mInflater, viewGroup, false),
                        shareListener, lifecycle, ytFullScreenListenerWeakReference);
            else if (type == R.layout.cell_google_adv)
                return new GoogleAdsCellViewHolder(CellGoogleAdvBinding.inflate(mInflater, viewGroup, false), mInflater.getContext().getString(R.string.gcm_adv_uID));
            else if (type == R.layout.cell_app_ratings_encouragement)
                return new CellAppRatingViewHolder(CellAppRatingsEncouragementBinding.inflate(mInflater, viewGroup, false), ratingActionListener, onRatingChange);
            else if (type == R.layout.cell_pager_loader)
                return new CellPagerLoaderViewHolder(CellPagerLoaderBinding.inflate(mInflater, viewGroup, false));
            return new GrindCityArticleViewHolder(CellGcmArticleBinding.inflate(mInflater, viewGroup, false), mListener, shareListener);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int pos) {
        GrindCityHomeModel item = getItem(pos);
        // Each branch checks both the item type and the holder type, so a holder that does not
        // match its item stays unbound; ad and loader cells get no item data here.
        if (item instanceof Social)
            SocialListHelper.bindViewHolder(viewHolder, (Social) item);
        if (item instanceof PodcastItem && viewHolder instanceof GrindCityPodcastViewHolder) {
            GrindCityPodcastViewHolder podcastViewHolder = (GrindCityPodcastViewHolder) viewHolder;
            podcastViewHolder.bind((PodcastItem) item);
        }
        if (item instanceof GCMWordpressArticleItem && viewHolder instanceof GrindCityArticleViewHolder) {
            GrindCityArticleViewHolder articleViewHolder = (GrindCityArticleViewHolder) viewHolder;
            articleViewHolder.bind((GCMWordpressArticleItem) item);
        }
        if (item instanceof YoutubeItem && viewHolder instanceof GrindCityVideoViewHolder) {
            GrindCityVideoViewHolder ytViewHolder = (GrindCityVideoViewHolder) viewHolder;
            ytViewHolder.bind((YtItem) item);
        }
        // The rating cell is bound from the shared step rather than from its item, so the redraw
        // asked for by onRatingChange shows the new step.
        if (viewHolder instanceof CellAppRatingViewHolder) {
            CellAppRatingViewHolder ratingViewHolder = (CellAppRatingViewHolder) viewHolder;
            ratingViewHolder.bind(ratingCellStep);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List payloads) {
        GrindCityHomeModel item = getItem(position);
        // Handles the progress payload sent by updateProgress. Only the first payload is read, and
        // only when it is an AudioControlInfo for a podcast row; anything else, including an empty
        // payload list, falls through to the superclass, which does a full bind.
        if (payloads.size() > 0 && payloads.get(0) instanceof AudioControlInfo &&
                (holder instanceof GrindCityPodcastViewHolder) && item instanceof PodcastItem) {
            GrindCityPodcastViewHolder viewHolder = (GrindCityPodcastViewHolder) holder;
            AudioControlInfo info = (AudioControlInfo) payloads.get(0);
            viewHolder.updateProgress(info.stopped, info.started, info.duration, info.progress);
        } else
            super.onBindViewHolder(holder, position, payloads);
    }

    /**
     * Finds the row with indexOf, which relies on equals, so the PodcastItem passed in must equal
     * the stored one; unknown items and an empty feed are ignored. One AudioControlInfo is reused
     * and overwritten on every call, so a pending payload carries the latest values rather than a
     * snapshot.
     */
    public void updateProgress(PodcastItem item, boolean hasStarted, boolean audioStopped, int duration, int progress) {
        if (mData != null && mData.size() > 0 && item != null) {
            int index = mData.indexOf(item);
            if (index >= 0) {
                info.id = item.getAudioUrl();
                info.duration = duration;
                info.started = hasStarted;
                info.progress = progress;
                info.stopped = audioStopped;
                // Passing info as a payload asks for a partial rebind of this one row, handled by
                // the three-argument onBindViewHolder.
                notifyItemChanged(index, info);
            }
        }
    }

    /**
     * Implemented by the host to open a video full screen; it receives the player wrapper, the
     * video id, the start position in seconds and the current player state.
     */
    public interface YtFullScreenListener {
        void onFullScreenClicked(YtPlayerWrapper youTubePlayer, String videoId, float startSeconds, PlayerConstants.PlayerState state);
    }
}
