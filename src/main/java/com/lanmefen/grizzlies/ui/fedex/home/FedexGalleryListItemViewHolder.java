/*
 * Holds one photo-gallery cell that has a row click and a share button. Both listeners read the
 * gallery from the binding at click time, so they follow whatever bind last set.
 */
package com.lanmefen.grizzlies.ui.fedex.home;

import androidx.recyclerview.widget.RecyclerView;

import com.lanmefen.grizzlies.databinding.CellFedexGalleryBinding;
import com.lanmefen.grizzlies.helpers.share.ShareListener;
import com.lanmefen.grizzlies.model.fedex.gallery.PhotoGallery;
import com.lanmefen.grizzlies.utils.RecyclerItemClickListener;

public class FedexGalleryListItemViewHolder extends RecyclerView.ViewHolder {

    CellFedexGalleryBinding binding;

    public FedexGalleryListItemViewHolder(CellFedexGalleryBinding binding, RecyclerItemClickListener<FedExHomeItem> listener, ShareListener shareListener) {
        super(binding.getRoot());
        this.binding = binding;

        this.binding.getRoot().setOnClickListener(v -> {
            if (listener!= null) {
                // Unlike the share button, this forwards the gallery even when none is bound yet,
                // which passes null.
                listener.onItemClicked(this.binding.getGallery());
            }
        });

        this.binding.share.setOnClickListener(v -> {
            if (shareListener != null && binding.getGallery() != null) {
                shareListener.onMediaShareClickListener(binding.getGallery());
            }
        });
    }

    public void bind(PhotoGallery content) {
        // No executePendingBindings here, so the new gallery reaches the views on the next binding
        // pass.
        binding.setGallery(content);
    }
}
