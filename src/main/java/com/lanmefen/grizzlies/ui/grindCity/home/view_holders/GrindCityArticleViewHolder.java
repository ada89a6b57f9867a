/*
 * Renders one article row from a data-bound cell and forwards two kinds of taps. A tap on the
 * share control sends the bound item to a share listener, and a tap on the row sends the view's
 * tag to an item listener. There are two constructors. One holds the listeners directly. The other
 * holds them through weak references and also logs a tracker event. Both constructors wire the
 * same widgets, and bind fills the binding.
 */
package com.lanmefen.grizzlies.ui.grindCity.home.view_holders;

import androidx.recyclerview.widget.RecyclerView;

import com.lanmefen.grizzlies.databinding.CellGcmArticleBinding;
import com.lanmefen.grizzlies.helpers.share.ShareListener;
import com.lanmefen.grizzlies.model.gcm_wordpress.article.GCMWordpressArticleItem;
import com.lanmefen.grizzlies.ui.grindCity.home.GrindCityHomeModel;
import com.lanmefen.grizzlies.utils.RecyclerItemClickListener;
import com.lanmefen.grizzlies.utils.TrackerUtil;

import java.lang.ref.WeakReference;

public class GrindCityArticleViewHolder extends RecyclerView.ViewHolder {
    private CellGcmArticleBinding mBinding;

    /**
     * Because a GCMWordpressArticleItem is passed to a listener typed on GrindCityHomeModel, the
     * item must be a GrindCityHomeModel. Row taps reach the listener only when the row view's tag
     * is such an item; any other tag, or a null listener, is ignored.
     */
    public GrindCityArticleViewHolder(CellGcmArticleBinding binding,
                                      RecyclerItemClickListener<GrindCityHomeModel> itemClickListener,
                                      ShareListener onShareClick) {
        super(binding.getRoot());
        mBinding = binding;

        mBinding.share.setOnClickListener(v -> {
            if (onShareClick != null) {
                onShareClick.onMediaShareClickListener(mBinding.getItem());
            }
        });

        itemView.setOnClickListener(v -> {
            if ((v.getTag() instanceof GCMWordpressArticleItem) && itemClickListener != null) {
                itemClickListener.onItemClicked((GCMWordpressArticleItem) v.getTag());
            }
        });
    }


    /**
     * Holds the listeners weakly, so this holder does not keep them reachable. Once a referent is
     * cleared, get() returns null and the tap is silently dropped.
     */
    public GrindCityArticleViewHolder(CellGcmArticleBinding binding,
                                      WeakReference<RecyclerItemClickListener<GCMWordpressArticleItem>> itemClickListener,
                                      WeakReference<ShareListener> onShareClick) {
        super(binding.getRoot());
        mBinding = binding;

        mBinding.share.setOnClickListener(v -> {
            if (onShareClick != null && onShareClick.get() != null) {
                onShareClick.get().onMediaShareClickListener(mBinding.getItem());
            }
        });

        itemView.setOnClickListener(v -> {
            if ((v.getTag() instanceof GCMWordpressArticleItem) && itemClickListener != null && itemClickListener.get() != null) {
                // The event title comes from the bound item, while the listener receives the
                // view's tag.
                TrackerUtil.getInstance(itemView.getContext()).logEvent("Talent", "Talent_Content_Block_Clicked", "Talent - " + mBinding.getItem().getItemTitle());
                itemClickListener.get().onItemClicked((GCMWordpressArticleItem) v.getTag());
            }
        });
    }


    public void bind(GCMWordpressArticleItem item) {
        mBinding.setItem(item);
        // Applies the new item at once rather than on the next frame, so a recycled row never
        // shows the previous article.
        mBinding.executePendingBindings();
    }
}
