/*
 * Drives the home feed RecyclerView, mixing media, video, social, menu, ad, app-rating, loader and
 * betting-odds cells in one list. refresh diffs the new list against the current one.
 * getItemViewType maps each item to a type, onCreateViewHolder builds the matching holder, and
 * onBindViewHolder binds according to holder and item type. The rating holder reports step changes
 * back through onRatingChange, which either redraws or removes the item at position 5.
 * updateTriggyData redraws only the odds cell, through a payload that the three-argument bind
 * turns into a reload.
 */
package com.lanmefen.grizzlies.ui.grizzlies.home.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.lanmefen.grizzlies.R;
import com.lanmefen.grizzlies.databinding.CellAppRatingsEncouragementBinding;
import com.lanmefen.grizzlies.databinding.CellGoogleAdvBinding;
import com.lanmefen.grizzlies.databinding.CellMediaBinding;
import com.lanmefen.grizzlies.databinding.CellNbaVideoBinding;
import com.lanmefen.grizzlies.databinding.CellPagerLoaderBinding;
import com.lanmefen.grizzlies.databinding.CellSportsBettingOddsBinding;
import com.lanmefen.grizzlies.helpers.SocialListHelper;
import com.lanmefen.grizzlies.helpers.share.ShareListener;
import com.lanmefen.grizzlies.model.media.MEDIA_TYPE;
import com.lanmefen.grizzlies.model.media.Media;
import com.lanmefen.grizzlies.model.media.Social;
import com.lanmefen.grizzlies.model.sports_betting_odds.SportsBettingType;
import com.lanmefen.grizzlies.model.venue.VenueMenuItem;
import com.lanmefen.grizzlies.ui.grizzlies.home.CellPagerLoaderViewHolder;
import com.lanmefen.grizzlies.ui.grizzlies.home.models.GrizzliesHomeModel;
import com.lanmefen.grizzlies.ui.grizzlies.news.MediaClickListener;
import com.lanmefen.grizzlies.ui.grizzlies.news.NewsViewHolder;
import com.lanmefen.grizzlies.ui.grizzlies.news.details.NBAPlayerViewHolder;
import com.lanmefen.grizzlies.ui.share.GoogleAdsCellViewHolder;
import com.lanmefen.grizzlies.ui.share.MenuViewHolder;
import com.lanmefen.grizzlies.ui.share.rating.CellAppRatingViewHolder;
import com.lanmefen.grizzlies.ui.share.rating.RatingActionListener;
import com.lanmefen.grizzlies.ui.share.triggy.CellSportsBettingOddsViewHolder;
import com.lanmefen.grizzlies.ui.share.triggy.TriggyListener;
import com.lanmefen.grizzlies.utils.RecyclerItemClickListener;
import com.lanmefen.grizzlies.utils.diff_utlis.HomeDiffUtilCallback;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

public class GrizzliesHomeAdapter extends RecyclerView.Adapter {
    /**
     * View types 0 to 6 share the type space with layout resource ids, which other cells use as
     * their view types. App resource ids are large values, so they do not collide with these small
     * constants.
     */
    private static final int MEDIA_TYPE_2 = 0;
    private static final int SOCIAL_TWITTER_TYPE = 1;
    private static final int SOCIAL_FACEBOOK_TYPE = 2;
    private static final int SOCIAL_INSTAGRAM_TYPE = 3;
    private static final int SOCIAL_OTHER_TYPE = 4;
    private static final int NBA_VIDEO_TYPE = 5;
    /**
     * This is a list position, not a view type, even though it has the same value as
     * NBA_VIDEO_TYPE.
     */
    private static final int RATING_CELL_INDEX = 5;
    private static final int ADV_TYPE = 6;

    /**
     * The activity is handed to video holders as a weak reference, so this adapter does not hold
     * it strongly.
     */
    private WeakReference<AppCompatActivity> mActivityWeakReference;
    private LayoutInflater inflater;
    private List<? extends GrizzliesHomeModel> mData = new ArrayList<>();
    private MediaClickListener mListener;
    private ShareListener mShareListener;
    private RecyclerItemClickListener<VenueMenuItem> mMenuListener;
    private RatingActionListener ratingActionListener;
    private TriggyListener mTriggyListener;
    private Lifecycle lifecycle;
    /**
     * One step is shared by whichever holder shows the rating cell, and it is rebound from here
     * each time.
     */
    private CellAppRatingViewHolder.RATING_STEP ratingCellStep = CellAppRatingViewHolder.RATING_STEP.MAIN;
    /**
     * Callback given to the rating holder. It stores the new step, then acts only if position 5
     * holds the "APP_RATING_CELL" media.
     */
    private Function1<CellAppRatingViewHolder.RATING_STEP, Unit> onRatingChange = ratingCellStep -> {
        this.ratingCellStep = ratingCellStep;
        // The list must have at least 7 items, so the rating cell is never the last item. With 6
        // items nothing is redrawn or removed, though the step is still stored.
        if (mData.size() > RATING_CELL_INDEX + 1 && mData.get(RATING_CELL_INDEX) instanceof Media && ((Media) mData.get(RATING_CELL_INDEX)).getNid().equalsIgnoreCase("APP_RATING_CELL")) {
            if (this.ratingCellStep == CellAppRatingViewHolder.RATING_STEP.HIDDEN) {
                // Removing from the adapter's list changes the list passed to refresh, and needs
                // that list to allow removal. By index: the markers (ads, this cell) are equal as media.
                mData.remove(RATING_CELL_INDEX);
                // Tells the RecyclerView that one row went away, so the rows after it shift up by
                // one.
                notifyItemRemoved(RATING_CELL_INDEX);
                // Reports the rating flow as finished once the cell has been dismissed.
                if (ratingActionListener != null) ratingActionListener.markAsDone();
            } else {
                // For any step other than HIDDEN, the cell is rebound in place with the stored
                // step.
                notifyItemChanged(RATING_CELL_INDEX);
            }
        }
        return null;
    };

    public GrizzliesHomeAdapter(AppCompatActivity activity,
                                LayoutInflater inflater,
                                MediaClickListener listener,
                                ShareListener shareListener,
                                RecyclerItemClickListener<VenueMenuItem> menuListener,
                                RatingActionListener ratingActionListener,
                                TriggyListener triggyListener,
                                Lifecycle lifecycle) {
        this.mActivityWeakReference = new WeakReference<>(activity);
        this.inflater = inflater;
        this.mListener = listener;
        this.mShareListener = shareListener;
        this.mMenuListener = menuListener;
        this.ratingActionListener = ratingActionListener;
        this.mTriggyListener = triggyListener;
        this.lifecycle = lifecycle;
    }

    public void refresh(List<? extends GrizzliesHomeModel> newData) {
        // The diff has to be computed against the old list before mData is replaced. The updates
        // are dispatched after the swap, so any binds they trigger read the new list.
        DiffUtil.DiffResult result = DiffUtil.calculateDiff(new HomeDiffUtilCallback(mData, newData));
        mData = newData;
        // Each refresh puts the rating cell back at its main step, whatever step it had reached.
        ratingCellStep = CellAppRatingViewHolder.RATING_STEP.MAIN;
        result.dispatchUpdatesTo(this);
    }

    public void updateTriggyData() {
        // The betting-odds cell is found by the media's id here, while getItemViewType matches the
        // nid.
        int index = CollectionsKt.indexOfFirst(mData, (GrizzliesHomeModel data) -> data instanceof Media && ((Media) data).getId().equalsIgnoreCase("SPORTS_BETTING_ODDS"));
        if (index < 0) {
            return;
        }
        // The string payload tells the three-argument bind to reload the odds cell instead of
        // rebinding it fully.
        notifyItemChanged(index, "SPORTS_BETTING_ODDS_UPDATE");
    }

    public GrizzliesHomeModel getItem(int position) {
        // Positions at or past the end give null, and null falls through to MEDIA_TYPE_2.
        return getItemCount() > position ? mData.get(position) : null;
    }

    @Override
    public int getItemCount() {
        return mData != null && mData.size() > 0 ? mData.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        GrizzliesHomeModel item = getItem(position);
        if (item instanceof Social) {
            Social social = (Social) item;
            // A Social item with the id "LOADER" shows the loader cell. Any other Social item
            // takes the type SocialListHelper chooses.
            if (social.getId() != null && social.getId().equals("LOADER")) return R.layout.cell_pager_loader;
            return SocialListHelper.getSocialViewType(social);
        } else if (item instanceof Media && ((Media) item).getType() == MEDIA_TYPE.VIDEO) {
            return NBA_VIDEO_TYPE;
        } else if (item instanceof VenueMenuItem) {
            return R.layout.cell_emkit_menu;
        } else if (item instanceof Media) {
            // Marker items are Media whose nid names a special cell, matched without regard to
            // case.
            if("GOOGLE_ADV".equalsIgnoreCase(((Media) item).getNid())){
             return ADV_TYPE;   
            }
            if ("APP_RATING_CELL".equalsIgnoreCase(((Media) item).getNid())) {
                return R.layout.cell_app_ratings_encouragement;
            }
            if ("LOADER".equalsIgnoreCase(((Media) item).getNid())) {
                return R.layout.cell_pager_loader;
            }
            if ("SPORTS_BETTING_ODDS".equalsIgnoreCase(((Media) item).getNid())) {
                return R.layout.cell_sports_betting_odds;
            }
            return ((Media) item).getType() == MEDIA_TYPE.VIDEO ? NBA_VIDEO_TYPE : MEDIA_TYPE_2;
        }
        return MEDIA_TYPE_2;
    }

    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        if (holder instanceof NBAPlayerViewHolder) {
            ((NBAPlayerViewHolder) holder).resetHolder();
        }
        super.onViewRecycled(holder);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The social helper is asked first, and any holder it returns takes precedence over the
        // branches below.
        RecyclerView.ViewHolder socialViewHolder = SocialListHelper.getSocialViewHolder(inflater, viewType, parent, socialClickListener,lifecycle);
        if (socialViewHolder != null) {
            return socialViewHolder;
        } else if (viewType == NBA_VIDEO_TYPE) {
            return new NBAPlayerViewHolder(CellNbaVideoBinding.inflate(inflater, parent, false), mShareListener, mActivityWeakReference, mListener);
        }else if (viewType == ADV_TYPE) {
            return new GoogleAdsCellViewHolder(CellGoogleAdvBinding.inflate(inflater, parent, false),inflater.getContext().getString(R.string.grizzlies_adv_uID));
        } else if (viewType == R.layout.cell_app_ratings_encouragement) {
            return new CellAppRatingViewHolder(CellAppRatingsEncouragementBinding.inflate(inflater, parent, false), ratingActionListener, onRatingChange);
        } else if (viewType == R.layout.cell_emkit_menu) {
            return new MenuViewHolder(inflater.inflate(R.layout.cell_emkit_menu, parent, false), mMenuListener);
        } else if (viewType == R.layout.cell_pager_loader) {
            return new CellPagerLoaderViewHolder(CellPagerLoaderBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        } else if (viewType == R.layout.cell_sports_betting_odds) {
            return new CellSportsBettingOddsViewHolder(CellSportsBettingOddsBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false), SportsBettingType.Home.INSTANCE, mTriggyListener);
        }

        // MEDIA_TYPE_2 and any type not handled above fall back to a plain news cell.
        return new NewsViewHolder(CellMediaBinding.inflate(inflater, parent, false), mShareListener, mListener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        GrizzliesHomeModel item = getItem(position);
        // These checks are independent, so every one that matches runs. Social items are always
        // passed to the helper, whatever the holder type. Ad, loader and odds holders get no data
        // bind here.
        if (holder instanceof NewsViewHolder && item instanceof Media) {
            ((NewsViewHolder) holder).bind((Media) item);
        }
        if (item instanceof Social) {
            SocialListHelper.bindViewHolder(holder, (Social) item);
        }
        if (holder instanceof NBAPlayerViewHolder && item instanceof Media) {
            ((NBAPlayerViewHolder) holder).bind((Media) item);
        }
        if (holder instanceof MenuViewHolder && item instanceof VenueMenuItem) {
            ((MenuViewHolder) holder).bind((VenueMenuItem) item);
        }
        // The rating holder gets the adapter's shared step rather than anything from the item.
        if (holder instanceof CellAppRatingViewHolder) {
            ((CellAppRatingViewHolder) holder).bind(ratingCellStep);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List payloads) {
        // With no payloads this is a full rebind, which ends in the two-argument onBindViewHolder.
        if (payloads.size() == 0) {
            super.onBindViewHolder(holder, position, payloads);
        } else {
            // The == check compares references; it matches because updateTriggyData passes the
            // same interned string literal. Any other payload falls back to a full rebind.
            if (holder instanceof CellSportsBettingOddsViewHolder && payloads.get(0) == "SPORTS_BETTING_ODDS_UPDATE") {
                ((CellSportsBettingOddsViewHolder) holder).reload();
            } else {
                super.onBindViewHolder(holder, position, payloads);
            }
        }
    }

    /**
     * Social holders receive this listener. It expects the clicked view's tag to hold the Social
     * item and ignores the tap otherwise.
     */
    private final View.OnClickListener socialClickListener = view -> {
        if (mListener != null && view.getTag() instanceof Social) {
            mListener.onSocialItemClick((Social) view.getTag());
        }
    };
}
