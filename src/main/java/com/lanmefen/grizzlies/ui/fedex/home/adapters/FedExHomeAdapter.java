/*
 * Drives the arena home's mixed list, with one adapter serving every tab. refresh swaps in a list
 * of any supported item kind, getItemViewType maps each item to a layout id, onCreateViewHolder
 * builds the holder for that layout, and onBindViewHolder binds by holder class. Menu items,
 * stories and events can carry ad markers, social posts can be ads, and any unknown item also
 * falls back to the ad cell. Because the view type is the layout id, these three methods must
 * agree on the same set of layouts.
 */
package com.lanmefen.grizzlies.ui.fedex.home.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.RecyclerView;

import com.lanmefen.grizzlies.R;
import com.lanmefen.grizzlies.databinding.CellFedExArticleBinding;
import com.lanmefen.grizzlies.databinding.CellFedexEventBinding;
import com.lanmefen.grizzlies.databinding.CellFedexGalleryBinding;
import com.lanmefen.grizzlies.databinding.CellGoogleAdvBinding;
import com.lanmefen.grizzlies.databinding.CellSocialFacebookBinding;
import com.lanmefen.grizzlies.databinding.CellSocialInstagramBinding;
import com.lanmefen.grizzlies.databinding.CellSocialOtherBinding;
import com.lanmefen.grizzlies.databinding.CellSocialTwitterBinding;
import com.lanmefen.grizzlies.helpers.share.ShareListener;
import com.lanmefen.grizzlies.model.fedex.gallery.FedexGalleryResponse;
import com.lanmefen.grizzlies.model.media.SOCIAL_TYPE;
import com.lanmefen.grizzlies.model.media.Social;
import com.lanmefen.grizzlies.model.venue.VenueEvent;
import com.lanmefen.grizzlies.model.venue.VenueMenuItem;
import com.lanmefen.grizzlies.model.venue.VenueStory;
import com.lanmefen.grizzlies.ui.fedex.calendar.EventClickListener;
import com.lanmefen.grizzlies.ui.fedex.calendar.FedExEventViewHolder;
import com.lanmefen.grizzlies.ui.fedex.home.FedExHomeItem;
import com.lanmefen.grizzlies.ui.fedex.home.FedExNewsViewHolder;
import com.lanmefen.grizzlies.ui.fedex.home.FedexGalleryListItemViewHolder;
import com.lanmefen.grizzlies.ui.grizzlies.social.SocialFacebookViewHolder;
import com.lanmefen.grizzlies.ui.grizzlies.social.SocialInstagramViewHolder;
import com.lanmefen.grizzlies.ui.grizzlies.social.SocialOtherViewHolder;
import com.lanmefen.grizzlies.ui.grizzlies.social.SocialTwitterViewHolder;
import com.lanmefen.grizzlies.ui.share.GoogleAdsCellViewHolder;
import com.lanmefen.grizzlies.ui.share.MenuViewHolder;
import com.lanmefen.grizzlies.ui.share.rating.RatingActionListener;
import com.lanmefen.grizzlies.utils.RecyclerItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The list under the arena home's tabs: the tab's items (today's menu buttons, events, social
 * posts, news stories or photo galleries), each in its cell; ad markers become ad cells. The
 * view type is the cell's layout id.
 */
public class FedExHomeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Key or story id that marks a placeholder to be shown as an ad cell instead of content.
     */
    private static final String ADV_MARKER = "GOOGLE_ADV";

    private final LayoutInflater inflater;
    private final RecyclerItemClickListener<FedExHomeItem> mainListener;
    private final EventClickListener eventClickListener;
    private final ShareListener shareListener;
    private final RatingActionListener ratingActionListener;
    private final Lifecycle lifecycle;
    /**
     * Mixed list whose elements are told apart with instanceof; refresh is its only writer.
     */
    private final List<Object> items = new ArrayList<>();

    public FedExHomeAdapter(LayoutInflater inflater, RecyclerItemClickListener<FedExHomeItem> mainListener,
                            EventClickListener eventClickListener, ShareListener shareListener,
                            RatingActionListener ratingActionListener, Lifecycle lifecycle) {
        this.inflater = inflater;
        this.mainListener = mainListener;
        this.eventClickListener = eventClickListener;
        this.shareListener = shareListener;
        this.ratingActionListener = ratingActionListener;
        this.lifecycle = lifecycle;
    }

    /** Shows the given items (menu items, events, socials, stories or galleries). */
    public void refresh(List<?> newItems) {
        // A null list clears the tab; the whole list is redrawn because no diff is computed.
        items.clear();
        if (newItems != null) {
            items.addAll(newItems);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Items are checked by class and then by marker; a VenueStory whose id equals the ad
        // marker gets the ad layout, while any other story gets the article layout.
        Object item = items.get(position);
        if (item instanceof VenueMenuItem) {
            return ADV_MARKER.equals(((VenueMenuItem) item).getKey()) ? R.layout.cell_google_adv : R.layout.cell_emkit_menu;
        } else if (item instanceof VenueEvent) {
            // Events mark ads by their cell type rather than by an id.
            return ((VenueEvent) item).getCellType() == VenueEvent.CELL_TYPE.ADV ? R.layout.cell_google_adv : R.layout.cell_fedex_event;
        } else if (item instanceof VenueStory) {
            return ADV_MARKER.equals(((VenueStory) item).getStoryId()) ? R.layout.cell_google_adv : R.layout.cell_fed_ex_article;
        } else if (item instanceof FedexGalleryResponse.PhotoObject) {
            // Galleries have no ad marker and always get the gallery layout.
            return R.layout.cell_fedex_gallery;
        } else if (item instanceof Social) {
            SOCIAL_TYPE type = ((Social) item).getType();
            if (type == SOCIAL_TYPE.ADVERTISEMENT) {
                return R.layout.cell_google_adv;
            } else if (type == SOCIAL_TYPE.TWITTER) {
                return R.layout.cell_social_twitter;
            } else if (type == SOCIAL_TYPE.FACEBOOK) {
                return R.layout.cell_social_facebook;
            } else if (type == SOCIAL_TYPE.INSTAGRAM) {
                return R.layout.cell_social_instagram;
            }
            // Any other social type, including null, falls through every comparison to the generic
            // social cell.
            return R.layout.cell_social_other;
        }
        // Unknown item classes get the ad layout, so an unexpected type shows an ad cell instead
        // of failing.
        return R.layout.cell_google_adv;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Shared by all social cells made here, so a cell's view tag must hold its post id for a
        // click to resolve. The handler scans the current items at click time, so it follows later
        // refreshes, and it reports every post whose id matches.
        View.OnClickListener socialClick = v -> {
            for (Object item : items) {
                if (item instanceof Social && v.getTag() != null && v.getTag().equals(((Social) item).getId())) {
                    mainListener.onItemClicked((Social) item);
                }
            }
        };
        // Each branch must match a layout that getItemViewType returns; an unmatched view type
        // ends at the ad holder below.
        if (viewType == R.layout.cell_emkit_menu) {
            return new MenuViewHolder(inflater.inflate(R.layout.cell_emkit_menu, parent, false), mainListener);
        } else if (viewType == R.layout.cell_fedex_event) {
            return new FedExEventViewHolder(CellFedexEventBinding.inflate(inflater, parent, false), eventClickListener);
        } else if (viewType == R.layout.cell_fed_ex_article) {
            return new FedExNewsViewHolder(CellFedExArticleBinding.inflate(inflater, parent, false), mainListener);
        } else if (viewType == R.layout.cell_fedex_gallery) {
            return new FedexGalleryListItemViewHolder(CellFedexGalleryBinding.inflate(inflater, parent, false), mainListener, shareListener);
        } else if (viewType == R.layout.cell_social_twitter) {
            return new SocialTwitterViewHolder(CellSocialTwitterBinding.inflate(inflater, parent, false), socialClick);
        } else if (viewType == R.layout.cell_social_facebook) {
            return new SocialFacebookViewHolder(CellSocialFacebookBinding.inflate(inflater, parent, false), socialClick);
        } else if (viewType == R.layout.cell_social_instagram) {
            return new SocialInstagramViewHolder(CellSocialInstagramBinding.inflate(inflater, parent, false), socialClick);
        } else if (viewType == R.layout.cell_social_other) {
            return new SocialOtherViewHolder(CellSocialOtherBinding.inflate(inflater, parent, false), socialClick);
        }
        // Ad cells get their ad unit id from string resources; this return also catches every
        // unmatched view type.
        return new GoogleAdsCellViewHolder(CellGoogleAdvBinding.inflate(inflater, parent, false),
                parent.getContext().getString(R.string.grizzlies_adv_uID));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Object item = items.get(position);
        // The casts rely on getItemViewType having picked the holder from this same item; ad
        // holders match no branch, so they get no item.
        if (holder instanceof MenuViewHolder) {
            ((MenuViewHolder) holder).bind((VenueMenuItem) item);
        } else if (holder instanceof FedExEventViewHolder) {
            ((FedExEventViewHolder) holder).bind((VenueEvent) item);
        } else if (holder instanceof FedExNewsViewHolder) {
            ((FedExNewsViewHolder) holder).bind((VenueStory) item);
        } else if (holder instanceof FedexGalleryListItemViewHolder) {
            ((FedexGalleryListItemViewHolder) holder).bind(((FedexGalleryResponse.PhotoObject) item).getPhotoGallery());
        } else if (holder instanceof SocialTwitterViewHolder) {
            ((SocialTwitterViewHolder) holder).bind((Social) item);
        } else if (holder instanceof SocialFacebookViewHolder) {
            ((SocialFacebookViewHolder) holder).bind((Social) item);
        } else if (holder instanceof SocialInstagramViewHolder) {
            ((SocialInstagramViewHolder) holder).bind((Social) item);
        } else if (holder instanceof SocialOtherViewHolder) {
            ((SocialOtherViewHolder) holder).bind((Social) item);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
