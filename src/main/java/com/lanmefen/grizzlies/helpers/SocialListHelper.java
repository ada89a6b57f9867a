/*
 * Feeds a RecyclerView adapter for the social list: getSocialViewType maps each Social to a layout
 * resource id used as its view type, getSocialViewHolder inflates the binding for that id and
 * builds the matching holder, and bindViewHolder pushes the item into it. Using layout ids as view
 * types gives distinct ints without a separate table, but every id returned by the first method
 * needs a branch in the second. Ad cells are created here but never bound by bindViewHolder.
 */
package com.lanmefen.grizzlies.helpers;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.RecyclerView;

import com.lanmefen.grizzlies.R;
import com.lanmefen.grizzlies.databinding.CellGoogleAdvBinding;
import com.lanmefen.grizzlies.databinding.CellSocialFacebookBinding;
import com.lanmefen.grizzlies.databinding.CellSocialInstagramBinding;
import com.lanmefen.grizzlies.databinding.CellSocialOtherBinding;
import com.lanmefen.grizzlies.databinding.CellSocialPinterestBinding;
import com.lanmefen.grizzlies.databinding.CellSocialTwitterBinding;
import com.lanmefen.grizzlies.databinding.CellSocialYtBinding;
import com.lanmefen.grizzlies.model.media.Social;
import com.lanmefen.grizzlies.ui.grizzlies.social.SocialFacebookViewHolder;
import com.lanmefen.grizzlies.ui.grizzlies.social.SocialInstagramViewHolder;
import com.lanmefen.grizzlies.ui.grizzlies.social.SocialOtherViewHolder;
import com.lanmefen.grizzlies.ui.grizzlies.social.SocialPinterestViewHolder;
import com.lanmefen.grizzlies.ui.grizzlies.social.SocialTwitterViewHolder;
import com.lanmefen.grizzlies.ui.grizzlies.social.SocialYouTubeViewHolder;
import com.lanmefen.grizzlies.ui.share.GoogleAdsCellViewHolder;

public class SocialListHelper {

    /**
     * social and its type must be non-null, since a switch on a null enum throws
     * NullPointerException; any type not listed, such as an unknown network, gets the generic
     * other cell.
     */
    public static int getSocialViewType(Social social) {
        switch (social.getType()) {
            case TWITTER:
                return R.layout.cell_social_twitter;
            case FACEBOOK:
                return R.layout.cell_social_facebook;
            case INSTAGRAM:
                return R.layout.cell_social_instagram;
            case YOUTUBE:
                return R.layout.cell_social_yt;
            case ADVERTISEMENT:
                return R.layout.cell_google_adv;
            case PINTEREST:
                return R.layout.cell_social_pinterest;
            default:
                return R.layout.cell_social_other;
        }
    }

    /**
     * viewType is expected to come from getSocialViewType; an id that matches none of the branches
     * returns null.
     */
    public static RecyclerView.ViewHolder getSocialViewHolder(LayoutInflater layoutInflater, int viewType, ViewGroup parent, View.OnClickListener listener, Lifecycle lifecycle) {

        if (viewType == R.layout.cell_social_twitter) {
            // attachToParent is false because RecyclerView attaches the item view itself;
            // attaching here would give the view a parent twice and throw.
            CellSocialTwitterBinding cellSocialTwitterBinding = CellSocialTwitterBinding.inflate(layoutInflater, parent, false);
            return new SocialTwitterViewHolder(cellSocialTwitterBinding, listener);
        }
        if (viewType == R.layout.cell_social_facebook) {
            CellSocialFacebookBinding cellSocialFacebookBinding = CellSocialFacebookBinding.inflate(layoutInflater, parent, false);
            return new SocialFacebookViewHolder(cellSocialFacebookBinding, listener);
        }
        if (viewType == R.layout.cell_social_instagram) {
            CellSocialInstagramBinding cellSocialInstagramBinding = CellSocialInstagramBinding.inflate(layoutInflater, parent, false);
            return new SocialInstagramViewHolder(cellSocialInstagramBinding, listener);
        }
        if (viewType == R.layout.cell_social_yt) {
            CellSocialYtBinding cellSocialYtBinding = CellSocialYtBinding.inflate(layoutInflater, parent, false);
            // Only the YouTube holder receives the lifecycle along with the click listener.
            return new SocialYouTubeViewHolder(cellSocialYtBinding, lifecycle, listener);
        }
        if (viewType == R.layout.cell_social_pinterest) {
            CellSocialPinterestBinding cellSocialPinterestBinding = CellSocialPinterestBinding.inflate(layoutInflater, parent, false);
            return new SocialPinterestViewHolder(cellSocialPinterestBinding, listener);
        }
        if (viewType == R.layout.cell_social_other) {
            CellSocialOtherBinding cellSocialOtherBinding = CellSocialOtherBinding.inflate(layoutInflater, parent, false);
            return new SocialOtherViewHolder(cellSocialOtherBinding, listener);
        }
        if (viewType == R.layout.cell_google_adv) {
            CellGoogleAdvBinding socialAdsBinding = CellGoogleAdvBinding.inflate(layoutInflater, parent, false);
            // The ad holder gets the grizzlies_adv_uID string resource instead of the click
            // listener, read through the inflater's context.
            return new GoogleAdsCellViewHolder(socialAdsBinding, layoutInflater.getContext().getString(R.string.grizzlies_adv_uID));
        }
        return null;
    }

    /**
     * Holders not listed, including GoogleAdsCellViewHolder, are left untouched, so ad cells keep
     * their state from construction.
     */
    public static void bindViewHolder(RecyclerView.ViewHolder holder, Social bindable) {
        if (holder instanceof SocialTwitterViewHolder) {
            ((SocialTwitterViewHolder) holder).bind(bindable);
        }
        if (holder instanceof SocialFacebookViewHolder) {
            ((SocialFacebookViewHolder) holder).bind(bindable);
        }
        if (holder instanceof SocialInstagramViewHolder) {
            ((SocialInstagramViewHolder) holder).bind(bindable);
        }
        if (holder instanceof SocialOtherViewHolder) {
            ((SocialOtherViewHolder) holder).bind(bindable);
        }
        if (holder instanceof SocialYouTubeViewHolder) {
            ((SocialYouTubeViewHolder) holder).bind(bindable);
        }
        if (holder instanceof SocialPinterestViewHolder) {
            ((SocialPinterestViewHolder) holder).bind(bindable);
        }
    }
}
